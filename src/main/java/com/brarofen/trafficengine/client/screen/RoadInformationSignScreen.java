/*
 * Edits a road information sign on the client and sends the edited state to the server when the
 * screen closes. The constructor copies destination lines, arrow indices, theme, speed, enabled
 * flag and design out of the block entity, and every widget changes only those copies. initEditor
 * lays out the controls for the sign kind and current tab from the copies, and button actions call
 * refreshEditor after changing them. Rendering draws the tab labels and a scaled live preview of
 * the copies. While the panel-colour popup is open, the mouse and key handlers send input to it
 * first.
 */
package com.brarofen.trafficengine.client.screen;

import com.brarofen.trafficengine.block.RoadInformationSignBlock;
import com.brarofen.trafficengine.block.entity.RoadInformationSignBlockEntity;
import com.brarofen.trafficengine.client.ber.RoadSignGraphics;
import com.brarofen.trafficengine.client.gui.ScaledTrafficEngineScreen;
import com.brarofen.trafficengine.client.gui.components.TEButton;
import com.brarofen.trafficengine.client.gui.components.TEEditBox;
import com.brarofen.trafficengine.client.gui.components.TEPanel;
import com.brarofen.trafficengine.data.RoadSignDesign;
import com.brarofen.trafficengine.network.NetworkDirection;
import com.brarofen.trafficengine.network.packets.cts.RoadInformationSignPacket;
import com.brarofen.trafficengine.registry.ModNetworkManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.network.chat.Component;

public class RoadInformationSignScreen extends ScaledTrafficEngineScreen {
    private static final String KEY = "gui.trafficengine.road_sign.";
    /**
     * Values stored in arrows are indices into this array, so the arrow buttons and the preview
     * agree on which symbol index 0..6 means.
     */
    private static final String[] ARROWS = {"—", "↑", "←", "→", "↖", "↗", "↓"};
    private final RoadInformationSignBlockEntity sign;
    /**
     * Each per-row array holds three entries because three is the most rows a sign kind offers
     * (highway).
     */
    private final String[] lines = new String[3];
    private final int[] arrows = new int[3];
    private final EditBox[] fields = new EditBox[3];
    private final TEButton[] panelButtons = new TEButton[3];
    private final List<TEButton> panelChoices = new ArrayList<>();
    /**
     * Holds -1 while no panel-colour popup is open; otherwise the row whose popup is shown and
     * anchored.
     */
    private int panelMenuRow = -1;
    private int panelMenuX;
    private int panelMenuY;
    private static final int PANEL_MENU_WIDTH = 100;
    private static final int PANEL_MENU_HEIGHT = 108;
    private EditBox speedInput;
    private RoadSignDesign design;
    private int theme;
    private int speed;
    private int tab;
    private int selectedRow;
    private boolean enabled;
    /**
     * saved makes sure the packet goes out at most once even if the close method runs again;
     * discard suppresses sending entirely.
     */
    private boolean saved;
    private boolean discard;
    /**
     * The preview geometry is computed in render and reused by the mouse handler to map clicks
     * into sign coordinates; previewScale stays 0 until the first render, which disables that
     * mapping.
     */
    private int previewX;
    private int previewWidth;
    private float previewLeft;
    private float previewTop;
    private float previewScale;

    public RoadInformationSignScreen(RoadInformationSignBlockEntity sign) {
        // Title key by kind: VARIABLE_SPEED gives speed_title, HIGHWAY gives large_title, any
        // other kind gives title.
        super(Component.m_237115_(KEY + (sign.kind() == RoadInformationSignBlock.Kind.VARIABLE_SPEED
                ? "speed_title" : sign.kind() == RoadInformationSignBlock.Kind.HIGHWAY ? "large_title" : "title")));
        this.sign = sign;
        for (int i = 0; i < 3; i++) {
            lines[i] = sign.destination(i);
            arrows[i] = sign.arrow(i);
        }
        theme = sign.theme();
        speed = sign.speed();
        enabled = sign.enabled();
        design = sign.design();
    }

    private Component text(String suffix) {
        return Component.m_237115_(KEY + suffix);
    }

    private void choice(int x, int y, int width, Component caption, boolean selected, Runnable action) {
        // Every choice button runs its action and then refreshEditor, so the lambdas passed in
        // only need to change state.
        m_142416_(new TEButton(x, y, width, 22, caption, b -> {
            action.run();
            refreshEditor();
        }).selected(selected));
    }

    private void label(GuiGraphics g, String key, int y) {
        g.m_280614_(f_96547_, text(key), left + 20, top + y, 0xFFC3CDCE, false);
    }

    /**
     * The length limit is set before the initial value and the responder is attached last, so the
     * initial value is applied under the limit before any responder exists; a negative row creates
     * a box that fields does not track.
     */
    private void edit(int x, int y, int width, String value, int max, Component caption, Consumer<String> respond, int row) {
        EditBox box = m_142416_(new TEEditBox(f_96547_, x, y, width, 20, caption));
        box.m_94199_(max);
        box.m_94144_(value);
        box.m_94151_(respond);
        if (row >= 0) {
            fields[row] = box;
        }
    }

    private void updateDesign(int rows, int alignment, int size, int ink, int frame, boolean bold, boolean leftArrows, boolean dividers) {
        // Replaces every design setting except the panel colours, which are carried over from the
        // current design.
        design = new RoadSignDesign(rows, alignment, size, ink, frame, bold, leftArrows, dividers, design.panelColors());
    }

    @Override
    protected void initEditor() {
        // Preview panel starts 304px into the window and leaves 16px on the right, so previewX +
        // previewWidth = left + windowWidth - 16.
        layoutWindow(592, 336);
        addCloseButton();
        previewX = left + 304;
        previewWidth = windowWidth - 320;
        // initEditor runs again on each rebuild, so references to the previous layout's widgets
        // and any open popup are cleared before new ones are created.
        Arrays.fill(fields, null);
        Arrays.fill(panelButtons, null);
        panelChoices.clear();
        panelMenuRow = -1;
        speedInput = null;
        if (sign.kind() == RoadInformationSignBlock.Kind.VARIABLE_SPEED) {
            initSpeed();
        } else {
            for (int i = 0; i < 3; i++) {
                int index = i;
                // Tab buttons sit 90px apart; picking one sets tab, and the refresh after it lays
                // out that tab's controls.
                choice(left + 16 + i * 90, top + 44, 84, text("tab." + i), tab == i, () -> tab = index);
            }
            if (tab == 0) {
                initContent();
            } else if (tab == 1) {
                initAppearance();
            } else {
                initLayout();
            }
        }
        m_142416_(new TEButton(left + 16, top + windowHeight - 30, 90, 22, text("discard"), b -> {
            // discard is set before the close call so the close override skips the packet.
            discard = true;
            m_7379_();
        }));
        m_142416_(new TEButton(left + windowWidth - 106, top + windowHeight - 30, 90, 22, text("save"), b -> m_7379_()).primary());
    }

    private void initSpeed() {
        EditBox number = m_142416_(new TEEditBox(f_96547_, left + 20, top + 96, 252, 26, text("speed")));
        speedInput = number;
        number.m_94199_(3);
        // The filter accepts zero to three digits only, so parseInt in the responder never sees
        // other characters; an empty box leaves speed unchanged.
        number.m_94153_(s -> s.matches("[0-9]{0,3}"));
        number.m_94144_(Integer.toString(speed));
        number.m_94151_(s -> {
            if (!s.isEmpty()) {
                // Clamped to 5..200 without rewriting the box text: typing "250" stores 200, and
                // typing "3" on the way to "30" briefly stores 5.
                speed = Math.max(5, Math.min(200, Integer.parseInt(s)));
            }
        });
        int[] limits = {30, 50, 70, 90, 110, 130};
        for (int i = 0; i < limits.length; i++) {
            int value = limits[i];
            // Presets form a three-column grid: i = 4 gives column 1, row 1, so x = left + 106 and
            // y = top + 181.
            choice(left + 20 + i % 3 * 86, top + 153 + i / 3 * 28, 80, Component.m_237113_(Integer.toString(value)),
                    speed == value, () -> speed = value);
        }
        choice(left + 20, top + 233, 252, text(enabled ? "enabled" : "disabled"), enabled, () -> enabled = !enabled);
        m_264313_(number);
    }

    private void initContent() {
        // Only the visible rows get a text box and panel button; entries beyond count in fields
        // and panelButtons stay null.
        int count = design.visibleRows(sign.kind() == RoadInformationSignBlock.Kind.HIGHWAY);
        for (int i = 0; i < count; i++) {
            int row = i;
            // Each row takes 70px: its text box at y 92 and its arrow buttons at y 120, offset by
            // i * 70.
            edit(left + 20, top + 92 + i * 70, 166, lines[i], 96,
                    Component.m_237110_(KEY + "destination", i + 1), value -> lines[row] = value, i);
            panelButtons[i] = m_142416_(new TEButton(left + 194, top + 92 + i * 70, 78, 22, text("panel"),
                    b -> togglePanelMenu(row)).selected(design.panelColor(i) != 0));
            for (int j = 0; j < ARROWS.length; j++) {
                int arrow = j;
                // These enlarged buttons are built directly rather than through choice, so their
                // action calls refreshEditor itself.
                if (j == 4 || j == 5) {
                    // Diagonal arrows are drawn enlarged so they stay legible
                    m_142416_(new TEButton(left + 20 + j * 36, top + 120 + i * 70, 30, 22,
                            Component.m_237113_(ARROWS[j]), b -> {
                                arrows[row] = arrow;
                                selectedRow = row;
                                refreshEditor();
                            }) {
                        @Override
                        protected void renderLabel(GuiGraphics g, int color) {
                            g.m_280168_().m_85836_();
                            // Moves the origin to the button centre before scaling by 1.45, then
                            // draws the caption centred on that origin, so the label grows around
                            // the centre instead of drifting toward the bottom right.
                            g.m_280168_().m_252880_(m_252754_() + m_5711_() / 2.0F,
                                    m_252907_() + m_93694_() / 2.0F, 0);
                            g.m_280168_().m_85841_(1.45F, 1.45F, 1);
                            g.m_280614_(f_96547_, m_6035_(), -f_96547_.m_92852_(m_6035_()) / 2,
                                    -f_96547_.f_92710_ / 2, color, false);
                            g.m_280168_().m_85849_();
                        }
                    }.selected(arrows[i] == j));
                } else {
                    choice(left + 20 + j * 36, top + 120 + i * 70, 30, Component.m_237113_(ARROWS[j]),
                            arrows[i] == j, () -> {
                                arrows[row] = arrow;
                                selectedRow = row;
                            });
                }
            }
        }
        // selectedRow can still be 2 after the row count drops to 2, so it is clamped to the last
        // visible row before indexing fields.
        m_264313_(fields[Math.min(selectedRow, count - 1)]);
    }

    private Component panelCaption(int color) {
        if (color == 0) {
            return text("panel.none");
        }
        // Panel colours reuse the captions of the matching background themes
        int themeId = switch (color) {
            case 1 -> 3;
            case 2 -> 1;
            case 3 -> 2;
            default -> 0;
        };
        return text("theme." + themeId);
    }

    private void closePanelMenu() {
        // The row is read before panelMenuRow is reset so that, after the option buttons are
        // removed, that row's panel button can be passed back to m_7522_.
        int row = panelMenuRow;
        for (TEButton button : panelChoices) {
            m_169411_(button);
        }
        panelChoices.clear();
        panelMenuRow = -1;
        if (row >= 0 && panelButtons[row] != null) {
            m_7522_(panelButtons[row]);
        }
    }

    private void togglePanelMenu(int row) {
        // Clicking the same row's panel button closes its popup; clicking another row's closes the
        // old popup and opens a new one.
        boolean closing = panelMenuRow == row;
        closePanelMenu();
        if (closing) {
            return;
        }
        panelMenuRow = row;
        selectedRow = row;
        TEButton anchor = panelButtons[row];
        // The popup's right edge lines up with the anchor's right edge and it opens 3px below; if
        // it would pass top + 298 it flips above. Example: anchor at top + 232, height 22 gives y
        // = top + 257, whose bottom top + 365 is too low, so y becomes top + 232 - 111 = top +
        // 121.
        panelMenuX = anchor.m_252754_() + anchor.m_5711_() - PANEL_MENU_WIDTH;
        panelMenuY = anchor.m_252907_() + anchor.m_93694_() + 3;
        if (panelMenuY + PANEL_MENU_HEIGHT > top + 298) {
            panelMenuY = anchor.m_252907_() - PANEL_MENU_HEIGHT - 3;
        }
        // Five options of 20px each after a 4px inset fill 4 + 100 + 4 = 108px, matching
        // PANEL_MENU_HEIGHT.
        for (int color = 0; color <= 4; color++) {
            int value = color;
            TEButton option = m_142416_(new TEButton(panelMenuX + 4, panelMenuY + 4 + color * 20, 92, 20,
                    panelCaption(color), b -> {
                        design = design.withPanelColor(row, value);
                        refreshEditor();
                        m_7522_(panelButtons[row]);
                    }) {
                @Override
                public void m_87963_(GuiGraphics g, int mx, int my, float tick) {
                    g.m_280168_().m_85836_();
                    // Options are raised to z 301, one above the popup backdrop that render draws
                    // at z 300, so they appear on top of it.
                    g.m_280168_().m_252880_(0, 0, 301);
                    super.m_87963_(g, mx, my, tick);
                    g.m_280168_().m_85849_();
                }

                @Override
                protected void renderLabel(GuiGraphics g, int foreground) {
                    // Colour 0 gets a thin bar in the label colour; other colours get a square
                    // swatch from RoadSignGraphics.panelColor.
                    if (value == 0) {
                        g.m_280509_(m_252754_() + 6, m_252907_() + 9, m_252754_() + 14,
                                m_252907_() + 11, foreground);
                    } else {
                        g.m_280509_(m_252754_() + 6, m_252907_() + 6, m_252754_() + 14,
                                m_252907_() + 14, RoadSignGraphics.panelColor(value));
                    }
                    g.m_280614_(f_96547_, m_6035_(), m_252754_() + 20, m_252907_() + 6, foreground, false);
                }
            }.selected(design.panelColor(row) == color));
            panelChoices.add(option);
        }
        // Indexing by the current colour works because options are added for colours 0..4 in
        // order, so list index equals colour.
        m_7522_(panelChoices.get(design.panelColor(row)));
    }

    private void colorChoice(int x, int y, int width, String key, int color, boolean selected, Runnable action) {
        m_142416_(new TEButton(x, y, width, 22, text(key), b -> {
            action.run();
            refreshEditor();
        }) {
            @Override
            protected void renderLabel(GuiGraphics g, int foreground) {
                g.m_280509_(m_252754_() + 6, m_252907_() + 6, m_252754_() + 14, m_252907_() + 16, color);
                g.m_280614_(f_96547_, m_6035_(), m_252754_() + 20, m_252907_() + 7, foreground, false);
            }
        }.selected(selected));
    }

    private void initAppearance() {
        // Swatch colours for themes 0..3, laid out as a 2x2 grid of 122px buttons.
        int[] colors = {0xFF176B48, 0xFF174C9B, 0xFF784A2D, 0xFFF2F4EF};
        for (int i = 0; i < 4; i++) {
            int value = i;
            colorChoice(left + 20 + i % 2 * 130, top + 96 + i / 2 * 26, 122,
                    "theme." + i, colors[i], theme == i, () -> theme = value);
        }
        for (int i = 0; i < 4; i++) {
            int value = i;
            choice(left + 20 + i * 65, top + 183, 59, text("ink." + i), design.ink() == i,
                    () -> updateDesign(design.rows(), design.alignment(), design.textSize(), value, design.frame(),
                            design.bold(), design.leftArrows(), design.dividers()));
        }
        for (int i = 0; i < 3; i++) {
            int value = i;
            choice(left + 20 + i * 86, top + 225, 80, text("frame." + i), design.frame() == i,
                    () -> updateDesign(design.rows(), design.alignment(), design.textSize(), design.ink(), value,
                            design.bold(), design.leftArrows(), design.dividers()));
        }
        choice(left + 20, top + 267, 122, text(design.bold() ? "bold.on" : "bold.off"), design.bold(),
                () -> updateDesign(design.rows(), design.alignment(), design.textSize(), design.ink(), design.frame(),
                        !design.bold(), design.leftArrows(), design.dividers()));
        choice(left + 150, top + 267, 122, text(design.dividers() ? "dividers.on" : "dividers.off"), design.dividers(),
                () -> updateDesign(design.rows(), design.alignment(), design.textSize(), design.ink(), design.frame(),
                        design.bold(), design.leftArrows(), !design.dividers()));
    }

    private void initLayout() {
        for (int i = 0; i < 3; i++) {
            int preset = i;
            // Templates are never shown as selected; picking one replaces the whole design.
            choice(left + 20 + i * 86, top + 96, 80, text("template." + i), false, () -> {
                if (preset == 0) {
                    design = RoadSignDesign.DEFAULT;
                } else if (preset == 1) {
                    design = new RoadSignDesign(3, 1, 110, 0, 1, true, false, true);
                } else {
                    design = new RoadSignDesign(2, 0, 125, 0, 1, false, true, false);
                }
            });
        }
        // Row count choices run from 1 to 3 on highway signs and 1 to 2 on other kinds.
        int count = sign.kind() == RoadInformationSignBlock.Kind.HIGHWAY ? 3 : 2;
        for (int i = 1; i <= count; i++) {
            int value = i;
            choice(left + 20 + (i - 1) * 86, top + 141, 80,
                    Component.m_237110_(KEY + "rows.value", i),
                    design.visibleRows(sign.kind() == RoadInformationSignBlock.Kind.HIGHWAY) == i,
                    () -> updateDesign(value, design.alignment(), design.textSize(), design.ink(), design.frame(),
                            design.bold(), design.leftArrows(), design.dividers()));
        }
        for (int i = 0; i < 3; i++) {
            int value = i;
            choice(left + 20 + i * 86, top + 186, 80, text("align." + i), design.alignment() == i,
                    () -> updateDesign(design.rows(), value, design.textSize(), design.ink(), design.frame(),
                            design.bold(), design.leftArrows(), design.dividers()));
        }
        // Each click changes textSize by 5, for example from 110 to 105.
        choice(left + 20, top + 231, 34, Component.m_237113_("−"), false,
                () -> updateDesign(design.rows(), design.alignment(), design.textSize() - 5, design.ink(),
                        design.frame(), design.bold(), design.leftArrows(), design.dividers()));
        // Display-only button with an empty action showing the current size, for example "110%";
        // its f_93623_ is set false.
        m_142416_(new TEButton(left + 60, top + 231, 172, 22, Component.m_237113_(design.textSize() + "%"), b -> {
        })).f_93623_ = false;
        choice(left + 238, top + 231, 34, Component.m_237113_("+"), false,
                () -> updateDesign(design.rows(), design.alignment(), design.textSize() + 5, design.ink(),
                        design.frame(), design.bold(), design.leftArrows(), design.dividers()));
        choice(left + 20, top + 273, 122, text("arrows.left"), design.leftArrows(),
                () -> updateDesign(design.rows(), design.alignment(), design.textSize(), design.ink(), design.frame(),
                        design.bold(), true, design.dividers()));
        choice(left + 150, top + 273, 122, text("arrows.right"), !design.leftArrows(),
                () -> updateDesign(design.rows(), design.alignment(), design.textSize(), design.ink(), design.frame(),
                        design.bold(), false, design.dividers()));
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float tick) {
        beginWindow(g);
        TEPanel.draw(g, left + 12, top + 74, 276, 228);
        TEPanel.draw(g, previewX, top + 74, previewWidth, 228);
        if (sign.kind() == RoadInformationSignBlock.Kind.VARIABLE_SPEED) {
            label(g, "speed", 82);
            label(g, "speed.presets", 139);
            label(g, "screen.title", 219);
        } else if (tab == 0) {
            int count = design.visibleRows(sign.kind() == RoadInformationSignBlock.Kind.HIGHWAY);
            for (int i = 0; i < count; i++) {
                g.m_280614_(f_96547_, Component.m_237110_(KEY + "destination", i + 1),
                        left + 20, top + 79 + i * 70, 0xFFC3CDCE, false);
            }
        } else if (tab == 1) {
            label(g, "background", 82);
            label(g, "ink.title", 168);
            label(g, "frame.title", 211);
            label(g, "details", 253);
        } else {
            label(g, "template.title", 82);
            label(g, "rows.title", 127);
            label(g, "align.title", 172);
            label(g, "size.title", 217);
            label(g, "arrows.title", 259);
        }
        g.m_280614_(f_96547_, text("live_preview"), previewX + 12, top + 83, 0xFFF2C45C, false);
        g.m_280262_();
        g.m_280168_().m_85836_();
        // The sign is fitted into a (previewWidth - 24) by 194 box and centred. Example:
        // previewWidth 272 and a 200 by 100 sign give scale min(248 / 200, 194 / 100) = 1.24, a
        // left offset of (272 - 248) / 2 = 12 and a top of top + 99 + (194 - 124) / 2 = top + 134.
        previewScale = Math.min((previewWidth - 24.0F) / RoadSignGraphics.width(sign.kind()),
                194.0F / RoadSignGraphics.height(sign.kind()));
        previewLeft = previewX + (previewWidth - RoadSignGraphics.width(sign.kind()) * previewScale) / 2.0F;
        previewTop = top + 99 + (194.0F - RoadSignGraphics.height(sign.kind()) * previewScale) / 2.0F;
        g.m_280168_().m_252880_(previewLeft, previewTop, 150);
        g.m_280168_().m_85841_(previewScale, previewScale, 1);
        // The preview draws the edited copies, not the block entity, so changes show before
        // anything is sent.
        new RoadSignGraphics(g.m_280168_(), g.m_280091_(), f_96547_, LightTexture.f_173040_)
                .draw(sign.kind(), lines, arrows, "", theme, speed, enabled, design);
        g.m_280262_();
        g.m_280168_().m_85849_();
        // The popup backdrop is drawn at z 300, below its option buttons at z 301.
        if (panelMenuRow >= 0) {
            g.m_280168_().m_85836_();
            g.m_280168_().m_252880_(0, 0, 300);
            TEPanel.draw(g, panelMenuX, panelMenuY, PANEL_MENU_WIDTH, PANEL_MENU_HEIGHT);
            g.m_280168_().m_85849_();
        }
        finishWindow(g, mx, my, tick);
    }

    @Override
    public boolean m_6375_(double x, double y, int button) {
        // While the popup is open, a click inside an option goes to that option; any other click
        // closes the popup and is consumed.
        if (panelMenuRow >= 0) {
            double px = editorCoordinate(x);
            double py = editorCoordinate(y);
            for (TEButton choice : panelChoices) {
                if (choice.m_5953_(px, py)) {
                    return choice.m_6375_(px, py, button);
                }
            }
            closePanelMenu();
            return true;
        }
        // A left click on the preview of a non-speed sign maps into sign units by undoing the
        // translate and scale used in render.
        if (button == 0 && sign.kind() != RoadInformationSignBlock.Kind.VARIABLE_SPEED && previewScale > 0.0F) {
            double px = (editorCoordinate(x) - previewLeft) / previewScale;
            double py = (editorCoordinate(y) - previewTop) / previewScale;
            // Rows span the sign height minus a 12-unit top and 10-unit bottom margin. Example:
            // height 100 and 2 rows give 39-unit bands, so py = 60 selects (60 - 12) / 39 = row 1.
            float first = 12;
            int count = design.visibleRows(sign.kind() == RoadInformationSignBlock.Kind.HIGHWAY);
            if (px >= 0 && px < RoadSignGraphics.width(sign.kind()) && py >= first
                    && py < RoadSignGraphics.height(sign.kind()) - 10) {
                selectedRow = Math.min(count - 1, (int) ((py - first)
                        / ((RoadSignGraphics.height(sign.kind()) - first - 10.0F) / count)));
                // The tab switches to content and the editor is refreshed before fields is
                // indexed, so the row's text box exists.
                tab = 0;
                refreshEditor();
                m_7522_(fields[selectedRow]);
                return true;
            }
        }
        return super.m_6375_(x, y, button);
    }

    @Override
    public boolean m_7933_(int key, int scanCode, int modifiers) {
        if (panelMenuRow >= 0) {
            // While the popup is open, every key is consumed: 256 closes it; 265, 264 and 258 move
            // between options; 257, 335 and 32 press the current option.
            if (key == 256) {
                closePanelMenu();
                return true;
            }
            if (key == 265 || key == 264 || key == 258) {
                int index = panelChoices.indexOf(m_7222_());
                // && binds tighter than ||, so the direction is -1 for key 265, or for 258 when
                // m_96638_ is true. If no option is current, indexOf gives -1, so moving forward
                // lands on option 0 and moving back on floorMod(-2, 5) = 3.
                int direction = key == 265 || key == 258 && m_96638_() ? -1 : 1;
                m_7522_(panelChoices.get(Math.floorMod(index + direction, panelChoices.size())));
                return true;
            }
            if (key == 257 || key == 335 || key == 32) {
                int index = panelChoices.indexOf(m_7222_());
                if (index >= 0) {
                    panelChoices.get(index).m_5691_();
                }
                return true;
            }
            return true;
        }
        return super.m_7933_(key, scanCode, modifiers);
    }

    @Override
    public void m_86600_() {
        // Null entries are skipped: rows beyond the visible count and non-speed signs leave them
        // unset.
        for (EditBox field : fields) {
            if (field != null) {
                field.m_94120_();
            }
        }
        if (speedInput != null) {
            speedInput.m_94120_();
        }
    }

    @Override
    public void m_7379_() {
        // saved is set before sending so repeated close calls send once; after a discard nothing
        // is sent, but the superclass close still runs in both cases.
        if (!saved && !discard) {
            saved = true;
            ModNetworkManager.UPDATE_ROAD_INFORMATION_SIGN.send(NetworkDirection.toServer(),
                    new RoadInformationSignPacket(sign.m_58899_(), lines, arrows, "", theme, speed, enabled, design));
        }
        super.m_7379_();
    }
}
