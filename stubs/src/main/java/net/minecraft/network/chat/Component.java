// Stand-in for Minecraft 1.21.1 (not the game's code): chat text; keys resolve through every assets/*/lang/en_us.json on the classpath.
package net.minecraft.network.chat;

import java.io.Reader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import net.minecraft.ChatFormatting;
import net.minecraft.client.main.Main;

public final class Component {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([s%])");
    private static Map<String, String> language;
    private final String key;
    private final Object[] args;
    private final boolean literal;
    private ChatFormatting style;

    private Component(String key, Object[] args, boolean literal) {
        this.key = key;
        this.args = args;
        this.literal = literal;
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args, false);
    }

    public static Component literal(String text) {
        return new Component(text, new Object[0], true);
    }

    public static Component empty() {
        return literal("");
    }

    public Component copy() {
        Component copy = new Component(key, args, literal);
        copy.style = style;
        return copy;
    }

    public Component withStyle(ChatFormatting style) {
        this.style = style;
        return this;
    }

    /** An unknown key shows as itself; %s and %1$s take the arguments in turn or by number. */
    public String getString() {
        if (literal) {
            return key;
        }
        // Only %s, %n$s and %% are expanded here; another % sequence stays as typed, where the
        // game treats it as a format error.
        Matcher matcher = FORMAT.matcher(language().getOrDefault(key, key));
        StringBuilder text = new StringBuilder();
        int next = 0;
        while (matcher.find()) {
            String replacement = "%";
            if (matcher.group(2).equals("s")) {
                int index = matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) - 1 : next++;
                // A missing argument becomes empty text here; on a format error the game shows the
                // whole translation unformatted.
                Object arg = index < args.length ? args[index] : "";
                replacement = arg instanceof Component component ? component.getString() : String.valueOf(arg);
            }
            matcher.appendReplacement(text, Matcher.quoteReplacement(replacement));
        }
        return matcher.appendTail(text).toString();
    }

    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            try {
                for (URL url : Collections.list(Component.class.getClassLoader().getResources("assets"))) {
                    try (Stream<Path> namespaces = Files.list(Main.toPath(url))) {
                        for (Path file : namespaces.map(dir -> dir.resolve("lang/en_us.json")).filter(Files::exists).toList()) {
                            try (Reader reader = Files.newBufferedReader(file)) {
                                language.putAll(new Gson().<Map<String, String>>fromJson(reader, new TypeToken<Map<String, String>>() { }.getType()));
                            }
                        }
                    }
                }
            } catch (Exception exception) {
                throw new IllegalStateException("Cannot read the language files", exception);
            }
        }
        return language;
    }
}
