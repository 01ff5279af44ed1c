package net.minecraft;

/** Stand-in for Minecraft's ChunkSectionPos: 16-block sections, packed into a long as the game packs them. */
public class class_4076 {
    public static int method_18675(int block) { return block >> 4; }

    /** 22 bits of x, 22 of z, 20 of y, from the top. */
    public static long method_18685(int x, int y, int z) {
        return ((long) x & 0x3FFFFF) << 42 | ((long) z & 0x3FFFFF) << 20 | (y & 0xFFFFF);
    }

    public static int method_18686(long l) { return (int) (l >> 42); }
    public static int method_18689(long l) { return (int) (l << 44 >> 44); }
    public static int method_18690(long l) { return (int) (l << 22 >> 42); }
}
