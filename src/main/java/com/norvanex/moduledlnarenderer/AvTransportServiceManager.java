/*
 * Supplies Cling with the AV transport implementation for the renderer's local device: whenever
 * the manager needs a service instance, it builds an AvTransportService over the owning
 * DlnaRendererService's shared state.
 */
package com.norvanex.moduledlnarenderer;

import org.fourthline.cling.model.meta.LocalService;
import org.fourthline.cling.support.avtransport.lastchange.AVTransportLastChangeParser;
import org.fourthline.cling.support.lastchange.LastChangeAwareServiceManager;

public final class AvTransportServiceManager extends LastChangeAwareServiceManager {
    public final DlnaRendererService rendererService;

    public AvTransportServiceManager(final DlnaRendererService rendererService, final LocalService localService, final AVTransportLastChangeParser lastChangeParser) {
        super(localService, lastChangeParser);
        this.rendererService = rendererService;
    }

    @Override
    public final Object createServiceInstance() throws Exception {
        // Both fields are read only when Cling asks for an instance; createLocalDevice assigns
        // avTransportChange before constructing this manager, so the value is not null here.
        return new AvTransportService(this.rendererService.avTransportChange, this.rendererService.rendererState);
    }
}
