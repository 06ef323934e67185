/*
 * Adapts boolean arrays to the ArrayCodec contract. It reports array sizes and writes the first
 * count elements through a CompositeEncoder. It decodes element by element into a growable
 * BooleanArrayBuilder, which can start from an existing array.
 */
package unnamed;

public final class BooleanArrayAdapter extends ArrayCodec
{
	public static final BooleanArrayAdapter INSTANCE = new BooleanArrayAdapter(BooleanSerializer.INSTANCE);

	@Override
	public final int arraySize(final Object array)
	{
		boolean[] values = (boolean[]) array;
		return values.length;
	}

	@Override
	public final void readElement(final FieldReader reader, final int index, final Object builder)
	{
		BooleanArrayBuilder arrayBuilder = (BooleanArrayBuilder) builder;
		final boolean value = reader.readBoolean(descriptor, index);
		// The capacity check must run before the store, because position is post-incremented
		// straight into buffer.
		Preconditions3.ensureCapacity(arrayBuilder);
		arrayBuilder.buffer[arrayBuilder.position++] = value;
	}

	@Override
	public final Object toBuilder(final Object array)
	{
		boolean[] values = (boolean[]) array;
		BooleanArrayBuilder builder = new BooleanArrayBuilder();
		// The builder takes the given array as its own buffer and starts at its length, so
		// elements read later are appended after the existing ones.
		builder.buffer = values;
		builder.position = values.length;
		builder.ensureCapacity(10);
		return builder;
	}

	@Override
	public final Object emptyArray()
	{
		return new boolean[0];
	}

	@Override
	public final void writeElements(final CompositeEncoder encoder, final Object array, final int count)
	{
		boolean[] values = (boolean[]) array;
		for (int index = 0; index < count; index++)
		{
			encoder.encodeBooleanElement(descriptor, index, values[index]);
		}
	}

	public BooleanArrayAdapter(final TypedSource serializer)
	{
		super(serializer);
	}
}
