/*
 * Click listener that closes the given AlertDialog; both switch branches call dismiss, so action 0
 * and every other action value behave the same way.
 */
package com.jalrerix.video.common.util;

import android.app.AlertDialog;
import android.view.View;

public final class StorageDialogClickListener implements View.OnClickListener {
    public final int action;
    public final AlertDialog dialog;

    public StorageDialogClickListener(AlertDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.dialog.dismiss();
                return;
            default:
                this.dialog.dismiss();
                return;
        }
    }
}
