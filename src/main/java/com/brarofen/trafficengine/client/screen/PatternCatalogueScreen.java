/*
 * Lists the sign pattern catalogue as pages of 4 by 8 buttons, filtered by the current shape tab
 * and the search text. A click stores the index locally, sends it to the server and rebuilds the
 * screen. The creative catalogue adds tab buttons, whose choice is sent with a null pattern, and a
 * focused search box whose changes reset to the first page. Pressing Enter on a text containing
 * ':' turns it into a custom texture pattern, sends it with the tab and closes. Page and filter
 * live only in this screen.
 */
package com.brarofen.trafficengine.client.screen;

import com.brarofen.trafficengine.block.data.TrafficSignShape;
import com.brarofen.trafficengine.client.gui.ScaledTrafficEngineScreen;
import com.brarofen.trafficengine.client.gui.components.TEButton;
import com.brarofen.trafficengine.client.gui.components.TESearchBox;
import com.brarofen.trafficengine.data.NamedTrafficSignTextureReference;
import com.brarofen.trafficengine.item.CreativePatternCatalogueItem;
import com.brarofen.trafficengine.item.PatternCatalogueItem;
import com.brarofen.trafficengine.network.NetworkDirection;
import com.brarofen.trafficengine.network.packets.cts.CreativePatternCataloguePacket;
import com.brarofen.trafficengine.network.packets.cts.PatternCatalogueIndexPacket;
import com.brarofen.trafficengine.registry.ModNetworkManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Pages of sign patterns; a click selects one for the held catalogue. The creative catalogue adds
 * shape tabs, a search box, and a custom image: a texture location typed in the box and confirmed
 * with Enter.
 */
public class PatternCatalogueScreen extends ScaledTrafficEngineScreen {
    private static final String KEY = "gui.trafficengine.pattern_catalogue.";
    /**
     * 32 patterns per page.
     */
    private static final int COLUMNS = 4, ROWS = 8;
    private final boolean creative;
    private int selected;
    /**
     * An empty tab means all shapes. The non-creative catalogue always uses it.
     */
    private String tab;
    private String search = "";
    private int page;
    private TESearchBox searchBox;

    public PatternCatalogueScreen(ItemStack stack) {
        super(Component.m_237115_(KEY + "title"));
        creative = stack.m_41720_() instanceof CreativePatternCatalogueItem;
        selected = PatternCatalogueItem.getSelectedIndex(stack);
        tab = creative ? CreativePatternCatalogueItem.getSelectedTab(stack) : "";
    }

    /** Catalogue indices in the current tab whose name contains the search text. */
    private List<Integer> visible() {
        List<Integer> result = new ArrayList<>();
        List<NamedTrafficSignTextureReference> catalogue = NamedTrafficSignTextureReference.catalogue();
        for (int i = 0; i < catalogue.size(); i++) {
            NamedTrafficSignTextureReference pattern = catalogue.get(i);
            // The search is lowercased and its spaces become underscores before the substring
            // test; the pattern name is compared as it is. "Stop Sign" becomes "stop_sign".
            if ((tab.isEmpty() || pattern.shape().m_7912_().equals(tab)) && pattern.name().contains(search.toLowerCase(Locale.ROOT).replace(' ', '_')))
                result.add(i);
        }
        return result;
    }

    @Override
    protected void initEditor() {
        // The creative window is 60 px taller to fit the tab row and the search box.
        layoutWindow(560, creative ? 350 : 290);
        addCloseButton();
        int y = top + 48;
        if (creative) {
            // The empty name comes first and becomes the "all" tab.
            List<String> tabs = new ArrayList<>(List.of(""));
            for (TrafficSignShape shape : TrafficSignShape.values()) tabs.add(shape.m_7912_());
            for (int i = 0; i < tabs.size(); i++) {
                String name = tabs.get(i);
                m_142416_(new TEButton(left + 16 + i * 76, y, 70, 22, Component.m_237115_(KEY + "tab." + (name.isEmpty() ? "all" : name)), b -> {
                    tab = name;
                    page = 0;
                    // A tab change is sent with a null pattern, so only the tab is stored.
                    ModNetworkManager.CREATIVE_PATTERN_CATALOGUE.send(NetworkDirection.toServer(), new CreativePatternCataloguePacket(null, tab));
                    refreshEditor();
                }).selected(tab.equals(name)));
            }
            searchBox = m_142416_(new TESearchBox(f_96547_, left + 21, y + 37, windowWidth - 42, 12, Component.m_237115_(KEY + "search")));
            searchBox.m_94144_(search);
            // Each edit keeps the text and goes back to page 0 before rebuilding.
            searchBox.m_94151_(value -> {
                search = value;
                page = 0;
                refreshEditor();
            });
            m_264313_(searchBox);
            // Moves the pattern grid below the tabs and the search box.
            y += 62;
        }
        List<Integer> shown = visible();
        // The page count rounds up and is at least 1. 70 matches give 3 pages, and 0 matches give
        // 1 page with no buttons.
        int perPage = COLUMNS * ROWS, pages = Math.max(1, (shown.size() + perPage - 1) / perPage);
        // A narrower filter can leave page past the end, so it is clamped to the last page.
        page = Math.min(page, pages - 1);
        for (int k = page * perPage; k < Math.min(shown.size(), (page + 1) * perPage); k++) {
            // The cell within the page fixes the grid spot. With k = 37 on page 1, cell 5 sits in
            // column 1, row 1.
            int index = shown.get(k), cell = k - page * perPage;
            m_142416_(new TEButton(left + 16 + cell % COLUMNS * 134, y + cell / COLUMNS * 24, 128, 20,
                    Component.m_237113_(NamedTrafficSignTextureReference.catalogue().get(index).name().replace('_', ' ')), b -> {
                selected = index;
                ModNetworkManager.PATTERN_CATALOGUE_INDEX.send(NetworkDirection.toServer(), new PatternCatalogueIndexPacket(index));
                refreshEditor();
            }).selected(index == selected));
        }
        if (pages > 1) {
            m_142416_(new TEButton(left + 16, top + windowHeight - 30, 60, 22, Component.m_237113_("<"), b -> {
                // Both arrows wrap around: back from page 0 goes to pages - 1, and forward from
                // the last page goes to 0.
                page = (page + pages - 1) % pages;
                refreshEditor();
            }));
            m_142416_(new TEButton(left + 82, top + windowHeight - 30, 60, 22, Component.m_237113_(">"), b -> {
                page = (page + 1) % pages;
                refreshEditor();
            }));
        }
    }

    @Override
    public boolean m_7933_(int key, int scanCode, int modifiers) {
        // Enter in the search box takes a typed texture location (namespace:path) as the custom image.
        if (creative && (key == 257 || key == 335) && searchBox != null && searchBox.m_93696_() && search.contains(":")) {
            // When this yields null, the key falls through to the default handling below.
            ResourceLocation texture = ResourceLocation.m_135820_(search.strip());
            if (texture != null) {
                // The pattern name is the last path segment without ".png". "signs/stop.png" gives
                // "stop".
                String name = texture.m_135815_().substring(texture.m_135815_().lastIndexOf('/') + 1).replaceFirst("\\.png$", "");
                ModNetworkManager.CREATIVE_PATTERN_CATALOGUE.send(NetworkDirection.toServer(), new CreativePatternCataloguePacket(
                        new NamedTrafficSignTextureReference(name, TrafficSignShape.byName(tab), texture), tab));
                // The custom image replaces any catalogue selection, shown as -1, and the screen
                // closes.
                selected = -1;
                m_7379_();
                return true;
            }
        }
        return super.m_7933_(key, scanCode, modifiers);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        beginWindow(g);
        finishWindow(g, mouseX, mouseY, partialTick);
    }
}
