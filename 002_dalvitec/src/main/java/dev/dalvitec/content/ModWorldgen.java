/*
 * Adds the mod's three amber ore placed features to biome generation through Fabric's biome
 * modification API. Both End features go to the biomes of one tag, and the Nether feature goes to
 * every Nether biome, all in the same generation step. The features are referenced only by key in
 * the placed-feature registry.
 */
package dev.dalvitec.content;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.minecraft.class_2893;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_6796;
import net.minecraft.class_6908;
import net.minecraft.class_7924;

public final class ModWorldgen {
	private static final class_5321<class_6796> END_AMBER_ORE =
		placedFeature("end_amber_ore");
	private static final class_5321<class_6796> END_AMBER_ORE_SURFACE =
		placedFeature("end_amber_ore_surface");
	private static final class_5321<class_6796> NETHER_AMBER_ORE =
		placedFeature("nether_amber_ore");

	private ModWorldgen() {
	}

	public static void register() {
		BiomeModifications.addFeature(
			BiomeSelectors.tag(class_6908.field_37394),
			class_2893.class_2895.field_13176,
			END_AMBER_ORE
		);
		BiomeModifications.addFeature(
			BiomeSelectors.tag(class_6908.field_37394),
			class_2893.class_2895.field_13176,
			END_AMBER_ORE_SURFACE
		);
		BiomeModifications.addFeature(
			BiomeSelectors.foundInTheNether(),
			class_2893.class_2895.field_13176,
			NETHER_AMBER_ORE
		);
	}

	/**
	 * Builds a placed-feature registry key under the dalvitec namespace; the key names the feature
	 * but does not hold it.
	 */
	private static class_5321<class_6796> placedFeature(String path) {
		return class_5321.method_29179(
			class_7924.field_41245,
			class_2960.method_60655("dalvitec", path)
		);
	}
}
