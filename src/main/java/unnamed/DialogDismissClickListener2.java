package unnamed;

import android.view.View;

public final class DialogDismissClickListener2 implements View.OnClickListener {
    public final per.goweii.anylayer.dialog.DialogLayer dialog;
    public final ChoiceDialog.ChoiceListener callback;

    public DialogDismissClickListener2(per.goweii.anylayer.dialog.DialogLayer dialog, ChoiceDialog.ChoiceListener callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Calls c(true) on the dialog first, and only then reports choice 3 to the callback.
        dialog.dismiss(true);
        callback.onChoice(3);
    }
}
