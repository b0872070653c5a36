/*
 * Reads the pool file once, when the class loads. Each reload keeps the entries that the set
 * validator marks both available and valid and logs the rest, so a validator must be set before
 * the first reload.
 */
package net.levelscraft7.rustlingspots.spot;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for Rustling Spots' Pokemon pools: the configured entries of rustlingspots_pool.txt in
 * stubs/resources, of which the pool keeps those that the current species validator accepts.
 */
public final class PokemonPoolService {
    private static final Logger LOGGER = LoggerFactory.getLogger("rustlingspots");
    private static final List<String> ENTRIES = new BufferedReader(new InputStreamReader(
            Objects.requireNonNull(PokemonPoolService.class.getResourceAsStream("/rustlingspots_pool.txt")), StandardCharsets.UTF_8))
            .lines().map(String::trim).filter(line -> !line.isEmpty() && !line.startsWith("#")).toList();

    private static SpeciesValidator validator;
    private static List<String> pool = List.of();

    private PokemonPoolService() {
    }

    public static void setSpeciesValidator(SpeciesValidator speciesValidator) {
        validator = speciesValidator;
    }

    public static void reloadAfterSpeciesRegistry(int speciesCount) {
        List<String> rebuilt = new ArrayList<>();
        for (String entry : ENTRIES) {
            SpeciesValidation validation = validator.validate(entry);
            if (validation.available() && validation.valid()) {
                rebuilt.add(entry);
            } else {
                LOGGER.info("Pool entry '{}' left out: {}", entry, validation.reason());
            }
        }
        pool = List.copyOf(rebuilt);
        LOGGER.info("Pokemon pool rebuilt after {} species: {}", speciesCount, pool);
    }

    public static List<String> pool() {
        return pool;
    }

    public interface SpeciesValidator {
        SpeciesValidation validate(String species);

        boolean isAvailable();

        String unavailableReason();
    }

    public record SpeciesValidation(boolean available, boolean valid, String reason) {
        public static SpeciesValidation failed(String reason) {
            return new SpeciesValidation(true, false, reason);
        }
    }
}
