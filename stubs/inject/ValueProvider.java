// Stands in for firebase-components' Provider: supplies a value.
package inject;

public interface ValueProvider {
    Object get();
}
