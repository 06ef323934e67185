/*
 * Shows a 3x3 gesture menu: showBall opens it centred on the touch, and moveBall drags a small
 * ball from the menu's centre by the finger's offset. selectAndDismiss then runs the action of the
 * grid cell under the ball when the finger lifts. Actions are not run here; each is posted as a
 * HomeActivityEvent code on the default EventBus. moveBall needs the touchPoints recorded by
 * showBall, so showBall must come first in each gesture. On every dismissal the menu view is
 * detached and a new dialog is built around it for the next gesture.
 */
package browser.view;

import android.animation.Animator;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import browser.ui.activities.HomeActivity;

import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulemain.R;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;

import app.web.DensityUtil;

import anim.AnimUtil;

import per.goweii.anylayer.dialog.DialogLayer;

import per.goweii.anylayer.AnyLayer;


public class FloatingBallMenu implements View.OnClickListener {
    private final HomeActivity activity;
    public DialogLayer dialog;
    private View menuView;
    private View rootView;

    private View ballView;
    /**
     * Position of the last pointer when the menu opened; the menu is centred on it.
     */
    private int downX, downY;
    /**
     * Start position [x, y] of each pointer index; moveBall measures drag offsets from these.
     */
    private int[][]   touchPoints;

    /**
     * Shared instance from getInstance; clearInstance resets it.
     */
    static FloatingBallMenu instance;

    private ShapeDrawable ballBackground;


    /**
     * Each grid button posts one fixed code string with type DIFINEDFUC; the -1 cell and unknown
     * ids post nothing.
     */
    private void onButtonClicked(int id) {
        if (id == R.id.tibt_bookmark) { //书签
            EventBus
                    .getDefault()
                    .post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "2"));

        } else if (id == R.id.tibt_home) {//主页
            EventBus
                    .getDefault()
                    .post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "9"));

        } else if (id == R.id.tibt_menu) {//菜单
            EventBus
                    .getDefault()
                    .post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "13"));

        } else if (id == R.id.tibt_goforward) {//前进
            EventBus
                    .getDefault()
                    .post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "14"));

        } else if (id == R.id.tibt_goback) {//后退
            EventBus
                    .getDefault()
                    .post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "15"));

        } else if (id == R.id.tibt_nextpage) { //下一页-页面滚动
            EventBus
                    .getDefault()
                    .post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "17"));

        } else if (id == R.id.tibt_search) { //搜索
            EventBus
                    .getDefault()
                    .post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "25"));


        } else if (id == R.id.tibt_lastpage) {//上一页-页面滚动
            EventBus
                    .getDefault()
                    .post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "16"));
        }

    }

    /**
     * Buttons of the 3x3 menu by row, then column; -1 is the centre cell where the ball starts,
     * which has no action.
     */
    final int[][] buttonGrid = {
            // 每个是 界面按钮ID
            {R.id.tibt_bookmark, R.id.tibt_home, R.id.tibt_menu},
            {R.id.tibt_goforward, -1, R.id.tibt_goback},
            {R.id.tibt_nextpage, R.id.tibt_search, R.id.tibt_lastpage}
    };

    public static synchronized FloatingBallMenu getInstance(HomeActivity activity) {
        if (instance == null) {
            instance = new FloatingBallMenu(activity);
        }
        return instance;
    }


    /**
     * The first argument is the vertical position and picks the row, the second picks the column,
     * each by dividing the menu into thirds. For a 300x300 menu and a point at y 150, x 250 the
     * cell is row 1, column 2, tibt_goback. A zero size or a value at or past the full size throws
     * inside the try and yields -1.
     */
    private int locateButton(int mainX, int mainY) {
        try {

            int height = menuView.getHeight();
            int width = menuView.getWidth();

            int blockSizeHeight = height / 3;
            int blockSizeWidth = width / 3;
            int row = mainX / blockSizeHeight;
            int col = mainY / blockSizeWidth;

            // 返回二维数组中对应的按钮ID
            return buttonGrid[row][col];
        } catch (Exception e) {

        }
        return -1;
    }

    public FloatingBallMenu(HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Every non-centre grid button uses this object as its click listener.
     */
    private void createMenuView() {
        menuView = LayoutInflater.from(activity).inflate(R.layout.dialog_threescroll, null);

        for (int[] ids : buttonGrid) {
            for (int id : ids) {
                if (id != -1) {
                    menuView.findViewById(id).setOnClickListener(this);
                }
            }
        }

    }

    public void clearInstance() {
        instance = null;
    }

    /**
     * The ball's margins, set by moveBall, plus half its size give its centre, which is passed
     * with y first. The dialog closes whether or not a cell matched, and errors such as a null
     * ballView before any move are swallowed.
     */
    public void selectAndDismiss() {
        if (dialog != null && dialog.isShown()) {
            // 手指松开,自动执行小圆点位置的函数

            try {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)
                        ballView.getLayoutParams();
                //获取小球自身位置
                // 小球自身大小
                int floatingBallHeight = ballView.getHeight();
                int floatingBallWidth = ballView.getWidth();


                int floatingBallX = layoutParams.leftMargin + floatingBallHeight / 2;
                int floatingBallY = layoutParams.topMargin + floatingBallWidth / 2;
                // 判断松开手指时的圆点落在哪个按钮上
                int targetButtonId = locateButton(floatingBallY, floatingBallX);
                //根据id找对应功能
                if (targetButtonId != -1) {
                    onButtonClicked(targetButtonId);
                }
            } catch (Exception e) {

            }
            dialog.dismiss();
        }
    }

    /**
     * Cached on first call; menuView must already exist.
     */
    public View getRootView() {
        if (this.rootView == null) {
            this.rootView = menuView.findViewById(R.id.cl_root);
        }
        return rootView;
    }

    public void setup() {
        createMenuView();
        showDialog();
    }

    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShown();
        }
        return false;
    }

    /**
     * Uses the last pointer, index pointerCount minus one. With a 400x400 root and a 40px ball,
     * the ball rests at margin 180; a finger moved 30px right gives left margin 210. Margins are
     * clamped to 0..360 so the ball stays inside the root.
     */
    public void moveBall(MotionEvent event) {
        if (ballView == null) {
            ballView = menuView.findViewById(R.id.rl_ball);
        }
        // 获取小球容器的宽高
        int ballContainerWidth = getRootView().getWidth() / 2;
        int ballContainerHeight = getRootView().getHeight() / 2;
        int ballWidth = ballView.getWidth();
        int ballHeight = ballView.getHeight();


        // 获取当前触摸点
        int eventsLength = event.getPointerCount() - 1;
        float currentRealX = event.getX(eventsLength);
        float currentRealY = event.getY(eventsLength);
        // touchPoints was sized in showBall; pointers added later are recorded from where they
        // are first seen.
        if (eventsLength >= touchPoints.length) {
            // copyOf pads the new slots with null; the loop fills each with that pointer's current
            // position, so its first offset is zero.
            int[][] grown = Arrays.copyOf(touchPoints, eventsLength + 1);
            for (int i = touchPoints.length; i <= eventsLength; i++) {
                grown[i] = new int[]{(int) event.getX(i), (int) event.getY(i)};
            }
            touchPoints = grown;
        }
        int[] point = touchPoints[eventsLength];
        int fDownX = point[0];
        int fDownY = point[1];
        float dx = currentRealX - fDownX;
        float dy = currentRealY - fDownY;


        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)
                ballView.getLayoutParams();

        int newY = ballContainerHeight - ballHeight / 2 + (int) dy;
        int newX = ballContainerWidth - ballWidth / 2 + (int) dx;

        // 确保新位置在容器范围内
        newX = (newX < 0) ? 0 : newX;
        newX = (newX > ballContainerWidth * 2 - ballWidth)
                ? ballContainerWidth * 2 - ballWidth : newX;

        newY = (newY < 0) ? 0 : newY;
        newY = (newY > ballContainerHeight * 2 - ballHeight)
                ? ballContainerHeight * 2 - ballHeight : newY;


        layoutParams.topMargin = newY;
        layoutParams.leftMargin = newX;

        ballView.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        // A direct tap runs the same action as releasing the ball over that cell.
        onButtonClicked(v.getId());
        dialog.dismiss();
    }

    /**
     * A background colour of 0 leaves the area around the menu transparent; outside touches and
     * the back key dismiss the dialog.
     */
    public void showDialog() {

        dialog = AnyLayer.dialog(activity)
                .setContentView(menuView)
                .setAvoidStatusBar(true)
                .setBackgroundColorInt(0)
                .setGravity(Gravity.CENTER)
                .setCancelableOnTouchOutside(true)
                .setCancelableOnClickKeyBack(true)
                .setContentAnimator(new per.goweii.anylayer.Layer.AnimatorCreator() {
                    @Override
                    public Animator createInAnimator(View target) {
                        return AnimUtil.createInAnimator(target);
                    }

                    @Override
                    public Animator createOutAnimator(View target) {
                        return AnimUtil.createOutAnimator(target);
                    }
                });
        dialog.addOnDismissListener(new per.goweii.anylayer.Layer.OnDismissListener() {
            @Override
            public void onPreDismiss(per.goweii.anylayer.Layer dialog) {
                if (menuView.getParent() != null) {
                    ((ViewGroup) menuView.getParent()).removeView(menuView);
                }
                showDialog();
            }

            @Override
            public void onPostDismiss(per.goweii.anylayer.Layer dialog) {

            }
        });

    }

    /**
     * First closes the activity returned by getHostActivity when there is one, ignoring failures;
     * the view and dialog are built on the first call.
     */
    public void showBall(MotionEvent event) {

        try {
            if (activity != null)
                if (activity.getHostActivity() != null) {
                    activity.getHostActivity().finish();
                }
        } catch (Exception e) {

        }
        if (dialog == null) {
            setup();
        }
        int touchPoint = event.getPointerCount();

        // The last pointer's position becomes the menu centre, and every pointer's start is stored
        // for moveBall.
        int fDownX = touchPoint - 1;
        this.downX = (int) event.getX(fDownX);
        this.downY = (int) event.getY(fDownX);
        this.touchPoints = new int[touchPoint][2];
        // 遍历所有触摸点并存储坐标，而不显示它们
        for (int i = 0; i < touchPoint; i++) {
            int touchX = (int) event.getX(i);
            int touchY = (int) event.getY(i);

            int[] point = {touchX, touchY};
            touchPoints[i] = point;
        }

        // The menu is centred on the touch point.
        menuView.post(() -> {
            // Runs after layout through post, when the menu's width and height have been measured.
            menuView.setX(downX - menuView.getWidth() / 2f);
            menuView.setY(downY - menuView.getHeight() / 2f);
        });

        // The background drawable is built once and reused on later calls.
        if (ballBackground == null) {
            ballBackground = DensityUtil.createRoundDrawable(DisplayUtil.dpToPx(5.0F), Color.parseColor("#AE050505"));
        }
        this.getRootView().setBackground(ballBackground);
        dialog.show();
    }
}
