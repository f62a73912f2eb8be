/*
 * Room data access for the videos table: read queries for active, single, per-category, liked,
 * newest and searched videos, plus a sync path. insertOrUpdate walks the incoming entities one by
 * one. Rows that already exist are updated through a column list that omits isLiked and add_Date,
 * and the rest are added with insert, so a user's likes survive a refresh.
 */
package com.jalrerix.video.core.internal.dao

import androidx.room.Dao
import androidx.room.Query

import com.jalrerix.video.core.internal.entity.VideoEntity

@Dao
interface VideoDao : BaseDao<VideoEntity> {

    /**
     * Returns only rows with isActive = 1, sorted by category and then by name within it.
     */
    @Query("SELECT * FROM videos  WHERE isActive = 1  ORDER BY category, name")
    fun getVideos(): List<VideoEntity>

    @Query("SELECT * FROM videos WHERE id = :id")
    suspend fun getVideoById(id: Int): VideoEntity?

    @Query("SELECT * FROM videos WHERE category = :category ORDER BY name ")
    fun getVideosByCategory(category: String): List<VideoEntity>

    @Query("SELECT * FROM videos WHERE isLiked = 1 ORDER BY category, name ")
    fun getVideosFav( ): List<VideoEntity>

    /**
     * Returns the ten rows with the latest add_Date, newest first, regardless of isActive.
     */
    @Query("SELECT * FROM videos ORDER BY add_Date DESC LIMIT 10")
    fun getVideosNew(): List<VideoEntity>


    /**
     * Matches a substring in name or category; an empty query yields '%%' and so matches every
     * row.
     */
    @Query(
        """
        SELECT * FROM videos 
        WHERE name LIKE '%' || :query || '%' 
        OR category LIKE '%' || :query || '%' 
        ORDER BY  name ASC
    """
    )
    fun searchVideos(query: String): List<VideoEntity>

    /**
     * Returns the names of all rows, active or not.
     */
    @Query("SELECT name FROM videos")
    fun getVideosNames(): List<String>




    // تحديث البيانات مع استثناء خانة isLiked
    @Query(
        """
        UPDATE videos 
        SET name = :name, 
            media_url = :media_url, 
            thumb_url = :thumb_url, 
            category = :category, 
            isActive = :active 
        WHERE id = :id
        """
    )
    suspend fun updateVideoWithoutIsLiked(id: Int, name: String, media_url: String, thumb_url: String, category: String, active : Int)

    suspend fun insertOrUpdate(videoEntities: List<VideoEntity>) {
        videoEntities.forEach { videoEntity ->
            val existingVideo = getVideoById(videoEntity.id)
            if (existingVideo != null) {
                // تحديث البيانات مع تجاهل isLiked
                updateVideoWithoutIsLiked(
                    id = videoEntity.id,
                    name = videoEntity.name,
                    media_url = videoEntity.media_url,
                    thumb_url = videoEntity.thumb_url,
                    category = videoEntity.category,
                    active =  videoEntity.isActive
                    )
            } else {
                // إدخال البيانات إذا لم تكن موجودة
                insert(videoEntity)
            }
        }
    }

}
