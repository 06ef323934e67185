/*
 * Orders entries by update time, largest first.
 */
package unnamed;

import com.norvanex.modulebase.beans.HuLianListBean;

import java.util.Comparator;

// updatetime 倒序
public final class UpdateTimeComparator implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      HuLianListBean.DataBean firstBean = (HuLianListBean.DataBean)first;
      HuLianListBean.DataBean secondBean = (HuLianListBean.DataBean)second;
      // Subtracting first from second puts larger times first: times 5 and 9 give 9 - 5 = 4, so
      // the entry with 9 sorts ahead.
      return secondBean.getUpdatetime() - firstBean.getUpdatetime();
   }
}
