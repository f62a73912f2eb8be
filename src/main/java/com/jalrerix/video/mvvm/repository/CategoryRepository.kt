package com.jalrerix.video.mvvm.repository

import com.google.firebase.crashlytics.FirebaseCrashlytics
import android.util.Log
import com.jalrerix.video.core.external.service.ApiServiceImp
import com.jalrerix.video.core.internal.dao.CategoryDao
import com.jalrerix.video.core.internal.entity.CategoryEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

/**
 * Repository responsible for managing video categories.
 * Provides category data through Flow-based streams with
 * error logging and dispatcher management.
 */
class CategoryRepository(
    private val daoCategory: CategoryDao,
    private val apiServiceImp: ApiServiceImp
) {

    /**
     * Retrieves category data from the local database as a Flow stream.
     * 
     * @return Flow emitting the list of categories from the database, collected on
     *         [Dispatchers.IO]; on error the failure is logged and an empty list is emitted.
     */
    val getCategories: Flow<List<CategoryEntity>> = daoCategory.getCategories()
        .flowOn(Dispatchers.IO)
        .catch { exception ->
            FirebaseCrashlytics.getInstance().recordException(exception)
            FirebaseCrashlytics.getInstance().log("Error fetching categories data from Database")
            Log.e("CategoryRepository", "Error fetching categories from Database", exception)
            // Emitting inside catch ends the stream, so database changes after a failure are no
            // longer delivered to collectors.
            emit(emptyList())
        }
    /**
     * Retrieves category data from the API service as a Flow stream.
     * This method fetches fresh data directly from the remote API and emits it as a Flow.
     * 
     * @return Flow emitting the list of categories from the API, running on
     *         [Dispatchers.IO]; on error the failure is logged and an empty list is emitted.
     */
    fun getData(): Flow<List<CategoryEntity>> = flow {
        try {
            // Every collection of this flow calls the API again; nothing is cached here.
            val categoryList: List<CategoryEntity> = apiServiceImp.getCategorys()
            emit(categoryList)
        } catch (exception: Exception) {
            FirebaseCrashlytics.getInstance().recordException(exception)
            FirebaseCrashlytics.getInstance().log("Error fetching categories data")
            Log.e("CategoryRepository", "Error fetching data", exception)
            // Collectors cannot tell a failed request from a genuinely empty category list.
            emit(emptyList())
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Inserts or updates a list of category entities in the local database on [Dispatchers.IO].
     * 
     * @param category List of CategoryEntity objects to be stored
     * @return Unit on success; on failure the error is logged and the result of [Log.e] is returned
     */
    suspend fun insert(category: List<CategoryEntity>): Any =
        withContext(Dispatchers.IO) {
            try {
                daoCategory.insert(category)
                // Success yields Unit while the catch branch yields Log.e's Int, which is why the
                // return type is Any.
                Unit
            } catch (exception: Exception) {
                FirebaseCrashlytics.getInstance().recordException(exception)
                FirebaseCrashlytics.getInstance().log("Error inserting categories")
                Log.e("CategoryRepository", "Error inserting categories", exception)
            }
        }

    /**
     * Refreshes category data by fetching from the API and updating the local database.
     * Failures are logged.
     */
    suspend fun refreshData() {
        try {
            val categories = apiServiceImp.getCategorys()
            // insert handles its own failures, so this catch only sees errors from the API call; a
            // failed fetch leaves the stored categories unchanged.
            insert(categories)
        } catch (exception: Exception) {
            FirebaseCrashlytics.getInstance().recordException(exception)
            FirebaseCrashlytics.getInstance().log("Error refreshing Category data from Api")
            Log.e("CategoryRepository", "Error refreshing data", exception)
        }
    }
}
