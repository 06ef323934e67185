/*
 * Builds the Phenotype.API service descriptor once at class load, using a new client key and a
 * bridge client factory.
 */
package unnamed;

public final class PhenotypeApi {
    @Deprecated
    public static final ServiceApi API;

    static {
        ServiceApi.ClientKey clientKey = new ServiceApi.ClientKey<>();
        BridgeClientFactory clientFactory = new BridgeClientFactory();
        API = new ServiceApi<>("Phenotype.API", clientFactory, clientKey);
    }
}
