// Stands in for firebase-components' LazySet: providers are kept until the values exist, then resolved at once.
package components;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import inject.ValueProvider;

public final class LazySet {
    public volatile Set<Object> values;
    public final Set<ValueProvider> providers = Collections.newSetFromMap(new ConcurrentHashMap<ValueProvider, Boolean>());
}
