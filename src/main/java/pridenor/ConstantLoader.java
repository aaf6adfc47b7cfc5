package pridenor;

import proto.PropertyProto;

import types.TypeRef;

/** Loads a property's constants; the library's caller hands it in. */
public interface ConstantLoader {
    /**
     * Both loaders take the same container, serialized property and expected type.
     */
    Object loadConstant(ContainerRef container, PropertyProto proto, TypeRef type);

    Object loadDefaultValue(ContainerRef container, PropertyProto proto, TypeRef type);
}
