// Stand-in for Minecraft's EntityAttributeInstance (its base value), for running the mod here; not Minecraft's code.
package net.minecraft;

public class class_1324 {
    private double baseValue;

    public void method_6192(double baseValue) {
        this.baseValue = baseValue;
    }

    public double value() {
        return baseValue;
    }
}
