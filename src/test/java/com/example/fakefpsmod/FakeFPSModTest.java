/*
 * Tests the mod's client entrypoint against the game classes under stubs. load writes or removes
 * config/fakefpsmod.json and then runs onInitializeClient. assertConfig checks the file the mod
 * rewrote. frame fires the HUD event once and reads back what the draw context printed.
 */
package com.example.fakefpsmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_746;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

// The mod's state is static: tests end on the defaults, the others leave the value below 340.
class FakeFPSModTest {
    static final File CONFIG = new File("config/fakefpsmod.json");
    static final String DEFAULTS = "{'min_fps': 360, 'max_fps': 540, 'position': 'top_center'}";

    static void load(String json) throws Exception {
        CONFIG.delete();
        // File.delete does not remove a directory that still holds files, so the config folder
        // goes only when it is empty.
        CONFIG.getParentFile().delete();
        if (json != null) {
            CONFIG.getParentFile().mkdirs();
            // The tests write JSON with single quotes, which are swapped for double quotes before
            // the file is written.
            Files.writeString(CONFIG.toPath(), json.replace('\'', '"'));
        }
        new FakeFPSMod().onInitializeClient();
    }

    static void assertConfig(String expected) throws Exception {
        // Comparing parsed trees means key order and whitespace in the written file do not matter.
        assertEquals(JsonParser.parseString(expected), JsonParser.parseString(Files.readString(CONFIG.toPath())));
    }

    // Draws one frame at 320x240 and gives the last line drawn.
    static String frame(boolean player) {
        // The constructor makes this client the one method_1551 returns, so every frame draws on a
        // fresh 320x240 window.
        new class_310(320, 240).field_1724 = player ? new class_746() : null;
        PrintStream out = System.out;
        ByteArrayOutputStream drawn = new ByteArrayOutputStream();
        System.setOut(new PrintStream(drawn));
        // Output is captured around the call because the draw context prints each text it draws;
        // the null tick counter is passed to the listeners as it is.
        HudRenderCallback.EVENT.invoker().onHudRender(new class_332(), null);
        System.setOut(out);
        // When nothing is drawn the output is empty, and split then gives one empty string, which
        // is what frame(false) returns.
        String[] lines = drawn.toString().split("\n");
        return lines[lines.length - 1];
    }

    @AfterEach
    void restoreDefaults() throws Exception {
        load(DEFAULTS);
    }

    @Test
    void loadsWithDefaultsAndDrawsOnlyInAWorld() throws Exception {
        load(null);
        assertConfig(DEFAULTS);
        Thread.sleep(701);
        assertEquals("", frame(false));
        assertEquals("[360 FPS] at 133,20 color -1", frame(true));
    }

    @Test
    void missingKeysAreFilled() throws Exception {
        load("{'min_fps': 100, 'max_fps': 100}");
        assertConfig("{'min_fps': 100, 'max_fps': 100, 'position': 'top_center'}");
    }

    @Test
    void badFileIsRewrittenFromCurrentValues() throws Exception {
        load("{'min_fps': 'many',");
        assertConfig(DEFAULTS);
        load("{'min_fps': 200, 'max_fps': 'many'}");
        // The valid min_fps is kept, while the unparsable max_fps is written back as 540.
        assertConfig("{'min_fps': 200, 'max_fps': 540, 'position': 'top_center'}");
    }

    @Test
    void minAboveMaxGivesMin() throws Exception {
        load("{'min_fps': 300, 'max_fps': 200}");
        Thread.sleep(701);
        assertEquals("[300 FPS] at 133,20 color -1", frame(true));
    }

    @ParameterizedTest
    @CsvSource({"TOP_LEFT,5,5", "top_right,261,5", "Top_Center,133,20", "bottom_left,5,225",
            "bottom_right,261,225", "bottom_center,133,191", "middle,5,5"})
    void positionsIgnoreCaseAndUnknownFallsToTopLeft(String position, int x, int y) throws Exception {
        load("{'min_fps': 300, 'max_fps': 300, 'position': '" + position + "'}");
        // A 9-character text is 54 pixels wide at 6 per character, so 133 matches (320 - 54) / 2
        // and 261 matches 320 - 54 - 5.
        assertTrue(frame(true).matches("\\[\\d{3} FPS] at " + x + "," + y + " color -1"));
    }
}
