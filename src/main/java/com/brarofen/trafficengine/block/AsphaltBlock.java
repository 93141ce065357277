/*
 * Base road block that records which road type it belongs to. The public constructor builds its
 * block properties from that type. Subclasses pass their own properties through the protected
 * constructor and can reuse the static properties helper to start from the same base.
 */
package com.brarofen.trafficengine.block;

import com.brarofen.trafficengine.block.data.RoadType;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

/** Unpainted road surface of one road type; the paint brush turns it into painted variants. */
public class AsphaltBlock extends Block {
    private final RoadType defaultRoadType;

    public AsphaltBlock(RoadType defaultRoadType) {
        this(defaultRoadType, properties(defaultRoadType));
    }

    protected AsphaltBlock(RoadType defaultRoadType, BlockBehaviour.Properties properties) {
        super(properties);
        this.defaultRoadType = defaultRoadType;
    }

    /**
     * Only CONCRETE picks a different map colour; every other road type shares one, and all types
     * get the same remaining settings.
     */
    protected static BlockBehaviour.Properties properties(RoadType type) {
        return BlockBehaviour.Properties.m_284310_()
                .m_284180_(type == RoadType.CONCRETE ? MapColor.f_283947_ : MapColor.f_283818_)
                .m_60978_(1.5F).m_60918_(SoundType.f_56742_).m_60999_();
    }

    public RoadType getDefaultRoadType() {
        return defaultRoadType;
    }
}
