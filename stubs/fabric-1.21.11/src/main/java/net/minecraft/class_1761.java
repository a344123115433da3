// Stand-in for Minecraft 1.21.11's CreativeModeTab (class_1761): plain, a title, an icon and the items it shows.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public final class class_1761 {
    private final class_2561 title;
    private final Supplier<class_1799> icon;
    private final class_7914 generator;
    private List<class_1799> displayItems = List.of();

    private class_1761(class_2561 title, Supplier<class_1799> icon, class_7914 generator) {
        this.title = title;
        this.icon = icon;
        this.generator = generator;
    }

    public class_2561 method_7737() {
        return title;
    }

    /** Fills the tab as the creative screen does. */
    public void method_47306(class_8128 parameters) {
        List<class_1799> items = new ArrayList<>();
        // Adds every item, duplicates included, and ignores the enabled features; vanilla skips
        // disabled items and throws on a duplicate stack.
        generator.accept(parameters, item -> items.add(new class_1799(item)));
        displayItems = List.copyOf(items);
    }

    public List<class_1799> method_47313() {
        return displayItems;
    }

    public record class_8128(class_7699 enabledFeatures, boolean hasPermissions) {
    }

    @FunctionalInterface
    public interface class_7704 {
        void method_45421(class_1935 item);
    }

    @FunctionalInterface
    public interface class_7914 {
        void accept(class_8128 parameters, class_7704 output);
    }

    public static final class class_7913 {
        private class_2561 title = class_2561.method_43473();
        private Supplier<class_1799> icon = () -> class_1799.field_8037;
        private class_7914 generator = (parameters, output) -> {
        };

        public class_7913 method_47321(class_2561 title) {
            this.title = title;
            return this;
        }

        public class_7913 method_47320(Supplier<class_1799> icon) {
            this.icon = icon;
            return this;
        }

        public class_7913 method_47317(class_7914 generator) {
            this.generator = generator;
            return this;
        }

        public class_1761 method_47324() {
            return new class_1761(title, icon, generator);
        }
    }
}
