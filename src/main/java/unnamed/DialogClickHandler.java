/*
 * Handles the confirm button of an alert dialog shown for a browser tab. A click saves a record
 * made of type 1, the log tag, the tab's title and the label ALERT before it calls the confirm
 * callback.
 */
package unnamed;

import app.browser.web.BrowserTab;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

// 功能: Dialog按钮点击事件处理，实现OnDialogButtonClickListener接口
public final class DialogClickHandler implements OnDialogButtonClickListener {
    // 记录时使用的标签
    public final String logTag;
    
    // WebTabView实例，包含对话框信息
    public final BrowserTab dialogInfo;
    
    // 回调接口实例，由外部调用者提供
    public final AlertCallback callback;
    
    /**
     * None of the arguments is checked, so a null tab or callback fails only when the button is
     * clicked.
     */
    public DialogClickHandler(AlertCallback callback, BrowserTab dialogInfo, String logTag) {
        this.callback = callback;
        this.dialogInfo = dialogInfo;
        this.logTag = logTag;
    }
    
    // 处理Dialog按钮点击事件
    @Override
    public boolean onClick(BaseDialog baseDialog, View v) {
        // 保存操作记录
        PowerDao.saveRecord(1, logTag, dialogInfo.getTitle(), "ALERT");

        // 调用确认回调
        callback.onConfirm();

        // 返回false表示让Dialog正常关闭
        return false;
    }
}
