// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.world.level.block.entity.BlockEntity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity> {
    BlockEntityRenderer<T> m_173570_(Context context);

    /**
     * The game's context also carries the entity model set and more renderers.
     */
    class Context {
        private final BlockRenderDispatcher f_173574_;
        private final Font f_173579_;

        public Context(BlockRenderDispatcher blocks, Font font) {
            f_173574_ = blocks;
            f_173579_ = font;
        }

        public BlockRenderDispatcher m_173584_() { return f_173574_; }
        public Font m_173586_() { return f_173579_; }
    }
}
