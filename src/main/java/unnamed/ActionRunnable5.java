/*
 * Packs several unrelated deferred actions into one Runnable type, so a caller can post any of
 * them with just a target and an id. run makes a single switch on the id and casts target only
 * inside the chosen branch, so a target of the wrong type fails with a ClassCastException only
 * when run is called, not at construction.
 */
package unnamed;

import android.media.MediaPlayer;
import android.view.View;

import android.widget.AbsListView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.moduledlnarenderer.SuperDlnaActivity;
import com.norvanex.modulerainhome.R;
import com.norvanex.moduleuser.ui.activitys.SearchActivity;
import com.norvanex.rainhome.widget.RainHomeView;

import java.io.File;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * The constructor id picks one of six actions, and target is cast to the type that action expects.
 * Every id above 4 runs the last branch.
 */
public final /* synthetic */ class ActionRunnable5 implements Runnable {
    /**
     * Chooses the branch in run; negative ids fall through to the default branch just as ids above
     * 4 do.
     */
    public final /* synthetic */ int kind;
    public final /* synthetic */ Object target;

    public /* synthetic */ ActionRunnable5(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                BookmarkListFragment2.reopenCurrentFolder((BookmarkListFragment2) this.target);
                return;
            case 1:
                PlugTipListener fileListTask = (PlugTipListener) this.target;
                Fragment fragment = fileListTask.fragment;
                File[] files = ExtensionManager.getExtensionFiles();
                // The extension files are listed on the thread that calls run, then the array is
                // handed to the fragment's activity UI thread; the fragment must still be
                // attached, since getActivity is dereferenced directly.
                fragment.getActivity().runOnUiThread(new FileListCallback(fileListTask, files, 0));
                return;
            case 2:
                View view = (View) this.target;
                // The view's context must itself be an AppCompatActivity, or this cast throws.
                WaitDialog.show((AppCompatActivity) view.getContext(), view.getContext().getString(R.string.loading));
                return;
            case 3:
                ((SearchActivity) this.target).suggestionList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                return;
            case 4:
                // The audio player wins when both exist; the video player starts only when there
                // is no audio player, and with neither nothing happens.
                SuperDlnaActivity superDlnaActivity = ((SuperDlnaActivity.ListenerToken) this.target).activity;
                MediaPlayer mediaPlayer = superDlnaActivity.audioPlayer;
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                    return;
                }
                VideoView videoView = superDlnaActivity.player;
                if (videoView != null) {
                    videoView.start();
                    return;
                }
                return;
            default:
                Runnable deferredAction = (Runnable) this.target;
                // The wrapped action runs only after deleteAll returns, on the same thread.
                SyncHistoryDao.deleteAll();
                deferredAction.run();
                return;
        }
    }
}
