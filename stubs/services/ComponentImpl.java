// Stands in for Firebase's DefaultHeartBeatController, built from its dependencies.
package services;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.Executor;

import suppliers.Deferred;

public class ComponentImpl {
    public final Context context;
    public final String options;
    public final Set<Object> consumers;
    public final Deferred userAgent;
    public final Executor executor;

    /**
     * Just stores arguments; the real controller also builds its heartbeat storage.
     */
    public ComponentImpl(Context context, String options, Set<Object> consumers, Deferred userAgent, Executor executor) {
        this.context = context;
        this.options = options;
        this.consumers = consumers;
        this.userAgent = userAgent;
        this.executor = executor;
    }
}
