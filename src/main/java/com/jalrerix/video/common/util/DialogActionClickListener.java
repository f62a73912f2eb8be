package com.jalrerix.video.common.util;

import android.app.Dialog;
import android.view.View;

import com.jalrerix.video.common.widgets.DialogApp;

public final class DialogActionClickListener implements View.OnClickListener {
    public final int action;
    public final Dialog dialog;

    public DialogActionClickListener(Dialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 goes to the progress dialog handler and 1 to the cancel button's. Every other
        // value, not only 2, runs the OK button's.
        switch (this.action) {
            case 0:
                this.dialog.dismiss();
                return;
            case 1:
                DialogApp.onCancelButtonClick(this.dialog);
                return;
            default:
                DialogApp.onOkButtonClick(this.dialog);
                return;
        }
    }
}
