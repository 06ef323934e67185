/*
 * Loader contract. handles tells whether a model is accepted, and buildLoadData turns a model, a
 * width, a height and options into a LoadData that pairs a source key with the fetcher for the
 * data.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.util.Preconditions;

import java.util.Collections;
import java.util.List;

public interface ModelLoader<Model, Data> {
  LoadData<Data> buildLoadData(Model model, int width, int height, Options options);

  boolean handles(Model model);

  final class LoadData<Data> {
    public final List<Digestible> alternateKeys;
    public final DataFetcher<Data> fetcher;
    public final Digestible sourceKey;

    public LoadData() {
      throw null;
    }

    /**
     * A null sourceKey or fetcher fails the precondition check. alternateKeys is always the empty
     * list when built through this constructor.
     */
    public LoadData(Digestible sourceKey, DataFetcher<Data> fetcher) {
      List list = Collections.EMPTY_LIST;
      Preconditions.checkNotNull(sourceKey, "Argument must not be null");
      this.sourceKey = sourceKey;
      Preconditions.checkNotNull(list, "Argument must not be null");
      this.alternateKeys = list;
      Preconditions.checkNotNull(fetcher, "Argument must not be null");
      this.fetcher = fetcher;
    }
  }
}
