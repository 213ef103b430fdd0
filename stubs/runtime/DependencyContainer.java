// Stands in for Firebase's ComponentContainer: components registered by type.
package runtime;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import components.ComponentDef;
import suppliers.Deferred;

public class DependencyContainer {
    public final Map<Class<?>, Object> components = new HashMap<>();

    public Object get(Class<?> type) { return components.get(type); }

    public Object getByDef(ComponentDef def) { return components.get(def.type); }

    /**
     * Yields at most one value, where Firebase's setOf gathers every one registered.
     */
    public Set<Object> setOf(ComponentDef def) {
        Object value = components.get(def.type);
        return value == null ? Collections.emptySet() : Collections.singleton(value);
    }

    public Deferred provider(Class<?> type) { return () -> components.get(type); }
}
