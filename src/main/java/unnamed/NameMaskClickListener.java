package unnamed;

import android.view.View;
import android.widget.EditText;

import app.web.KeyboardUtils;

/** Mask over the file name: hides itself and selects the name without its extension. */
public final class NameMaskClickListener implements View.OnClickListener {
    public final DownloadDialog owner;
    public final View mask;

    public NameMaskClickListener(DownloadDialog owner, View mask) {
        this.owner = owner;
        this.mask = mask;
    }

    @Override
    public final void onClick(View view) {
        mask.setVisibility(View.GONE);
        EditText nameEdit = owner.nameEdit;
        if (nameEdit.getSelectionStart() == nameEdit.getSelectionEnd()) {
            String name = nameEdit.getText().toString();
            int dotIndex = name.lastIndexOf('.');
            try {
                if (dotIndex != -1) {
                    nameEdit.setSelection(0, dotIndex);
                    nameEdit.requestFocus();
                    KeyboardUtils.showKeyboard(nameEdit);
                } else {
                    nameEdit.selectAll();
                }
            } catch (Exception e) {
            }
        }
    }
}
