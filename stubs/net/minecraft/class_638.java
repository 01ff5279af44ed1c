package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for Minecraft's ClientWorld: blocks by position (air where none is set), recorded particles. */
public class class_638 implements class_1920 {
    private final Map<Long, class_2680> blocks = new HashMap<>();
    /** Particles spawned since the game last read them: type and position. */
    public final List<String> particles = new ArrayList<>();

    public void setBlock(int x, int y, int z, class_2248 block) {
        if (block == class_2246.field_10124) blocks.remove(class_2338.method_10064(x, y, z));
        else blocks.put(class_2338.method_10064(x, y, z), block.method_9564());
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos.method_10063(), class_2246.field_10124.method_9564());
    }

    public int method_31607() { return -64; }
    public int method_31600() { return 319; }

    public void method_8406(class_2394 type, double x, double y, double z, double vx, double vy, double vz) {
        particles.add(type + " at " + (int) Math.floor(x) + " " + (int) Math.floor(y) + " " + (int) Math.floor(z));
    }
}
