// Stand-in for Epic Fight's SkillContainer: the skill held in a slot, cast on request while ready.
package yesman.epicfight.skill;

import net.minecraft.network.FriendlyByteBuf;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;

public class SkillContainer {
    public boolean ready = true;
    private final Skill skill;

    public SkillContainer(Skill skill) {
        this.skill = skill;
    }

    public Skill getSkill() {
        return skill;
    }

    public boolean requestCasting(ServerPlayerPatch executor, FriendlyByteBuf args) {
        if (!ready || skill == null) return false;
        skill.casts++;
        return true;
    }
}
