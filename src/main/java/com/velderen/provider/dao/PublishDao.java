/*
 * Applies the generic SuperDAO contract to untyped Object records and declares nothing of its own.
 */
package com.velderen.provider.dao;

public interface PublishDao extends SuperDAO<Object> {
}
