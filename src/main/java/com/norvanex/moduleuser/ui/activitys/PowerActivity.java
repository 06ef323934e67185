/*
 * Settings screen for per-site permissions and global browser toggles. PowerDao.loadAll fills
 * items, the list shown by PowerAdapter, and originalItems keeps a copy of that list. Row taps
 * open the site's detail screen through ActivityLauncher2 and remember the tapped bean; a return
 * with result code 501 removes that bean from both lists. The search box either reloads everything
 * or hands the text to PowerSearchTask on the thread pool. The clear action deletes every row of
 * the "power" table. Four global settings live in MmkvPrefs: three switches under the keys
 * COPYBOARD, BACKGEO and PERMISSION, and the VIDEOSUTOPLAY mode picked from a bottom menu. When
 * night mode is on, onCreate recolours the page with ThemeColors.
 */
package com.norvanex.moduleuser.ui.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.interfaces.OnBackClickListener;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnShowListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.InputDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulebase.events.PowerBean;
import com.norvanex.modulebase.views.CommonSearchView;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.activitys.base.BaseBackActivity;
import com.norvanex.moduleuser.R;

import java.util.ArrayList;

import unnamed.ActivityLauncher2;
import unnamed.AppPrefs;
import unnamed.BrowserUtils;
import unnamed.DatabaseHelper;
import unnamed.MmkvPrefs;
import unnamed.PowerDao;
import unnamed.AppSettings;
import unnamed.StatusBarUtil;
import app.web.ThemeColors;
import unnamed.VideoAutoPlayMenuListener;
import unnamed.UrlUtils;

public class PowerActivity extends BaseBackActivity {
    /**
     * Indexed directly by the stored VIDEOSUTOPLAY int, so the array order must match the stored
     * values 0 to 3.
     */
    public final int[] modeLabels = {
            R.string.videoayto_0,
            R.string.videoayto_1,
            R.string.videoayto_2,
            R.string.videoayto_3
    };

    public static final int defaultGroup = 0;
    public ListView siteListView;
    public PowerActivity instance;
    /**
     * Set by a row tap and read in onActivityResult to decide which entry to drop.
     */
    public PowerBean selectedBean;
    /**
     * The list the adapter displays; loadItems replaces it, and the clear-all and result-501 paths
     * mutate it in place.
     */
    public ArrayList<PowerBean> items;
    public PowerAdapter adapter;
    public View emptyView;
    /**
     * A separate copy made in loadItems, so removing from items does not change it;
     * onActivityResult removes from both.
     */
    public ArrayList<PowerBean> originalItems;
    /**
     * Read once in onCreate; getView uses it on every bind to choose row colours.
     */
    public boolean nightMode;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        // On result 501 the remembered bean is removed with equals-based removal, the adapter is
        // refreshed, and the copy is updated. Any exception is logged, and the superclass is still
        // called.
        if (resultCode == 501) {
            try {
                if (selectedBean != null) {
                    items.remove(selectedBean);
                    adapter.notifyDataSetChanged();
                    originalItems.remove(selectedBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // Set before super.onCreate, so the listeners created below, which reference instance, see
        // a non-null activity.
        instance = this;
        super.onCreate(savedInstanceState);
        // Migration runs before the MmkvPrefs reads further down, so those reads see migrated
        // values.
        MmkvPrefs.migrateFromPrefs(this);
        setContentView(R.layout.activity_power);
        nightMode = BaseApplication.getAppContext().getNightModeParent();
        // The status bar uses the theme background in night mode and a fixed light colour
        // otherwise; the second argument is true only in day mode.
        applyStatusBarColor(nightMode ? ThemeColors.BACKGROUND : Color.parseColor("#EBF3FE"), !nightMode);
        StatusBarUtil.setLowProfile(this, !nightMode);
        // The navigation bar colour is only set on Android P and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().setNavigationBarColor(nightMode ? ThemeColors.BACKGROUND : android.graphics.Color.WHITE);
        }
        // Every lookup in this block is null- or type-checked, so a view missing from the layout
        // is skipped instead of failing.
        if (nightMode) {
            View root = findViewById(R.id.ll_root);
            if (root != null) {
                root.setBackgroundColor(ThemeColors.BACKGROUND);
            }
            View mylist = findViewById(R.id.mylist);
            if (mylist != null) {
                mylist.setBackgroundColor(ThemeColors.BACKGROUND);
            }
            android.widget.ImageView back = findViewById(R.id.cv_back);
            if (back != null) {
                back.setBackground(ThemeColors.solidDrawable(ThemeColors.CARD_BACKGROUND));
                back.setColorFilter(ThemeColors.TEXT_PRIMARY);
            }
            setTextColorById(R.id.tv_header_title, ThemeColors.TEXT_PRIMARY);
            CommonSearchView searchView = findViewById(R.id.ll_search);
            if (searchView != null) {
                // Rounded background with a 26 corner value and a 1-wide stroke in the search
                // stroke colour.
                searchView.setBackground(ThemeColors.roundedDrawable(ThemeColors.SEARCH_BACKGROUND, 26, 1, ThemeColors.SEARCH_STROKE));
                if (searchView.getEditText() != null) {
                    searchView.getEditText().setTextColor(ThemeColors.TEXT_PRIMARY);
                    searchView.getEditText().setHintTextColor(ThemeColors.TEXT_SECONDARY);
                }
                android.widget.ImageView searchIcon = searchView.findViewById(R.id.iv_search);
                if (searchIcon != null) {
                    searchIcon.setColorFilter(ThemeColors.TEXT_SECONDARY);
                }
                View cancel = searchView.findViewById(R.id.tv_cancel);
                if (cancel instanceof TextView) {
                    ((TextView) cancel).setTextColor(ThemeColors.TEXT_SECONDARY);
                }
            }
            applyCardBackground(R.id.cl_copy);
            setTextColorById(R.id.tv_copy_title, ThemeColors.TEXT_PRIMARY);
            setTextColorById(R.id.tv_copy_sub, ThemeColors.TEXT_SECONDARY);
            applyCardBackground(R.id.cl_backgeo);
            setTextColorById(R.id.tv_backgeo_title, ThemeColors.TEXT_PRIMARY);
            setTextColorById(R.id.tv_backgeo_sub, ThemeColors.TEXT_SECONDARY);
            applyCardBackground(R.id.ll_media);
            setTextColorById(R.id.tv_media_title, ThemeColors.TEXT_PRIMARY);
            setTextColorById(R.id.tv_media_sub, ThemeColors.TEXT_SECONDARY);
            setTextColorById(R.id.tv_status, ThemeColors.TEXT_SECONDARY);
            applyCardBackground(R.id.cl_ciyao);
            setTextColorById(R.id.tv_ciyao_title, ThemeColors.TEXT_PRIMARY);
            setTextColorById(R.id.tv_saved_title, ThemeColors.TEXT_PRIMARY);
            setTextColorById(R.id.tv_saved_lists_add, ThemeColors.TEXT_PRIMARY);
            setTextColorById(R.id.tv_clear, ThemeColors.TEXT_SECONDARY);
            View dot = findViewById(R.id.v_dot);
            if (dot != null) {
                dot.setBackground(ThemeColors.solidDrawable(ThemeColors.DOT_COLOR));
            }
            setTextColorById(R.id.tv_empty, ThemeColors.TEXT_SECONDARY);
            // The three switches get the same night-mode tint through tintSwitch.
            tintSwitch(R.id.sb_copy_open);
            tintSwitch(R.id.sb_backgeo_open);
            tintSwitch(R.id.sb_ciyao_open);
        }
        // 返回按钮
        findViewById(R.id.cv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 顶部标题
        TextView tvTitle = findViewById(R.id.tv_header_title);
        tvTitle.setText(getString(R.string.power_settle));
        // “新增”按钮：弹输入框
        findViewById(R.id.tv_saved_lists_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputDialog dialog = InputDialog.build(instance)
                        .setTitle(R.string.input_host)
                        .setMessage(null)
                        .setOkButton(com.norvanex.modulewebbase.R.string.sure, new OnInputDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v, String inputStr) {
                                // Returning true for empty input keeps the dialog open, so nothing
                                // is opened.
                                if (TextUtils.isEmpty(inputStr))
                                    return true;

                                // Opens the site screen for the typed host; returning false lets
                                // the dialog close.
                                ActivityLauncher2.openSinglePower(instance, inputStr);
                                return false;
                            }
                        }).setCancelButton(com.norvanex.modulewebbase.R.string.cancel)
                        .setHintText(com.norvanex.modulewebbase.R.string.please_input)
                        .setCancelable(true);

                dialog.setOnShowListener(new OnShowListener() {
                    @Override
                    public void onShow(BaseDialog dialog) {
                        if (dialog instanceof InputDialog) {
                            InputDialog inputDialog = (InputDialog) dialog;
                            // The keyboard is requested 500 ms after the dialog is shown, through
                            // the application's handler rather than a view of this activity.
                            BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    inputDialog.showKeyBord(instance);
                                }
                            }, 500);
                        }
                    }
                }).show();
            }
        });

        findViewById(R.id.tv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageDialog.show(instance, R.string.tip, R.string.clear_all_tip, R.string.sure, R.string.cancel).setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        try {
                            // A null where clause deletes every row; loadPowerBeans then reloads
                            // AppSettings from the emptied table, and the database is closed
                            // whether or not this failed.
                            DatabaseHelper.openDatabase().delete("power", null, null);
                            AppSettings.getInstance().loadPowerBeans();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            DatabaseHelper.closeDatabase();
                        }
                        // The screen is emptied even if the delete threw, because these lines sit
                        // outside the try.
                        items.clear();
                        adapter.notifyDataSetChanged();
                        emptyView.setVisibility(View.VISIBLE);
                        return false;
                    }
                });
            }
        });
        // 初始化 ListView
        siteListView = findViewById(R.id.mylist);
        emptyView = findViewById(R.id.tv_empty);
        CommonSearchView commonSearchView = findViewById(R.id.ll_search);
        commonSearchView.setHint(getString(R.string.saved_site_search_hint));
        commonSearchView.setOnTextChangeListener(new CommonSearchView.TextChangeListener() {
            @Override
            public void onTextChanged(String mySearchText) {
                // Clearing the search text reloads the full list on this thread; any other text
                // goes to PowerSearchTask on the pool.
                if (TextUtils.isEmpty(mySearchText)) {
                    loadItems();
                } else {
                    GeekThreadPools.executeWithGeekThreadPool(new PowerSearchTask(PowerActivity.this, mySearchText));
                }
            }
        });
        loadItems();
        /**
         * 拦截剪切板
         */
        {
            SwitchCompat sb_copy_open = findViewById(R.id.sb_copy_open);
            // The clipboard switch defaults to off when nothing is stored.
            sb_copy_open.setChecked(MmkvPrefs.getBoolean("COPYBOARD", false));
            sb_copy_open.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only a real touch is acted on. The setChecked(true) calls in the cancel and
                    // back handlers below also fire this listener, but the button is not pressed
                    // then, so they do not write anything.
                    if (!buttonView.isPressed()) return;
                    // Turning the switch off needs confirmation: only OK stores false, while
                    // cancel or back flips the switch on again. Turning it on is stored at once.
                    if (!isChecked) {
                        MessageDialog.show(instance, R.string.tip, R.string.close_copy_tip,
                                R.string.sure, R.string.cancel)
                                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                    @Override
                                    public boolean onClick(BaseDialog baseDialog, View v) {
                                        MmkvPrefs.putBoolean("COPYBOARD", false);
                                        return false;
                                    }
                                }).setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                                    @Override
                                    public boolean onClick(BaseDialog baseDialog, View v) {
                                        buttonView.setChecked(true);
                                        return false;
                                    }
                                }).setOnBackClickListener(new OnBackClickListener() {
                                    @Override
                                    public boolean onBackClick() {
                                        buttonView.setChecked(true);
                                        return false;
                                    }
                                });
                    } else {
                        MmkvPrefs.putBoolean("COPYBOARD", isChecked);
                    }
                }
            });
            // Runs after the clipboard switch has already read COPYBOARD.
            AppPrefs.migrateLegacyPrefs(instance);
        }

        /**
         * 地理
         */
        {
            // Unlike the clipboard switch, this one defaults to on.
            boolean geoState = MmkvPrefs.getBoolean("BACKGEO", true);
            SwitchCompat geoSb = findViewById(R.id.sb_backgeo_open);
            geoSb.setChecked(geoState);
            geoSb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!buttonView.isPressed()) return;
                    MmkvPrefs.putBoolean("BACKGEO", isChecked);
                }
            });
        }

        /**
         * 权限
         */
        {
            // Also defaults to on when nothing is stored.
            boolean ciyaoState = MmkvPrefs.getBoolean("PERMISSION", true);
            SwitchCompat ciyaoSb = findViewById(R.id.sb_ciyao_open);
            ciyaoSb.setChecked(ciyaoState);
            ciyaoSb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!buttonView.isPressed()) return;
                    MmkvPrefs.putBoolean("PERMISSION", isChecked);
                }
            });
        }

        /**
         * 多媒體
         */
        {
            TextView tv_status = findViewById(R.id.tv_status);
            // The value read here indexes modeLabels with no bounds check, so only 0 to 3 are
            // valid.
            int modestate = MmkvPrefs.getInt(2, "VIDEOSUTOPLAY");
            tv_status.setText(modeLabels[modestate]);
            View ll_media = findViewById(R.id.ll_media);
            ll_media.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read again on each click so the menu marks the mode currently stored, which
                    // VideoAutoPlayMenuListener may have changed since onCreate.
                    int state = MmkvPrefs.getInt(2, "VIDEOSUTOPLAY");
                    String[] arr = BrowserUtils.buildCheckedOptionsFromResIds(state, modeLabels);
                    BottomMenu.show(instance, arr, new VideoAutoPlayMenuListener(PowerActivity.this))
                            .setTitle(R.string.media_autoplay);
                }
            });
        }
        siteListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Remembered so that a return with result 501 from the opened screen can remove
                // this entry.
                selectedBean = items.get(position);
                ActivityLauncher2.openSinglePower(instance, selectedBean.getHost());
            }
        });
    }

    /**
     * Replaces items and originalItems with fresh data from the DAO, toggles the empty view, and
     * creates a new adapter each time instead of notifying the old one.
     */
    public final void loadItems() {
        items = PowerDao.loadAll();
        originalItems = new ArrayList<>(items);
        if (items.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        adapter = new PowerAdapter();
        siteListView.setAdapter(adapter);
    }

    /**
     * Card style: a 24 corner value with no stroke; views that are not in the layout are ignored.
     */
    public final void applyCardBackground(int id) {
        View view = findViewById(id);
        if (view != null) {
            view.setBackground(ThemeColors.roundedDrawable(ThemeColors.CARD_BACKGROUND, 24, 0, 0));
        }
    }

    public final void setTextColorById(int id, int color) {
        View view = findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        }
    }

    /**
     * The state lists are matched in order and the empty state set matches anything, so it must
     * come last. The thumb is white in both states; the track uses SWITCH_CHECKED when checked and
     * ICON_BACKGROUND otherwise.
     */
    public final void tintSwitch(int id) {
        View view = findViewById(id);
        if (!(view instanceof SwitchCompat)) return;
        int[][] states = new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}};
        SwitchCompat switchCompat = (SwitchCompat) view;
        switchCompat.setThumbTintList(new android.content.res.ColorStateList(states, new int[]{Color.WHITE, Color.WHITE}));
        switchCompat.setTrackTintList(new android.content.res.ColorStateList(states, new int[]{ThemeColors.SWITCH_CHECKED, ThemeColors.ICON_BACKGROUND}));
    }

    /**
     * Adds one "label action" item for each status that is not ask, with a separator before every
     * item but the first. Allow maps to yunxu and any other status to deny. For copy allow,
     * notification ask and location deny, the result is the copy item, a separator, then the
     * location item.
     */
    public static void appendPermissionSummary(PowerActivity context, StringBuilder builder, int labelRes, PowerBean.Status status) {
        if (status == PowerBean.Status.ask) {
            return;
        }
        if (builder.length() > 0) {
            builder.append(context.getString(R.string.permission_summary_separator));
        }
        String label = context.getString(labelRes);
        int actionText = status == PowerBean.Status.allow ? R.string.yunxu : R.string.deny;
        builder.append(context.getString(R.string.permission_summary_item_format, label, context.getString(actionText)));
    }

    /**
     * Reads the outer items field on every call, so in-place changes show after
     * notifyDataSetChanged, while loadItems installs a new adapter instead.
     */
    public final class PowerAdapter extends BaseAdapter {

        public PowerAdapter() {
            LayoutInflater.from(PowerActivity.this);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable across removals.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Recycled rows reuse the holder stored in the tag; new rows are inflated and get a
            // fresh holder.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = View.inflate(instance, R.layout.list_power_item, null);
                holder = new ViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                holder.introView = (TextView) convertView.findViewById(R.id.tv_intro);
                holder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
                convertView.setTag(holder);
            }

            PowerBean pageBean = items.get(position);
            String titleStr = pageBean.getTitle();
            holder.nameView.setText(titleStr);
            // Colours and backgrounds are set on every bind, because a recycled row may still
            // carry another row's state.
            if (nightMode) {
                convertView.setBackground(ThemeColors.roundedDrawable(ThemeColors.CARD_BACKGROUND, 24, 0, 0));
                holder.iconView.setBackground(ThemeColors.roundedDrawable(ThemeColors.ICON_BACKGROUND, 16, 0, 0));
                holder.nameView.setTextColor(ThemeColors.TEXT_PRIMARY);
                holder.introView.setTextColor(ThemeColors.TEXT_SECONDARY);
            } else {
                holder.nameView.setTextColor(Color.parseColor("#111827"));
                holder.introView.setTextColor(Color.parseColor("#6B7280"));
                convertView.setBackground(ThemeColors.roundedDrawable(android.graphics.Color.WHITE, 24, 0, 0));
                holder.iconView.setBackground(ThemeColors.roundedDrawable(android.graphics.Color.parseColor("#F3F4F6"), 16, 0, 0));
            }
            StringBuilder intro = new StringBuilder();
            appendPermissionSummary(PowerActivity.this, intro, R.string.manage_copy, pageBean.getCopyStatus());
            appendPermissionSummary(PowerActivity.this, intro, R.string.permission_label_notification, pageBean.getNotificationStatus());
            appendPermissionSummary(PowerActivity.this, intro, R.string.permission_label_location, pageBean.getLocationStatus());
            // When every status is ask, nothing was appended, so the host is shown instead.
            if (intro.length() == 0) {
                intro.append(pageBean.getHost());
            }
            holder.introView.setText(intro.toString());
            String host = pageBean.getHost();
            String faver = host;
            // An empty host falls back to a fixed default icon URL.
            if (TextUtils.isEmpty(host)) {
                faver = "https://browser.example/deicon.png";
            } else {
                try {
                    String httpStr = "http://";
                    if (host.startsWith(httpStr)) {
                        host = UrlUtils.getHost(host);
                    } else if (host.startsWith("https://")) {
                        httpStr = "https://";
                        host = UrlUtils.getHost(host);
                    } else {
                        httpStr = "http://";
                    }
                    faver = httpStr + host + "/favicon.ico";
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The same drawable is shown while loading and on failure.
            RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.fav_icn_unknown).error(R.drawable.fav_icn_unknown);

            if (!TextUtils.isEmpty(faver)) {
                RequestBuilder<Drawable> builder = Glide.with(holder.iconView.getContext()).load(faver);
                builder.apply(requestOptions);
                builder.into(holder.iconView);
            } else {
                RequestBuilder<Drawable> builder = Glide.with(holder.iconView.getContext()).load(faver);
                builder.apply(requestOptions);
                builder.into(holder.iconView);
            }
            return convertView;
        }
    }

    /**
     * Caches one row's child views in the row's tag, so getView skips findViewById on recycled
     * rows.
     */
    public static final class ViewHolder {
        public TextView nameView;
        public TextView introView;
        public ImageView iconView;
    }

}
