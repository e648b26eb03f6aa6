// Stand-in for Forge's ModLoadingContext: the extension points that the mod registered.
package net.minecraftforge.fml;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

public final class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    /**
     * One map serves every mod here; Forge stores extension points on each mod's own container.
     */
    private final Map<Class<?>, Supplier<?>> extensionPoints = new HashMap<>();

    private ModLoadingContext() {
    }

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public <T extends Record & IExtensionPoint<T>> void registerExtensionPoint(Class<? extends IExtensionPoint<T>> point, Supplier<T> extension) {
        extensionPoints.put(point, extension);
    }

    @SuppressWarnings("unchecked")
    public <T extends Record & IExtensionPoint<T>> Optional<T> getExtensionPoint(Class<T> point) {
        return Optional.ofNullable((Supplier<T>) extensionPoints.get(point)).map(Supplier::get);
    }
}
