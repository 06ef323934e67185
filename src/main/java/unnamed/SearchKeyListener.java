package unnamed;

import app.web.KeyboardUtils;

import android.view.KeyEvent;
import android.view.View;

import com.norvanex.moduleuser.ui.activitys.PlayerHistoryActivity;

//点搜索
public final class SearchKeyListener implements View.OnKeyListener {
   public final PlayerHistoryActivity activity;

   public SearchKeyListener(final PlayerHistoryActivity activity) {
      this.activity = activity;
   }

   @Override
   public final boolean onKey(View view, int keyCode, KeyEvent event) {
      // Only the key-down of Enter starts a search
      // and the key-up adds none. Returns true to consume the key.
      if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
         PlayerHistoryActivity activity = this.activity;
         String query = activity.searchEdit.getText().toString();
         KeyboardUtils.hideKeyboard(activity.searchEdit);
         activity.searchHistory(query);
         return true;
      } else {
         return false;
      }
   }
}
