package pridenor;

/** The container (class or package) that declares a member. */
public final class ContainerRef {
    /**
     * Untyped: a class or a package, whatever the caller passed in.
     */
    public final Object owner;

    public ContainerRef(Object owner) {
        this.owner = owner;
    }
}
