/*
 * Reads and writes history rows through the ContentResolver at
 * TableInfo.HistoryTableData.contentUri, mapping the columns his_content, his_date and his_count
 * onto HistoryBean. recordVisit acts as an upsert: it looks up a row by exact content, raises its
 * count and writes it back with update, or inserts a new bean when nothing matches. delete, update
 * and deleteAll return true only when the provider reports at least one affected row.
 */
package com.velderen.provider.dao.impl;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.edu.viewlibrary.utils.EduLog;
import com.velderen.beans.HistoryBean;
import com.velderen.provider.dao.HistoryDao;
import com.velderen.provider.sqlite.TableInfo;

import java.util.ArrayList;
import java.util.List;

public class HistoryDaoImpl implements HistoryDao {

    private ContentResolver resolver;

    public HistoryDaoImpl(Context context) {
        this.resolver = context.getContentResolver();
    }

    @Override
    public HistoryBean insert(HistoryBean bean) {
        ContentValues values = new ContentValues();
        values.put("his_content", bean.getContent());
        values.put("his_date", bean.getDate());
        values.put("his_count", bean.getCount());

        Uri uri = resolver.insert(TableInfo.HistoryTableData.contentUri, values);
        // The URI the provider returns ends with the new row id, which parseId copies into the
        // bean.
        bean.setId(ContentUris.parseId(uri));
        return bean;
    }

    @Override
    public void recordVisit(String content) {
        HistoryBean item = null;
        // Content is matched exactly through a bound argument, so quotes in the text need no
        // escaping.
        String[] selectionArgs = { content };

        Cursor cursor = resolver.query(
                TableInfo.HistoryTableData.contentUri,
                null,
                "his_content" + "=?",
                selectionArgs,
                null);
        // If several rows share the same content, only the first is used.
        if (cursor.moveToFirst()) {
            item = new HistoryBean();
            item.setId(cursor.getLong(cursor.getColumnIndex("_id")));
            item.setContent(cursor.getString(cursor.getColumnIndex("his_content")));
            item.setDate(cursor.getLong(cursor.getColumnIndex("his_date")));
            item.setCount(cursor.getInt(cursor.getColumnIndex("his_count")));
            cursor.close();

            // addCount changes only the bean. The new count reaches storage through update, keyed
            // by the id read from the row.
            item.addCount();
            update(item, item.getId());
        } else {
            cursor.close();

            // A new row carries only the content. Date and count are whatever a fresh HistoryBean
            // holds.
            item = new HistoryBean();
            item.setContent(content);
            insert(item);
        }
    }

    @Override
    public boolean deleteAll() {
        // Passes no selection, asking the provider to remove all history rows. Returns false when
        // it reports none removed.
        int rows = resolver.delete(TableInfo.HistoryTableData.contentUri, null, null);
        return rows > 0;
    }

    @Override
    public boolean delete(long id) {
        // The id is bound as a string argument. The result is false when no row has that id.
        String[] selectionArgs = { String.valueOf(id) };
        int rows = resolver.delete(TableInfo.HistoryTableData.contentUri,
                "_id" + "=?", selectionArgs);
        return rows > 0;
    }

    @Override
    public boolean update(HistoryBean bean, long id) {
        // All three columns are overwritten from the bean, and the row is chosen by the id
        // argument, not by the bean's own id.
        String[] selectionArgs = { String.valueOf(id) };

        ContentValues values = new ContentValues();
        values.put("his_content", bean.getContent());
        values.put("his_date", bean.getDate());
        values.put("his_count", bean.getCount());
        int rows = resolver.update(TableInfo.HistoryTableData.contentUri, values,
                "_id" + "=?", selectionArgs);
        return rows > 0;
    }

    @Override
    public List<HistoryBean> findAll() {
        HistoryBean bean;
        // Returns null, not an empty list, when there is no cursor or no row. Rows come in the
        // provider's default order.
        List<HistoryBean> list = null;
        Cursor cursor = resolver.query(
                TableInfo.HistoryTableData.contentUri,
                null,
                null,
                null,
                null);
        EduLog.logErrorTag("history", "findAll" + cursor.getCount());
        if (null != cursor) {
            if (cursor.moveToFirst()) {
                list = new ArrayList<HistoryBean>();
                do {
                    bean = new HistoryBean();
                    bean.setId(cursor.getLong(cursor.getColumnIndex("_id")));
                    bean.setContent(cursor.getString(cursor.getColumnIndex("his_content")));
                    bean.setDate(cursor.getLong(cursor.getColumnIndex("his_date")));
                    bean.setCount(cursor.getInt(cursor.getColumnIndex("his_count")));
                    list.add(bean);
                } while (cursor.moveToNext());
                cursor.close();
            } else {
                cursor.close();
            }
        }
        return list;
    }
}
