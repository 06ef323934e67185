/*
 * Builds or refreshes the settings list shown by a ListPresenter. On the first run it creates an
 * adapter whose rows are colored for night or day mode and show a switch, an arrow or neither
 * depending on item type. It attaches that adapter to the list view and installs a click handler.
 * The handler dispatches on each item's pos value to toggle stored preferences, post EventBus
 * events, show a player menu or open a settings screen. Later runs only push the current items to
 * the existing adapter and request layout.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import app.web.ThemeColors;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.SwitchCompat;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.modulebase.adapters.SettleAdapter;
import com.norvanex.modulebase.beans.SettleActivityBean;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.events.PowerBean;
import com.norvanex.modulebase.events.SearchInputEvent;
import com.norvanex.modulebase.events.UpdateInputEvent;
import com.norvanex.modulefunc.R;

public final class SettleMenuSetup implements Runnable {
    public final ListPresenter owner;

    public SettleMenuSetup(final ListPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ListPresenter presenter = this.owner;
        // A null adapter marks first setup, and only then are the adapter and the item click
        // listener attached, so the listener is installed once.
        if (presenter.adapter == null) {
            presenter.adapter = new SettleAdapter(presenter.items, presenter.context, new SettleVisibilityCheck()) {

                @Override
                public View getView(int i, View convertView, ViewGroup viewGroup) {
                    // A recycled row is reused as is; its background and tint colors are reapplied
                    // on every bind.
                    if (convertView == null) {
                        convertView = View.inflate(owner.context, R.layout.item_smart_player_settle, null);
                    }
                    TextView tv_title = convertView.findViewById(R.id.tv_title);
                    SwitchCompat sc_status = convertView.findViewById(R.id.sc_status);
                    ImageView iv_go = convertView.findViewById(R.id.iv_go);

                    // Night mode is read for each row, so rows bound after a mode change get the
                    // new colors without a new adapter.
                    boolean isNightMode = ListPresenter.isNightMode();

                    // 设置背景色
                    convertView.setBackgroundColor(isNightMode ? ThemeColors.nightBackground : Color.WHITE);

                    if (tv_title != null) {
                        tv_title.setTextColor(isNightMode ? ThemeColors.nightText : Color.parseColor("#1F2937"));
                    }

                    if (iv_go != null) {
                        iv_go.setColorFilter(isNightMode ? ThemeColors.nightIcon : Color.parseColor("#9CA3AF"));
                    }

                    if (sc_status != null) {
                        // The thumb stays white in both states; only the track color differs
                        // between checked and unchecked, each with a night value and a day value.
                        sc_status.setThumbTintList(new ColorStateList(
                                new int[][]{{android.R.attr.state_checked}, new int[]{}},
                                new int[]{Color.WHITE, Color.WHITE}
                        ));
                        sc_status.setTrackTintList(new ColorStateList(
                                new int[][]{{android.R.attr.state_checked}, new int[]{}},
                                new int[]{isNightMode ? ThemeColors.nightAccent : Color.parseColor("#3354F4"),
                                          isNightMode ? ThemeColors.nightTrack : Color.parseColor("#E5E7EB")}
                        ));
                    }

                    SettleActivityBean entity = getItem(i);
                    // A null item returns the row with only its colors applied.
                    if (entity == null) return convertView;

                    tv_title.setText(entity.getName());
                    
                    SettleAdapter.SettleItemType tp = entity.getTp();
                    if (tp == SettleAdapter.SettleItemType.SWITCH){
                        sc_status.setVisibility(View.VISIBLE);
                        iv_go.setVisibility(View.GONE);
                        // An intro of exactly 0 means on, so any other intro, including null,
                        // shows the switch off.
                        boolean isOpen = TextUtils.equals(entity.getIntro(),"0");
                        sc_status.setChecked(isOpen);
                    }else if(tp == SettleAdapter.SettleItemType.BUTTOM || tp == SettleAdapter.SettleItemType.SELECT){
                        sc_status.setVisibility(View.GONE);
                        iv_go.setVisibility(View.VISIBLE);
                    }else{
                        sc_status.setVisibility(View.GONE);
                        iv_go.setVisibility(View.GONE);
                    }
                    return convertView;
                }
            };
            presenter.listView.setAdapter(presenter.adapter);
            owner.listView.requestLayout();
            presenter.listView.setOnItemClickListener((adapterView, itemView, position, id) -> {

                // Dispatch uses the item's pos value, not the list position, so a row's action
                // follows its item; a pos outside 0 to 7 does nothing.
                int mPos = owner.items.get(position).getPos();
                switch (mPos) {
                    case 0:
                        // With no web view, both the title and the URL are null, and the domain is
                        // derived from a null URL.
                        String pageTitle = ((ActivityWithTitle) owner.context).getWebView() == null ? null : ((ActivityWithTitle) owner.context).getWebView().getTitle();
                        String domain = UrlUtils.getDomain(((ActivityWithTitle) owner.context).getWebView() == null ? null : ((ActivityWithTitle) owner.context).getWebView().getUrl());
                        // Unless the domain is already marked deny, the click saves a record with
                        // 1 and closes the panel; for a denied domain it saves 0 and the panel
                        // stays open. The list is refreshed either way.
                        if (PowerDao.getAlertStatus(domain) != PowerBean.Status.deny) {
                            PowerDao.saveRecord(1, domain, pageTitle, "PACE");
                            owner.dismiss();
                        } else {
                            PowerDao.saveRecord(0, domain, pageTitle, "PACE");
                        }
                        owner.refresh();
                        break;
                    case 1:
                        // Flips the stored VIDEOAUTOPLAY flag, which reads as true when absent, so
                        // the first click stores false.
                        MmkvPrefs.putBoolean("VIDEOAUTOPLAY", !MmkvPrefs.getBoolean("VIDEOAUTOPLAY", true));
                        owner.refresh();
                        break;
                    case 2:
                        // The sniffvideov2 flag flips only after the confirm button is pressed; it
                        // reads as false when absent, so the first confirmation stores true.
                        ClipboardUtil.showConfirmDialog(owner.context, R.string.tip, R.string.sniff_xy, new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View view) {
                                MmkvPrefs.putBoolean("sniffvideov2", !MmkvPrefs.getBoolean("sniffvideov2", false));
                                owner.refresh();
                                return false;
                            }
                        });
                        break;

                    case 3:
                        // The panel is dismissed before the event is posted, and the event carries
                        // the club URL with block.html appended.
                        owner.dismiss();
                        SearchInputEvent searchInputEvent = new SearchInputEvent();
                        searchInputEvent.setUrl(CloudUrls.clubUrl().concat("block.html"));
                        EventBus.getDefault().post(searchInputEvent);
                        break;
                    case 4:
                        final UpdateInputEvent updateEvent = owner.inputEvent;
                        // Without a stored input event the click is ignored.
                        if (updateEvent == null) {
                            return;
                        }

                        String title = updateEvent.title;
                        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, title));
                        break;
                    case 5:
                        // For a manufacturer matching the given name, the menu uses a theme with
                        // no popup animation; other devices use the presenter's context directly.
                        ContextWrapper themedContext = "huawei".equalsIgnoreCase(Build.MANUFACTURER) ? new ThemedContextWrapper(owner.context, R.style.NoPopupAnimation) : owner.context;
                        final AnchoredPopupMenu popupMenu = new AnchoredPopupMenu((Context)themedContext, owner.anchorView);
                        // Item ids and order values differ: id 0 comes first, then ids 3, 2, 4 and
                        // 5 with orders 2 to 5. The listener stores the id of the item picked.
                        popupMenu.menu.add(0, 0, 0, R.string.innerplayer);
                        PackageChecks.cached = true;
                        popupMenu.menu.add(0, 3, 2, R.string.x5wx_play);
                        popupMenu.menu.add(0, 2, 3, R.string.player_other);
                        popupMenu.menu.add(0, 4, 4, R.string.float_play);
                        popupMenu.menu.add(0, 5, 5, R.string.player_select);
                        popupMenu.setOnMenuItemClickListener((item) -> {
                            // The clicked item's id is saved under the videoplayerv2 key, then a
                            // centered success toast is shown, and true marks the click as
                            // handled.
                            MmkvPrefs.putInt(item.getItemId(), "videoplayerv2");
                            ToastLayer toast = IntrinsicsUtils.newToast();
                            toast.setMessage(owner.context.getString(R.string.changesuccess));
                            toast.resetTextColor();
                            toast.setBackgroundColor(R.color.colorAccent);
                            toast.setGravityCenter();
                            toast.show();
                            return true;
                        });
                        MenuPopupHelper popupHelper = popupMenu.popup;
                        if (popupHelper.b()) {
                            break;
                        }
                        if (popupHelper.e != null) {
                            popupHelper.d(0, 0, false, false);
                            return;
                        }
                        // Reached only when b() returns false and e is null.
                        ErrorUtils.illegalState("MenuPopupHelper cannot be used without an anchor");
                        break;
                    case 6:
                        // Opens the video settings screen by explicit component name in the app's
                        // own package, passing the flag value as given. The cast requires the
                        // presenter's context to be an AppCompatActivity.
                        final Context activity = (AppCompatActivity) this.owner.context;
                        activity.startActivity((new Intent()).setComponent(new ComponentName(activity.getPackageName(), "browser.ui.activities.settle.VideoExoSettleActivity")).setFlags(268435456));
                        break;
                    case 7:
                        // Uses the same toggle pattern as case 1, for the VIDEOPLATBACKGROUD key,
                        // which also reads as true when absent.
                        MmkvPrefs.putBoolean("VIDEOPLATBACKGROUD", !MmkvPrefs.getBoolean("VIDEOPLATBACKGROUD", true));
                        owner.refresh();
                        break;
                }
            });
        } else {
            // On later runs the existing adapter gets the current items, and the listener from
            // first setup stays in place.
            presenter.adapter.notifyDataSetChanged(presenter.items);
            owner.listView.requestLayout();
        }

    }
}
