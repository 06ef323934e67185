package unnamed;

import android.content.Context;

/** Tells the user the picked file's type maps to no known file extension. */
public final class UnknownExtensionRunnable implements Runnable {
    public final Context context;

    public UnknownExtensionRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        ToastUtils.show(context, context.getString(com.norvanex.modulemain.R.string.font_file_type_unknown));
    }
}
