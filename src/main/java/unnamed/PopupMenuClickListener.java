package unnamed;

import app.web.FileUtils;

import org.greenrobot.eventbus.EventBus;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;

import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulefunc.R;

/**
 * Acts on a list entry's name by menu id; id 1 opens a nested menu of block rules.
 */
public final class PopupMenuClickListener implements AnchoredPopupMenu.OnMenuItemClickListener {
    public final MenuPresenter presenter;
    public final ListItem item;
    public final View anchor;
    public final ListItem ruleItem;

    public PopupMenuClickListener(MenuPresenter menuPresenter, ListItem listItem, View view, ListItem listItem2) {
        this.presenter = menuPresenter;
        this.item = listItem;
        this.anchor = view;
        this.ruleItem = listItem2;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        MenuPresenter menuPresenter = this.presenter;
        Activity activity = menuPresenter.activity;
        int itemId = menuItem.getItemId();
        ListItem listItem = this.item;
        switch (itemId) {
            case 0:
                // Without storage permission nothing runs, but the click is still reported as
                // handled.
                if (!FileUtils.checkStoragePermission(activity, activity.getString(R.string.permission_video))) {
                    break;
                }
                // Video info is gathered on a separate thread.
                new Thread(new VideoInfoTask(menuPresenter, listItem)).start();
                return true;
            case 1:
                AnchoredPopupMenu aMenu = new AnchoredPopupMenu(activity, this.anchor);
                // Sub-menu ids 0, 1 and 2 select host, full URL and domain blocking below.
                aMenu.aMenu.add(0, 0, 0, R.string.blockhost);
                aMenu.aMenu.add(0, 1, 1, R.string.blockurl);
                aMenu.aMenu.add(0, 2, 1, R.string.blockdom);
                aMenu.setOnMenuItemClickListener(new AnchoredPopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        PopupMenuClickListener outerThis = PopupMenuClickListener.this;
                        ListItem sourceItemForRule = outerThis.ruleItem;
                        MenuPresenter menuPresenter = outerThis.presenter;
                        switch (menuItem.getItemId()) {
                            case 0:
                                try {
                                    // Only the host part of the name is prefilled; if that throws,
                                    // the error is logged and the click still counts as handled.
                                    MenuPresenter.showRuleInputDialog(menuPresenter, UrlUtils.getHost2(sourceItemForRule.name));
                                    break;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    break;
                                }
                            case 1:
                                try {
                                    MenuPresenter.showRuleInputDialog(menuPresenter, sourceItemForRule.name);
                                    break;
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                    break;
                                }
                            // Domain blocking uses the outer item's name, not the rule item used
                            // by the two cases above.
                            case 2:
                                ((BrowserBridge) menuPresenter.activity).blockDomain(outerThis.item.name);
                                break;
                            default:
                                // Unknown sub-menu ids are reported as unhandled.
                                return false;
                        }
                        return true;
                    }
                });
                androidx.appcompat.view.menu.h helper = aMenu.helper;
                if (helper.b()) {
                    break;
                } else if (helper.e != null) {
                    helper.d(0, 0, false, false);
                    break;
                } else {
                    // If this returns, the click is reported as unhandled.
                    ThrowingConsumer.throwIllegalState("MenuPopupHelper cannot be used without an anchor");
                    return false;
                }
            case 2:
                // Only pictures, videos and others have an action; any other source type does
                // nothing.
                if (listItem.sourceType == MediaResource.ResourceType.PICTURE) {
                    ImageViewerUtil.openImage(activity, listItem.name);
                    break;
                } else if (listItem.sourceType == MediaResource.ResourceType.VIDEO) {
                    ((BrowserBridge) activity).showMessage(PlayerType.MYPLAYER.getState(), listItem.name);
                    break;
                } else if (listItem.sourceType == MediaResource.ResourceType.OTHERS) {
                    // Other resources are posted as a NEWINTENT home event carrying the item's
                    // name.
                    EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.NEWINTENT, "LightApp", listItem.name));
                    break;
                }
                break;
            case 3:
                ClipboardUtil.copy(activity, listItem.name, activity.getString(R.string.copyok));
                break;
            case 4:
                new DlnaCastLauncher().showCastDialog(activity, listItem.name);
                break;
            // Ids 5 and 9 have no case, so they fall to default and still return true.
            case 6:
                ((BrowserBridge) activity).showMessage(PlayerType.VIDEOSLECT.getState(), listItem.name);
                break;
            case 7:
                ClipboardUtil.shareWithTitle(activity, "雨见资源分析", listItem.name);
                break;
            case 8:
                ((BrowserBridge) activity).showMessage(PlayerType.SMALLPLAYER.getState(), listItem.name);
                break;
            case 10:
                ((BrowserBridge) activity).showMessage(PlayerType.OTHERPLAYER.getState(), listItem.name);
                break;
            default:
                break;
        }
        // Every outer id counts as handled except when the sub-menu path above returns false.
        return true;
    }
}
