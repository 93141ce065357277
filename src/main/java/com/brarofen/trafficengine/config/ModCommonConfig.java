/*
 * Builds the common config spec once, in the static initializer. It defines four road salt values
 * under a "road_salt" section, and the handles can be read wherever the values are needed.
 * CrossPlatformImpl registers SPEC as a COMMON config.
 */
package com.brarofen.trafficengine.config;

import net.minecraftforge.common.ForgeConfigSpec;

/** Common (server-wide) settings, saved as trafficengine-common.toml. */
public final class ModCommonConfig {
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.IntValue ROAD_SALT_SPEED;
    public static final ForgeConfigSpec.IntValue ROAD_SALT_RANGE;
    public static final ForgeConfigSpec.IntValue ROAD_SALT_PRESERVATION;
    public static final ForgeConfigSpec.BooleanValue ROAD_SALT_DAMAGE;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        // push and pop put the four keys inside the road_salt section, for example
        // road_salt.speed.
        builder.push("road_salt");
        ROAD_SALT_SPEED = builder.comment("Slowness of road salt: a larger value melts snow and ice less often.")
                .defineInRange("speed", 100, 1, 10000);
        ROAD_SALT_RANGE = builder.comment("How far road salt reaches, in blocks.")
                .defineInRange("range", 2, 0, 8);
        ROAD_SALT_PRESERVATION = builder.comment("How long road salt lasts: a larger value wears it more slowly; -1 never wears it.")
                .defineInRange("preservation", 8, -1, 1000);
        ROAD_SALT_DAMAGE = builder.comment("Whether road salt damages soil and plants nearby.")
                .define("damage", true);
        builder.pop();
        SPEC = builder.build();
    }

    private ModCommonConfig() {
    }
}
