package net.minecraft;

import java.util.Map;

/** Stand-in for Minecraft's Blocks: the blocks the mod names, plus air and stone. */
public class class_2246 {
    public static final class_2248 field_10124 = new class_2248("air", true, false, 0);
    public static final class_2248 field_10340 = new class_2248("stone", false, true, 0);
    public static final class_2248 field_10442 = new class_2248("diamond_ore", false, true, 0);
    public static final class_2248 field_29029 = new class_2248("deepslate_diamond_ore", false, true, 0);
    public static final class_2248 field_10382 = new class_2248("water", false, false, 0);
    public static final class_2248 field_10164 = new class_2248("lava", false, false, 15);

    /** By name, for the stand-in game's fill command. */
    public static final Map<String, class_2248> BY_NAME = Map.of(
        "air", field_10124, "stone", field_10340, "diamond_ore", field_10442,
        "deepslate_diamond_ore", field_29029, "water", field_10382, "lava", field_10164);
}
