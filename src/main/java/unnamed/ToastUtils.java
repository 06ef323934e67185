package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;
import android.widget.Toast;

import com.norvanex.modulebase.events.ShowToastMessageEvent;
import com.norvanex.modulebase.globalvariable.BaseApplication;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public final class ToastUtils {
    /**
     * Single reused toast: the show methods taking a context change its text instead of stacking
     * new toasts.
     */
    public static Toast lastToast;
    /**
     * Shared empty table with zero size and no entries.
     */
    public static final LongObjectTable EMPTY_TABLE = new LongObjectTable(0, new long[0], new Object[0]);

    // Releases the resource; a failure while closing is attached to the pending exception.
    public static final void closeFinally(CloseableResource resource, Throwable cause) {
        if (resource == null) {
            return;
        }
        // With a pending cause, a close failure is added to it as suppressed, so the original
        // failure stays the one thrown.
        if (cause != null) {
            try {
                ResourceCloser.close(resource);
            } catch (Throwable closeError) {
                ThrowableHelpers.addSuppressed(cause, closeError);
            }
            return;
        }
        // Without a pending cause, a close failure is rethrown unchecked.
        if (resource instanceof AutoCloseable) {
            try {
                resource.close();
            } catch (Throwable e) {
                throw sneakyThrow(e);
            }
        } else if (resource instanceof ExecutorService) {
            ExecutorService service = (ExecutorService) resource;
            // The common pool is never shut down here.
            if (service != ForkJoinPool.commonPool()) {
                boolean terminated = service.isTerminated();
                if (!terminated) {
                    service.shutdown();
                    boolean interrupted = false;
                    // Waits in one-day steps until terminated; the first interrupt triggers
                    // shutdownNow, later ones only keep the loop waiting.
                    while (!terminated) {
                        try {
                            terminated = service.awaitTermination(1L, TimeUnit.DAYS);
                        } catch (InterruptedException e) {
                            if (!interrupted) {
                                service.shutdownNow();
                                interrupted = true;
                            }
                        }
                    }
                    // Restores the interrupt status that was swallowed while waiting.
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
        } else if (resource instanceof TypedArray) {
            ((TypedArray) resource).recycle();
        } else if (resource instanceof MediaMetadataRetriever) {
            ((MediaMetadataRetriever) resource).release();
        } else {
            // Types outside the handled list are reported instead of released.
            if (!((Object) resource instanceof MediaDrm)) {
                ErrorHelpers.unsupportedResource();
                return;
            }
            ((MediaDrm) (Object) resource).release();
        }
    }

    /**
     * Hex of the identity hash, unaffected by an overridden hashCode; e.g. 255 gives ff.
     */
    public static final String identityHex(Object o) {
        return Integer.toHexString(System.identityHashCode(o));
    }

    /**
     * Creates a new toast each time and leaves lastToast untouched.
     */
    public static void showToastRes(int resourceId) {
        Toast.makeText(BaseApplication.getAppContext(), resourceId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String text) {
        Toast.makeText(BaseApplication.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void postToast(String text) {
        // Posts an event instead of showing anything; a toast appears only where
        // ShowToastMessageEvent is handled.
        EventDispatcher.getDefault().post(new ShowToastMessageEvent(text));
    }

    public static void showLongToastRes(Context context, int resourceId) {
        if (context != null) {
            // The context is only checked for null; the toast always uses the application context.
            if (lastToast == null) {
                lastToast = Toast.makeText(BaseApplication.getAppContext(), resourceId, Toast.LENGTH_LONG);
            } else {
                lastToast.setText(resourceId);
            }
            lastToast.show();
        }
    }

    public static void showLongToast(Context context, String text) {
        if (context != null) {
            if (lastToast == null) {
                lastToast = Toast.makeText(BaseApplication.getAppContext(), text, Toast.LENGTH_LONG);
            } else {
                lastToast.setText(text);
            }
            lastToast.show();
        }
    }

    public static void showShortToastRes(Context context, int resourceId) {
        if (context != null) {
            if (lastToast == null) {
                lastToast = Toast.makeText(BaseApplication.getAppContext(), resourceId, Toast.LENGTH_SHORT);
            } else {
                lastToast.setText(resourceId);
            }
            lastToast.show();
        }
    }

    public static void showShortToast(Context context, String text) {
        if (context != null) {
            if (lastToast == null) {
                lastToast = Toast.makeText(BaseApplication.getAppContext(), text, Toast.LENGTH_SHORT);
            } else {
                lastToast.setText(text);
            }
            lastToast.show();
        }
    }

    // Collects the names of the required elements that were not seen and throws.
    public static final void throwMissingFields(int seenMask, int requiredMask, TypeDescriptor descriptor) {
        ArrayList<String> missing = new ArrayList<>();
        // Bits required but not seen; e.g. seen 0b101, required 0b111 gives 0b010, so element 1 is
        // missing.
        int missingBits = ~seenMask & requiredMask;
        // Walks all 32 bits; the bit position is the element index.
        for (int index = 0; index < 32; index++) {
            if ((missingBits & 1) != 0) {
                missing.add(descriptor.getElementName(index));
            }
            missingBits >>>= 1;
        }
        throw new MissingFieldsException(missing, descriptor.getSerialName());
    }

    public static final String toDebugString(SuspendContinuation continuation) {
        // Described continuations supply their own text.
        if (continuation instanceof DescribedContinuation) {
            return ((DescribedContinuation) continuation).toString();
        }
        Object result;
        try {
            result = Outcome.constructor_impl(continuation + "@" + identityHex(continuation));
        } catch (Throwable e) {
            result = OutcomeFactory.createFailure(e);
        }
        // If building the text throws, falls back to class name plus hex identity hash.
        return (String) (Outcome.exceptionOrNull_impl(result) != null
                ? continuation.getClass().getName() + "@" + identityHex(continuation)
                : result);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
