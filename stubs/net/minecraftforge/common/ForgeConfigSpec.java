// Stand-in for Forge's ForgeConfigSpec: values with defaults, ranges and comments, read from a TOML
// file by tomlj; a missing, mistyped or out-of-range value is put back to its default, and the file is
// written back with every value and its comment.
package net.minecraftforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.tomlj.Toml;
import org.tomlj.TomlParseResult;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<String, String[]> sectionComments;
    private Path file;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<String, String[]> sectionComments) {
        this.values = values;
        this.sectionComments = sectionComments;
        values.forEach(value -> value.spec = this);
    }

    /**
     * Reads the file once per call; later edits on disk are not picked up, whereas Forge watches
     * its config files and reloads them.
     */
    public synchronized void load(Path path) {
        file = path;
        try {
            TomlParseResult toml = Files.exists(path) ? Toml.parse(path) : null;
            for (ConfigValue<?> value : values) {
                value.accept(toml == null ? null : toml.get(List.of(value.path.split("\\."))));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        save();
    }

    synchronized void save() {
        if (file == null) {
            return;
        }
        StringBuilder out = new StringBuilder();
        String section = "";
        for (ConfigValue<?> value : values) {
            int dot = value.path.lastIndexOf('.');
            String valueSection = dot < 0 ? "" : value.path.substring(0, dot);
            if (!valueSection.equals(section)) {
                section = valueSection;
                out.append(out.length() > 0 ? "\n" : "");
                comment(out, sectionComments.get(section));
                out.append('[').append(section).append("]\n");
            }
            comment(out, value.comment);
            // Writes no Range line for an IntValue, unlike Forge, whose config files show the
            // allowed range above each ranged value.
            out.append(value.path.substring(dot + 1)).append(" = ").append(value.get()).append('\n');
        }
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void comment(StringBuilder out, String[] lines) {
        for (String line : lines == null ? new String[0] : lines) {
            out.append('#').append(line).append('\n');
        }
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<String, String[]> sectionComments = new HashMap<>();
        private final List<String> path = new ArrayList<>();
        private String[] comment = new String[0];

        public Builder comment(String... lines) {
            comment = lines;
            return this;
        }

        public Builder push(String name) {
            path.add(name);
            sectionComments.put(String.join(".", path), comment);
            comment = new String[0];
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public BooleanValue define(String key, boolean defaultValue) { return add(new BooleanValue(key(key), defaultValue)); }

        public IntValue defineInRange(String key, int defaultValue, int min, int max) {
            return add(new IntValue(key(key), defaultValue, min, max));
        }

        private String key(String key) {
            List<String> full = new ArrayList<>(path);
            full.add(key);
            return String.join(".", full);
        }

        private <V extends ConfigValue<?>> V add(V value) {
            value.comment = comment;
            comment = new String[0];
            values.add(value);
            return value;
        }

        public ForgeConfigSpec build() { return new ForgeConfigSpec(values, sectionComments); }
    }

    public abstract static class ConfigValue<T> {
        final String path;
        final T defaultValue;
        String[] comment;
        ForgeConfigSpec spec;
        private volatile T value;

        ConfigValue(String path, T defaultValue) {
            this.path = path;
            this.defaultValue = defaultValue;
        }

        public T get() { return value == null ? defaultValue : value; }
        public void set(T newValue) { value = newValue; }
        public void save() { spec.save(); }

        /** Takes what the file holds, or the default when it is absent, mistyped or out of range. */
        abstract void accept(Object raw);
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, Boolean defaultValue) { super(path, defaultValue); }

        @Override
        void accept(Object raw) { set(raw instanceof Boolean b ? b : defaultValue); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min;
        private final int max;

        IntValue(String path, Integer defaultValue, int min, int max) {
            super(path, defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        void accept(Object raw) {
            set(raw instanceof Long l && l >= min && l <= max ? Integer.valueOf(l.intValue()) : defaultValue);
        }
    }
}
