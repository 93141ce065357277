/*
 * Draws a close button whose label is a 16-pixel cancel icon instead of text, tinted reddish when
 * both `f_93623_` and `m_198029_()` hold and grey otherwise. When the pose matrix carries a scale,
 * the icon is drawn in unscaled space at the button's scaled centre, so it keeps its native pixel
 * size.
 */
package com.brarofen.trafficengine.client.gui.components;

import com.brarofen.trafficengine.client.ModGuiIcons;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.network.chat.CommonComponents;

import org.joml.Matrix4f;

public class TECloseButton extends TEButton {

    public TECloseButton(int x, int y, int width, int height, Button.OnPress action) {
        super(x, y, width, height, CommonComponents.f_130656_, action);
        m_257544_(Tooltip.m_257550_(CommonComponents.f_130656_));
    }

    @Override
    protected void renderLabel(GuiGraphics g, int foreground) {
        int color = this.f_93623_ && m_198029_() ? 0xFFE38D83 : 0xFFC3CDCE;
        Matrix4f m = g.m_280168_().m_85850_().m_252922_();
        float scaleX = m.m00();
        float scaleY = m.m11();

        // With a scale of exactly 1 the icon is centred in the button's own coordinates; for
        // example, a 20-wide button places it 2 pixels in.
        if (scaleX == 1.0F && scaleY == 1.0F) {
            TEWorkbenchIcons.draw(g, ModGuiIcons.CANCEL, m_252754_() + (m_5711_() - 16) / 2, m_252907_() + (m_93694_() - 16) / 2, color);
            return;
        }

        // Undo the current scale so the icon is drawn at its native pixel size, centred on the button
        float translateX = m.m30();
        float translateY = m.m31();
        // Maps the button centre through the matrix scale and translation, then subtracts half the
        // icon; for example, centre 50, scale 2 and translate 10 give 102.
        int actualX = Math.round((m_252754_() + m_5711_() / 2.0F) * scaleX + translateX) - 8;
        int actualY = Math.round((m_252907_() + m_93694_() / 2.0F) * scaleY + translateY) - 8;

        g.m_280168_().m_85836_();
        try {
            // Translating by -t/s and then scaling by 1/s cancels the scale and translation read
            // above, so `actualX` and `actualY` act as plain pixel coordinates.
            g.m_280168_().m_252880_(-translateX / scaleX, -translateY / scaleY, 0.0F);
            g.m_280168_().m_85841_(1.0F / scaleX, 1.0F / scaleY, 1.0F);
            TEWorkbenchIcons.draw(g, ModGuiIcons.CANCEL, actualX, actualY, color);
        } finally {
            // Popping in `finally` keeps the pose stack balanced even if drawing throws.
            g.m_280168_().m_85849_();
        }
    }
}
