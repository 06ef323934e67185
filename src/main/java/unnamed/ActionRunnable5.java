package unnamed;

import android.media.MediaPlayer;
import android.view.View;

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
 * The constructor id picks one of six actions, and f$0 is cast to the type that action expects.
 * Every id above 4 runs the last branch.
 */
public final /* synthetic */ class ActionRunnable5 implements Runnable {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Object f$0;

    public /* synthetic */ ActionRunnable5(Object obj, int i) {
        this.$r8$classId = i;
        this.f$0 = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.$r8$classId;
        Object obj = this.f$0;
        switch (i) {
            case 0:
                BookmarkListFragment2.reopenCurrentFolder((BookmarkListFragment2) obj);
                return;
            case 1:
                PlugTipListener fileListTask = (PlugTipListener) obj;
                // Lists extension files on the calling thread, then hands them to the UI thread.
                // The fragment must still be attached.
                Fragment fragment = fileListTask.fragment;
                File[] files = ExtensionManager.getExtensionFiles();
                fragment.getActivity().runOnUiThread(new FileListCallback(fileListTask, files, 0));
                return;
            case 2:
                View view = (View) obj;
                // The view's context must be an AppCompatActivity or the cast throws.
                WaitDialog.show((AppCompatActivity) view.getContext(), view.getContext().getString(R.string.loading));
                return;
            case 3:
                ((SearchActivity) obj).suggestionList.setTranscriptMode(2);
                return;
            case 4:
                // Resumes the audio player when present, otherwise the video player. Does nothing
                // if neither exists.
                SuperDlnaActivity superDlnaActivity = ((SuperDlnaActivity.ListenerToken) obj).activity;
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
                // Sync history is cleared before the deferred action runs.
                Runnable deferredAction = (Runnable) obj;
                SyncHistoryDao.deleteAll();
                deferredAction.run();
                return;
        }
    }
}
