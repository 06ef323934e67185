/*
 * Callback that hands the owning PlaybackInfo's playbackParameters, read at invoke time, to the
 * AudioListener passed to invoke.
 */
package unnamed;

public final class PlaybackParamsDispatcher implements Callbacks.Callback2{
    public final PlaybackInfo owner;

    public PlaybackParamsDispatcher(PlaybackInfo info){
       this.owner = info;
    }

    @Override
    public final void invoke(Object object){
        ((Player.AudioListener)object).onPlaybackParametersChanged(this.owner.playbackParameters);
    }
}
