/*
 * Declares and registers the mod's blocks, items, menu type and creative tab as static fields, all
 * under the dalvitec namespace. Registration happens during class initialization, so a call to the
 * empty register() is enough to trigger it. Field order matters: each block item reads its block's
 * id while initializing, so the block must be declared first. The tab's icon and entries are
 * supplied through lambdas and are only evaluated later.
 */
package dev.dalvitec.content;

import dev.dalvitec.platform.registry.RegistryEntry;

import java.util.function.Function;
import java.util.function.UnaryOperator;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.minecraft.class_1747;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1814;
import net.minecraft.class_2248;
import net.minecraft.class_2498;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3620;
import net.minecraft.class_3917;
import net.minecraft.class_4970;
import net.minecraft.class_7701;
import net.minecraft.class_7923;

public final class ModContent {
	/**
	 * The properties set a map colour, a strength given as hardness then resistance, a tool
	 * requirement and a sound type.
	 */
	public static final RegistryEntry<class_2248> END_AMBER_ORE = block(
		"end_amber_ore",
		class_2248::new,
		properties -> properties
			.method_31710(class_3620.field_15986)
			.method_9629(3.5F, 6.0F)
			.method_29292()
			.method_9626(class_2498.field_11544)
	);

	public static final RegistryEntry<class_2248> NETHER_AMBER_ORE = block(
		"nether_amber_ore",
		class_2248::new,
		properties -> properties
			.method_31710(class_3620.field_16012)
			.method_9629(3.0F, 3.0F)
			.method_29292()
			.method_9626(class_2498.field_22148)
	);

	public static final RegistryEntry<LegacyTransferTableBlock> LEGACY_TRANSFER_TABLE = block(
		"legacy_transfer_table",
		LegacyTransferTableBlock::new,
		properties -> properties
			.method_31710(class_3620.field_15987)
			.method_9629(4.0F, 8.0F)
			.method_29292()
			.method_9626(class_2498.field_11547)
	);

	public static final RegistryEntry<class_1747> END_AMBER_ORE_ITEM = blockItem(
		END_AMBER_ORE,
		properties -> properties.method_7894(class_1814.field_8903)
	);

	public static final RegistryEntry<class_1747> NETHER_AMBER_ORE_ITEM = blockItem(
		NETHER_AMBER_ORE,
		properties -> properties.method_7894(class_1814.field_8903)
	);

	public static final RegistryEntry<class_1792> END_AMBER_INGOT = item(
		"end_amber_ingot",
		class_1792::new,
		properties -> properties.method_7894(class_1814.field_8903)
	);

	public static final RegistryEntry<class_1792> LEGACY_TRANSFER_TEMPLATE = item(
		"legacy_transfer_template",
		class_1792::new,
		properties -> properties.method_7894(class_1814.field_8904)
	);

	public static final RegistryEntry<class_1747> LEGACY_TRANSFER_TABLE_ITEM = blockItem(
		LEGACY_TRANSFER_TABLE,
		properties -> properties.method_7894(class_1814.field_8903)
	);

	/**
	 * LegacyTransferMenu::new resolves to the two-argument constructor, which uses an empty
	 * access.
	 */
	public static final RegistryEntry<class_3917<LegacyTransferMenu>> LEGACY_TRANSFER_MENU =
		RegistryEntry.register(
			class_7923.field_41187,
			id("legacy_transfer"),
			new class_3917<>(LegacyTransferMenu::new, class_7701.field_40182)
		);

	/**
	 * The creative tab uses the transfer template as its icon and lists the five items in this
	 * order.
	 */
	public static final RegistryEntry<class_1761> THE_LEVELLING_TAB = RegistryEntry.register(
		class_7923.field_44687,
		id("the_levelling"),
		FabricItemGroup.builder()
			.method_47321(class_2561.method_43471("itemGroup.dalvitec"))
			.method_47320(() -> new class_1799(LEGACY_TRANSFER_TEMPLATE.get()))
			.method_47317((parameters, output) -> {
				output.method_45421(END_AMBER_ORE_ITEM.get());
				output.method_45421(NETHER_AMBER_ORE_ITEM.get());
				output.method_45421(END_AMBER_INGOT.get());
				output.method_45421(LEGACY_TRANSFER_TEMPLATE.get());
				output.method_45421(LEGACY_TRANSFER_TABLE_ITEM.get());
			})
			.method_47324()
	);

	private ModContent() {
	}

	public static void register() {
	}

	private static class_2960 id(String path) {
		return class_2960.method_60655("dalvitec", path);
	}

	/**
	 * registerWithKey hands the registry key to the lambda, which stamps it onto the properties
	 * after the caller's customisations and just before the factory builds the block.
	 */
	private static <T extends class_2248> RegistryEntry<T> block(
		String path,
		Function<class_4970.class_2251, T> factory,
		UnaryOperator<class_4970.class_2251> properties
	) {
		return RegistryEntry.registerWithKey(
			class_7923.field_41175,
			id(path),
			key -> factory.apply(properties.apply(class_4970.class_2251.method_9637()).method_63500(key))
		);
	}

	/**
	 * Same pattern as block: the caller's properties are applied first, then the registry key,
	 * then the factory runs.
	 */
	private static <T extends class_1792> RegistryEntry<T> item(
		String path,
		Function<class_1792.class_1793, T> factory,
		UnaryOperator<class_1792.class_1793> properties
	) {
		return RegistryEntry.registerWithKey(
			class_7923.field_41178,
			id(path),
			key -> factory.apply(properties.apply(new class_1792.class_1793()).method_63686(key))
		);
	}

	/**
	 * The item reuses the block's id path, so each block item shares its block's identifier; the
	 * caller's properties run before the extra method_63685 call.
	 */
	private static RegistryEntry<class_1747> blockItem(
		RegistryEntry<? extends class_2248> block,
		UnaryOperator<class_1792.class_1793> properties
	) {
		return item(
			block.getId().method_12832(),
			itemProperties -> new class_1747(block.get(), itemProperties),
			itemProperties -> properties.apply(itemProperties).method_63685()
		);
	}
}
