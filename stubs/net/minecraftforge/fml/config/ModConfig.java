// Stand-in for Forge's ModConfig and its tracker: a COMMON config loads from
// config/<modid>-common.toml when registered, a SERVER config from <world>/serverconfig/ when a world starts.
package net.minecraftforge.fml.config;

import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoader;

public class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER }
    private static final List<ModConfig> CONFIGS = new CopyOnWriteArrayList<>();
    private final Type type;
    private final ForgeConfigSpec spec;
    private final String modId;

    public ModConfig(Type type, ForgeConfigSpec spec, String modId) {
        this.type = type;
        this.spec = spec;
        this.modId = modId;
    }

    public static void register(ModConfig config) {
        CONFIGS.add(config);
        if (config.type == Type.COMMON) {
            config.spec.load(ModLoader.gameDir.resolve("config").resolve(config.fileName()));
        }
    }

    /** Loads every SERVER config from the world's serverconfig folder, as a world starts. */
    public static void loadServerConfigs(Path worldDir) {
        for (ModConfig config : CONFIGS) {
            if (config.type == Type.SERVER) {
                config.spec.load(worldDir.resolve("serverconfig").resolve(config.fileName()));
            }
        }
    }

    private String fileName() { return modId + "-" + type.name().toLowerCase() + ".toml"; }
}
