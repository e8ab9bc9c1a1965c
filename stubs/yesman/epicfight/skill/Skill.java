// Stand-in for an Epic Fight skill: its registry name and how often it was cast.
package yesman.epicfight.skill;

import net.minecraft.resources.ResourceLocation;

public class Skill {
    public int casts;
    private final ResourceLocation registryName;

    public Skill(ResourceLocation registryName) {
        this.registryName = registryName;
    }

    public ResourceLocation getRegistryName() {
        return registryName;
    }
}
