/*
 * Helpers for the history list: one groups entries into day buckets keyed by date text, the other
 * cuts text to a maximum length.
 */
package unnamed;

import android.text.TextUtils;

import com.norvanex.modulebase.beans.HistoryChildBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public final class HistoryUtils {
    /**
     * 按日期分组历史记录
     * @param historyList 历史记录列表
     * @return 按日期分组的Map
     */
    public static LinkedHashMap groupByDate(ArrayList historyList) {
        LinkedHashMap groupedHistory = new LinkedHashMap<>();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date currentDate = new Date();
        // Today and yesterday are fixed once per call in the default time zone. Calendar.add rolls
        // the month and year, so the day before the first of a month still matches.
        String todayStr = dateFormat.format(currentDate);

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        String yesterdayStr = dateFormat.format(calendar.getTime());

        for (HistoryChildBean historyChild : (ArrayList<HistoryChildBean>) historyList) {
            // getData is read as epoch milliseconds, which is what the Date constructor expects.
            Date historyDate = new Date(historyChild.getData());
            String dateKey = dateFormat.format(historyDate);

            // 处理日期显示
            if (dateKey.equals(todayStr)) {
                dateKey += " 今天";
            } else if (dateKey.equals(yesterdayStr)) {
                dateKey += " 昨天";
            }

            // LinkedHashMap keeps groups in the order their first entry appears, so the input's
            // sort order decides the group order.
            List children = (List) groupedHistory.get(dateKey);
            if (children == null) {
                children = new ArrayList<>();
                groupedHistory.put(dateKey, children);
            }
            children.add(historyChild);
        }

        return groupedHistory;
    }


    public static String truncate(int maxLength, String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        // Null or empty text is returned as is. With maxLength 3, "abcdef" becomes "abc" and "ab"
        // is unchanged.
        return text.length() > maxLength ? text.substring(0, maxLength) : text;
    }
}
