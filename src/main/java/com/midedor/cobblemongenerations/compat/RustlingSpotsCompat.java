/*
 * Hooks a generation filter into the Rustling Spots mod by reflection, only when that mod is
 * loaded. install loads its classes, switches on its species validation, wraps its validator in a
 * proxy that also rejects species of disabled generations, registers that proxy with the pool
 * service and rebuilds the pools. refresh registers the same proxy again and rebuilds after the
 * enabled generations change. The proxy and the loaded classes live in static fields, and
 * installed is set only after every step succeeds.
 */
package com.midedor.cobblemongenerations.compat;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.pokemon.Species;
import com.midedor.cobblemongenerations.CobblemonGenerations;
import com.midedor.cobblemongenerations.generation.GenerationManager;

import dev.architectury.platform.Platform;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

public final class RustlingSpotsCompat {
    private static final String MOD_ID = "rustlingspots";
    private static final String POOL_SERVICE_CLASS =
            "net.levelscraft7.rustlingspots.spot.PokemonPoolService";
    private static final String SPAWN_RESOLVER_CLASS =
            "net.levelscraft7.rustlingspots.spot.PokemonSpawnResolver";
    private static final String VALIDATOR_CLASS =
            "net.levelscraft7.rustlingspots.spot.PokemonPoolService$SpeciesValidator";
    private static final String VALIDATION_CLASS =
            "net.levelscraft7.rustlingspots.spot.PokemonPoolService$SpeciesValidation";

    private static boolean installed;
    private static Class<?> poolServiceClass;
    private static Class<?> validatorClass;
    /**
     * The single proxy built in install; setValidatorAndReload hands this same instance to the
     * pool service on every refresh.
     */
    private static Object generationValidator;

    private RustlingSpotsCompat() {
    }

    public static void install() {
        // Repeat calls after a successful install do nothing, so the proxy is created and
        // registered once.
        if (installed) {
            return;
        }
        if (!Platform.isModLoaded(MOD_ID)) {
            CobblemonGenerations.LOGGER.info("Rustling Spots is not installed; compatibility skipped");
            return;
        }

        try {
            Class<?> resolverClass = Class.forName(SPAWN_RESOLVER_CLASS);
            poolServiceClass = Class.forName(POOL_SERVICE_CLASS);
            validatorClass = Class.forName(VALIDATOR_CLASS);
            Class<?> validationClass = Class.forName(VALIDATION_CLASS);

            // Validation is switched on first and the mod's current validator fetched afterwards;
            // the proxy wraps that validator rather than replacing its checks.
            resolverClass.getMethod("installSpeciesValidation").invoke(null);
            Object baseValidator = resolverClass.getMethod("speciesValidator").invoke(null);
            generationValidator = createValidator(baseValidator, validationClass);
            setValidatorAndReload();
            installed = true;
            CobblemonGenerations.LOGGER.info(
                    "Rustling Spots generation filter installed. Enabled generations: {}",
                    GenerationManager.enabledGenerations());
        } catch (Throwable throwable) {
            // Any error, including a missing class or method, is only logged; installed stays
            // false, so the next refresh attempts the whole install again.
            CobblemonGenerations.LOGGER.error("Failed to install Rustling Spots compatibility", throwable);
        }
    }

    public static void refresh() {
        if (!Platform.isModLoaded(MOD_ID)) {
            return;
        }
        // Not yet installed, because of an earlier failure: a full install both registers and
        // reloads, so nothing more is needed here.
        if (!installed) {
            install();
            return;
        }
        try {
            setValidatorAndReload();
            CobblemonGenerations.LOGGER.info(
                    "Rustling Spots Pokemon pools refreshed. Enabled generations: {}",
                    GenerationManager.enabledGenerations());
        } catch (Throwable throwable) {
            CobblemonGenerations.LOGGER.error("Failed to refresh Rustling Spots Pokemon pools", throwable);
        }
    }

    // Wraps the mod's own validator in a proxy that additionally rejects species of disabled generations.
    private static Object createValidator(Object baseValidator, Class<?> validationClass)
            throws ReflectiveOperationException {
        Method validateMethod = validatorClass.getMethod("validate", String.class);
        Method isAvailableMethod = validatorClass.getMethod("isAvailable");
        Method unavailableReasonMethod = validatorClass.getMethod("unavailableReason");
        Method availableMethod = validationClass.getMethod("available");
        Method validMethod = validationClass.getMethod("valid");
        Method failedMethod = validationClass.getMethod("failed", String.class);

        // A proxy routes every interface call, including Object's toString, hashCode and equals,
        // through this handler; those three are answered here so identity belongs to the proxy,
        // not to the wrapped validator.
        InvocationHandler handler = (proxy, method, args) -> {
            String methodName = method.getName();
            if (methodName.equals("validate")) {
                return validateSpecies(baseValidator, (String) args[0],
                        validateMethod, availableMethod, validMethod, failedMethod);
            }
            if (methodName.equals("isAvailable")) {
                return isAvailableMethod.invoke(baseValidator);
            }
            if (methodName.equals("unavailableReason")) {
                return unavailableReasonMethod.invoke(baseValidator);
            }
            if (methodName.equals("toString")) {
                return "CobblemonGenerationsRustlingValidator";
            }
            if (methodName.equals("hashCode")) {
                return System.identityHashCode(proxy);
            }
            if (methodName.equals("equals")) {
                return proxy == args[0];
            }
            // Any other interface method is forwarded to the wrapped validator unchanged.
            return method.invoke(baseValidator, args);
        };
        return Proxy.newProxyInstance(
                validatorClass.getClassLoader(),
                new Class[]{validatorClass},
                handler);
    }

    private static Object validateSpecies(Object baseValidator,
                                          String rawSpecies,
                                          Method validateMethod,
                                          Method availableMethod,
                                          Method validMethod,
                                          Method failedMethod)
            throws ReflectiveOperationException {
        Object normalResult = validateMethod.invoke(baseValidator, rawSpecies);
        boolean available = (boolean) availableMethod.invoke(normalResult);
        boolean valid = (boolean) validMethod.invoke(normalResult);
        // Only results the base validator accepted are filtered further; unavailable or invalid
        // results keep the mod's own reason.
        if (!available || !valid) {
            return normalResult;
        }

        Species species = resolveSpecies(rawSpecies);
        // A string that passed the base check but matches no species in Cobblemon's registry is
        // rejected rather than let through unfiltered.
        if (species == null) {
            CobblemonGenerations.LOGGER.warn(
                    "Could not resolve Rustling Spots species '{}'", rawSpecies);
            return failedMethod.invoke(null, "generation lookup failed");
        }
        // The trimmed string is parsed again here, so GenerationManager sees the whole property
        // string, not just the species name.
        if (!GenerationManager.isEnabled(PokemonProperties.Companion.parse(rawSpecies.trim()))) {
            CobblemonGenerations.LOGGER.debug(
                    "Rustling Spots rejected '{}' because its generation is disabled", rawSpecies);
            return failedMethod.invoke(null, "generation disabled");
        }
        return normalResult;
    }

    private static void setValidatorAndReload() throws ReflectiveOperationException {
        // The proxy must be set before the reload so the rebuilt pools are filtered by it; the
        // reload is given the current species count.
        poolServiceClass.getMethod("setSpeciesValidator", validatorClass)
                .invoke(null, generationValidator);
        poolServiceClass.getMethod("reloadAfterSpeciesRegistry", int.class)
                .invoke(null, PokemonSpecies.count());
    }

    @Nullable
    private static Species resolveSpecies(@Nullable String rawSpecies) {
        if (rawSpecies == null || rawSpecies.isBlank()) {
            return null;
        }
        try {
            PokemonProperties properties =
                    PokemonProperties.Companion.parse(rawSpecies.trim());
            String speciesName = properties.getSpecies();
            if (speciesName == null || speciesName.isBlank()) {
                return null;
            }

            // A name containing a colon is read as a full identifier, and tryParse may give null
            // for a malformed one; a bare name such as pikachu becomes cobblemon:pikachu.
            ResourceLocation identifier = speciesName.indexOf(':') >= 0
                    ? ResourceLocation.tryParse(speciesName)
                    : ResourceLocation.fromNamespaceAndPath("cobblemon", speciesName);
            return identifier == null ? null : PokemonSpecies.getByIdentifier(identifier);
        } catch (RuntimeException exception) {
            return null;
        }
    }
}
