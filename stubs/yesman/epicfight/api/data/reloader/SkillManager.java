// Stand-in for Epic Fight's skill registry.
package yesman.epicfight.api.data.reloader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import yesman.epicfight.skill.Skill;

public class SkillManager {
    private static final Map<String, Skill> SKILLS = new ConcurrentHashMap<>();

    public static void register(Skill skill) {
        SKILLS.put(skill.getRegistryName().toString(), skill);
    }

    public static Skill getSkill(String id) {
        return SKILLS.get(id);
    }
}
