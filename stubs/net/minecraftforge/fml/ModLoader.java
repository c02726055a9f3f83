// Plain stand-in for Minecraft 1.16.5 / Forge, written from the mod's calls.
package net.minecraftforge.fml;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;

public class ModLoader {
    private static final String MODS_TOML = "META-INF/mods.toml";

    public static List<Object> loadMods() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        List<Object> mods = new ArrayList<>();
        try {
            for (Path root : findRoots(loader)) {
                for (String name : classNames(root)) {
                    // Every class under each root is loaded, though not initialised, so that its
                    // annotations can be read; FML reads them from the class bytes instead.
                    Class<?> type = Class.forName(name, false, loader);
                    Mod mod = type.getAnnotation(Mod.class);
                    if (mod != null) {
                        mods.add(type.getDeclaredConstructor().newInstance());
                        System.out.println("[FML] loaded mod " + mod.value());
                    }
                    Mod.EventBusSubscriber sub = type.getAnnotation(Mod.EventBusSubscriber.class);
                    // Subscribers on Bus.MOD are not registered anywhere, and modid is not
                    // checked; FML registers MOD-bus subscribers on the owning mod's event bus.
                    if (sub != null && sub.bus() == Mod.EventBusSubscriber.Bus.FORGE) {
                        MinecraftForge.EVENT_BUS.register(type);
                    }
                }
            }
        } catch (ReflectiveOperationException | IOException | URISyntaxException e) {
            throw new RuntimeException(e);
        }
        return mods;
    }

    private static Set<Path> findRoots(ClassLoader loader) throws IOException, URISyntaxException {
        Set<Path> roots = new LinkedHashSet<>();
        Enumeration<URL> urls = loader.getResources(MODS_TOML);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if ("file".equals(url.getProtocol())) {
                roots.add(Paths.get(url.toURI()).getParent().getParent().normalize());
            } else if ("jar".equals(url.getProtocol())) {
                String file = url.getPath();
                roots.add(Paths.get(new URI(file.substring(0, file.indexOf("!/")))).normalize());
            }
        }
        return roots;
    }

    private static List<String> classNames(Path root) throws IOException {
        List<String> names = new ArrayList<>();
        if (Files.isDirectory(root)) {
            try (Stream<Path> files = Files.walk(root)) {
                for (Path p : files.filter(f -> f.toString().endsWith(".class")).collect(Collectors.toList())) {
                    names.add(toClassName(root.relativize(p).toString().replace(File.separatorChar, '/')));
                }
            }
        } else {
            try (JarFile jar = new JarFile(root.toFile())) {
                for (JarEntry e : Collections.list(jar.entries())) {
                    if (e.getName().endsWith(".class")) {
                        names.add(toClassName(e.getName()));
                    }
                }
            }
        }
        names.remove("module-info");
        Collections.sort(names);
        return names;
    }

    private static String toClassName(String path) {
        return path.substring(0, path.length() - ".class".length()).replace('/', '.');
    }
}
