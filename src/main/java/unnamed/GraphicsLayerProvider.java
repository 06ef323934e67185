/*
 * Creates and releases graphics layers for an AndroidComposeView, choosing the kind of layer by
 * API level. From API 29 it uses RenderNodeLayer. Below that it tries LegacyRenderNodeLayer, and
 * after the first failure it clears the static debugEnabled flag and uses ViewBackedLayer from
 * then on. The ViewBackedLayer is hosted in one ViewLayerContainer that is added to the view when
 * first needed. Both methods run under one lock, and the constructor registers memory callbacks on
 * the application context when the view is already attached.
 */
package unnamed;


import androidx.compose.ui.platform.RenderNodeLayer;
import androidx.compose.runtime.ValueHolder;
import android.content.Context;
import android.os.Build;
import android.view.View;

import androidx.compose.ui.graphics.layer.view.ViewLayerContainer;

public final class GraphicsLayerProvider implements NodeMeasurer {
   public final AndroidComposeView view;
   public final Object lock;
   public final MemoryCallbacks componentCallbacks;
   public ViewLayerContainer composeContainer;
   public boolean attached;
   public static boolean debugEnabled = true;

   public GraphicsLayerProvider(AndroidComposeView view) {
      this.view = view;
      this.lock = new Object();
      this.componentCallbacks = new MemoryCallbacks();
      if (view.isAttachedToWindow()) {
         Context context = view.getContext();
         // attached records that the callbacks were registered, so registration is not repeated
         // while the flag stays true.
         if (!this.attached) {
            context.getApplicationContext().registerComponentCallbacks(this.componentCallbacks);
            this.attached = true;
         }
      }
      view.addOnAttachStateChangeListener(new AttachStateListener(this));
   }

   @Override
   public final void setConstraints(ValueHolder holder) {
      // The released flag is tested and set under the lock, so a holder is discarded at most once
      // and a second call for it does nothing.
      synchronized (lock) {
         if (!holder.released) {
            holder.released = true;
            holder.discard();
         }
      }
   }

   @Override
   public final ValueHolder getConstraints() {
      ValueHolder holder;
      synchronized (this.lock) {
         View ownerView = this.view;
         int sdkInt = Build.VERSION.SDK_INT;
         if (sdkInt >= 29) {
            ownerView.getUniqueDrawingId();
         }
         androidx.compose.ui.graphics.layer.a layer;
         if (sdkInt >= 29) {
            layer = new RenderNodeLayer();
         } else if (debugEnabled) {
            try {
               // Touching the companion makes class initialisation failures land in this catch
               Object companion = LegacyRenderNodeLayer.Companion;
               AndroidComposeView composeView = this.view;
               StateHolder2 canvasHolder = new StateHolder2();
               CanvasDrawer drawer = new CanvasDrawer();
               layer = new LegacyRenderNodeLayer(composeView, canvasHolder, drawer);
            } catch (Throwable e) {
               // The flag is static, so every instance skips the legacy attempt after one failure.
               debugEnabled = false;
               Object companion = ViewBackedLayer.Companion;
               AndroidComposeView composeView = this.view;
               ViewLayerContainer container = this.composeContainer;
               // The container is created on first need, added after the view's existing children
               // (index -1) and reused by later layers.
               if (container == null) {
                  Context context = composeView.getContext();
                  container = new ViewLayerContainer(context);
                  composeView.addView(container, -1);
                  this.composeContainer = container;
               }
               layer = new ViewBackedLayer(container);
            }
         } else {
            Object companion = ViewBackedLayer.Companion;
            AndroidComposeView composeView = this.view;
            ViewLayerContainer container = this.composeContainer;
            if (container == null) {
               Context context = composeView.getContext();
               container = new ViewLayerContainer(context);
               composeView.addView(container, -1);
               this.composeContainer = container;
            }
            layer = new ViewBackedLayer(container);
         }
         // The new layer is wrapped in a fresh ValueHolder, which setConstraints later releases.
         holder = new ValueHolder(layer);
      }
      return holder;
   }
}
