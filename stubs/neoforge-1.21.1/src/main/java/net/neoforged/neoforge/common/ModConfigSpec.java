// Stand-in for NeoForge 21.1's ModConfigSpec: typed config values with defaults and checks, read from and saved to TOML (night-config).
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.neoforged.fml.config.IConfigSpec;

public class ModConfigSpec implements IConfigSpec {
    private final List<ConfigValue<?>> values;
    private Path file;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = List.copyOf(values);
    }

    /** Reads the file: a missing or invalid value takes its default; then the file is written back whole. */
    @Override
    public void load(Path file) {
        this.file = file;
        if (Files.exists(file)) {
            try (CommentedFileConfig config = CommentedFileConfig.builder(file).build()) {
                config.load();
                values.forEach(value -> value.load(config.get(value.path)));
            }
        }
        save();
    }

    public void save() {
        if (file == null) {
            return;
        }
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
        } catch (java.io.IOException exception) {
            throw new java.io.UncheckedIOException(exception);
        }
        try (CommentedFileConfig config = CommentedFileConfig.builder(file).preserveInsertionOrder().build()) {
            for (ConfigValue<?> value : values) {
                config.set(value.path, value.get());
                if (value.comment != null) {
                    config.setComment(value.path, " " + value.comment);
                }
            }
            config.save();
        }
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        /**
         * This builder takes one comment line and has no push or pop for sections, unlike
         * NeoForge's builder.
         */
        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = null;
            return value;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path, defaultValue, comment));
        }

        public <T> ConfigValue<T> define(String path, T defaultValue, Predicate<Object> validator) {
            return add(new ConfigValue<>(path, defaultValue, comment, validator));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(path, defaultValue, comment, min, max));
        }

        public LongValue defineInRange(String path, long defaultValue, long min, long max) {
            return add(new LongValue(path, defaultValue, comment, min, max));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(path, defaultValue, comment, min, max));
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue,
                                                                       Supplier<T> newElement, Predicate<Object> elementValidator) {
            // The newElement argument is ignored here, while NeoForge keeps it so its config
            // screen can create new list entries.
            return add(new ConfigValue<>(path, defaultValue, comment,
                    value -> value instanceof List<?> list && list.stream().allMatch(elementValidator)));
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values);
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        final String path;
        final String comment;
        private final T defaultValue;
        private final Predicate<Object> validator;
        private T value;

        ConfigValue(String path, T defaultValue, String comment, Predicate<Object> validator) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
            this.validator = validator;
            this.value = defaultValue;
        }

        @Override
        public T get() {
            // Before load this returns the default, whereas NeoForge throws IllegalStateException
            // when a value is read before its config is loaded.
            return value;
        }

        public void set(T value) {
            this.value = value;
        }

        public T getDefault() {
            return defaultValue;
        }

        public String getPath() {
            return path;
        }

        @SuppressWarnings("unchecked")
        void load(Object raw) {
            Object converted = convert(raw);
            value = converted != null && validator.test(converted) ? (T) converted : defaultValue;
        }

        /** TOML numbers come back as the narrowest type; this gives the value's own type. */
        Object convert(Object raw) {
            if (raw instanceof List<?> list && defaultValue instanceof List<?>) {
                return list.stream().map(element -> element instanceof Integer number ? (Object) number.longValue() : element).toList();
            }
            return raw;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue, String comment) {
            super(path, defaultValue, comment, value -> value instanceof Boolean);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, int defaultValue, String comment, int min, int max) {
            super(path, defaultValue, comment, value -> value instanceof Integer number && number >= min && number <= max);
        }

        @Override
        Object convert(Object raw) {
            return raw instanceof Number number && number.longValue() == number.intValue() ? (Object) number.intValue() : raw;
        }
    }

    public static class LongValue extends ConfigValue<Long> {
        LongValue(String path, long defaultValue, String comment, long min, long max) {
            super(path, defaultValue, comment, value -> value instanceof Long number && number >= min && number <= max);
        }

        @Override
        Object convert(Object raw) {
            return raw instanceof Integer || raw instanceof Long ? (Object) ((Number) raw).longValue() : raw;
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String path, double defaultValue, String comment, double min, double max) {
            super(path, defaultValue, comment, value -> value instanceof Double number && number >= min && number <= max);
        }

        @Override
        Object convert(Object raw) {
            return raw instanceof Number number ? (Object) number.doubleValue() : raw;
        }
    }
}
