// Stand-in for Epic Fight's OBBCollider: half sizes and a centre offset from the entity; rotation is
// not modelled, so the front is +z.
package yesman.epicfight.api.collider;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

public class OBBCollider extends Collider {
    private final double sizeX, sizeY, sizeZ, centerX, centerY, centerZ;

    public OBBCollider(double sizeX, double sizeY, double sizeZ, double centerX, double centerY, double centerZ) {
        this.sizeX = sizeX;
        this.sizeY = sizeY;
        this.sizeZ = sizeZ;
        this.centerX = centerX;
        this.centerY = centerY;
        this.centerZ = centerZ;
    }

    @Override
    protected AABB boxAround(Entity e) {
        double x = e.m_20185_() + centerX, y = e.m_20186_() + centerY, z = e.m_20189_() + centerZ;
        return new AABB(x - sizeX, y - sizeY, z - sizeZ, x + sizeX, y + sizeY, z + sizeZ);
    }
}
