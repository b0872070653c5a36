/*
 * Loads the mod's entrypoints in this one process, fires the command-registration and
 * server-started listeners on a new dispatcher and server, and then turns each input line into a
 * join, screen, click, restart, spawn or command action, running the client task queue after each
 * action that does not throw. The first player to join stays the client player across restarts. A
 * restart saves world data, closes the screen and fires the same start listeners again.
 */
package examplehost;

import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.PokeSnackSpawnPokemonEvent;
import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.spawning.BestSpawner;
import com.cobblemon.mod.common.api.spawning.detail.PokemonHerdSpawnDetail;
import com.cobblemon.mod.common.api.spawning.detail.PokemonSpawnDetail;
import com.cobblemon.mod.common.api.spawning.detail.SpawnDetail;
import com.cobblemon.mod.common.api.spawning.position.SpawnablePosition;
import com.cobblemon.mod.common.api.spawning.spawner.PlayerSpawnerFactory;
import com.cobblemon.mod.common.api.spawning.spawner.Spawner;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.architectury.platform.Platform;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

/**
 * The example host: a plain stand-in for Minecraft and its mod loader. It loads the mod as Fabric or
 * NeoForge does, starts a server, and reads typed actions, one a line, printing what a player sees.
 */
public final class ExampleHost {
    private static final float BASE_WEIGHT = 10.0F;

    private final boolean fabric;
    private final ClassLoader loader = Thread.currentThread().getContextClassLoader();
    private final Map<String, Integer> players = new LinkedHashMap<>();
    private MinecraftServer server;
    private CommandDispatcher<CommandSourceStack> dispatcher;

    public ExampleHost(String loaderName, boolean rustlingSpots) throws Exception {
        if (!loaderName.equals("fabric") && !loaderName.equals("neoforge")) {
            throw new IllegalArgumentException("Start with fabric or neoforge, not " + loaderName);
        }
        fabric = loaderName.equals("fabric");
        Platform.LOADED_MODS.addAll(List.of("minecraft", "cobblemon", loaderName));
        if (rustlingSpots) {
            Platform.LOADED_MODS.add("rustlingspots");
        }
        if (fabric) {
            loadFabricMod();
        } else {
            loadNeoForgeMod();
        }
        startServer();
    }

    public static void main(String[] args) throws Exception {
        if (args.length == 0) {
            System.out.println("Usage: fabric|neoforge [rustlingspots]");
            return;
        }
        ExampleHost host = new ExampleHost(args[0], List.of(args).contains("rustlingspots"));
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            if (!line.isBlank() && !line.startsWith("#")) {
                System.out.println("> " + line);
                try {
                    host.act(line.trim());
                } catch (RuntimeException exception) {
                    System.out.println("Cannot do " + line + ": " + exception);
                }
            }
        }
    }

    private String read(String resource) throws IOException {
        try (var stream = Objects.requireNonNull(loader.getResourceAsStream(resource), resource)) {
            return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private void loadLanguage(String modId) throws IOException {
        MutableComponent.LANGUAGE.putAll(new Gson().fromJson(read("assets/" + modId + "/lang/en_us.json"),
                new TypeToken<Map<String, String>>() { }.getType()));
        Platform.LOADED_MODS.add(modId);
    }

    /** As Fabric's loader: the entrypoints that fabric.mod.json names, main first, then client. */
    private void loadFabricMod() throws Exception {
        JsonObject metadata = new Gson().fromJson(read("fabric.mod.json"), JsonObject.class);
        loadLanguage(metadata.get("id").getAsString());
        JsonObject entrypoints = metadata.getAsJsonObject("entrypoints");
        for (var entry : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(entry.getAsString(), true, loader).getConstructor().newInstance()).onInitialize();
        }
        for (var entry : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(entry.getAsString(), true, loader).getConstructor().newInstance()).onInitializeClient();
        }
    }

    /** As NeoForge's loader: the class of the mod's files marked @Mod with the modId of neoforge.mods.toml, given a mod bus. */
    private void loadNeoForgeMod() throws Exception {
        String resource = "META-INF/neoforge.mods.toml";
        Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(read(resource));
        if (!modId.find()) {
            throw new IllegalStateException("No modId in " + resource);
        }
        loadLanguage(modId.group(1));
        String url = Objects.requireNonNull(loader.getResource(resource)).toString();
        URI rootUri = URI.create(url.substring(0, url.length() - resource.length()));
        Path root = rootUri.getScheme().equals("jar")
                ? FileSystems.newFileSystem(rootUri, Map.of()).getPath("/") : Path.of(rootUri);
        List<Class<?>> modClasses = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(path -> path.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace('/', '.').replace(".class", "");
                try {
                    Class<?> type = Class.forName(name, false, loader);
                    if (type.isAnnotationPresent(Mod.class) && type.getAnnotation(Mod.class).value().equals(modId.group(1))) {
                        modClasses.add(type);
                    }
                } catch (LinkageError ignored) {
                    // A class that cannot load is no mod class.
                }
            }
        }
        IEventBus modBus = BusBuilder.builder().build();
        for (Class<?> type : modClasses) {
            // Only a public constructor taking exactly one IEventBus is used, so a mod class
            // without one fails here. NeoForge also accepts constructors with other parameters,
            // such as a ModContainer, or with none.
            type.getConstructor(IEventBus.class).newInstance(modBus);
        }
        modBus.post(new RegisterPayloadHandlersEvent());
    }

    private void startServer() {
        server = new MinecraftServer();
        dispatcher = new CommandDispatcher<>();
        if (fabric) {
            CommandRegistrationCallback.EVENT.listeners().forEach(listener ->
                    listener.register(dispatcher, null, Commands.CommandSelection.INTEGRATED));
            ServerLifecycleEvents.SERVER_STARTED.listeners().forEach(listener -> listener.onServerStarted(server));
        } else {
            NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
            NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
        }
        System.out.println("[server] started");
    }

    private ServerPlayer player(String name) {
        Integer level = players.get(name);
        return level == null ? null : new ServerPlayer(name, server, level);
    }

    /** The first player to join is the one at this client, bound to the running server. */
    private void bindClientPlayer() {
        Network.clientPlayer = players.isEmpty() ? null : player(players.keySet().iterator().next());
    }

    /** Takes one typed action. */
    public void act(String line) {
        String[] words = line.split("\\s+", 3);
        String rest = words.length > 2 ? words[2] : "";
        switch (words[0]) {
            case "join" -> {
                players.put(words[1], Integer.parseInt(rest));
                bindClientPlayer();
                System.out.println("[server] " + words[1] + " is in the game with permission level " + rest);
            }
            case "screen" -> printScreen();
            case "click" -> click(line.substring(words[0].length()).trim());
            case "restart" -> {
                server.overworld().getDataStorage().save();
                Minecraft.getInstance().setScreen(null);
                System.out.println("[server] world saved, server stopped");
                startServer();
                bindClientPlayer();
            }
            case "spawn", "herd", "fish", "snack" -> spawn(words[0], words.length > 1 ? words[1] : "", rest);
            default -> runCommand(words[0], line.substring(words[0].length()).trim());
        }
        Minecraft.getInstance().runTasks();
    }

    private void runCommand(String name, String command) {
        ServerPlayer player = player(name);
        if (!command.startsWith("/") || (player == null && !name.equals("console"))) {
            System.out.println("Unknown action: " + name + " " + command);
            return;
        }
        try {
            dispatcher.execute(command.substring(1), player == null ? new CommandSourceStack(null, 4) : player.createCommandSourceStack());
        } catch (CommandSyntaxException exception) {
            System.out.println("[error to " + name + "] " + exception.getMessage());
        }
    }

    private GuiGraphics draw() {
        GuiGraphics graphics = new GuiGraphics();
        Minecraft.getInstance().screen.render(graphics, 0, 0, 0.0F);
        return graphics;
    }

    private void printScreen() {
        if (Minecraft.getInstance().screen == null) {
            System.out.println("(no screen is open)");
            return;
        }
        Map<Integer, List<String>> lines = new TreeMap<>();
        draw().drawn.stream().filter(drawn -> !drawn.text().isEmpty())
                .sorted(Comparator.comparingInt(GuiGraphics.Drawn::x))
                .forEach(drawn -> lines.computeIfAbsent(drawn.y(), y -> new ArrayList<>())
                        .add(drawn.text() + (drawn.inactive() ? " (inactive)" : "")));
        lines.values().forEach(texts -> System.out.println("| " + String.join("   ", texts)));
    }

    /** Clicks where a text was drawn: the first that reads it exactly, else the first that holds it. */
    private void click(String text) {
        if (Minecraft.getInstance().screen == null) {
            System.out.println("(no screen is open)");
            return;
        }
        List<GuiGraphics.Drawn> drawn = draw().drawn.stream().filter(d -> !d.text().isEmpty()).toList();
        GuiGraphics.Drawn target = drawn.stream().filter(d -> d.text().equalsIgnoreCase(text)).findFirst()
                .orElse(drawn.stream().filter(d -> d.text().contains(text)).findFirst().orElse(null));
        if (target == null || text.isEmpty()) {
            System.out.println("Nothing on the screen reads " + text);
        } else if (!Minecraft.getInstance().screen.mouseClicked(target.x() + 1, target.y() + 1, 0)) {
            System.out.println("Clicking " + text + " does nothing");
        }
    }

    private void spawn(String kind, String name, String properties) {
        ServerPlayer player = player(name);
        if (player == null || properties.isBlank()) {
            System.out.println("Usage: " + kind + " PLAYER POKEMON, for a player in the game");
            return;
        }
        SpawnDetail detail;
        if (kind.equals("herd")) {
            List<PokemonHerdSpawnDetail.HerdablePokemon> herd = new ArrayList<>();
            for (String member : properties.split(";")) {
                herd.add(new PokemonHerdSpawnDetail.HerdablePokemon(PokemonProperties.Companion.parse(member)));
            }
            detail = new PokemonHerdSpawnDetail(herd, BASE_WEIGHT);
        } else {
            detail = new PokemonSpawnDetail(PokemonProperties.Companion.parse(properties), BASE_WEIGHT);
        }
        if (kind.equals("snack")) {
            boolean cancelled = CobblemonEvents.POKE_SNACK_SPAWN_POKEMON_PRE.emit(new PokeSnackSpawnPokemonEvent(detail)).isCanceled();
            System.out.println("[snack] " + properties + ": " + (cancelled ? "cancelled" : "spawns"));
            return;
        }
        Spawner spawner = kind.equals("fish") ? BestSpawner.INSTANCE.getFishingSpawner() : PlayerSpawnerFactory.INSTANCE.create(player);
        Float weight = spawner.judge(detail, new SpawnablePosition(player));
        System.out.println("[" + kind + "] " + properties + ": " + (weight == null ? "blocked" : "spawns at weight " + weight));
    }
}
