/*
 * Forge entry point that runs the shared init, then runs the client setup only on the client side.
 */
package com.selrara.sortchest.forge;

import com.selrara.sortchest.SortChest;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(SortChest.MOD_ID)
public final class SortChestForge {
    public SortChestForge() {
        SortChest.init();
        // The nested supplier keeps SortChestForgeClient from being loaded on a dedicated server.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                SortChestForgeClient.init(FMLJavaModLoadingContext.get().getModEventBus()));
    }
}
