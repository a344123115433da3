// Stand-in for Fabric API's BiomeModifications: plain; holds the features added and tells which a biome gets.
package net.fabricmc.fabric.api.biome.v1;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.class_2893;
import net.minecraft.class_5321;
import net.minecraft.class_6796;

public final class BiomeModifications {
    private record Addition(Predicate<BiomeSelectionContext> selector, class_2893.class_2895 step, class_5321<class_6796> feature) {
    }

    private static final List<Addition> ADDITIONS = new ArrayList<>();

    private BiomeModifications() {
    }

    public static void addFeature(Predicate<BiomeSelectionContext> selector, class_2893.class_2895 step,
            class_5321<class_6796> placedFeature) {
        ADDITIONS.add(new Addition(selector, step, placedFeature));
    }

    /** The placed features added to a biome in one generation step. */
    public static List<class_5321<class_6796>> featuresFor(BiomeSelectionContext biome, class_2893.class_2895 step) {
        // Fabric API has no such lookup; it applies additions itself.
        return ADDITIONS.stream().filter(addition -> addition.step() == step && addition.selector().test(biome))
                .map(Addition::feature).toList();
    }
}
