package unnamed;

import android.view.View;

public final class DismissClickListener4 implements View.OnClickListener {
    public final per.goweii.anylayer.dialog.a dialog;

    public DismissClickListener4(per.goweii.anylayer.dialog.a dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.c(true);
    }
}
