/*
 * Shows a short-duration toast; the Intrinsics checks fail fast when the context or message is
 * null, before Toast is ever reached.
 */
package com.jalrerix.video.common.widgets;

import android.content.Context;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;

public final class ContextExtKt {
    public static final void showShortToast(Context context, String message) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(message, "message");
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
