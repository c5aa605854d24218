/*
 * Draws a changing FPS figure on the client HUD, taken from a random walk kept within a configured
 * range rather than from measured frame timing. At client start, loadConfig reads
 * config/fakefpsmod.json, or creates it, and fills the static minFps, maxFps and position fields.
 * A HUD callback then reads those fields on every frame. The shown value and the time it last
 * changed live in static fields shared across frames.
 */
package com.example.fakefpsmod;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Random;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

@Environment(EnvType.CLIENT)
public class FakeFPSMod implements ClientModInitializer {

    /**
     * The path is relative, so it resolves against the process's working directory.
     */
    private static final File CONFIG_FILE = new File("config/fakefpsmod.json");
    private static int minFps = 360;
    private static int maxFps = 540;
    private static String position = "top_center";

    /**
     * Because lastUpdateTime starts at 0, the first drawn frame already moves and clamps this
     * value, so 120 is never shown with the default range.
     */
    private static int currentFakeFps = 120;
    private static long lastUpdateTime = 0;
    private static final Random RNG = new Random();

    @Override
    public void onInitializeClient() {
        loadConfig();
        HudRenderCallback.EVENT.register(this::onHudRender);
    }

    private void onHudRender(class_332 context, class_9779 counter) {
        class_310 client = class_310.method_1551();
        // Nothing is drawn while field_1724 is null.
        if (client.field_1724 == null) return;

        long now = System.currentTimeMillis();
        // The value changes at most once per 700 ms, whatever the frame rate.
        if (now - lastUpdateTime > 700) {
            // nextInt(41) gives 0..40, so the step is -20..+20; for example, 500 becomes anything
            // from 480 to 520.
            currentFakeFps += RNG.nextInt(41) - 20;

            // Clamps the value into minFps..maxFps; with the defaults, 120 + 15 = 135 becomes 360.
            currentFakeFps = Math.max(minFps, Math.min(maxFps, currentFakeFps));

            lastUpdateTime = now;
        }

        String text = "[" + currentFakeFps + " FPS]";

        int sw = client.method_22683().method_4486();
        int sh = client.method_22683().method_4502();
        int tw = client.field_1772.method_1727(text);
        int x = 5;
        int y = 5;

        // Matching ignores case, and any unknown string falls through to top-left; for top_center
        // with sw 854 and tw 50, x = (854 - 50) / 2 = 402.
        switch (position.toLowerCase()) {
            case "top_right":
                x = sw - tw - 5;
                y = 5;
                break;
            case "top_center":
                x = (sw - tw) / 2;
                y = 20;
                break;
            case "bottom_right":
                x = sw - tw - 5;
                y = sh - 15;
                break;
            case "bottom_left":
                x = 5;
                y = sh - 15;
                break;
            case "bottom_center":
                x = (sw - tw) / 2;
                y = sh - 49;
                break;
            case "top_left":
            default:
                x = 5;
                y = 5;
                break;
        }

        context.method_25303(client.field_1772, text, x, y, -1);
    }

    private void loadConfig() {
        try {
            // A missing file is created from the current field values, and loading stops there.
            if (!CONFIG_FILE.exists()) {
                saveDefaultConfig();
                return;
            }
            try (FileReader reader = new FileReader(CONFIG_FILE)) {
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                // changed records keys absent from the file, so the file is rewritten only to add
                // them; keys already present keep the values read.
                boolean changed = false;
                if (json.has("min_fps")) minFps = json.get("min_fps").getAsInt();
                else { json.addProperty("min_fps", minFps); changed = true; }
                if (json.has("max_fps")) maxFps = json.get("max_fps").getAsInt();
                else { json.addProperty("max_fps", maxFps); changed = true; }
                if (json.has("position")) position = json.get("position").getAsString();
                else { json.addProperty("position", position); changed = true; }

                if (changed) {
                    try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
                        new GsonBuilder().setPrettyPrinting().create().toJson(json, writer);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure lands here, such as unreadable JSON, a non-object root or a wrong value
            // type; fields read before the failure keep their new values, and saveDefaultConfig
            // then writes whatever the fields now hold over the file.
            System.err.println("Failed to load config, using defaults.");
            saveDefaultConfig();
        }
    }

    private void saveDefaultConfig() {
        try {
            // Creates the config directory if absent so the writer can open the file.
            CONFIG_FILE.getParentFile().mkdirs();
            JsonObject json = new JsonObject();
            json.addProperty("min_fps", minFps);
            json.addProperty("max_fps", maxFps);
            json.addProperty("position", position);
            try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
                new GsonBuilder().setPrettyPrinting().create().toJson(json, writer);
            }
        } catch (Exception e) {
            // Failures are only reported, and the in-memory values stay in use.
            System.err.println("Failed to save default config.");
        }
    }
}
