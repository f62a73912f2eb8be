/*
 * Declares video operations on top of BaseDao: a blocking name search, plus two suspending
 * inserts, one taking an entity and one taking an id and name.
 */
package com.jalrerix.video.core.internal.dao;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import com.jalrerix.video.core.internal.entity.VideoEntity;

import java.util.List;

public interface VideoSearchDao extends BaseDao<VideoEntity> {

    List<VideoEntity> searchVideos(String query);


    Object insertVideo(VideoEntity video, Continuation<? super Unit> continuation);

    Object insertVideoFTS(int id, String name, Continuation<? super Unit> continuation);


}
