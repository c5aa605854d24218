// Stand-in for Minecraft's window (intermediary class_1041): scaled width and height.
package net.minecraft;

public record class_1041(int method_4486, int method_4502) {
}
