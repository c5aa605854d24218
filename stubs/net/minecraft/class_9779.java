// Stand-in for Minecraft's frame tick counter (intermediary class_9779).
package net.minecraft;

public interface class_9779 {
}
