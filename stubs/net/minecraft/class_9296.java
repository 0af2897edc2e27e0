// Stand-in for Minecraft's ProfileComponent: the player name whose skin a mannequin shows; not Minecraft's code.
package net.minecraft;

public final class class_9296 {
    private final String name;

    private class_9296(String name) {
        this.name = name;
    }

    public static class_9296 method_74889(String name) {
        return new class_9296(name);
    }

    public String name() {
        return name;
    }
}
