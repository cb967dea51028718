package com.velderen.http;

/**
 * This interface declares no members.
 */
public interface HttpAPI {
}
