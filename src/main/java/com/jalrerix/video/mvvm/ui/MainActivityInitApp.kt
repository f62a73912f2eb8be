/*
 * Observes the category list from the ViewModel and hands each emission to the adapter's differ. A
 * second later it stops the shimmer placeholder, shows the list, wires item clicks to goScreen and
 * ends the refresh spinner.
 */
package com.jalrerix.video.mvvm.ui

import android.view.View
import com.jalrerix.video.core.internal.entity.CategoryEntity
import com.jalrerix.video.databinding.AppBarMainBinding

internal fun MainActivity.observeAllCategories(binding: AppBarMainBinding) {
    categoryViewModel.getAllCategories.observe(this) { categories: List<CategoryEntity> ->
        submitCategories(this, binding, categories)
    }
}

private fun submitCategories(
    activity: MainActivity,
    binding: AppBarMainBinding,
    categories: List<CategoryEntity>
) {
    // On an empty list nothing changes, so the shimmer and refresh indicator stay as they were.
    if (categories.isNotEmpty()) {
        activity.viewHolderCategory.differ.submitList(categories)
        binding.viewCategory.adapter = activity.viewHolderCategory
        // Every non-empty emission posts another delayed finish on the activity's handler.
        activity.handler.postDelayed({
            finishLoading(binding, activity)
        }, 1000)
    }

}

private fun finishLoading(
    binding: AppBarMainBinding,
    activity: MainActivity
) {
    binding.loadingView.apply {
        // Stop the loading animation if it is running
        stopShimmer()
        visibility = View.GONE
    }
    binding.viewCategory.visibility = View.VISIBLE
    activity.viewHolderCategory.setOnClickItem { itemCategory: String ->
        activity.goScreen(itemCategory)
    }
    binding.container.isRefreshing = false
    activity.hideLoading()
}
