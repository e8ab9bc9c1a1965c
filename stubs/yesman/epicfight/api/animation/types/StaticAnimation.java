// Stand-in for Epic Fight's StaticAnimation: only its length, which the game reads from the animation file.
package yesman.epicfight.api.animation.types;

public class StaticAnimation {
    private final float totalTime;

    public StaticAnimation(float totalTime) {
        this.totalTime = totalTime;
    }

    public float getTotalTime() {
        return totalTime;
    }
}
