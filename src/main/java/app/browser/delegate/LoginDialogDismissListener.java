/*
 * Dismisses the pending save request when the save-login dialog closes unanswered; the completion
 * check skips any request a button has already answered.
 */
package app.browser.delegate;

import com.kongzue.dialog.interfaces.OnDismissListener;

class LoginDialogDismissListener implements OnDismissListener {

    final ShowLoginDialogTask loginTask;

    LoginDialogDismissListener(final ShowLoginDialogTask loginTask) {
        this.loginTask = loginTask;
    }

    @Override
    public void onDismiss() {
        if (!loginTask.task.request.isComplete()) {
            loginTask.task.result.complete(loginTask.task.request.dismiss());
        }
    }
}
