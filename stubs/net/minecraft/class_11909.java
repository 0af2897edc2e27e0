// Stand-in for Minecraft's Click (position and mouse button), for running the mod here; not Minecraft's code.
package net.minecraft;

public record class_11909(double comp_4798, double comp_4799, int button) {
    public int method_74245() {
        return button;
    }
}
