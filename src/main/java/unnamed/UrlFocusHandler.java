package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.web.FileUtils;

/** Focus change on the download url: the file name is guessed again from the url. */
public final class UrlFocusHandler implements View.OnFocusChangeListener {
    public final DownloadDialog owner;
    public final EditText urlEdit;

    public UrlFocusHandler(DownloadDialog owner, EditText urlEdit) {
        this.owner = owner;
        this.urlEdit = urlEdit;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (!TextUtils.isEmpty(urlEdit.getText().toString())) {
            owner.nameEdit.setText(FileUtils.guessFileName(urlEdit.getText().toString(), "", ""));
        }
    }
}
