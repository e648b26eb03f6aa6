// Stand-in for Forge's DistExecutor: runs code only on the named side.
package net.minecraftforge.fml;

import java.util.function.Supplier;

import net.minecraftforge.api.distmarker.Dist;

public final class DistExecutor {
    /**
     * The host is the game's client.
     */
    private static final Dist CURRENT = Dist.CLIENT;

    private DistExecutor() {
    }

    public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> toRun) {
        if (dist == CURRENT) {
            toRun.get().run();
        }
    }
}
