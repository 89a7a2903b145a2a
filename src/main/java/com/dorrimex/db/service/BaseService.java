/*
 * Generic record-service contract: count, paged fetch, and delete, find, save and update by id or
 * object.
 */
package com.dorrimex.db.service;

import java.util.List;

public interface BaseService {

    public int getCount();

    public List getData(long fristRow, long size, String orderby);

    public void delete(Integer id);

    public Object find(Integer id);

    public void save(Object obj);

    public void update(Object obj);

}
