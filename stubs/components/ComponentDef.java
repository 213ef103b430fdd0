// Stands in for Firebase's Qualified (an unqualified component type).
package components;

public final class ComponentDef {
    public final Class<?> type;

    private ComponentDef(Class<?> type) { this.type = type; }

    public static ComponentDef of(Class<?> type) { return new ComponentDef(type); }
}
