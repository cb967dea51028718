/*
 * Non-instantiable holder whose private constructor is its only member.
 */
package com.velderen.http;

public final class HttpAssist {

    private HttpAssist() {
    }
}
