/*
 * Abstract contract, generic over a self-bounded extension descriptor type. Subclasses implement
 * ten abstract operations whose signatures take messages, extension registries, ExtensionFieldSet
 * instances, readers, byte sequences and a writer. Four of them declare IOException.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

/**
 * T must be a descriptor of its own type, so an ExtensionFieldSet<T> here is always tied to one
 * descriptor type.
 */
public abstract class fe2<T extends ExtensionFieldSet.Descriptor<T>> {
	public abstract int a(Map.Entry<?, ?> field);

	public abstract ny2.e b(ee2 extensionRegistry, ym4 defaultInstance, int fieldNumber);

	public abstract ExtensionFieldSet<T> c(Object message);

	public abstract ExtensionFieldSet<T> d(Object message);

	public abstract boolean e(ym4 prototype);

	public abstract void f(Object message);

	public abstract Object g(Object containerObject, ProtoReader reader, Object extension, ee2 extensionRegistry,
			ExtensionFieldSet extensions, Object unknownFields, UnknownFieldsHandler unknownFieldSchema)
			throws IOException;

	public abstract void h(FieldStream input, Object extension, ee2 extensionRegistry, ExtensionFieldSet<T> extensions)
			throws IOException;

	public abstract void i(ByteSequence input, Object extension, ee2 extensionRegistry, ExtensionFieldSet<T> extensions)
			throws IOException;

	public abstract void j(ProtoWriter writer, Map.Entry field) throws IOException;
}
