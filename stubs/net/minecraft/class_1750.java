// Stand-in for Minecraft's ItemPlacementContext, for running the mod here; not Minecraft's code.
package net.minecraft;

public class class_1750 {
    private final class_1657 player;
    private final class_1937 world;
    private final class_2338 pos;
    private final class_2350 side;

    public class_1750(class_1657 player, class_1937 world, class_2338 pos, class_2350 side) {
        this.player = player;
        this.world = world;
        this.pos = pos;
        this.side = side;
    }

    public class_1657 method_8036() {
        return player;
    }

    public class_1937 method_8045() {
        return world;
    }

    public class_2338 method_8037() {
        // The position is returned as given, while Minecraft offsets it by the side unless the
        // clicked block is replaceable.
        return pos;
    }

    public class_2350 method_8038() {
        return side;
    }
}
