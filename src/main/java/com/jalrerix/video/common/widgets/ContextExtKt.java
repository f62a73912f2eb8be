package com.jalrerix.video.common.widgets;

import android.content.Context;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;

public final class ContextExtKt {
    public static final void showShortToast(Context context, String message) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(message, "message");
        // Duration 0 is Toast.LENGTH_SHORT, matching the method name.
        Toast.makeText(context, message, 0).show();
    }
}
