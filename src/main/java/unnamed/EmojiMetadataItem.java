/*
 * Reads one emoji's metadata entry from a flat byte table. getBufferView walks from the table's
 * vector of entries to the entry at metadataIndex, and getCodepoint and toString read fields from
 * that entry view. The view is a per-thread pooled object that every instance shares, so each call
 * repositions the same object and callers must finish with one view before asking for the next. A
 * field offset of 0 means the field is absent, and its reads yield 0 or an empty list.
 */
package unnamed;

public final class EmojiMetadataItem {
    public volatile int cachedValue;

    public final androidx.emoji2.text.h metadata;
    /**
     * This is a zero-based index into the entry vector read in getBufferView, where each slot is 4
     * bytes.
     */
    public final int metadataIndex;

    public EmojiMetadataItem(androidx.emoji2.text.h metadataRepo, int index) {
        cachedValue = 0;
        this.metadata = metadataRepo;
        this.metadataIndex = index;
    }

    /**
     * Returns the view positioned on this item's metadata.
     *
     * The instance is pooled in a thread local and reused by the next call on the same thread.
     */
    public final PlaceholderSession getBufferView() {
        final ThreadLocal<PlaceholderSession> threadLocalSession = reusableResult;
        PlaceholderSession session = threadLocalSession.get();
        if (session == null) {
            session = new PlaceholderSession();
            threadLocalSession.set(session);
        }

        ByteTable table = metadata.a;

        // Field slot 6 holds the entry vector; when its offset is 0 the pooled session is returned
        // without being repositioned.
        final int offset = table.getOffset(6);

        if (offset != 0) {
            final int vectorOffset = offset + table.position;

            // The int at the field is a relative offset to the vector, and adding 4 skips the
            // vector's length prefix to reach element 0. For example, a field at 100 holding 20
            // puts the vector at 120 and its elements from 124.
            final int bufferStart =
                    vectorOffset + table.buffer.getInt(vectorOffset) + 4;

            final int vectorIndexOffset = (metadataIndex * 4) + bufferStart;
            // Each element is a 4-byte relative offset stored at start + 4 * index, and it points
            // to that position plus the stored value. For example, index 2 with start 124 reads at
            // 132, and a stored 40 puts the entry at 172.
            int indirectOffset = table.buffer.getInt(vectorIndexOffset) + vectorIndexOffset;

            session.buffer = table.buffer;
            if (session.buffer != null) {
                session.position = indirectOffset;
                // The entry's first int is a signed distance back to its vtable, and the short at
                // the start of that vtable is kept as vtableLength.
                session.vtablePosition = indirectOffset - session.buffer.getInt(indirectOffset);
                session.vtableLength = session.buffer.getShort(session.vtablePosition);
                return session;
            } else {
                session.position = session.vtablePosition = session.vtableLength = 0;
            }
        }
        return session;
    }

    /**
     * Return a specified codepoint in this Metadata at the given index.
     *
     * @param index the index of codepoint to return, 0 based
     */
    public final int getCodepoint(int index) {
        ByteTable table = getBufferView();
        // When the codepoint vector is absent, every index reads as 0.
        final int offset = table.getOffset(16 /* codepoints */);
        if (offset != 0) {
            final int pos = offset + table.position;
            int start = pos + table.buffer.getInt(pos) + 4;

            // Codepoints are 4-byte ints after the length prefix, so index 3 reads at start + 12;
            // callers keep the index below the count read in toString.
            final int i = (index * 4) + start;
            return table.buffer.getInt(i);
        } else {
            return 0;
        }
    }

    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append(super.toString());
        builder.append(", id:");
        ByteTable idTable = getBufferView();
        final int idOffset = idTable.getOffset(4 /* id */);
        // The id is read as an int directly at its field, with no indirection, and is printed in
        // hex; an absent id prints 0.
        builder.append(Integer.toHexString(idOffset != 0 ? idTable.buffer.getInt(idOffset + idTable.position) : 0));
        builder.append(", codepoints:");
        // This call repositions the same pooled session that idTable refers to, so the id is read
        // before it.
        ByteTable codepointTable = getBufferView();
        final int codepointsOffset = codepointTable.getOffset(16 /* codepoints */);
        final int len;
        if (codepointsOffset != 0) {
            final int pos = codepointsOffset + codepointTable.position;
            final int vector = codepointTable.buffer.getInt(pos) + pos;
            // The codepoint count is the length prefix found where the vector's relative offset
            // points.
            len = codepointTable.buffer.getInt(vector);
        } else {
            len = 0;
        }
        // Each getCodepoint call fetches the view again, which repositions the pooled session
        // every time.
        for (int i = 0; i < len; i++) {
            builder.append(Integer.toHexString(getCodepoint(i)));
            builder.append(" ");
        }
        return builder.toString();
    }

    // Pooled instances of PlaceholderSession, one per thread, shared by all instances of
    // EmojiMetadataItem.
    public static final ThreadLocal<PlaceholderSession> reusableResult =
            new ThreadLocal<>();

}
