package unnamed;

import android.content.Intent;
import android.view.View;

import com.norvanex.moduleuser.ui.activitys.LoginActivity;

/** The avatar row of the account screen: picks an image; LoginActivity.onActivityResult (code 10) uploads it. */
public final class EditHeadClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public EditHeadClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(intent,
                activity.getString(com.norvanex.modulebase.R.string.FileChooserPrompt)), 10);
    }
}
