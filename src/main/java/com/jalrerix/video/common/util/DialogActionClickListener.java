package com.jalrerix.video.common.util;

import android.app.Dialog;
import android.view.View;

import com.jalrerix.video.common.widgets.DialogApp;

public final class DialogActionClickListener implements View.OnClickListener {
    public final int action;
    public final Dialog dialog;

    public DialogActionClickListener(Dialog dialog, int i) {
        this.action = i;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 goes to the progress dialog handler and 1 to getDialog$lambda$2. Every other
        // value, not only 2, runs getDialog$lambda$1.
        switch (this.action) {
            case 0:
                StorageUtil.getPorgressDialog$lambda$15(this.dialog, view);
                return;
            case 1:
                DialogApp.getDialog$lambda$2(this.dialog, view);
                return;
            default:
                DialogApp.getDialog$lambda$1(this.dialog, view);
                return;
        }
    }
}
