package app.dialog2;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulemain.R;

public class DeleteConfirmDialog extends per.goweii.anylayer.dialog.a_2 {

    private DeleteListener listener;

    public DeleteConfirmDialog(Context context) {
        super(context);
        B0(R.layout.dialog_download_delete)
                .K0(Gravity.CENTER)
                .v0()
                .y0(true)
                .x0(true);
    }

    public DeleteConfirmDialog setListener(DeleteListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void y() {
        super.y();

        // The night colours only override views that are present. Light mode keeps the layout's
        // own colours.
        boolean isNight = BaseApplication.getAppContext().isNightMode ();
        if (isNight) {
           if(p(R.id.cv_container)!=null){
               ((CardView)p(R.id.cv_container)).setCardBackgroundColor(Color.parseColor("#1E1E1E"));
           }
            if(p(R.id.tv_title)!=null){
                ((TextView) p(R.id.tv_title)).setTextColor(Color.parseColor("#F9FAFB"));
            }
            if(p(R.id.tv_desc)!=null){
                ((TextView) p(R.id.tv_desc)).setTextColor(Color.parseColor("#9CA3AF"));
            }
            if(p(R.id.tv_delete_record)!=null){
                ((TextView) p(R.id.tv_delete_record)).setTextColor(Color.parseColor("#F9FAFB"));
            }
            if(p(R.id.v_divider1)!=null){
                p(R.id.v_divider1).setBackgroundColor(Color.parseColor("#374151"));
            }
            if(p(R.id.v_divider2)!=null){
                p(R.id.v_divider2).setBackgroundColor(Color.parseColor("#374151"));
            }
            if(p(R.id.v_divider3)!=null){
                p(R.id.v_divider3).setBackgroundColor(Color.parseColor("#374151"));
            }
        }

        if (p(R.id.tv_delete_both) != null) {
            p(R.id.tv_delete_both).setOnClickListener(v -> {
                // The dialog is closed before the listener is called, so the callback runs after
                // the dialog has started to close.
                i();
                if (listener != null) listener.onDeleteBoth();
            });
        }

        if (p(R.id.tv_delete_record) != null) {
            p(R.id.tv_delete_record).setOnClickListener(v -> {
                i();
                if (listener != null) listener.onDeleteRecord();
            });
        }

        if (p(R.id.tv_cancel) != null) {
            p(R.id.tv_cancel).setOnClickListener(v -> i());
        }
    }

    public interface DeleteListener {
        void onDeleteBoth();
        void onDeleteRecord();
    }
}
