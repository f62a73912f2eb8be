/*
 * Write operations shared by DAOs over entity type T: bulk insert, single insert and update, each
 * run as a coroutine through a Continuation.
 */
package com.jalrerix.video.core.internal.dao;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import java.util.List;

public interface BaseDao<T> {
    Object insert(List<? extends T> entity, Continuation<? super Unit> continuation) throws Exception;

    Object insert(T entity, Continuation<? super Unit> continuation) throws Exception;

    Object update(T entity, Continuation<? super Unit> continuation) throws Exception;
}
