package net.minecraft;

/** Stand-in for Minecraft's BlockPos: a block position, packed into a long as the game packs it. */
public class class_2338 {
    protected int x, y, z;

    public class_2338(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int method_10263() { return x; }
    public int method_10264() { return y; }
    public int method_10260() { return z; }

    /** 26 bits of x, 26 of z, 12 of y, from the top. */
    public static long method_10064(int x, int y, int z) {
        return ((long) x & 0x3FFFFFF) << 38 | ((long) z & 0x3FFFFFF) << 12 | (y & 0xFFF);
    }

    public static int method_10061(long l) { return (int) (l >> 38); }
    public static int method_10071(long l) { return (int) (l << 52 >> 52); }
    public static int method_10083(long l) { return (int) (l << 26 >> 38); }

    public long method_10063() { return method_10064(x, y, z); }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2338 p && p.x == x && p.y == y && p.z == z;
    }

    @Override
    public int hashCode() { return Long.hashCode(method_10063()); }

    @Override
    public String toString() { return x + " " + y + " " + z; }

    /** Stand-in for BlockPos.Mutable. */
    public static class class_2339 extends class_2338 {
        public class_2339() { super(0, 0, 0); }

        public class_2339 method_10103(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }
    }
}
