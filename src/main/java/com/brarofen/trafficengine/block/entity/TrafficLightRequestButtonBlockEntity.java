/*
 * Keeps a request button's link to a controller position and forwards presses to it. activate asks
 * the controller to mark a request. On each server tick, an ACTIVATED button is switched off once
 * the controller no longer reports a request or can't be found there. The controller is looked up
 * by position every time, so a removed or replaced block counts as unlinked. The position is saved
 * as a long under "controller" and left out when unlinked.
 */
package com.brarofen.trafficengine.block.entity;

import com.brarofen.trafficengine.block.TrafficLightRequestButtonBlock;
import com.brarofen.trafficengine.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** A request button linked to a controller, which it asks for a cycle. */
public class TrafficLightRequestButtonBlockEntity extends BlockEntity {
    /**
     * Null when unlinked. It stays set even when no controller stands at the position.
     */
    private BlockPos controller;

    public TrafficLightRequestButtonBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.TRAFFIC_LIGHT_REQUEST_BUTTON_BLOCK_ENTITY.get(), pos, state);
    }

    /** ACTIVATED goes off once the controller has served the request, or is gone. */
    public static void tick(Level level, BlockPos pos, BlockState state, TrafficLightRequestButtonBlockEntity be) {
        // The client never runs this, and idle buttons return here after one state lookup.
        if (level.f_46443_ || !state.m_61143_(TrafficLightRequestButtonBlock.ACTIVATED)) return;
        TrafficLightControllerBlockEntity controller = be.controller();
        if (controller == null || !controller.isRequested()) {
            // After this write the button's state has ACTIVATED false, so later ticks return at
            // the first check until it is pressed again.
            level.m_46597_(pos, state.m_61124_(TrafficLightRequestButtonBlock.ACTIVATED, false));
        }
    }

    private TrafficLightControllerBlockEntity controller() {
        // Null unless a level is attached and the block entity at the stored position is a
        // controller.
        return controller != null && f_58857_ != null && f_58857_.m_7702_(controller) instanceof TrafficLightControllerBlockEntity c ? c : null;
    }

    /** Null unlinks. */
    public void setController(BlockPos controller) {
        this.controller = controller;
        // Only marks the entity for saving. This class extends BlockEntity, not SyncedBlockEntity,
        // so it has no notifyUpdate to call.
        m_6596_();
    }

    public boolean isValidLinked() {
        return controller() != null;
    }

    /** Marks a request on the linked controller; true when it took it. */
    public boolean activate() {
        TrafficLightControllerBlockEntity controller = controller();
        // False both without a controller and when the controller refuses, which it does when its
        // first schedule has no phases.
        return controller != null && controller.request();
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // A missing key loads as unlinked, matching the save side, which writes nothing for null.
        controller = tag.m_128441_("controller") ? BlockPos.m_122022_(tag.m_128454_("controller")) : null;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        if (controller != null) tag.m_128356_("controller", controller.m_121878_());
    }
}
