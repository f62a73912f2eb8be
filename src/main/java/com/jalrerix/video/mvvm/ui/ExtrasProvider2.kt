/*
 * Supplies CreationExtras for ViewModel creation, using the caller's producer when one is given
 * and the activity's default extras when it is null.
 */
package com.jalrerix.video.mvvm.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ExtrasProvider2(
    private val extrasProducer: (() -> CreationExtras)?,
    private val owner: ComponentActivity
) : () -> CreationExtras {

    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: owner.defaultViewModelCreationExtras
}
