/*
 * Mapper that casts its input to ResultValue, plus a helper that throws JsonIOException with a
 * message made of str followed by the object's text.
 */
package unnamed;

import com.google.gson.JsonIOException;

public final class ResultCastFunction implements Mapper {
    public static void throwJsonIOException(Object obj, String str) {
        throw new JsonIOException(new StringBuilder(str).append(obj.toString()).toString());
    }

    @Override
    public Object apply(Object obj) {
        return (ResultValue) obj;
    }
}
