/*
 * Imports bookmarks from a JSON string sent with the calling page's URL. After the URL check, the
 * JSON is parsed into a bookmark tree, its leaf bookmarks are counted recursively, and a
 * confirmation dialog showing that count is opened on the UI thread. Confirming hands the list to
 * a background pool thread that writes it through BookmarkDao. That thread then posts a success
 * notification back through the application handler, whose action asks the home activity through
 * EventBus to open the bookmarks view.
 */
package browser.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.example.moduledatabase.dao.BookmarkDao;
import com.example.moduledatabase.sql.model.BookGeckoBean;
import com.pelvivel.thread.GeekThreadPools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import unnamed.ToastUtils;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.helper.NotifyHelper;
import com.norvanex.modulemain.R;
import unnamed.ExternalLinkHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class BookMarksUtil {

    /**
     * Imports a JSON bookmark tree only when the calling page's URL passes
     * ExternalLinkHelper.isTrustedHost; otherwise it shows a refusal toast. The context must be an
     * AppCompatActivity, because it is cast to Activity and AppCompatActivity.
     */
    public static void importBookmarks(String mCurrenturl, String bean, final Context context) {
        if (ExternalLinkHelper.isTrustedHost(mCurrenturl)) {
            try {
                Gson gson = new Gson();
                // Malformed JSON makes Gson throw, which jumps to the outer catch before any
                // dialog appears; a null or empty string makes Gson return null, which
                // countBookmarks turns into zero.
                ArrayList<BookGeckoBean> importBookBean = gson.fromJson(bean,
                        new TypeToken<ArrayList<BookGeckoBean>>() {
                        }.getType());
                final int listNum = countBookmarks(importBookBean);
                final ArrayList<BookGeckoBean> list = importBookBean;
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The message puts the leaf count between two string resources, so three
                        // bookmarks spread over nested folders give bky_0 + "3" + bky_1.
                        MessageDialog.show((AppCompatActivity) context, context.getResources().getString(R.string.hint),
                                context.getString(R.string.bky_0) + listNum + context.getString(R.string.bky_1))
                                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                    @Override
                                    public boolean onClick(BaseDialog baseDialog, View v) {
                                        // The database write runs on the pool thread, so the
                                        // button click returns at once instead of waiting for the
                                        // import.
                                        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    BookmarkDao.importAll(list, "0");
                                                    // The notification is shown from the main thread by
                                                    // posting to the application's handler, since this
                                                    // code runs on a pool thread.
                                                    BaseApplication.getInstance().getHandler().post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            NotifyHelper.getInstance().showWithAction(context, mCurrenturl,
                                                                    context.getString(R.string.import_success),
                                                                    context.getResources().getString(R.string.open), new View.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(View view) {
                                                                            EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.NEWINTENT, "openBooki"));
                                                                        }
                                                                    });
                                                        }
                                                    });
                                                } catch (Exception e) {
                                                    // Write failures land here rather than in the outer
                                                    // catch, because this block runs later on another
                                                    // thread after the import was confirmed.
                                                    ToastUtils.showError(context.getString(R.string.book_error));
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                        return false;
                                    }
                                })
                                .setCancelButton(R.string.cancel);
                    }
                });
            } catch (Exception e) {
                // Only failures from parsing, counting or posting the dialog reach this catch, and
                // the exception message is appended to the toast.
                ToastUtils.show(context.getString(R.string.book_import_error) + e.getMessage());
            }
        } else {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // For a URL that fails the check, nothing is parsed and only this fixed
                    // message is shown.
                    ToastUtils.show("检测到程序入侵，已拦截");
                }
            });
        }
    }

    //递归统计一下

    private static int countBookmarks(ArrayList<BookGeckoBean> importBookBean) {
        // A null list, whether from Gson or from a folder whose children are null, counts as zero.
        if (importBookBean == null) return 0;
        int count = 0;
        for (BookGeckoBean bookGeckoBean : importBookBean) {
            // An entry whose URL is null or empty is treated as a folder and only its children are
            // counted, so [folder{a, b}, c] gives 3, with the folder itself adding nothing.
            if (TextUtils.isEmpty(bookGeckoBean.getUrl())) {
                count += countBookmarks((ArrayList) bookGeckoBean.getChildren());
            } else {
                count++;
            }
        }
        return count;
    }
}
