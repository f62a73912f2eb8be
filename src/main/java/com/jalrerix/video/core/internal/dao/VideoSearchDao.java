package com.jalrerix.video.core.internal.dao;

import J6.k_2;

import N6.d_2;

import com.jalrerix.video.core.internal.entity.VideoEntity;

import java.util.List;

public interface VideoSearchDao extends BaseDao<VideoEntity> {

    List<VideoEntity> searchVideos(String query);


    Object insertVideo(VideoEntity video, d_2<? super k_2> continuation);

    /**
     * Takes only the video's id and name; no other entity field is passed.
     */
    Object insertVideoFTS(int id, String name, d_2<? super k_2> continuation);


}
