/*
 * A shared, stateless dialog action listener that only dismisses the dialog it belongs to,
 * whatever action index was clicked.
 */
package com.allador.video.clip.fragment;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

final class DismissDialogListener implements QMUIDialogAction.ActionListener {
  public static final DismissDialogListener INSTANCE = new DismissDialogListener();

  @Override
  public final void onClick(QMUIDialog dialog, int index) {
    dialog.dismiss();
  }
}
