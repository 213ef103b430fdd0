// Stands in for Play Tasks' TaskCompletionSource.
package playtasks;

public final class PlayTaskSource {
    public final PlayTask task = new PlayTask();
}
