/*
 * Serializes one fixed value as an empty structure and, when deserializing, reads an empty
 * structure and returns that same stored value. The descriptor is built lazily by
 * ObjectDescriptorProvider in PUBLICATION mode, so concurrent first reads may build it more than
 * once but all see one published result.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import kotlin.Unit;

public final class ObjectSerializer<T> implements TypedSource<T> {
public final T value;
public final EmptyList typeParametersSerializers = EmptyList.INSTANCE;
public final Lazy descriptor;

public ObjectSerializer(Object obj) {
obj.getClass();
this.value = (T) obj;
this.descriptor = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new ObjectDescriptorProvider(this));
}

@Override
public final T deserialize(Decoder decoder) {
TypeDescriptor serialDescriptor = getDescriptor();
FieldReader reader = decoder.beginStructure(serialDescriptor);
int index = reader.getFieldNumber(getDescriptor());
// Only -1 is accepted here. Any other field index throws a SerializationException that names the
// index.
if (index != -1) {
throw new kotlinx.serialization.SerializationException(DirNameBuilder.concat(index, "Unexpected index "));
}
Unit unit = Unit.INSTANCE;
reader.setField(serialDescriptor);
return this.value;
}

@Override
public final TypeDescriptor getDescriptor() {
return (TypeDescriptor) this.descriptor.getValue();
}

@Override
public final void serialize(StructWriter encoder, T obj) {
// Throws NullPointerException for a null value; nothing from the value itself is written.
obj.getClass();
StructSerializer writer = encoder.getSerializer(getDescriptor());
writer.endStructure(getDescriptor());
}
}
