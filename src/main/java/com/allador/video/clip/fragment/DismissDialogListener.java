package com.allador.video.clip.fragment;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.b;

/**
 * Shared stateless listener for dialog buttons that only close the dialog.
 */
final class DismissDialogListener implements b.b_2 {
  public static final DismissDialogListener INSTANCE;

  @Override
  public final void a(QMUIDialog dialog, int index) {
    dialog.dismiss();
  }

  static {
    DismissDialogListener listener = new DismissDialogListener();
    INSTANCE = listener;
  }
}
