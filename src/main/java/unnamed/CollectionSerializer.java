/*
 * Serializes a collection as a structure where each index holds one element, written and read
 * through a single element serializer. Subclasses supply the size, the iterator and how a decoded
 * element is inserted into a builder. Writing opens the structure, emits elements in iterator
 * order and then ends it.
 */
package unnamed;

import java.util.Iterator;

public abstract class CollectionSerializer<Element, Collection, Builder> extends AbstractSerializer<Element, Collection, Builder> {
    public final TypedSource<Element> elementSerializer;

    public CollectionSerializer(TypedSource elementSerializer) {
        this.elementSerializer = elementSerializer;
    }

    @Override
    public void readElement(FieldReader decoder, int index, Object builder) {
        insertElement(index, builder, decoder.readGroupField(getDescriptor(), index, elementSerializer, (Object)null));
    }

    public abstract void insertElement(int index, Object builder, Object element);

    @Override
    public void serialize(StructWriter obj, Collection value) {
        int size = size(value);
        TypeDescriptor descriptor = getDescriptor();
        CompositeEncoder encoder = obj.getSerializerChecked(descriptor);
        Iterator<Element> iterator = collectionIterator(value);

        // The loop body sits in the update clause. The iterator must yield at least size elements,
        // or next() throws.
        for(int index = 0; index < size; encoder.encodeSerializableElement(getDescriptor(), index++, elementSerializer, iterator.next())) {
        }

        encoder.endStructure(descriptor);
    }

}
