/*
 * A blocking GET for the app's JSON: callers must run it off the main thread, where Android
 * refuses network access, and must handle null.
 */
package com.lanrobex.houseplan.Json;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class JSONParser {

    /** A GET of url, its body parsed as a JSONObject; null when the fetch or the parse fails. */
    public JSONObject getJSONFromUrl(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                // The delimiter \A matches only at the start of input, so next() returns the whole
                // stream as one token; an empty body makes next() throw NoSuchElementException,
                // which is also caught.
                return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
