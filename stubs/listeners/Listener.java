// Stands in for a library listener that takes requests from a ListenerRegistry.
package listeners;

import requests.Request;

public interface Listener {
    void dispatch(Request request, boolean flag);
}
