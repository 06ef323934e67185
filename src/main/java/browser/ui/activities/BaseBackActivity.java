package browser.ui.activities;

import android.graphics.Color;
import android.os.Bundle;

import com.norvanex.modulefunc.activitys.BaseActivity;

import unnamed.LogUtil;
import unnamed.r97;
import unnamed.u97;

public class BaseBackActivity extends BaseActivity{

    public BaseBackActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        r97.c(this);
        activity = this;
        setContentBackground(Color.WHITE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        u97 page = r97.a(this);
        if (page != null) {
            r97.a.remove(page);
            page.a = null;
            return;
        }
        LogUtil.error("You Should call SwipeBackHelper.onCreate(activity) first");
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        u97 page = r97.a(this);
        if (page != null) {
            page.b.attachToActivity(page.a);
            return;
        }
        LogUtil.error("You Should call SwipeBackHelper.onCreate(activity) first");
    }

}
