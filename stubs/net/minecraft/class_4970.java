package net.minecraft;

/** Stand-in for Minecraft's AbstractBlock; its nested AbstractBlockState is what the mixins target. */
public abstract class class_4970 {
    public abstract static class class_4971 {
        protected final class_2248 block;

        protected class_4971(class_2248 block) { this.block = block; }

        public class_2248 method_26204() { return block; }
        public boolean method_26215() { return block.air; }
        public boolean method_26225() { return block.opaque; }
        public int method_26193() { return block.opaque ? 15 : 0; }
        public int method_26213() { return block.luminance; }
    }
}
