// Stand-in for Epic Fight's AnimationManager: accessors built by mods when the registry event fires.
package yesman.epicfight.api.animation;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;
import yesman.epicfight.api.animation.types.StaticAnimation;

public class AnimationManager {
    public interface AnimationAccessor<A extends StaticAnimation> extends Supplier<A> {
    }

    /** Posted on the mod bus; each mod builds its animations in it. */
    public static class AnimationRegistryEvent extends Event {
        public void newBuilder(String modid, Consumer<AnimationBuilder> task) {
            task.accept(new AnimationBuilder(modid));
        }
    }

    public static class AnimationBuilder {
        private final String modid;

        AnimationBuilder(String modid) {
            this.modid = modid;
        }

        public <A extends StaticAnimation> AnimationAccessor<A> nextAccessor(String path,
                                                                             Function<AnimationAccessor<A>, A> factory) {
            Accessor<A> accessor = new Accessor<>(new ResourceLocation(modid, path));
            accessor.animation = factory.apply(accessor);
            return accessor;
        }
    }

    private static class Accessor<A extends StaticAnimation> implements AnimationAccessor<A> {
        private final ResourceLocation id;
        private A animation;

        Accessor(ResourceLocation id) {
            this.id = id;
        }

        @Override
        public A get() {
            return animation;
        }

        @Override
        public String toString() {
            return id.toString();
        }
    }
}
