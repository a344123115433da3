// Stand-in for Minecraft 1.21.11's CompoundTag (class_2487): plain, named tags in insertion order.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class class_2487 implements class_2520 {
    private final Map<String, class_2520> tags = new LinkedHashMap<>();

    @Override
    public byte method_10711() {
        return 10;
    }

    public class_2520 method_10566(String key, class_2520 tag) {
        return tags.put(key, tag);
    }

    public class_2520 method_10580(String key) {
        return tags.get(key);
    }

    public boolean method_10545(String key) {
        return tags.containsKey(key);
    }

    public void method_10551(String key) {
        tags.remove(key);
    }

    public Set<String> method_10541() {
        return tags.keySet();
    }

    /**
     * The copy shares its child tags, while Minecraft's copy also copies each nested tag.
     */
    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        copy.tags.putAll(tags);
        return copy;
    }

    @Override
    public void method_10713(DataOutput out) throws IOException {
        // A leading count stands in for Minecraft's closing end tag, so this output is not real
        // NBT.
        out.writeInt(tags.size());
        for (Map.Entry<String, class_2520> entry : tags.entrySet()) {
            out.writeUTF(entry.getKey());
            class_2520.write(entry.getValue(), out);
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_2487 compound && tags.equals(compound.tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        return tags.toString();
    }
}
