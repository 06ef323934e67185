/*
 * Shows the side menu content as a dialog layer anchored to the iv_fun view. initViews sets the
 * drawer's touch mode to 0, inflates the pad layout and builds the layer. show repaints the menu
 * background for day or night mode, opens the layer and finishes any action mode on the
 * HomeActivity.
 */
package browser.utils;

import android.animation.Animator;
import android.view.LayoutInflater;
import android.view.View;

import browser.ui.activities.HomeActivity;

import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulemain.R;
import com.norvanex.moduleuser.ui.view.flowingdrawer.FlowingDrawer;

import unnamed.AnchorDialog;
import unnamed.AnimatorFactory;

public class ResideOldPadUtil  extends ResideOldUtil implements ResideUtilImpl {

    /**
     * Stays null when the layout has no iv_fun view, and show, dismiss and isShowing each check
     * for that.
     */
    public per.goweii.anylayer.dialog.DialogLayer mBuild;
    private final HomeActivity mContext;
    public ResideOldPadUtil(HomeActivity baseActivity, ResideUtil.CallBack callBack) {
        super(baseActivity,callBack);
        this.mContext = baseActivity;
    }

    @Override
    public final void initViews() {
        FlowingDrawer mDrawer = (FlowingDrawer) mContext.findViewById(R.id.drawerlayout);
        if(mDrawer!=null) {
            mDrawer.setTouchMode(0);
        }
        // Inflated without a parent because the dialog layer hosts it, not the activity layout.
        mMDrawercontentView = LayoutInflater.from(mContext).inflate(R.layout.reside_cantain_pad_normal, null);
        View v = mContext.findViewById(R.id.iv_fun);
        if(v != null){
            AnchorDialog dialog = new AnchorDialog(v);
            per.goweii.anylayer.Layer.AnimatorCreator animatorCreator = new per.goweii.anylayer.Layer.AnimatorCreator() {
                @Override
                public Animator createInAnimator(View target) {
                    return anim.AnimUtil.createInAnimator(target);
                }

                @Override
                public Animator createOutAnimator(View target) {
                    return anim.AnimUtil.createOutAnimator(target);
                }
            };
            dialog.setContentAnimator(animatorCreator);
            // A colour int of 0 is fully transparent, so no backdrop colour is drawn behind the
            // menu.
            dialog.setBackgroundColorInt(0);
            mBuild = dialog;
            dialog.setContentView(mMDrawercontentView);
            dialog.setAvoidStatusBar(true);
            dialog.setCancelableOnClickKeyBack(true);
            dialog.setCancelableOnTouchOutside(true);
            per.goweii.anylayer.Layer.OnShowListener visibleListener = new per.goweii.anylayer.Layer.OnShowListener() {
                @Override
                public void onPreShow(per.goweii.anylayer.Layer layer) {
                    // Reloads the menu content before every show, not only the first one.
                    loadDrawerContent(true);
                }

                @Override
                public void onPostShow(per.goweii.anylayer.Layer layer) {

                }
            };
            dialog.addOnShowListener(visibleListener);
            mBuild.addOnDismissListener(new per.goweii.anylayer.Layer.OnDismissListener() {
                @Override
                public void onPreDismiss(per.goweii.anylayer.Layer layer) {

                }

                @Override
                public void onPostDismiss(per.goweii.anylayer.Layer layer) {

                }
            });
        }
        // The base setup runs last, after the content view and layer are in place.
        super.initViews();
    }

    @Override
    public final void updateMenuBackground() {
        // Night mode picks the night drawable, otherwise the white one. show repeats this choice,
        // so a mode change takes effect on the next open.
        mMDrawercontentView.findViewById(R.id.ll_root)
                .setBackgroundResource(BaseApplication.getAppContext().isNightMode() ?
                        com.norvanex.modulecommon.R.drawable.ignore_night : com.norvanex.modulecommon.R.drawable.ignore_white_all_not_trans);

    }




    /**
     * Both drawer hooks are empty overrides, so calling initDrawer or init on this object does
     * nothing.
     */
    @Override
    public final void initDrawer() {

    }

    @Override
    public final void init() {

    }

    @Override
    public final void show() {
        try {
            if (mContext!=null){
                mContext.getClass();
            }
        }catch (Exception ignored){
        }
        // Calling super.init directly bypasses the empty override, and this happens only when no
        // layer was built.
        if (mBuild==null){
            super.init();
        }
        mMDrawercontentView.findViewById(R.id.ll_root)
                .setBackgroundResource(BaseApplication.getAppContext().isNightMode() ?
                        com.norvanex.modulecommon.R.drawable.ignore_night : com.norvanex.modulecommon.R.drawable.ignore_white_all_not_trans);
        if (mBuild!=null){
            mBuild.show();
        }
        // Finishes the activity's action mode, if one is active, whenever the menu opens.
        if (mContext.actionMode!=null){
            mContext.actionMode.finish();
        }
        super.show();

    }


    @Override
    public final void dismiss() {
        if (mBuild!=null){
            // Calls dismiss with true, and does nothing when the layer was never built.
            mBuild.dismiss(true);
        }
    }

    @Override
    public final boolean isShowing() {
        // False whenever no layer was built.
        return mBuild != null && mBuild.isShown();
    }

}
