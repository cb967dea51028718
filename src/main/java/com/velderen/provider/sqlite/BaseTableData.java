/*
 * Marker interface that gives each table description class the standard _id and _count column
 * names.
 */
package com.velderen.provider.sqlite;

import android.provider.BaseColumns;

public interface BaseTableData extends BaseColumns {
}
