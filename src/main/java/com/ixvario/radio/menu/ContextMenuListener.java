/*
 * Click handler that opens the clicked view's context menu; every popup menu item click is
 * reported as handled with no further action.
 */
package com.ixvario.radio.menu;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

public final class ContextMenuListener implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {

  @Override public final void onClick(View v) {
    v.showContextMenu();
  }

  @Override public final boolean onMenuItemClick(MenuItem item) {
    return true;
  }
}
