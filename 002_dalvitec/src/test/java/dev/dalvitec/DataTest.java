/*
 * Checks that the mod's startup writes both config files with every setting. It also checks that a
 * config spec falls back to each default when a stored value is missing or invalid, and writes its
 * values and comments back on save. Finally it checks that each network payload codec refuses to
 * decode a buffer whose contents break that payload's own checks. The first test builds a Game,
 * whose static setup points the loader at a temporary config directory and launches the mod.
 */
package dev.dalvitec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.dalvitec.network.KillXpPayload;
import dev.dalvitec.network.LevelUpSealPayload;
import dev.dalvitec.network.ServerSettingsPayload;
import dev.dalvitec.network.ShareItemPayload;
import dev.dalvitec.network.UpdateServerSettingsPayload;
import dev.dalvitec.platform.config.ModConfigSpec;

import io.netty.handler.codec.DecoderException;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_9129;
import net.minecraft.class_9139;

import org.junit.jupiter.api.Test;

class DataTest {
    @Test
    void theConfigFilesHoldEverySetting() throws Exception {
        // The instance is unused; constructing it forces Game's static setup, so the toml files
        // exist under Game.CONFIG before they are read.
        new Game();
        String server = Files.readString(Game.CONFIG.resolve("dalvitec-server.toml"));
        String client = Files.readString(Game.CONFIG.resolve("dalvitec-client.toml"));
        for (String line : List.of("[progression]", "maxLevel = ", "[streak]", "windowSeconds = 6", "tier = \"legacy\"",
                "# Maximum weapon level.")) {
            assertTrue(server.contains(line), line);
        }
        for (String line : List.of("[tooltip]", "mode = \"standard\"", "[notification]", "killXpOverlayDurationMs = 1200")) {
            assertTrue(client.contains(line), line);
        }
    }

    @Test
    void aConfigKeepsItsDefaultForAMissingOrInvalidValueAndWritesItBack() throws Exception {
        // The file sits in a subfolder of the temporary config directory, so its parent must be
        // created before the write.
        Path file = Game.CONFIG.resolve("rules/rules.toml");
        Files.createDirectories(file.getParent());
        // Each value is invalid: 99 is outside 1 to 10, name is a number, flag is a string, and
        // ratio is absent.
        Files.writeString(file, "level = 99\nname = 5\nflag = \"yes\"\n");
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        ModConfigSpec.IntValue level = builder.defineInRange("level", 5, 1, 10);
        ModConfigSpec.ConfigValue<String> name = builder.define("name", "steel", value -> value instanceof String);
        ModConfigSpec.BooleanValue flag = builder.define("flag", true);
        ModConfigSpec.DoubleValue ratio = builder.comment("A ratio.").defineInRange("ratio", 0.5D, 0.0D, 1.0D);
        ModConfigSpec spec = builder.build();
        spec.load(file);
        // All four values come back as their declared defaults, one for each kind of bad input.
        assertEquals(List.of(5, "steel", true, 0.5D), List.of(level.get(), name.get(), flag.get(), ratio.get()));
        // 2.0 is outside the 0.0 to 1.0 range, so the set is not kept and the default 0.5 remains.
        ratio.set(2.0D);
        assertEquals(0.5D, ratio.get());
        ratio.set(0.25D);
        spec.save();
        String written = Files.readString(file);
        // The save rewrites the corrected defaults over the bad values, adds the missing ratio
        // with its new value, and keeps the builder's comment above it.
        for (String line : List.of("level = 5", "name = \"steel\"", "flag = true", "# A ratio.", "ratio = 0.25")) {
            assertTrue(written.contains(line), written);
        }
    }

    @Test
    void payloadsFailingTheirOwnChecksAreNotDecoded() {
        // Each buffer holds only the values the lambda writes, here 0L and then 1, which the codec
        // must refuse.
        rejects(KillXpPayload.STREAM_CODEC, buffer -> buffer.method_10791(0L).method_10804(1));
        rejects(ShareItemPayload.STREAM_CODEC, buffer -> buffer.method_10804(0).method_10804(2000));
        rejects(UpdateServerSettingsPayload.STREAM_CODEC, buffer -> buffer.method_10804(0));
        rejects(LevelUpSealPayload.STREAM_CODEC, buffer -> buffer.method_10788("Not An Id!", 128)
                .method_10788("Sword", 256).method_10804(1));
        // This buffer is written by the codec's own encoder from a constructed payload, yet
        // decoding that same payload is still expected to fail.
        rejects(ServerSettingsPayload.STREAM_CODEC, buffer -> ServerSettingsPayload.STREAM_CODEC.encode(buffer,
                new ServerSettingsPayload(500, 100L, 1.0D, false, 25, 100, true, false, 5.0D, 1L, true, 1.0D, 1L, true,
                        0.0D, 0.0D, true, 1.0D, 1.0D, true, List.of(0L), false, false)));
    }

    /**
     * Fills a fresh buffer with the given contents and passes only if decoding throws
     * DecoderException.
     */
    private static <T> void rejects(class_9139<class_9129, T> codec, Consumer<class_9129> contents) {
        class_9129 buffer = new class_9129();
        contents.accept(buffer);
        assertThrows(DecoderException.class, () -> codec.decode(buffer));
    }
}
