// Stands in for kotlin.jvm.internal.Intrinsics (checkNotNullParameter).
package checks;

public final class NullChecks {
    public static void checkParameter(Object value, String name) {
        // Kotlin's message also names the method.
        if (value == null) throw new NullPointerException("Parameter specified as non-null is null: " + name);
    }
}
