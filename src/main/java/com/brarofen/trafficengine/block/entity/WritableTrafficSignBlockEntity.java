/*
 * Base for text signs. It keeps four text slots and passes each one through
 * RoadInformationSignBlockEntity.clean with MAX_LENGTH on every write, whether from the editor or
 * from a loaded tag, and syncs after edits. Subclasses supply the render config, whose line count
 * sets how many lines the editor offers unless overridden. All four slots are stored and saved
 * whatever that count is.
 */
package com.brarofen.trafficengine.block.entity;

import com.brarofen.trafficengine.data.SignTextConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** A sign with up to MAX_LINES lines of text ("text0".."text3"), laid out by its render config. */
public abstract class WritableTrafficSignBlockEntity extends SyncedBlockEntity {
    public static final int MAX_LINES = 4;
    public static final int MAX_LENGTH = 48;
    /**
     * Fixed at MAX_LINES slots, however many lines a subclass displays.
     */
    private final String[] texts = {"", "", "", ""};

    protected WritableTrafficSignBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public abstract SignTextConfig.WritableSignConfig getRenderConfig();

    /** Lines the editor offers. */
    public int getLineCount() {
        return getRenderConfig().lines().length;
    }

    public String getText(int line) {
        // Out-of-range indices read as "", so callers may ask for any line.
        return line >= 0 && line < MAX_LINES ? texts[line] : "";
    }

    public void setText(String text, int line) {
        // Out-of-range writes are dropped with no sync.
        if (line < 0 || line >= MAX_LINES) return;
        texts[line] = RoadInformationSignBlockEntity.clean(text, MAX_LENGTH);
        notifyUpdate();
    }

    /** Lines missing from the array become empty. */
    public void setTexts(String[] lines) {
        for (int i = 0; i < MAX_LINES; i++) texts[i] = RoadInformationSignBlockEntity.clean(i < lines.length ? lines[i] : "", MAX_LENGTH);
        notifyUpdate();
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Tag values pass through the same clean call as edits from the editor.
        for (int i = 0; i < MAX_LINES; i++) texts[i] = RoadInformationSignBlockEntity.clean(tag.m_128461_("text" + i), MAX_LENGTH);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        for (int i = 0; i < MAX_LINES; i++) tag.m_128359_("text" + i, texts[i]);
    }
}
