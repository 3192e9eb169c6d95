package com.solrito;

import com.solrito.config.LivesConfig;
import com.solrito.network.LivesNetwork;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Devil Fruit Lives — each eaten devil fruit keeps a lives pool. Being defeated by another player
 * costs a life; losing the last life returns the fruit.
 */
@Mod(SolriTo.MODID)
public class SolriTo {

    public static final String MODID = "solrito";
    public static final Logger LOGGER = LogManager.getLogger();

    /**
     * Registered as a SERVER config, so the lives settings are loaded per world on the server
     * rather than once per game install.
     */
    public SolriTo() {
        // server-side config
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, LivesConfig.SPEC);
        LivesNetwork.register();
    }
}
