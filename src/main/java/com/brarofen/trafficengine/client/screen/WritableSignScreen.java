/*
 * Edits the text lines of one writable sign. The constructor copies each line's text into lines.
 * initEditor makes one edit box per line, and each box writes its changes back into lines through
 * its responder. m_7379_ sends the sign's position and lines once. There is no discard, so every
 * close sends.
 */
package com.brarofen.trafficengine.client.screen;

import com.brarofen.trafficengine.block.entity.WritableTrafficSignBlockEntity;
import com.brarofen.trafficengine.client.gui.ScaledTrafficEngineScreen;
import com.brarofen.trafficengine.client.gui.components.TEButton;
import com.brarofen.trafficengine.client.gui.components.TEEditBox;
import com.brarofen.trafficengine.network.NetworkDirection;
import com.brarofen.trafficengine.network.packets.cts.WritableSignPacket;
import com.brarofen.trafficengine.registry.ModNetworkManager;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;

/** One field per sign line; the lines go to the server once, when the screen closes. */
public class WritableSignScreen extends ScaledTrafficEngineScreen {
    private final WritableTrafficSignBlockEntity sign;
    private final String[] lines;
    /**
     * Stops a second packet if m_7379_ is called again.
     */
    private boolean sent;

    public WritableSignScreen(WritableTrafficSignBlockEntity sign) {
        super(Component.m_237115_("gui.trafficengine.writable_sign.title"));
        this.sign = sign;
        lines = new String[sign.getLineCount()];
        for (int i = 0; i < lines.length; i++) lines[i] = sign.getText(i);
    }

    @Override
    protected void initEditor() {
        // The window grows 30 per line. For example, 4 lines give a height of 216.
        layoutWindow(320, 96 + lines.length * 30);
        addCloseButton();
        for (int i = 0; i < lines.length; i++) {
            int row = i;
            EditBox box = m_142416_(new TEEditBox(f_96547_, left + 20, top + 52 + i * 30, windowWidth - 40, 20,
                    Component.m_237110_("gui.trafficengine.writable_sign.line", i + 1)));
            box.m_94199_(WritableTrafficSignBlockEntity.MAX_LENGTH);
            box.m_94144_(lines[i]);
            // row is captured per box, so each box updates only its own entry.
            box.m_94151_(value -> lines[row] = value);
            // The first line's box is the one passed to m_264313_.
            if (i == 0) m_264313_(box);
        }
        // Done only closes the screen; the send happens in m_7379_.
        m_142416_(new TEButton(left + windowWidth - 106, top + windowHeight - 30, 90, 22, Component.m_237115_("gui.done"), b -> m_7379_()).primary());
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        beginWindow(g);
        finishWindow(g, mouseX, mouseY, partialTick);
    }

    @Override
    public void m_7379_() {
        if (!sent) {
            sent = true;
            ModNetworkManager.UPDATE_WRITABLE_SIGN.send(NetworkDirection.toServer(), new WritableSignPacket(sign.m_58899_(), lines));
        }
        super.m_7379_();
    }
}
