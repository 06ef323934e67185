/*
 * Builds the renderer array in a fixed order: a RendererHost with the video listener, an
 * AudioRenderer with a configured AudioOutput, a TextRenderer, four MetadataRenderers, a
 * CameraMotionRenderer and an ImageRenderer. Each builder is filled in, checked and marked built
 * here. Every renderer that takes a handler or looper gets the supplied handler or its looper.
 * release only queries the renderer's track type.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public final class RenderersFactory implements RendererProvider {

   public final Context context;
   public final SinkFactory sinkFactory;

   public RenderersFactory(Context context) {
      this.context = context;
      // One sink factory is shared by the RendererHost and the AudioRenderer.
      this.sinkFactory = new SinkFactory(context);
   }

   @Override
   public final void release(MediaRenderer renderer) {
      renderer.getTrackType();
   }

   @Override
   public final MediaRenderer[] createRenderers(Handler handler, PlayerCore.Listener videoListener, PlayerCore.Listener audioListener, PlayerCore.Listener textListener, PlayerCore.Listener metadataListener) {
      ArrayList renderers = new ArrayList();
      RendererHost.Builder hostBuilder = new RendererHost.Builder(this.context);
      hostBuilder.sinkFactory = this.sinkFactory;
      hostBuilder.delayMs = 5000L;
      hostBuilder.handler = handler;
      hostBuilder.listener = videoListener;
      hostBuilder.limit = 50;
      boolean built = hostBuilder.built;
      // Fails if this builder was already built; setting built to true below makes any second
      // build from it fail.
      Assertions.checkState(!built);
      // Handler and listener must be set together or not at all.
      Assertions.checkState(hostBuilder.handler == null && hostBuilder.listener == null || hostBuilder.handler != null && hostBuilder.listener != null);
      hostBuilder.built = true;
      renderers.add(new RendererHost(hostBuilder));

      AudioOutput.Builder outputBuilder = new AudioOutput.Builder(this.context);
      Assertions.checkState(!outputBuilder.built);
      outputBuilder.built = true;
      // A default processor chain is supplied when none was set.
      if (outputBuilder.processorChain == null) {
         outputBuilder.processorChain = new AudioOutput.DefaultChain();
      }

      // A preset route controller requires offload support and config to be unset; otherwise the
      // missing pieces are filled in and a new route controller is built from them.
      if (outputBuilder.routeController != null) {
         Assertions.checkState(outputBuilder.offloadSupport == null);
         Assertions.checkState(outputBuilder.config == null ? true : false);
      } else {
         if (outputBuilder.offloadSupport == null) {
            outputBuilder.offloadSupport = new AudioOffloadSupport(this.context);
         }

         if (outputBuilder.config == null) {
            outputBuilder.config = ((AudioOutput.Config)null).defaults;
         }

         AudioRouteController.Builder routeBuilder = new AudioRouteController.Builder(this.context);
         DeviceAudioInfo audioInfo = this.context != null ? null : outputBuilder.audioInfo;
         Context builderContext = routeBuilder.context;
         if (builderContext == null) {
            routeBuilder.audioInfo = audioInfo;
         }

         routeBuilder.offloadSupport = outputBuilder.offloadSupport;
         routeBuilder.config = outputBuilder.config;
         // Falls back to offload support created from the route builder's own context.
         if (routeBuilder.offloadSupport == null) {
            routeBuilder.offloadSupport = new AudioOffloadSupport(builderContext);
         }

         outputBuilder.routeController = new AudioRouteController(routeBuilder);
      }

      renderers.add(new AudioRenderer(this.context, this.sinkFactory, handler, audioListener, new AudioOutput(outputBuilder)));
      renderers.add(new TextRenderer(textListener, handler.getLooper()));
      Looper looper = handler.getLooper();
      // Four metadata renderers share one listener and one looper.
      for (int i = 0; i < 4; ++i) {
         renderers.add(new MetadataRenderer(metadataListener, looper));
      }

      renderers.add(new CameraMotionRenderer());
      renderers.add(new ImageRenderer(new BitmapDecoder.Factory(this.context)));
      return (MediaRenderer[])renderers.toArray(new MediaRenderer[0]);
   }
}
