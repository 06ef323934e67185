package unnamed;

import android.view.View;

import com.norvanex.modulefunc.activitys.BasePasswordListBackActivity;

public final class BackClickListener implements View.OnClickListener {
    public final BasePasswordListBackActivity activity;

    public BackClickListener(BasePasswordListBackActivity basePasswordListBackActivity) {
        this.activity = basePasswordListBackActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
