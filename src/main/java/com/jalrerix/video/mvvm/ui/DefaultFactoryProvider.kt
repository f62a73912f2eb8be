/*
 * Each invocation returns the owning activity's default ViewModel factory, read at call time
 * rather than at construction.
 */
package com.jalrerix.video.mvvm.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultFactoryProvider(
    private val owner: ComponentActivity
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory = owner.defaultViewModelProviderFactory
}
