/*
 * Animates a boom barrier's arm between closed (0) and open (1) and caches its render culling
 * bounds. When the block state changes, the setter override records where the arm currently is,
 * the new target and the game tick of the change. progress then eases from that start toward the
 * target over 12 ticks and snaps to the target once done. The bounds are rebuilt only when facing
 * or length changes.
 */
package com.brarofen.trafficengine.block.entity;

import com.brarofen.trafficengine.block.BoomBarrierBlock;
import com.brarofen.trafficengine.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class BoomBarrierBlockEntity extends BlockEntity {

    /**
     * Start value of the current animation; equal to target whenever no animation is running.
     */
    private float from;
    private float target;
    /**
     * Game tick at which target last changed; only read while from differs from target.
     */
    private long changedAt;

    // Render culling bounds, computed from the block state and recomputed when facing or length change.
    private AABB renderBounds;

    public BoomBarrierBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntities.BOOM_BARRIER_BLOCK_ENTITY.get(), pos, blockState);
        this.renderBounds = BoomBarrierBlock.renderBounds(pos, blockState);
        var open = blockState.m_61143_(BoomBarrierBlock.OPEN);
        // A freshly created entity starts at rest in its state's position, so it does not animate
        // on load.
        this.from = this.target = open ? 1 : 0;
    }

    /**
     * Render-time progress, interpolated across the animation duration using the elapsed
     * time since the open state last changed.
     */
    public float progress(float partialTicks) {
        if (this.f_58857_ == null || this.from == this.target) return this.target;
        float animDuration = 12f;
        // Example: a change at tick 100 rendered at tick 106 with partialTicks 0 gives t = 6 / 12
        // = 0.5, which the easing below maps to 0.5.
        float t = (this.f_58857_.m_46467_() - this.changedAt + partialTicks) / animDuration;
        t = Mth.m_14036_(t, 0f, 1f);
        if (t >= 1f) {
            // Collapsing from onto target makes later calls take the early return above.
            this.from = this.target;
            return this.target;
        }
        // smoothstep easing
        float e = t * t * (3 - 2 * t);
        return Mth.m_14179_(e, this.from, this.target);
    }

    @Override
    public AABB getRenderBoundingBox() {
        return this.renderBounds;
    }

    @Override
    public void m_155250_(BlockState pState) {
        // The current block state is still the old one here, so facing and length can be compared
        // before super stores the new state.
        if (this.renderBounds != null && pState.m_61138_(BoomBarrierBlock.FACING)
                && (this.m_58900_().m_61143_(BoomBarrierBlock.FACING) != pState.m_61143_(BoomBarrierBlock.FACING)
                || BoomBarrierBlock.length(this.m_58900_()) != BoomBarrierBlock.length(pState))
        ) {
            this.renderBounds = BoomBarrierBlock.renderBounds(this.f_58858_, pState);
        }
        
        if (pState.m_61138_(BoomBarrierBlock.OPEN)) {
            var open = pState.m_61143_(BoomBarrierBlock.OPEN);
            var t = open ? 1f : 0f;
            if (this.f_58857_ == null) {
                this.from = this.target = t;
            } else if (t != this.target) {
                // Starting from the eased value lets a reversal mid-swing continue from the arm's
                // current position instead of jumping.
                this.from = this.progress(0);
                this.target = t;
                this.changedAt = this.f_58857_.m_46467_();
            }
        }
        super.m_155250_(pState);
    }

}
