// Stands in for kotlinx.coroutines' completion handler that passes the cause on.
package async;

import adapters.DeferredMapper;

public class DeferredCallback {
    private final DeferredMapper mapper;

    public DeferredCallback(int kind, DeferredMapper mapper) { this.mapper = mapper; }

    public void invoke(Throwable cause) { mapper.invoke(cause); }
}
