/*
 * Shows a dialog that presents a piece of text either as plain text or split into word tokens.
 * Search, copy and share actions on a chosen word are forwarded to the handlers registered under
 * those names in ProtocolRegistry. showSearch builds the view tree and the dialog on first use,
 * shows the dialog and hands the text to a background task. Segmenting goes through a
 * NetworkParser fetched lazily, whose callbacks fill the BigBangLayout and call updateMode to
 * switch which view is visible. After each dismissal the dialog is rebuilt around the same content
 * view, so the inflated layout is reused.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import browser.ui.activities.CompatStatusBarActivity;

import com.baoyz.bigbang.core.BigBangLayout;
import com.baoyz.bigbang.core.R;
import com.baoyz.bigbang.segment.HandlerCallback;
import com.baoyz.bigbang.segment.NetworkParser;
import com.pelvivel.thread.GeekThreadPools;

import java.util.ArrayList;

public final class BigBangDialogController implements BigBangLayout.ActionListener {

    public final Activity activity;
    public BigBangLayout bigBangLayout;
    public per.goweii.anylayer.dialog.DialogLayer dialog;
    public View contentView;
    public TextView normalText;
    public TextView modeText;//分词模式切换
    public static BigBangDialogController instance;
    /**
     * updateMode passes sourceText and extraText back to segment when it has to segment again, and
     * extraText is added as the last token.
     */
    public String sourceText;
    public String extraText;
    public NetworkParser parser;


    public BigBangDialogController(Activity activity) {
        this.activity = activity;

    }

    /**
     * The instance is tied to the activity passed in. A call with a different activity replaces
     * the instance with one bound to that activity.
     */
    public synchronized static BigBangDialogController getInstance(CompatStatusBarActivity activity) {
        if (instance == null || instance.activity != activity)
            instance = new BigBangDialogController(activity);
        return instance;
    }

    public synchronized void showSearch(String text) {

        // initLayout runs only while no dialog exists; later calls show the dialog that the
        // dismiss listener rebuilt.
        if (dialog == null) {
            initLayout();
        }
        dialog.show();
        // The dialog is already showing by the time TextCopyTask runs on the shared thread pool.
        GeekThreadPools.executeWithGeekThreadPool(new TextCopyTask(this, text));


    }

    public void dismiss() {
        if (dialog != null && dialog.isShown())
            dialog.dismiss(true);
    }


    public void initLayout() {
        contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_big_bang, null);
        bigBangLayout = contentView.findViewById(R.id.bigbang);

        normalText = contentView.findViewById(R.id.tv_normal);
        contentView.findViewById(R.id.iv_goback).setOnClickListener(new BigBangDismissClickListener(this));

        // The handlers are registered each time a controller inflates its layout, so a controller
        // for a new activity registers them again under the same keys.
        ProtocolRegistry.register("search", new SearchProtocolHandler());
        ProtocolRegistry.register("copy", new CopyProtocolHandler());
        ProtocolRegistry.register("share", new ShareProtocolHandler());

        modeText = contentView.findViewById(R.id.tv_mode);
        modeText.setOnClickListener(new ModeToggleClickListener(this));
        bigBangLayout.setActionListener(this);
        buildDialog();

    }

    /**
     * Needs initLayout to have run first, because contentView, modeText, normalText and
     * bigBangLayout are all set there.
     */
    public static void updateMode(BigBangDialogController controller, boolean isSegmentMode) {

        ScrollView sv = controller.contentView.findViewById(R.id.sv_bg);
        if (isSegmentMode) {
            controller.modeText.setText(R.string.stringmode);
            controller.bigBangLayout.setVisibility(View.VISIBLE);
            controller.normalText.setVisibility(View.GONE);
            final ArrayList<TextView> wordList = controller.bigBangLayout.tokenViews;
            // Segmenting again only when there are no token views yet means switching back to word
            // mode does not ask the parser again.
            if (wordList == null || wordList.size() <= 0) {
                //重新分词
                controller.segment(controller.sourceText, controller.extraText);
            }
        } else {

            controller.modeText.setText(R.string.fencimode);
            controller.bigBangLayout.setVisibility(View.GONE);
            controller.normalText.setVisibility(View.VISIBLE);
        }
    }


    public void buildDialog() {

        per.goweii.anylayer.dialog.DialogLayer builder = new per.goweii.anylayer.dialog.DialogLayer(activity);
        builder.setContentView(contentView);

        builder.setAvoidStatusBar(true);
        // parseColor reads #AARRGGBB, so the first byte is alpha and gives a mostly transparent
        // dark backdrop.
        builder.setBackgroundColorInt(Color.parseColor("#370C0C0C"));

        builder.setGravity(Gravity.CENTER);
        builder.setCancelableOnClickKeyBack(true);

        builder.setCancelableOnTouchOutside(true);
        AnimationStyleProvider provider1 = new AnimationStyleProvider();
        builder.setContentAnimator(provider1);

        this.dialog = builder;
        builder.addOnDismissListener(new per.goweii.anylayer.Layer.OnDismissListener() {

            @Override
            public void onPostDismiss(per.goweii.anylayer.Layer layer) {

            }

            @Override
            public void onPreDismiss(per.goweii.anylayer.Layer layer) {

                // A View can have only one parent, so the content view must leave the old layer
                // before buildDialog attaches it to a new one.
                if (contentView.getParent() != null) {
                    ViewGroup parent = (ViewGroup) contentView.getParent();
                    parent.removeView(contentView);
                }
                //重置
                buildDialog();
            }
        });
    }

    /**
     * If no parser can be obtained, segment returns without changing the mode and the current
     * views stay as they are.
     */
    public void segment(String sourceText, String extraText) {

        //分词
        if (parser == null) {
            parser = (NetworkParser) app.web.SegmentParsers.getNetworkParser();
        }
        if (parser == null) {
            return;
        }

        parser.parse(sourceText, new HandlerCallback<String[]>() {
            @Override
            public void onFailure() {
                Toast.makeText(activity, "分词出错", Toast.LENGTH_SHORT).show();
                // On failure a toast is shown and the dialog falls back to plain-text mode.
                updateMode(BigBangDialogController.this, false);
            }

            @Override
            public void onSuccess(String[] result) {
                //divide word
                bigBangLayout.reset();
                for (String s : result) {
                    bigBangLayout.addTextItem(s);
                }

                if (!TextUtils.isEmpty(extraText)) {
                    bigBangLayout.addTextItem(extraText);
                }

                // Word mode is kept only when at least one token exists. For example, an empty
                // result with an empty extraText switches to plain text.
                updateMode(BigBangDialogController.this, result.length > 0 || !TextUtils.isEmpty(extraText));
            }
        });
    }


    /**
     * Search and share dismiss after dispatching. Copy (onCopy) leaves the dialog open.
     */
    @Override
    public void onSearch(String word) {
        ProtocolRegistry.dispatch(activity, "search", word);
        dismiss();
    }


    @Override
    public void onCopy(String word) {
        ProtocolRegistry.dispatch(activity, "copy", word);

    }

    @Override
    public void onShare(String word) {
        ProtocolRegistry.dispatch(activity, "share", word);
        dismiss();
    }

    public String getSelectedText() {
        try {
            // With no selection substring throws and the method returns "".
            int start = normalText.getSelectionStart();
            int end = normalText.getSelectionEnd();
            // min and max make a selection made right to left, where start is past end, still
            // return the text in reading order.
            return normalText.getText().toString().substring(Math.min(start, end), Math.max(start, end));
        } catch (Exception e) {
            return "";
        }

    }


}
