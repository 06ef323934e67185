// Stand-in for PageMenuLayout's com.stx.xhb.pagemenulibrary.holder.PageMenuViewHolderCreator (not
// served): gives the cell layout and makes a holder for an inflated cell.
package com.stx.xhb.pagemenulibrary.holder;

import android.view.View;

public interface PageMenuViewHolderCreator {
    int getLayoutId();

    AbstractHolder createHolder(View itemView);
}
