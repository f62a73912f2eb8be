/*
 * Wraps a Kotlin one-argument function as a LiveData Observer, passing each changed value straight
 * to it.
 */
package com.jalrerix.video.mvvm.ui.fragments;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

// Adapts a Kotlin function to a LiveData observer.
final class FunctionObserver implements Observer, FunctionAdapter {
    private final Function1 function;

    FunctionObserver(Function1 function) {
        this.function = function;
    }

    @Override
    public final Function<?> getFunctionDelegate() {
        return this.function;
    }

    @Override
    public void onChanged(Object p0) {
        this.function.invoke(p0);
    }

    @Override
    public boolean equals(Object other) {
        // Two adapters are equal when their wrapped functions are equal, whatever their own class,
        // as long as the other object is both an Observer and a FunctionAdapter; hashCode uses the
        // same delegate, so the two stay consistent.
        return (other instanceof Observer) && (other instanceof FunctionAdapter) && Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate());
    }

    @Override
    public int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
