// Stand-in for Minecraft's game client (intermediary class_310).
package net.minecraft;

public class class_310 {
    private static class_310 instance;
    private final class_1041 window;
    public class_746 field_1724;
    public final class_327 field_1772 = new class_327();

    /**
     * The window is built from the scaled sizes passed in, unlike Minecraft's client, which
     * creates a real window.
     */
    public class_310(int width, int height) {
        window = new class_1041(width, height);
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }
}
