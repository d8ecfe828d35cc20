// Stand-in for Forge 47's ForgeConfigSpec (the host, not rebuilt): typed values kept in a night-config file.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> comments;
    private CommentedFileConfig config;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> comments) {
        this.values = values;
        this.comments = comments;
    }

    /** Takes a loaded file: missing or invalid values get their default, comments are written, the file is saved. */
    public void setConfig(CommentedFileConfig data) {
        for (ConfigValue<?> value : values) value.correct(data);
        comments.forEach(data::setComment);
        config = data;
        // Saves on every load; Forge's spec saves only when some value needed correcting.
        data.save();
    }

    public void save() {
        config.save();
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> comments = new LinkedHashMap<>();
        private String comment;

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public Builder push(String name) {
            path.add(name);
            note(List.copyOf(path));
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        @SuppressWarnings("unchecked")
        public <T> ConfigValue<T> define(String name, T defaultValue) {
            return add(new ConfigValue<>(key(name), defaultValue, defaultValue.getClass()::isInstance, o -> (T) o));
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(key(name), defaultValue));
        }

        /**
         * No range note is added to the comment, unlike Forge, which writes the allowed range into
         * it.
         */
        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(key(name), defaultValue, min, max));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(key(name), defaultValue, min, max));
        }

        public <E extends Enum<E>> EnumValue<E> defineEnum(String name, E defaultValue) {
            return add(new EnumValue<>(key(name), defaultValue));
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(List.copyOf(values), comments);
            values.forEach(v -> v.spec = spec);
            return spec;
        }

        /**
         * The name stays one key even with dots in it; Forge splits a dotted name into nested
         * keys.
         */
        private List<String> key(String name) {
            List<String> key = new ArrayList<>(path);
            key.add(name);
            note(key);
            return key;
        }

        private void note(List<String> key) {
            if (comment != null) comments.put(key, comment);
            comment = null;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final T defaultValue;
        private final Predicate<Object> valid;
        private final Function<Object, T> read;
        private ForgeConfigSpec spec;

        ConfigValue(List<String> path, T defaultValue, Predicate<Object> valid, Function<Object, T> read) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.valid = valid;
            this.read = read;
        }

        Object write(T value) {
            return value;
        }

        void correct(CommentedConfig data) {
            // An out-of-range number goes back to its default here; Forge instead clamps it to the
            // nearer bound.
            if (!valid.test(data.get(path))) data.set(path, write(defaultValue));
        }

        /**
         * Reads the file on every call; Forge caches the value after the first read until the
         * config reloads.
         */
        public T get() {
            return read.apply(data().get(path));
        }

        public void set(T value) {
            data().set(path, write(value));
        }

        private CommentedFileConfig data() {
            if (spec == null || spec.config == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded.");
            }
            return spec.config;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue) {
            super(path, defaultValue, Boolean.class::isInstance, Boolean.class::cast);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int defaultValue, int min, int max) {
            super(path, defaultValue, o -> (o instanceof Integer || o instanceof Long)
                    && ((Number) o).longValue() >= min && ((Number) o).longValue() <= max, o -> ((Number) o).intValue());
        }
    }

    /** Takes a whole number in the file too. */
    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double defaultValue, double min, double max) {
            super(path, defaultValue, o -> o instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max,
                    o -> ((Number) o).doubleValue());
        }
    }

    /** Kept in the file by the constant's name. */
    public static class EnumValue<E extends Enum<E>> extends ConfigValue<E> {
        EnumValue(List<String> path, E defaultValue) {
            super(path, defaultValue, o -> Arrays.stream(defaultValue.getDeclaringClass().getEnumConstants())
                    .anyMatch(e -> e.name().equals(o)), o -> Enum.valueOf(defaultValue.getDeclaringClass(), (String) o));
        }

        @Override
        Object write(E value) {
            return value.name();
        }
    }
}
