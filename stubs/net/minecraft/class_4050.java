// Stand-in for Minecraft's EntityPose, for running the mod here; not Minecraft's code.
package net.minecraft;

public enum class_4050 {
    field_18076("standing"),
    field_18077("fall_flying"),
    field_18079("swimming"),
    field_18081("crouching");

    private final String name;

    class_4050(String name) {
        this.name = name;
    }

    public String method_15434() {
        return name;
    }
}
