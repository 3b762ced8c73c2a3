// Stand-in for FML's RegistryDelegate: a block's or item's entry in its registry, read by name.
package cpw.mods.fml.common.registry;

import net.minecraft.util.RegistryNamespaced;

public interface RegistryDelegate<T> {
    String name();

    final class Delegate<T> implements RegistryDelegate<T> {
        private final T object;
        private final RegistryNamespaced registry;

        public Delegate(T object, RegistryNamespaced registry) {
            this.object = object;
            this.registry = registry;
        }

        @Override
        public String name() {
            return registry.func_148750_c(object);
        }
    }
}
