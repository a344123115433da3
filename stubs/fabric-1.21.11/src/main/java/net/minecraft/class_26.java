// Stand-in for Minecraft 1.21.11's DimensionDataStorage (class_26): plain; saved data goes through its codec to tags in a map of files.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_26 {
    private final Map<String, class_2520> files;
    private final Map<String, class_18> cache = new HashMap<>();
    private final Map<String, class_10741<?>> types = new HashMap<>();

    /** files: the world's saved data by id, kept by the host so that a new server can load it again. */
    public class_26(Map<String, class_2520> files) {
        this.files = files;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_10741<T> type) {
        T data = (T) cache.get(type.id());
        if (data == null) {
            class_2520 file = files.get(type.id());
            // The file's DataVersion is never read and no data fixer runs, unlike Minecraft.
            data = file instanceof class_2487 compound && compound.method_10545("data")
                    ? type.codec().parse(class_2509.field_11560, compound.method_10580("data")).result()
                            .orElseGet(type.constructor())
                    : type.constructor().get();
            cache.put(type.id(), data);
            types.put(type.id(), type);
        }
        return data;
    }

    /** Writes every dirty saved data through its codec. */
    public void method_125() {
        cache.forEach((id, data) -> {
            if (data.method_79()) {
                save(types.get(id), data);
                data.method_78(false);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T extends class_18> void save(class_10741<T> type, class_18 data) {
        class_2487 file = new class_2487();
        file.method_10566("data", type.codec().encodeStart(class_2509.field_11560, (T) data).getOrThrow());
        file.method_10566("DataVersion", new class_2514(class_155.method_16673().comp_4026().comp_4038()));
        files.put(type.id(), file);
    }
}
