/*
 * Adds to the shared writes a query that streams category lists as a Flow.
 */
package com.jalrerix.video.core.internal.dao;

import com.jalrerix.video.core.internal.entity.CategoryEntity;

import kotlinx.coroutines.flow.Flow;

import java.util.List;

public interface CategoryDao extends BaseDao<CategoryEntity> {
    Flow<List<CategoryEntity>> getCategories();
}
