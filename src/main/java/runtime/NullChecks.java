/*
 * Static guards that each throw NullPointerException on a null value, with a message naming the
 * parameter, no message, or the expression's text followed by "must not be null".
 */
package runtime;

/** The null checks of generated code: each throws NullPointerException. */
public final class NullChecks {
    private NullChecks() {
    }

    public static void checkParameterNotNull(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
        }
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void checkValueNotNull(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }
}
