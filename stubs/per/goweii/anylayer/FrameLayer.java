// Stand-in for AnyLayer's per.goweii.anylayer.FrameLayer (not served): a layer shown in the
// activity's content frame inside one LayerLayout on top, which holds one LevelLayout per level,
// a higher level above a lower one.
package per.goweii.anylayer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class FrameLayer extends Layer {

    /** The frame over the activity's content that holds the levels. */
    public static class LayerLayout extends FrameLayout {
        public LayerLayout(Context context) {
            super(context);
        }
    }

    /** Holds the layers of one level. */
    public static class LevelLayout extends FrameLayout {
        private final int mLevel;

        public LevelLayout(Context context, int level) {
            super(context);
            mLevel = level;
        }

        public int getLevel() {
            return mLevel;
        }
    }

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

    /** The LevelLayout of this layer's level, made (with the LayerLayout) when missing. */
    @Override
    protected ViewGroup onGetParent() {
        ViewGroup content = super.onGetParent();
        LayerLayout layers = null;
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof LayerLayout) {
                layers = (LayerLayout) content.getChildAt(i);
            }
        }
        if (layers == null) {
            layers = new LayerLayout(content.getContext());
            content.addView(layers, new FrameLayout.LayoutParams(-1, -1));
        }
        int index = layers.getChildCount();
        for (int i = 0; i < layers.getChildCount(); i++) {
            View v = layers.getChildAt(i);
            if (v instanceof LevelLayout) {
                int level = ((LevelLayout) v).getLevel();
                if (level == getLevel()) {
                    return (LevelLayout) v;
                }
                if (level > getLevel()) {
                    index = i;
                    break;
                }
            }
        }
        LevelLayout levelLayout = new LevelLayout(content.getContext(), getLevel());
        layers.addView(levelLayout, index, new FrameLayout.LayoutParams(-1, -1));
        return levelLayout;
    }

    @Override
    protected void onAddChild(ViewGroup parent, View child) {
        View layers = (View) parent.getParent();
        if (layers != null && layers.getParent() instanceof ViewGroup
                && ((ViewGroup) layers.getParent()).indexOfChild(layers) != ((ViewGroup) layers.getParent()).getChildCount() - 1) {
            layers.bringToFront();
        }
        parent.addView(child);
    }
}
