/*
 * Builds and manages the row view for one bookmark folder in a tree built from TreeNode3 nodes and
 * a TreeViewBuilder. createView inflates the row and tints it for night or day mode. It wires the
 * folder icon and the arrow to expand or collapse the node, and wires two dialog buttons. The add
 * button stores a child folder through BookmarkDao and attaches a new TreeNode3 under the node.
 * The rename button updates the stored name, calls BookmarkSync and relabels the row. A highlight
 * mode chooses the row background and can be set before or after the view exists.
 */
package com.norvanex.moduleuser.beans;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnDismissListener;
import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnShowListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.InputDialog;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduleuser.R;

import java.util.Collections;

import app.bookmark.BookmarkSync;
import unnamed.BookmarkDao;
import unnamed.ItemClickListener2;
import unnamed.NodeLongClickListener;
import app.web.ThemeColors;
import unnamed.TreeNode3;
import unnamed.TreeViewBuilder;

/**
 * The view fields stay null until createView runs, so onExpandedChanged and the static view
 * accessors must only be used after the row is built.
 */
public class IconTreeItemHolder extends TreeNode3.NodeViewBinder {
    private ImageView arrowView;
    private TextView tvValue;

    /**
     * HIGHLIGHT_CURRENT is checked before HIGHLIGHT_MATCH in updateBackground, and any value other
     * than these two falls back to the night or day default background.
     */
    public static final int HIGHLIGHT_NONE = 0;
    public static final int HIGHLIGHT_MATCH = 1;
    public static final int HIGHLIGHT_CURRENT = 2;

    private View mRowView;
    private int mHighlightMode = HIGHLIGHT_NONE;
    /**
     * Holds the night or day default background chosen in createView; it is 0 until then, which is
     * why updateBackground returns early while mRowView is still null.
     */
    private int mDefaultBgRes;

    /**
     * Kept separately from the inherited context for the delayed keyboard call, which casts it to
     * AppCompatActivity, so the holder must be created with an activity context.
     */
    Context mContext;


    public IconTreeItemHolder(Context context) {
        super(context);
        mContext = context;
    }


    /**
     * Reads the label from data but the folder id and children from treeItem, so both are expected
     * to describe the same node; a data object that is not an IconTreeItem throws here.
     */
    @Override
    public final View createView(TreeNode3 treeItem, Object data) {
        final TreeNode3 node = treeItem;
        IconTreeItem value = (IconTreeItem) data;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View inflate = layoutInflater.inflate(R.layout.layout_folder_node, null, false);
        final boolean night = BaseApplication.getAppContext().getNightModeParent();
        this.mRowView = inflate;
        // The default background must be assigned before updateBackground, or a holder with
        // HIGHLIGHT_NONE would get resource 0.
        this.mDefaultBgRes = night ? R.drawable.bg_collect_folder_node_night : R.drawable.bg_collect_folder_node;
        updateBackground();
        this.tvValue = inflate.findViewById(R.id.node_value);
        tvValue.setText(value.text);
        ImageView icon = inflate.findViewById(R.id.icon);
        icon.setImageResource(R.drawable.ic_collect_tree_folder);
        icon.setColorFilter(night ? ThemeColors.iconTint : Color.parseColor("#F59E0B"));
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the node using its current expanded flag, the same way the arrow
                // listener below does, so tapping either the icon or the arrow gives one
                // behaviour.
                boolean expanded = node.expanded;
                if (!expanded) {
                    TreeViewBuilder tv = getTView();
                    tv.expand(node, false);
                    tv.runCallback();
                } else {
                    TreeViewBuilder tv = getTView();
                    tv.collapse(node, false);
                    tv.runCallback();
                }

            }
        });
        this.arrowView = inflate.findViewById(R.id.arrow_icon);
        arrowView.setColorFilter(night ? ThemeColors.mutedIcon : Color.parseColor("#9CA3AF"));
        int number = Collections.unmodifiableList(node.children).size();
        // INVISIBLE rather than GONE keeps the arrow's space, so folder rows with and without
        // children stay aligned; for example, a node with 0 children hides the arrow, while one
        // with 3 shows it.
        if (number == 0) {
            arrowView.setVisibility(View.INVISIBLE);
        } else {
            arrowView.setVisibility(View.VISIBLE);
        }
        arrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean expanded = node.expanded;
                if (!expanded) {
                    TreeViewBuilder tv = getTView();
                    tv.expand(node, false);
                    tv.runCallback();
                } else {
                    TreeViewBuilder tv = getTView();
                    tv.collapse(node, false);
                    tv.runCallback();
                }
            }
        });
        final ImageView addFolder = inflate.findViewById(R.id.btn_addFolder);
        final ImageView renameFolder = inflate.findViewById(R.id.btn_renameFolder);
        final int tintColor = night ? ThemeColors.mutedIcon : Color.parseColor("#9CA3AF");
        addFolder.setColorFilter(tintColor);
        renameFolder.setColorFilter(tintColor);
        addFolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Casts the inherited context to AppCompatActivity; any other context makes this
                // click throw ClassCastException.
                InputDialog.show((AppCompatActivity) getDialogActivityContext(IconTreeItemHolder.this), getInputTextContext(IconTreeItemHolder.this).getString(R.string.input_document_text), null)
                        .setOkButton(R.string.sure)
                        .setOnOkButtonClickListener(new OnInputDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog dialog, View v, String inputStr) {
                                // An empty or null entry falls back to the localized new-folder
                                // name, so a folder is never stored without a name.
                                if (TextUtils.isEmpty(inputStr)) {
                                    inputStr = getNewFolderContext(IconTreeItemHolder.this).getString(R.string.newfolder);
                                }
                                String name = inputStr;
                                String folderid = ((IconTreeItem) node.value).id;
                                // The new row is stored under this node's id, and the long id
                                // returned by the insert becomes the string id of the new tree
                                // node.
                                long id = BookmarkDao.insertBookmark(name, -1, null, folderid, null);
                                TreeNode3 sub = new TreeNode3(new IconTreeItem(R.drawable.download_documnet, name, id + ""));
                                TreeViewBuilder treeViewBuilder = getTView();
                                // attach the new folder below the current node
                                sub.parent = node;
                                node.children.add(sub);
                                // When the node is collapsed, only the model gains the child and
                                // no view is added here; when it is expanded, the child's view is
                                // appended to the parent's items container at once.
                                if (node.expanded) {
                                    ViewGroup container = treeViewBuilder.getHolder(node).getItemsContainer();
                                    View view = treeViewBuilder.getHolder(sub).getView();
                                    container.addView(view);
                                    // Gives the new row the tree's click and long-click handlers,
                                    // built from the same builder and the new node.
                                    view.setOnClickListener(new ItemClickListener2(treeViewBuilder, sub));
                                    view.setOnLongClickListener(new NodeLongClickListener(treeViewBuilder, sub));
                                }
                                // The node now has at least one child, so an arrow that was hidden
                                // for an empty folder is shown again.
                                getArrowView((IconTreeItemHolder.this)).setVisibility(View.VISIBLE);
                                return false;
                            }
                        })
                        .setInputText(getFolderNameContext(IconTreeItemHolder.this).getString(R.string.newfolder))
                        .setOnDismissListener(new OnDismissListener() {
                            @Override
                            public void onDismiss() {
                            }
                        })
                        .setCancelButton(R.string.cancel)
                        .setCancelable(false)
                        .setOnShowListener(new OnShowListener() {
                            @Override
                            public void onShow(BaseDialog dialog) {
                                if (dialog instanceof InputDialog) {
                                    final InputDialog inputDialog = (InputDialog) dialog;
                                    // Waits 500 ms before opening the keyboard, and the call casts
                                    // mContext to AppCompatActivity, so it fails the same way if
                                    // mContext is not an activity.
                                    BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            inputDialog.showKeyBord((AppCompatActivity) mContext);
                                        }
                                    }, 500);
                                }
                            }
                        });
            }
        });
        tvValue.setTextColor(night ? ThemeColors.textPrimary : Color.parseColor("#1F2937"));
        // Defaults to "0"; if node.value is null or not an IconTreeItem, the exception is caught
        // and "0" is kept, so the visibility check below still runs.
        String id = "0";
        try {
            id = ((IconTreeItem) node.value).id;
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String folderid = id;
        renameFolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputDialog.show((AppCompatActivity) getRenameDialogContext(IconTreeItemHolder.this), getRenameTextContext(IconTreeItemHolder.this).getString(R.string.input_document_text), null)
                        .setOkButton(R.string.sure)
                        .setOnOkButtonClickListener(new OnInputDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog dialog, View v, String inputStr) {
                                // The same empty-input fallback as the add dialog, so clearing the
                                // prefilled current name renames the folder to the new-folder
                                // string.
                                if (TextUtils.isEmpty(inputStr)) {
                                    inputStr = getRenameFolderContext(IconTreeItemHolder.this).getString(R.string.newfolder);
                                }
                                String name = inputStr;
                                // The stored bookmark is updated first. The data is then reloaded
                                // through BookmarkSync, and only after that does the label change.
                                BookmarkDao.updateBookmark(((IconTreeItem) node.value).id, name, null, null);
                                // BookmarkSync receives the activity obtained by the same cast, so
                                // a non-activity context fails before the label is changed.
                                AppCompatActivity activity = (AppCompatActivity) getRenameActivityContext(IconTreeItemHolder.this);
                                BookmarkSync.uploadBookmarks(activity, false, null, null);
                                getTvValue(IconTreeItemHolder.this).setText(name);
                                return false;
                            }
                        })
                        .setInputText(getTvValue(IconTreeItemHolder.this).getText().toString())
                        .setOnDismissListener(new OnDismissListener() {
                            @Override
                            public void onDismiss() {
                            }
                        })
                        .setCancelButton(R.string.cancel)
                        .setCancelable(false)
                        .setOnShowListener(new OnShowListener() {
                            @Override
                            public void onShow(BaseDialog dialog) {
                                if (dialog instanceof InputDialog) {
                                    final InputDialog inputDialog = (InputDialog) dialog;
                                    BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            inputDialog.showKeyBord((AppCompatActivity) mContext);
                                        }
                                    }, 500);
                                }
                            }
                        });
            }
        });
        // top-level folders and the "-2" folder cannot be renamed
        int depth = 0;
        // Counts the ancestors by walking parent links; for example, a node whose parent has no
        // parent gives depth 1 and loses the rename button, while a grandchild gives 2 and keeps
        // it.
        TreeNode3 current = node;
        while ((current = current.parent) != null) {
            depth++;
        }
        if (depth == 1 || TextUtils.equals(folderid, "-2")) {
            renameFolder.setVisibility(View.GONE);
        }
        return inflate;
    }

    @Override
    public final void onExpandedChanged(boolean expanded) {
        // Resets the arrow image on every change, then uses rotation alone for the state: 0
        // degrees when expanded and -90 when collapsed. It relies on createView having set
        // arrowView.
        arrowView.setImageResource(R.drawable.ic_collect_tree_arrow);
        arrowView.setRotation(expanded ? 0f : -90f);
    }

    public final void updateBackground() {
        // Lets setHighlightMode run before the row exists; the stored mode is applied later when
        // createView calls this method.
        if (mRowView == null) return;
        if (mHighlightMode == HIGHLIGHT_CURRENT) {
            mRowView.setBackgroundResource(R.drawable.bg_collect_folder_node_current);
        } else if (mHighlightMode == HIGHLIGHT_MATCH) {
            mRowView.setBackgroundResource(R.drawable.bg_collect_folder_node_match);
        } else {
            mRowView.setBackgroundResource(mDefaultBgRes);
        }
    }

    /**
     * Stores the mode and redraws at once; values other than the declared constants show the
     * default background.
     */
    public final void setHighlightMode(int mode) {
        this.mHighlightMode = mode;
        updateBackground();
    }

    /**
     * Holds a folder's label and its bookmark id as a string, which the add and rename handlers
     * pass to BookmarkDao.
     */
    public static class IconTreeItem {
        public int icon;
        public String text;
        public String id;

        public IconTreeItem(int icon, String text, String id) {
            this.icon = icon;
            this.text = text;
            this.id = id;
        }
    }

    /**
     * This and the static accessors below expose the holder's inherited context or its views to
     * the anonymous listeners in createView; the view accessors return null before createView has
     * run.
     */
    public static Context getFolderNameContext(IconTreeItemHolder ins) {
        return ins.context;
    }

    public static Context getNewFolderContext(IconTreeItemHolder ins) {
        return ins.context;
    }

    public static ImageView getArrowView(IconTreeItemHolder ins) {
        return ins.arrowView;
    }

    public static Context getDialogActivityContext(IconTreeItemHolder ins) {
        return ins.context;
    }

    public static Context getInputTextContext(IconTreeItemHolder ins) {
        return ins.context;
    }

    public static TextView getTvValue(IconTreeItemHolder ins) {
        return ins.tvValue;
    }

    public static Context getRenameDialogContext(IconTreeItemHolder ins) {
        return ins.context;
    }

    public static Context getRenameTextContext(IconTreeItemHolder ins) {
        return ins.context;
    }

    public static Context getRenameFolderContext(IconTreeItemHolder ins) {
        return ins.context;
    }

    public static Context getRenameActivityContext(IconTreeItemHolder ins) {
        return ins.context;
    }
}
