/*
 * Builds a ModelLoader for a data and resource type from Glide's MultiModelLoaderFactory.
 */
package unnamed;

public interface FetcherFactory<Data, ResourceType> {
    ModelLoader<Data, ResourceType> createFetcher(com.bumptech.glide.load.model.MultiModelLoaderFactory factory);
}
