/*
 * Lets a dialog report whether the user accepted or canceled it.
 */
package com.telletec.telletec.activity.download;

public interface DialogCallback {
  void onAccepted();
  void onCanceled();
}
