/*
 * Room row of video_table keyed by id; isLiked is its only mutable field, and Serializable lets a
 * list of rows travel as an Intent extra.
 */
package com.jalrerix.video.core.internal.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(tableName = "video_table")
data class VideoEntity(
    @PrimaryKey val id: Int,
    val name: String,
    val media_url: String,
    val thumb_url: String,
    val category: String,
    var isLiked: Boolean,
    val isActive: Int
) : Serializable
