// Stand-in for Minecraft's client player (intermediary class_746).
package net.minecraft;

public class class_746 {
}
