package app.factory;

import app.components.ComponentContainer;

/** Creates a component's value from the container. */
public interface ValueListener {
    /**
     * Called with the container the component is built in.
     */
    Object create(ComponentContainer container);
}
