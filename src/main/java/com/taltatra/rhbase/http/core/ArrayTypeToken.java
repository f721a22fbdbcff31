/*
 * Captures the generic type ArrayList<JsonObject> so Gson can parse a JSON array.
 */
package com.taltatra.rhbase.http.core;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class ArrayTypeToken extends TypeToken<ArrayList<JsonObject>> {

    final RequestArrayHandler handler;

    ArrayTypeToken(RequestArrayHandler handler) {
        this.handler = handler;
    }

}
