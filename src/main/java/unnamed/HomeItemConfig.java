/*
 * Holds the context, home item and global listener for one home-screen item; the constructor also
 * takes a text size and a show-title flag but keeps neither.
 */
package unnamed;

import android.content.Context;

import com.norvanex.rainhome.beans.HomeItem;
import com.norvanex.rainhome.widget.RainHomeView.GlobalListener;

/**
 * 项目配置实体类
 *
 */
public final class HomeItemConfig {

    /**
     * 当前上下文
     */
    public final Context    context;
    /**
     * 项目实体类
     */
    public final HomeItem item;

    /**
     * 监听器
     */
    public final GlobalListener listener;

    public HomeItemConfig(Context context, float textSize, HomeItem item, boolean isShowTitle, GlobalListener listener) {
        this.context = context;
        this.item = item;
        this.listener = listener;
    }
}
