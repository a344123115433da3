// Stand-in for Minecraft 1.21.11's NbtOps (class_2509): plain, the DynamicOps that let codecs write and read tags.
package net.minecraft;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.stream.Stream;

public final class class_2509 implements DynamicOps<class_2520> {
    public static final class_2509 field_11560 = new class_2509();

    private class_2509() {
    }

    @Override
    public class_2520 empty() {
        return class_2491.field_21033;
    }

    @Override
    public class_2520 createNumeric(Number number) {
        // The boxed type is kept, so an Integer gives an int tag; Minecraft's NbtOps turns a
        // number passed here into a double tag.
        return new class_2514(number);
    }

    @Override
    public DataResult<Number> getNumberValue(class_2520 input) {
        return input instanceof class_2514 numeric ? DataResult.success(numeric.value())
                : DataResult.error(() -> "Not a number: " + input);
    }

    @Override
    public class_2520 createString(String value) {
        return new class_2519(value);
    }

    @Override
    public DataResult<String> getStringValue(class_2520 input) {
        return input instanceof class_2519 string ? DataResult.success(string.value())
                : DataResult.error(() -> "Not a string: " + input);
    }

    @Override
    public class_2520 createList(Stream<class_2520> input) {
        class_2499 list = new class_2499();
        input.forEach(list::add);
        return list;
    }

    @Override
    public DataResult<Stream<class_2520>> getStream(class_2520 input) {
        return input instanceof class_2499 list ? DataResult.success(list.stream())
                : DataResult.error(() -> "Not a list: " + input);
    }

    @Override
    public class_2520 createMap(Stream<Pair<class_2520, class_2520>> map) {
        class_2487 compound = new class_2487();
        map.forEach(entry -> compound.method_10566(((class_2519) entry.getFirst()).value(), entry.getSecond()));
        return compound;
    }

    @Override
    public DataResult<Stream<Pair<class_2520, class_2520>>> getMapValues(class_2520 input) {
        return input instanceof class_2487 compound
                ? DataResult.success(compound.method_10541().stream()
                        .map(key -> Pair.of((class_2520) new class_2519(key), compound.method_10580(key))))
                : DataResult.error(() -> "Not a map: " + input);
    }

    @Override
    public DataResult<class_2520> mergeToList(class_2520 list, class_2520 value) {
        if (!(list instanceof class_2499) && list != class_2491.field_21033) {
            return DataResult.error(() -> "Not a list: " + list);
        }
        class_2499 merged = new class_2499();
        if (list instanceof class_2499 existing) {
            merged.addAll(existing);
        }
        merged.add(value);
        return DataResult.success(merged);
    }

    @Override
    public DataResult<class_2520> mergeToMap(class_2520 map, class_2520 key, class_2520 value) {
        if (!(map instanceof class_2487) && map != class_2491.field_21033 || !(key instanceof class_2519 name)) {
            return DataResult.error(() -> "Cannot add " + key + " to " + map);
        }
        class_2487 merged = map instanceof class_2487 existing ? existing.method_10553() : new class_2487();
        merged.method_10566(name.value(), value);
        return DataResult.success(merged);
    }

    @Override
    public class_2520 remove(class_2520 input, String key) {
        if (input instanceof class_2487 compound) {
            class_2487 copy = compound.method_10553();
            copy.method_10551(key);
            return copy;
        }
        return input;
    }
}
