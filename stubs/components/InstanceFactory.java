// Stands in for Firebase's ComponentFactory.
package components;

import runtime.DependencyContainer;

public interface InstanceFactory {
    Object create(DependencyContainer container);
}
