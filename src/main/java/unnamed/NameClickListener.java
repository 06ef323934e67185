package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.norvanex.modulebase.events.HomeHistoryBean;
import com.norvanex.moduleuser.adapter.Searchdapter;

/**
 * The arrow on a suggestion row puts the row's text into the search box.
 */
public final class NameClickListener implements View.OnClickListener {
    public final Searchdapter adapter;
    public final HomeHistoryBean bean;
    public final int kind;

    public NameClickListener(Searchdapter adapter, HomeHistoryBean bean, int kind) {
        this.adapter = adapter;
        this.bean = bean;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.mCallBack != null && !TextUtils.isEmpty(bean.name)) {
            adapter.mCallBack.onFill(bean.name);
        }
    }
}
