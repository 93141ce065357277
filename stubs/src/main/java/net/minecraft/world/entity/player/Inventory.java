// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.world.entity.player;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/** Slots 0-35 main (0-8 hotbar), 36-39 armour, 40 offhand. */
public class Inventory implements Container {
    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35975_ = NonNullList.m_122780_(4, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35976_ = NonNullList.m_122780_(1, ItemStack.f_41583_);
    private final List<NonNullList<ItemStack>> compartments = List.of(f_35974_, f_35975_, f_35976_);
    public int f_35977_;
    public final Player f_35978_;

    public Inventory(Player player) { f_35978_ = player; }

    public ItemStack m_36056_() { return f_35977_ >= 0 && f_35977_ < 9 ? f_35974_.get(f_35977_) : ItemStack.f_41583_; }

    /** add: merges into matching stacks (selected, offhand, then main), then fills free main slots; true if anything went in. */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        int before = stack.m_41613_();
        if (stack.m_41753_()) {
            merge(f_35974_, f_35977_, stack);
            merge(f_35976_, 0, stack);
            for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) merge(f_35974_, i, stack);
        }
        for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) {
            if (!f_35974_.get(i).m_41619_()) continue;
            int n = Math.min(stack.m_41613_(), stack.m_41741_());
            f_35974_.set(i, stack.m_255036_(n));
            stack.m_41774_(n);
        }
        // In the game, creative mode zeroes whatever is left over even after part of the stack
        // went in, and survival returns false whenever some is left over; here creative zeroes
        // only an untouched stack, and a partial fit returns true.
        if (stack.m_41613_() == before && f_35978_.m_7500_()) stack.m_41764_(0);
        else if (stack.m_41613_() == before) return false;
        m_6596_();
        return true;
    }

    private static void merge(NonNullList<ItemStack> list, int slot, ItemStack stack) {
        if (slot < 0 || slot >= list.size()) return;
        ItemStack held = list.get(slot);
        if (held.m_41619_() || !ItemStack.m_150942_(held, stack)) return;
        int n = Math.min(stack.m_41613_(), held.m_41741_() - held.m_41613_());
        if (n <= 0) return;
        held.m_41769_(n);
        stack.m_41774_(n);
    }

    @Override public int m_6643_() { return 41; }
    @Override public ItemStack m_8020_(int slot) {
        for (NonNullList<ItemStack> list : compartments) { if (slot < list.size()) return list.get(slot); slot -= list.size(); }
        return ItemStack.f_41583_;
    }
    @Override public void m_6836_(int slot, ItemStack stack) {
        for (NonNullList<ItemStack> list : compartments) { if (slot < list.size()) { list.set(slot, stack); return; } slot -= list.size(); }
    }
    /** setChanged: the stand-in has no inventory sync to schedule. */
    @Override public void m_6596_() {}
}
