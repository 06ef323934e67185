/*
 * RecyclerView adapter that shows a list of strings, one item_quick row each, with a click
 * listener given the adapter and the row's text. d() gives the item count, p() inflates a row and
 * caches its TextView in the holder, and n() binds the string at a position into that cached
 * TextView.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvanex.modulechat.R;
import com.norvanex.modulechat.ui.ChatActivity;

import java.util.List;

public final class QuickAdapter extends RecyclerView.f {
    public final Context context;
    public final List<String> items;

    public static final class ViewHolder extends RecyclerView.d0 {
        public TextView textView;

        public ViewHolder(View view) {
            super(view);
        }
    }

    public QuickAdapter(ChatActivity activity, List list) {
        this.context = activity;
        this.items = list;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.f
    public final int d() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.f
    public final void n(RecyclerView.d0 holder, int i) {
        ViewHolder viewHolder = (ViewHolder) holder;
        String text = this.items.get(i);
        TextView textView = viewHolder.textView;
        textView.setText(text);
        // A new listener is made on every bind, so a recycled row clicks with its current text
        // rather than an old one.
        textView.setOnClickListener(new ChatItemClickListener2(this, text));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.f
    public final RecyclerView.d0 p(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_quick, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // The TextView is looked up once per holder, not on every bind.
        viewHolder.textView = (TextView) view.findViewById(R.id.textView);
        return viewHolder;
    }
}
