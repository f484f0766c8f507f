package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Fabric API's event, not its code: the listeners registered to it. */
public class Event<T> {

    private final List<T> listeners = new ArrayList<>();

    public void register(T listener) { listeners.add(listener); }

    /** The registered listeners, in order; the stand-in game calls them. */
    public List<T> listeners() { return listeners; }
}
