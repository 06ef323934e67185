/*
 * Sets up the browser's main tabbed activity: a colored view sized to the status bar, the bottom
 * toolbar's spacing, app locale and theme at startup, and update checks. onCreate reads saved
 * settings from KeyValueStore, picks the window layout and sizes the status bar view. Pages are
 * then inflated into contentPlace through the overridden setContentView. Inset heights saved in
 * onAttachedToWindow and the LASTBOTTOMISSMALL flag saved in onPause are read back by a later
 * onCreate. updateBottomMargin runs on create, attach and resume, adding a user-set extra bottom
 * height to the root view's margin.
 */
package browser.ui.activities;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import browser.view.MViewPage;

import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulebase.beans.UpdateBean;
import com.norvanex.modulebase.views.GestureLayout;
import com.norvanex.modulecolorful.MainCtrolView.BottomView.BaseBottom;
import com.norvanex.modulecolorful.MainCtrolView.BottomView.BottomBarView;
import com.norvanex.modulecolorful.MainCtrolView.BottomView.V8NewBottom;
import com.norvanex.modulecolorful.MainCtrolView.BottomView.assembly.ParentNoDragNeLinerlayout;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulemain.R;
import com.norvanex.rainhome.widget.RainHomeView;

import java.util.Locale;

import okhttp3.Request;

import org.chromium.chrome.browser.ChromeTabbedActivity;

import unnamed.AppSettings;
import unnamed.AppThemeEnum;
import unnamed.GsonProvider;
import unnamed.ThemeFragmentDefault;
import app.web.DensityUtil;
import unnamed.HomeTopBarView;
import androidx.core.view.ViewCompat;
import unnamed.GeckoBridge;
import unnamed.PackageChecks;
import unnamed.DisplayCutoutHelper;
import unnamed.HomeFragment2;
import unnamed.KeyValueStore;
import unnamed.AppPrefs;
import unnamed.LocaleUtils2;
import unnamed.HomeViewContract;
import unnamed.CutoutModeHelper;
import unnamed.StatusBarInsetsListener;
import unnamed.UpdateCheckCallback;
import unnamed.CloudClient;
import unnamed.NoOpDialogButtonListener;
import unnamed.BottomThemeEnum;
import unnamed.UpdateResultCallback;
import unnamed.StatusBarUtil;
import unnamed.UpdateDialogClickListener;

public class CompatStatusBarActivity extends ChromeTabbedActivity  {

  public static final   int INITIAL_VALUE = 0;
  /**
   * Selects which status bar icon tint and bottom bar icon color applyIconTheme uses. Only values
   * 1 to 5 do anything.
   */
  public int iconMode = 0;
  public HomeViewContract bottomView;
  public HomeFragment2 pageController;
  public boolean extraFlag = false;
  /**
   * Points back at this instance. It is assigned at the start of onCreate and passed to
   * StatusBarUtil and the update dialog.
   */
  public CompatStatusBarActivity activity;
  public boolean firstResume = true;
  /**
   * Cleared by applyIconTheme once the icon colors have been applied.
   */
  public boolean pending;
  public BackgroundColorAnimation colorAnimation;
  /**
   * -2 means no color has been applied yet, so animateStatusBarColor sets the first color directly
   * instead of animating.
   */
  public int currentBgColor = -2;
  public FrameLayout contentPlace;
  public MViewPage pageView;
  public GestureLayout gestureLayout;
  /**
   * Height in px given to statusBarPlace. It stays -1 until onCreate or updateStatusBarLayout
   * finds it.
   */
  public int barHeight = -1;
  public TextView titleView;
  public TextView tipView;
  public LinearLayout bottomContainer;
  public RelativeLayout contentLayout;
  public TextView statusText;
  public RelativeLayout rootLayout;
  public View rootView;
  /**
   * The target view's original bottom margin. The extra height is always added to this value, so
   * repeated calls never stack the extra.
   */
  public int baseBottomMargin;
  /**
   * Taken from the saved mStatusBarHeight on edge-to-edge API 35+ screens, otherwise measured. -1
   * means unknown.
   */
  public int statusBarHeight = -1;
  public  long startTime = -1;
  public boolean restarting;
  public boolean active = false;


    /**
     * Animates statusBarPlace's background from startColor to targetColor. The fields are reused
     * between runs, so the same instance can be restarted with new colors.
     */
    public final class BackgroundColorAnimation extends Animation {
        public int targetColor;
        public int startColor;

        public BackgroundColorAnimation(int targetColor, int startColor) {
            this.targetColor = targetColor;
            this.startColor = startColor;
        }

        // Interpolates each ARGB channel from startColor towards targetColor.
        @Override
        public final void applyTransformation(float interpolatedTime, Transformation transformation) {
            // Each channel moves linearly. For example, with start red 0, target red 255 and
            // interpolatedTime 0.5, red = 0 + (int)(255 * 0.5) = 127. The same math applies to
            // alpha, green and blue.
            int alpha = (startColor >> 24 & 255) + (int)((float)((targetColor >> 24 & 255) - (startColor >> 24 & 255)) * interpolatedTime);
            int red = (startColor >> 16 & 255) + (int)((float)((targetColor >> 16 & 255) - (startColor >> 16 & 255)) * interpolatedTime);
            int green = (startColor >> 8 & 255) + (int)((float)((targetColor >> 8 & 255) - (startColor >> 8 & 255)) * interpolatedTime);
            int blue = (startColor & 255) + (int)((float)((targetColor & 255) - (startColor & 255)) * interpolatedTime);
            // Shifts the four channels back into one ARGB int.
            CompatStatusBarActivity.this.statusBarPlace.setBackgroundColor(blue | (alpha << 24 | red << 16 | green << 8));
        }
    }


    public CompatStatusBarActivity() {
    }




    /**
     * View sized to the status bar whose background shows the page color. It is found in onCreate
     * only when statusBarHeight is known.
     */
    public View statusBarPlace;


    public final boolean isNewBottomView() {
        // True only when the current bottom view is a V8NewBottom. A null bottomView fails the
        // instanceof test on its own.
        return bottomView != null && bottomView instanceof  V8NewBottom;
    }

    public final void animateStatusBarColor(int targetColor) {
        try {
            // A hidden view is neither animated nor recorded, so currentBgColor keeps its old
            // value.
            if (statusBarPlace.getVisibility() == View.GONE) {
                return;
            }
            // Stops any running fade before the equality check. A repeated request for the same
            // color therefore leaves the bar on its last drawn frame.
            statusBarPlace.clearAnimation();
            if (currentBgColor == targetColor) {
                return;
            }
            if (currentBgColor ==  -2) {
                statusBarPlace.setBackgroundColor(targetColor);
            } else {
                // Reuses one animation object and only resets its endpoints. The fade always
                // starts from the last requested color, even if the previous fade had not
                // finished.
                if (colorAnimation == null) {
                    colorAnimation = new BackgroundColorAnimation(targetColor, currentBgColor);
                } else {
                    colorAnimation.targetColor = targetColor;
                    colorAnimation.startColor = currentBgColor;
                }
                colorAnimation.setDuration(300);
                statusBarPlace.startAnimation(colorAnimation);
            }
            // Recorded as soon as the fade starts, so the next call starts from this target.
            currentBgColor = targetColor;
        } catch (Exception ignored) {

        }

    }

    /**
     * Shows a cancelable message dialog with the update's info text and vertical buttons. It uses
     * the activity's self reference as the context, and the OK button hands updateBean to
     * UpdateDialogClickListener.
     */
    public static void showUpdateDialog(CompatStatusBarActivity activity, UpdateBean updateBean){
        MessageDialog.show(activity.activity,activity.activity.getResources().getString(R.string.tip), updateBean.getInfo(), activity.getString(R.string.updateno), activity.getString(R.string.cancel))
                .setOnOkButtonClickListener(new UpdateDialogClickListener(updateBean))
                .setOnCancelButtonClickListener(new NoOpDialogButtonListener())
                .setCancelable(true)
                .setButtonOrientation(LinearLayout.VERTICAL);
    }

    /**
     * True when the bottom theme is NEWMIMICRY or SMALL. It is also true when the bottom view is a
     * BottomBarView whose container is a ParentNoDragNeLinerlayout. Every other case returns
     * false.
     */
    public static boolean isNoDragBottom(HomeViewContract bottomView){
        if ((BaseApplication.getAppContext().getBottomTheme() == BottomThemeEnum.NEWMIMICRY.getState() ||BaseApplication.getAppContext().getBottomTheme() == BottomThemeEnum.SMALL.getState()) )
            return true;
        if (bottomView instanceof BottomBarView){
            LinearLayout bottomLayout = ((BottomBarView)bottomView).container;
            if ((bottomLayout!=null&&bottomLayout instanceof ParentNoDragNeLinerlayout)){
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        try{
            // Reads stable insets from the decor view and saves the positive ones under
            // mBottomHeight and mStatusBarHeight, which onCreate reads on later launches. Any
            // exception here is only logged, and the bottom margin update below still runs.
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            WindowInsets rootWindowInsets = decorView.getRootWindowInsets();
            if (rootWindowInsets != null) {
                int stableBottom = rootWindowInsets.getStableInsetBottom();
                if (stableBottom>0){
                    KeyValueStore.putInt(stableBottom,"mBottomHeight");
                    StatusBarUtil.navBarState = 0;

                }
            }
            int stableTop = rootWindowInsets.getStableInsetTop();
            if (stableTop > 0) {
                KeyValueStore.putInt(stableTop, "mStatusBarHeight");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        updateBottomMargin();
    }

  @Override
  public void onCreate(Bundle savedInstanceState) {
        // Must be set before super.onCreate, because code reached from it may use the self
        // reference.
        this.activity = this;
        // Migrates stored preferences before any KeyValueStore key is read below.
        AppPrefs.migrateLegacyPrefs(this);
        super.onCreate(savedInstanceState);
        try {
            // LANGUAGEv2 is a 1-based index into SUPPORTED_LOCALES, and 0 keeps the system locale.
            // For example, 2 selects SUPPORTED_LOCALES[1]. An out-of-range value throws and is
            // only logged.
            int locateIndex = KeyValueStore.kv.decodeInt("LANGUAGEv2", 0);
            if (locateIndex != 0) {
                LocaleUtils2.setAppLocale(this, LocaleUtils2.SUPPORTED_LOCALES[locateIndex - 1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
      startTime = System.currentTimeMillis();
      // A THEMENIGHTv2 value of 0 gives the night background the nightgray color. Any other value
      // gives it black.
      boolean theme = KeyValueStore.kv.decodeInt("THEMENIGHTv2", 0) == 0;
      GsonProvider.getInstance().config.nightBackground = theme ? getResources().getColor(R.color.nightgray) : Color.BLACK;

      int intact = KeyValueStore.kv.decodeInt("RESIDEMENU", 0);
      PackageChecks.isVideoPlayChannel(com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext());
      // The default theme, used only when themev2 was never saved, is FLAT for the PlayKt and Rain
      // channels and NEWMIMICRY for every other channel.
      int themev2 = !PackageChecks.isPlayKtChannel(com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext()) && !PackageChecks.isRainChannel(com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext()) ?
                      KeyValueStore.kv.decodeInt("themev2", AppThemeEnum.NEWMIMICRY.getState())
                      : KeyValueStore.kv.decodeInt("themev2", AppThemeEnum.FLAT.getState());
      BaseApplication.getAppContext().setAppTheme(themev2,false);
        // RESIDEMENU 0 picks the normal layout. Any other value picks the right-side variant.
        int widowLayout = intact == 0 ? R.layout.activity_compat_status_bar_normal : R.layout.activity_compat_status_bar_right_normal;
      // Calls the superclass directly, because this class's setContentView adds into contentPlace,
      // which is not found until after this layout exists.
      super.setContentView(widowLayout);
        int preBottomHeight = 0;
        StatusBarUtil.isNightMode = KeyValueStore.kv.decodeBool("LASTBOTTOMISSMALL", false);
        // On API 35+ edge-to-edge screens with the saved flag set, the saved bottom inset is
        // applied right away. This gives the bar a height before real insets arrive.
        if (StatusBarUtil.isNightMode && DisplayCutoutHelper.isEdgeToEdge(this)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM){
                int savedBottomHeight = KeyValueStore.kv.decodeInt("mBottomHeight",-1);
                if (savedBottomHeight != -1){
                    DisplayCutoutHelper.bottomInset = savedBottomHeight;
                    StatusBarUtil.setNavigationBarColor2(activity, 0);
                    preBottomHeight = DisplayCutoutHelper.bottomInset;
                    final int finalDefaultBottom = preBottomHeight;
                    // Re-applies the bottom bar padding once the real inset is known.
                    BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updateBottomMargin();
                            // After five seconds, the bottom view's padding and height are
                            // reapplied only if bottomInset no longer matches the value saved at
                            // startup. Top bar views are skipped.
                            if(finalDefaultBottom !=  DisplayCutoutHelper.bottomInset){
                                try {
                                    if (!(bottomView instanceof HomeTopBarView)){
                                        View v = bottomView.getView();
                                        RelativeLayout.LayoutParams vlp = (RelativeLayout.LayoutParams) v.getLayoutParams();
                                        v.setPadding(0,0,0,DisplayCutoutHelper.bottomInset);
                                        applyBottomHeight(vlp,DisplayCutoutHelper.bottomInset);
                                        StatusBarUtil.setNavigationBarColor2(activity, 0);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, 5000);
                }
            }
        }
        StatusBarUtil.setTransparentStatusBar(this);
        this.contentPlace = findViewById(R.id.frame_layout_content_place);
        statusBarHeight = KeyValueStore.kv.decodeInt("mStatusBarHeight", -1);
        // Outside edge-to-edge API 35+, the height is measured now. Inside it, the saved value is
        // kept and contentPlace listens for window insets through StatusBarInsetsListener.
        if (!(DisplayCutoutHelper.isEdgeToEdge(this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM)){
            statusBarHeight =    StatusBarUtil.getStatusBarHeight(activity);
        }else{
            ViewCompat.setOnApplyWindowInsetsListener(this.contentPlace, new StatusBarInsetsListener(this));
        }
        updateBottomMargin();
        try {
            // With no known height, statusBarPlace is not looked up or sized here.
            if (statusBarHeight != -1) {
                this.statusBarPlace = findViewById(R.id.view_status_bar_place);
                StatusBarUtil.statusBarHeight = statusBarHeight;
                this.barHeight = statusBarHeight;
                ViewGroup.LayoutParams layoutParams = statusBarPlace.getLayoutParams();
                layoutParams.height = this.barHeight;
                statusBarPlace.setLayoutParams(layoutParams);
            }
        }catch (Exception ignored){

        }
        KeyValueStore.kv.decodeBool("THEMEONCE",true);
    }


    /**
     * Sets the bottom bar's height to its base height converted to px plus the given inset, and
     * passes the same total to the rain home view. For example, if dp2px(BaseBottom.HEIGHT) gives
     * 150 and the inset is 48, the height is 198. V8 bottoms are left as they are.
     */
    public final void applyBottomHeight(RelativeLayout.LayoutParams vlp,int height){
        if (BaseBottom.isV8Bottom()){
            return;
        }
        int h = DensityUtil.dp2px(BaseBottom.HEIGHT)+ height;
        vlp.height = h;
       setRainPaddingBottom(h);
    }

  public final void setRainPaddingBottom(int padding) {
      try {
          // The static field is written first even when no view can be updated. The live view
          // changes only when pageController is a ThemeFragmentDefault with a non-null
          // rainHomeView.
          ThemeFragmentDefault.rainPaddingBottom = padding;
          if (pageController != null && pageController instanceof ThemeFragmentDefault) {
              RainHomeView w =  ((ThemeFragmentDefault) pageController).rainHomeView;
              if (w != null){
                  w.setPaddingBottom(padding);
              }
          }
      } catch (Exception e) {
          e.printStackTrace();

      }
  }
    public final void setRainPaddingTop(int padding) {
        try {
            // Works like setRainPaddingBottom, but for the top padding.
            ThemeFragmentDefault.rainPaddingTop = padding;
            if (pageController != null && pageController instanceof ThemeFragmentDefault) {
                RainHomeView w =  ((ThemeFragmentDefault) pageController).rainHomeView;
                if (w != null) {
                    w.setPaddingTop(padding);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        if (firstResume || restarting) {
            firstResume = false;
        }
        super.onResume();
        updateBottomMargin();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the flag that onCreate reads back under LASTBOTTOMISSMALL on the next launch.
        KeyValueStore.putBoolean("LASTBOTTOMISSMALL", StatusBarUtil.isNightMode);
    }

    @Override
    public void onDestroy() {
        GsonProvider.getInstance();
        super.onDestroy();
    }

    /**
     * Builds the update URL for the installed channel and sends it with OkHttp's enqueue, so the
     * reply arrives on a background callback. The flag is passed to UpdateResultCallback with this
     * activity.
     */
    public final void checkForUpdate(int updateType,boolean flag){
      CloudClient apiClient = CloudClient.getInstance();
      UpdateResultCallback callback = new UpdateResultCallback(this, flag);
      // The update endpoint depends on the installed distribution channel.
      StringBuilder url = new StringBuilder();
      // Channels are tested in order and the first match wins, so a beta build uses the beta path
      // even if a later check would also match. For example, the default path with updateType 2
      // ends in /Init/updatev3?type=2 after the prefix that GeckoBridge adds.
      if (PackageChecks.isBetaChannel(com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext())) {
          url.append(GeckoBridge.appendWithPrefix(new StringBuilder(), "/Init/updatebeta?type="));
      } else if (PackageChecks.isRainChannel(com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext())) {
          url.append(GeckoBridge.appendWithPrefix(new StringBuilder(), "/Init/updaterainseev3?type="));
      } else if (PackageChecks.isPlayChannel(com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext())) {
          url.append(GeckoBridge.appendWithPrefix(new StringBuilder(), "/Init/updateplayv3?type="));
      } else if (PackageChecks.isGoogleChannel()) {
          url.append(GeckoBridge.appendWithPrefix(new StringBuilder(), "/Init/updateKitoGoogle?type="));
      } else if (PackageChecks.isPlayKtChannel(com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext())) {
          url.append(GeckoBridge.appendWithPrefix(new StringBuilder(), "/Init/updateplaykt?type="));
      } else if (PackageChecks.isVideoPlayChannel(com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext())) {
          url.append(GeckoBridge.appendWithPrefix(new StringBuilder(), "/Init/updateVideoPlay?type="));
      } else {
          url.append(GeckoBridge.appendWithPrefix(new StringBuilder(), "/Init/updatev3?type="));
      }
      url.append(updateType);
      Request request = new Request.Builder().url(url.toString()).build();
      apiClient.httpClient.newCall(request).enqueue(new UpdateCheckCallback(callback));

    }

    public final void updateStatusBarLayout() {
        // Stays 0 when the bottom view is hidden or missing. Any exception, including a null
        // bottomView, is only logged.
        int layoutTopMargin = 0;
        try {
            if (bottomView.getView().getVisibility() == View.VISIBLE){
                layoutTopMargin = bottomView.getTopHeight();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // In full screen, the status bar view is hidden, content starts at the toolbar's top
        // height, and on Android P and later the window may draw into short-edge display cutouts.
        if (AppSettings.getInstance().isFullScreenEnabled()) {
            statusBarPlace.setVisibility(View.GONE);
            RelativeLayout.LayoutParams contentLayoutParams =  (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            contentLayoutParams.topMargin = layoutTopMargin;
            contentLayout.setLayoutParams(contentLayoutParams);

            try {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    final WindowManager.LayoutParams atr = getWindow().getAttributes();
                    CutoutModeHelper.setShortEdgesCutoutMode(atr);
                    getWindow().setAttributes(atr);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if(this.barHeight  == -1){
                this.barHeight = StatusBarUtil.getStatusBarHeight(activity);
            }
            // -1 from getTopHeight leaves both layouts unchanged.
            if (layoutTopMargin != -1) {
                ViewGroup.LayoutParams layoutParams = statusBarPlace.getLayoutParams();
                layoutParams.height = this.barHeight;
                statusBarPlace.setLayoutParams(layoutParams);
                RelativeLayout.LayoutParams contentLayoutParams =  (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
                // A top height of 0 makes content start right below the status bar. For example,
                // with barHeight 72 the margin is 72, and with a top height of 120 it is 120.
                contentLayoutParams.topMargin =  layoutTopMargin == 0 ? this.barHeight : layoutTopMargin;
                contentLayout.setLayoutParams(contentLayoutParams);
            }
        }
    }

  public final void applyIconTheme(HomeViewContract bottomView) {
    // Modes 1 and 4 use dark status bar icons and modes 2, 3 and 5 use light ones. Modes 1 and 2
    // make the bar icons black, and 3 to 5 make them light. Modes 3 and 5 run the same calls. Any
    // other value changes nothing but still clears pending.
    switch (iconMode) {
      case 1:
        StatusBarUtil.setStatusBarDarkIcons(activity, true);
        bottomView.iconChangetoBlack();
        break;
      case 2:
        StatusBarUtil.setStatusBarDarkIcons(activity, false);
        bottomView.iconChangetoBlack();
        break;
      case 3:
        StatusBarUtil.setStatusBarDarkIcons(activity, false);
        bottomView.iconChangetoLight();
        break;
      case 4:
        StatusBarUtil.setStatusBarDarkIcons(activity, true);
        bottomView.iconChangetoLight();
        break;
      case 5:
        StatusBarUtil.setStatusBarDarkIcons(activity, false);
        bottomView.iconChangetoLight();
        break;
    }
    pending = false;
  }

  @Override
  public final void setContentView(int layoutResID) {
    LayoutInflater mInflater = LayoutInflater.from(this);
    // Inflating with a null parent means the layout root's own layout_ attributes are not applied.
    // Views are appended, so earlier children stay in contentPlace. contentPlace must already be
    // set by onCreate.
    View view = mInflater.inflate(layoutResID, null);
    contentPlace.addView(view);
  }

  @Override
  public final void attachBaseContext(Context base) {
      // Applies the saved locale before resources load, using the same LANGUAGEv2 index as
      // onCreate. It also sets the process default LocaleList. On index 0 or any exception, the
      // unchanged base context is attached.
      try {
          AppPrefs.migrateLegacyPrefs(this);
          int locateIndex = KeyValueStore.kv.decodeInt("LANGUAGEv2", 0);
          if (locateIndex != 0) {
              Locale locale = LocaleUtils2.SUPPORTED_LOCALES[locateIndex-1];
              Configuration configuration = base.getResources().getConfiguration();
              configuration.setLocale(locale);
              LocaleList localeList = new LocaleList(locale);
              LocaleList.setDefault(localeList);
              configuration.setLocales(localeList);
              super.attachBaseContext(base.createConfigurationContext(configuration));
              return;
          }
      }catch (Exception e){
          e.printStackTrace();
      }
    super.attachBaseContext(base);
  }

    public final void updateBottomMargin() {
        try {
            // Picks the first available view from rootLayout, then the activityRoot view inside
            // contentPlace, then contentPlace's only child. Without one of these, nothing changes.
            View targetView = rootLayout;
            if (targetView == null && contentPlace != null) {
                targetView = contentPlace.findViewById(R.id.activityRoot);
            }
            if (targetView == null && contentPlace != null && contentPlace.getChildCount() == 1) {
                targetView = contentPlace.getChildAt(0);
            }
            if (targetView == null) {
                return;
            }

            ViewGroup.LayoutParams params = targetView.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                // The original margin is captured only when the target view changes. Later calls
                // then compute from the original and do not add the extra height again.
                if (rootView != targetView) {
                    rootView = targetView;
                    ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
                    baseBottomMargin = marginParams.bottomMargin;
                }

                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
                int extraPx = 0;
                try {
                    int extraDp = KeyValueStore.kv.decodeInt("BOTTOM_EXTRA_HEIGHT", 0);
                    if (extraDp > 0) {
                        extraPx = DensityUtil.dp2px(extraDp);
                    }
                } catch (Exception ignored) {
                }
                // BOTTOM_EXTRA_HEIGHT is in dp. For example, with a base margin of 0 and 10 dp
                // that dp2px turns into 30 px, the margin becomes 30. Layout params are reapplied
                // only when the value changed.
                int newBottomMargin = baseBottomMargin + extraPx;
                if (marginParams.bottomMargin != newBottomMargin) {
                    marginParams.bottomMargin = newBottomMargin;
                    targetView.setLayoutParams(marginParams);
                }
                updateParentBackground();
            }
        } catch (Exception ignored) {
        }
    }

    public final void updateParentBackground() {
        int extraPx = 0;
        try {
            int extraDp = KeyValueStore.kv.decodeInt("BOTTOM_EXTRA_HEIGHT", 0);
            if (extraDp > 0) {
                extraPx = DensityUtil.dp2px(extraDp);
            }
        } catch (Exception ignored) {
        }
        // Only with a positive extra height, the gap it leaves under the root view is filled by
        // painting the parent. The color is the default theme color in night mode and white
        // otherwise.
        if (extraPx > 0) {
            View curView = rootLayout != null ? rootLayout : rootView;
            if (curView != null && curView.getParent() instanceof View) {
                View parent = (View) curView.getParent();
                int color;
                if (BaseApplication.getAppContext().isNightMode()) {
                    color = AppSettings.getInstance().getDefaultTheme();
                } else {
                    color = getResources().getColor(R.color.white);
                }
                parent.setBackgroundColor(color);
            }
        }
    }
}
