// Stand-in for Minecraft's PacketByteBuf: a growing byte buffer with var-ints and UTF-8 strings; not Minecraft's code.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Unlike Minecraft's buffer, which throws Netty's EncoderException and DecoderException on bad
 * strings, this one throws IllegalArgumentException when writing and IllegalStateException when
 * reading.
 */
public class class_2540 {
    private static final int DEFAULT_MAX_STRING = 32767;

    private byte[] bytes = new byte[64];
    private int writeIndex;
    private int readIndex;

    public class_2540 writeByte(int value) {
        if (writeIndex == bytes.length) {
            bytes = Arrays.copyOf(bytes, bytes.length * 2);
        }
        bytes[writeIndex++] = (byte) value;
        return this;
    }

    public byte readByte() {
        if (readIndex >= writeIndex) {
            throw new IndexOutOfBoundsException("Read past the end of the buffer");
        }
        return bytes[readIndex++];
    }

    public class_2540 method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        return writeByte(value);
    }

    public int method_10816() {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte next = readByte();
            value |= (next & 0x7F) << shift;
            if ((next & 0x80) == 0) {
                return value;
            }
        }
        throw new IllegalStateException("VarInt too big");
    }

    public class_2540 method_10814(String string) {
        return method_10788(string, DEFAULT_MAX_STRING);
    }

    public class_2540 method_10788(String string, int maxLength) {
        if (string.length() > maxLength) {
            throw new IllegalArgumentException("String too big (was " + string.length() + " characters, max " + maxLength + ")");
        }
        byte[] utf8 = string.getBytes(StandardCharsets.UTF_8);
        method_10804(utf8.length);
        for (byte b : utf8) {
            writeByte(b);
        }
        return this;
    }

    public String method_19772() {
        return method_10800(DEFAULT_MAX_STRING);
    }

    public String method_10800(int maxLength) {
        int length = method_10816();
        if (length < 0 || length > maxLength * 3 || readIndex + length > writeIndex) {
            throw new IllegalStateException("Bad string length " + length);
        }
        String string = new String(bytes, readIndex, length, StandardCharsets.UTF_8);
        readIndex += length;
        if (string.length() > maxLength) {
            throw new IllegalStateException("String too long (" + string.length() + " > " + maxLength + ")");
        }
        return string;
    }
}
