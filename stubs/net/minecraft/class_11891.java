// Stand-in for Minecraft's MannequinEntity: a player-like figure with a profile (skin); not Minecraft's code.
package net.minecraft;

public class class_11891 extends class_1309 {
    private class_9296 profile = class_9296.method_74889("");
    private boolean immovable;
    private boolean hideDescription;

    public class_11891(class_1299<class_11891> type, class_1937 world) {
        super(type, world);
    }

    protected void method_74098(class_9296 profile) {
        this.profile = profile;
    }

    protected void method_74876(boolean immovable) {
        this.immovable = immovable;
    }

    protected void method_74877(boolean hideDescription) {
        this.hideDescription = hideDescription;
    }

    public class_9296 profile() {
        return profile;
    }

    /** An immovable mannequin is not pushed by hits. */
    @Override
    protected void knockback(class_1297 attacker) {
        if (!immovable) {
            super.knockback(attacker);
        }
    }

    @Override
    public String describe() {
        return super.describe() + " skin=" + profile.name() + (hideDescription ? "" : " description=shown");
    }
}
