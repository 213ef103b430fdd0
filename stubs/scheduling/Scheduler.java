// Stands in for the ads SDK's scheduler that notifies a target with a state code.
package scheduling;

import listeners.Target;

public interface Scheduler {
    void notifyTarget(Target target, int state);
}
