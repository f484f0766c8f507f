package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

/** Stand-in for the game's registry, not the game's code: values under their ids, both ways. */
public class Registry<T> {

    private final Map<String, T> byId = new HashMap<>();
    private final Map<T, String> ids = new HashMap<>();
    private final Supplier<T> factory;

    public Registry(Supplier<T> factory) { this.factory = factory; }

    /** The value under this id; the stand-in game has no fixed list, so the first ask registers it. */
    public T get(String id) {
        return byId.computeIfAbsent(id, key -> {
            T value = factory.get();
            ids.put(value, key);
            return value;
        });
    }

    /** The id the value is registered under. */
    public String getKey(T value) { return ids.get(value); }
}
