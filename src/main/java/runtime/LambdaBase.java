package runtime;

/** The base of a function object: the number of its parameters. */
public abstract class LambdaBase {
    /**
     * Fixed at construction.
     */
    public final int arity;

    public LambdaBase(int arity) {
        this.arity = arity;
    }
}
