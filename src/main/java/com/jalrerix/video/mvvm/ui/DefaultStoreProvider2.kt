/*
 * Each invocation returns the owning activity's ViewModelStore, read at call time rather than
 * captured.
 */
package com.jalrerix.video.mvvm.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class DefaultStoreProvider2(
    private val owner: ComponentActivity
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = owner.viewModelStore
}
