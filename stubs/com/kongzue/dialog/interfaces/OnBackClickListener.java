// Stands in for the dialog library com.kongzue.dialog (DialogV3), which no registry here serves.
package com.kongzue.dialog.interfaces;

/** The back key on a shown dialog; returning true consumes it, false lets the dialog close as usual. */
public interface OnBackClickListener {
    boolean onBackClick();
}
