// Stand-in for Minecraft's ServerPlayerEntity: the one player of the stand-in game; not Minecraft's code.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_3222 extends class_1657 {
    public class_3222(class_3218 world, GameProfile profile) {
        super(class_1299.PLAYER, world, profile);
    }

    public class_3218 method_51469() {
        return (class_3218) method_73183();
    }

    /** A system chat message: the stand-in game prints it. */
    public void method_64398(class_2561 message) {
        method_51469().method_8503().print("[chat] " + message.getString());
    }
}
