/*
 * Binds a list of HomeHistoryBean entries to rows of R.layout.homepage_item and shows each entry's
 * name in a shared text color. Tapping a row's icon posts an UpdateInputEvent through
 * EventDispatcher carrying that entry's name, so this adapter hands the name to whatever listens
 * for the event instead of acting on it itself. setTextColor changes the color of all rows at
 * once: it stores the color and invalidates the list, and getView reapplies the color on every
 * bind.
 */
package browser.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvanex.modulebase.events.HomeHistoryBean;
import com.norvanex.modulebase.events.UpdateInputEvent;
import com.norvanex.modulemain.R;

import java.util.List;

import unnamed.EventDispatcher;

public class HomePageSearchdapter extends BaseAdapter {
    /**
     * The list is held by reference, so changes the caller makes to it show up on the next
     * refresh.
     */
    private List<HomeHistoryBean> data_list;
    public LayoutInflater mInflater;
    Context mcontext;
    private int mColor;

    public HomePageSearchdapter(Context context, List<HomeHistoryBean> list) {//接收传入的参数
        data_list = list;
        mInflater = LayoutInflater.from(context);//通过它把 xml 转换成布局控件
        mcontext = context;
        // This is the text color until setTextColor replaces it.
        mColor = Color.parseColor("#848B97");
    }

    @Override
    public int getCount() {
        return data_list.size();
    }

    /**
     * Returns the entry's name string, not the HomeHistoryBean itself.
     */
    public Object getItem(int position) {//获取指定位置的数据
        return data_list.get(position).name;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;//辅助类
        if (convertView != null) {//进行复用
            holder = (ViewHolder) convertView.getTag();
        } else {//第一次缓存进来，就进这儿
            convertView = View.inflate(mcontext, R.layout.homepage_item, null);//解析出来一个 view
            holder = new ViewHolder();

            holder.icon = (ImageView) convertView.findViewById(R.id.head);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);//把辅助类存到view 对象里面
        }
        // A null or empty name is set to an empty string, so a recycled row does not keep the
        // previous entry's text.
        if (!TextUtils.isEmpty(data_list.get(position).name)) {
            holder.name.setText(data_list.get(position).name);
        } else {
            holder.name.setText("");
        }
        holder.name.setTextColor(mColor);
        // The listener is replaced on every bind because recycled rows move between positions. It
        // reads the list at click time, so it sends whatever entry currently sits at the bound
        // position.
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateInputEvent temp = new UpdateInputEvent();
                temp.Name = data_list.get(position).name;
                EventDispatcher.getDefault().post(temp);
            }
        });


        return convertView;

    }


    public void setTextColor(int textColor) {
        mColor = textColor;
        // notifyDataSetInvalidated makes the attached list redraw its rows through getView, and
        // getView applies the new mColor.
        notifyDataSetInvalidated();
    }

    public final static class ViewHolder {//辅助类
        public ImageView icon;
        public TextView name;
    }
}
