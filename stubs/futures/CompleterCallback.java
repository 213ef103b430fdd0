// Stands in for androidx.concurrent CallbackToFutureAdapter.Completer, completing its future.
package futures;

public class CompleterCallback {
    public final SettableFuture future = new SettableFuture();

    public void set(Object value) { future.set(value); }

    public void setException(Throwable error) { future.setException(error); }
}
