package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's client player: a block position and the messages shown to it. */
public class class_746 {
    private class_2338 pos;
    /** Text shown since the game last read it, chat or action bar. */
    public final List<String> shown = new ArrayList<>();

    public class_746(class_2338 pos) { this.pos = pos; }

    public void moveTo(class_2338 pos) { this.pos = pos; }

    public class_2338 method_24515() { return pos; }
    public int method_31477() { return pos.method_10263(); }
    public int method_31478() { return pos.method_10264(); }
    public int method_31479() { return pos.method_10260(); }

    public void method_7353(class_2561 text, boolean actionBar) {
        shown.add((actionBar ? "[action bar] " : "[chat] ") + text.getString());
    }
}
