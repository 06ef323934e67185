package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norvanex.moduleuser.R;

public final class EmptyViewHolderFactory implements ViewHolderFactory {
    public final /* synthetic */ HistoryAdapterHolder f$0;

    public /* synthetic */ EmptyViewHolderFactory(HistoryAdapterHolder historyAdapterHolder) {
        this.f$0 = historyAdapterHolder;
    }

    @Override // unnamed.ViewHolderFactory
    public final ViewHolderFactory.Holder createViewHolder(ViewGroup viewGroup) {
        HistoryAdapterHolder historyAdapterHolder = this.f$0;
        ImageView imageView = new ImageView(historyAdapterHolder.context);
        imageView.setImageResource(R.drawable.no_box);
        return new ViewHolderFactory.Holder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_empty, viewGroup, false));
    }
}
