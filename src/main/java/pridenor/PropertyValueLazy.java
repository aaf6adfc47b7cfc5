package pridenor;

import constants.ConstantValue;
import descriptors.PropertyDescriptor;
import functions.NoArgFunction;
import proto.PropertyProto;
import runtime.LambdaBase;
import runtime.NullChecks;
import types.TypeRef;

public final class PropertyValueLazy extends LambdaBase implements NoArgFunction {
    public final MemberReader container;
    public final PropertyProto propertyProto;
    public final PropertyDescriptor property;

    @Override
    public Object invoke() {
        ContainerRef classRef = container.containerOf(container.context.owner);
        NullChecks.checkNotNull(classRef);
        ConstantLoader loader = container.context.components.constantLoader;
        TypeRef returnType = property.getReturnType();
        NullChecks.checkValueNotNull(returnType, "property.returnType");
        return (ConstantValue) loader.loadConstant(classRef, propertyProto, returnType);
    }

    public PropertyValueLazy(MemberReader container, PropertyProto propertyProto,
                             PropertyDescriptor property) {
        super(0);
        this.container = container;
        this.propertyProto = propertyProto;
        this.property = property;
    }
}
