package unnamed;

import android.view.View;

import com.norvanex.modulebase.events.SearchInputEvent;
import com.norvanex.moduleuser.ui.activitys.LoginActivity;

public final class ResetPasswordClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public ResetPasswordClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        SearchInputEvent searchInputEvent = new SearchInputEvent();
        searchInputEvent.setUrl("https://api.browser.example/index.php/api/User/resetpassword");
        EventBus.b().i(searchInputEvent);
        this.activity.finish();
    }
}
