// Stand-in for Minecraft's Box (an axis-aligned box), for running the mod here; not Minecraft's code.
package net.minecraft;

public class class_238 {
    private final class_243 min;
    private final class_243 max;

    public class_238(class_243 a, class_243 b) {
        this.min = new class_243(Math.min(a.field_1352, b.field_1352), Math.min(a.field_1351, b.field_1351), Math.min(a.field_1350, b.field_1350));
        this.max = new class_243(Math.max(a.field_1352, b.field_1352), Math.max(a.field_1351, b.field_1351), Math.max(a.field_1350, b.field_1350));
    }

    public class_238 method_1014(double amount) {
        return new class_238(min.method_1020(new class_243(amount, amount, amount)), max.method_1020(new class_243(-amount, -amount, -amount)));
    }

    /**
     * Upper bounds count as inside here; Minecraft's Box.contains excludes points on the max
     * faces.
     */
    public boolean contains(class_243 point) {
        return point.field_1352 >= min.field_1352 && point.field_1352 <= max.field_1352
                && point.field_1351 >= min.field_1351 && point.field_1351 <= max.field_1351
                && point.field_1350 >= min.field_1350 && point.field_1350 <= max.field_1350;
    }
}
