// Stand-in for the game (not served here): maps ids to what other mods register.
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class Registry<T> {

    private final Map<ResourceLocation, T> entries = new HashMap<>();

    // For the host, as other mods register.
    public void register(ResourceLocation id, T value) {
        entries.put(id, value);
    }

    public Optional<T> getOptional(ResourceLocation id) {
        return Optional.ofNullable(entries.get(id));
    }
}
