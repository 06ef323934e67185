/*
 * Sorts download records so unfinished ones come before finished ones. A record counts as finished
 * when its percent is the string "100" or its status is "taskComplete".
 */
package unnamed;

import browser.ui.activities.Downloadedv2Activity;

import com.example.moduledatabase.sql.model.DownloadV2Bean;

import java.util.Comparator;

public final class DownloadComparator implements Comparator
{
    @Override
    public final int compare(Object o1, Object o2)
    {
        DownloadV2Bean bean1 = (DownloadV2Bean)o1;
        DownloadV2Bean bean2 = (DownloadV2Bean)o2;


		boolean isFin1 = "100".equals(bean1.getPercent()) || "taskComplete".equals(bean1.getStatus());
		boolean isFin2 = "100".equals(bean2.getPercent()) || "taskComplete".equals(bean2.getStatus());

		// Unfinished downloads sort before finished ones
		if (isFin1 == isFin2) return 0;
		// Records with the same state compare as 0, so a stable sort keeps each group in its
		// existing order.
		return isFin1 ? 1 : -1;
    }
}
