// Stand-in for the game and Fabric Loader: creates the client entrypoint named in fabric.mod.json,
// then draws frames through the HUD event. Arguments: width height frames.
package net.minecraft;

import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

public class StandInGame {
    public static void main(String[] args) throws Exception {
        String entrypoint = JsonParser.parseReader(new InputStreamReader(StandInGame.class.getResourceAsStream(
                "/fabric.mod.json"))).getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray("client")
                .get(0).getAsString();
        ((ClientModInitializer) Class.forName(entrypoint).getDeclaredConstructor().newInstance()).onInitializeClient();

        class_310 client = new class_310(Integer.parseInt(args[0]), Integer.parseInt(args[1]));
        for (int frame = 0; frame < Integer.parseInt(args[2]); frame++) {
            // The first frame comes before a world is joined.
            if (frame == 1) client.field_1724 = new class_746();
            HudRenderCallback.EVENT.invoker().onHudRender(new class_332(), new class_9779() {});
            Thread.sleep(250);
        }
    }
}
