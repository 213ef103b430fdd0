// Stands in for a Tasks-style holder of the completion source a callable sets.
package scheduling;

public class TaskHolder {
    public final Object target;

    public TaskHolder(Object target) { this.target = target; }
}
