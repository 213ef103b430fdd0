// Stands in for the ads SDK's target of a scheduler notification.
package listeners;

public interface Target {
}
