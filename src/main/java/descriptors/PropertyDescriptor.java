package descriptors;

import types.TypeRef;

/** A property as the caller describes it. */
public interface PropertyDescriptor {
    /**
     * The declared type of the property's value.
     */
    TypeRef getReturnType();
}
