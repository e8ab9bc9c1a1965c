// Stand-in for Epic Fight's Style, a weapon's way of being held.
package yesman.epicfight.world.capabilities.item;

public interface Style {
}
