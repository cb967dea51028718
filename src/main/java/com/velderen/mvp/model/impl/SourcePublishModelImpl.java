/*
 * Saves a publish record locally by inserting it through the app's ContentResolver into the
 * publish table. It then tells the presenter whether the insert gave a positive row id. init must
 * run first to obtain the context, and a handler must be set before saving.
 */
package com.velderen.mvp.model.impl;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;

import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.velderen.MainApp;
import com.velderen.beans.PublishInfoEntity;
import com.velderen.mvp.model.SourcePublishModel;
import com.velderen.provider.sqlite.TableInfo;

/**
 * 发布来源的数据
 */

public class SourcePublishModelImpl implements SourcePublishModel {

    private ModelHandler handler;
    private Context context;

    public void savePublishInfo(PublishInfoEntity entity) {
        // Each column is filled from the entity, with getSubjectType going into pub_content_type.
        ContentValues values = new ContentValues();
        values.put("pub_adjunct_uri", entity.getAdjunctUri());
        values.put("pub_adjunct_url", entity.getAdjunctUrl());
        values.put("pub_author", entity.getAuthor());
        values.put("pub_date", entity.getDate());
        values.put("pub_detail", entity.getDetail());
        values.put("pub_platform", entity.getPlatform());
        values.put("pub_content_type", entity.getSubjectType());
        values.put("pub_type", entity.getType());
        values.put("pub_title", entity.getTitle());
        // parseId reads the id from the returned row Uri. An id above 0 sends message 49, and
        // anything else sends 50; both messages have no payload.
        long result = ContentUris.parseId(context.getContentResolver().insert(TableInfo
                .PublishTableData.contentUri, values));
        if (result > 0) handler.sendMessage(49, null);
        else handler.sendMessage(50, null);
    }

    @Override
    public boolean init() {
        context = MainApp.getInstance2();
        return true;
    }

    @Override
    public boolean release() {
        handler = null;
        return true;
    }

    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;
    }
}
