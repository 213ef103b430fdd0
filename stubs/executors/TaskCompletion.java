// Stands in for a Tasks-style TaskCompletionSource, which is a settable future.
package executors;

public class TaskCompletion extends futures.SettableFuture {
}
