// Stand-in for Minecraft's AbstractBoatEntity: a boat for two with paddles; not Minecraft's code.
package net.minecraft;

public class class_10255 extends class_1297 {
    private boolean forward;
    private boolean paddling;

    public class_10255(class_1299<class_10255> type, class_1937 world) {
        super(type, world);
    }

    /** The boat's own rule here: two seats, taken by players only. */
    @Override
    protected boolean method_5818(class_1297 passenger) {
        return method_5685().size() < 2 && passenger instanceof class_1657;
    }

    public void method_64487(boolean left, boolean right, boolean forward, boolean back) {
        this.forward = forward;
    }

    public void method_64490(boolean left, boolean right) {
        this.paddling = left || right;
    }

    @Override
    public String describe() {
        return super.describe() + " passengers=" + method_5685().size() + (forward ? " forward" : "") + (paddling ? " paddling" : "");
    }
}
