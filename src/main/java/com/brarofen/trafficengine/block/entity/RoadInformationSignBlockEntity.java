/*
 * Holds the content of a road information sign: three destination texts, each with an arrow value,
 * plus a route label, a theme, a speed, an enabled flag and a design. Changes enter through
 * configure, which cleans the texts, clamps the numbers to fixed ranges and then calls
 * notifyUpdate from SyncedBlockEntity. The tag-reading override applies the same cleaning and
 * clamping to stored data, and the tag-writing override stores every field under matching keys, so
 * a save and load keeps values in range.
 */
package com.brarofen.trafficengine.block.entity;

import com.brarofen.trafficengine.block.RoadInformationSignBlock;
import com.brarofen.trafficengine.data.RoadSignDesign;
import com.brarofen.trafficengine.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;

public class RoadInformationSignBlockEntity extends SyncedBlockEntity {
    /**
     * Always exactly three slots; destination(slot) and arrow(slot) index these arrays directly,
     * so slot must be 0 to 2.
     */
    private final String[] destinations = {"", "", ""};
    private int[] arrows = {0, 0, 0};
    private String route = "";
    private int theme;
    /**
     * Default 70 matches the fallback the tag reader uses when no "speed" key exists.
     */
    private int speed = 70;
    private boolean enabled = true;
    private RoadSignDesign design = RoadSignDesign.DEFAULT;

    public RoadInformationSignBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ROAD_INFORMATION_SIGN_BLOCK_ENTITY.get(), pos, state);
    }

    public RoadInformationSignBlock.Kind kind() {
        return ((RoadInformationSignBlock) m_58900_().m_60734_()).kind();
    }

    public String destination(int slot) {
        return destinations[slot];
    }

    public int arrow(int slot) {
        return arrows[slot];
    }

    public String route() {
        return route;
    }

    public int theme() {
        return theme;
    }

    public int speed() {
        return speed;
    }

    public boolean enabled() {
        return enabled;
    }

    public RoadSignDesign design() {
        return design;
    }

    public int displayedSpeed() {
        return speed;
    }

    /**
     * Strips control characters and the section sign, trims whitespace, then cuts to at most max
     * characters; null gives an empty string. Example: "  Main St\n" with max 4 becomes "  Main
     * St", then "Main St", then "Main".
     */
    public static String clean(String text, int max) {
        if (text == null) {
            return "";
        }
        String result = text.replaceAll("[\\p{Cntrl}\u00a7]", "").strip();
        return result.substring(0, Math.min(max, result.length()));
    }

    /**
     * Missing array entries become empty text and arrow 0, and entries past the third are ignored.
     * Arrows clamp to 0..6, theme to 0..3 and speed to 5..200, so speed 300 becomes 200 and theme
     * -1 becomes 0; destinations cap at 96 characters and the route at 16.
     */
    public void configure(String[] destinations, int[] arrows, String route, int theme, int speed, boolean enabled, RoadSignDesign design) {
        for (int i = 0; i < 3; i++) {
            this.destinations[i] = clean(i < destinations.length ? destinations[i] : "", 96);
            this.arrows[i] = Math.max(0, Math.min(6, i < arrows.length ? arrows[i] : 0));
        }
        this.route = clean(route, 16);
        this.theme = Math.max(0, Math.min(3, theme));
        this.speed = Math.max(5, Math.min(200, speed));
        this.enabled = enabled;
        this.design = design;
        notifyUpdate();
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Kept so a theme change can be detected once the new values are read.
        int previousTheme = theme;
        int[] savedArrows = tag.m_128465_("arrows");
        for (int i = 0; i < 3; i++) {
            destinations[i] = clean(tag.m_128461_("destination" + i), 96);
            // A saved arrow array shorter than three is padded with 0 for the missing slots.
            arrows[i] = Math.max(0, Math.min(6, i < savedArrows.length ? savedArrows[i] : 0));
        }
        route = clean(tag.m_128461_("route"), 16);
        theme = Math.max(0, Math.min(3, tag.m_128451_("theme")));
        // The speed falls back to 70 when the key is absent, and the clamp applies in both cases.
        speed = Math.max(5, Math.min(200, tag.m_128441_("speed") ? tag.m_128451_("speed") : 70));
        // An absent "enabled" key counts as enabled, so tags written without it load as on.
        enabled = !tag.m_128441_("enabled") || tag.m_128471_("enabled");
        design = RoadSignDesign.load(tag.m_128469_("design"));
        // This block update with flag 3 runs only when the theme actually changed, the level is
        // set and its f_46443_ flag is true.
        if (theme != previousTheme && f_58857_ != null && f_58857_.f_46443_) {
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        for (int i = 0; i < 3; i++) {
            tag.m_128359_("destination" + i, destinations[i]);
        }
        tag.m_128385_("arrows", arrows);
        tag.m_128359_("route", route);
        tag.m_128405_("theme", theme);
        tag.m_128405_("speed", speed);
        tag.m_128379_("enabled", enabled);
        tag.m_128365_("design", design.save());
    }
}
