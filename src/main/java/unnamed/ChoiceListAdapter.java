/*
 * Adapts choice prompt items to rows of a ListView in a dialog. getItemViewType sorts each item
 * into one of six row kinds, using the prompt type and the choice's separator and group flags.
 * getView picks a matching platform layout, reuses convertView when given, and copies the label,
 * enabled state and check state into the row. isEnabled keeps separators, disabled choices and
 * group headers of single and multiple lists from being tapped. The row kinds tie these methods
 * together: a new kind needs a constant, a layout branch and a larger TYPE_MAX.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import org.mozilla.geckoview.GeckoSession;

public final class ChoiceListAdapter extends ArrayAdapter<FilePromptHolder.ChoiceItem> {
    /**
     * Row kinds must stay within 0 to TYPE_MAX - 1, because ListView uses them as indexes into its
     * recycled-view pools.
     */
    private static final int TYPE_SINGLE = 0;
    private static final int TYPE_MULTIPLE = 1;
    private static final int TYPE_SEPARATOR = 2;
    private static final int TYPE_MENU = 3;
    private static final int TYPE_SINGLE_CLOSE = 4;
    private static final int TYPE_MULTIPLE_CLOSE = 5;
    private static final int TYPE_MAX = 6;
    /**
     * One of the ChoicePrompt.Type values; it decides how rows other than separators are drawn.
     */
    public final int promptType;
    /**
     * Only the builder's context is used, to create the row inflater.
     */
    public final AlertDialog.Builder builder;
    /**
     * Needed to set the checked state through the list for multiple-choice rows.
     */
    public final ListView listView;
    public LayoutInflater inflater;
    /**
     * A single separator view, created lazily and returned for every separator row.
     */
    public View separatorView;
    public ChoiceListAdapter(Context context, int promptType, AlertDialog.Builder builder, ListView listView) {
        super(context, android.R.layout.simple_list_item_1);
        this.promptType = promptType;
        this.builder = builder;
        this.listView = listView;
    }
    @Override public int getViewTypeCount() {
        return TYPE_MAX;
    }
    @Override public int getItemViewType(int position) {
        // Order matters. Separators win first. In menus, the checked flag picks between plain and
        // checked rows. Outside menus, group headers (choices with child items) are sorted out
        // before the single/multiple split. Example: in a SINGLE prompt, a choice with items gives
        // TYPE_MENU, and one without gives TYPE_SINGLE_CLOSE.
        FilePromptHolder.ChoiceItem item = this.getItem(position);
        GeckoSession.PromptDelegate.ChoicePrompt.Choice choice = item.choice;
        if (choice.separator) {
            return TYPE_SEPARATOR;
        }
        if (this.promptType == GeckoSession.PromptDelegate.ChoicePrompt.Type.MENU) {
            return item.checked ? TYPE_MULTIPLE : TYPE_SINGLE;
        }
        if (choice.items != null) {
            return TYPE_MENU;
        }
        if (this.promptType == GeckoSession.PromptDelegate.ChoicePrompt.Type.SINGLE) {
            return TYPE_SINGLE_CLOSE;
        }
        if (this.promptType == GeckoSession.PromptDelegate.ChoicePrompt.Type.MULTIPLE) {
            return TYPE_MULTIPLE_CLOSE;
        }
        // An unknown prompt type is not supported.
        ErrorReporter2.reportError();
        // With 0 returned, the row is still drawn with the plain single-row layout after the error
        // is reported.
        return 0;
    }
    @Override public boolean isEnabled(int position) {
        // Example: in a MENU prompt, a choice with items stays enabled, while in a SINGLE or
        // MULTIPLE prompt the same choice is a header and is disabled.
        FilePromptHolder.ChoiceItem item = this.getItem(position);
        GeckoSession.PromptDelegate.ChoicePrompt.Choice choice = item.choice;
        boolean enabled;
        if (choice.separator) {
            enabled = false;
        } else if (choice.disabled) {
            enabled = false;
        } else if ((this.promptType == GeckoSession.PromptDelegate.ChoicePrompt.Type.SINGLE
                || this.promptType == GeckoSession.PromptDelegate.ChoicePrompt.Type.MULTIPLE)
                && choice.items != null) {
            // group headers in single/multiple choice lists are not selectable
            enabled = false;
        } else {
            enabled = true;
        }
        return enabled;
    }
    @Override public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = null;
        int itemViewType = this.getItemViewType(position);
        if (itemViewType == TYPE_SEPARATOR) {
            // Created once and shared, so every separator row gets the same view.
            if (this.separatorView == null) {
                this.separatorView = new View(this.getContext());
                View separator = this.separatorView;
                // -1 is MATCH_PARENT, so the separator spans the row and is 2 pixels high. The
                // third argument tags it with its view type.
                int parentWidth = -1;
                int parentHeight = 2;
                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(parentWidth, parentHeight, itemViewType);
                separator.setLayoutParams(layoutParams);
                // The background comes from the theme's listDivider attribute. The TypedArray is
                // recycled right after the value is read.
                TypedArray array = this.getContext().obtainStyledAttributes(new int[]{android.R.attr.listDivider});
                this.separatorView.setBackgroundResource(array.getResourceId(0, 0));
                array.recycle();
            }
            rowView = this.separatorView;
        } else {
            int layout;
            if (itemViewType == TYPE_SINGLE) {
                layout = android.R.layout.simple_list_item_1;
            } else if (itemViewType == TYPE_MULTIPLE) {
                layout = android.R.layout.simple_list_item_checked;
            } else if (itemViewType == TYPE_MENU) {
                layout = android.R.layout.preference_category;
            } else if (itemViewType == TYPE_SINGLE_CLOSE) {
                layout = android.R.layout.simple_list_item_single_choice;
            } else if (itemViewType == TYPE_MULTIPLE_CLOSE) {
                layout = android.R.layout.simple_list_item_multiple_choice;
            } else {
                ErrorReporter2.reportError();
                return null;
            }
            // Recycled views come from the pool for the same view type, so convertView already has
            // the layout chosen above.
            if (convertView == null) {
                if (this.inflater == null) {
                    // Created once, from the dialog builder's themed context rather than the
                    // adapter's context.
                    this.inflater = LayoutInflater.from(this.builder.getContext());
                }
                rowView = this.inflater.inflate(layout, parent, false);
            } else {
                rowView = convertView;
            }
            FilePromptHolder.ChoiceItem item = this.getItem(position);
            // Every layout chosen here has a TextView root, which this cast relies on.
            TextView rowText = (TextView)rowView;
            rowText.setEnabled(!item.choice.disabled);
            rowText.setText(item.label);
            if (rowView instanceof CheckedTextView) {
                boolean checked = item.checked;
                // Multiple-choice rows take their check state from the ListView's own choice
                // tracking, so it is set there. Other checkable rows set the CheckedTextView
                // directly.
                if (itemViewType == TYPE_MULTIPLE_CLOSE) {
                    this.listView.setItemChecked(position, checked);
                } else {
                    CheckedTextView checkRowText = (CheckedTextView) rowView;
                    checkRowText.setChecked(checked);
                }
            }
        }
        return rowView;
    }
}
