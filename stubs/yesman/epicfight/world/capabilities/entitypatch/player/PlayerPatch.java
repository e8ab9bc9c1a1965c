// Stand-in for Epic Fight's PlayerPatch: mode, stamina (15 at most) and the skill slots.
package yesman.epicfight.world.capabilities.entitypatch.player;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.player.Player;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.SkillSlot;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public class PlayerPatch<T extends Player> extends LivingEntityPatch<T> {
    public enum PlayerMode { MINING, EPICFIGHT }

    public PlayerMode mode = PlayerMode.EPICFIGHT;
    public final Map<SkillSlot, SkillContainer> skills = new HashMap<>();
    private float stamina = 15.0F;

    public PlayerPatch(T original) {
        super(original);
    }

    public PlayerMode getPlayerMode() {
        return mode;
    }

    public float getStamina() {
        return stamina;
    }

    public void setStamina(float stamina) {
        this.stamina = Math.min(15.0F, stamina);
    }

    public boolean hasStamina(float amount) {
        return stamina >= amount;
    }

    public float getModifiedStaminaConsume(float amount) {
        return amount;
    }

    public SkillContainer getSkill(SkillSlot slot) {
        return skills.get(slot);
    }

    /** The game re-applies the held item's living motions here; nothing is animated in the stand-in. */
    public void modifyLivingMotionByCurrentItem() {
    }
}
