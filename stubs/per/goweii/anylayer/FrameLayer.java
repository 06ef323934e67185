// Stand-in for AnyLayer's per.goweii.anylayer.FrameLayer (not served): a layer stacked by level
// over the activity's content, a higher level above a lower one.
package per.goweii.anylayer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class FrameLayer extends Layer {

    public static class ViewHolder extends Layer.ViewHolder {
    }

    public static class Config extends Layer.Config {
    }

    public static class ListenerHolder extends Layer.ListenerHolder {
    }

    public FrameLayer(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected Config onCreateConfig() {
        return new Config();
    }

    @Override
    protected ListenerHolder onCreateListenerHolder() {
        return new ListenerHolder();
    }

    @Override
    public ViewHolder getViewHolder() {
        return (ViewHolder) super.getViewHolder();
    }

    @Override
    public Config getConfig() {
        return (Config) super.getConfig();
    }

    @Override
    public ListenerHolder getListenerHolder() {
        return (ListenerHolder) super.getListenerHolder();
    }

    /** Stacking level: dialogs 2000, popups 3001, floats 4000, toasts 6000. */
    public int getLevel() {
        return 2000;
    }

    @Override
    protected void onAddChild(ViewGroup parent, View child) {
        child.setTag(R.id.anylayer_level_tag, getLevel());
        int index = parent.getChildCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            Object level = parent.getChildAt(i).getTag(R.id.anylayer_level_tag);
            if (level instanceof Integer && (Integer) level > getLevel()) {
                index = i;
                break;
            }
        }
        parent.addView(child, index);
    }
}
