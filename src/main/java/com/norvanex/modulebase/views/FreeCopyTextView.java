/*
 * A text view that hands text selection to a SelectableTextHelper, styles its handles from app
 * resources and routes the helper's menu commands. Command -2 goes to a registered Callback2, -1
 * is ignored, and any other command is posted on the default EventBus as a YjMenuBean holding the
 * selected text and the command. showSelectView opens a one-character selection at the helper's
 * last recorded touch point, creating the handles and the operate window on first use.
 */
package com.norvanex.modulebase.views;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.norvanex.modulebase.R;
import com.norvanex.modulebase.beans.YjMenuBean;

import unnamed.AppUtils;
import org.greenrobot.eventbus.EventBus;
import com.jaeger.library.SelectableTextHelper;

public class FreeCopyTextView extends AppCompatTextView {

    /**
     * May be null, in which case command -2 does nothing.
     */
    private FreeCopyTextView.Callback2 callBack;

    private SelectableTextHelper mMSelectableTextHelper;

    public FreeCopyTextView(Context context) {
        this(context, null);
    }

    public FreeCopyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SelectableTextHelper getHelp() {
        return mMSelectableTextHelper;
    }


    public void init(Context context) {
        SelectableTextHelper.Builder builder = new SelectableTextHelper.Builder();
        builder.cursorHandleColor = 0xff1379D6;
        builder.selectedColor = 0xffAFE1F4;
        builder.cursorHandleSizeInDp = 24;
        builder.textView = this;

        // These replace the literal colour and 24dp size set above, so the helper is built with
        // the resource colours and 20dp handles.
        builder.selectedColor = context.getResources().getColor(R.color.colorPrimary);
        builder.cursorHandleSizeInDp = 20;
        builder.cursorHandleColor = context.getResources().getColor(R.color.holo_purple_dark);

        mMSelectableTextHelper = new SelectableTextHelper(builder);

        mMSelectableTextHelper.setSelectListener(new SelectableTextHelper.OnSelectListener() {
            @Override
            public void onSelect(int cmd, CharSequence selectedText) {
                // -1 and -2 are reserved commands; only -2 reaches the callback.
                if (cmd == -1 || cmd == -2) {
                    if (cmd == -2) {
                        if (callBack != null)
                            callBack.onMenuAction();
                    }
                } else {
                    YjMenuBean bean = new YjMenuBean();
                    // The cast requires the selected text to be a String at runtime; any other
                    // CharSequence throws ClassCastException.
                    bean.setTxt((String) selectedText);
                    bean.setTag(cmd);
                    EventBus.getDefault().post(bean);
                }

            }

        });

    }


    public void setCallBack(FreeCopyTextView.Callback2 callBack) {
        this.callBack = callBack;
    }


    public void setOff(int off) {
        mMSelectableTextHelper.offset = off;
    }


    public void showSelectView() {
        SelectableTextHelper help = getHelp();
        Context context = help.context;
        android.widget.TextView textView = help.textView;
        // Clears any earlier selection before a new one starts.
        help.hideSelectView();
        help.resetSelectionInfo();
        help.hidden = false;
        // create the two cursor handles and the operate window on first use
        if (help.startHandle == null) {
            help.startHandle = help.new CursorHandle(true);
        }
        if (help.endHandle == null) {
            help.endHandle = help.new CursorHandle(false);
        }
        if (help.operateWindow == null) {
            help.operateWindow = help.new OperateWindow(context);
        }
        // a left compound drawable shifts the text horizontally
        int leftOffset = textView.getCompoundDrawables()[0] != null ? AppUtils.dpToPx(context, 21.0F) : 0;
        // Example: with a left drawable and touchX 100, x becomes 100 minus the pixel width of
        // 21dp.
        int x = help.touchX - leftOffset;
        int y = help.touchY;
        Layout layout = textView.getLayout();
        int start;
        if (layout != null) {
            start = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            // getOffsetForHorizontal returns the nearest boundary; if that character starts right
            // of x, step one left so the character under the touch is chosen.
            if ((int) layout.getPrimaryHorizontal(start) > x) {
                start = layout.getOffsetToLeftOf(start);
            }
        } else {
            start = -1;
        }
        // Selects exactly one character, e.g. start 5 gives the range 5 to 6.
        int end = start + 1;
        if (textView.getText() instanceof Spannable) {
            help.spannable = (Spannable) textView.getText();
        }
        // Text that is not Spannable leaves help.spannable as it was, so nothing opens unless it
        // was set earlier.
        if (help.spannable != null && start < textView.getText().length()) {
            help.selectText(start, end);
            help.showCursorHandle(help.startHandle);
            help.showCursorHandle(help.endHandle);
            help.operateWindow.show();
        }
    }


    /**
     * Receives menu command -2 from the selection helper.
     */
    public interface Callback2 {

        void onMenuAction();

    }

}
