// Stands in for a library registry of listeners guarded by one lock.
package listeners;

import java.util.ArrayList;

public class ListenerRegistry {
    public final Object lock = new Object();
    public final ArrayList<Listener> listeners = new ArrayList<>();
}
