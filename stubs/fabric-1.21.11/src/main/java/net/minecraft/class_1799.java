// Stand-in for Minecraft 1.21.11's ItemStack (class_1799): plain, an item, a count and a data-component map.
package net.minecraft;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;

import org.apache.commons.lang3.function.TriConsumer;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799((class_1792) null, 0);

    /** Saves id, count and the components that differ from the item's defaults ("!id" for a removed one). */
    public static final Codec<class_1799> field_24671 = new Codec<>() {
        @Override
        public <T> DataResult<T> encode(class_1799 stack, DynamicOps<T> ops, T prefix) {
            if (stack.method_7960()) {
                return DataResult.error(() -> "Empty stack cannot be encoded");
            }
            List<Pair<T, T>> patch = new ArrayList<>();
            Map<class_9331<?>, Object> defaults = stack.item.method_57347();
            for (class_9331<?> type : union(defaults, stack.components)) {
                Object value = stack.components.get(type);
                if (Objects.equals(value, defaults.get(type)) || type.method_57875() == null) {
                    continue;
                }
                String id = String.valueOf(class_7923.field_49658.method_10221(type));
                if (value == null) {
                    patch.add(Pair.of(ops.createString("!" + id), ops.createMap(java.util.stream.Stream.empty())));
                    continue;
                }
                DataResult<T> encoded = encodeValue(type, value, ops);
                if (encoded.isError()) {
                    return encoded;
                }
                patch.add(Pair.of(ops.createString(id), encoded.getOrThrow()));
            }
            List<Pair<T, T>> fields = new ArrayList<>();
            fields.add(Pair.of(ops.createString("id"), ops.createString(class_7923.field_41178.method_10221(stack.item).toString())));
            fields.add(Pair.of(ops.createString("count"), ops.createInt(stack.count)));
            if (!patch.isEmpty()) {
                fields.add(Pair.of(ops.createString("components"), ops.createMap(patch.stream())));
            }
            return DataResult.success(ops.createMap(fields.stream()));
        }

        @Override
        public <T> DataResult<Pair<class_1799, T>> decode(DynamicOps<T> ops, T input) {
            DataResult<String> id = ops.get(input, "id").flatMap(ops::getStringValue);
            if (id.isError()) {
                return DataResult.error(() -> "Item stack without id: " + input);
            }
            class_2960 location = class_2960.method_12829(id.getOrThrow());
            class_1792 item = location == null ? null : class_7923.field_41178.method_17966(location).orElse(null);
            if (item == null) {
                return DataResult.error(() -> "Unknown item: " + id.getOrThrow());
            }
            // Any count passes here, even zero or negative; vanilla's codec limits the count to 1
            // through 99.
            int count = ops.get(input, "count").flatMap(ops::getNumberValue).map(Number::intValue).result().orElse(1);
            class_1799 stack = new class_1799(item, count);
            DataResult<T> components = ops.get(input, "components");
            if (components.isSuccess()) {
                DataResult<List<Pair<T, T>>> entries = ops.getMapValues(components.getOrThrow()).map(stream -> stream.toList());
                if (entries.isError()) {
                    return DataResult.error(() -> "Item components are not a map: " + input);
                }
                for (Pair<T, T> entry : entries.getOrThrow()) {
                    String key = ops.getStringValue(entry.getFirst()).result().orElse("");
                    boolean removed = key.startsWith("!");
                    class_9331<?> type = class_7923.field_49658.method_63535(class_2960.method_12829(removed ? key.substring(1) : key));
                    if (type == null || type.method_57875() == null) {
                        return DataResult.error(() -> "Unknown item component: " + key);
                    }
                    if (removed) {
                        stack.components.put(type, null);
                        continue;
                    }
                    DataResult<String> failure = decodeInto(stack, type, ops, entry.getSecond());
                    if (failure != null) {
                        return DataResult.error(() -> "Component " + key + ": " + failure.error().get().message());
                    }
                }
            }
            return DataResult.success(Pair.of(stack, input));
        }
    };

    private final class_1792 item;
    private int count;
    private final Map<class_9331<?>, Object> components = new LinkedHashMap<>();

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
        if (this.item != null) {
            components.putAll(this.item.method_57347());
        }
    }

    private static java.util.Set<class_9331<?>> union(Map<class_9331<?>, Object> a, Map<class_9331<?>, Object> b) {
        java.util.Set<class_9331<?>> keys = new java.util.LinkedHashSet<>(a.keySet());
        keys.addAll(b.keySet());
        return keys;
    }

    @SuppressWarnings("unchecked")
    private static <V, T> DataResult<T> encodeValue(class_9331<V> type, Object value, DynamicOps<T> ops) {
        return type.method_57875().encodeStart(ops, (V) value);
    }

    private static <V, T> DataResult<String> decodeInto(class_1799 stack, class_9331<V> type, DynamicOps<T> ops, T value) {
        DataResult<V> decoded = type.method_57875().parse(ops, value);
        if (decoded.isError()) {
            return DataResult.error(() -> decoded.error().get().message());
        }
        stack.components.put(type, decoded.getOrThrow());
        return null;
    }

    public boolean method_7960() {
        return item == null || count <= 0 || item == class_1802.field_8162;
    }

    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public void method_7934(int amount) {
        this.count -= amount;
    }

    public boolean method_31574(class_1792 other) {
        return method_7909() == other;
    }

    public boolean method_31573(class_6862<class_1792> tag) {
        return !method_7960() && class_7923.field_41178.isIn(tag, item);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_58694(class_9331<? extends T> type) {
        return (T) components.get(type);
    }

    public <T> T method_58695(class_9331<? extends T> type, T fallback) {
        T value = method_58694(type);
        return value != null ? value : fallback;
    }

    public boolean method_57826(class_9331<?> type) {
        return components.get(type) != null;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<T> type, T value) {
        return (T) components.put(type, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57381(class_9331<? extends T> type) {
        return (T) components.put(type, null);
    }

    public class_1799 method_7972() {
        if (method_7960()) {
            return field_8037;
        }
        class_1799 copy = new class_1799(item, count);
        copy.components.clear();
        copy.components.putAll(components);
        return copy;
    }

    public class_1799 method_46651(int count) {
        class_1799 copy = method_7972();
        if (!copy.method_7960()) {
            copy.count = count;
        }
        return copy;
    }

    public int method_7936() {
        return method_58695(class_9334.field_50072, 0);
    }

    public int method_7919() {
        return Math.max(0, Math.min(method_58695(class_9334.field_49629, 0), method_7936()));
    }

    public void method_7974(int damage) {
        method_57379(class_9334.field_49629, Math.max(0, Math.min(damage, method_7936())));
    }

    public boolean method_7963() {
        return method_57826(class_9334.field_50072) && !method_57826(class_9334.field_49630) && method_57826(class_9334.field_49629);
    }

    /** Damages the item; at its maximum damage the item breaks: onBreak is told, and the stack shrinks by one. */
    public void method_7970(int amount, class_3218 level, class_3222 player, Consumer<class_1792> onBreak) {
        if (!method_7963() || amount <= 0 || player != null && player.method_68878()) {
            return;
        }
        // Adds the full amount; vanilla first lets enchantments such as Unbreaking reduce it and
        // fires the durability-changed advancement trigger.
        int damage = method_7919() + amount;
        method_7974(damage);
        if (damage >= method_7936()) {
            class_1792 broken = method_7909();
            method_7934(1);
            onBreak.accept(broken);
        }
    }

    public boolean method_61655(class_1799 material) {
        class_1792 repair = method_58694(class_9334.field_54198);
        return repair != null && material.method_31574(repair);
    }

    public class_1839 method_7976() {
        return method_7909().method_7853(this);
    }

    public class_2561 method_7964() {
        class_2561 custom = method_58694(class_9334.field_49631);
        return custom != null ? custom : class_2561.method_43471(method_7909().method_7876());
    }

    public class_2561 method_7954() {
        // Plain brackets only; vanilla also italicises a custom name, colours the text by rarity
        // and adds an item hover event.
        return class_2561.method_43470("[").method_10852(method_7964()).method_10852(class_2561.method_43470("]"));
    }

    /**
     * Does nothing here; vanilla awards the crafted-item statistic and calls the item's crafted
     * hook.
     */
    public void method_7982(class_1657 player, int amount) {
    }

    public void method_57354(class_1304 slot, BiConsumer<class_6880<class_1320>, class_1322> action) {
        // Reads only the attribute-modifiers component; vanilla also adds the modifiers of the
        // stack's enchantments.
        method_58695(class_9334.field_49636, class_9285.field_49326).method_57482(slot, action);
    }

    public void method_60617(class_9274 group, TriConsumer<class_6880<class_1320>, class_1322, class_9285.class_11193> action) {
        // Enchantment modifiers are left out here as well.
        for (class_9285.class_9287 entry : method_58695(class_9334.field_49636, class_9285.field_49326).comp_2393()) {
            if (entry.comp_2397() == group) {
                action.accept(entry.comp_2395(), entry.comp_2396(), class_9285.class_11193.method_70729());
            }
        }
    }

    /** The tooltip lines: the hover name, then what Fabric's ItemTooltipCallback listeners add. */
    public List<class_2561> method_7950(class_1792.class_9635 context, class_1657 player, class_1836 flag) {
        List<class_2561> lines = new ArrayList<>();
        // No lore, enchantment, attribute or durability lines follow, unlike vanilla, which adds
        // them before Fabric's listeners run.
        lines.add(method_7964());
        ItemTooltipCallback.EVENT.invoker().getTooltip(this, context, flag, lines);
        return lines;
    }

    @Override
    public String toString() {
        return method_7947() + " " + method_7909();
    }
}
