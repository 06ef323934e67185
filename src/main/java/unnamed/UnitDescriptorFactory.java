/*
 * When invoked, builds the serial descriptor named kotlin.Unit with UNIT kind and no type
 * parameters, passing the held serializer into a BindStateAction as the last argument.
 */
package unnamed;

public final class UnitDescriptorFactory implements ResultProvider {
    public final ObjectSerializer serializer;

    public UnitDescriptorFactory(ObjectSerializer objectSerializer) {
        this.serializer = objectSerializer;
    }

    @Override // unnamed.ResultProvider
    public final Object invoke() {
        return ClassDescriptors.buildSerialDescriptor("kotlin.Unit", PrimitiveKinds.UNIT.INSTANCE, new TypeDescriptor[0], new BindStateAction(this.serializer));
    }
}
