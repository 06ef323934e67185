/*
 * Builds and shows at once a confirm/cancel dialog with one checkbox per item, and keeps
 * selectedIndices in step with the boxes. Each checkbox gets a CheckBoxToggleListener holding this
 * object and its index. The OK button gets a ButtonClickForwarder holding this object, so both can
 * reach the list and the listener. The listener can be set after construction, because confirming
 * happens after show() returns.
 */
package unnamed;

import android.graphics.Color;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulebase.R;
import com.norvanex.modulebase.globalvariable.BaseApplication;
import com.norvanex.modulefunc.activitys.BaseActivity;

import java.util.ArrayList;

public final class MultiChoiceDialog {
    public final String[] items;

    public OnSelectionConfirmedListener listener;

    public final ArrayList<Integer> selectedIndices;

    public interface OnSelectionConfirmedListener {
        void onConfirmed(ArrayList<Integer> selectedList);
    }

    /**
     * checked must be at least as long as items, or indexing it throws.
     */
    public MultiChoiceDialog(BaseActivity context, String[] items, boolean[] checked) {
        this.selectedIndices = new ArrayList<>();
        this.items = items;



        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(20, 20, 20, 20);


        MessageDialog dialog = MessageDialog.build(context);

        dialog.setOkButton(R.string.sure);
        dialog.setCancelButton(R.string.cancel);
        dialog.setMessage(null);
        dialog.setTitle(R.string.clearrhis);
        dialog.setStyle(DialogSettings.STYLE.STYLE_MIUI);
        for (int i = 0; i < items.length; i++) {
            String label = items[i];
            CheckBox checkBox = new CheckBox(context);
            checkBox.setChecked(checked[i]);
            // Pre-checked items are put in the list so that it matches the starting checkbox
            // states.
            if (checked[i]) {
                selectedIndices.add(i);
            }
            checkBox.setText(label);
            // The text color is chosen once, when the dialog is built, from the app's night mode
            // flag.
            checkBox.setTextColor(BaseApplication.getAppContext().nightMode ? Color.WHITE : Color.BLACK);
            int finalI = i;
            checkBox.setOnCheckedChangeListener(new CheckBoxToggleListener(this, finalI));
            linearLayout.addView(checkBox);
        }
        dialog.setCustomView(linearLayout);
        dialog.setOkButton(new ButtonClickForwarder(this));
        dialog.show();
    }

    public void setOnSelectionConfirmedListener(OnSelectionConfirmedListener listener) {
        this.listener = listener;
    }


}
