/*
 * Starts the example host for one test and captures everything it prints, once for the start-up
 * and again for each batch of typed actions. Output is collected in one growing buffer; each
 * capture returns only the bytes added during that call and echoes them to the real console.
 */
package com.midedor.cobblemongenerations;

import examplehost.ExampleHost;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import net.minecraft.client.Minecraft;

/** Starts the example host for a test and returns what each typed action printed. */
final class HostSession {
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private final ExampleHost host;
    final String started;

    HostSession(String... loaderAndMods) throws Exception {
        // Clears the screen left on Minecraft's singleton by any earlier test, since tests assert
        // on it being null or open.
        Minecraft.getInstance().setScreen(null);
        // A one-slot array lets the lambda hand the new host back out, because capture only
        // returns the printed text.
        ExampleHost[] started = new ExampleHost[1];
        // Any name after the loader, as in ("neoforge", "rustlingspots"), sets the host's second
        // argument to true.
        this.started = capture(() -> started[0] = new ExampleHost(loaderAndMods[0], loaderAndMods.length > 1));
        host = started[0];
    }

    String act(String... lines) throws Exception {
        return capture(() -> {
            for (String line : lines) {
                host.act(line);
            }
        });
    }

    private interface Action {
        void run() throws Exception;
    }

    /** What the action printed, which is also passed on to the real standard output. */
    private String capture(Action action) throws Exception {
        // The buffer keeps everything printed so far, so this offset marks where the current
        // action's output begins.
        int start = output.size();
        PrintStream console = System.out;
        System.setOut(new PrintStream(output, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } finally {
            // Restored in finally so a failing action does not leave System.out pointing at the
            // buffer.
            System.setOut(console);
        }
        String printed = new String(output.toByteArray(), start, output.size() - start, StandardCharsets.UTF_8);
        console.print(printed);
        return printed;
    }
}
