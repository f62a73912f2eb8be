/*
 * Turns CategoryRepository flows into LiveData for the UI and starts a refresh as soon as the view
 * model is built. Refresh failures are logged and shown through refreshError, while failures in
 * the getData flow are only logged.
 */
package com.jalrerix.video.viewmodel

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.jalrerix.video.core.internal.entity.CategoryEntity
import com.jalrerix.video.mvvm.repository.CategoryRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class CategoryViewModel(
    private val repository: CategoryRepository,
    val context: Context
) : ViewModel() {

    val getAllCategories: LiveData<List<CategoryEntity>> = repository.getCategories.asLiveData(viewModelScope.coroutineContext);
    /**
     * catch swallows the exception and ends the flow, so observers keep the last value and never
     * see the error.
     */
    val getData: LiveData<Any?> = repository.getData().catch { e ->
        Log.e("CategoryViewModel", "Error fetching data: ${e.message}")
    }.asLiveData(context = viewModelScope.coroutineContext)

    // Добавляем LiveData для отслеживания ошибок при обновлении данных
    private val _refreshError = MutableLiveData<String>()
    val refreshError: LiveData<String> get() = _refreshError

    /**
     * Runs after the property initializers above, so _refreshError exists before refreshData can
     * fail.
     */
    init {
        refreshData() // Обновляем данные при инициализации
    }

    /**
     * Suspending, so callers must supply their own coroutine.
     */
    suspend fun insert(category: List<CategoryEntity>) = repository.insert(category)

    /**
     * Returns the Job so callers can wait for or cancel the refresh; each call starts a new
     * coroutine alongside any already running.
     */
    fun refreshData(): Job {
        return viewModelScope.launch {
            try {
                // Обновление данных через CategoryRepository
                repository.refreshData()
            } catch (e: Exception) {
                Log.e("CategoryViewModel", "Error refreshing data: ${e.message}")
                _refreshError.value = "Failed to refresh data: ${e.message}"
            }
        }
    }

}
