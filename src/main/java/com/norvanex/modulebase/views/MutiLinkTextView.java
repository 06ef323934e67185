/*
 * Shows text in which every http, https, ftp or ftps URL becomes a colored, clickable span.
 * setTextWithLinks finds the URLs with a regular expression and attaches a ClickableSpan and a
 * color span to each. onTouchEvent tracks how far the finger moves, so a drag across a link is not
 * taken as a click. A click goes to the LinkCallBack given to setCallBack, or else opens the main
 * screen and posts a sticky HomeActivityEvent carrying the url.
 */
package com.norvanex.modulebase.views;

import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.norvanex.modulebase.R;
import com.norvanex.modulebase.events.HomeActivityEvent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ActivityLauncher2;
import unnamed.MmkvPrefs;
import org.greenrobot.eventbus.EventBus;

public class MutiLinkTextView extends TextView {
    /**
     * Link text color, read from resources when the view is created.
     */
    private int linkColor = getResources().getColor(R.color.blue_self);

    /**
     * Raw screen coordinates of the last down event, used to measure drag distance.
     */
    private float mRawX, mRawY;
    boolean isScroll;
    /**
     * Adds up the links found across all calls to setTextWithLinks; nothing resets it.
     */
    int linkSize = 0;

    public MutiLinkTextView(Context context) {
        super(context);
        init();
    }


    public MutiLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public MutiLinkTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {

    }

    public int getLinkSize() {
        return linkSize;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // isScroll is updated before super runs, because LinkMovementMethod calls onClick from
        // inside super on the up event and reads the flag then.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mRawX = event.getRawX();
            mRawY = event.getRawY();
            isScroll = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float mCurX = event.getRawX();
            float mCurY = event.getRawY();
            // A move beyond 10px counts as scrolling, so link clicks are ignored
            if (Math.abs(mCurX - mRawX) > 10 || Math.abs(mCurY - mRawY) > 10) {
                isScroll = true;
            }
        }
        return super.onTouchEvent(event);
    }

    public void setTextWithLinks(String text) {
        SpannableString ss = new SpannableString(text);
        // The host must start and end with a letter or digit and may be followed by an optional
        // path and query made of common URL characters.
        Pattern pWebUrl =
                Pattern.compile("(ht|f)tp(s?)\\:\\/\\/[0-9a-zA-Z]([-.\\w]*[0-9a-zA-Z])*(:(0-9)*)*(\\/?)([a-zA-Z0-9\\-\\.\\?\\,\\'\\/\\\\&%\\+\\$#_=]*)?");
        Matcher m = pWebUrl.matcher(text);
        while (m.find()) {
            linkSize++;
            // Captured per match, so each span delivers its own url.
            String url = m.group();
            ClickableSpan clickable =
                    new ClickableSpan() {
                        @Override
                        public final void onClick(View view) {
                            if (isScroll) {
                                return;
                            }
                            if (mCallBack != null) {
                                // The callback (MultiLinkDialog) closes the dialog when MUTILINKAUTO
                                // holds and posts TOURLDECTIP with the url.
                                mCallBack.onLinkClick(url);
                            } else {
                                // Without a callback, the url reaches the main screen through a
                                // sticky event, which stays on the bus for a subscriber that
                                // registers after the screen opens.
                                ActivityLauncher2.openMain(getContext(), "");
                                EventBus.getDefault()
                                        .postSticky(
                                                new HomeActivityEvent(
                                                        HomeActivityEvent.Type.TOURLDECTIP, url));
                            }
                        }
                    };

            // Both spans cover the same range, so the clickable area and the colored text match.
            ss.setSpan(clickable, m.start(), m.end(), 0);
            ForegroundColorSpan span =
                    new ForegroundColorSpan(linkColor);
            ss.setSpan(span, m.start(), m.end(), 0);
        }
        this.setText(ss);
        // ClickableSpan receives clicks only with this movement method; without it the links would
        // only be colored.
        this.setMovementMethod(LinkMovementMethod.getInstance());
    }


    public interface LinkCallBack {
        void onLinkClick(String text);
    }

    private LinkCallBack mCallBack;

    public void setCallBack(LinkCallBack callBack) {
        this.mCallBack = callBack;
    }


}
