// Stands in for the dialog library com.kongzue.dialog (DialogV3), which no registry here serves.
package com.kongzue.dialog.interfaces;

/** The menu item chosen, by its text and position. */
public interface OnMenuItemClickListener {
    void onClick(String text, int index);
}
