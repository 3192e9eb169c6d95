// Stand-in for Forge's mod loading: finds the @Mod classes and the @Mod.EventBusSubscriber classes
// by scanning the class folders on the classpath, constructs each mod with ModLoadingContext
// answering for it, and registers the subscribers of this side on MinecraftForge.EVENT_BUS.
package net.minecraftforge.fml;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;

public class ModLoader {
    /** The run directory: config/ and the worlds live under it. */
    public static Path gameDir = Path.of("run");
    public static Dist dist;

    public static synchronized void load(Dist side) throws Exception {
        if (dist != null) {
            return;
        }
        dist = side;
        Items.f_42383_.getClass(); // vanilla registries first, as the game's bootstrap does
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        List<Class<?>> classes = new ArrayList<>();
        for (URL root : Collections.list(loader.getResources(""))) {
            if (root.getProtocol().equals("file")) {
                scan(Path.of(root.toURI()), loader, classes);
            }
        }
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null) {
                ModList.get().ids.add(mod.value());
                ModLoadingContext.get().modId = mod.value();
                type.getConstructor().newInstance();
            }
        }
        ModLoadingContext.get().modId = null;
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(side)) {
                MinecraftForge.EVENT_BUS.register(type);
            }
        }
    }

    private static void scan(Path root, ClassLoader loader, List<Class<?>> out) throws IOException, URISyntaxException {
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.sorted()::iterator) {
                String name = root.relativize(file).toString();
                if (name.endsWith(".class") && new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1)
                        .contains("Lnet/minecraftforge/fml/common/Mod")) {
                    try {
                        out.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, loader));
                    } catch (ClassNotFoundException | LinkageError e) {
                        // not loadable from here, as Forge skips a class it can't read
                    }
                }
            }
        }
    }
}
