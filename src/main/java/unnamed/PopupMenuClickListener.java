/*
 * Handles clicks on a popup menu for one sniffed resource, dispatching by menu id to actions on
 * the presenter's activity. Item 0 loads video info on a worker thread, item 1 opens a nested
 * block-rule menu, and the rest open, copy, cast or share the item's name. The item drives most
 * actions, while ruleItem supplies the text for the host and URL rules. Every top-level click is
 * reported as handled.
 */
package unnamed;

import app.web.FileUtils;

import org.greenrobot.eventbus.EventBus;

import android.app.Activity;

import androidx.appcompat.widget.PopupMenu;

import media.MediaInfo;
import android.view.MenuItem;
import android.view.View;

import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulefunc.R;

public final class PopupMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    public final SniffResultDialog presenter;
    public final FileUploadOptions item;
    public final View anchor;
    public final FileUploadOptions ruleItem;

    /**
     * The anchor is kept only to position the nested rule menu from item 1.
     */
    public PopupMenuClickListener(SniffResultDialog menuPresenter, FileUploadOptions listItem, View view, FileUploadOptions listItem2) {
        this.presenter = menuPresenter;
        this.item = listItem;
        this.anchor = view;
        this.ruleItem = listItem2;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        SniffResultDialog menuPresenter = this.presenter;
        Activity activity = menuPresenter.activity;
        int itemId = menuItem.getItemId();
        FileUploadOptions listItem = this.item;
        // Ids with no case here, such as 5 and 9, fall to default and do nothing.
        switch (itemId) {
            case 0:
                // If the storage permission check fails, the click ends with no task started.
                if (!FileUtils.checkStoragePermission(activity, activity.getString(R.string.permission_video))) {
                    break;
                }
                // Runs VideoInfoTask on a new thread so the menu click returns at once.
                new Thread(new VideoInfoTask(menuPresenter, listItem)).start();
                return true;
            case 1:
                PopupMenu aMenu = new PopupMenu(activity, this.anchor);
                // Nested ids 0, 1 and 2 map to host, URL and domain rules in the listener below.
                aMenu.getMenu().add(0, 0, 0, R.string.blockhost);
                aMenu.getMenu().add(0, 1, 1, R.string.blockurl);
                aMenu.getMenu().add(0, 2, 1, R.string.blockdom);
                aMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        PopupMenuClickListener outerThis = PopupMenuClickListener.this;
                        FileUploadOptions sourceItemForRule = outerThis.ruleItem;
                        SniffResultDialog menuPresenter = outerThis.presenter;
                        switch (menuItem.getItemId()) {
                            case 0:
                                try {
                                    // Host rules use ruleItem's name. An exception while deriving
                                    // the host is only printed, and the click still counts as
                                    // handled.
                                    SniffResultDialog.showRuleInputDialog(menuPresenter, app.web.UrlUtils.getHost2(sourceItemForRule.name));
                                    break;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    break;
                                }
                            case 1:
                                try {
                                    SniffResultDialog.showRuleInputDialog(menuPresenter, sourceItemForRule.name);
                                    break;
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                    break;
                                }
                            case 2:
                                try {
                                    // Unlike the host and URL rules, the domain rule is built from
                                    // item's name, not ruleItem's.
                                    SniffResultDialog.showRuleInputDialog(menuPresenter, app.web.UrlUtils.getMainDomain(outerThis.item.name));
                                    break;
                                } catch (Exception e3) {
                                    e3.printStackTrace();
                                    break;
                                }
                            default:
                                // Unknown nested ids return false, so that click is left
                                // unconsumed.
                                return false;
                        }
                        return true;
                    }
                });
                aMenu.show();
                break;
            case 2:
                // Picture items open photo sorting, and video items open the browser dialog with
                // their scheme. Other items post a sticky event. Any other source type does
                // nothing.
                if (listItem.sourceType == MediaInfo.MediaType2.PICTURE) {
                    ActivityLauncher2.openPhotoSort(activity, listItem.name);
                    break;
                } else if (listItem.sourceType == MediaInfo.MediaType2.VIDEO) {
                    ((app.browser.web.BrowserView) activity).showDialog(activity, listItem.name, listItem.scheme);
                    break;
                } else if (listItem.sourceType == MediaInfo.MediaType2.OTHERS) {
                    // A sticky post keeps the last event for subscribers that register after it is
                    // sent.
                    EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.NEWINTENT, "LightApp", listItem.name));
                    break;
                }
                break;
            case 3:
                ClipboardUtil.copy(activity, listItem.name, activity.getString(R.string.copyok));
                break;
            case 4:
                // A fresh HistoryStyleListener built with null is used only to show its cast
                // dialog.
                new HistoryStyleListener(null).showCastDialog(activity, listItem.name);
                break;
            // Ids 6, 8 and 10 take the same path as video items, and each casts the activity, so
            // the activity must be a BrowserView.
            case 6:
                ((app.browser.web.BrowserView) activity).showDialog(activity, listItem.name, listItem.scheme);
                break;
            case 7:
                // Shares the item's name with a fixed title string.
                ClipboardUtil.shareWithTitle(activity, "雨见资源分析", listItem.name);
                break;
            case 8:
                ((app.browser.web.BrowserView) activity).showDialog(activity, listItem.name, listItem.scheme);
                break;
            case 10:
                ((app.browser.web.BrowserView) activity).showDialog(activity, listItem.name, listItem.scheme);
                break;
            default:
                break;
        }
        // Top-level clicks always return true, even when the permission check fails or no case
        // matches.
        return true;
    }
}
