/*
 * Loads the style-settings list for a StyleSettleActivity and wires up its click handling. run()
 * builds the items, then on the UI thread refreshes the adapter and installs an item click
 * listener. Each click looks up the item's numeric id and dispatches on it. Some ids flip a stored
 * flag. Others open a BottomMenu picker whose choice writes an index to storage, open a colour or
 * number input dialog, launch another settings screen, or post a HomeActivityEvent on EventBus.
 * The activity's items, listView and swipeActivity fields are shared state read at click time, and
 * onSetupComplete() follows every in-range click.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import app.web.DensityUtil;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import browser.ui.activities.settle.HomeSettleActivity;
import browser.ui.activities.settle.MenuSettleActivity;
import browser.ui.activities.settle.PadGestureSettleActivity;
import browser.ui.activities.settle.PadHeadIconSettleActivity;
import browser.ui.activities.settle.StyleSettleActivity;
import browser.utils.BottomKeyUtil;
import browser.utils.BottomViewUtil;

import com.jrummyapps.android.colorpicker.ColorPickerDialog;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.InputDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulecommon.DrawerDialog;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.activitys.base.BaseBackActivity;
import com.norvanex.modulemain.R;

/**
 * No item click is handled until run() has installed the listener. Running it again rebuilds the
 * items and replaces that listener.
 */
public final class StyleSettleLoader implements Runnable {
    /**
     * The settings screen whose items, listView, swipeActivity and setup callback every branch
     * below works on.
     */
    public final StyleSettleActivity activity;


    public StyleSettleLoader(final StyleSettleActivity activity) {
        this.activity = activity;

    }

    @Override
    public final void run() {
        StyleSettleActivity activity = this.activity;
        // Items are built from swipeActivity and stored on the activity first, on whichever thread
        // runs this task, so the listener installed afterwards sees a filled list.
        activity.items = StyleSettleActivity.buildStyleSettleItems(activity.swipeActivity);
        final StyleSettleActivity activity2 = this.activity;
        // Adapter and listener work goes through runOnUiThread because it touches views. If the
        // caller is already on the UI thread, the block runs at once.
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                StyleSettleActivity settleActivity = activity2;
                settleActivity.refreshAdapter(-1);
                // The listener reads the activity's items at click time, not a captured copy, so a
                // later rebuild of items is picked up without reinstalling it.
                settleActivity.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // 1. 获取页面对象
                        final StyleSettleActivity targetActivity = StyleSettleLoader.this.activity;

                        // 2. 边界检查
                        if (targetActivity.items != null && targetActivity.items.size() > position) {

                            // 3. 获取 ID 并分发
                            int id1 = targetActivity.items.get(position).getPos();
                            // The switch is keyed on the item's getPos() value, not on its list
                            // position. An id with no case falls to default and only gets the
                            // refresh after the switch.
                            switch (id1) {
                                case 446: {
                                    StyleSettleActivity page = targetActivity;
                                    // Picker pattern shared by several cases: read the stored
                                    // index (here defaulting to 0), load the labels from a
                                    // resource array, and mark the stored index checked.
                                    int currentStyleId = MmkvPrefs.getInt(0, "SEARCHSTYLEPAD");
                                    String[] arrayNames = new String[2];
                                    boolean[] selectionStates = new boolean[2];
                                    for (int i = 0; i < 2; i++) {
                                        arrayNames[i] = page.getString(StyleSettleActivity.searchModeNameRes[i]);
                                    }
                                    // The range check keeps an out-of-range stored index from
                                    // throwing. A stored 5, for example, leaves both options
                                    // unchecked.
                                    if (currentStyleId >= 0 && currentStyleId < 2) {
                                        selectionStates[currentStyleId] = true;
                                    }
                                    // The chosen index is handled by the activity's
                                    // onSearchStyleClick method reference instead of an inline
                                    // lambda.
                                    BottomMenu.show(page.swipeActivity, arrayNames, page::onSearchStyleClick).setIsCheckeds(selectionStates)
                                            .setTitle(page.getString(R.string.search_style));
                                    break;
                                }
                                case 491: {
                                    StyleSettleActivity context = targetActivity;
                                    int currentStyle = MmkvPrefs.getInt(0, "BOOKHISTORYSTYLEv2");
                                    String[] option = new String[2];
                                    boolean[] isCheckeds = new boolean[2];
                                    for (int i = 0; i < 2; i++) {
                                        option[i] = context.getString(StyleSettleActivity.bookHistoryStyleNameRes[i]);
                                    }
                                    if (currentStyle >= 0 && currentStyle < 2) {
                                        isCheckeds[currentStyle] = true;
                                    }
                                    // Picking writes the tapped index, 0 or 1, straight to
                                    // BOOKHISTORYSTYLEv2 and then refreshes the page.
                                    BottomMenu.show(context.swipeActivity, option, (text, which) -> {
                                        MmkvPrefs.putInt(which, "BOOKHISTORYSTYLEv2");
                                        context.onSetupComplete();
                                    }).setIsCheckeds(isCheckeds)
                                            .setTitle(context.getString(R.string.pad_position));
                                    break;
                                }
                                case 479: {
                                    // Hands the clicked item's name to the bottom-key helper
                                    // together with the code 11.
                                    BottomKeyUtil.getInstance(targetActivity.swipeActivity).show(11, targetActivity.items.get(position).getName());
                                    break;
                                }
                                case 25: {
                                    // Plain toggle: an unset withsys counts as true, so the first
                                    // click stores false. The refresh after the switch shows the
                                    // new state.
                                    boolean isWithsysEnabled = MmkvPrefs.getStore().decodeBool("withsys", true);
                                    MmkvPrefs.putBoolean("withsys", !isWithsysEnabled);
                                    break;
                                }
                                case 520: {
                                    StyleSettleActivity page = targetActivity;
                                    // Same two-option picker shape over TABSTYLEv2. Its labels
                                    // come from bookHistoryStyleNameRes.
                                    int currentStyleId = MmkvPrefs.getInt(0, "TABSTYLEv2");
                                    String[] options = new String[2];
                                    boolean[] checks = new boolean[2];
                                    for (int i = 0; i < 2; i++) {
                                        options[i] = page.getString(StyleSettleActivity.bookHistoryStyleNameRes[i]);
                                    }
                                    if (currentStyleId >= 0 && currentStyleId < 2) {
                                        checks[currentStyleId] = true;
                                    }
                                    BottomMenu.show(page.swipeActivity, options, (text, which) -> {
                                        // The tapped index is stored as is, so row 1 writes 1.
                                        MmkvPrefs.putInt(which, "TABSTYLEv2");
                                        page.onSetupComplete();
                                    }).setIsCheckeds(checks)
                                            .setTitle(page.getString(R.string.newpage_settle));
                                    break;
                                }

                                case 336: {
                                    StyleSettleActivity page = targetActivity;
                                    int accentColor = page.getResources().getColor(R.color.colorAccent);
                                    // With nothing stored, the picker opens on the theme's accent
                                    // colour.
                                    int savedColor = MmkvPrefs.getStore().decodeInt("PROGRESSCOLOR", accentColor);
                                    ColorPickerDialog.Builder builder = ColorPickerDialog.newBuilder();
                                    builder.setColor(savedColor);
                                    builder.setDialogTitle(R.string.editcolor);
                                    builder.setDialogType(0);
                                    builder.setShowAlphaSlider(true);
                                    // ColorPickerDialog hands this id back to its listener along
                                    // with the chosen colour.
                                    builder.setDialogId(129294);
                                    builder.setAllowPresets(false);
                                    ColorPickerDialog colorDialog = builder.create();
                                    // The chosen colour is not saved here; page.progressListener
                                    // receives the result.
                                    colorDialog.setColorPickerDialogListener(page.progressListener);
                                    colorDialog.show(page.swipeActivity.getFragmentManager(), "color-picker-dialog");
                                    break;
                                }

                                case 478: {
                                    StyleSettleActivity page = targetActivity;
                                    // Three-way picker whose unset default is 1, so on first use
                                    // the middle option is checked.
                                    int currentPosition = MmkvPrefs.getStore().decodeInt("PROGRESSPOSITIONTOPv2", 1);
                                    String[] optionWords = new String[3];
                                    boolean[] isCheckedBoolean = new boolean[3];
                                    for (int i = 0; i < 3; i++) {
                                        optionWords[i] = page.getString(StyleSettleActivity.progressPositionNameRes[i]);
                                    }
                                    if (currentPosition >= 0 && currentPosition < 3) {
                                        isCheckedBoolean[currentPosition] = true;
                                    }
                                    // The chosen index goes to the activity's
                                    // onProgressPositionClick.
                                    BottomMenu.show(page.swipeActivity, optionWords, page::onProgressPositionClick).setIsCheckeds(isCheckedBoolean)
                                            .setTitle(page.getString(R.string.progress_position));
                                    break;
                                }
                                case 55: {
                                    AppSettings prefs = AppSettings.getInstance();
                                    boolean touchHidden = AppSettings.getInstance().isTouchHideBottom();
                                    // The value written mirrors the current isTouchHideBottom():
                                    // true writes 1 and false writes 0. The same number is copied
                                    // into the singleton's touchHideState, so storage and memory
                                    // agree before the SHOWBOTTOM event goes out.
                                    int newState = touchHidden ? 1 : 0;
                                    AppPrefs.putInt(newState, "touchHideBottomv2");
                                    prefs.touchHideState = newState;
                                    EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.SHOWBOTTOM));
                                    break;
                                }
                                case 375: {
                                    StyleSettleActivity page = targetActivity;
                                    // Flips PADUSERPCPAGE, where unset counts as true, and then
                                    // asks for a restart instead of posting an event.
                                    boolean currentSetting = MmkvPrefs.getStore().decodeBool("PADUSERPCPAGE", true);
                                    boolean newValue = !currentSetting;
                                    MmkvPrefs.putBoolean("PADUSERPCPAGE", newValue);
                                    page.showRestartDialog();
                                    break;
                                }
                                case 11: {
                                    // The cached flag is set before either fullscreen path runs.
                                    PackageChecks.cached = true;
                                    // When fullscreen is off, the toggle waits for the OK button
                                    // of the tip dialog, which toggles and refreshes. When it is
                                    // already on, it toggles at once with no tip.
                                    if (!AppSettings.isFullScreenEnabled()) {
                                        ClipboardUtil.showTip(targetActivity.swipeActivity, R.string.tip, R.string.kt_full_tip, new OnDialogButtonClickListener() {

                                            @Override
                                            public final boolean onClick(BaseDialog baseDialog, View button) {
                                                StyleSettleActivity.toggleFullscreenMode();
                                                targetActivity.onSetupComplete();
                                                return false;
                                            }
                                        });
                                        break;
                                    }
                                    StyleSettleActivity.toggleFullscreenMode();
                                    break;
                                }
                                case 312: {
                                    BaseBackActivity baseBackActivity = targetActivity.swipeActivity;
                                    // A wait dialog is shown while the PADMODE switch is announced
                                    // to the rest of the app on EventBus, with an empty string as
                                    // the extra argument.
                                    WaitDialog.show(baseBackActivity, baseBackActivity.getString(R.string.loading));
                                    HomeActivityEvent event = new HomeActivityEvent(HomeActivityEvent.Type.PADMODE, "");
                                    EventBus.getDefault().post(event);
                                    Runnable simpleTask = new Runnable() {
                                        @Override
                                        public void run() {
                                            // activity here is the same StyleSettleActivity as
                                            // targetActivity.
                                            StyleSettleActivity page = activity;
                                            page.onSetupComplete();
                                            TipDialog.dismiss();
                                        }
                                    };
                                    long delay = 800L;
                                    // Posting on listView puts the refresh and the
                                    // TipDialog.dismiss() call back on the UI thread 800 ms after
                                    // the event was posted.
                                    targetActivity.listView.postDelayed(simpleTask, delay);
                                    break;
                                }
                                // Offers 3, 4 or 5 points; each label is also the value stored.
                                case 340: {
                                    StyleSettleActivity actContext = targetActivity;
                                    String[] items = new String[3];
                                    items[0] = "3";
                                    items[1] = "4";
                                    items[2] = "5";
                                    int padPointMode = AppSettings.getInstance().getPadPointMode();
                                    // The stored mode maps to a row by subtracting 3. Mode 4 gives
                                    // index 1, so 4 is checked, and a mode outside 3 to 5 checks
                                    // nothing.
                                    int currentIndex = padPointMode - 3;
                                    boolean[] isCheckeds = new boolean[3];

                                    if (currentIndex >= 0 && currentIndex < 3) {
                                        isCheckeds[currentIndex] = true;
                                    }

                                    // Tapping row 2 parses the label 5 and writes 5 both to
                                    // PADPOINTM and to padPointMode, so stored and in-memory
                                    // values stay equal.
                                    BottomMenu.show(actContext.swipeActivity, items, (text, which) -> {
                                        // The picked label is the point count itself.
                                        int points = Integer.parseInt(items[which]);
                                        MmkvPrefs.putInt(points, "PADPOINTM");
                                        AppSettings.getInstance().padPointMode = points;
                                        actContext.onSetupComplete();
                                    })
                                            .setIsCheckeds(isCheckeds)
                                            .setTitle(actContext.getString(com.norvanex.moduleuser.R.string.muti_points));
                                    break;
                                }
                                case 531: {
                                    StyleSettleActivity actContext = targetActivity;
                                    int currentHeight = MmkvPrefs.getStore().decodeInt("BOTTOM_EXTRA_HEIGHT", 0);
                                    // The input field is pre-filled with the stored
                                    // BOTTOM_EXTRA_HEIGHT, or 0 if none is stored.
                                    InputDialog.build(actContext.swipeActivity).setTitle(R.string.bottom_extra_height)
                                            .setMessage(R.string.bottom_extra_height_input_tip)
                                            .setInputText(String.valueOf(currentHeight))
                                            .setHintText(R.string.bottom_extra_height_input_hint)
                                            .setOkButton(R.string.sure, (baseDialog, v, inputStr) -> {
                                                // Only a whole number of dp is stored; other input keeps the old value.
                                                try {
                                                    // Input is trimmed before parsing, so " 12 " stores
                                                    // 12. Text such as 12.5, or an empty field, throws,
                                                    // which skips both the save and the refresh and
                                                    // returns true instead of false.
                                                    KeyValueStore.putInt(Integer.parseInt(inputStr.trim()), "BOTTOM_EXTRA_HEIGHT");
                                                    actContext.onSetupComplete();
                                                } catch (NumberFormatException e) {
                                                    return true;
                                                }
                                                return false;
                                            })
                                            .setCancelButton(R.string.cancel).show();
                                    break;
                                }
                                case 510: {
                                    StyleSettleActivity page = targetActivity;
                                    // Unset is read as -1, so no option is checked until a choice
                                    // has been stored.
                                    int currentStatus = MmkvPrefs.getInt(-1, "V8_BOTTOM_AI_CLICK_ACTIONv2");
                                    String[] items = new String[2];
                                    boolean[] checks = new boolean[2];

                                    for (int i = 0; i < 2; i++) {
                                        items[i] = page.getString(StyleSettleActivity.aiClickActionNameRes[i]);
                                    }

                                    if (currentStatus >= 0 && currentStatus < 2) {
                                        checks[currentStatus] = true;
                                    }

                                    // The selection is handled by a BottomMenuClickListener built
                                    // around the page.
                                    BottomMenu.show(page.swipeActivity, items, new BottomMenuClickListener(page)).setIsCheckeds(checks)
                                            .setTitle(page.getString(R.string.v8_bottom_ai_click_action_title));
                                    break;
                                }
                                // Launcher cases like this one only start the next settings screen
                                // from swipeActivity; nothing is stored.
                                case 522: {
                                    StyleSettleActivity actContext = targetActivity;
                                    Intent intent = new Intent(actContext.swipeActivity, PadHeadIconSettleActivity.class);
                                    actContext.startActivity(intent);
                                    break;
                                }
                                case 489: {
                                    StyleSettleActivity page = targetActivity;
                                    // Same two-option picker over padposition, defaulting to 0.
                                    int targetPos = MmkvPrefs.getStore().decodeInt("padposition", 0);
                                    String[] items = new String[2];
                                    boolean[] checked = new boolean[2];

                                    for (int i = 0; i < 2; i++) {
                                        items[i] = page.getString(StyleSettleActivity.padPositionNameRes[i]);
                                    }
                                    if (targetPos >= 0 && targetPos < 2) {
                                        checked[targetPos] = true;
                                    }
                                    // The tapped index is written to padposition before the page
                                    // refreshes.
                                    BottomMenu.show(page.swipeActivity, items, (text, which) -> {
                                        MmkvPrefs.putInt(which, "padposition");
                                        page.onSetupComplete();
                                    }).setIsCheckeds(checked)
                                            .setTitle(page.getString(R.string.pad_position));
                                    break;
                                }
                                case 511: {
                                    // Toggle whose unset default is true, followed by a SHOWBOTTOM
                                    // event so the bottom bar can react.
                                    boolean isShow = MmkvPrefs.getStore().decodeBool("V8_BOTTOM_HOME_BLUR_SHOW", true);
                                    boolean newValue = !isShow;
                                    MmkvPrefs.putBoolean("V8_BOTTOM_HOME_BLUR_SHOW", newValue);
                                    EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.SHOWBOTTOM));
                                    break;
                                }
                                case 311: {
                                    DrawerDialog drawer = BottomViewUtil.getInstance(targetActivity.swipeActivity);
                                    // The bottom sheet is shown before its cards are restyled.
                                    drawer.showSheet(false);

                                    // Card ids in theme order. Slot 7 holds ll_999, which matches
                                    // the remap of theme 999 below.
                                    int[] cards = {com.norvanex.moduleuser.R.id.ll_0, com.norvanex.moduleuser.R.id.ll_1,
                                            com.norvanex.moduleuser.R.id.ll_2, com.norvanex.moduleuser.R.id.ll_3,
                                            com.norvanex.moduleuser.R.id.ll_4, com.norvanex.moduleuser.R.id.ll_5,
                                            com.norvanex.moduleuser.R.id.ll_6, com.norvanex.moduleuser.R.id.ll_999,
                                            com.norvanex.moduleuser.R.id.ll_8};

                                    int mode = BaseApplication.getAppContext().getBottomTheme();
                                    // Theme 999 keeps its stored value, but its card sits at index
                                    // 7, so 999 becomes 7. Other values index the array directly;
                                    // for example, theme 3 selects ll_3.
                                    if (mode == 999) mode = 7;

                                    boolean isNight = BaseApplication.getAppContext().getNightModeParent();

                                    // First pass resets every card to the unselected look for the
                                    // current night mode, skipping ids the sheet's content view
                                    // does not contain.
                                    for (int cardId : cards) {
                                        View v = drawer.mMDrawercontentView.findViewById(cardId);
                                        if (v != null) {
                                            if (isNight) {
                                                GradientDrawable bg = new GradientDrawable();
                                                // The helper's return value becomes the corner
                                                // radius; the fill colour, the drawable and 16.0F
                                                // are passed to it.
                                                bg.setCornerRadius(DrawableUtils.fillAndToPx("#1F2937", bg, 16.0F));
                                                v.setBackground(bg);
                                            } else {
                                                v.setBackgroundResource(com.norvanex.moduleuser.R.drawable.bg_vertical_mode_card);
                                            }
                                        }
                                    }

                                    // Second pass highlights only the current theme's card,
                                    // overriding the reset above.
                                    View selected = (ViewGroup) drawer.mMDrawercontentView.findViewById(cards[mode]);
                                    if (selected != null) {
                                        if (isNight) {
                                            // 夜间选中样式：半透明蓝色背景 + 亮蓝色描边
                                            GradientDrawable bg = new GradientDrawable();
                                            bg.setCornerRadius(DrawableUtils.fillAndToPx("#3360A5FA", bg, 16.0F));
                                            // dp2px turns the 2 dp stroke width into pixels for
                                            // the current screen.
                                            bg.setStroke(DensityUtil.dp2px(2.0F), Color.parseColor("#60A5FA")); // 亮蓝描边
                                            selected.setBackground(bg);
                                        } else {
                                            selected.setBackgroundResource(com.norvanex.moduleuser.R.drawable.bg_vertical_mode_card_active);
                                        }
                                    }
                                    break;
                                }
                                case 308: {
                                    StyleSettleActivity context = targetActivity;
                                    Intent intent = new Intent(context.swipeActivity, HomeSettleActivity.class);
                                    context.startActivity(intent);
                                    break;
                                }
                                case 51: {
                                    StyleSettleActivity page = targetActivity;
                                    Intent intent = new Intent(page.swipeActivity, MenuSettleActivity.class);
                                    page.startActivity(intent);
                                    break;
                                }
                                case 52: {
                                    // Flips PADNEEDCOLLECT, where unset counts as true, and asks
                                    // for a restart.
                                    boolean needCollect = MmkvPrefs.getStore().decodeBool("PADNEEDCOLLECT", true);
                                    MmkvPrefs.putBoolean("PADNEEDCOLLECT", !needCollect);
                                    targetActivity.showRestartDialog();
                                    break;
                                }
                                case 507: {
                                    StyleSettleActivity context = targetActivity;
                                    // Three hide modes. The current one comes from the settings
                                    // singleton rather than being read from storage here.
                                    int currentMode = AppSettings.getInstance().getBottomHideMode();
                                    String[] items = new String[3];
                                    boolean[] currentSelectionStates = new boolean[3];
                                    for (int i = 0; i < 3; i++) {
                                        items[i] = context.getString(StyleSettleActivity.hideModeNameRes[i]);
                                    }
                                    if (currentMode >= 0 && currentMode < 3) {
                                        currentSelectionStates[currentMode] = true;
                                    }
                                    BottomMenu.show(context.swipeActivity, items, (text, which) -> {
                                        // The chosen index goes to BOTTOMHIDEMODE and to
                                        // bottomHideMode, so the singleton matches storage without
                                        // a reload.
                                        KeyValueStore.putInt(which, "BOTTOMHIDEMODE");
                                        AppSettings.getInstance().bottomHideMode = which;
                                        context.onSetupComplete();
                                    }).setIsCheckeds(currentSelectionStates)
                                            .setTitle(context.getString(StyleSettleActivity.hideModeTitleRes));
                                    break;
                                }
                                case 532: {
                                    StyleSettleActivity context = targetActivity;
                                    Intent intent = new Intent(context.swipeActivity, PadGestureSettleActivity.class);
                                    context.startActivity(intent);

                                    break;
                                }
                                case 339: {
                                    // Reads LONGCLICKVER through MmkvPrefs with default true, then
                                    // writes the negation through AppPrefs.
                                    boolean touchEnabled = MmkvPrefs.getBoolean("LONGCLICKVER", true);
                                    boolean touchDisabled = !touchEnabled;
                                    AppPrefs.putBoolean("LONGCLICKVER", touchDisabled);

                                    break;
                                }

                                case 403: {
                                    // Same read, negate and write steps for USERFLOATSHOWBOTTOM,
                                    // followed by a SHOWBOTTOM event.
                                    boolean floatShowBottom = MmkvPrefs.getBoolean("USERFLOATSHOWBOTTOM", true);
                                    AppPrefs.putBoolean("USERFLOATSHOWBOTTOM", !floatShowBottom);
                                    EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.SHOWBOTTOM));
                                    break;

                                }
                                case 469: {
                                    StyleSettleActivity page = targetActivity;
                                    // Two-option picker over THEMENIGHTv2, defaulting to 0.
                                    int currentThemeId = MmkvPrefs.getStore().decodeInt("THEMENIGHTv2", 0);
                                    String[] options = new String[2];
                                    boolean[] checkedStates = new boolean[2];

                                    for (int i = 0; i < 2; i++) {
                                        options[i] = page.getString(StyleSettleActivity.themeColorNameRes[i]);
                                    }

                                    if (currentThemeId >= 0 && currentThemeId < 2) {
                                        checkedStates[currentThemeId] = true;
                                    }

                                    BottomMenu.show(page.swipeActivity, options, (text, which) -> {
                                        MmkvPrefs.putInt(which, "THEMENIGHTv2");
                                        page.onSetupComplete();
                                    }).setIsCheckeds(checkedStates)
                                            .setTitle(page.getString(R.string.night_theme_color));
                                    break;
                                }
                                // Unknown ids change nothing here but still reach the refresh
                                // below.
                                default:
                                    break;
                            }


                            // Runs after every in-range click, including clicks that only opened a
                            // dialog. Those dialog handlers call onSetupComplete() again once a
                            // choice is made, so such a click refreshes twice.
                            StyleSettleActivity onSetupComplete = targetActivity;
                            onSetupComplete.onSetupComplete();
                        }

                    }
                });
            }

        });
    }
}
