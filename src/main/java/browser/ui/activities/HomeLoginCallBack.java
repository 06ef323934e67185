package browser.ui.activities;

import browser.utils.LoginScreenUtil;
import browser.utils.ResideOldUtil;
import browser.utils.ResideUtil;
import browser.utils.ResideUtilImpl;

/**
 * The main screen's answer to the login dialog: after a login the drawer shows the account, and
 * pages the dialog links to (password reset) open in a new tab.
 */
public class HomeLoginCallBack implements LoginScreenUtil.CallBack {
    private final MuctiFuncBaseActivity activity;

    public HomeLoginCallBack(MuctiFuncBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onLoginSuccess(String cookie) {
        ResideUtilImpl drawer = ResideUtil.getInstance();
        if (drawer instanceof ResideOldUtil) {
            ((ResideOldUtil) drawer).refreshAvatar();
        }
    }

    @Override
    public void openUrl(String url) {
        activity.openUrlInTab(url, true);
    }
}
