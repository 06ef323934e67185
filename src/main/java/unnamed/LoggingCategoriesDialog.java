/*
 * Shows a non-resizable Swing dialog with one titled panel per logging category, stacked
 * vertically inside a borderless scroll pane. Each panel lists the category's entries as
 * unselected, non-focusable checkboxes, with an All and None toolbar on top.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

public final class LoggingCategoriesDialog extends JDialog {

    public final JPanel panel = new JPanel();

    public LoggingCategoriesDialog(List<LogCategory> categories) {
        super();
        setTitle("Select logging categories...");
        // Vertical BoxLayout stacks category panels top to bottom; the 10-pixel empty border pads
        // them from the dialog edge.
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        for (LogCategory category : categories) {
            addCategory(category);
        }
        JScrollPane control = new JScrollPane(panel);
        control.setBorder(BorderFactory.createEmptyBorder());
        add(control);
        setMaximumSize(new Dimension(750, 550));
        setResizable(false);
        // pack runs after every category has been added, so the dialog is sized to its full
        // content.
        pack();
    }

    /**
     * The target panel must use BorderLayout, as addCategory provides: the checkboxes go to CENTER
     * and the toolbar to NORTH.
     */
    public static void populateCategory(LogCategory category, JPanel categoryPanel) {
        JPanel innerPanel = new JPanel();
        innerPanel.setLayout(new BoxLayout(innerPanel, BoxLayout.Y_AXIS));
        for (LogCategory.LogEntry entry : category.entries) {
            JCheckBox cb = new JCheckBox(entry.name);
            cb.setSelected(false);
            // Not focusable, like the toolbar buttons, so clicking does not move keyboard focus.
            cb.setFocusable(false);
            cb.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                }
            });
            innerPanel.add(cb);
        }
        JToolBar toolbar = new JToolBar();
        // A non-floatable toolbar cannot be dragged out of its panel.
        toolbar.setFloatable(false);
        JButton btn = new JButton("All");
        btn.setFocusable(false);
        btn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
            }
        });
        toolbar.add(btn);
        btn = new JButton("None");
        btn.setFocusable(false);
        btn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
            }
        });
        toolbar.add(btn);
        categoryPanel.add(innerPanel, BorderLayout.CENTER);
        categoryPanel.add(toolbar, BorderLayout.NORTH);
    }

    /**
     * Wraps the category in a BorderLayout panel titled with its name, fills it, then appends it
     * to the vertical stack.
     */
    public final void addCategory(LogCategory category) {
        JPanel outerPanel = new JPanel(new BorderLayout());
        outerPanel.setBorder(BorderFactory.createTitledBorder(category.name));
        populateCategory(category, outerPanel);
        panel.add(outerPanel);
    }
}
