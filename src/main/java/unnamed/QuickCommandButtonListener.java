/*
 * Click handler that opens a MIUI-styled message dialog whose body is a ListView of the activity's
 * quick commands. Item taps go to QuickCommandItemListener, which gets the dialog and the list.
 * The OK ("add") button goes to QuickCommandSubmitListener, which gets the list and the adapter.
 * Both listeners and the adapter therefore work on one shared list instance.
 */
package unnamed;

import android.view.View;
import android.widget.ListView;

import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulechat.R;
import com.norvanex.modulechat.adapter.QuickCommandAdapter;
import com.norvanex.modulechat.ui.ChatActivity;

import java.util.ArrayList;

public final class QuickCommandButtonListener implements View.OnClickListener {
    public final ChatActivity activity;

    @Override
    public final void onClick(View view) {
        final ChatActivity activity = this.activity;
        final MessageDialog message = MessageDialog.build(activity.context);
        ListView listView = new ListView(activity.context);
        // The adapter and both listeners share this copy, not the activity's own list object.
        final ArrayList quickCommands = new ArrayList(activity.quickCommands);
        final QuickCommandAdapter adapter = new QuickCommandAdapter(activity, quickCommands);
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        listView.setBackgroundColor(0);
        listView.setOnItemClickListener(new QuickCommandItemListener(activity, message, quickCommands));
        // With setMessage(null), the custom ListView set later in the chain is the only dialog
        // body.
        message.setOkButton(activity.getString(R.string.add_zl)).setTitle(activity.getString(R.string.quick_zl)).setStyle(DialogSettings.STYLE.STYLE_MIUI).setMessage(null).setOnOkButtonClickListener(new QuickCommandSubmitListener(activity, quickCommands, adapter)).setCancelButton(R.string.cancel).setCustomView(listView).show();
    }

    public QuickCommandButtonListener(final ChatActivity activity) {
        this.activity = activity;
    }
}
