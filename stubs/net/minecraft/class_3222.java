// Stand-in for Minecraft's ServerPlayerEntity: the one player of the stand-in game; not Minecraft's code.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_3222 extends class_1657 {
    private final int permissionLevel;

    public class_3222(class_3218 world, GameProfile profile, int permissionLevel) {
        super(class_1299.PLAYER, world, profile);
        this.permissionLevel = permissionLevel;
    }

    /** The player as a command source, with the permission level it joined with. */
    public class_2168 method_64396() {
        return new class_2168(method_51469().method_8503(), permissionLevel);
    }

    public class_3218 method_51469() {
        return (class_3218) method_73183();
    }

    /** A system chat message: the stand-in game prints it. */
    public void method_64398(class_2561 message) {
        method_51469().method_8503().print("[chat] " + message.getString());
    }
}
