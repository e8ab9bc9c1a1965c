// Stand-in for Epic Fight's EntityState: whether the entity may use a skill now.
package yesman.epicfight.api.animation.types;

public record EntityState(boolean canUseSkill) {
}
