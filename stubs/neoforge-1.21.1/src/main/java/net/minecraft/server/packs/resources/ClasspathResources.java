// Stand-in helper for Minecraft 1.21.1's resource manager: lists resources under a folder of every classpath root.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.Map;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public final class ClasspathResources {
    private ClasspathResources() {
    }

    /** Every resource "folder/.../name" whose path ends with the suffix, by path, from all classpath roots. */
    public static Map<String, URL> list(String folder, String suffix) {
        Map<String, URL> found = new TreeMap<>();
        try {
            Enumeration<URL> roots = ClasspathResources.class.getClassLoader().getResources(folder);
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if (root.getProtocol().equals("jar")) {
                    JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
                    for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements(); ) {
                        String name = entries.nextElement().getName();
                        if (name.startsWith(folder + "/") && name.endsWith(suffix)) {
                            found.put(name, new URL("jar:" + root.toString().substring(4, root.toString().indexOf("!/") + 2) + name));
                        }
                    }
                } else {
                    Path base = Path.of(root.toURI());
                    try (Stream<Path> files = Files.walk(base)) {
                        files.filter(file -> file.toString().replace('\\', '/').endsWith(suffix)).forEach(file -> {
                            try {
                                found.put(folder + "/" + base.relativize(file).toString().replace('\\', '/'), file.toUri().toURL());
                            } catch (IOException exception) {
                                throw new UncheckedIOException(exception);
                            }
                        });
                    }
                }
            }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        } catch (URISyntaxException exception) {
            throw new IllegalStateException(exception);
        }
        return found;
    }
}
