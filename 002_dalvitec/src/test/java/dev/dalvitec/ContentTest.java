/*
 * Checks the mod's content against the Game harness: the Legacy Transfer table and its menu and
 * screen, the template's place in chest loot, the creative tab's contents, and amber ore worldgen.
 * The worldgen check reads the bundled data JSON and looks up registered blocks. features answers
 * BiomeModifications with a fake biome that has one tag and one dimension. json reads a worldgen
 * file from the test classpath.
 */
package dev.dalvitec;

import static dev.dalvitec.Game.progress;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.dalvitec.content.LegacyTransferMenu;
import dev.dalvitec.content.LegacyTransferScreen;
import dev.dalvitec.content.ModContent;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectionContext;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1959;
import net.minecraft.class_219;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2893;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3929;
import net.minecraft.class_3965;
import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.class_5363;
import net.minecraft.class_55;
import net.minecraft.class_6862;
import net.minecraft.class_6908;
import net.minecraft.class_77;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

import org.junit.jupiter.api.Test;

class ContentTest {
    @Test
    void theTransferTableMovesHalfTheSourcesXpToTheTargetForATemplate() {
        Game game = new Game();
        class_2338 pos = new class_2338(0, 0, 0);
        class_2680 table = ModContent.LEGACY_TRANSFER_TABLE.get().method_9564();
        game.level.method_8652(pos, table);
        class_1799 source = game.hold(game.player, class_1802.field_8802);
        game.command(game.player, "/weaponlevel setxp 300");
        // Using the table at its top face opens LegacyTransferMenu as the player's open container
        // menu.
        table.method_55781(game.level, game.player, new class_3965(new class_243(0.5D, 1.0D, 0.5D), pos));
        LegacyTransferMenu menu = (LegacyTransferMenu) game.player.field_7512;
        menu.method_7611(LegacyTransferMenu.TEMPLATE_SLOT).method_7673(new class_1799(ModContent.LEGACY_TRANSFER_TEMPLATE.get()));
        menu.method_7611(LegacyTransferMenu.SOURCE_SLOT).method_7673(source);
        menu.method_7611(LegacyTransferMenu.TARGET_SLOT).method_7673(new class_1799(class_1802.field_8802));
        class_1799 result = menu.method_7611(LegacyTransferMenu.RESULT_SLOT).method_7677();
        // With a template, a source at 300 XP and a fresh target in place, the result slot already
        // shows half the source's XP: 150.
        assertEquals(150L, progress(result).totalXp());

        // Taking the result is what completes the transfer: the source drops to 0 XP, the template
        // is used up and level event 1044 is recorded.
        menu.method_7611(LegacyTransferMenu.RESULT_SLOT).method_7667(game.player, result);
        assertEquals(0L, progress(source).totalXp());
        assertTrue(menu.method_7611(LegacyTransferMenu.TEMPLATE_SLOT).method_7677().method_7960());
        assertEquals(1044, game.level.levelEvents.get(0).type());

        // A new client screen is opened for menu id 1. Its slots are empty, so it draws the prompt
        // to place a template.
        class_3929.method_17541(ModContent.LEGACY_TRANSFER_MENU.get(), game.client, 1, class_2561.method_43471("container.dalvitec.legacy_transfer"));
        class_332 graphics = new class_332(game.client);
        game.client.field_1755.method_25394(graphics, 150, 78, 0.0F);
        assertTrue(game.client.field_1755 instanceof LegacyTransferScreen);
        assertTrue(graphics.texts.stream().anyMatch(text -> text.text().equals("Place a Legacy Transfer Template")));
    }

    @Test
    void theTemplateMayLieInEndCityAndBastionChests() {
        Game game = new Game();
        for (String chest : List.of("end_city_treasure", "bastion_bridge", "bastion_hoglin_stable", "bastion_other",
                "bastion_treasure", "simple_dungeon")) {
            class_52 table = game.server.lootTable(class_5321.method_29179(class_7924.field_50079,
                    class_2960.method_60656("chests/" + chest)));
            List<class_55> pools = table.pools();
            // simple_dungeon serves as a control whose table gets no pool from the mod.
            if (chest.equals("simple_dungeon")) {
                assertTrue(pools.isEmpty());
                continue;
            }
            assertEquals(List.of(new class_77(ModContent.LEGACY_TRANSFER_TEMPLATE.get())), pools.get(0).entries());
            // The template is the only entry of the first pool, with a 0.5 chance in
            // bastion_treasure and 0.05 in every other listed chest.
            assertEquals(chest.equals("bastion_treasure") ? 0.5F : 0.05F, ((class_219) pools.get(0).conditions().get(0)).chance());
        }
    }

    @Test
    void amberBlocksAndItemsFillTheCreativeTabAndAmberOreGeneratesInTheEndAndTheNether() throws Exception {
        new Game();
        class_1761 tab = ModContent.THE_LEVELLING_TAB.get();
        // The tab's items must be built with method_47306 before method_47313 can list them in
        // order.
        tab.method_47306(new class_1761.class_8128(null, false));
        assertEquals("The Leveling", tab.method_7737().getString());
        assertEquals(List.of("End Amber Ore", "Nether Amber Ore", "End Amber Ingot", "Legacy Transfer Template",
                "Legacy Transfer Table"), tab.method_47313().stream().map(stack -> stack.method_7964().getString()).toList());

        assertEquals(List.of("end_amber_ore", "end_amber_ore_surface"), features(class_6908.field_37394, class_5363.field_25414));
        assertEquals(List.of("nether_amber_ore"), features(class_6908.field_36518, class_5363.field_25413));
        // The third dimension, with no tag, gets no amber feature.
        assertEquals(List.of(), features(null, class_5363.field_25412));
        for (String placed : List.of("end_amber_ore", "end_amber_ore_surface", "nether_amber_ore")) {
            // Each placed feature names a configured feature by its dalvitec id; the namespace is
            // stripped to find the matching file.
            String feature = json("placed_feature", placed).get("feature").getAsString().replace("dalvitec:", "");
            String block = json("configured_feature", feature).getAsJsonObject("config").getAsJsonArray("targets").get(0)
                    .getAsJsonObject().getAsJsonObject("state").get("Name").getAsString();
            // The first target's block name must be a registered block, so a typo in the JSON
            // fails here.
            assertTrue(class_7923.field_41175.method_10250(class_2960.method_12829(block)), block);
        }
    }

    private static List<String> features(class_6862<class_1959> tag, class_5321<class_5363> dimension) {
        // Matches by identity only: the given tag and the given dimension are the only ones that
        // answer true, and there is no biome key.
        BiomeSelectionContext biome = new BiomeSelectionContext() {
            @Override
            public class_5321<class_1959> getBiomeKey() {
                return null;
            }

            @Override
            public boolean hasTag(class_6862<class_1959> candidate) {
                return candidate == tag;
            }

            @Override
            public boolean canGenerateIn(class_5321<class_5363> candidate) {
                return candidate == dimension;
            }
        };
        // Lists, as bare name strings, the features added at step field_13176 for a biome with
        // that tag in that dimension.
        return BiomeModifications.featuresFor(biome, class_2893.class_2895.field_13176).stream()
                .map(key -> key.method_29177().method_12832()).toList();
    }

    private static JsonObject json(String kind, String name) throws Exception {
        // A missing file makes getResourceAsStream return null, and the InputStreamReader
        // constructor then throws NullPointerException.
        try (Reader reader = new InputStreamReader(ContentTest.class.getResourceAsStream(
                "/data/dalvitec/worldgen/" + kind + "/" + name + ".json"), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
