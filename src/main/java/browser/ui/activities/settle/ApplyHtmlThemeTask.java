/*
 * Applies the HTML and CSS homepage theme chosen as item 5 of the theme strip, off the UI thread.
 * It refreshes the homepage and its CSS through HtmlCssUtil, sets the home, bottom and app themes,
 * and posts grid and reload events. It then asks the activity, reached through the
 * HomeThemeSelectListener that created it, to finish setup.
 */
package browser.ui.activities.settle;

import browser.utils.HtmlCssUtil;

import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.events.UpdateGridFirstEvent;
import com.norvanex.modulefunc.activitys.BaseApplication;

import unnamed.AppThemeEnum;
import unnamed.BottomThemeEnum;
import unnamed.EventDispatcher;
import unnamed.HomeThemeEnum;

public final class ApplyHtmlThemeTask implements Runnable {
        public final HomeThemeSelectListener owner;
        public ApplyHtmlThemeTask(final HomeThemeSelectListener owner) { this.owner = owner; }

        @Override
        public void run() {
            HomeSettleActivity activity = owner.activity;
            HtmlCssUtil.refreshHomepage(null, activity.swipeActivity);
            HtmlCssUtil.updateHomepageCss(null);
            BaseApplication.getAppContext().setHomeTheme(HomeThemeEnum.QUARK.getState(), true);
            // A custom bottom bar is left as it is; any other bottom theme is reset to OLD.
            if (BaseApplication.getAppContext().getBottomTheme() != BottomThemeEnum.CUSTOM.getState()) {
                BaseApplication.getAppContext().setBottomTheme(BottomThemeEnum.OLD.getState(), true);
            }
            UpdateGridFirstEvent updateGridFirstEvent = new UpdateGridFirstEvent();
            EventDispatcher.getDefault().post(updateGridFirstEvent);
            HomeActivityEvent bevent = new HomeActivityEvent(HomeActivityEvent.Type.RELOAOTTOM);
            EventDispatcher.getDefault().post(bevent);
            BaseApplication.getAppContext().setAppTheme(AppThemeEnum.FLAT.getState(), true);
            HomeActivityEvent ievent = new HomeActivityEvent(HomeActivityEvent.Type.CHANGERESIDEMENU);
            EventDispatcher.getDefault().post(ievent);
            HomeActivityEvent revent = new HomeActivityEvent(HomeActivityEvent.Type.RELOADHOME);
            EventDispatcher.getDefault().post(revent);
            // Called only after every setter and event above, so it runs once the new themes are
            // stored.
            activity.onSetupComplete();
        }
    }
