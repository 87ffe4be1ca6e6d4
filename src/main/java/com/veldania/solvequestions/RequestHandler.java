/*
 * Sends a form-encoded POST request and returns the response body as a string. sendPostRequest
 * builds the body with getPostDataString and writes it as UTF-8. It then reads the reply one byte
 * at a time into a StringBuilder. Any IOException along the way is printed and the method returns
 * null, so callers must handle a null answer.
 */
package com.veldania.solvequestions;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class RequestHandler {

    // Posts the params form-encoded and returns the server's answer, or null when the request fails.
    public String sendPostRequest(String requestURL, HashMap<String, String> postDataParams) {
        StringBuilder response = new StringBuilder();
        try {
            URLConnection connection = new URL(requestURL).openConnection();
            // Without setDoOutput(true), getOutputStream throws. Writing a body is what turns the
            // HTTP request into a POST.
            connection.setDoOutput(true);
            OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream(), "UTF-8");
            writer.write(getPostDataString(postDataParams));
            writer.flush();
            writer.close();
            InputStream inputStream = connection.getInputStream();
            int read;
            while ((read = inputStream.read()) != -1) {
                response.append((char) read);
            }
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return response.toString();
    }

    /**
     * Joins the entries as key=value pairs with "&" between them, and URL-encodes each key and
     * value in UTF-8. For example, {"a":"x y"} becomes "a=x+y". The order of the pairs follows
     * HashMap iteration, and an empty map gives "".
     */
    private String getPostDataString(HashMap<String, String> params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (result.length() > 0) {
                result.append("&");
            }
            result.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return result.toString();
    }
}
