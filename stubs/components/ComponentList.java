// Stands in for Firebase's LazySet: deferreds wait in pending until the value set exists.
package components;

import java.util.HashSet;
import java.util.Set;

import suppliers.Deferred;

public class ComponentList {
    public Set<Object> value;
    public final Set<Deferred> pending = new HashSet<>();
}
