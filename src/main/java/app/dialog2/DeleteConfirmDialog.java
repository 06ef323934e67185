/*
 * Shows a centred dialog offering two delete actions and a cancel. On attach it recolours the
 * card, texts and dividers in night mode, then wires the buttons to the listener, and every button
 * dismisses the dialog.
 */
package app.dialog2;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulemain.R;

public class DeleteConfirmDialog extends per.goweii.anylayer.dialog.DialogLayer {

    /**
     * May be null; both delete buttons then only close the dialog.
     */
    private DeleteListener listener;

    public DeleteConfirmDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_download_delete)
                .setGravity(Gravity.CENTER)
                .setBackgroundDimDefault()
                .setCancelableOnClickKeyBack(true)
                .setCancelableOnTouchOutside(true);
    }

    public DeleteConfirmDialog setListener(DeleteListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onAttach() {
        super.onAttach();

        // Only night mode is restyled here; day mode keeps the layout's colours. Each view is
        // looked up again before use, and missing views are skipped.
        boolean isNight = BaseApplication.getAppContext().isNightMode ();
        if (isNight) {
           if(getView(R.id.cv_container)!=null){
               ((CardView)getView(R.id.cv_container)).setCardBackgroundColor(Color.parseColor("#1E1E1E"));
           }
            if(getView(R.id.tv_title)!=null){
                ((TextView) getView(R.id.tv_title)).setTextColor(Color.parseColor("#F9FAFB"));
            }
            if(getView(R.id.tv_desc)!=null){
                ((TextView) getView(R.id.tv_desc)).setTextColor(Color.parseColor("#9CA3AF"));
            }
            if(getView(R.id.tv_delete_record)!=null){
                ((TextView) getView(R.id.tv_delete_record)).setTextColor(Color.parseColor("#F9FAFB"));
            }
            if(getView(R.id.v_divider1)!=null){
                getView(R.id.v_divider1).setBackgroundColor(Color.parseColor("#374151"));
            }
            if(getView(R.id.v_divider2)!=null){
                getView(R.id.v_divider2).setBackgroundColor(Color.parseColor("#374151"));
            }
            if(getView(R.id.v_divider3)!=null){
                getView(R.id.v_divider3).setBackgroundColor(Color.parseColor("#374151"));
            }
        }

        if (getView(R.id.tv_delete_both) != null) {
            // The dialog is dismissed before the listener runs, so the callback runs with the
            // dialog already closing.
            getView(R.id.tv_delete_both).setOnClickListener(v -> {
                dismiss();
                if (listener != null) listener.onDeleteBoth();
            });
        }

        if (getView(R.id.tv_delete_record) != null) {
            getView(R.id.tv_delete_record).setOnClickListener(v -> {
                dismiss();
                if (listener != null) listener.onDeleteRecord();
            });
        }

        if (getView(R.id.tv_cancel) != null) {
            getView(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        }
    }

    /**
     * Each method matches one button: onDeleteBoth for the delete-both button and onDeleteRecord
     * for the delete-record button.
     */
    public interface DeleteListener {
        void onDeleteBoth();
        void onDeleteRecord();
    }
}
