/*
 * Wraps an ApiService and forwards each call unchanged, passing the caller's Continuation straight
 * through. Results and failures therefore come from the wrapped service alone.
 */
package com.jalrerix.video.core.external.service;

import kotlin.coroutines.Continuation;

import kotlin.jvm.internal.Intrinsics;

import com.jalrerix.video.core.internal.entity.CategoryEntity;
import com.jalrerix.video.core.internal.entity.VideoEntity;

import java.util.List;

public final class ApiServiceImp {
    private final ApiService apiService;

    public ApiServiceImp(ApiService apiService) {
        // A null service fails here with a Kotlin null-parameter exception instead of on the first
        // fetch.
        Intrinsics.checkNotNullParameter(apiService, "apiService");
        this.apiService = apiService;
    }

    public final Object getCategorys(Continuation<? super List<CategoryEntity>> continuation) {
        return this.apiService.getCategory(continuation);
    }

    public final Object getVideos(Continuation<? super List<VideoEntity>> continuation) {
        return this.apiService.getVideo(continuation);
    }
}
