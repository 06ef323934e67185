/*
 * Runs an in-place editor for the home page. showEditUi inflates a panel into the activity root,
 * shrinks the home content to half size, and wires four tabs. Each tab refills the shared mDetails
 * list through one of the load*Items methods, which then rebind the adapter and highlight the tab.
 * Row clicks are dispatched by each bean's pos code to toggles, colour pickers, a radius dialog,
 * image pickers or reset helpers. All colour pickers share one listener that branches on dialog
 * id, writes the value to KeyValueStore and posts EventBus events. Both close paths undo the
 * overlay and clear inedit, and picked images come back through applyBackgroundImage and
 * applyLogoImage; showEditUi must have run before any helper that reads the views or the listener
 * it stores.
 */
package browser.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import browser.ui.activities.CompatStatusBarActivity;
import browser.ui.activities.HomeActivity;
import browser.ui.activities.settle.HomeSettleActivity;

import com.pelvivel.thread.GeekThreadPools;
import com.example.moduledatabase.sql.model.LauncherIconBean;
import com.example.moduledatabase.sql.model.LauncherIconTitleBean;
import com.google.gson.Gson;
import com.jrummyapps.android.colorpicker.ColorPickerDialog;
import com.jrummyapps.android.colorpicker.ColorPickerDialogListener;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulebase.adapters.SettleAdapter;
import com.norvanex.modulebase.adapters.SettleAdapter.SettleItemType;
import com.norvanex.modulebase.beans.SettleActivityBean;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.events.HomeFragmentChange;
import com.norvanex.modulebase.events.ShowToastMessageEvent;
import com.norvanex.modulebase.events.UpdateGridFirstEvent;
import com.norvanex.modulebase.views.SettingHeader;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulemain.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import unnamed.AppPrefs;
import unnamed.AppSettings;
import unnamed.BitmapUtils;
import unnamed.BookmarkStore;
import unnamed.BrowserUtils;
import unnamed.ClipboardUtil;
import unnamed.DatabaseHelper;
import app.web.FileUtils;
import unnamed.HomeFragment2;
import unnamed.HomeThemeEnum;
import unnamed.ImageLoader2;
import unnamed.KeyValueStore;
import unnamed.MmkvPrefs;
import unnamed.ScreenUtils;
import unnamed.ToastUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Holds one edit session's views and flags; the static helpers take the instance explicitly and
 * reach its private fields directly, so they behave exactly like instance methods.
 */
public class HomeEditUtil {

    /**
     * Cached instance returned by getInstance until clearInstance drops it.
     */
    private static HomeEditUtil mInstance;

    /**
     * Notified once by whichever close path runs, after the panel has been removed.
     */
    private CallBack mCb;

    /**
     * List inside the panel that shows mDetails; each refreshListAdapter call installs a new
     * adapter on it.
     */
    private ListView mListView;

    /**
     * Rows of the current tab. Every load*Items method clears and refills this same list and then
     * rebinds, so the click handler's position lookup always matches what the adapter shows.
     */
    protected ArrayList<SettleActivityBean> mDetails;

    private final Context mContext;

    /**
     * Inflated panel root, added to activityRootView by showEditUi and removed on close; the field
     * is not reset to null on close, so it stays non-null after the first open.
     */
    private ConstraintLayout mRl_editUI;

    /**
     * Built in showEditUi and shared by all three colour pickers and by the reset rows, which call
     * onColorSelected directly with a fixed colour.
     */
    private ColorPickerDialogListener mPickerDialogListener;

    /**
     * Home content view that is scaled to 0.5 while editing and back to 1 on close.
     */
    private ViewGroup mGestureLayout;

    /**
     * Parent the panel is added to; it is also searched for vp_homepage and losefocus_bt when
     * backgrounds and logos change.
     */
    private ViewGroup activityRootView;

    /**
     * Guards against opening the panel twice; set by showEditUi and cleared by both close paths.
     */
    boolean inedit = false;

    boolean isHtmlCss = false;

    /**
     * Index of the highlighted tab, written by highlightBottomTab; -1 until the first tab is
     * loaded.
     */
    int mSelectPos = -1;


    /**
     * Casts elsewhere in this class treat the context as an Activity, an AppCompatActivity and a
     * HomeActivity, so those paths only succeed when it is a HomeActivity.
     */
    public HomeEditUtil(Context activity) {
        super();
        this.mContext = activity;
    }


    /**
     * Synchronized lazy creation; the context passed after the first call is ignored until
     * clearInstance runs.
     */
    public static synchronized HomeEditUtil getInstance(CompatStatusBarActivity context) {
        if (mInstance == null) {
            mInstance = new HomeEditUtil(context);
        }
        return mInstance;
    }

    /**
     * After this, the next getInstance builds a fresh object with inedit false and no stored
     * views.
     */
    public static void clearInstance(){
        mInstance = null;
    }

    /***
     * 编辑按钮
     */
    public void showEditUi(CallBack callBack, ViewGroup layout, ViewGroup mframeLayout) {
        // A second open while the panel is up only shows a toast and returns, leaving the existing
        // panel and callback untouched.
        if (inedit) {
            ToastUtils.showLongToast(mContext, mContext.getString(R.string.is_in_edit));
            return;
        }
        inedit = true;
        // A homepage URL with this prefix switches the overlay to HTML/CSS mode. The mode is
        // evaluated again each time the overlay opens.
        isHtmlCss = AppSettings.getInstance().getHomepageUrl().startsWith("https://m/");
        // These three references are what the close paths and static helpers later read, so they
        // must be set before any listener below can fire.
        mGestureLayout = mframeLayout;
        mCb = callBack;
        activityRootView = layout;
        // Inflated without a parent; it is attached explicitly with addView a few lines below.
        mRl_editUI = (ConstraintLayout) ((LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.edit_ui, null);
        LinearLayout llbg = mRl_editUI.findViewById(R.id.ll_bg);
        // The panel background drawable follows night mode and is chosen only once per open.
        if (BaseApplication.getAppContext().isNightMode()) {
            llbg.setBackgroundResource(R.drawable.ignore_night);
        } else {
            llbg.setBackgroundResource(R.drawable.ignore);
        }
        // Match-parent in both directions so the panel covers the whole root it is added to.
        WindowManager.LayoutParams rlParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        mRl_editUI.setLayoutParams(rlParams);
        activityRootView.addView(mRl_editUI);
        // The root turns black so the area left around the shrunken content shows as black; both
        // close paths set it back to transparent.
        layout.setBackgroundColor(Color.BLACK);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(mframeLayout, "scaleX", 1f, 0.5f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(mframeLayout, "scaleY", 1f, 0.5f);
        // 计算缩放中心点
        float pivotX = mframeLayout.getWidth() / 2.0F;
        float pivotY = mframeLayout.getHeight() / 4.0F;
        mframeLayout.setPivotX(pivotX);
        mframeLayout.setPivotY(pivotY);
        // The panel slides in with the same 500 ms decelerating timing as the scale animation, so
        // both finish together.
        Animation bottomInAnimation = AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in);

        bottomInAnimation.setInterpolator(new DecelerateInterpolator());
        bottomInAnimation.setDuration(500); // 设置动画持续时间
        llbg.startAnimation(bottomInAnimation); // 启动动画
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.setDuration(500);
        animatorSet.start();
        mRl_editUI.setVisibility(View.VISIBLE);
        SettingHeader setTopHeader = (SettingHeader) mRl_editUI.findViewById(R.id.sh_top);
        setTopHeader.setTitle(R.string.edit_s);
        setTopHeader.changeToNight();
        // The header's more icon does the same thing as the theme button: close the editor and
        // open the settings screen.
        View iv_more = setTopHeader.findViewById(com.norvanex.modulebase.R.id.iv_more);
        iv_more.setVisibility(View.VISIBLE);
        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeEditAndOpenSettle(HomeEditUtil.this);
            }
        });

        setTopHeader.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateCloseEdit(HomeEditUtil.this);
            }
        });


        // One listener serves three dialog ids: 129293 for the input colour, 129294 for the icon
        // font colour and 129295 for the frame colour. The colour argument is the picked ARGB int.
        mPickerDialogListener = new ColorPickerDialogListener() {
            @Override
            public void onColorSelected(int dialogId, int color) {
                // The colour is stored first and then sent to the fragment as a decimal string,
                // and the frame and font tab is rebuilt so its hex value and reset row match.
                if (dialogId == 129293) {
                    KeyValueStore.putInt(color, "inputcolorv2");
                    EventBus.getDefault().post(new HomeFragmentChange(HomeFragmentChange.Type.USERINPUTCOLOR, (color + "")));
                    loadFontColorItems();
                } else if (dialogId == 129294) {
                    // A sticky post means a grid subscriber that registers later still receives
                    // the update. The icon tab is then rebuilt to show the new colour.
                    KeyValueStore.putInt(color, "fscolorv2");
                    EventBus.getDefault().postSticky(new UpdateGridFirstEvent());
                    loadMainItems(HomeEditUtil.this);
                    // 改字体颜色，开启了 htmlcss，也要生效
                    if (isHtmlCss) {
                        // In HTML/CSS mode the homepage CSS is regenerated, and its completion
                        // posts the page refresh onto the UI thread.
                        HtmlCssUtil.updateHomepageCss(() -> {
                            ((Activity) getContext(HomeEditUtil.this)).runOnUiThread(()->{
                                ((HomeActivity) getContext(HomeEditUtil.this)).refreshHomePage();
                            });
                        });
                    }
                    if (!isHtmlCss) {
                        // Outside HTML/CSS mode the user is asked whether to apply the colour to
                        // every launcher item. On confirm, the rewrite runs on a pool thread so
                        // the database work stays off the UI thread.
                        ClipboardUtil.showConfirmDialog(getContext(HomeEditUtil.this), R.string.tip, R.string.single_fonts_color, (dialog, which) -> {
                            GeekThreadPools.executeWithGeekThreadPool(() -> {
                                // The colour written to each item is read back from AppPrefs, not
                                // taken from the listener's colour argument.
                                int themeColor = AppPrefs.getFsColor();
                                int color_select = Color.parseColor("#848B97");
                                ArrayList<LauncherIconBean> links = new ArrayList<>();
                                Cursor cursor = null;
                                try {
                                    // Reads every row of lc_collects. Columns 0 to 3 are read as
                                    // id, title, url and date, which depends on the order of
                                    // BookmarkStore.columns.
                                    cursor = DatabaseHelper.getDatabase().query("lc_collects", BookmarkStore.columns, null, null, null, null, null);
                                    if (cursor != null && cursor.moveToFirst()) {
                                        do {
                                            LauncherIconBean bean = new LauncherIconBean();
                                            bean.setId(cursor.getInt(0));
                                            bean.setUrl(cursor.getString(2));
                                            bean.setDate(cursor.getString(3));
                                            // The title column holds JSON for
                                            // LauncherIconTitleBean. An empty title is replaced by
                                            // a placeholder, and any row whose title throws while
                                            // parsing, or parses to null, is skipped without
                                            // notice.
                                            String titleStr = cursor.getString(1);
                                            if (TextUtils.isEmpty(titleStr))
                                                titleStr = "未定义";
                                            try {

                                                LauncherIconTitleBean titleBean = new Gson().fromJson(titleStr, LauncherIconTitleBean.class);
                                                if (titleBean != null) {
                                                    bean.setTitle(titleBean);
                                                    links.add(bean);
                                                }
                                            } catch (Exception e) {
                                            }
                                        } while (cursor.moveToNext());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    // The cursor and database are closed even when the query
                                    // throws; rows collected before a failure are still updated
                                    // below.
                                    if (cursor != null) cursor.close();
                                    DatabaseHelper.closeDatabase();
                                }
                                //更新所有lc字体颜色

                                for (LauncherIconBean linkBean : links) {
                                    linkBean.getTitle().setColortitle(themeColor);
                                    BookmarkStore.updateLauncherIcon(linkBean);
                                }
                                EventBus.getDefault().postSticky(new UpdateGridFirstEvent());
                                if (isHtmlCss) {
                                    HtmlCssUtil.updateHomepageCss(() -> {
                                        ((Activity) getContext(HomeEditUtil.this)).runOnUiThread(()->{
                                            ((HomeActivity) getContext(HomeEditUtil.this)).refreshHomePage();
                                        });
                                    });
                                }
                            });
                            return false;
                        });
                    }
                } else if (dialogId == 129295) {
                    // The frame colour is kept under a separate key for HomeThemeEnum.VIA, so
                    // switching themes keeps each theme's own value.
                    if (BaseApplication.getAppContext().getHomeTheme() == HomeThemeEnum.VIA.getState())
                        KeyValueStore.putInt(color, "kuanviacolorv2");
                    else
                        KeyValueStore.putInt(color, "kuanqkcolorv2");
                    EventBus.getDefault().post(new HomeFragmentChange(HomeFragmentChange.Type.KUANCOLOR, (color + "")));
                    loadFontColorItems();
                }

                // This runs for every dialog id. The reset rows pass exactly this colour, so each
                // reset posts the toast, and so does picking that colour by hand.
                if (Color.parseColor("#848B97") == color) {
                    EventBus.getDefault().post(new ShowToastMessageEvent(getContext(HomeEditUtil.this).getString(R.string.recoverysettle)));
                }
            }

            @Override
            public void onDialogDismissed(int dialogId) {

            }
        };

        // Same action as the header's more icon.
        View tvTheme = mRl_editUI.findViewById(R.id.tv_theme);
        tvTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeEditAndOpenSettle(HomeEditUtil.this);
            }
        });


        // The first tab shown depends on the theme. CHROME or HTML/CSS mode hides the logo tab and
        // opens on backgrounds; otherwise the logo tab is shown and loaded.
        mListView = (ListView) mRl_editUI.findViewById(R.id.lv_menu);
        int theme = AppPrefs.getHomeTheme();
        View tv_logo = mRl_editUI.findViewById(R.id.tv_logo);
        if (theme == HomeThemeEnum.CHROME.getState() || isHtmlCss) {
            tv_logo.setVisibility(View.GONE);
            loadBackgroundItems();
        } else {
            tv_logo.setVisibility(View.VISIBLE);
            loadLogoItems();
        }
        tv_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadLogoItems();
            }
        });
        // The background tab is hidden for NEWMIMICRY; it stays visible for every other theme,
        // including in HTML/CSS mode.
        View tv_bg = mRl_editUI.findViewById(R.id.tv_bg);
        if (theme == HomeThemeEnum.NEWMIMICRY.getState())
            tv_bg.setVisibility(View.GONE);
        else
            tv_bg.setVisibility(View.VISIBLE);
        tv_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadBackgroundItems();
            }
        });
        View tv_icon = mRl_editUI.findViewById(R.id.tv_icon);
        tv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMainItems(HomeEditUtil.this);
            }
        });
        // The frame and font tab is only visible for QUARK, NEWMIMICRY and VIA themes, and never
        // in HTML/CSS mode.
        View tv_kuang = mRl_editUI.findViewById(R.id.tv_kuang);
        tv_kuang.setVisibility(View.GONE);

        if (isHtmlCss) {
            tv_kuang.setVisibility(View.GONE);
        } else if (theme == HomeThemeEnum.QUARK.getState() || theme == HomeThemeEnum.NEWMIMICRY.getState() || theme == HomeThemeEnum.VIA.getState()) {
            tv_kuang.setVisibility(View.VISIBLE);
        } else {
            tv_kuang.setVisibility(View.GONE);
        }
        tv_kuang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFontColorItems();
            }
        });

    }

    /**
     * Animated close. The content scales back from 0.5 to 1 over 500 ms, but the panel is removed
     * at once without waiting for the animation. Then the callback runs and inedit is cleared so
     * the editor can be opened again.
     */
    public static void animateCloseEdit(HomeEditUtil editUtil) {
        editUtil.activityRootView.setBackgroundColor(Color.TRANSPARENT);
        AnimatorSet animatorSetBack = new AnimatorSet();
        ObjectAnimator toNormalScaleX = ObjectAnimator.ofFloat(editUtil.mGestureLayout, "scaleX", 0.5f, 1f);
        ObjectAnimator toNormalScaleY = ObjectAnimator.ofFloat(editUtil.mGestureLayout, "scaleY", 0.5f, 1f);
        animatorSetBack.playTogether(toNormalScaleX, toNormalScaleY);
        animatorSetBack.setDuration(500);
        animatorSetBack.start();
        editUtil.activityRootView.removeView(editUtil.mRl_editUI);
        editUtil.mCb.onEditClosed();
        editUtil.inedit = false;
    }

    /**
     * Closes without animation: the scale is set straight to 1 because another activity is
     * launched immediately after, started from the stored context.
     */
    public static void closeEditAndOpenSettle(HomeEditUtil editUtil) {
        editUtil.activityRootView.setBackgroundColor(Color.TRANSPARENT);
        editUtil.mGestureLayout.setScaleX(1);
        editUtil.mGestureLayout.setScaleY(1);
        editUtil.activityRootView.removeView(editUtil.mRl_editUI);
        editUtil.mCb.onEditClosed();
        editUtil.inedit = false;
        editUtil.mContext.startActivity(new Intent(editUtil.mContext, HomeSettleActivity.class));
    }

    /**
     * Builds a new adapter over the same mDetails list on every call and replaces the click
     * listener each time. Clicks switch on the bean's pos code rather than the row position, so
     * rows can move without changing what they do.
     */
    public void refreshListAdapter() {
        SettleAdapter ac = new SettleAdapter(mDetails, mContext, new SettleAdapter.NightModeProvider() {
            @Override
            public boolean isNightMode() {
                return BaseApplication.getAppContext().isNightMode();
            }
        });
        mListView.setAdapter(ac);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against a click arriving after the list was refilled with fewer rows.
                if (mDetails == null || mDetails.size() <= position) return;
                int buttomType = mDetails.get(position).getPos();
                switch (buttomType) {
                    case 0: // logo显示
                        // The stored flag is flipped. With the default true, it stores false and
                        // posts "no"; when it was false, it stores true and posts "show".
                        boolean logoshow = KeyValueStore.kv.decodeBool("logoshow", true);
                        //logo是反着的
                        KeyValueStore.putBoolean("logoshow", !logoshow);
                        EventBus.getDefault().post(new HomeFragmentChange(HomeFragmentChange.Type.LOGOSHOW, logoshow ? "no" : "show"));
                        loadLogoItems();
                        break;
                    case 20://还原图标颜色
                        // A reset sends the reset colour through the shared listener under the
                        // icon dialog id, so it takes the same store, event and confirm path as
                        // picking that colour.
                        getPickerDialogListener(HomeEditUtil.this).onColorSelected(129294, Color.parseColor("#848B97"));
                        break;
                    case 21: //还原输入框
                        getPickerDialogListener(HomeEditUtil.this).onColorSelected(129293, Color.parseColor("#848B97"));
                        loadFontColorItems();
                        break;
                    case 22: //还原框框颜色
                        resetKuanColor(HomeEditUtil.this);
                        break;
                    case 14:
                        showRadiusDialog(HomeEditUtil.this);
                        break;

                    case 15: //输入框颜色
                        showHomeColorPicker(HomeEditUtil.this);
                        break;

                    case 16: //边框颜色
                        showKuanColorPicker(HomeEditUtil.this);
                        break;
                    case 12: //图标颜色
                        // Built inline with the same settings as the other pickers; dialog id
                        // 129294 routes the result to the icon branch of the shared listener.
                        int themeColor = AppPrefs.getFsColor();
                        ColorPickerDialog.Builder mkuang = ColorPickerDialog.newBuilder();
                        mkuang.setColor(themeColor);
                        mkuang.setDialogTitle(R.string.editcolor);
                        mkuang.setDialogType(0);
                        mkuang.setShowAlphaSlider(true);
                        mkuang.setDialogId(129294);
                        mkuang.setAllowPresets(false);
                        ColorPickerDialog kuang = mkuang.create();
                        kuang.setColorPickerDialogListener(getPickerDialogListener(HomeEditUtil.this));
                        kuang.show(((Activity) getContext(HomeEditUtil.this)).getFragmentManager(), "color-picker-dialog");
                        break;

                    case 3: // logo图标
                        // The row toggles on the stored state. With no logo it opens the image
                        // picker with request code 58. With a logo it clears the stored path and
                        // puts the default image back on losefocus_bt.
                        if (TextUtils.isEmpty(AppPrefs.getLogo())) {
                            FileUtils.openImagePickerChecked(getContext(HomeEditUtil.this), 58, getContext(HomeEditUtil.this).getString(R.string.permission_logo));
                        } else {
                            AppPrefs.putString2("logo", "");
                            ((ImageView) getActivityRootView(HomeEditUtil.this).findViewById(R.id.losefocus_bt)).setImageResource(R.mipmap.home_top);
                        }
                        loadLogoItems();
                        break;

                    case 8: // 背景重置
                        // The reset either opens a picker or clears the image, so the tab is
                        // rebuilt right after to swap the row label.
                        resetBackground(HomeEditUtil.this);
                        loadBackgroundItems();
                        break;

                    case 11: // 背景透明
                        // Transparency cycles through three levels: 0 to 1, 1 to 2, and 2 becomes
                        // 3 % 3 = 0. The event carries no payload.
                        int trans = KeyValueStore.kv.decodeInt("hometran", 0);
                        trans++;
                        trans = trans % 3;
                        KeyValueStore.putInt(trans, "hometran");
                        EventBus.getDefault().post(new HomeFragmentChange(HomeFragmentChange.Type.BGTRANS, null));
                        if (BaseApplication.getAppContext().isNightMode()) {
                            ToastUtils.postToast(getContext(HomeEditUtil.this).getString(R.string.night_toast));
                        }
                        loadBackgroundItems();
                        break;

                    case -1:
                    default:
                        break;

                }
            }
        });

    }

    /**
     * The input colour picker starts from the current input colour, with an alpha slider and no
     * presets.
     */
    public static void showHomeColorPicker(HomeEditUtil editUtil) {
        int themeColor = AppPrefs.getInputColor();
        ColorPickerDialog.Builder mkuang = ColorPickerDialog.newBuilder();
        mkuang.setColor(themeColor);
        mkuang.setDialogTitle(R.string.editcolor);
        mkuang.setDialogType(0);
        mkuang.setShowAlphaSlider(true);
        mkuang.setDialogId(129293);
        mkuang.setAllowPresets(false);
        ColorPickerDialog kuang = mkuang.create();
        kuang.setColorPickerDialogListener(getPickerDialogListener(editUtil));
        kuang.show(((Activity) getContext(editUtil)).getFragmentManager(), "color-picker-dialog");
    }

    /**
     * The frame picker starts from the theme-specific key, using the same defaults as
     * resetKuanColor and loadFontColorItems so all three agree.
     */
    public static void showKuanColorPicker(HomeEditUtil editUtil) {
        int themeColor;
        if (BaseApplication.getAppContext().getHomeTheme() == HomeThemeEnum.VIA.getState())
            themeColor = KeyValueStore.kv.decodeInt("kuanviacolorv2", -5723992);
        else
            themeColor = KeyValueStore.kv.decodeInt("kuanqkcolorv2", Color.BLACK);
        ColorPickerDialog.Builder mkuang = ColorPickerDialog.newBuilder();
        mkuang.setColor(themeColor);
        mkuang.setDialogTitle(R.string.editcolor);
        mkuang.setDialogType(0);
        mkuang.setShowAlphaSlider(true);
        mkuang.setDialogId(129295);
        mkuang.setAllowPresets(false);
        ColorPickerDialog kuang = mkuang.create();
        kuang.setColorPickerDialogListener(getPickerDialogListener(editUtil));
        kuang.show(((Activity) getContext(editUtil)).getFragmentManager(), "color-picker-dialog");
    }

    /**
     * Accessor used by the anonymous classes and static helpers to reach the stored context.
     */
    public static Context getContext(HomeEditUtil editUtil) {
        return editUtil.mContext;
    }

    /**
     * Resets the frame colour by sending the theme's default through the shared listener, which
     * stores it and posts KUANCOLOR; the tab is then rebuilt.
     */
    public static void resetKuanColor(HomeEditUtil editUtil) {
        if (BaseApplication.getAppContext().getHomeTheme() == HomeThemeEnum.VIA.getState())
            getPickerDialogListener(editUtil).onColorSelected(129295, -5723992);
        else getPickerDialogListener(editUtil).onColorSelected(129295, Color.BLACK);
        editUtil.loadFontColorItems();
    }

    /**
     * logo相关
     */
    public void loadLogoItems() {
        // The list is created lazily and the same instance is reused by every tab.
        if (mDetails == null) {
            mDetails = new ArrayList<SettleActivityBean>();
        }
        mDetails.clear();
        boolean logoShow = KeyValueStore.kv.decodeBool("logoshow", true);
        // The switch value is "0" when the logo is shown and "1" when it is hidden.
        mDetails.add(new SettleActivityBean(0, mContext.getResources().getString(R.string.showLogo), SettleItemType.SWITCH, logoShow ? "0" : "1"));
        // Both labels use pos 3, so the click handler decides between picking and clearing from
        // the stored logo, not from the label.
        String icon = AppPrefs.getLogo();
        if (TextUtils.isEmpty(icon)) {
            mDetails.add(new SettleActivityBean(3, mContext.getString(R.string.select_img), SettleItemType.BUTTOM, ""));
        } else {
            mDetails.add(new SettleActivityBean(3, mContext.getString(R.string.resetLogo), SettleItemType.BUTTOM, ""));
        }
        refreshListAdapter();
        highlightBottomTab(0);
    }

    /**
     * Colours each child of ll_bottom2 by index, with 0 logo, 1 background, 2 icon and 3 frame.
     * Hidden tabs still count toward the index, and every child is cast to TextView.
     */
    public void highlightBottomTab(int pos) {
        mSelectPos = pos;
        LinearLayout ll_bottom2 = mRl_editUI.findViewById(R.id.ll_bottom2);
        int tabCount = ll_bottom2.getChildCount();
        for (int index = 0; index < tabCount; index++) {
            TextView childAt = (TextView) ll_bottom2.getChildAt(index);
            if (pos == index) {
                childAt.setTextColor(mContext.getResources().getColor(R.color.dialogButtonIOSNormal));
            } else {
                childAt.setTextColor(BaseApplication.getAppContext().isNightMode() ? Color.WHITE : Color.BLACK);
            }
        }
    }


    /**
     * 背景相关
     */
    public void loadBackgroundItems() {
        if (mDetails == null) {
            mDetails = new ArrayList<SettleActivityBean>();
        }
        mDetails.clear();
        // The transparency row only appears when a background image is stored; its value is the
        // current level, 0 to 2.
        String text = AppPrefs.getBackground();
        if (TextUtils.isEmpty(text)) {
            mDetails.add(new SettleActivityBean(8, mContext.getResources().getString(R.string.setBg), SettleItemType.BUTTOM, ""));
        } else {
            mDetails.add(new SettleActivityBean(8, mContext.getResources().getString(R.string.resetBg), SettleItemType.BUTTOM, ""));
            int trans = KeyValueStore.kv.decodeInt("hometran", 0);
            mDetails.add(new SettleActivityBean(11, mContext.getResources().getString(R.string.home_trans), SettleItemType.SELECT, (trans + "")));
        }
        refreshListAdapter();
        highlightBottomTab(1);
    }

    public static ViewGroup getActivityRootView(HomeEditUtil editUtil) {
        return editUtil.activityRootView;
    }

    /**
     * With no background set: HTML/CSS mode opens the picker with request code 34 directly,
     * NEWMIMICRY asks the user to change theme and offers the settings screen, and every other
     * theme opens the picker. With a background set, the image is removed instead.
     */
    public static void resetBackground(HomeEditUtil editUtil) {
        if (TextUtils.isEmpty(AppPrefs.getBackground())) {
            if (editUtil.isHtmlCss) {
                FileUtils.openImagePickerChecked(editUtil.mContext, 34, editUtil.mContext.getString(R.string.permission_icon));
                return;
            }
            int homeTheme = BaseApplication.getAppContext().getHomeTheme();
            if (homeTheme == HomeThemeEnum.NEWMIMICRY.getState()) {
                MessageDialog.show((AppCompatActivity) editUtil.mContext, editUtil.mContext.getResources().getString(R.string.tip), editUtil.mContext.getString(R.string.need_change_theme)).setOnOkButtonClickListener((baseDialog, v) -> {
                    editUtil.mContext.startActivity(new Intent(getContext(editUtil), HomeSettleActivity.class));
                    return false;
                }).setCancelButton(R.string.cancel);
                return;
            }
            FileUtils.openImagePickerChecked(editUtil.mContext, 34, editUtil.mContext.getString(R.string.permission_icon));
        } else {
            try {
                // Deletes the stored image, the crop output and a cache file. Any failure is only
                // logged, and the settings below are still cleared.
                BrowserUtils.deleteRecursively(new File(Uri.decode(AppPrefs.getBackground())));
                BrowserUtils.deleteRecursively(new File(Uri.decode(FileUtils.getMimgDownloadDir().concat("/crop_photo.png"))));
                File cacheDir = editUtil.mContext.getCacheDir();
                File imageFile = new File(cacheDir, "your_image_name.jpg");
                BrowserUtils.deleteRecursively(imageFile);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Clears the path and both brightness samples and sets the sampled colour to white,
            // undoing what applyBackgroundImage stores.
            AppPrefs.setBackground("");
            MmkvPrefs.putString("HOMEBGTOPV", "");
            MmkvPrefs.putString("HOMEBGV", "");
            MmkvPrefs.putInt(Color.WHITE, "HOMEBGVCOLOR");
            // Requires a HomeActivity. It resets iconMode, reapplies the theme when a page
            // controller exists, queues message 55 after 200 ms and gives the page a plain day or
            // night background.
            HomeActivity activ = ((HomeActivity) editUtil.mContext);
            activ.iconMode = 0;
            HomeFragment2 pageController = activ.pageController;
            if (pageController != null) {
                pageController.applyTheme(BaseApplication.getAppContext().isNightMode());
            }
            Message msg = new Message();
            msg.arg1 = 0;
            msg.what = 55;
            ((HomeActivity) editUtil.mContext).uiHandler.sendMessageDelayed(msg, 200);
            ViewPager mframeLayout = editUtil.activityRootView.findViewById(R.id.vp_homepage);
            mframeLayout.setBackgroundColor(editUtil.mContext.getResources().getColor(BaseApplication.getAppContext().isNightMode() ? R.color.nightgray : R.color.daygray));
        }
    }

    /***
     * 背景图片选择
     * @param intent
     */
    public void applyBackgroundImage(Uri intent) {
        // Returns quietly if the panel was never opened, since the page view is looked up through
        // activityRootView.
        if (activityRootView == null) return;
        WaitDialog.show((AppCompatActivity) mContext, "wait...").setCancelable(true);
        ViewPager mframeLayout = activityRootView.findViewById(R.id.vp_homepage);
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Loads a Bitmap with a listener and no view target, so all work happens in
                    // the callbacks.
                    com.bumptech.glide.RequestBuilder<Bitmap> imgbuilder = com.bumptech.glide.Glide.with(getContext(HomeEditUtil.this)).asBitmap();
                    imgbuilder = imgbuilder.listener(new com.bumptech.glide.request.RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException error, Object model, com.bumptech.glide.request.target.Target<Bitmap> target, boolean isFirstResource) {
                            TipDialog.dismiss();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, com.bumptech.glide.request.target.Target<Bitmap> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                            try {
                                // Written as bg.jpg in the app's external files directory, under a
                                // subfolder named by the data-directory path. Each pick overwrites
                                // the previous file.
                                File file = new File(getContext(HomeEditUtil.this).getExternalFilesDir(Environment.getDataDirectory().getAbsolutePath()).getAbsolutePath(), "bg.jpg");
                                if (!file.exists()) {
                                    file.createNewFile();
                                }
                                FileOutputStream fos = new FileOutputStream(file);
                                resource.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                fos.flush();
                                fos.close();
                                // Samples the pixel at x=3, two rows from the top and five rows
                                // from the bottom; on a 1080×1920 bitmap these are (3, 2) and (3,
                                // 1915). An image narrower than 4 or shorter than 5 pixels throws
                                // here and is caught below.
                                int bottomPixel = resource.getPixel(3, resource.getHeight() - 5);
                                int topPixel = resource.getPixel(3, 2);
                                int red2 = Color.red(bottomPixel);
                                int green2 = Color.green(bottomPixel);
                                int blue2 = Color.blue(bottomPixel);
                                int red3 = Color.red(topPixel);
                                int green3 = Color.green(topPixel);
                                int blue3 = Color.blue(topPixel);
                                // Weighted brightness of each sample. Pure white gives 255×0.299 +
                                // 255×0.587 + 255×0.114 = 255.
                                double dim2 = (red2 * 0.299 + green2 * 0.587 + blue2 * 0.114);
                                // Top brightness goes to HOMEBGTOPV and bottom brightness to
                                // HOMEBGV as strings; for example, a black sample is stored as
                                // "0.0". The raw bottom colour is stored as an int.
                                double dim3 = (red3 * 0.299 + green3 * 0.587 + blue3 * 0.114);
                                MmkvPrefs.putString("HOMEBGTOPV", "" + dim3);
                                MmkvPrefs.putString("HOMEBGV", "" + dim2);
                                MmkvPrefs.putInt(bottomPixel, "HOMEBGVCOLOR");
                                // The path is saved only after the file is written and sampled, so
                                // an earlier failure keeps the previous background setting.
                                AppPrefs.setBackground(file.getAbsolutePath());
                                HomeActivity activity = ((HomeActivity) getContext(HomeEditUtil.this));
                                activity.iconMode = 0;
                                activity.initBackground(true, false);
                                // The panel rows are rebuilt only once the panel has been
                                // inflated; the dialog is dismissed inside the same UI-thread
                                // block.
                                if (getRlEditUI(HomeEditUtil.this) != null) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            TipDialog.dismiss();
                                            loadBackgroundItems();
                                        }
                                    });
                                }
                                // Same message 55 with the same 200 ms delay that resetBackground
                                // sends.
                                Message message = new Message();
                                message.arg1 = 0;
                                message.what = 55;
                                ((HomeActivity) getContext(HomeEditUtil.this)).uiHandler.sendMessageDelayed(message, 200);
                            } catch (Exception e) {
                                e.printStackTrace();
                                TipDialog.dismiss();
                            }
                            return false;
                        }
                    });
                    imgbuilder = imgbuilder.load(intent);
                    // Skips the memory cache and uses a disk strategy that refuses every cache
                    // read and write, so picking a new image at the same URI decodes it fresh.
                    imgbuilder.apply(new com.bumptech.glide.request.RequestOptions().skipMemoryCache(true).diskCacheStrategy(new com.bumptech.glide.load.engine.DiskCacheStrategy() {

                        @Override
                        public boolean decodeCachedResource() {
                            return false;
                        }

                        @Override
                        public boolean decodeCachedData() {
                            return false;
                        }

                        @Override
                        public boolean isDataCacheable(com.bumptech.glide.load.DataSource dataSource) {
                            return false;
                        }

                        @Override
                        public boolean isResourceCacheable(boolean isFromAlternateCacheKey, com.bumptech.glide.load.DataSource dataSource, com.bumptech.glide.load.EncodeStrategy encodeStrategy) {
                            return false;
                        }
                    }));
                    // A PreloadTarget sized to the page view, so the bitmap is decoded at roughly
                    // page size and delivered only through the listener.
                    imgbuilder.into(com.bumptech.glide.request.target.PreloadTarget.obtain(com.bumptech.glide.Glide.with(getContext(HomeEditUtil.this)), mframeLayout.getWidth(), mframeLayout.getHeight()));
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
    }

    /***
     * logo图片选择
     * @param intent
     */
    public void applyLogoImage(Intent intent) {
        // The bitmap is decoded using the logo view's current width for both sides, so the view
        // must already be laid out for a useful size.
        Uri data = intent.getData();
        mContext.getContentResolver();
        try {
            ImageView logoView = (ImageView) activityRootView.findViewById(R.id.losefocus_bt);
            int width = logoView.getWidth();
            logoView.getHeight();
            Bitmap bitmap = app.web.BitmapSaver.decodeSampled(mContext, width, width, data);
            logoView.setImageBitmap(bitmap);
            // Saved as logo.png next to bg.jpg; PNG keeps any alpha channel the bitmap has.
            File file = new File(mContext.getExternalFilesDir(Environment.getDataDirectory().getAbsolutePath()).getAbsolutePath(), "logo.png");
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            // The path is stored after the file is written, and the rebuilt tab then shows the
            // reset label.
            AppPrefs.putString2("logo", file.getAbsolutePath());
            loadLogoItems();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Shows a preview icon next to a SeekBar. A stored radius above 100 is clamped to 100 for the
     * bar, since the bar uses its default maximum of 100. OK stores the progress, rebuilds the
     * icon tab and posts a sticky RELOADHOME; cancel changes nothing.
     */
    public static void showRadiusDialog(HomeEditUtil editUtil) {
        MessageDialog dialg = MessageDialog.build((AppCompatActivity) editUtil.mContext);
        dialg.setMessage(null);
        dialg.setTitle(R.string.radius);
        LinearLayout ll = new LinearLayout(editUtil.mContext);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        // Padding is in raw pixels, while the preview image is sized with dpToPx(48).
        ll.setPadding(50, 50, 50, 50);
        ll.setGravity(Gravity.CENTER_VERTICAL);
        ImageView iv = new ImageView(editUtil.mContext);
        int homeradius = KeyValueStore.kv.decodeInt("HOMERADIUS", 100);
        ImageLoader2.loadRoundImage(editUtil.mContext, R.drawable.icon_jxv2, iv, homeradius);
        ll.addView(iv, ScreenUtils.dpToPx(48), ScreenUtils.dpToPx(48));
        AppCompatSeekBar seekBar = new AppCompatSeekBar(editUtil.mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1; // 设置布局权重为1，使其占据剩余空间
        ll.addView(seekBar, layoutParams);
        seekBar.setProgress(homeradius > 100 ? 100 : homeradius);
        dialg.setOkButton(R.string.sure, (baseDialog, v) -> {
            int r = seekBar.getProgress();
            KeyValueStore.putInt(r, "HOMERADIUS");
            loadMainItems(editUtil);
            EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.RELOADHOME));
            return false;
        }).setCancelButton(R.string.cancel, new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                return false;
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The preview redraws live while dragging; nothing is stored until OK is pressed.
                ImageLoader2.loadRoundImage(getContext(editUtil), R.drawable.icon_jxv2, iv, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        dialg.setCustomView(ll).show();
    }

    /***
     * 图标相关
     */
    public static void loadMainItems(HomeEditUtil editUtil) {
        // The radius row is left out for NEWMIMICRY and in HTML/CSS mode. The section header uses
        // pos -1, so clicking it falls into the default case and does nothing.
        if (editUtil.mDetails == null) {
            editUtil.mDetails = new ArrayList<SettleActivityBean>();
        }
        editUtil.mDetails.clear();
        if (AppPrefs.getHomeTheme() != HomeThemeEnum.NEWMIMICRY.getState() && !editUtil.isHtmlCss) {
            int homeradius = KeyValueStore.kv.decodeInt("HOMERADIUS", 100);
            editUtil.mDetails.add(new SettleActivityBean(14, editUtil.mContext.getResources().getString(R.string.radius), SettleItemType.SELECT, (homeradius + "%")));
        }

        editUtil.mDetails.add(new SettleActivityBean(-1, editUtil.mContext.getResources().getString(R.string.app_color), SettleItemType.SBLIT, ""));
        int themeColor = AppPrefs.getFsColor();
        // Masking drops the alpha channel before formatting: 0x80FF0000 becomes "#FF0000".
        String color16_theme = String.format("#%06X", 0xFFFFFF & themeColor);
        editUtil.mDetails.add(new SettleActivityBean(12, editUtil.mContext.getResources().getString(R.string.go_select), SettleItemType.SELECT, color16_theme));
        // The reset row only appears while the icon colour differs from the reset colour.
        if (AppPrefs.getFsColor() != Color.parseColor("#848B97"))
            editUtil.mDetails.add(new SettleActivityBean(20, editUtil.mContext.getString(R.string.reset), SettleItemType.BUTTOM, ""));
        editUtil.refreshListAdapter();
        editUtil.highlightBottomTab(2);
    }

    /**
     * Returns null until showEditUi has built the listener.
     */
    public static ColorPickerDialogListener getPickerDialogListener(HomeEditUtil editUtil) {
        return editUtil.mPickerDialogListener;
    }


    /**
     * 字体颜色相关
     */
    public void loadFontColorItems() {
        if (mDetails == null) {
            mDetails = new ArrayList<SettleActivityBean>();
        }
        mDetails.clear();
        int theme = AppPrefs.getHomeTheme();
        // NEWMIMICRY gets only the input colour section, and QUARK or VIA get only the frame
        // section; every other theme ends with an empty list.
        if (theme == HomeThemeEnum.NEWMIMICRY.getState()) {
            mDetails.add(new SettleActivityBean(-1, mContext.getResources().getString(R.string.input_fonts_color), SettleItemType.SBLIT, ""));
            int inputColo = AppPrefs.getInputColor();
            String color16_theme = String.format("#%06X", 0xFFFFFF & inputColo);
            mDetails.add(new SettleActivityBean(15, mContext.getString(R.string.go_select), SettleItemType.SELECT, color16_theme));
            if (inputColo != Color.parseColor("#848B97"))
                mDetails.add(new SettleActivityBean(21, mContext.getString(R.string.reset), SettleItemType.BUTTOM, ""));
        }



        if (theme == HomeThemeEnum.QUARK.getState() || theme == HomeThemeEnum.VIA.getState()) {
            mDetails.add(new SettleActivityBean(-1, mContext.getResources().getString(R.string.input_ks), SettleItemType.SBLIT, ""));
            int kuangColor;
            // The VIA default matches the ones used by showKuanColorPicker and resetKuanColor, so
            // the reset row disappears right after a reset.
            boolean isVia = BaseApplication.getAppContext().getHomeTheme() == HomeThemeEnum.VIA.getState();
            int kuangDefault = isVia ? -5723992 : Color.BLACK;
            kuangColor = KeyValueStore.kv.decodeInt(isVia ? "kuanviacolorv2" : "kuanqkcolorv2", kuangDefault);
            String colorStr = String.format("#%06X", 0xFFFFFF & kuangColor);
            mDetails.add(new SettleActivityBean(16, mContext.getString(R.string.go_select), SettleItemType.SELECT, colorStr));

            // The reset item appears only while the frame colour differs from the theme default.
            if (kuangColor != kuangDefault)
                mDetails.add(new SettleActivityBean(22, mContext.getString(R.string.reset), SettleItemType.BUTTOM, ""));
        }
        refreshListAdapter();
        highlightBottomTab(3);
    }

    /**
     * Returns null until the first showEditUi call; applyBackgroundImage checks this before
     * rebuilding the panel.
     */
    public static ConstraintLayout getRlEditUI(HomeEditUtil editUtil) {
        return editUtil.mRl_editUI;
    }

    /**
     * Lets the owner react when the editor closes, whichever close path is taken.
     */
    public interface CallBack {
        void onEditClosed();
    }
}
