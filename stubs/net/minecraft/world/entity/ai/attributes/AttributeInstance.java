// Stand-in for Minecraft's AttributeInstance: the value is the base times each (MULTIPLY_TOTAL) modifier.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
    private double base;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();

    public AttributeInstance(double base) {
        this.base = base;
    }

    public void m_22100_(double base) {
        this.base = base;
    }

    public void m_22118_(AttributeModifier modifier) {
        // A repeated id replaces the modifier, whereas Minecraft throws IllegalArgumentException.
        modifiers.put(modifier.id(), modifier);
    }

    public void m_22120_(UUID id) {
        modifiers.remove(id);
    }

    public double m_22135_() {
        double value = base;
        for (AttributeModifier m : modifiers.values()) value *= 1.0 + m.amount();
        return value;
    }
}
