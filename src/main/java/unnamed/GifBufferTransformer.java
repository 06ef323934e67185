/*
 * Converts a GIF drawable resource into a holder of its raw bytes. The backing array is handed
 * over directly only for a writable, array-backed buffer; in every other case the bytes are copied
 * out through a read-only view.
 */
package unnamed;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import com.bumptech.glide.load.Options;

public final class GifBufferTransformer implements i56 {
    @Override
    public final u46 a(u46 resource, Options options2) {
        ByteBuffer b = ((GifDrawable) resource.get()).b();
        int i = BufferArrays.BUFFER_SIZE;
        BufferArrays.Slice slice;
        if (!b.isReadOnly() && b.hasArray()) {
            slice = new BufferArrays.Slice(b.array(), b.arrayOffset(), b.limit());
        } else {
            slice = null;
        }
        byte[] array;
        // Reuse the backing array only when it exactly covers the buffer's contents.
        if (slice != null && slice.offset == 0 && slice.limit == slice.data.length) {
            array = b.array();
        } else {
            ByteBuffer readOnly = b.asReadOnlyBuffer();
            array = new byte[readOnly.limit()];
            ((Buffer) readOnly).position(0);
            readOnly.get(array);
        }
        return new ByteArrayHolder(array);
    }

    /**
     * Builds a label from the value's class name and the given string; for example,
     * typeLabel("id", 5L) returns java.lang.Long<id>.
     */
    public static String typeLabel(String str, Long l) {
        return l.getClass().getName() + "<" + str + ">";
    }
}
