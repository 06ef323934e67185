/*
 * Turns a page's settings beans into search results that record which activity holds each bean.
 */
package browser.utils;

import android.text.TextUtils;

import com.norvanex.modulebase.adapters.SettleAdapter;
import com.norvanex.modulebase.beans.SettleActivityBean;

import java.util.ArrayList;

public class SettingsSearchUtil {
    /**
     * Skips null beans, main titles, splits and unnamed items. It changes each kept bean in place,
     * removing its intro and making it a SELECT row, then appends it to the result without
     * checking for duplicates.
     */
    public static void collectSearchResults(ArrayList result, ArrayList<SettleActivityBean> beans, Class clsd) {
        for (SettleActivityBean bean : beans) {
            if (bean!=null && bean.getTp()!= SettleAdapter.SettleItemType.MAINTITLE&&bean.getTp()!= SettleAdapter.SettleItemType.SBLIT){
                String title = bean.getName();
                if (!TextUtils.isEmpty(title)){
                    bean.clearIntro();
                    bean.setTp(SettleAdapter.SettleItemType.SELECT);
                    SearchResultBean searchResultBean = new SearchResultBean();
                    searchResultBean.bean = bean;
                    searchResultBean.targetActivity = clsd;
                    result.add(searchResultBean);
                }
            }
        }
    }

    /**
     * Pairs a matched bean with the activity class to open for it.
     */
    public static class SearchResultBean{
        public SettleActivityBean bean;
        public Class<?> targetActivity;
    }
}
