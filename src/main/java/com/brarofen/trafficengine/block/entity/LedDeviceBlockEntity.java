/*
 * Holds what an LED device displays and turns it into render values. load fills every field from
 * the tag and falls back to defaults for missing keys, and save writes all of them back. Within
 * this class only load writes the fields after construction. getMessageLines and getPixelColor
 * derive per-row text and per-pixel ARGB from the stored fields.
 */
package com.brarofen.trafficengine.block.entity;

import com.brarofen.trafficengine.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;

/**
 * What an LED device shows, all from its saved data (as /data sets it): "lit" (default true),
 * "color" (RGB), "message" (rows split by '|'), "scrolling", "scroll_speed" (text units per tick),
 * "pixels" (long, bit y*8+x) and "pixel_colors" (64 RGB values; missing ones use "color").
 */
public class LedDeviceBlockEntity extends SyncedBlockEntity {
    private boolean lit = true;
    private int ledColor = 0xFFA000;
    private String message = "";
    private boolean scrolling;
    private float scrollSpeed = 1F;
    private long pixels;
    /**
     * When this is empty, every pixel takes ledColor.
     */
    private int[] pixelColors = new int[0];

    public LedDeviceBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.LED_DEVICE_BLOCK_ENTITY.get(), pos, state);
    }

    public boolean isLit() {
        return lit;
    }

    public int getLedColor() {
        return ledColor;
    }

    public String getMessage() {
        return message;
    }

    public String[] getMessageLines() {
        // The -1 limit keeps trailing empty rows, so "A||" gives three rows and an empty message
        // gives one empty row.
        return message.split("\\|", -1);
    }

    public boolean isScrolling() {
        return scrolling;
    }

    public float getScrollSpeed() {
        return scrollSpeed;
    }

    public long getPixels() {
        return pixels;
    }

    public int getPixelColor(int index) {
        // Alpha is forced opaque. An index past the stored array falls back to ledColor: with 10
        // stored values, index 12 gives ledColor.
        return 0xFF000000 | (index >= 0 && index < pixelColors.length ? pixelColors[index] : ledColor);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // A missing key means lit; a present key is read as stored.
        lit = !tag.m_128441_("lit") || tag.m_128471_("lit");
        // The mask keeps only 24 bits, so a stored high byte never reaches the alpha OR in
        // getPixelColor.
        ledColor = tag.m_128441_("color") ? tag.m_128451_("color") & 0xFFFFFF : 0xFFA000;
        message = tag.m_128461_("message");
        scrolling = tag.m_128471_("scrolling");
        scrollSpeed = tag.m_128441_("scroll_speed") ? tag.m_128457_("scroll_speed") : 1F;
        pixels = tag.m_128454_("pixels");
        pixelColors = tag.m_128465_("pixel_colors");
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // Every field is written, so a saved tag loads back into the same values.
        tag.m_128379_("lit", lit);
        tag.m_128405_("color", ledColor);
        tag.m_128359_("message", message);
        tag.m_128379_("scrolling", scrolling);
        tag.m_128350_("scroll_speed", scrollSpeed);
        tag.m_128356_("pixels", pixels);
        tag.m_128385_("pixel_colors", pixelColors);
    }
}
