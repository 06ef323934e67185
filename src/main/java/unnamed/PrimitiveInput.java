package unnamed;

public final class PrimitiveInput extends TreeInput {
    public final SerialBase root;

    public PrimitiveInput(JsonCodec context, SerialBase jsonElement, String str) {
        super(context, jsonElement, str);
        root = jsonElement;
        tags.add("primitive");
    }

    @Override
    public final SerialBase getElement(String str) {
        // This compares by reference, so only the interned literal "primitive" matches, not an
        // equal string built at runtime.
        if (str == "primitive") {
            return root;
        }
        Assertions4.fail("This input can only handle primitives with 'primitive' tag");
        return null;
    }

    @Override
    public final SerialBase getRoot() {
        return root;
    }

    @Override
    public final int getCount(TypeDescriptor typeToken) {
        // A single primitive has no children, so the count is zero.
        return 0;
    }
}
