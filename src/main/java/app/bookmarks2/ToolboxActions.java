/*
 * Implements the toolbox menu callbacks for one bookmark layer. Export and link checking call the
 * layer directly. Clearing, clearing marks and the smart action first show a confirm dialog, whose
 * listener keeps this object and calls back into the layer. Adding opens an input dialog, and
 * importing posts a navigation event and hides the layer.
 */
package app.bookmarks2;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.v3.InputDialog;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.moduleuser.R;

import app.web.AppUtils;
import config.UrlConfig;

import org.greenrobot.eventbus.EventBus;

class ToolboxActions implements ToolboxDialog.ToolboxListener {

    final BookmarkLayer bookmarkLayer;

    ToolboxActions(final BookmarkLayer bookmarkLayer) {
        this.bookmarkLayer = bookmarkLayer;
    }

    /**
     * 导出书签
     **/
    @Override
    public void onExport() {
        bookmarkLayer.exportBookmarks();
    }

    /**
     * 清除星标
     **/
    @Override
    public void onClearMarks() {
        // Each confirm listener is given this instance, so a click that comes later still reaches
        // the same bookmark layer.
        AppUtils.showConfirmDialog(bookmarkLayer.getActivity(), -1, R.string.tip, R.string.bookmark_clear_marks_confirm, new ClearMarksConfirmListener(this));
    }

    /**
     * 清空
     **/
    @Override
    public void onClear() {
        AppUtils.showConfirmDialog(bookmarkLayer.getActivity(), -1, R.string.tip, R.string.db_clear_error, new ClearHistoryConfirmListener(this));
    }

    /**
     * 添加书签
     **/
    @Override
    public void onAddBookmark() {
        // The activity is cast to AppCompatActivity for the dialog builder, so the layer must be
        // hosted by one. OK goes to AddBookmarkInputListener, which ignores empty input.
        InputDialog.build((AppCompatActivity) bookmarkLayer.getActivity())
                .setTitle(R.string.inpt_line)
                .setMessage(null)
                .setOkButton(com.norvanex.modulewebbase.R.string.sure, new AddBookmarkInputListener(this))
                .setCancelButton(com.norvanex.modulewebbase.R.string.cancel)
                .setHintText(com.norvanex.modulewebbase.R.string.please_input)
                .setCancelable(true)
                .show();
    }

    /**
     * 检查书签链接
     **/
    @Override
    public void onCheckLinks() {
        bookmarkLayer.checkBookmarkLinks();
    }

    /**
     * 智能操作
     **/
    @Override
    public void onSmartAction() {
        AppUtils.showConfirmDialog(bookmarkLayer.getActivity(), -1, R.string.tip, R.string.you_sure, new SmartActionConfirmListener(this));
    }

    /**
     * 导入书签
     **/
    @Override
    public void onImport() {
        // Posts a navigation event for the import URL on the default EventBus, then hides the
        // bookmark layer.
        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, UrlConfig.getImportUrl()));
        bookmarkLayer.hideLayer();
    }

    /**
     * 排序
     **/
    @Override
    public void onSort() {
        bookmarkLayer.importBookmarks();
    }
}
