/*
 * Runs the TaskHost.ActionHolder passed to invoke, and throwBindingError builds a
 * DescriptorBindingException whose message is phase followed by reason.toString() with no
 * separator.
 */
package unnamed;

import org.fourthline.cling.binding.xml.DescriptorBindingException;

public final class BindingErrorHandler implements Callbacks.Callback2 {

    @Override
    public void invoke(Object action) {
        ((TaskHost.ActionHolder) action).execute();
    }

    public static void throwBindingError(String phase, Throwable reason) throws DescriptorBindingException {
        throw new DescriptorBindingException(new StringBuilder(phase).append(reason.toString()).toString(), reason);
    }
}
