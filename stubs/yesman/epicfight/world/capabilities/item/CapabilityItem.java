// Stand-in for Epic Fight's item capability, with Epic Fight's weapon categories.
package yesman.epicfight.world.capabilities.item;

public class CapabilityItem {
    private final WeaponCategory category;

    protected CapabilityItem(Builder builder) {
        this.category = builder.category;
    }

    public WeaponCategory getWeaponCategory() {
        return category;
    }

    public static Builder builder() {
        return new Builder();
    }

    public enum WeaponCategories implements WeaponCategory {
        NOT_WEAPON, AXE, FIST, GREATSWORD, HOE, PICKAXE, SHOVEL, SWORD, UCHIGATANA, SPEAR, TACHI, TRIDENT,
        LONGSWORD, DAGGER, SHIELD, RANGED
    }

    public static class Builder {
        private WeaponCategory category = WeaponCategories.NOT_WEAPON;

        public Builder category(WeaponCategory category) {
            this.category = category;
            return this;
        }

        public CapabilityItem build() {
            return new CapabilityItem(this);
        }
    }
}
