package unnamed;

import android.view.View;

/** Row click of DownloadPathDialog: kind 0 picks the internal path and confirms. */
public final class SelectPathClick implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public SelectPathClick(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                DownloadPathDialog dialog = (DownloadPathDialog) this.target;
                dialog.updateCheckState(0);
                dialog.onConfirm();
                break;
            }
        }
    }
}
