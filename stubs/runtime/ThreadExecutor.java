// Stands in for Fresco's PriorityThreadFactory.
package runtime;

public interface ThreadExecutor {
}
