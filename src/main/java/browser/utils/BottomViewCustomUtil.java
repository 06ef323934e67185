/*
 * Builds a bottom-sheet editor for the browser's bottom toolbar. init() inflates the layout,
 * applies night-mode colors, wires each control to a value in KeyValueStore, and fills a preview
 * row through refreshPreview. The preview's BottomLabel is kept in mReturnHomeTabBtn, which the
 * checkboxes, the seek bar, the weight-sum updates and the title logic all read, so refreshPreview
 * must have found one before those run. Items can be added through FunctionPickerDialog, removed,
 * or bound to an action through BottomKeyUtil. Applying writes the ordered item ids as JSON,
 * switches the bottom theme to custom, posts a sticky reload event and dismisses.
 */
package browser.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.norvanex.modulebase.beans.SettleActivityBean;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulecolorful.MainCtrolView.BottomView.assembly.CenterNeButton;
import com.norvanex.modulecolorful.MainCtrolView.BottomView.assembly.ParentLinerlayout;
import com.norvanex.modulecommon.DrawerDialog;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulemain.R;

import java.util.HashSet;

import browser.ui.activities.FunctionPickerDialog;

import com.norvanex.modulecolorful.MainCtrolView.BottomView.assembly.ButtonFactory;
import unnamed.BottomItem;
import unnamed.AppPrefs;
import unnamed.BottomThemeEnum;
import unnamed.DrawableUtils;
import com.norvanex.modulebase.views.pullListView.FloatMenu;
import unnamed.GsonProvider;
import unnamed.HomeThemeEnum;
import unnamed.KeyValueStore;
import unnamed.BottomLabel;
import unnamed.ScreenUtils;
import unnamed.SettleMenuConfig;
import unnamed.ToastUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Dialog subclass: mContext, mMDrawercontentView, mBuild, mInstance, buildDialog and dismiss come
 * from DrawerDialog, and init() must set the content view before it calls buildDialog.
 */
public class BottomViewCustomUtil extends DrawerDialog {

    /**
     * Set to true only at the end of init(), after buildDialog and the preview build have run.
     */
    boolean init;
    /**
     * The BottomLabel found by the latest refreshPreview pass. It is null until then. The checkbox
     * listeners skip their work while it is null, but the seek bar, removePreviewChild and the add
     * path call it directly.
     */
    private BottomLabel mReturnHomeTabBtn;

    CallBack mCb;

    /**
     * mContext is later cast back to Activity for FunctionPickerDialog and BottomKeyUtil, so it
     * must stay an Activity.
     */
    public BottomViewCustomUtil(Activity mContext) {
        this.mContext = mContext;
    }


    @Override
    public void init() {
        // Inflated without a parent. This root is what the night-mode block restyles and what
        // every findViewById below searches.
        mMDrawercontentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_bottoms_custom, null);

        // Apply night-mode styling
        if (BaseApplication.getAppContext().getNightModeParent()) {
            android.graphics.drawable.GradientDrawable container = new android.graphics.drawable.GradientDrawable();
            float cornerRadius = DrawableUtils.fillAndToPx("#111827", container, 32.0F);
            // Rounds only the top two corners. The eight radii are x/y pairs for top-left,
            // top-right, bottom-right and bottom-left, so the trailing zeros keep the bottom edge
            // square. The value returned by fillAndToPx is used as the radius.
            container.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0, 0, 0});
            mMDrawercontentView.setBackground(container);

            // Title
            TextView titleView = mMDrawercontentView.findViewById(R.id.tv_title);
            // Each lookup in this block is null-checked, so styling goes on even when a layout
            // lacks a given id.
            if (titleView != null) {
                titleView.setTextColor(Color.parseColor("#FFFFFF"));
            }

            // Close button
            View closeBtn = mMDrawercontentView.findViewById(R.id.tv_close);
            if (closeBtn != null) {
                android.graphics.drawable.GradientDrawable closeBg = new android.graphics.drawable.GradientDrawable();
                closeBg.setColor(Color.parseColor("#1F2937"));
                closeBg.setShape(android.graphics.drawable.GradientDrawable.OVAL);
                closeBtn.setBackground(closeBg);
                // When the close control is a container, only its first child is tinted, and only
                // if that child is an ImageView.
                if (closeBtn instanceof ViewGroup) {
                    View child = ((ViewGroup) closeBtn).getChildAt(0);
                    if (child instanceof ImageView) {
                        ((ImageView) child).setColorFilter(Color.parseColor("#FFFFFF"));
                    }
                }
            }

            // Subtitle
            TextView subtitle = mMDrawercontentView.findViewById(R.id.tv_sub_title);
            if (subtitle != null) subtitle.setTextColor(Color.parseColor("#9CA3AF"));

            // Preview container
            View previewContainer = mMDrawercontentView.findViewById(R.id.ll_preview);
            // The rounded fill goes on the preview's parent, and only when that parent is a
            // FrameLayout. The preview itself gets its own bordered background after the
            // night-mode block.
            if (previewContainer != null && previewContainer.getParent() instanceof View) {
                View wrapper = (View) previewContainer.getParent();
                if (wrapper instanceof android.widget.FrameLayout) {
                    android.graphics.drawable.GradientDrawable bg = new android.graphics.drawable.GradientDrawable();
                    bg.setCornerRadius(DrawableUtils.fillAndToPx("#1F2937", bg, 16.0F));
                    wrapper.setBackground(bg);
                }
            }

            // Add button
            View addBtn = mMDrawercontentView.findViewById(R.id.iv_add);
            if (addBtn != null) {
                android.graphics.drawable.GradientDrawable addBg = new android.graphics.drawable.GradientDrawable();
                addBg.setCornerRadius(DrawableUtils.fillAndToPx("#111827", addBg, 16.0F));
                // Dashed border that is 1.5dp wide, with 6dp dashes and 4dp gaps.
                addBg.setStroke(ScreenUtils.dpToPx(1.5f), Color.parseColor("#374151"), ScreenUtils.dpToPx(6), ScreenUtils.dpToPx(4));
                addBtn.setBackground(addBg);
            }

            // Themes container
            View themesContainer = mMDrawercontentView.findViewById(R.id.ll_style);
            // The card background goes on ll_style's parent only when that parent is a
            // LinearLayout. Its direct children are then walked, and each row child is walked one
            // level further.
            if (themesContainer != null && themesContainer.getParent() instanceof View) {
                View parent = (View) themesContainer.getParent();
                if (parent instanceof android.widget.LinearLayout) {
                    android.graphics.drawable.GradientDrawable groupBg = new android.graphics.drawable.GradientDrawable();
                    groupBg.setCornerRadius(DrawableUtils.fillAndToPx("#1F2937", groupBg, 16.0F));
                    parent.setBackground(groupBg);

                    // Iterate children to style dividers and texts
                    ViewGroup group = (ViewGroup) parent;
                    for (int i = 0; i < group.getChildCount(); i++) {
                        View child = group.getChildAt(i);
                        ViewGroup.LayoutParams lp = child.getLayoutParams();
                        boolean isDivider = false;
                        // A child counts as a divider by its height alone: 1dp converted to
                        // pixels, or 1, 2 or 3 raw pixels. Anything else, including a wrap or
                        // match height, is treated as a possible row.
                        if (lp != null && (lp.height == ScreenUtils.dpToPx(1) || lp.height == 1 || lp.height == 2 || lp.height == 3)) {
                            isDivider = true;
                        }
                        if (isDivider) {
                            child.setBackgroundColor(Color.parseColor("#374151"));
                        } else if (child instanceof android.widget.LinearLayout) {
                            // Rows: color their texts
                            ViewGroup row = (android.widget.LinearLayout) child;
                            // Only TextViews directly inside a row are recolored. Nested text
                            // deeper in the row keeps its layout color.
                            for (int j = 0; j < row.getChildCount(); j++) {
                                View rowChild = row.getChildAt(j);
                                if (rowChild instanceof TextView) {
                                    TextView tv = (TextView) rowChild;
                                    // Status text values should be lighter gray, while titles should be pure white
                                    if (tv.getId() == R.id.tv_status || tv.getId() == R.id.tv_title_status) {
                                        tv.setTextColor(Color.parseColor("#9CA3AF"));
                                    } else {
                                        tv.setTextColor(Color.parseColor("#FFFFFF"));
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Cancel button
            TextView cancelBtn = mMDrawercontentView.findViewById(R.id.tv_cancle);
            if (cancelBtn != null) {
                android.graphics.drawable.GradientDrawable cancelBg = new android.graphics.drawable.GradientDrawable();
                // The corner radius comes from fillAndToPx with 24, larger than the 16 used for
                // the cards above.
                cancelBg.setCornerRadius(DrawableUtils.fillAndToPx("#374151", cancelBg, 24.0F));
                cancelBtn.setBackground(cancelBg);
                cancelBtn.setTextColor(Color.parseColor("#FFFFFF"));
            }
        }

        TextView titleview = (TextView) mMDrawercontentView.findViewById(R.id.tv_title2);
        AppCompatCheckBox cb_match = (AppCompatCheckBox) mMDrawercontentView.findViewById(R.id.cb_match);
        //改变默认选项

        OnCheckedChangeListener bottomMatch = new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // While mReturnHomeTabBtn is still null, a check change is neither applied nor
                // persisted. So when init() restores the saved state below, before refreshPreview
                // has run, the stored flag is left as it was.
                if (mReturnHomeTabBtn != null) {
                    mReturnHomeTabBtn.setFull(b);
                    KeyValueStore.putBoolean("BOTTOMMATCH", b);
                }
            }
        };
        cb_match.setOnCheckedChangeListener(bottomMatch);
        // The flag defaults to false, and only a true value is pushed into the box, since an
        // unchecked box already matches the default.
        boolean isFull = KeyValueStore.kv.decodeBool("BOTTOMMATCH", false);
        if (isFull)
            cb_match.setChecked(true);

        AppCompatCheckBox cb_center = (AppCompatCheckBox) mMDrawercontentView.findViewById(R.id.cb_center);
        //改变默认选项

        OnCheckedChangeListener bbCenter = new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Uses the same null guard as the match checkbox, so restoring the saved center
                // flag before the label exists writes nothing back.
                if (mReturnHomeTabBtn != null) {
                    mReturnHomeTabBtn.setCenter(b);
                    KeyValueStore.putBoolean("BOTTOMCENTER", b);
                }
            }
        };
        cb_center.setOnCheckedChangeListener(bbCenter);
        boolean isCenter = KeyValueStore.kv.decodeBool("BOTTOMCENTER", false);
        if (isCenter)
            cb_center.setChecked(true);

        TextView tv_status = (TextView) mMDrawercontentView.findViewById(R.id.tv_status);
        // Must be assigned before refreshPreview runs, because refreshPreview ends by setting this
        // bar's progress.
        mSb_title = (SeekBar) mMDrawercontentView.findViewById(R.id.sb_title);


        mSb_title.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are handled. The setProgress call in refreshPreview reports
                // fromUser as false, so it never writes the weight back.
                if (fromUser) {
                    // Progress maps to the weight in tenths, so 8 gives 0.8. With six preview
                    // items the weight sum then becomes 6 + 0.8 = 6.8.
                    float weight = ((float) progress) / 10f;
                    mReturnHomeTabBtn.setWeight(weight);
                    KeyValueStore.kv.encode("BOTTOMWEIGHT", weight);
                    mReturnHomeTabBtn.afterAddParent();
                    mLlPreview.setWeightSum(mLlPreview.getChildCount() + mReturnHomeTabBtn.getWeight());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Home themes beyond QUARK fall back to OLD as the default style
        int homeGroup = BaseApplication.getAppContext().getHomeTheme();
        // Clamps the home theme so it can serve as the default bottom style: any state above
        // QUARK's becomes OLD's state.
        if (homeGroup > HomeThemeEnum.QUARK.getState()) {
            homeGroup = HomeThemeEnum.OLD.getState();
        }
        int defStyle1 = homeGroup;
        // A saved style takes priority over the home-theme default. Either value indexes the
        // three-entry list below, so it must lie in 0..2.
        int defStyle = KeyValueStore.kv.decodeInt("BOTTOMVIEWSTYLE", defStyle1);
        String[] list = new String[]{mContext.getString(R.string.uiset_5), mContext.getString(R.string.uiset_6), mContext.getString(R.string.uiset_7)};
        tv_status.setText(list[defStyle]);
        mMDrawercontentView.findViewById(R.id.ll_style).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new FloatMenu(tv_status, list, new FloatMenu.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // KeyValueStore.putInt takes the value first and the key second. The style
                        // is persisted at once, while the item order is saved only by the apply
                        // button.
                        KeyValueStore.putInt(position, "BOTTOMVIEWSTYLE");
                        refreshPreview(position);
                        tv_status.setText(list[position]);
                    }
                }, 2);
            }
        });

        TextView tv_title_status = (TextView) mMDrawercontentView.findViewById(R.id.tv_title_status);
        // The title mode defaults to 0. refreshPreview only tells 0 apart from non-zero when it
        // labels the BottomLabel.
        int defTitleStyle = KeyValueStore.kv.decodeInt("BOTTOMTITLEMODE", 0);
        String[] titlelist = new String[]{mContext.getString(R.string.webtitle), mContext.getString(R.string.sort_menu_0), "HOST"};
        tv_title_status.setText(titlelist[defTitleStyle]);
        mMDrawercontentView.findViewById(R.id.ll_style_title_show_mode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new FloatMenu(tv_title_status, titlelist, new FloatMenu.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        KeyValueStore.putInt(position, "BOTTOMTITLEMODE");
                        // The rebuild reuses the saved style, or the home-theme default captured
                        // in defStyle1, so changing the title mode never changes the style.
                        refreshPreview(KeyValueStore.kv.decodeInt("BOTTOMVIEWSTYLE", defStyle1));
                        tv_title_status.setText(titlelist[position]);
                    }
                }, 2);
            }
        });


        mMDrawercontentView.findViewById(R.id.tv_inow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the tag ids in the preview's current child order, so that order is what
                // gets saved. Every child must be a BottomItem for the cast.
                int[] objs = new int[mLlPreview.getChildCount()];
                for (int i = 0; i < mLlPreview.getChildCount(); i++) {
                    BottomItem button = (BottomItem) mLlPreview.getChildAt(i);
                    objs[i] = button.getTagId();
                }
                System.out.print(objs);
                // Saved as a JSON int array such as [15,26,-2,4,9], the same shape refreshPreview
                // parses back with int[].class.
                AppPrefs.putString2("BOTTOMVIEWv4", GsonProvider.get().gson().toJson(objs));
                //这里直接设成自定义
                BaseApplication.getAppContext().setBottomTheme(BottomThemeEnum.CUSTOM.getState(), true);
                // The event is posted sticky, so EventBus keeps it and also delivers it to a
                // subscriber that registers after this dialog has closed.
                EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.RELOAOTTOM));
                dismiss();
            }
        });
        mMDrawercontentView.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        View tvClose = mMDrawercontentView.findViewById(R.id.tv_close);
        if (tvClose != null) {
            tvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        mMDrawercontentView.findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Builds the picker's exclusion set from the ids already in the preview, leaving
                // out 0, which may repeat. The fixed ids 48 and 49 are added on every open.
                HashSet<Integer> except = new HashSet<>();
                for (int i = 0; i < mLlPreview.getChildCount(); i++) {
                    BottomItem childview = (BottomItem) mLlPreview.getChildAt(i);
                    if (childview.getTagId() != 0)
                        except.add(childview.getTagId());
                }
                except.add(48);
                except.add(49);
                FunctionPickerDialog addMotationDialog = new FunctionPickerDialog((Activity) mContext, except, new FunctionPickerDialog.OnSettleSelectedListener() {
                    @Override
                    public void onSettleSelected(SettleActivityBean bean) {
                        // Adding is refused once the preview holds more than seven items, so the
                        // row can grow to at most eight.
                        if (mLlPreview.getChildCount() > 7) {
                            ToastUtils.postToast(mContext.getString(R.string.no_more_place));
                            return;
                        }

                        // Repeats the exclusion rule at selection time. A non-zero id already
                        // present is rejected with a toast, while id 0 is allowed any number of
                        // times.
                        if (bean.getPos() != 0) {
                            for (int i = 0; i < mLlPreview.getChildCount(); i++) {
                                BottomItem childview = (BottomItem) mLlPreview.getChildAt(i);
                                if (bean.getPos() == childview.getTagId()) {
                                    ToastUtils.postToast(mContext.getString(R.string.no_same_button));
                                    return;
                                }
                            }

                        }
                        int style;
                        // Home themes beyond QUARK fall back to OLD as the default style
                        int homeGroup = BaseApplication.getAppContext().getHomeTheme();
                        if (homeGroup > HomeThemeEnum.QUARK.getState()) {
                            homeGroup = HomeThemeEnum.OLD.getState();
                        }
                        int defStyle1 = homeGroup;
                        // The style is re-read from the store when an item is chosen, so a style
                        // picked after the dialog opened applies to the new button.
                        style = KeyValueStore.kv.decodeInt("BOTTOMVIEWSTYLE", defStyle1);
                        int pos = bean.getPos();
                        View tag = ButtonFactory.createButton(pos, mContext, style);
                        tag.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // A newly added button always gets both the delete and the bind
                                // entries, unlike ids -2 and 26, which refreshPreview limits to
                                // bind only.
                                new FloatMenu(v, new String[]{mContext.getString(R.string.delete), mContext.getString(R.string.bind_motation)}, new FloatMenu.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        switch (position) {
                                            case 0:
                                                removePreviewChild(v);
                                                break;
                                            case 1:
                                                bindViewAction(v);
                                                break;
                                        }
                                    }
                                }, 2);
                            }
                        });
                        mLlPreview.addDragView(tag, tag);
                        // The sum is recomputed from the live child count, so the new item takes a
                        // full slot. For example, 5 items at weight 0.5 go from 5.5 to 6.5.
                        mLlPreview.setWeightSum(mLlPreview.getChildCount() + mReturnHomeTabBtn.getWeight());
                    }
                });
                addMotationDialog.showDialog(false);
            }
        });
        // Assigned after the click listeners are created. Those listeners only read mLlPreview
        // when clicked, but refreshPreview below needs it set now.
        mLlPreview = (ParentLinerlayout) mMDrawercontentView.findViewById(R.id.ll_preview);

        // Style the preview container background
        boolean isNight = BaseApplication.getAppContext().getNightModeParent();
        // The preview gets a 1dp border in both modes: white on a dark fill at night, dark on
        // white otherwise.
        int borderColor = isNight ? Color.parseColor("#FFFFFF") : Color.parseColor("#1A1A24");
        android.graphics.drawable.GradientDrawable previewBg = new android.graphics.drawable.GradientDrawable();
        previewBg.setColor(isNight ? Color.parseColor("#1C1C26") : Color.parseColor("#FFFFFF"));
        previewBg.setCornerRadius(ScreenUtils.dpToPx(16));
        previewBg.setStroke(ScreenUtils.dpToPx(1), borderColor);
        mLlPreview.setBackground(previewBg);

        // Order matters here. refreshPreview needs mLlPreview and mSb_title set and finds the
        // BottomLabel the other controls rely on, and buildDialog runs once the content view is
        // complete.
        refreshPreview(defStyle);
        buildDialog();


        init = true;
        // mBuild is only available after buildDialog, so the listener is attached here. Clearing
        // mInstance as dismissal begins drops the shared reference to this dialog.
        mBuild.addOnDismissListener(new per.goweii.anylayer.Layer.OnDismissListener() {
            @Override
            public void onPreDismiss(per.goweii.anylayer.Layer layer) {
                if (mInstance != null) {
                    mInstance = null;
                }
            }

            @Override
            public void onPostDismiss(per.goweii.anylayer.Layer layer) {

            }
        });

    }

    private SeekBar mSb_title;
    private ParentLinerlayout mLlPreview;

    public void refreshPreview(int basestyle) {
        // With nothing saved, a default row of five ids is used. Otherwise the JSON int array
        // written by the apply button is parsed.
        String last = KeyValueStore.kv.decodeString("BOTTOMVIEWv4", "");
        int[] objs;
        if (TextUtils.isEmpty(last))
            objs = new int[]{15, 26, -2, 4, 9};
        else {
            objs = GsonProvider.get().gson().fromJson(last, int[].class);
        }

        // Existing children are cleared first, so calling this again after a style or title change
        // replaces the row instead of appending to it.
        if (mLlPreview.getChildCount() > 0)
            mLlPreview.removeAllViews();
        ParentLinerlayout linearLayout = mLlPreview;

        Context context = mContext;
        for (int position : objs) {
            // basestyle picks the look for every button, and each id becomes one child in array
            // order.
            View tag = ButtonFactory.createButton(position, context, basestyle);
            if (linearLayout != null) {
                linearLayout.addDragView(tag, tag);
            } else
                linearLayout.addView(tag);
        }
        // A second pass over the built children attaches the item menus and records the
        // BottomLabel used by the weight and title logic.
        for (int i = 0; i < mLlPreview.getChildCount(); i++) {
            View childView = mLlPreview.getChildAt(i);
            BottomItem tag = (BottomItem) childView;
            int id = tag.getTagId();
            // If several children are BottomLabel, the last one found is the one kept.
            if (childView instanceof BottomLabel) {
                mReturnHomeTabBtn = (BottomLabel) childView;
                // Title mode 0 shows the homepage string. Modes 1 and 2 both show "http".
                int mode = KeyValueStore.kv.decodeInt("BOTTOMTITLEMODE", 0);
                if (mode == 0) {
                    mReturnHomeTabBtn.setText(mContext.getString(R.string.homepage));
                } else {
                    mReturnHomeTabBtn.setText("http");
                }
            }


            // Ids -2 and 26 get a menu with only the bind entry, so they cannot be deleted from
            // the preview. Position 0 in that menu means bind.
            if (id == -2 || id == 26) {
                childView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new FloatMenu(view, new String[]{mContext.getString(R.string.bind_motation)}, new FloatMenu.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                switch (position) {
                                    case 0:
                                        bindViewAction(view);
                                        break;
                                }
                            }
                        }, 2);
                    }
                });
            } else {
                // For all other items, menu position 0 deletes the item and position 1 binds it.
                childView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new FloatMenu(view, new String[]{mContext.getString(R.string.delete), mContext.getString(R.string.bind_motation)}, new FloatMenu.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                switch (position) {
                                    case 0:
                                        removePreviewChild(view);
                                        break;
                                    case 1:
                                        bindViewAction(view);
                                        break;
                                }
                            }
                        }, 2);
                    }
                });
            }
        }

        View titlesHodeView = mMDrawercontentView.findViewById(R.id.ll_title);
        // The title-mode row is hidden when the found label is a CenterNeButton and shown
        // otherwise.
        if (mReturnHomeTabBtn instanceof CenterNeButton)
            titlesHodeView.setVisibility(View.GONE);
        else
            titlesHodeView.setVisibility(View.VISIBLE);

        // This requires a BottomLabel to have been found among the items. The sum is the
        // item count plus its weight, so 5 items at weight 0.5 give 5.5.
        mLlPreview.setWeightSum(objs.length + mReturnHomeTabBtn.getWeight());
        // Converts the weight back to seek-bar tenths. The int cast truncates, so a weight of 0.75
        // shows as 7.
        mSb_title.setProgress((int) (mReturnHomeTabBtn.getWeight() * 10));
    }


    /**
     * Removes one item and lowers the weight sum by one slot. For example, 6 items at 0.8 go from
     * 6.8 to 5.8.
     */
    public void removePreviewChild(View view) {
        mLlPreview.removeView(view);
        mLlPreview.setWeightSum(mLlPreview.getChildCount() + mReturnHomeTabBtn.getWeight());
    }

    /**
     * The view must be a BottomItem. Its tag id is passed through SettleMenuConfig.remapLegacyId
     * and, together with its name, handed to BottomKeyUtil's dialog, which needs mContext to be an
     * Activity.
     */
    public void bindViewAction(View view) {
        BottomItem tag = (BottomItem) view;
        int id = tag.getTagId();
        String name = tag.getTagName();
        BottomKeyUtil.getInstance((Activity) mContext).show(SettleMenuConfig.remapLegacyId(id), name);
    }

    public interface CallBack {

    }
}
