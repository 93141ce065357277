// Host stand-in (Minecraft): plain replacement written from the mod's callers.
package net.minecraft.world.entity;

import javax.annotation.Nullable;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private float health = 20.0F;
    @Nullable private DamageSource lastDamageSource;

    protected LivingEntity(Level level) { super(level); }

    public abstract ItemStack m_6844_(EquipmentSlot slot);
    public abstract void m_8061_(EquipmentSlot slot, ItemStack stack);
    public ItemStack m_21120_(InteractionHand hand) { return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    public void m_21008_(InteractionHand hand, ItemStack stack) { m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }
    public ItemStack m_21205_() { return m_21120_(InteractionHand.MAIN_HAND); }
    public ItemStack m_21206_() { return m_21120_(InteractionHand.OFF_HAND); }
    public float m_21223_() { return health; }
    @Nullable public DamageSource m_21225_() { return lastDamageSource; }

    /**
     * Health drops by the raw amount, without the game's armour, effects or brief immunity after a
     * hit; at zero health further hits return false.
     */
    @Override public boolean m_6469_(DamageSource source, float amount) {
        if (health <= 0.0F) return false;
        health = Math.max(0.0F, health - amount);
        lastDamageSource = source;
        return true;
    }
}
