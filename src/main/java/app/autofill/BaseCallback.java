package app.autofill;

import com.google.gson.Gson;
import com.norvanex.modulefunc.utils.AddonListFetcher;

import org.json.JSONObject;

/**
 * A service callback that takes the reply as one BaseBean: a result arrives with code 1, a failure
 * with code 0.
 */
public interface BaseCallback extends AddonListFetcher.ResultCallback {
    void done(BaseBean res);

    @Override
    default void onSuccess(Object result) {
        BaseBean bean = new BaseBean();
        bean.code = 1;
        bean.data = result;
        try {
            bean.json = new JSONObject(new Gson().toJson(result));
        } catch (Exception e) {
            bean.json = new JSONObject();
        }
        done(bean);
    }

    @Override
    default void onFail() {
        done(new BaseBean());
    }
}
