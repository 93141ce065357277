// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.world.item.enchantment;

import net.minecraft.nbt.ListTag;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class EnchantmentHelper {
    /** hasFrostWalker: the boots carry frost_walker in their "Enchantments" list. */
    public static boolean m_44938_(LivingEntity entity) { return level(entity.m_6844_(EquipmentSlot.FEET), "minecraft:frost_walker") > 0; }

    private static int level(ItemStack stack, String id) {
        if (stack.m_41783_() == null) return 0;
        ListTag list = stack.m_41783_().m_128437_("Enchantments", 10);
        for (int i = 0; i < list.size(); i++)
            if (list.m_128728_(i).m_128461_("id").equals(id)) return list.m_128728_(i).m_128451_("lvl");
        return 0;
    }
}
