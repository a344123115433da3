// Stand-in for Minecraft 1.21.11's ResourceLocation (class_2960): plain, for running the mod here.
package net.minecraft;

/**
 * Invalid names throw IllegalArgumentException here, where Minecraft throws its own
 * ResourceLocationException; the character rules, default namespace, ordering and hash match
 * Minecraft's.
 */
public final class class_2960 implements Comparable<class_2960> {
    private final String namespace;
    private final String path;

    private class_2960(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    public static class_2960 method_60655(String namespace, String path) {
        if (!valid(namespace, false) || !valid(path, true)) {
            throw new IllegalArgumentException("Non [a-z0-9_.-] character in resource location: " + namespace + ":" + path);
        }
        return new class_2960(namespace, path);
    }

    public static class_2960 method_60656(String path) {
        return method_60655("minecraft", path);
    }

    public static class_2960 method_60654(String location) {
        class_2960 parsed = method_12829(location);
        if (parsed == null) {
            throw new IllegalArgumentException("Invalid resource location: " + location);
        }
        return parsed;
    }

    public static class_2960 method_12829(String location) {
        if (location == null) {
            return null;
        }
        int colon = location.indexOf(':');
        String namespace = colon < 0 ? "minecraft" : location.substring(0, colon);
        String path = colon < 0 ? location : location.substring(colon + 1);
        if (namespace.isEmpty()) {
            namespace = "minecraft";
        }
        return valid(namespace, false) && valid(path, true) ? new class_2960(namespace, path) : null;
    }

    private static boolean valid(String part, boolean path) {
        for (int index = 0; index < part.length(); index++) {
            char c = part.charAt(index);
            if (!(c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || c == '_' || c == '.' || c == '-' || path && c == '/')) {
                return false;
            }
        }
        return true;
    }

    public String method_12836() {
        return namespace;
    }

    public String method_12832() {
        return path;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_2960 location && namespace.equals(location.namespace) && path.equals(location.path);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }

    @Override
    public int compareTo(class_2960 other) {
        int paths = path.compareTo(other.path);
        return paths != 0 ? paths : namespace.compareTo(other.namespace);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
