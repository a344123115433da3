// Stand-in for NeoForge 21.1's LootModifierManager: reads data/neoforge/loot_modifiers/global_loot_modifiers.json and the modifiers it lists.
package net.neoforged.neoforge.common.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.MapCodec;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ClasspathResources;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class LootModifierManager {
    private List<IGlobalLootModifier> modifiers = List.of();

    public void reload() {
        // This reads only classpath resources under data, not data packs. NeoForge merges the list
        // files of all packs and honours their replace flag, which is ignored here.
        Map<String, URL> files = ClasspathResources.list("data", ".json");
        List<IGlobalLootModifier> loaded = new ArrayList<>();
        URL list = files.get("data/neoforge/loot_modifiers/global_loot_modifiers.json");
        if (list != null) {
            for (JsonElement entry : read(list).getAsJsonArray("entries")) {
                ResourceLocation id = ResourceLocation.parse(entry.getAsString());
                URL file = files.get("data/" + id.getNamespace() + "/loot_modifiers/" + id.getPath() + ".json");
                CompoundTag tag = (CompoundTag) toTag(read(file));
                MapCodec<? extends IGlobalLootModifier> codec = BuiltInRegistries.registry(NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS)
                        .get(ResourceLocation.parse(tag.getString("type")));
                loaded.add(codec.codec().parse(NbtOps.INSTANCE, tag).getOrThrow());
            }
        }
        modifiers = List.copyOf(loaded);
    }

    /** What NeoForge does after a loot table rolls: every global loot modifier in turn. */
    public ObjectArrayList<ItemStack> modifyLoot(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        for (IGlobalLootModifier modifier : modifiers) {
            generatedLoot = modifier.apply(generatedLoot, context);
        }
        return generatedLoot;
    }

    private static JsonObject read(URL url) {
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    private static Tag toTag(JsonElement json) {
        if (json.isJsonObject()) {
            CompoundTag tag = new CompoundTag();
            json.getAsJsonObject().entrySet().forEach(entry -> tag.put(entry.getKey(), toTag(entry.getValue())));
            return tag;
        }
        if (json.isJsonArray()) {
            ListTag list = new ListTag();
            json.getAsJsonArray().forEach(element -> list.add(toTag(element)));
            return list;
        }
        // JSON true and false become string tags here, so a boolean field won't decode as it would
        // from JSON in NeoForge.
        return json.getAsJsonPrimitive().isNumber() ? NbtOps.INSTANCE.createNumeric(json.getAsNumber())
                : StringTag.valueOf(json.getAsString());
    }
}
