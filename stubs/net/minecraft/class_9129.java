// Stand-in for Minecraft's RegistryByteBuf, the buffer of play payloads; not Minecraft's code.
package net.minecraft;

public class class_9129 extends class_2540 {
}
