package unnamed;

import android.content.Context;

/** Tells the user the picked file has no type. */
public final class EmptyMimeTypeRunnable implements Runnable {
    public final Context context;

    public EmptyMimeTypeRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        ToastUtils.show(context, context.getString(com.norvanex.modulemain.R.string.font_file_no_type));
    }
}
