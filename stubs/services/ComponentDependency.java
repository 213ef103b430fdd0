// Stands in for Firebase's HeartBeatConsumer (used as a component type).
package services;

public interface ComponentDependency {
}
