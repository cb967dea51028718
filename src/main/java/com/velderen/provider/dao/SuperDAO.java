/*
 * Generic contract shared by the DAOs: insert returns a bean, and delete and update select a
 * record by a long id.
 */
package com.velderen.provider.dao;

import java.util.List;

public interface SuperDAO<T> {
    public T insert(T bean);

    public boolean delete(long id);

    public boolean update(T bean, long id);

    public List<T> findAll();
}
