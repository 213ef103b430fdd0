// Stands in for androidx.concurrent CallbackToFutureAdapter.Resolver.
package futures;

public interface FutureSource {
    Object attach(CompleterCallback completer);
}
