// Stand-in for NeoForge 21.1 (not its code): config values read from a TOML file (night-config), with missing or bad values corrected to their defaults.
package net.neoforged.neoforge.common;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.ParsingMode;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = List.copyOf(values);
    }

    /** Reads the file, written with the defaults when absent, and writes back what was corrected. */
    public void load(Path file) {
        CommentedConfig config = TomlFormat.newConfig(LinkedHashMap::new);
        if (Files.exists(file)) {
            TomlFormat.instance().createParser().parse(file, config, ParsingMode.REPLACE, FileNotFoundAction.THROW_ERROR);
        }
        for (ConfigValue<?> value : values) {
            value.read(config);
        }
        TomlFormat.instance().createWriter().write(config, file, WritingMode.REPLACE);
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment = "";

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public BooleanValue define(String key, boolean defaultValue) {
            return add(new BooleanValue(key, comment, defaultValue));
        }

        public IntValue defineInRange(String key, int defaultValue, int min, int max) {
            return add(new IntValue(key, comment, defaultValue, min, max));
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values);
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = "";
            return value;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final String key;
        private final String comment;
        private final T defaultValue;
        private final Predicate<Object> valid;
        private T value;

        ConfigValue(String key, String comment, T defaultValue, Predicate<Object> valid) {
            this.key = key;
            this.comment = comment;
            this.defaultValue = defaultValue;
            this.valid = valid;
            this.value = defaultValue;
        }

        @Override
        public T get() {
            // This gives the default until load runs, while the game throws when a value is read
            // before its config is loaded.
            return value;
        }

        @SuppressWarnings("unchecked")
        private void read(CommentedConfig config) {
            Object raw = config.get(key);
            if (!valid.test(raw)) {
                raw = defaultValue;
                config.set(key, raw);
            }
            config.setComment(key, " " + comment);
            value = (T) raw;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String key, String comment, boolean defaultValue) {
            super(key, comment, defaultValue, raw -> raw instanceof Boolean);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String key, String comment, int defaultValue, int min, int max) {
            // Out-of-range numbers fall back to the default here, while the game's config clamps
            // them to min or max.
            super(key, comment, defaultValue, raw -> raw instanceof Integer number && number >= min && number <= max);
        }
    }
}
