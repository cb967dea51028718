/*
 * Declares an empty final class with no members.
 */
package com.velderen.utils;

public final class AppDefine {
}
