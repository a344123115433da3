// Stand-in for Minecraft 1.21.11's SimpleContainer (class_1277): plain, slots that tell a listener when they change.
package net.minecraft;

import java.util.Arrays;
import java.util.function.Consumer;

public class class_1277 implements class_1263 {
    private final class_1799[] items;
    private Consumer<class_1263> listener = container -> {
    };

    public class_1277(int size) {
        items = new class_1799[size];
        Arrays.fill(items, class_1799.field_8037);
    }

    public void listen(Consumer<class_1263> listener) {
        // Replaces the single listener, while Minecraft's SimpleContainer keeps a list that each
        // addListener call extends.
        this.listener = listener;
    }

    @Override
    public int method_5439() {
        return items.length;
    }

    @Override
    public class_1799 method_5438(int slot) {
        return items[slot];
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        items[slot] = stack;
        method_5431();
    }

    @Override
    public void method_5431() {
        listener.accept(this);
    }
}
