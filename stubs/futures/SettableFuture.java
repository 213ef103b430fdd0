// Stands in for a settable future (Guava SettableFuture style) that holds its value or failure.
package futures;

import java.util.concurrent.CompletableFuture;

public class SettableFuture extends CompletableFuture<Object> {
    public void set(Object value) { complete(value); }

    public void setException(Throwable error) { completeExceptionally(error); }
}
