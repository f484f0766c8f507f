package net.fabricmc.api;

/** Stand-in for the loader's client entrypoint type, not the loader's code. */
public interface ClientModInitializer {

    void onInitializeClient();
}
