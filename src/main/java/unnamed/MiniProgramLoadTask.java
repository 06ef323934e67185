package unnamed;

import android.text.TextUtils;

import com.example.moduledatabase.sql.model.MiniProgramEvent;
import com.norvanex.modulecommon.activitys.LightApp;

/**
 * Opens a light app's program: names it in the title bar and the loading view, builds the page
 * view inside the activity's container and loads the program's url there.
 */
public final class MiniProgramLoadTask implements Runnable {
    public final LightApp activity;
    public final MiniProgramEvent program;

    public MiniProgramLoadTask(LightApp activity, MiniProgramEvent program) {
        this.activity = activity;
        this.program = program;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(program.getName())) {
            activity.defaultTitle = program.getName();
            activity.titleView.setText(program.getName());
            if (activity.loadingTitle != null) {
                activity.loadingTitle.setText(program.getName());
            }
        }
        new PreviewWebController(activity, activity.containerLayout, new PreviewWebController.Callback2() {
            @Override
            public void onCreated(PreviewWebController controller) {
                activity.fullScreenHelper = controller;
                new MiniProgramWebHelper(activity, controller, activity).setupWebView();
                controller.loadUrl(program.getUrl());
            }
        });
    }
}
