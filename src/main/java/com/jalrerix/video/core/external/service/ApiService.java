/*
 * Declares the two HTTP GET endpoints, resolved by Retrofit against its base URL; each delivers
 * its parsed list through the caller's coroutine Continuation instead of a plain return value.
 */
package com.jalrerix.video.core.external.service;

import retrofit2.http.GET;

import kotlin.coroutines.Continuation;

import com.jalrerix.video.core.internal.entity.CategoryEntity;
import com.jalrerix.video.core.internal.entity.VideoEntity;

import java.util.List;

public interface ApiService {
    @GET("category_videos.php")
    Object getCategory(
        Continuation<? super List<CategoryEntity>> continuation
    );

    @GET("video_status.php")
    Object getVideo(
        Continuation<? super List<VideoEntity>> continuation
    );
}
