/*
 * Callback that writes a string using a Context and may throw UnsupportedEncodingException.
 */
package unnamed;

import android.content.Context;

import java.io.UnsupportedEncodingException;

public interface StringSink {
    void write(Context context, String parameter) throws UnsupportedEncodingException;
}
