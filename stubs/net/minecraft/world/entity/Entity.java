// Stand-in for Minecraft's Entity: id, level, position, ground and sprint flags; no physics.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class Entity {
    private final Level level;
    private final UUID uuid;
    private double x;
    private double y;
    private double z;
    /**
     * Starts on the ground, while Minecraft's entities start with this flag false.
     */
    private boolean onGround = true;
    private boolean sprinting;

    public Entity(Level level, UUID uuid) {
        this.level = level;
        this.uuid = uuid;
        // Joins the level on construction, whereas Minecraft adds entities to a level separately.
        level.entities.add(this);
    }

    public UUID m_20148_() {
        return uuid;
    }

    public Level m_9236_() {
        return level;
    }

    public boolean m_20096_() {
        return onGround;
    }

    public void m_6853_(boolean onGround) {
        this.onGround = onGround;
    }

    public boolean m_20142_() {
        return sprinting;
    }

    public void m_6858_(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public boolean m_5833_() {
        return false;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** A 0.6 x 1.8 box standing at the entity's position. */
    public AABB m_20191_() {
        return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3);
    }

    public DamageSources m_269291_() {
        return new DamageSources();
    }

    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }
}
