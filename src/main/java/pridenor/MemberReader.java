package pridenor;

/** Reads the members of one owner, with the components the caller handed in. */
public class MemberReader {
    public final Context context;

    public MemberReader(Context context) {
        this.context = context;
    }

    /** The container of the owner, or null when there is none. */
    public ContainerRef containerOf(Object owner) {
        // A null owner gives null. Otherwise each call makes a new ContainerRef, so compare owners
        // rather than the references themselves.
        return owner == null ? null : new ContainerRef(owner);
    }

    public static class Context {
        public final Object owner;
        public final Components components;

        public Context(Object owner, Components components) {
            this.owner = owner;
            this.components = components;
        }
    }

    public static class Components {
        public final ConstantLoader constantLoader;

        public Components(ConstantLoader constantLoader) {
            this.constantLoader = constantLoader;
        }
    }
}
