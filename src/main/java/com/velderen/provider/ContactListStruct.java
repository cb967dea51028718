/*
 * Keeps contacts in insertion order in a list and indexes them by user id in a map, so add, remove
 * and clear update both structures together.
 */
package com.velderen.provider;

import com.velderen.beans.ContactBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 联系人列表结构
 *
 * @param <T>
 */
public class ContactListStruct<T extends ContactBean> {
    //列表
    private List<T> list = new ArrayList<>();
    // 提供对应用户信息的快速查找
    private Map<String, T> map = new HashMap<>();

    public List<T> getList() {
        return list;
    }

    /**
     * A repeated user id keeps the first object in the list but points the map, and so getUser, at
     * the newer one; the result is always true.
     */
    public boolean add(T t) {
        if (!containsUser(t.getUserId())) {
            list.add(t);
        }
        map.put(t.getUserId(), t);
        return true;
    }

    public boolean containsUser(String userId) {
        return map.containsKey(userId);
    }

    public T getUser(String userId) {
        return map.get(userId);
    }

    public void clear() {
        list.clear();
        map.clear();
    }

    public boolean remove(T t) {
        map.remove(t.getUserId());
        return list.remove(t);
    }

    public int getSize() {
        return list.size();
    }
}
