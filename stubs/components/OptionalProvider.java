// Stands in for firebase-components' OptionalProvider: empty until its provider is set, which may happen once.
package components;

import inject.ValueProvider;

public final class OptionalProvider {
    public interface Handler {
        void handle(ValueProvider provider);
    }

    public static final ValueProvider EMPTY_PROVIDER = () -> null;

    public volatile ValueProvider delegate = EMPTY_PROVIDER;
    public Handler handler = provider -> { };
}
