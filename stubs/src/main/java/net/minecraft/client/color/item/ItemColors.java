// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.client.color.item;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class ItemColors {
    private final Map<Item, ItemColor> f_92674_ = new HashMap<>();

    public void m_92689_(ItemColor color, ItemLike... items) {
        for (ItemLike item : items) f_92674_.put(item.m_5456_(), color);
    }

    public int m_92676_(ItemStack stack, int tintIndex) {
        ItemColor color = f_92674_.get(stack.m_41720_());
        return color == null ? -1 : color.m_92671_(stack, tintIndex);
    }
}
