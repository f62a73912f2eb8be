package com.jalrerix.video.core.internal.dao;

import com.jalrerix.video.core.internal.entity.CategoryEntity;

import flow.Flow;

public interface CategoryDao extends BaseDao<CategoryEntity> {
    /**
     * Emits only active categories, sorted by position.
     */
    Flow getCategories();
}
