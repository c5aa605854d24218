// Stand-in for Minecraft's draw context (intermediary class_332): prints each text it draws.
package net.minecraft;

public class class_332 {
    public int method_25303(class_327 textRenderer, String text, int x, int y, int color) {
        System.out.println(text + " at " + x + "," + y + " color " + color);
        return x + textRenderer.method_1727(text);
    }
}
