/*
 * Shows a bottom sheet of sniffed HTTP requests that the user can filter by picture, video, other
 * or blocked, open, and act on through a long-press popup. The constructor keeps the caller's list
 * as allItems, shows the layer, and then binds views. The adapter starts on a copy of that list,
 * and each tab passes a filtered subset of allItems to it; refresh reapplies the last tab. Taps
 * and menu entries send URLs to the host activity (cast to BrowserView), image viewers, the event
 * bus, the clipboard or the ad-block rule store. Saving a non-video item first probes its headers
 * on a worker thread, then records the download on the UI thread.
 */
package app.sniff;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.browser.web.BrowserView;
import app.web.ActivityLauncher;
import app.web.AppUtils;
import app.web.DensityUtil;
import app.web.FileUtils;
import app.web.HttpProbe;
import app.web.ThemeColors;
import app.web.ToastUtil;
import app.web.UrlUtils;
import app.web.VideoFormats;

import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.InputDialog;
import com.norvanex.modulebase.beans.VideoFormat;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulefunc.R;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.adapters.NewItemAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import adblock.AdBlockManager;
import anim.AnimUtil;
import org.greenrobot.eventbus.EventBus;
import cast.ShareSender;
import per.goweii.anylayer.AnyLayer;
import media.HttpRequest;
import media.MediaInfo;
import player.PlayerType;

/**
 * 嗅探结果底部弹窗
 */
public class SniffResultDialog {

    /**
     * Built once in the constructor; every view lookup and the show, dismiss and isShowing calls
     * go through it.
     */
    private final per.goweii.anylayer.dialog.DialogLayer dialog;
    private ListView listView;
    private NewItemAdapter adapter;
    /**
     * The caller's list, held by reference; every filter and refresh reads it, so entries the
     * caller adds later appear on the next refresh.
     */
    ArrayList<HttpRequest> allItems;
    /**
     * Filled from allItems once in bindViews and given to the adapter as its first data; later
     * filters pass other lists to adapter.setData and leave this one alone.
     */
    ArrayList<HttpRequest> displayedItems = new ArrayList<HttpRequest>();
    /**
     * Index of the last tab chosen, saved by filterByTab so that refresh can reapply it.
     */
    private int filterType = 0;
    /**
     * Toggled by the fullscreen button; while true the next click sets v_bg to the constructor
     * height, while false it sets 200 dp.
     */
    boolean expanded = true;
    private View backgroundView;
    /**
     * Height given to the constructor, written back to v_bg by restoreHeight.
     */
    private int height;
    private Activity activity;
    /**
     * Null until bindViews assigns it, which updateCount checks.
     */
    private TextView resultCountView;

    /**
     * items is a raw ArrayList that the code reads as HttpRequest entries. The activity is cast
     * without checks, to BrowserView for taps and menu actions and to AppCompatActivity for the
     * rule input dialog, so it must be both.
     */
    public SniffResultDialog(Activity activity, int height, ArrayList items) {
        this.height = height;
        this.activity = activity;
        allItems = items;
        
        // Night mode is read once here for the mask color; a later mode change leaves the mask as
        // it is.
        boolean isDark = BaseApplication.getAppContext().getNightModeParent();
        
        dialog = AnyLayer.dialog(activity)
                .setContentView(R.layout.sniff_result)
                .setAvoidStatusBar(true)
                .setGravity(Gravity.BOTTOM)
                .setBackgroundColorInt(isDark ? ThemeColors.nightMaskColor : ThemeColors.dayMaskColor)
                .setCancelableOnClickKeyBack(true)
                .setCancelableOnTouchOutside(true)
                .setContentAnimator(new per.goweii.anylayer.Layer.AnimatorCreator() {
                    @Override
                    public Animator createInAnimator(View target) {
                        return AnimUtil.enterAnimator(target);
                    }

                    @Override
                    public Animator createOutAnimator(View target) {
                        return AnimUtil.exitAnimator(target);
                    }
                });
        // show() comes before bindViews(), which looks up every child of the shown sniff_result
        // layout through the dialog.
        show();
        bindViews();
    }


    /**
     * Opens an input dialog prefilled with authority, which callers set to a host, a full URL or a
     * main domain. The typed text becomes the new ad-block rule. setHistoryUrl receives the
     * prefilled authority, not the edited text.
     */
    private void editBlockRule(String authority) {
        InputDialog.show((AppCompatActivity) activity, activity.getString(R.string.tip), activity.getString(R.string.input_rule))
                .setInputText(authority)
                .setOkButton(activity.getString(R.string.sure), new OnInputDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v, String inputStr) {
                        // Null or empty input only shows a toast, so no blank rule is ever added.
                        if (TextUtils.isEmpty(inputStr)) {
                            ToastUtil.show(activity, activity.getString(R.string.cannotnull));
                        } else {
                            AdBlockManager.getInstance().addRule(inputStr);
                            ((BrowserView) activity).setHistoryUrl(authority);
                        }
                        return false;
                    }
                });
    }

    /**
     * 根据夜间模式更新选项卡样式
     */
    private void updateTabStyles(TextView tv_all,
                                 TextView tv_pic,
                                 TextView tv_movie,
                                 TextView tv_others,
                                 TextView tv_block,
                                 int selectedIndex,
                                 boolean isDarkMode) {
        // Tab order fixes the index meaning: 0 all, 1 pictures, 2 videos, 3 others, 4 blocked. An
        // index outside 0 to 4 leaves every tab unselected.
        List<TextView> tabs = new ArrayList<>();
        tabs.add(tv_all);
        tabs.add(tv_pic);
        tabs.add(tv_movie);
        tabs.add(tv_others);
        tabs.add(tv_block);
        
        for (int i = 0; i < tabs.size(); i++) {
            TextView tab = tabs.get(i);
            boolean isSelected = (i == selectedIndex);
            
            // Every tab is restyled on each call, so the tab selected before returns to the
            // unselected look.
            if (isDarkMode) {
                // 深色模式
                tab.setBackground(ThemeColors.roundedBackground(
                    isSelected ? ThemeColors.darkTextColor : ThemeColors.darkSurfaceColor,
                    15
                ));
                tab.setTextColor(isSelected ? Color.parseColor("#111827") : ThemeColors.darkSubTextColor);
            } else {
                // 浅色模式
                tab.setBackground(ThemeColors.roundedBackground(
                    isSelected ? Color.parseColor("#111827") : Color.parseColor("#F3F4F6"),
                    15
                ));
                tab.setTextColor(isSelected ? Color.WHITE : Color.parseColor("#6B7280"));
            }
        }
    }
    
    /**
     * 根据夜间模式应用主题颜色
     */
    private void applyThemeColors(View root, 
                                  TextView tv_title, 
                                  TextView tv_resultCount,
                                  View iv_picturemode,
                                  ImageView iv_picturemode_icon,
                                  TextView tv_picturemode,
                                  ImageView iv_full,
                                  ImageView button,
                                  boolean isDarkMode) {
        // Colors are picked once from isDarkMode. bindViews calls this only at bind time, so an
        // open sheet keeps these panel colors if night mode changes, while tab clicks re-read the
        // mode.
        int bgColor = isDarkMode ? ThemeColors.darkPanelColor : Color.WHITE;
        int textColor = isDarkMode ? ThemeColors.darkTextColor : Color.parseColor("#111827");
        int textSecondaryColor = isDarkMode ? ThemeColors.darkSubTextColor : Color.parseColor("#9CA3AF");
        int cancelBgColor = isDarkMode ? ThemeColors.darkSurfaceColor : Color.parseColor("#F3F4F6");
        int cancelIconColor = isDarkMode ? ThemeColors.darkSubTextColor : Color.parseColor("#6B7280");
        int picturBgColor = Color.parseColor(isDarkMode?"#1C3556":"#EFF6FF");
        int picturBgFColor = Color.parseColor(isDarkMode?"#8EC5FF":"#3B82F6");
        int dividerColor = Color.parseColor(isDarkMode?"#3B3B3D":"#E5E7EB");
        
        // 设置背景 - 只有上半部分是圆角
        root.setBackground(createCornerBackground(bgColor, 24));
        
        tv_title.setTextColor(textColor);
        tv_resultCount.setTextColor(textSecondaryColor);
        iv_picturemode.setBackground(ThemeColors.roundedBackground(picturBgColor, 15));
        iv_picturemode_icon.setColorFilter(picturBgFColor);
        tv_picturemode.setTextColor(picturBgFColor);
        // The fullscreen and close buttons share one background color and one icon tint.
        iv_full.setBackground(ThemeColors.solidBackground(cancelBgColor));
        button.setBackground(ThemeColors.solidBackground(cancelBgColor));
        iv_full.setColorFilter(cancelIconColor);
        button.setColorFilter(cancelIconColor);
    }
    
    /**
     * 创建仅上方圆角的背景
     */
    private GradientDrawable createCornerBackground(int backgroundColor, int cornerRadius) {
        // cornerRadius is taken in dp and converted with DensityUtil.dp2px before building the
        // radii.
        float radiusPixels = DensityUtil.dp2px(cornerRadius);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(backgroundColor);
        // 只设置顶部两个角的圆角，底部保持直角
        drawable.setCornerRadii(new float[]{
            radiusPixels, radiusPixels,  // 左上角
            radiusPixels, radiusPixels,  // 右上角
            0, 0,  // 右下角
            0, 0   // 左下角
        });
        // GradientDrawable needs an x and a y radius per corner, hence the eight values.
        return drawable;
    }

    /**
     * Sets v_bg back to the constructor height; backgroundView is assigned in bindViews, so this
     * must not run before it.
     */
    private void restoreHeight() {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) backgroundView.getLayoutParams();
        params.height = this.height;
        backgroundView.setLayoutParams(params);
    }

    /**
     * Colors the panel and tabs, starts the list on all items, and installs the tab, row,
     * long-press, touch and button listeners; it runs once from the constructor after show().
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindViews() {
        // 获取夜间模式状态
        boolean isDarkMode = BaseApplication.getAppContext().getNightModeParent();
        
        // 绑定视图元素
        View ll_root = dialog.getView(R.id.ll_root);
        // The view IDs below must all exist in sniff_result, because the casts and listener calls
        // assume non-null views.
        TextView tv_title = (TextView) dialog.getView(R.id.textView4);
        resultCountView = (TextView) dialog.getView(R.id.tv_result_count);
        View iv_picturemode = dialog.getView(R.id.iv_picturemode);
        ImageView iv_picturemode_icon = (ImageView) dialog.getView(R.id.iv_picturemode_icon);
        TextView tv_picturemode = (TextView) dialog.getView(R.id.tv_picturemode);
        ImageView iv_full = (ImageView) dialog.getView(R.id.iv_full);
        ImageView button = (ImageView) dialog.getView(R.id.newItemBottomCancelButton);
        TextView tv_all = (TextView) dialog.getView(R.id.tv_all);
        TextView tv_pic = (TextView) dialog.getView(R.id.tv_pic);
        TextView tv_movie = (TextView) dialog.getView(R.id.tv_movie);
        TextView tv_others = (TextView) dialog.getView(R.id.tv_others);
        TextView tv_block = (TextView) dialog.getView(R.id.tv_block);
        
        // 应用夜间模式主题颜色
        applyThemeColors(ll_root, tv_title, resultCountView, iv_picturemode, iv_picturemode_icon, tv_picturemode, iv_full, button, isDarkMode);
        
        // 更新选项卡样式
        updateTabStyles(tv_all, tv_pic, tv_movie, tv_others, tv_block, 0, isDarkMode);
        
        // Tab 0 is styled as selected at bind time to match the all-items start. Each click
        // re-reads night mode before restyling, then filterByTab also refreshes the count.
        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterByTab(0);
                updateTabStyles(tv_all, tv_pic, tv_movie, tv_others, tv_block, 0, BaseApplication.getAppContext().getNightModeParent());
            }
        });
        tv_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateTabStyles(tv_all, tv_pic, tv_movie, tv_others, tv_block, 1, BaseApplication.getAppContext().getNightModeParent());
                filterByTab(1);
            }
        });
        tv_movie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateTabStyles(tv_all, tv_pic, tv_movie, tv_others, tv_block, 2, BaseApplication.getAppContext().getNightModeParent());
                filterByTab(2);
            }
        });
        tv_others.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateTabStyles(tv_all, tv_pic, tv_movie, tv_others, tv_block, 3, BaseApplication.getAppContext().getNightModeParent());
                filterByTab(3);
            }
        });
        tv_block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateTabStyles(tv_all, tv_pic, tv_movie, tv_others, tv_block, 4, BaseApplication.getAppContext().getNightModeParent());
                filterByTab(4);
            }
        });
        
        // v_bg is both a tap-to-dismiss area and the view whose height the fullscreen button
        // toggles.
        backgroundView = dialog.getView(R.id.v_bg);
        View background = backgroundView;
        background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        listView = (ListView) dialog.getView(R.id.newItemListView);
        // The adapter starts on a copy of allItems, so the all tab matches without a filter pass
        // and the first count equals allItems' size.
        displayedItems.addAll(allItems);
        adapter = new NewItemAdapter(activity, displayedItems, new NewItemAdapter.OnMoreClickListener() {
            @Override
            public void onMoreClick(View view, int position) {
                showItemPopupMenu(view, position);
            }
        });
        listView.setAdapter(adapter);
        
        // 初始化结果数量显示
        updateCount();
        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is read from the adapter's current filtered data, so position matches
                // what is on screen.
                NewItemAdapter adapter = (NewItemAdapter) listView.getAdapter();
                HttpRequest item = adapter.getItem(position);
                // Worked example: for visible rows [video, picture A, picture B], tapping B builds
                // [A, B] and opens the viewer at index 1. Videos go to the host's showDialog with
                // URL and name.
                if (item.getMediaType() == MediaInfo.MediaType2.PICTURE) {
                    ArrayList<HttpRequest> list = adapter.getList();
                    if (list != null && list.size() > 0) {
                        ArrayList<HttpRequest> list2 = new ArrayList();
                        int realPosition = 0;
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getMediaType() == MediaInfo.MediaType2.PICTURE) {
                                if (TextUtils.equals(list.get(i).getUrl(), item.getUrl())) {
                                    // realPosition is overwritten on every URL match, so if two
                                    // pictures share the tapped URL, the later one's index is
                                    // used.
                                    realPosition = list2.size();
                                }
                                list2.add(list.get(i));
                            }
                        }
                        String[] imageList = new String[list2.size()];
                        for (int i = 0; i < imageList.length; i++) {
                            imageList[i] = list2.get(i).getUrl();
                        }
                        ActivityLauncher.openImages(
                                activity,
                                imageList, realPosition);
                    } else {
                        ActivityLauncher.openImage(
                                activity,
                                item.getUrl());
                    }
                } else if (item.getMediaType() == MediaInfo.MediaType2.VIDEO) {
                    ((BrowserView) activity).showDialog(activity, item.getUrl(), item.getName());
                } else if (item.getMediaType() == MediaInfo.MediaType2.OTHERS) {
                    // Other items are posted as a NEWINTENT event tagged "LightApp" with the URL;
                    // a type outside these three does nothing on tap.
                    EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.NEWINTENT, "LightApp", item.getUrl()));
                }

            }
        });
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves every touch to the ListView, so scrolling, taps and long
                // presses keep working.
                return false;
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Long press opens the same popup as a row's more button.
                return showItemPopupMenu(view, position);
            }
        });

        dialog
                .getView(R.id.newItemBottomCancelButton)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
        (dialog
                .getView(R.id.iv_picturemode))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Collects every picture in the current filtered list, in list order, and
                        // opens the viewer at the first one. A non-empty list with no pictures
                        // opens the viewer with an empty array instead of showing the toast.
                        ArrayList<HttpRequest> list = adapter.getList();
                        if (list != null && list.size() > 0) {
                            ArrayList<HttpRequest> list2 = new ArrayList();
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getMediaType() == MediaInfo.MediaType2.PICTURE) {
                                    list2.add(list.get(i));
                                }
                            }
                            String[] imageList = new String[list2.size()];
                            for (int i = 0; i < imageList.length; i++) {
                                imageList[i] = list2.get(i).getUrl();
                            }
                            ActivityLauncher.openImages(
                                    activity,
                                    imageList, 0);
                        } else {
                            // The toast appears only when the visible list is null or empty.
                            ToastUtil.show(R.string.find_no_img);
                        }
                    }
                });
        ImageView fullscreenButton = (ImageView) dialog.getView(R.id.iv_full);
        fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first click after opening sets v_bg to the constructor height and turns the
                // icon 180 degrees; the next click sets 200 dp and turns it back.
                if (expanded) {
                    restoreHeight();
                    fullscreenButton.setRotation(180);
                } else {
                    shrinkHeight();
                    fullscreenButton.setRotation(0);
                }
                expanded = !expanded;
            }
        });

    }


    //添加长按逻辑
    private boolean showItemPopupMenu(View view, int position) {
        // Builds the popup for one visible row and always reports the event as consumed. Item IDs
        // are also the sort order and the switch cases below. Every row gets save (0), copy link
        // (3) and open elsewhere (7). ID 1 blocks or unblocks, depending on whether a rule already
        // matches. Videos add player and cast entries (2, 4, 5, 6, 8, 10), and other types add a
        // preview (2).
        NewItemAdapter adapter = (NewItemAdapter) this.listView.getAdapter();
        HttpRequest saveitem = adapter.getItem(position);
        HttpRequest finalSaveitem2 = adapter.getItem(position);
        Context popupContext = activity;
        // 华为机型使用无动画主题
        if ("huawei".equalsIgnoreCase(Build.MANUFACTURER)) {
            popupContext = new ContextThemeWrapper(activity, R.style.NoPopupAnimation);
        }
        PopupMenu popupMenu = new PopupMenu(popupContext, view, Gravity.CENTER);
        Menu menu = popupMenu.getMenu();
        menu.add(0, 0, 0, R.string.savelocal);
        menu.add(0, 3, 3, R.string.copydownlink);
        menu.add(0, 7, 7, R.string.useother);
        String finalSaveitem2Url = finalSaveitem2.getUrl();
        try {

            UrlUtils.getHost2(finalSaveitem2Url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // pair is the rule that matches this item's URL on the current page, if any; the same
        // object is later passed to removeRule.
        Object pair = AdBlockManager.getInstance().findRule(((BrowserView) activity).getCurrentUrl(), finalSaveitem2Url);
        if (pair != null) {
            // The matched and unmatched branches add the same entries; only ID 1's label differs,
            // unblock when a rule matches and block when none does.
            if (finalSaveitem2.getMediaType() == MediaInfo.MediaType2.VIDEO) {
                menu.add(0, 1, 1, R.string.noblock);
                menu.add(0, 2, 2, R.string.innerplayer);
                menu.add(0, 4, 4, R.string.dlan);
                menu.add(0, 5, 5, R.string.x5players);
                menu.add(0, 6, 6, R.string.player_select);
                menu.add(0, 8, 8, R.string.smallwindows);
                menu.add(0, 10, 10, R.string.player_other);
            } else {
                menu.add(0, 1, 1, R.string.noblock);
                menu.add(0, 2, 2, R.string.yulan);
            }
        } else if (finalSaveitem2.getMediaType() == MediaInfo.MediaType2.VIDEO) {
            menu.add(0, 1, 1, R.string.block);
            menu.add(0, 2, 2, R.string.innerplayer);
            menu.add(0, 4, 4, R.string.dlan);
            menu.add(0, 5, 5, R.string.x5players);
            menu.add(0, 6, 6, R.string.player_select);
            menu.add(0, 8, 8, R.string.smallwindows);
            menu.add(0, 10, 10, R.string.player_other);
        } else {
            menu.add(0, 1, 1, R.string.block);
            menu.add(0, 2, 2, R.string.yulan);
        }

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case 0: {
                        // When the permission check fails, the click is still consumed and nothing
                        // is saved.
                        if (!FileUtils.checkPermission(activity, activity.getString(R.string.permission_video)))
                            return true;
                        probeMediaInfo(saveitem);
                    }
                    break;
                    case 1:
                        // With no matching rule, a second popup offers blocking by host, full URL
                        // or main domain, each prefilled into editBlockRule. If parsing the URL
                        // throws, the error is logged and no dialog opens.
                        if (pair == null) {
                            //再分出3种屏蔽方式
                            PopupMenu popupMenu2 = new PopupMenu(activity, view, Gravity.CENTER);
                            Menu menu2 = popupMenu2.getMenu();
                            menu2.add(0, 0, 0, R.string.blockhost);
                            menu2.add(0, 1, 1, R.string.blockurl);
                            menu2.add(0, 2, 1, R.string.blockdom);
                            popupMenu2.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item2) {
                                    switch (item2.getItemId()) {
                                        case 0: {
                                            try {
                                                String host = UrlUtils.getHost2(saveitem.getUrl());
                                                editBlockRule(host);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        break;
                                        case 1: {
                                            try {
                                                String url = saveitem.getUrl();
                                                editBlockRule(url);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        break;
                                        case 2: {
                                            try {
                                                editBlockRule(UrlUtils.getMainDomain(saveitem.getUrl()));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        break;
                                        default:
                                            return false;
                                    }
                                    return true;
                                }
                            });
                            popupMenu2.show();
                        } else {
                            // With a matching rule, ID 1 removes it at once, without confirmation.
                            AdBlockManager.getInstance().removeRule(pair);
                            ((BrowserView) activity).setHistoryUrl(saveitem.getUrl());
                        }
                        break;
                    case 2:
                        // ID 2 opens by type: pictures in the image viewer, videos in the built-in
                        // player, and other types through the same NEWINTENT event as a tap.
                        if (saveitem.getMediaType() == MediaInfo.MediaType2.PICTURE) {
                            ActivityLauncher.openImage(activity, saveitem.getUrl());
                        } else if (saveitem.getMediaType() == MediaInfo.MediaType2.VIDEO) {
                            ((BrowserView) activity).playVideo(
                                    saveitem.getUrl(),
                                    PlayerType.MYPLAYER.getState());
                        } else if (saveitem.getMediaType() == MediaInfo.MediaType2.OTHERS) {
                            EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.NEWINTENT, "LightApp", saveitem.getUrl()));
                        }
                        break;
                    case 3:
                        AppUtils.copyToClipboard(activity, saveitem.getUrl(), activity.getString(R.string.copyok));
                        break;
                    case 4:
                        new ShareSender().send(saveitem.getUrl(), "browser.example", activity);
                        break;
                    case 6:
                        ((BrowserView) activity).playVideo(saveitem.getUrl(), PlayerType.VIDEOSLECT.getState());
                        break;
                    case 7:
                        // ID 7 hands the URL to another app through AppUtils, with a fixed label.
                        AppUtils.openWithOtherApp(activity, "晴川资源分析", saveitem.getUrl());
                        break;
                    case 8:
                        ((BrowserView) activity).playVideo(
                                saveitem.getUrl(),
                                PlayerType.SMALLPLAYER.getState());
                        break;
                    case 10:
                        ((BrowserView) activity).playVideo(
                                saveitem.getUrl(),
                                PlayerType.OTHERPLAYER.getState());
                        break;
                }
                // Every menu click is reported as handled.
                return true;
            }
        });

        popupMenu.show();
        return true;
    }


    /**
     * Builds the adapter's data from allItems for a tab and then updates the count. Tab 0 passes
     * allItems itself and calls notifyDataSetChanged. Tab 4 keeps entries whose isBlocked() is
     * true, and tabs 1 to 3 keep one media type. Any other value filters to pictures, because
     * remain starts as PICTURE and the switch has no default.
     */
    private void filterByTab(int type) {
        // Saved before filtering, so refresh repeats exactly this choice, including an
        // out-of-range value.
        this.filterType = type;
        if (type == 0) {
            this.adapter.setData(allItems);
            this.adapter.notifyDataSetChanged();
        } else if (type == 4) {
            ArrayList<HttpRequest> remainlist = new ArrayList();
            //展示需要屏蔽的url
            for (int i = 0; i < allItems.size(); i++) {
                if(allItems.get(i).isBlocked())
                    remainlist.add(allItems.get(i));
            }
            this.adapter.setData(remainlist);
        } else {
            MediaInfo.MediaType2 remain = MediaInfo.MediaType2.PICTURE;
            switch (type) {
                case 1:
                    remain = MediaInfo.MediaType2.PICTURE;
                    break;
                case 2:
                    remain = MediaInfo.MediaType2.VIDEO;
                    break;
                case 3:
                    remain = MediaInfo.MediaType2.OTHERS;
                    break;
            }
            ArrayList<HttpRequest> remainlist = new ArrayList();
            for (int i = 0; i < allItems.size(); i++) {
                if (allItems.get(i).getMediaType() == remain) {
                    remainlist.add(allItems.get(i));
                }
            }
            this.adapter.setData(remainlist);
        }
        
        // 更新结果数量显示
        updateCount();
    }

    /**
     * Sets v_bg to a fixed 200 dp, converted to pixels; restoreHeight undoes it.
     */
    private void shrinkHeight() {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) backgroundView.getLayoutParams();
        params.height = DensityUtil.dp2px(200);
        backgroundView.setLayoutParams(params);
    }

    /**
     * Records a download for one item on a new thread, so the network probe stays off the UI
     * thread; saveDownloadRecord is only ever called on the UI thread.
     */
    private void probeMediaInfo(HttpRequest httpRequest) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Videos skip probing and are recorded at once, with the item's name as the
                    // filename and size 0.
                    if (httpRequest.getMediaType() == MediaInfo.MediaType2.VIDEO) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((BrowserView) activity).saveDownloadRecord(httpRequest.getUrl(),
                                        "",
                                        "filename=" + httpRequest.getName(),
                                        "",
                                        0, "", "");
                            }
                        });
                        return;
                    }
                    // For other types, a probe failure is logged and ends the thread without a
                    // record.
                    HttpProbe.HttpResponse response = null;
                    try {
                        response = HttpProbe.probe(httpRequest.getUrl());
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    String suffix = response.getSuffix();
                    // The suffix is stored on the item even when the header checks below stop the
                    // save.
                    httpRequest.setSuffix(suffix);
                    Map<String, List<String>> map = response.getHeaders();
                    // A record is saved only when headers exist and contain Content-Type plus a
                    // non-empty Content-Length.
                    if (map == null) return;
                    if (map.containsKey("Content-Type")) {
                        // The header value is a List, so detect receives its toString form; for a
                        // standard list holding one value, that is the value inside square
                        // brackets.
                        VideoFormat videoFormat = VideoFormats.detect(suffix, map.get("Content-Type").toString());
                        if (map.containsKey("Content-Length")) {
                            if (map.get("Content-Length").size() > 0) {
                                // Only the first Content-Length value is read. A non-numeric value
                                // throws NumberFormatException, which the outer catch logs, and no
                                // record is saved.
                                long videoFileSize = Long.parseLong(map.get("Content-Length").get(0));
                                String fileType = videoFormat.getFileType();
                                httpRequest.setFileType(fileType);
                                httpRequest.setFileSize(videoFileSize);
                                String MediaType = "";
                                // If the MIME lookup throws, the record is saved with an empty
                                // MIME type.
                                try {
                                    MediaType = FileUtils.getMimeType(fileType);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Copied into a final local so the UI-thread Runnable can capture
                                // it.
                                String finalMediaType = MediaType;

                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ((BrowserView) activity).saveDownloadRecord(httpRequest.getUrl(),
                                                "",
                                                "filename=" + FileUtils.guessFileName(httpRequest.getUrl(), "", ""),
                                                finalMediaType,
                                                videoFileSize, "", "");
                                    }
                                });


                            }
                        }
                    }
                } catch (Exception e) {
                    // Any other failure on the worker thread is only logged.
                    try {
                        e.printStackTrace();
                    } catch (Exception r) {
                        r.printStackTrace();
                    }

                }
            }
        }).start();
    }

    /**
     * Shows the adapter's current row count; it does nothing until bindViews has set both the
     * count view and the adapter.
     */
    private void updateCount() {
        if (resultCountView != null && adapter != null) {
            resultCountView.setText(String.valueOf(adapter.getCount()));
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShown();
    }


    /**
     * Reapplies the last tab to allItems, so entries added to the caller's list since then appear
     * and the count updates.
     */
    public void refresh() {
        filterByTab(this.filterType);
    }


    /**
     * Also called by the constructor, before the views are bound.
     */
    public void show() {
        dialog.show();
    }

}
