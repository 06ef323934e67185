// Stand-in for the text-selection helper of com.jaeger.library (SelectableTextView), which no
// registry serves: selection highlight, two drag handles and a small action window over a TextView.
package com.jaeger.library;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class SelectableTextHelper {

    /** Told of the window's actions: -1 after a copy, -2 for "more", with the selected text. */
    public interface OnSelectListener {
        void onSelect(int cmd, CharSequence selectedText);
    }

    public static class Builder {
        public TextView textView;
        public int cursorHandleColor = 0xFF1379D6;
        public int selectedColor = 0xFFAFE1F4;
        public float cursorHandleSizeInDp = 24;
    }

    public final Context context;
    public final TextView textView;
    public final int cursorHandleColor;
    public final int selectedColor;
    public final int cursorHandleSize;
    public CursorHandle startHandle;
    public CursorHandle endHandle;
    public OperateWindow operateWindow;
    public Spannable spannable;
    public BackgroundColorSpan span;
    public OnSelectListener selectListener;
    /** Last touch on the text, in view coordinates. */
    public int touchX;
    public int touchY;
    /** Vertical offset of the action window above the selection. */
    public int offset;
    public boolean hidden = true;
    public int selectionStart;
    public int selectionEnd;

    public SelectableTextHelper(Builder builder) {
        textView = builder.textView;
        context = textView.getContext();
        cursorHandleColor = builder.cursorHandleColor;
        selectedColor = builder.selectedColor;
        cursorHandleSize = (int) (builder.cursorHandleSizeInDp * context.getResources().getDisplayMetrics().density);
        textView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchX = (int) event.getX();
                touchY = (int) event.getY();
                return false;
            }
        });
    }

    public void setSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }

    /** Hides the handles and the action window. */
    public void hideSelectView() {
        hidden = true;
        if (startHandle != null) startHandle.dismiss();
        if (endHandle != null) endHandle.dismiss();
        if (operateWindow != null) operateWindow.dismiss();
    }

    /** Drops the selection and its highlight. */
    public void resetSelectionInfo() {
        if (spannable != null && span != null) {
            spannable.removeSpan(span);
        }
        span = null;
        selectionStart = 0;
        selectionEnd = 0;
    }

    public void selectText(int start, int end) {
        if (spannable == null) {
            return;
        }
        int length = spannable.length();
        start = Math.max(0, Math.min(start, length));
        end = Math.max(start, Math.min(end, length));
        selectionStart = start;
        selectionEnd = end;
        if (span == null) {
            span = new BackgroundColorSpan(selectedColor);
        }
        spannable.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    public CharSequence getSelectedText() {
        return spannable == null ? "" : spannable.subSequence(selectionStart, selectionEnd);
    }

    public void showCursorHandle(CursorHandle handle) {
        Layout layout = textView.getLayout();
        if (layout == null) {
            return;
        }
        hidden = false;
        int offset = handle.isLeft ? selectionStart : selectionEnd;
        int line = layout.getLineForOffset(offset);
        int x = (int) layout.getPrimaryHorizontal(offset) + textView.getPaddingLeft();
        int y = layout.getLineBottom(line) + textView.getPaddingTop();
        handle.show(x, y);
    }

    /** A drag handle at one end of the selection. */
    public class CursorHandle extends View {
        public final boolean isLeft;
        public final PopupWindow popup;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int downX;
        private int downY;

        public CursorHandle(boolean isLeft) {
            super(context);
            this.isLeft = isLeft;
            paint.setColor(cursorHandleColor);
            popup = new PopupWindow(this, cursorHandleSize, cursorHandleSize);
            popup.setClippingEnabled(false);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float r = cursorHandleSize / 2f;
            canvas.drawCircle(r, r, r, paint);
            canvas.drawRect(isLeft ? r : 0, 0, isLeft ? cursorHandleSize : r, r, paint);
        }

        public void show(int x, int y) {
            int[] location = new int[2];
            textView.getLocationInWindow(location);
            int left = location[0] + x - (isLeft ? cursorHandleSize : 0);
            int top = location[1] + y;
            if (popup.isShowing()) {
                popup.update(left, top, -1, -1);
            } else {
                popup.showAtLocation(textView, Gravity.NO_GRAVITY, left, top);
            }
        }

        public void dismiss() {
            popup.dismiss();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            Layout layout = textView.getLayout();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = (int) event.getRawX();
                    downY = (int) event.getRawY();
                    if (operateWindow != null) operateWindow.dismiss();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (layout == null) return true;
                    int[] location = new int[2];
                    textView.getLocationInWindow(location);
                    int x = (int) event.getRawX() - location[0] - textView.getPaddingLeft();
                    int y = (int) event.getRawY() - location[1] - textView.getPaddingTop() - cursorHandleSize;
                    int pos = layout.getOffsetForHorizontal(layout.getLineForVertical(Math.max(0, y)), x);
                    if (isLeft && pos < selectionEnd) {
                        selectText(pos, selectionEnd);
                    } else if (!isLeft && pos > selectionStart) {
                        selectText(selectionStart, pos);
                    }
                    showCursorHandle(this);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (operateWindow != null) operateWindow.show();
                    return true;
                default:
                    return super.onTouchEvent(event);
            }
        }
    }

    /** The action window over the selection: copy, select all, more. */
    public class OperateWindow {
        public final PopupWindow popup;

        public OperateWindow(Context context) {
            LinearLayout bar = new LinearLayout(context);
            bar.setOrientation(LinearLayout.HORIZONTAL);
            bar.setBackgroundColor(Color.parseColor("#EE333333"));
            bar.addView(action(context, context.getString(android.R.string.copy), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CharSequence text = getSelectedText();
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboard != null) {
                        clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
                    }
                    resetSelectionInfo();
                    hideSelectView();
                    if (selectListener != null) selectListener.onSelect(-1, text.toString());
                }
            }));
            bar.addView(action(context, context.getString(android.R.string.selectAll), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectText(0, spannable == null ? 0 : spannable.length());
                    showCursorHandle(startHandle);
                    showCursorHandle(endHandle);
                    show();
                }
            }));
            bar.addView(action(context, "\u2026", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetSelectionInfo();
                    hideSelectView();
                    if (selectListener != null) selectListener.onSelect(-2, "");
                }
            }));
            popup = new PopupWindow(bar, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setClippingEnabled(false);
        }

        private TextView action(Context context, CharSequence label, View.OnClickListener listener) {
            TextView item = new TextView(context);
            int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
            item.setPadding(pad, pad / 2, pad, pad / 2);
            item.setTextColor(Color.WHITE);
            item.setText(label);
            item.setOnClickListener(listener);
            return item;
        }

        public void show() {
            Layout layout = textView.getLayout();
            if (layout == null) return;
            int[] location = new int[2];
            textView.getLocationInWindow(location);
            int line = layout.getLineForOffset(selectionStart);
            int x = location[0] + (int) layout.getPrimaryHorizontal(selectionStart) + textView.getPaddingLeft();
            int y = location[1] + layout.getLineTop(line) + textView.getPaddingTop() - cursorHandleSize * 2 - offset;
            if (popup.isShowing()) {
                popup.update(x, Math.max(0, y), -1, -1);
            } else {
                popup.showAtLocation(textView, Gravity.NO_GRAVITY, x, Math.max(0, y));
            }
        }

        public void dismiss() {
            popup.dismiss();
        }
    }
}
