/*
 * Renderers factory bound to one GeckoHlsPlayer; each createRenderers call passes that player, the
 * handler and the four component listeners to GeckoHlsPlayer.J and returns its result.
 */
package unnamed;

import android.os.Handler;

import org.mozilla.gecko.media.GeckoHlsPlayer;

public final class GeckoHlsPlayerFactory implements RenderersFactory {
    public final GeckoHlsPlayer player;

    @Override
    public final Renderer[] createRenderers(Handler handler, ExoPlayerImpl.ComponentListener firstListener, ExoPlayerImpl.ComponentListener secondListener, ExoPlayerImpl.ComponentListener thirdListener, ExoPlayerImpl.ComponentListener fourthListener) {
        return GeckoHlsPlayer.J(this.player, handler, firstListener, secondListener, thirdListener, fourthListener);
    }

    public GeckoHlsPlayerFactory(GeckoHlsPlayer player) {
        this.player = player;
    }
}
