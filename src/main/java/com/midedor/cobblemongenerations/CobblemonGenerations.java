/*
 * Holds the mod identifier and a shared logger, and offers a one-time init entry point that logs a
 * startup message and registers the generation event handlers.
 */
package com.midedor.cobblemongenerations;

import com.mojang.logging.LogUtils;
import com.midedor.cobblemongenerations.event.CobblemonGenerationEvents;

import org.slf4j.Logger;

public final class CobblemonGenerations {
  public static final String MOD_ID = "cobblemongenerations";
  public static final Logger LOGGER = LogUtils.getLogger();

  private static boolean initialized;

  private CobblemonGenerations() {
  }

  public static void init() {
    // Repeat calls return here, so event registration happens at most once.
    if (initialized) {
      return;
    }
    initialized = true;

    LOGGER.info("Loading Cobblemon Generations");
    CobblemonGenerationEvents.register();
  }
}
