/*
 * Room row stored in category_table with id as primary key, so each id appears at most once.
 */
package com.jalrerix.video.core.internal.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "category_table")
data class CategoryEntity(
    @PrimaryKey val id: Int,
    val category_name: String,
    val img: String,
    val New: Int,
    val isActive: Int,
    val position: Int
)
