/*
 * Starts read-aloud playback once the media player is prepared. It resumes at the service's saved
 * position, marks the service as playing, posts a play state and two playback events, and
 * schedules the progress updater.
 */
package unnamed;

import android.media.MediaPlayer;

import com.bifan.txtreaderlib.read.ReadAloudService;

public final class ReadAloudPreparedListener implements MediaPlayer.OnPreparedListener {
   public final ReadAloudService service;

   public ReadAloudPreparedListener(ReadAloudService service) {
      this.service = service;
   }

   @Override
   public final void onPrepared(MediaPlayer player) {
      Boolean running = ReadAloudService.running;
      player.start();
      ReadAloudService service = this.service;
      player.seekTo(service.resumePosition);
      service.isPlaying = true;
      EventDispatcher.getDefault().post(PlaybackEvent.State.PLAY);
      EventDispatcher durationDispatcher = EventDispatcher.getDefault();
      player.getDuration();
      durationDispatcher.post(new PlaybackEvent());
      EventDispatcher positionDispatcher = EventDispatcher.getDefault();
      player.getCurrentPosition();
      positionDispatcher.post(new PlaybackEvent());
      // The first progress tick runs one second later on the service's handler.
      service.handler.postDelayed(service.progressRunnable, 1000L);
   }
}
