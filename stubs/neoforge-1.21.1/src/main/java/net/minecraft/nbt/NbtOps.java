// Stand-in for Minecraft 1.21.1's NbtOps: the DynamicOps that codecs use to write and read NBT tags.
package net.minecraft.nbt;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.List;
import java.util.stream.Stream;

public final class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    private NbtOps() {
    }

    @Override
    public Tag empty() {
        return EndTag.INSTANCE;
    }

    @Override
    public Tag createNumeric(Number number) {
        // Minecraft overrides createShort and createFloat to make short and float tags; here those
        // DynamicOps defaults fall through to this method and produce double tags.
        return DoubleTag.valueOf(number.doubleValue());
    }

    @Override
    public Tag createByte(byte value) {
        return ByteTag.valueOf(value);
    }

    @Override
    public Tag createInt(int value) {
        return IntTag.valueOf(value);
    }

    @Override
    public Tag createLong(long value) {
        return LongTag.valueOf(value);
    }

    @Override
    public Tag createDouble(double value) {
        return DoubleTag.valueOf(value);
    }

    @Override
    public DataResult<Number> getNumberValue(Tag input) {
        return input instanceof NumericTag tag ? DataResult.success(tag.getAsNumber()) : DataResult.error(() -> "Not a number: " + input);
    }

    @Override
    public Tag createString(String value) {
        return StringTag.valueOf(value);
    }

    @Override
    public DataResult<String> getStringValue(Tag input) {
        return input instanceof StringTag tag ? DataResult.success(tag.getAsString()) : DataResult.error(() -> "Not a string: " + input);
    }

    @Override
    public Tag createList(Stream<Tag> input) {
        List<Tag> tags = input.toList();
        // Minecraft also packs all-byte and all-long streams into byte and long array tags; this
        // stub does so only for ints.
        if (!tags.isEmpty() && tags.stream().allMatch(tag -> tag instanceof IntTag)) {
            return new IntArrayTag(tags.stream().mapToInt(tag -> ((IntTag) tag).getAsInt()).toArray());
        }
        ListTag list = new ListTag();
        list.addAll(tags);
        return list;
    }

    @Override
    public DataResult<Stream<Tag>> getStream(Tag input) {
        if (input instanceof IntArrayTag array) {
            return DataResult.success(java.util.Arrays.stream(array.getAsIntArray()).mapToObj(IntTag::valueOf));
        }
        return input instanceof ListTag list ? DataResult.success(list.stream()) : DataResult.error(() -> "Not a list: " + input);
    }

    @Override
    public Tag createMap(Stream<Pair<Tag, Tag>> map) {
        CompoundTag compound = new CompoundTag();
        map.forEach(entry -> compound.put(entry.getFirst().getAsString(), entry.getSecond()));
        return compound;
    }

    @Override
    public DataResult<Stream<Pair<Tag, Tag>>> getMapValues(Tag input) {
        if (!(input instanceof CompoundTag compound)) {
            return DataResult.error(() -> "Not a compound: " + input);
        }
        return DataResult.success(compound.getAllKeys().stream().map(key -> Pair.of(createString(key), compound.get(key))));
    }

    @Override
    public DataResult<Tag> get(Tag input, String key) {
        return input instanceof CompoundTag compound && compound.contains(key)
                ? DataResult.success(compound.get(key)) : DataResult.error(() -> "No key " + key + " in " + input);
    }

    @Override
    public DataResult<Tag> mergeToList(Tag list, Tag value) {
        if (list != EndTag.INSTANCE && !(list instanceof ListTag)) {
            return DataResult.error(() -> "Not a list: " + list);
        }
        ListTag merged = list instanceof ListTag old ? (ListTag) old.copy() : new ListTag();
        merged.add(value);
        return DataResult.success(merged);
    }

    @Override
    public DataResult<Tag> mergeToMap(Tag map, Tag key, Tag value) {
        if (map != EndTag.INSTANCE && !(map instanceof CompoundTag)) {
            return DataResult.error(() -> "Not a compound: " + map);
        }
        CompoundTag merged = map instanceof CompoundTag old ? old.copy() : new CompoundTag();
        // Minecraft returns an error when the key is not a string tag; this stub takes any tag's
        // string form.
        merged.put(key.getAsString(), value);
        return DataResult.success(merged);
    }

    @Override
    public Tag remove(Tag input, String key) {
        if (input instanceof CompoundTag compound) {
            CompoundTag copy = compound.copy();
            copy.remove(key);
            return copy;
        }
        return input;
    }
}
