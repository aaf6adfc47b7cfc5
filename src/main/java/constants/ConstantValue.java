package constants;

/** A compile-time constant of a property. */
public class ConstantValue {
    /**
     * Held as Object; the caller checks the type it expects.
     */
    public final Object value;

    public ConstantValue(Object value) {
        this.value = value;
    }
}
