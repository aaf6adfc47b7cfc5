package names;

/** A simple name from a name table. */
public final class Name {
    public final String identifier;

    private Name(String identifier) {
        this.identifier = identifier;
    }

    /**
     * No checks: the identifier is kept as given, null included.
     */
    public static Name of(String identifier) {
        return new Name(identifier);
    }
}
