/*
 * Performs a blocking HTTP GET and returns the whole body as text, so on Android callers have to
 * run it off the main thread.
 */
package com.norvelio.vtu.syllabus.manuals;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends the app's requests to its web endpoints.
 */
public class RequestHandler {

    /**
     * A GET with no parameters. Returns the response body, or an empty string when the request
     * fails (no connection, or an error status).
     */
    public String sendGetRequestParamBLANK(String requestURL) {
        StringBuilder sb = new StringBuilder();
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(requestURL).openConnection();
            // getInputStream throws an IOException for a 4xx or 5xx status, which sends error
            // responses to the empty-string branch. The body is decoded as UTF-8 regardless of the
            // declared charset.
            BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // Every line is re-terminated with '\n', so CRLF bodies come back with LF, and a
                // non-empty result always ends in a newline.
                sb.append(line).append('\n');
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return sb.toString();
    }
}
