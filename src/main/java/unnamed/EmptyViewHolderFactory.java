package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norvanex.moduleuser.R;

public final class EmptyViewHolderFactory implements ViewHolderFactory {
    public final /* synthetic */ HistoryAdapterHolder adapterHolder;

    public /* synthetic */ EmptyViewHolderFactory(HistoryAdapterHolder historyAdapterHolder) {
        this.adapterHolder = historyAdapterHolder;
    }

    @Override // unnamed.ViewHolderFactory
    public final ViewHolderFactory.Holder createViewHolder(ViewGroup viewGroup) {
        HistoryAdapterHolder historyAdapterHolder = this.adapterHolder;
        ImageView imageView = new ImageView(historyAdapterHolder.context);
        imageView.setImageResource(R.drawable.no_box);
        return new ViewHolderFactory.Holder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_empty, viewGroup, false));
    }
}
