// Stand-in for Minecraft 1.21.11's Language (class_2477): plain, reads every assets/<namespace>/lang/en_us.json on the classpath.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public final class class_2477 {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%])");
    private static volatile class_2477 instance;

    private final Map<String, String> entries;

    private class_2477(Map<String, String> entries) {
        this.entries = entries;
    }

    public static class_2477 method_10517() {
        class_2477 language = instance;
        if (language == null) {
            instance = language = load();
        }
        return language;
    }

    public String method_48307(String key) {
        return entries.getOrDefault(key, key);
    }

    /** Renders a translation as Minecraft does: %s and %1$s take the arguments, %% is a percent sign. */
    String format(String key, Object[] args) {
        String pattern = method_48307(key);
        Matcher matcher = FORMAT.matcher(pattern);
        StringBuilder out = new StringBuilder();
        int next = 0;
        int end = 0;
        while (matcher.find()) {
            out.append(pattern, end, matcher.start());
            end = matcher.end();
            if (matcher.group(2).equals("%")) {
                out.append('%');
                continue;
            }
            // Any letter takes an argument and a missing argument prints nothing; Minecraft
            // supports only s and %, and shows the pattern unformatted for another letter or an
            // index past the arguments.
            int index = matcher.group(1) == null ? next++ : Integer.parseInt(matcher.group(1)) - 1;
            Object arg = index < args.length ? args[index] : "";
            out.append(arg instanceof class_2561 component ? component.getString() : String.valueOf(arg));
        }
        return out.append(pattern.substring(end)).toString();
    }

    private static class_2477 load() {
        Map<String, String> entries = new HashMap<>();
        ClassLoader loader = class_2477.class.getClassLoader();
        try {
            for (String namespace : namespaces(loader)) {
                Enumeration<URL> files = loader.getResources("assets/" + namespace + "/lang/en_us.json");
                while (files.hasMoreElements()) {
                    try (var reader = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
                        JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                        json.entrySet().forEach(entry -> entries.put(entry.getKey(), entry.getValue().getAsString()));
                    }
                }
            }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        return new class_2477(entries);
    }

    /** The namespaces under assets/ in every classpath root, as a resource pack lists them. */
    private static TreeSet<String> namespaces(ClassLoader loader) throws IOException {
        TreeSet<String> namespaces = new TreeSet<>();
        Enumeration<URL> roots = loader.getResources("assets");
        while (roots.hasMoreElements()) {
            URL root = roots.nextElement();
            if (root.getProtocol().equals("jar")) {
                JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
                jar.stream().map(entry -> entry.getName().split("/"))
                        .filter(parts -> parts.length > 1 && parts[0].equals("assets"))
                        .forEach(parts -> namespaces.add(parts[1]));
            } else {
                try (Stream<Path> children = Files.list(Path.of(root.toURI()))) {
                    children.filter(Files::isDirectory).forEach(child -> namespaces.add(child.getFileName().toString()));
                } catch (URISyntaxException exception) {
                    throw new IOException(exception);
                }
            }
        }
        return namespaces;
    }
}
