/*
 * Carries out the bottom-menu choice made on one search-result row. Index order follows the seven
 * labels YjSearchAdapter.charge builds: free copy, open in new page, segment copy, copy URL,
 * share, shortcut, report. Each case reads the row's bean from the adapter's data_list at the
 * stored position and acts through the adapter's context, its callback or the text view that was
 * last long-pressed.
 */
package com.example.modulewebExposed.adapters;

import android.content.Context;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.events.QuickEvent;
import com.norvanex.modulesearch.R;

import unnamed.ActivityLauncher2;
import unnamed.BrowserBridge;
import unnamed.BrowserUtils;
import unnamed.ClipboardUtil;
import org.greenrobot.eventbus.EventBus;

public final class MenuItemListener implements OnMenuItemClickListener {


    public final YjSearchAdapter adapter;
    public final int position;


    public MenuItemListener(YjSearchAdapter adapter, int position) {

        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(String text, int index) {
        // Posted for every index before the switch, including an index that no case handles.
        EventBus.getDefault().postSticky(new QuickEvent(10));
        switch(index) {
            case 2:
                try {

                    // Title and introduction are joined with no separator and the HTML is stripped
                    // before the text is passed on; any exception is printed and ignored.
                    ActivityLauncher2.openBigBang(this.adapter.mContext, BrowserUtils.stripHtml(this.adapter.data_list.get(this.position).getTitle() + this.adapter.data_list.get(this.position).getIntroduction()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                ClipboardUtil.copy(this.adapter.mContext, this.adapter.data_list.get(this.position).getUrl(), this.adapter.mContext.getString(R.string.copysuccess));
                break;
            case 1:
                this.adapter.mCb.openInNewPage(this.adapter.data_list.get(this.position).getUrl());
                break;
            case 0:
                // mTv_current is the text view whose long press opened this menu; getView sets it
                // just before calling charge.
                this.adapter.mTv_current.showSelectView();
                break;
            case 4:
                try {
                    ((BrowserBridge)this.adapter.mContext).share(this.adapter.mContext, this.adapter.data_list.get(this.position).getTitle(), this.adapter.data_list.get(this.position).getIntroduction(), this.adapter.data_list.get(this.position).getUrl());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                this.adapter.mCb.createShortcut(this.adapter.data_list.get(this.position).getUrl());
                break;
            case 6:

                Context context;
                // A weight of 200 gets the report dialog whose confirm button starts a site search
                // through JubaoConfirmListener. Any other weight gets the subscription-report
                // message with a listener that does nothing.
                if ((this.adapter.data_list.get(this.position).getWeight()) == 200) {
                    context = this.adapter.mContext;

                    ClipboardUtil.showDialog(context, R.string.tip, R.string.baidujubao, new JubaoConfirmListener(this));
                } else {
                    context = this.adapter.mContext;

                    ClipboardUtil.showDialog(context, R.string.tip, R.string.dingyuejubao, new NoopDialogListener());
                }
                break;
            case 7:
                EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.YULAN, adapter.data_list.get(position).getUrl()));
                break;
        }

    }


}
