// Stand-in for Minecraft's LimbAnimator: the limb swing speed, for running the mod here; not Minecraft's code.
package net.minecraft;

public class class_8080 {
    private float speed;

    public void method_48567(float speed) {
        this.speed = speed;
    }

    public void method_48568(float speed, float multiplier, float scale) {
        this.speed += (Math.min(speed * multiplier, 1.0F) - this.speed) * scale;
    }
}
