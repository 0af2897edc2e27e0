// Stand-in for Minecraft's PlayerEntity, for running the mod here; not Minecraft's code.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_1657 extends class_1309 {
    private final GameProfile profile;

    protected class_1657(class_1299<?> type, class_1937 world, GameProfile profile) {
        super(type, world);
        this.profile = profile;
    }

    public GameProfile method_7334() {
        return profile;
    }
}
