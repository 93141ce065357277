package com.brarofen.trafficengine.block.data;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Boxes turned by 45°, which no box can hold, covered by 1 px strips. */
public final class DiagonalVoxelShapes {
    private static final double STEP = 1 / 16.0;
    private static final double COS = Math.sqrt(0.5);

    private DiagonalVoxelShapes() {
    }

    /**
     * Turns every box 45° clockwise seen from above (north towards east) about the block centre.
     * Each turned box is cut into strips 1 px wide along x; a strip spans the z range the turned
     * box covers within it.
     */
    public static VoxelShape rotateClockwise45(VoxelShape shape) {
        VoxelShape result = Shapes.m_83040_();
        for (AABB box : shape.m_83299_()) {
            double[] cx = {box.f_82288_, box.f_82291_, box.f_82291_, box.f_82288_};
            double[] cz = {box.f_82290_, box.f_82290_, box.f_82293_, box.f_82293_};
            double[] xs = new double[4];
            double[] zs = new double[4];
            double minX = Double.MAX_VALUE;
            double maxX = -Double.MAX_VALUE;
            for (int i = 0; i < 4; i++) {
                xs[i] = 0.5 + (cx[i] - cz[i]) * COS;
                zs[i] = 0.5 + (cx[i] + cz[i] - 1) * COS;
                minX = Math.min(minX, xs[i]);
                maxX = Math.max(maxX, xs[i]);
            }
            for (double a = minX; a < maxX - 1e-6; a += STEP) {
                double b = Math.min(a + STEP, maxX);
                double minZ = Double.MAX_VALUE;
                double maxZ = -Double.MAX_VALUE;
                for (int i = 0; i < 4; i++) {
                    int j = (i + 1) % 4;
                    if (xs[i] >= a && xs[i] <= b) {
                        minZ = Math.min(minZ, zs[i]);
                        maxZ = Math.max(maxZ, zs[i]);
                    }
                    for (double x : new double[]{a, b}) {
                        if (xs[i] != xs[j] && (xs[i] - x) * (xs[j] - x) <= 0) {
                            double z = zs[i] + (x - xs[i]) * (zs[j] - zs[i]) / (xs[j] - xs[i]);
                            minZ = Math.min(minZ, z);
                            maxZ = Math.max(maxZ, z);
                        }
                    }
                }
                if (maxZ > minZ) result = Shapes.m_83110_(result, Shapes.m_83048_(a, box.f_82289_, minZ, b, box.f_82292_, maxZ));
            }
        }
        return result.m_83296_();
    }
}
