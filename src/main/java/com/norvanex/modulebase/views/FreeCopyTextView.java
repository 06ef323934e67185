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
import unnamed.SelectListener;

public class FreeCopyTextView extends AppCompatTextView {

    private FreeCopyTextView.Callback2 callBack;

    private com.jaeger.library.b mMSelectableTextHelper;

    public FreeCopyTextView(Context context) {
        this(context, null);
    }

    public FreeCopyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public com.jaeger.library.b getHelp() {
        return mMSelectableTextHelper;
    }


    /**
     * This runs from the constructor; calling it again replaces the helper and its listener.
     */
    public void init(Context context) {
        com.jaeger.library.b.b_2 builder = new com.jaeger.library.b.b_2();
        builder.b = 0xff1379D6;
        builder.c = 0xffAFE1F4;
        builder.d = 24;
        builder.a = this;

        builder.c = context.getResources().getColor(R.color.colorPrimary);
        builder.d = 20;
        builder.b = context.getResources().getColor(R.color.holo_purple_dark);

        mMSelectableTextHelper = new com.jaeger.library.b(builder);

        mMSelectableTextHelper.setSelectListener(new SelectListener() {
            @Override
            public void onSelect(int cmd, CharSequence selectedText) {
                // Command -1 is dropped and -2 goes only to the callback, if one is set; every
                // other command is posted on the EventBus with the selected text.
                if (cmd == -1 || cmd == -2) {
                    if (cmd == -2) {
                        if (callBack != null)
                            callBack.onMenuAction();
                    }
                } else {
                    YjMenuBean bean = new YjMenuBean();
                    // The cast requires the selected text to be a String; another CharSequence
                    // type would throw ClassCastException here.
                    bean.d((String) selectedText);
                    bean.c(cmd);
                    EventBus.getDefault().post(bean);
                }

            }

        });

    }


    public void setCallBack(FreeCopyTextView.Callback2 callBack2) {
        this.callBack = callBack2;
    }


    public void setOff(int off) {
        mMSelectableTextHelper.s = off;
    }


    public void showSelectView() {
        com.jaeger.library.b help = getHelp();
        Context context = help.f;
        FreeCopyTextView textView = help.g;
        help.a();
        help.b();
        help.p = false;
        // create the two cursor handles and the operate window on first use
        if (help.a == null) {
            help.a = help.new c(true);
        }
        if (help.b == null) {
            help.b = help.new c(false);
        }
        if (help.c == null) {
            help.c = help.new d(context);
        }
        // a left compound drawable shifts the text horizontally
        int leftOffset = textView.getCompoundDrawables()[0] != null ? AppUtils.dp2px(context, 21.0F) : 0;
        int x = help.i - leftOffset;
        int y = help.j;
        Layout layout = textView.getLayout();
        int start;
        if (layout != null) {
            start = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            // getOffsetForHorizontal returns the nearest character boundary, which can lie right
            // of the touch; stepping one offset left keeps start on the character actually under
            // x.
            if ((int) layout.getPrimaryHorizontal(start) > x) {
                start = layout.getOffsetToLeftOf(start);
            }
        } else {
            start = -1;
        }
        // The initial selection spans exactly one character.
        int end = start + 1;
        if (textView.getText() instanceof Spannable) {
            help.h = (Spannable) textView.getText();
        }
        // Text that is not Spannable leaves help.h as it was, so nothing opens unless it was set
        // earlier.
        if (help.h != null && start < textView.getText().length()) {
            help.c(start, end);
            help.d(help.a);
            help.d(help.b);
            help.c.a();
        }
    }


    public interface Callback2 {

        void onMenuAction();

    }

}
