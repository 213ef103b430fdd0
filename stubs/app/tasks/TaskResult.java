// Stands in for a library's task result handed to a Dispatcher.
package app.tasks;

public interface TaskResult {
}
