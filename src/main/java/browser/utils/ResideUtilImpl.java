package browser.utils;

import android.view.View;

/**
 * The side drawer of the home screen: ResideOldUtil (and its pad form) over the FlowingDrawer
 * layout, ResideSimpleUtil as a bottom sheet. ResideUtil hands out the one in use.
 */
public interface ResideUtilImpl {

    void init();

    void show();

    void dismiss();

    boolean isShowing();

    void setHandActive(boolean active);

    View getMenuView();

    void setCallBack(CallBack callBack);

    CallBack getCallBack();

    void notifyDrawerClosed();

    void autoFillInputs();

    void switchToLightTheme();

    void switchToDarkTheme();

    /** Only the FlowingDrawer form has a drawer layout to look up. */
    default void initDrawer() {
    }

    default void recreateContentView() {
    }

    default void onOpenEvent() {
    }

    default void onHide() {
    }

    /**
     * Menu actions of the drawer; ResideUtil carries them out. The drawer state events are
     * optional.
     */
    interface CallBack {
        void openPanel();

        void changeCore();

        void printPage();

        void viewSource();

        void openSettings();

        void sendFirstMessage();

        void openScreenCapture();

        void sendSecondMessage();

        void showAutoMenu();

        void readAloud();

        void showSavedInputs();

        /** The current site's own user agent (menu function 48). */
        void setSiteUserAgent();

        void stopAutoScroll();

        void startAutoScroll(int speed);

        default void onDrawerShowing() {
        }

        default void onDrawerHiding() {
        }

        default void onDrawerClosed() {
        }
    }
}
