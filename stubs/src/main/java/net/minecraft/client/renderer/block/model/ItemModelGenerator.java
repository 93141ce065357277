// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.client.renderer.block.model;

import java.util.ArrayList;
import java.util.List;

public class ItemModelGenerator {
    public static final List<String> f_111635_ = new ArrayList<>(List.of("layer0", "layer1", "layer2", "layer3", "layer4"));
}
