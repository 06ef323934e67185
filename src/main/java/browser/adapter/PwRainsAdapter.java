/*
 * Adapts saved AutoFillBean login records to BasePwAdapter by telling it which fields hold each
 * record's origin, username, password and URL.
 */
package browser.adapter;

import android.app.Activity;
import android.text.TextUtils;

import com.example.moduledatabase.sql.model.AutoFillBean;

import java.util.ArrayList;

public class PwRainsAdapter extends BasePwAdapter<AutoFillBean> {

    @Override
    public String getOrigin(AutoFillBean items) {
        return items.getHost();
    }

    @Override
    public String getPassword(AutoFillBean items) {
        return items.getPassword();
    }

    @Override
    public String getUsername(AutoFillBean items) {
        return items.getLoginName();
    }

    @Override
    public String getUrl(AutoFillBean items) {
        String loginUrl = items.getLoginUrl();
        // A null or empty login URL falls back to the host, so records without a login page URL
        // use their host instead.
        return TextUtils.isEmpty(loginUrl) ? items.getHost() : loginUrl;
    }

    public PwRainsAdapter(Activity context, ArrayList<AutoFillBean> items, BasePwAdapter.ItemClickCallback mCallBack) {
        super(context, items, mCallBack);
    }

}
