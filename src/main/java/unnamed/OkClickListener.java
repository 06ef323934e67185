package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RemoteViews;

import com.norvanex.modulecommon.R;
import com.norvanex.modulecommon.wedges.NewAppWidget;

/**
 * OK puts the field's text, colour and size on every placed NewAppWidget and stores the text.
 * An empty text never reaches the widget: the field gets the focus and the keyboard instead.
 */
public final class OkClickListener implements View.OnClickListener {
    public final BlurredWidgetDialog owner;

    public OkClickListener(final BlurredWidgetDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        android.app.Activity activity = this.owner.activity;
        String text = this.owner.urlEditText.getText().toString();
        if (TextUtils.isEmpty(text)) {
            this.owner.urlEditText.requestFocus();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(this.owner.urlEditText, 0);
            return;
        }
        Intent intent = ActivityLauncher2.createVipIntent(activity);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("from", "from_appwidget_search_input" + text);
        PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        RemoteViews remoteViews = new RemoteViews(activity.getPackageName(), R.layout.new_app_widget);
        remoteViews.setOnClickPendingIntent(R.id.appwidget_text, pendingIntent);
        remoteViews.setTextViewText(R.id.appwidget_text, text);
        remoteViews.setTextColor(R.id.appwidget_text, this.owner.urlEditText.getCurrentTextColor());
        remoteViews.setTextViewTextSize(R.id.appwidget_text, TypedValue.COMPLEX_UNIT_SP, MmkvPrefs.getInt(24, "WEDGETSIZE"));
        MmkvPrefs.putString("yiyancheckstringv2", text);
        AppWidgetManager.getInstance(activity).updateAppWidget(new ComponentName(activity, NewAppWidget.class), remoteViews);
        this.owner.dismiss();
    }
}
