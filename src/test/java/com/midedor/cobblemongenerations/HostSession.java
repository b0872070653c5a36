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
        Minecraft.getInstance().setScreen(null);
        PrintStream console = System.out;
        System.setOut(new PrintStream(output, true, StandardCharsets.UTF_8));
        try {
            host = new ExampleHost(loaderAndMods[0], loaderAndMods.length > 1);
        } finally {
            System.setOut(console);
        }
        started = output.toString(StandardCharsets.UTF_8);
    }

    String act(String... lines) {
        int start = output.size();
        PrintStream console = System.out;
        System.setOut(new PrintStream(output, true, StandardCharsets.UTF_8));
        try {
            for (String line : lines) {
                host.act(line);
            }
        } finally {
            System.setOut(console);
        }
        String printed = new String(output.toByteArray(), start, output.size() - start, StandardCharsets.UTF_8);
        console.print(printed);
        return printed;
    }
}
