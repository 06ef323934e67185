/*
 * Drives the complaint dialog for one titled item. The constructor inflates the layout and builds
 * an InputDialog, whose title wraps the item title in two string resources. Tapping the picture
 * hint opens an image chooser once the storage permission check passes. setImageUrl later stores
 * the uploaded address. Confirming with non-empty text posts the text, the title and that address
 * to the "/White/set2" endpoint, and ComplaintCallback handles the reply.
 */
package unnamed;

import app.web.FileUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.InputDialog;
import com.norvanex.modulebase.events.UserMsgBean;
import com.norvanex.modulenetrequest.R;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class FeedbackDialog {
    public final Activity activity;
    public View contentView;
    public InputDialog dialog;
    /**
     * The tv_pic view that opens the image chooser; it is set once by initDialog.
     */
    public TextView picView;
    public final String title;
    /** The address of the picked picture once uploaded (sent as "img"), "" before. */
    public String imageUrl = "";

    public FeedbackDialog(Activity activity, String string) {
        this.activity = activity;
        this.title = string;
        // Building in the constructor means dialog and picView exist before any other method
        // touches them.
        this.initDialog();
    }

    public final void hideMessage() {
        InputDialog iInputDialog = this.dialog;
        if (iInputDialog != null) {
            iInputDialog.setMessage(null);
            this.dialog.refreshView();
        }
        // No null check is needed here because the constructor always runs initDialog, which sets
        // picView.
        this.picView.setVisibility(View.GONE);
    }

    /** Applies a changed message or title to the dialog's view before it shows. */
    public final void prepare() {
        if (this.dialog != null) {
            this.dialog.refreshView();
        }
    }

    /** Builds the dialog if it is not built yet (the constructor already does). */
    public final void build() {
        this.initDialog();
    }

    /** Shows the dialog with its built message. */
    public final void show() {
        prepare();
        // prepare refreshes first, so changes made to the message or title since the build take
        // effect in the shown view.
        this.dialog.show();
    }

    /** The uploaded picture goes with the complaint; the picture hint and the link are hidden. */
    public final void setImageUrl(String url) {
        this.imageUrl = url;
        hideMessage();
    }

    /** Shows the dialog with the given message above the input. */
    public final void show(String message) {
        this.dialog.setMessage(message);
        this.dialog.refreshView();
        this.dialog.show();
    }

    public final void initDialog() {
        // The contentView check makes initDialog run only once, so calling build again keeps the
        // existing dialog and listeners.
        if (this.contentView != null) {
            return;
        }
        this.contentView = LayoutInflater.from((Context)this.activity).inflate(com.norvanex.modulebase.R.layout.tousu_layout, null);
        TextView textView = (TextView)this.contentView.findViewById(com.norvanex.modulebase.R.id.tv_pic);
        this.picView = textView;
        textView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                Activity activity = FeedbackDialog.this.activity;
                // The chooser opens only when FileUtils.checkStoragePermission returns true;
                // otherwise the tap does nothing.
                if (!FileUtils.checkStoragePermission(activity, activity.getString(R.string.permission_tousu))) {
                    return;
                }
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType("image/*");
                // The picked image comes back to this activity's onActivityResult with request
                // code 10.
                activity.startActivityForResult(Intent.createChooser(intent, (CharSequence)activity.getString(com.norvanex.modulebase.R.string.FileChooserPrompt)), 10);
            }
        });
        Context context = this.activity;
        // The activity must be an AppCompatActivity or this cast throws. In the chain below,
        // TextUtils.isEmpty(null) is true, so the first message is always the tousu_4 string.
        this.dialog = InputDialog.build((AppCompatActivity)context);
        ((InputDialog)((InputDialog)((InputDialog)((InputDialog)((InputDialog)this.dialog.setCustomView(this.contentView)).setTitle(context.getString(com.norvanex.modulebase.R.string.tousu_1) + this.title + context.getString(com.norvanex.modulebase.R.string.tousu_2))).setMessage(TextUtils.isEmpty((CharSequence)null) ? context.getString(com.norvanex.modulebase.R.string.tousu_4) : null)).setOkButton(com.norvanex.modulebase.R.string.sure, new OnInputDialogButtonClickListener(){

            @Override
            public boolean onClick(BaseDialog baseDialog, View view, String input) {
                // Empty input only shows a toast; no request is sent.
                if (TextUtils.isEmpty((CharSequence)input)) {
                    ToastUtils.postToast(FeedbackDialog.this.activity.getString(com.norvanex.modulebase.R.string.cannotnull));
                } else {
                    try {
                        // For a signed-in user the text becomes "text-email:" followed by the
                        // mailbox. If the lookup throws, the exception is printed and the text is
                        // sent without the suffix.
                        UserMsgBean userMsgBean = UserSession.getUser();
                        if (userMsgBean != null) {
                            input = input + "-email:" + userMsgBean.getMailbox();
                        }
                    }
                    catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    // liyou carries the text plus the optional email suffix. img is the uploaded
                    // picture's address (setImageUrl), empty without one.
                    FormBody formBody = new FormBody.Builder().add("liyou", input).add("title", FeedbackDialog.this.title).add("img", FeedbackDialog.this.imageUrl).build();
                    Request request = new Request.Builder().url(CloudUrls.baseApiUrl() + "/White/set2").post(formBody).build();
                    // Each submission builds its own OkHttpClient, and enqueue keeps the network
                    // call off the calling thread.
                    OkHttpClient okHttpClient = new OkHttpClient();
                    okHttpClient.newCall(request).enqueue(new ComplaintCallback(FeedbackDialog.this));
                }
                return false;
            }
        })).setCancelButton(com.norvanex.modulebase.R.string.cancel)).setCancelable(true);
    }

}
