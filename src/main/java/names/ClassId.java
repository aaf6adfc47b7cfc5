package names;

/** A class named in a name table: its name, and whether it is local. */
public final class ClassId {
    public final String name;
    public final boolean local;

    private ClassId(String name, boolean local) {
        this.name = name;
        this.local = local;
    }

    /**
     * No checks: the name and flag are kept exactly as given, null included.
     */
    public static ClassId of(String name, boolean local) {
        return new ClassId(name, local);
    }
}
