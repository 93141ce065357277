// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.client;

import java.io.File;
import javax.annotation.Nullable;
import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.entity.player.Player;

/** The client: made on first use; the game sets level and player. Screens get a 427x240 GUI (854x480 at scale 2). */
public class Minecraft {
    private static Minecraft f_90981_;
    @Nullable public ClientLevel f_91073_;
    @Nullable public Player f_91074_;
    @Nullable public Screen f_91080_;
    public final Font f_91062_ = new Font();
    public final LevelRenderer f_91060_ = new LevelRenderer();
    public final File f_91069_ = new File("run");
    private final ItemColors f_91041_ = new ItemColors();
    private final BlockColors f_91040_ = new BlockColors();
    private final ModelManager f_91036_ = new ModelManager();
    private final BlockRenderDispatcher f_91061_ = new BlockRenderDispatcher(f_91036_.m_119430_(), f_91040_);
    private final BlockEntityRenderDispatcher f_167858_ = new BlockEntityRenderDispatcher(f_91062_, () -> f_91061_);

    public static synchronized Minecraft m_91087_() {
        if (f_90981_ == null) f_90981_ = new Minecraft();
        return f_90981_;
    }

    /**
     * Minecraft's setScreen also calls removed on the screen being replaced and, with no level
     * loaded, opens the title screen for null; this stub only stores the new one.
     */
    public void m_91152_(@Nullable Screen screen) {
        f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, 427, 240);
    }

    public BlockColors m_91298_() { return f_91040_; }
    public ModelManager m_91304_() { return f_91036_; }
    public BlockRenderDispatcher m_91289_() { return f_91061_; }
    public BlockEntityRenderDispatcher m_167982_() { return f_167858_; }
}
