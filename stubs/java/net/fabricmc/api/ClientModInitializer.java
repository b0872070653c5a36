package net.fabricmc.api;

/** Stand-in for Fabric's client entrypoint, named under "client" in fabric.mod.json. */
public interface ClientModInitializer {
    void onInitializeClient();
}
