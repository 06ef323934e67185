/*
 * Gives Cling the rendering control implementation for the renderer device. Each instance it
 * creates is a DlnaRenderingControl over DlnaRendererService's renderingControlChange and the
 * rendererState shared with AV transport and the activity.
 */
package com.norvanex.moduledlnarenderer;

import org.fourthline.cling.model.meta.LocalService;
import org.fourthline.cling.support.lastchange.LastChangeAwareServiceManager;
import org.fourthline.cling.support.renderingcontrol.lastchange.RenderingControlLastChangeParser;

public final class RenderingControlServiceManager extends LastChangeAwareServiceManager {
    public final DlnaRendererService rendererService;

    public RenderingControlServiceManager(final DlnaRendererService rendererService, final LocalService localService, final RenderingControlLastChangeParser lastChangeParser) {
        super(localService, lastChangeParser);
        this.rendererService = rendererService;
    }

    @Override
    public final Object createServiceInstance() throws Exception {
        // The fields are read at call time; createLocalDevice assigns renderingControlChange
        // before this manager exists.
        return new DlnaRenderingControl(this.rendererService.renderingControlChange, this.rendererService.rendererState);
    }
}
