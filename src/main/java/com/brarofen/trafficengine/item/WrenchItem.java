package com.brarofen.trafficengine.item;

import com.brarofen.trafficengine.recipe.IDamageableCraftingItem;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelReader;

/** The wrench: blocks react to it through the wrenches tag; crafting recipes keep it in the grid. */
public class WrenchItem extends Item implements IDamageableCraftingItem {
    public WrenchItem(Item.Properties properties) {
        super(properties);
    }

    /** Blocks turn or take apart on a sneaking wrench click, so it must still reach them. */
    @Override
    public boolean doesSneakBypassUse(ItemStack stack, LevelReader level, BlockPos pos, Player player) {
        return true;
    }
}
