// Stand-in for FML's loader: finds the mod by its neoforge.mods.toml, constructs it, registers its subscribers and fires the loading events.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.RegisterClientTooltipComponentFactoriesEvent;
import net.neoforged.neoforge.client.event.RegisterItemDecorationsEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;
import snownee.jade.impl.WailaClientRegistration;

public final class ModLoader {
    private static ModContainer loaded;

    private ModLoader() {
    }

    /**
     * Loads the mod on the classpath once per JVM (later calls return it): constructs its {@code @Mod} class with a
     * mod bus and container (configs go under {@code gameDir/config}), registers its {@code @EventBusSubscriber}
     * classes on the bus of each event, fires the registry, payload and client registration events, and runs its
     * Jade plugin's client registration.
     */
    public static synchronized ModContainer load(Path gameDir) {
        if (loaded != null) {
            return loaded;
        }
        System.setProperty("log4j2.loggerContextFactory", System.getProperty("log4j2.loggerContextFactory",
                "org.apache.logging.log4j.simple.SimpleLoggerContextFactory"));
        bootstrap();
        URL toml = ModLoader.class.getClassLoader().getResource("META-INF/neoforge.mods.toml");
        if (toml == null) {
            throw new IllegalStateException("No META-INF/neoforge.mods.toml on the classpath");
        }
        Config metadata = read(toml, reader -> new TomlParser().parse(reader));
        // Only the first entry of the mods list is loaded; FML loads every mod a
        // neoforge.mods.toml declares.
        String modId = metadata.<List<Config>>get("mods").get(0).get("modId");
        // Classes are found by loading each class file under the mod's root, without running
        // static initializers; FML instead reads annotations from a scan of the bytecode.
        List<Class<?>> classes = modClasses(toml);
        IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        ModContainer container = new ModContainer(modId, modBus, gameDir.resolve("config"));
        checkMixins(metadata);
        for (Class<?> type : classes) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && (subscriber.modid().isEmpty() || subscriber.modid().equals(modId))
                    && Arrays.asList(subscriber.value()).contains(FMLEnvironment.dist)) {
                subscribe(type, modBus);
            }
        }
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) {
                construct(type, modBus, container);
            }
        }
        List<ResourceKey<?>> order = new ArrayList<>(List.of(Registries.DATA_COMPONENT_TYPE, Registries.BLOCK,
                Registries.ITEM, Registries.ENTITY_TYPE, Registries.MENU, Registries.CREATIVE_MODE_TAB,
                NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS));
        order.forEach(key -> BuiltInRegistries.registry(castKey(key)));
        for (ResourceKey<?> key : new LinkedHashSet<>(BuiltInRegistries.keys())) {
            modBus.post(new RegisterEvent(castKey(key)));
        }
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterClientTooltipComponentFactoriesEvent());
        modBus.post(new RegisterItemDecorationsEvent());
        modBus.post(new RegisterMenuScreensEvent());
        modBus.post(new RegisterKeyMappingsEvent(Minecraft.getInstance().options));
        for (Class<?> type : classes) {
            // Jade plugins are created and given their client registration by this loader; in a
            // real game Jade finds and calls its plugins itself.
            if (type.isAnnotationPresent(WailaPlugin.class) && IWailaPlugin.class.isAssignableFrom(type)) {
                ((IWailaPlugin) newInstance(type)).registerClient(WailaClientRegistration.INSTANCE);
            }
        }
        loaded = container;
        return container;
    }

    /** What Minecraft's Bootstrap does: the vanilla registries and tags are filled. */
    private static void bootstrap() {
        List.of(Blocks.AIR, Items.AIR, EntityType.PIG, DataComponents.DAMAGE);
        DamageTypes.bootstrap();
    }

    @SuppressWarnings("unchecked")
    private static <T> ResourceKey<Registry<T>> castKey(ResourceKey<?> key) {
        return (ResourceKey<Registry<T>>) key;
    }

    /** Each static @SubscribeEvent method goes to the mod bus for mod bus events, else to the game bus. */
    @SuppressWarnings("unchecked")
    private static void subscribe(Class<?> type, IEventBus modBus) {
        for (Method method : type.getMethods()) {
            SubscribeEvent annotation = method.getAnnotation(SubscribeEvent.class);
            if (annotation == null || !Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 1) {
                continue;
            }
            Class<? extends Event> eventType = (Class<? extends Event>) method.getParameterTypes()[0];
            IEventBus bus = IModBusEvent.class.isAssignableFrom(eventType) ? modBus : NeoForge.EVENT_BUS;
            bus.addListener(annotation.priority(), annotation.receiveCanceled(), (Class<Event>) eventType, event -> invoke(method, event));
        }
    }

    private static void invoke(Method method, Object event) {
        try {
            method.invoke(null, event);
        } catch (IllegalAccessException exception) {
            throw new IllegalStateException(exception);
        } catch (InvocationTargetException exception) {
            if (exception.getCause() instanceof RuntimeException runtime) {
                throw runtime;
            }
            throw new IllegalStateException(exception.getCause());
        }
    }

    private static void construct(Class<?> type, IEventBus modBus, ModContainer container) {
        // Only the first public constructor is used, and a parameter of any type other than the
        // bus, the container or Dist receives null; FML rejects a mod constructor with unsupported
        // parameter types.
        Constructor<?> constructor = type.getConstructors()[0];
        Object[] arguments = Arrays.stream(constructor.getParameterTypes())
                .map(parameter -> parameter == IEventBus.class ? modBus : parameter == ModContainer.class ? container
                        : parameter == Dist.class ? FMLEnvironment.dist : null)
                .toArray();
        try {
            constructor.newInstance(arguments);
        } catch (InvocationTargetException exception) {
            throw exception.getCause() instanceof RuntimeException runtime ? runtime : new IllegalStateException(exception.getCause());
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException(exception);
        }
    }

    private static Object newInstance(Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException(exception);
        }
    }

    /** Mixins are not woven here; the loader still checks that every class a mixin config lists exists. */
    private static void checkMixins(Config metadata) {
        List<Config> mixins = metadata.getOrElse("mixins", List.of());
        for (Config mixin : mixins) {
            String file = mixin.get("config");
            JsonObject json = read(ModLoader.class.getClassLoader().getResource(file), JsonParser::parseReader).getAsJsonObject();
            for (String side : List.of("mixins", "client", "server")) {
                if (json.has(side)) {
                    for (JsonElement name : json.getAsJsonArray(side)) {
                        loadClass(json.get("package").getAsString() + "." + name.getAsString());
                    }
                }
            }
        }
    }

    private static Class<?> loadClass(String name) {
        try {
            return Class.forName(name, false, ModLoader.class.getClassLoader());
        } catch (ClassNotFoundException exception) {
            throw new IllegalStateException("Missing class " + name, exception);
        }
    }

    /** Every class in the classpath root (folder or jar) that holds the mod's neoforge.mods.toml. */
    private static List<Class<?>> modClasses(URL toml) {
        List<String> names = new ArrayList<>();
        try {
            if (toml.getProtocol().equals("jar")) {
                JarFile jar = ((JarURLConnection) toml.openConnection()).getJarFile();
                jar.stream().map(JarEntry::getName).forEach(names::add);
            } else {
                Path root = Path.of(toml.toURI()).getParent().getParent();
                try (Stream<Path> files = Files.walk(root)) {
                    files.forEach(file -> names.add(root.relativize(file).toString().replace('\\', '/')));
                }
            }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        } catch (URISyntaxException exception) {
            throw new IllegalStateException(exception);
        }
        return names.stream().filter(name -> name.endsWith(".class") && !name.endsWith("module-info.class"))
                .<Class<?>>map(name -> loadClass(name.substring(0, name.length() - 6).replace('/', '.'))).toList();
    }

    private interface ReaderFunction<T> {
        T apply(Reader reader) throws IOException;
    }

    private static <T> T read(URL url, ReaderFunction<T> function) {
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return function.apply(reader);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }
}
