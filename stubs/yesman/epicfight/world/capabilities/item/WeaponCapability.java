// Stand-in for Epic Fight's WeaponCapability: keeps the style combos and living motions it is given.
package yesman.epicfight.world.capabilities.item;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.api.animation.LivingMotion;
import yesman.epicfight.api.animation.types.BasicAttackAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;

public class WeaponCapability extends CapabilityItem {
    public final Map<Style, List<AnimationAccessor<?>>> combos;
    public final Map<Style, Map<LivingMotion, AnimationAccessor<?>>> livingMotions;

    protected WeaponCapability(Builder builder) {
        super(builder);
        this.combos = builder.combos;
        this.livingMotions = builder.livingMotions;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder extends CapabilityItem.Builder {
        private final Map<Style, List<AnimationAccessor<?>>> combos = new HashMap<>();
        private final Map<Style, Map<LivingMotion, AnimationAccessor<?>>> livingMotions = new HashMap<>();

        @SafeVarargs
        public final Builder newStyleCombo(Style style, AnimationAccessor<? extends BasicAttackAnimation>... combo) {
            combos.put(style, Arrays.asList(combo));
            return this;
        }

        public Builder livingMotionModifier(Style style, LivingMotion motion,
                                            AnimationAccessor<? extends StaticAnimation> animation) {
            livingMotions.computeIfAbsent(style, s -> new HashMap<>()).put(motion, animation);
            return this;
        }

        @Override
        public CapabilityItem build() {
            return new WeaponCapability(this);
        }
    }
}
