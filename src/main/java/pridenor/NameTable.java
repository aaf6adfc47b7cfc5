package pridenor;

/** Resolves a table index to names; the library's caller hands it in. */
public interface NameTable {
    String getClassName(int index);

    /**
     * Uses the same index space as getClassName.
     */
    boolean getClassFlag(int index);

    String getString(int index);
}
