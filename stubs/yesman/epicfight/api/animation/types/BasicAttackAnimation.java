// Stand-in for Epic Fight's BasicAttackAnimation, a combo attack.
package yesman.epicfight.api.animation.types;

public class BasicAttackAnimation extends StaticAnimation {
    public BasicAttackAnimation(float totalTime) {
        super(totalTime);
    }
}
