/*
 * Handles a dialog button click by cancelling the dialog; the pending download passed to the
 * constructor is ignored.
 */
package com.galribex.adapters;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener
{
  CancelClickListener(AdViewAdapter.PendingDownload pendingDownload)
  {
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.cancel();
  }
}
