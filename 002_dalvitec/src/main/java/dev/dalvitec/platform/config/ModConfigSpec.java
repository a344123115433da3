/*
 * Holds a fixed set of typed config values, each with its own path, default, validator and
 * optional comment, and keeps them in step with one night-config file. The Builder records values
 * in definition order, and each value takes whatever comment was set just before it. load
 * remembers the path, reads each entry, then writes every entry back so that missing keys and
 * comments appear on disk. save later rewrites the same file from memory. On load, each entry
 * turns the raw value into its type with coerce and then checks it with accepts; a value that
 * fails either step leaves the current value in place.
 */
package dev.dalvitec.platform.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import dev.dalvitec.DalviTecMod;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * Small config spec builder: typed key/value pairs with defaults and validators, per-field
 * comments, persisted to a single file via night-config.
 *
 * <p>{@code ConfigValue#get()} returns the in-memory value, which is only changed by loading or
 * by {@code ConfigValue#set}; it is never re-read from disk on its own.
 */
public final class ModConfigSpec {
    /**
     * Copied in the constructor, so values defined on the Builder after build() do not join this
     * spec; the order here is also the order keys are written.
     */
    private final List<Entry<?>> entries;
    /**
     * Stays null until load runs, and save does nothing while it is null.
     */
    private Path file;

    private ModConfigSpec(List<Entry<?>> entries) {
        this.entries = List.copyOf(entries);
    }

    /**
     * Reads the config file at {@code file} (creating parent directories if absent) into the
     * in-memory values, then writes all current values back. Keys missing on disk keep their
     * default; keys failing their validator keep their default and are logged.
     */
    public void load(Path file) {
        this.file = file;
        try {
            Files.createDirectories(file.getParent());
        } catch (IOException exception) {
            DalviTecMod.LOGGER.error("Could not create config directory for {}", file, exception);
            // Returning here leaves every value as it was, but the path has already been stored,
            // so a later save still targets it.
            return;
        }
        try (CommentedFileConfig config = CommentedFileConfig.builder(file).preserveInsertionOrder().sync().build()) {
            // An exception while reading goes to the catch below, so entries already loaded keep
            // their new values and the others keep their old ones.
            config.load();
            for (Entry<?> entry : entries) {
                entry.loadFrom(config);
            }
            // Writing after loading puts keys that were missing on disk into the file with their
            // current values and refreshes every comment.
            writeAll(config);
            config.save();
        } catch (Exception exception) {
            DalviTecMod.LOGGER.error("Could not read config {}, continuing with defaults", file, exception);
        }
    }

    /** Rewrites the on-disk file from the current in-memory values, including comments. */
    public void save() {
        if (file == null) {
            return;
        }
        try (CommentedFileConfig config = CommentedFileConfig.builder(file).preserveInsertionOrder().sync().build()) {
            // Loading before writing keeps keys in the file that this spec does not define, since
            // only this spec's own paths are overwritten.
            config.load();
            writeAll(config);
            config.save();
        } catch (Exception exception) {
            DalviTecMod.LOGGER.error("Could not save config {}", file, exception);
        }
    }

    private void writeAll(CommentedFileConfig config) {
        for (Entry<?> entry : entries) {
            entry.writeTo(config);
        }
    }

    public static final class Builder {
        private final List<Entry<?>> entries = new ArrayList<>();
        /**
         * Null means the next defined value gets no comment.
         */
        private String pendingComment;

        /** Sets the comment attached to the next defined value, consumed by it. */
        public Builder comment(String... lines) {
            // For example, comment("a", "b") stores "a" and "b" joined by the platform line
            // separator; writeTo later indents each line.
            this.pendingComment = String.join(System.lineSeparator(), lines);
            return this;
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(path, takeComment(), defaultValue, min, max));
        }

        public LongValue defineInRange(String path, long defaultValue, long min, long max) {
            return add(new LongValue(path, takeComment(), defaultValue, min, max));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(path, takeComment(), defaultValue, min, max));
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path, takeComment(), defaultValue));
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            // The accept-all validator means only null is refused, both in set and in loadFrom.
            return define(path, defaultValue, candidate -> true);
        }

        public <T> ConfigValue<T> define(String path, T defaultValue, Predicate<Object> validator) {
            return add(new ConfigValue<>(path, takeComment(), defaultValue, validator));
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(
                String path, List<? extends T> defaultValue, Supplier<T> newElement, Predicate<Object> elementValidator) {
            return add(new ListValue<>(path, takeComment(), defaultValue, elementValidator));
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(entries);
        }

        /**
         * Returns the argument with its own type, so callers keep IntValue, ListValue and so on
         * rather than a plain ConfigValue.
         */
        private <V extends ConfigValue<?>> V add(V value) {
            entries.add(value);
            return value;
        }

        private String takeComment() {
            String comment = pendingComment;
            // Clearing the field means one comment attaches to at most one value.
            pendingComment = null;
            return comment;
        }
    }

    private interface Entry<T> {
        void loadFrom(CommentedFileConfig config);
        void writeTo(CommentedFileConfig config);
    }

    public static class ConfigValue<T> implements Entry<T> {
        private final String path;
        private final String comment;
        private final T defaultValue;
        private final Predicate<Object> validator;
        /**
         * volatile makes a value written by load or set on one thread visible to get on another.
         */
        private volatile T value;

        ConfigValue(String path, String comment, T defaultValue, Predicate<Object> validator) {
            this.path = path;
            this.comment = comment;
            this.defaultValue = defaultValue;
            this.validator = validator;
            this.value = defaultValue;
        }

        public T get() {
            return value;
        }

        /** Sets the in-memory value if it is non-null and valid; does not write to disk. */
        public void set(T newValue) {
            // Null is refused before the validator runs; a refused value is dropped without any
            // log.
            if (newValue != null && accepts(newValue)) {
                this.value = newValue;
            }
        }

        public T getDefault() {
            return defaultValue;
        }

        public String path() {
            return path;
        }

        @SuppressWarnings("unchecked")
        T coerce(Object raw) {
            // The base version passes the raw object through unchanged, so only the validator
            // decides whether it is kept.
            return (T) raw;
        }

        boolean accepts(Object candidate) {
            return validator.test(candidate);
        }

        @Override
        public void loadFrom(CommentedFileConfig config) {
            // night-config splits a string path on dots, so "a.b" reads key b inside section a.
            Object raw = config.get(path);
            if (raw == null) {
                // An absent key keeps the current value and is not logged.
                return;
            }
            T coerced;
            try {
                coerced = coerce(raw);
            } catch (RuntimeException exception) {
                // A coerce failure, such as the NullPointerException that ListValue can throw, is
                // treated the same as an invalid value.
                coerced = null;
            }
            // For example, an IntValue with range 1 to 10 that reads 15 coerces it to 15, fails
            // accepts, logs a warning and keeps its old value.
            if (coerced == null || !accepts(coerced)) {
                DalviTecMod.LOGGER.warn("Config value {} is invalid ({}), using default {}", path, raw, defaultValue);
                return;
            }
            this.value = coerced;
        }

        @Override
        public void writeTo(CommentedFileConfig config) {
            config.set(path, writeValue());
            if (comment != null) {
                // Every line gets a leading space, so "a" and "b" become " a" and " b".
                config.setComment(path, " " + comment.replace(System.lineSeparator(), System.lineSeparator() + " "));
            }
        }

        Object writeValue() {
            return value;
        }
    }

    public static final class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, String comment, boolean defaultValue) {
            super(path, comment, defaultValue, candidate -> candidate instanceof Boolean);
        }

        @Override
        Boolean coerce(Object raw) {
            // Only a real Boolean passes; a string such as "true" turns into null and is rejected.
            return raw instanceof Boolean bool ? bool : null;
        }
    }

    public static final class IntValue extends ConfigValue<Integer> {
        IntValue(String path, String comment, int defaultValue, int min, int max) {
            // Both bounds are inclusive, and the check runs on intValue, so a stored 3.9 is
            // checked and kept as 3.
            super(path, comment, defaultValue, candidate -> candidate instanceof Number number
                    && number.intValue() >= min && number.intValue() <= max);
        }

        @Override
        Integer coerce(Object raw) {
            return raw instanceof Number number ? number.intValue() : null;
        }
    }

    public static final class LongValue extends ConfigValue<Long> {
        LongValue(String path, String comment, long defaultValue, long min, long max) {
            super(path, comment, defaultValue, candidate -> candidate instanceof Number number
                    && number.longValue() >= min && number.longValue() <= max);
        }

        @Override
        Long coerce(Object raw) {
            return raw instanceof Number number ? number.longValue() : null;
        }
    }

    public static final class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String path, String comment, double defaultValue, double min, double max) {
            // Both bounds are inclusive; an integer on disk is widened to double before it is
            // compared.
            super(path, comment, defaultValue, candidate -> candidate instanceof Number number
                    && number.doubleValue() >= min && number.doubleValue() <= max);
        }

        @Override
        Double coerce(Object raw) {
            return raw instanceof Number number ? number.doubleValue() : null;
        }
    }

    private static final class ListValue<T> extends ConfigValue<List<? extends T>> {
        private final Predicate<Object> elementValidator;

        ListValue(String path, String comment, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            // The accept-all validator is never used, because accepts below replaces the check
            // with one run on each element.
            super(path, comment, defaultValue, candidate -> true);
            this.elementValidator = elementValidator;
        }

        @Override
        @SuppressWarnings("unchecked")
        List<? extends T> coerce(Object raw) {
            // List.copyOf throws on a null element, which loadFrom catches and treats as invalid;
            // on success it gives an immutable copy.
            return raw instanceof List<?> list ? List.copyOf((List<? extends T>) list) : null;
        }

        @Override
        boolean accepts(Object candidate) {
            if (!(candidate instanceof List<?> list)) {
                return false;
            }
            for (Object element : list) {
                if (!elementValidator.test(element)) {
                    // One bad element rejects the whole list, so loadFrom keeps the previous list
                    // and set ignores the new one.
                    return false;
                }
            }
            return true;
        }

        @Override
        Object writeValue() {
            // Copies the current list, so later changes to the value do not alter what is handed
            // to the config.
            return Collections.unmodifiableList(new ArrayList<>(get()));
        }
    }
}
