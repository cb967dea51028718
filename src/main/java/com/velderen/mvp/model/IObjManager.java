/*
 * Declares an empty interface with no supertype and no members.
 */
package com.velderen.mvp.model;

public interface IObjManager {
}
