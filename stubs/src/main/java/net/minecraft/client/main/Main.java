// Stand-in for Minecraft 1.21.1's start and NeoForge 21.1's loader (not their code): loads the mods on the classpath, makes a flat world with one creative, operator player and reads the player's actions as console commands.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Camera;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.IItemDecorator;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterItemDecorationsEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.DeferredRegister;
import org.joml.Vector3f;

public final class Main {
    private static final Pattern STAND_IN = Pattern.compile("(net\\.minecraft|com\\.mojang|net\\.neoforged)\\.");
    private static final IEventBus GAME_BUS = BusBuilder.builder().build();
    private static final List<ModContainer> MODS = new ArrayList<>();
    private static final List<KeyMapping> KEYS = new ArrayList<>();
    private static final Map<Item, List<IItemDecorator>> DECORATORS = new HashMap<>();
    private static PrintStream out = System.out;

    private Main() {
    }

    /**
     * Only --gameDir is read here, with run when it is absent, and each stdin line runs as a
     * command; Minecraft's Main parses its other launch options and opens the game window.
     */
    public static void main(String[] args) throws Exception {
        int gameDir = List.of(args).indexOf("--gameDir");
        start(Path.of(gameDir >= 0 && gameDir + 1 < args.length ? args[gameDir + 1] : "run"));
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            execute(line);
        }
    }

    /** Loads the mods once per JVM, then starts a new game in gameDir: its config, a flat world and the player's join. */
    public static synchronized void start(Path gameDir) throws Exception {
        FMLPaths.CONFIGDIR.set(gameDir.resolve("config"));
        Files.createDirectories(FMLPaths.CONFIGDIR.get());
        if (MODS.isEmpty()) {
            loadMods();
        }
        for (ModContainer mod : MODS) {
            // Every config type, server ones included, is loaded from the config folder on each
            // start; NeoForge loads server configs from the world's serverconfig folder when a
            // world opens.
            mod.configs.forEach((type, spec) -> spec.load(configFile(mod, type)));
        }
        Minecraft minecraft = Minecraft.getInstance();
        ServerLevel level = new ServerLevel();
        BlockPos.betweenClosed(new BlockPos(-16, -1, -16), new BlockPos(15, -1, 15))
                .forEach(pos -> level.setBlock(pos, BlockState.parse("minecraft:grass_block"), 2));
        minecraft.serverPlayer = new ServerPlayer(level);
        minecraft.level = new Level(true);
        minecraft.player = new LocalPlayer(minecraft.level);
        minecraft.screen = null;
        GAME_BUS.post(new OnDatapackSyncEvent(List.of(minecraft.serverPlayer)));
    }

    /** Runs the commands and returns what they printed. */
    public static synchronized String run(String... commands) {
        PrintStream previous = out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        out = new PrintStream(printed, true, StandardCharsets.UTF_8);
        try {
            for (String command : commands) {
                execute(command);
            }
        } finally {
            out = previous;
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    public static void execute(String line) {
        try {
            command(line.trim().split("\\s+"), line.trim());
            sync();
        } catch (CommandException exception) {
            print("error: " + exception.getMessage());
        } catch (Exception exception) {
            exception.printStackTrace(out);
        }
    }

    public static void print(String line) {
        out.println(line);
    }

    /** A point drawn relative to the camera, in whole world coordinates. */
    public static String world(Vector3f relative) {
        Vec3 camera = Minecraft.getInstance().camera.getPosition();
        return Math.round(relative.x + camera.x) + " " + Math.round(relative.y + camera.y) + " " + Math.round(relative.z + camera.z);
    }

    public static String data(ItemStack stack) {
        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        return data == null ? "" : " " + data;
    }

    public static CreativeModeTab creativeTab() {
        return DeferredRegister.REGISTRY.values().stream().filter(CreativeModeTab.class::isInstance)
                .map(CreativeModeTab.class::cast).findFirst().orElseThrow(() -> new CommandException("no mod adds a creative tab"));
    }

    public static Path toPath(URL url) throws Exception {
        URI uri = url.toURI();
        if (uri.getScheme().equals("jar")) {
            try {
                FileSystems.newFileSystem(uri, Map.of());
            } catch (FileSystemAlreadyExistsException ignored) {
                // Opened for an earlier resource of the same jar.
            }
        }
        return Path.of(uri);
    }

    private static void loadMods() throws Exception {
        ClassLoader loader = Main.class.getClassLoader();
        for (URL url : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
            Path toml = toPath(url);
            Path root = toml.getParent().getParent();
            List<Config> mods = new TomlParser().parse(Files.readString(toml)).get("mods");
            // Only the first entry of the mods list in each mods.toml is loaded; NeoForge creates
            // a container for every mod the file lists.
            ModContainer container = new ModContainer(mods.get(0).get("modId"));
            IEventBus modBus = BusBuilder.builder().build();
            List<Class<?>> classes = new ArrayList<>();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(file -> file.toString().endsWith(".class")).toList()) {
                    String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".").replaceAll("\\.class$", "");
                    if (!STAND_IN.matcher(name).lookingAt() && !name.equals("module-info")) {
                        classes.add(Class.forName(name, false, loader));
                    }
                }
            }
            for (Class<?> type : classes) {
                if (type.isAnnotationPresent(Mod.class)) {
                    // The first public constructor is taken, and any parameter other than
                    // IEventBus or ModContainer gets Dist.CLIENT; NeoForge matches each parameter
                    // by its type.
                    Constructor<?> constructor = type.getConstructors()[0];
                    constructor.newInstance(Stream.of(constructor.getParameterTypes())
                            .map(parameter -> parameter == IEventBus.class ? modBus : parameter == ModContainer.class ? container : Dist.CLIENT).toArray());
                }
            }
            for (Class<?> type : classes) {
                EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
                if (subscriber != null && List.of(subscriber.value()).contains(Dist.CLIENT)
                        && (subscriber.modid().isEmpty() || subscriber.modid().equals(container.getModId()))) {
                    (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : GAME_BUS).register(type);
                }
            }
            DeferredRegister.registerAttached();
            modBus.post(new RegisterPayloadHandlersEvent());
            modBus.post(new RegisterKeyMappingsEvent(KEYS));
            modBus.post(new RegisterItemDecorationsEvent(DECORATORS));
            MODS.add(container);
        }
    }

    private static Path configFile(ModContainer mod, ModConfig.Type type) {
        return FMLPaths.CONFIGDIR.get().resolve(mod.getModId() + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml");
    }

    private static void command(String[] words, String line) throws Exception {
        Minecraft minecraft = Minecraft.getInstance();
        ServerLevel level = (ServerLevel) minecraft.serverPlayer.level();
        switch (words[0]) {
            case "" -> {
            }
            case "setblock" -> level.setBlock(pos(words, 1), BlockState.parse(word(words, 4)), 3);
            case "fill" -> {
                BlockState state = BlockState.parse(word(words, 7));
                BlockPos.betweenClosed(pos(words, 1), pos(words, 4)).forEach(pos -> level.setBlock(pos, state, 3));
            }
            case "blocks" -> {
                for (BlockPos pos : BlockPos.betweenClosed(pos(words, 1), pos(words, 4))) {
                    if (level.getBlockState(pos).getBlock() != Blocks.AIR) {
                        print(pos + " " + level.getBlockState(pos));
                    }
                }
            }
            case "summon" -> level.addFreshEntity(new Entity(word(words, 1), level, new Vec3(number(words, 2), number(words, 3), number(words, 4))));
            case "entities" -> level.entities.forEach(entity -> print(entity.toString()));
            case "creative" -> {
                minecraft.setScreen(new CreativeModeInventoryScreen(minecraft.player, minecraft.getConnection().enabledFeatures(),
                        minecraft.options.operatorItemsTab().get()));
                minecraft.screen.render(new GuiGraphics(), -1, -1, 0);
            }
            case "take" -> {
                List<ItemStack> items = creativeTab().getDisplayItems();
                int index = integer(words, 1);
                if (index < 0 || index >= items.size()) {
                    throw new CommandException("no creative item " + index + " (open the tab with creative)");
                }
                players().forEach(player -> player.getInventory().setItem(player.getInventory().selected, items.get(index).copy()));
            }
            case "hold" -> {
                int slot = integer(words, 1);
                if (slot < 0 || slot > 8) {
                    throw new CommandException("hotbar slots are 0 to 8");
                }
                players().forEach(player -> player.getInventory().selected = slot);
            }
            case "swap" -> players().forEach(player -> {
                Inventory inventory = player.getInventory();
                ItemStack main = inventory.getSelected();
                inventory.setItem(inventory.selected, inventory.getItem(Inventory.OFF_HAND));
                inventory.setItem(Inventory.OFF_HAND, main);
            });
            case "sneak" -> {
                if (!List.of("on", "off").contains(word(words, 1))) {
                    throw new CommandException("sneak takes on or off");
                }
                players().forEach(player -> player.setShiftKeyDown(words[1].equals("on")));
            }
            case "click" -> click(pos(words, 1), face(word(words, 4)));
            case "use" -> use(hand());
            case "key" -> {
                if (word(words, 1).length() != 1) {
                    throw new CommandException("a key is one letter or digit");
                }
                KEYS.stream().filter(key -> key.key == Character.toUpperCase(words[1].charAt(0))).forEach(KeyMapping::click);
                tick(1);
            }
            case "tick" -> tick(words.length > 1 ? integer(words, 1) : 1);
            case "inventory" -> inventory(minecraft);
            case "tooltip" -> tooltip(minecraft.player.getItemInHand(hand()));
            case "screen" -> screen(minecraft.screen);
            case "button" -> button(integer(words, 1));
            case "type" -> openScreen().renderables.stream().filter(EditBox.class::isInstance).map(EditBox.class::cast).findFirst()
                    .orElseThrow(() -> new CommandException("the screen has no text field")).type(line.substring("type".length()).trim());
            case "scroll" -> {
                int notches = integer(words, 1);
                for (int i = 0; i < Math.abs(notches); i++) {
                    openScreen().mouseScrolled(-1, -1, 0, Math.signum(notches));
                }
            }
            case "close" -> openScreen().onClose();
            case "frame" -> {
                // Each render stage is posted once here, with a new PoseStack and a camera built
                // from the player; the game posts the stages while it draws the level, with its
                // own matrices.
                minecraft.camera = new Camera(minecraft.player);
                for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values()) {
                    GAME_BUS.post(new RenderLevelStageEvent(stage, new PoseStack(), minecraft.camera));
                }
            }
            case "reload" -> GAME_BUS.post(new OnDatapackSyncEvent(List.of(minecraft.serverPlayer)));
            case "config" -> config(word(words, 1), word(words, 2));
            default -> throw new CommandException("unknown command " + words[0]);
        }
    }

    private static List<Player> players() {
        return List.of(Minecraft.getInstance().player, Minecraft.getInstance().serverPlayer);
    }

    /** The main hand, or the off hand when only it holds something. */
    private static InteractionHand hand() {
        // The game instead tries the main hand first and moves on to the off hand when the main
        // hand's use passes.
        LocalPlayer player = Minecraft.getInstance().player;
        return player.getMainHandItem().isEmpty() && !player.getOffhandItem().isEmpty() ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
    }

    /** As the game syncs slots: the client copies the server's stacks. */
    private static void sync() {
        Inventory server = Minecraft.getInstance().serverPlayer.getInventory();
        for (int slot = 0; slot < server.getContainerSize(); slot++) {
            Minecraft.getInstance().player.getInventory().setItem(slot, server.getItem(slot).copy());
        }
    }

    private static void click(BlockPos pos, Direction face) {
        // Only the held item's useOn is called; the game first offers the click to the clicked
        // block, unless the player sneaks with an item in either hand, and only then falls back to
        // the item.
        InteractionHand hand = hand();
        List<InteractionResult> results = new ArrayList<>();
        for (Player player : players()) {
            ItemStack stack = player.getItemInHand(hand);
            results.add(stack.isEmpty() ? InteractionResult.PASS : stack.getItem().useOn(new UseOnContext(player, hand, pos, face)));
        }
        if (results.get(0) == InteractionResult.PASS) {
            use(hand);
        }
    }

    private static void use(InteractionHand hand) {
        for (Player player : players()) {
            ItemStack stack = player.getItemInHand(hand);
            if (!stack.isEmpty()) {
                stack.getItem().use(player.level(), player, hand);
            }
        }
    }

    private static void tick(int ticks) {
        // Only ClientTickEvent.Post is posted, after the inventories tick; NeoForge also posts
        // ClientTickEvent.Pre, and the game ticks the level and its entities, which this loop does
        // not.
        for (int tick = 0; tick < ticks; tick++) {
            for (Player player : players()) {
                Inventory inventory = player.getInventory();
                for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
                    ItemStack stack = inventory.getItem(slot);
                    if (!stack.isEmpty()) {
                        stack.getItem().inventoryTick(stack, player.level(), player, slot, slot == inventory.selected);
                    }
                }
            }
            sync();
            GAME_BUS.post(new ClientTickEvent.Post());
        }
    }

    private static void inventory(Minecraft minecraft) {
        Inventory inventory = minecraft.player.getInventory();
        for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
            ItemStack stack = inventory.getItem(slot);
            if (!stack.isEmpty()) {
                print("slot " + slot + ": " + stack.getHoverName().getString() + " x" + stack.getCount() + data(stack));
                // Decorators run here while the slot is listed, at 0,0, rather than when the game
                // draws the item in its slot.
                for (IItemDecorator decorator : DECORATORS.getOrDefault(stack.getItem(), List.of())) {
                    decorator.render(new GuiGraphics(), minecraft.font, stack, 0, 0);
                }
            }
        }
    }

    private static void tooltip(ItemStack stack) {
        if (stack.isEmpty()) {
            throw new CommandException("nothing is held");
        }
        print(stack.getHoverName().getString());
        List<Component> lines = new ArrayList<>();
        // Only the item's appendHoverText lines follow the name, with an empty context; the game's
        // tooltip also lists data component lines, and NeoForge posts ItemTooltipEvent for it.
        stack.getItem().appendHoverText(stack, Item.TooltipContext.EMPTY, lines, TooltipFlag.NORMAL);
        lines.forEach(line -> print(line.getString()));
    }

    private static void screen(Screen screen) {
        if (screen == null) {
            print("screen: none");
            return;
        }
        print("screen: " + screen.getTitle().getString());
        screen.render(new GuiGraphics(), -1, -1, 0);
        int index = 0;
        for (Object widget : screen.renderables) {
            if (widget instanceof Button button) {
                print("button " + index++ + ": " + button.getMessage().getString() + (button.visible ? "" : " hidden") + (button.active ? "" : " inactive"));
            } else if (widget instanceof EditBox box) {
                print("editbox: " + box.getValue());
            }
        }
    }

    /** A hidden or inactive button takes no click. */
    private static void button(int index) {
        List<Button> buttons = openScreen().renderables.stream().filter(Button.class::isInstance).map(Button.class::cast).toList();
        if (index < 0 || index >= buttons.size()) {
            throw new CommandException("no button " + index);
        }
        Button button = buttons.get(index);
        if (button.visible && button.active) {
            buttons.forEach(other -> other.setFocused(other == button));
            button.onPress();
        }
    }

    /** Edits the setting's line in its config file, then reloads the file, as NeoForge's file watcher does. */
    private static void config(String key, String value) throws Exception {
        Pattern setting = Pattern.compile("\\s*" + Pattern.quote(key) + "\\s*=.*");
        for (ModContainer mod : MODS) {
            for (ModConfig.Type type : mod.configs.keySet()) {
                Path file = configFile(mod, type);
                List<String> lines = new ArrayList<>(Files.readAllLines(file));
                if (lines.stream().anyMatch(text -> setting.matcher(text).matches())) {
                    lines.replaceAll(text -> setting.matcher(text).matches() ? key + " = " + value : text);
                    Files.write(file, lines);
                    mod.configs.get(type).load(file);
                    return;
                }
            }
        }
        throw new CommandException("no config setting " + key);
    }

    private static Screen openScreen() {
        Screen screen = Minecraft.getInstance().screen;
        if (screen == null) {
            throw new CommandException("no screen is open");
        }
        return screen;
    }

    private static String word(String[] words, int index) {
        if (index >= words.length) {
            throw new CommandException("missing argument " + index);
        }
        return words[index];
    }

    private static int integer(String[] words, int index) {
        try {
            return Integer.parseInt(word(words, index));
        } catch (NumberFormatException exception) {
            throw new CommandException("not a whole number: " + words[index]);
        }
    }

    private static double number(String[] words, int index) {
        try {
            return Double.parseDouble(word(words, index));
        } catch (NumberFormatException exception) {
            throw new CommandException("not a number: " + words[index]);
        }
    }

    private static BlockPos pos(String[] words, int index) {
        return new BlockPos(integer(words, index), integer(words, index + 1), integer(words, index + 2));
    }

    private static Direction face(String name) {
        try {
            return Direction.byName(name);
        } catch (IllegalArgumentException exception) {
            throw new CommandException("no face " + name);
        }
    }

    private static final class CommandException extends RuntimeException {
        CommandException(String message) {
            super(message);
        }
    }
}
