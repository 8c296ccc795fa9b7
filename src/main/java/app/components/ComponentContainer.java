package app.components;

/** The container a component factory is handed. */
public interface ComponentContainer {
}
