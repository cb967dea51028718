/*
 * Turns any version change, upward or downward, into a schema rebuild that keeps data. Each table
 * whose name contains edu_ is renamed with a temp_ prefix, then the subclass's onCreate builds the
 * current tables. Rows are copied across by matching column names, and the temp_ tables are
 * dropped. Subclasses supply onCreate and two hooks that run before and after this sequence. Old
 * columns missing from the new schema lose their data, and new columns take their defaults.
 */
package com.velderen.provider.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.edu.viewlibrary.utils.EduLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 维护sqlite数据库与app版本号同步
 * 当表在版本更新后字段发生变动，程序不应该失败，而应该顺滑的更新到最新的架构
 */
public abstract class SQLVersionManager extends SQLiteOpenHelper {
    
    public SQLVersionManager(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    protected abstract void updateVersionBefore();
    protected abstract void updateVersionAfter();
    /**
     * <p>该接口为内部调用，不用于对外使用</p>
     * <p>版本更新说明：</p>
     * <p>1.将所有edu_开头的数据表重命名为temp表</p>
     * <p>2.创建新的数据表</p>
     * <p>3.导入temp表内的数据</p>
     * <p>4.删除temp表</p>
     * <p>这样当版本发生变动、表的数据字段发生改变时，旧数据会被迁移到新表中</p>
     */
    private void versionUpdate(SQLiteDatabase db, int oldVersion, int newVersion){
        String[] cols = null;
        // SQLiteOpenHelper calls onUpgrade or onDowngrade only when the versions differ, so the
        // else branch normally just logs.
        if(oldVersion != newVersion){
            EduLog.logErrorTag("version_manager", "update datatbase start ,old version -->" + oldVersion + ",new version -->" + newVersion);
            updateVersionBefore();
            
            // The list is taken before renaming, so it holds the original names, and every later
            // loop walks this same list.
            List<TableVersion> tables = listEduTables(db);
            
            for (TableVersion table : tables) {
                // Renaming frees the original name so that onCreate's CREATE TABLE IF NOT EXISTS
                // builds the new layout instead of skipping the existing table.
                db.execSQL("ALTER TABLE " + table.getName() + " RENAME TO " + table.getTempName());
            }
            
            onCreate(db);
            
            for(TableVersion table : tables){
                // A table that onCreate no longer defines is skipped here, so none of its rows are
                // copied.
                if(hasTable(db,table.getName())){
                    // Querying the new, still-empty table only serves to read its column names.
                    Cursor cursor = db.query(table.getName(), null, null, null, null, null, null);
                    cols = cursor.getColumnNames();
                    cursor.close();
                    if(cols == null){
                        EduLog.logErrorTag("version_manager", "update datatbase failed , no such columns");
                        return;
                    }
                    EduLog.logErrorTag("version_manager", "-------------------"+table.getName()+"---------------------");
                    cursor = db.query(table.getTempName(), null, null, null, null, null, null);
                    if(cursor.moveToFirst()){
                        do {
                            ContentValues values = new ContentValues();
                            // Only the new table's columns are copied. For example, old columns
                            // a,b,c and new columns a,c,d copy a and c, leave d at its default and
                            // discard b.
                            for(String col : cols){
                                int index = cursor.getColumnIndex(col);
                                // A column added in the new schema is absent from the temp table,
                                // so getColumnIndex gives -1 and the insert leaves that column to
                                // its default.
                                if(index == -1){
                                    EduLog.logErrorTag("version_manager", "column name " + col + " not exists!");
                                    continue;
                                }
                                // Each value is read with the getter matching its stored type, so
                                // integers, reals and blobs are not converted to text.
                                switch(cursor.getType(index)){
                                    case Cursor.FIELD_TYPE_NULL:
                                        // getString on a NULL field returns null, so the column
                                        // gets an explicit NULL rather than its DEFAULT.
                                        values.put(col, cursor.getString(index));
                                        break;
                                    case Cursor.FIELD_TYPE_INTEGER:
                                        values.put(col, cursor.getLong(index));
                                        break;
                                    case Cursor.FIELD_TYPE_FLOAT:
                                        values.put(col, cursor.getDouble(index));
                                        break;
                                    case Cursor.FIELD_TYPE_STRING:
                                        values.put(col, cursor.getString(index));
                                        break;
                                    case Cursor.FIELD_TYPE_BLOB:
                                        values.put(col, cursor.getBlob(index));
                                        break;
                                }
                            }
                            // _id is copied like any other column, so existing row ids stay the
                            // same after the rebuild.
                            db.insert(table.getName(), null, values);
                        }while(cursor.moveToNext());
                    }
                    cursor.close();
                }
            }
            
            for (TableVersion table : tables) {
                // Runs for every listed table, including ones skipped above, so their old data is
                // gone once the rebuild finishes.
                db.execSQL("DROP TABLE IF EXISTS " + table.getTempName());
            }
            
            updateVersionAfter();
            
            EduLog.logErrorTag("version_manager", "update datatbase end ,old version -->" + oldVersion + ",new version -->" + newVersion);
        }else{
            EduLog.logErrorTag("version_manager", "SQLVersionManager-->versionUpdate oldversion : " + oldVersion + ", newVersion : " + newVersion);
        }
    }
    
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Downgrades reuse the same rebuild instead of SQLiteOpenHelper's default, which throws.
        versionUpdate(db,oldVersion,newVersion);
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        versionUpdate(db,oldVersion,newVersion);
    }

    /**
     * 通过查询检测表是否存在
     */
    public boolean hasTable(SQLiteDatabase db, String tableName) {
        // The name is passed as a bound argument; the count is 0 or 1 because table names are
        // unique.
        String sql = "select name from sqlite_master where type='table' and name=?";
        Cursor cursor = db.rawQuery(sql, new String[]{tableName});
        int count = cursor.getCount();
        cursor.close();
        return count > 0;
    }

    /**
     * <p>查询所有名称包含edu_的表</p>
     * <p>该接口开放，可根据需要调用</p>
     */
    public List<TableVersion> listEduTables(SQLiteDatabase db) {
        List<TableVersion> list = new ArrayList<TableVersion>();
        String sql = "select name from sqlite_master where type='table'";
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            do {
                String name = cursor.getString(0);
                // This is a substring match, not a prefix match, so a name such as
                // temp_edu_history is included too.
                if (name.contains("edu_")) {
                    list.add(new TableVersion(name));
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }
    
    /**
     * Pairs a table name with its rename target, for example edu_history with temp_edu_history.
     */
    private class TableVersion {
        
        private String name;
        private String tempName;

        public TableVersion(String name) {
            this.name = name;
            this.tempName = "temp_" + name;
        }

        public String getName() {
            return name;
        }

        public String getTempName() {
            return tempName;
        }

    }

}
