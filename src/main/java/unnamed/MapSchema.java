/*
 * Base map serializer that treats a map as a flat run of elements: each key sits at an even index
 * and its value at the next index. readElement decodes one key, requires the value at the
 * following index, then stores the pair. serialize walks the entries inside one structure, writing
 * each key and then its value.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public abstract class MapSchema<Key, Value, Collection, Builder extends Map<Key, Value>>  extends AbstractSerializer<Map.Entry<? extends Key, ? extends Value>, Collection, Builder> {

	public final ElementSerializer valueField;
	public final KeySerializer keyField;

	public MapSchema(int index) {
		super();
		this.keyField = KeySerializer.INSTANCE;
		this.valueField = ElementSerializer.INSTANCE;
	}

	@Override
	public final void readElement(FieldReader reader, int index, Object builder) {
		Map map = (Map) builder;
		// The descriptor is taken by casting to DefaultMapSchema, so every concrete subclass must
		// be one.
		TaskManager descriptor = ((DefaultMapSchema) this).descriptor;
		Object key = reader.decodeElement(descriptor, index, this.keyField, (Object) null);
		int valueIndex = reader.decodeIndex(descriptor);
		// The value must come right after its key, so a key at index 4 needs a value at 5. Any
		// other index throws with both numbers in the message.
		if (valueIndex == index + 1) {
			boolean containsKey = map.containsKey(key);
			ElementSerializer valueSerializer = this.valueField;
			Object value;
			// For a key already in the map whose value kind is not scalar, the current value is
			// passed as the previous one when decoding. A new key, or a scalar value, is decoded
			// from null.
			if (containsKey) {
				valueSerializer.getClass();
				if (!(ElementSerializer.descriptor.kind instanceof ScalarKind)) {
					value = reader.decodeElement(descriptor, valueIndex, valueSerializer, MapHelpers.valueFor(key, map));
				} else {
					value = reader.decodeElement(descriptor, valueIndex, valueSerializer, (Object) null);
				}
			} else {
				value = reader.decodeElement(descriptor, valueIndex, valueSerializer, (Object) null);
			}
			// put replaces any earlier value, so a repeated key keeps the last one read.
			map.put(key, value);
		} else {
			TranslationMapper.throwIllegalArgument(StringUtils4.concat(index, valueIndex, "Value must follow key in a map, index for key: ", ", returned index for value: "));
		}
	}

	@Override
	public final void serialize(StructWriter encoder, Collection value) {
		sizeOf(value);
		TaskManager descriptor = ((DefaultMapSchema) this).descriptor;
		lw0 composite = encoder.beginStructure(descriptor);
		Iterator iterator = iteratorOf(value);
		int index = 0;

		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			Object key = entry.getKey();
			Object entryValue = entry.getValue();
			// Entries take index pairs in iteration order: the first key is at 0 with its value at
			// 1, the second key at 2 with its value at 3.
			int valueIndex = index + 1;
			composite.p(descriptor, index, this.keyField, key);
			index += 2;
			composite.p(descriptor, valueIndex, this.valueField, entryValue);
		}

		composite.a(descriptor);
	}
}
