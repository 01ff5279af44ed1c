package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's WorldRenderer: records the sections scheduled for a rebuild. */
public class class_761 {
    /** Packed section positions scheduled since the game last read them. */
    public final List<Long> scheduled = new ArrayList<>();

    private void method_3295(int x, int y, int z, boolean important) {
        scheduled.add(class_4076.method_18685(x, y, z));
    }

    /** Called once per client tick. */
    public void method_3252() {
    }
}
