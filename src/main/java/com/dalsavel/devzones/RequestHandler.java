/*
 * Sends one form-encoded POST and returns the reply as a string. sendPostRequest covers the whole
 * path: it builds the body, writes it, then reads the response until end of stream.
 */
package com.dalsavel.devzones;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class RequestHandler {

    // Posts the params form-encoded and returns the reply body, or "" when the request fails.
    public String sendPostRequest(String requestURL, HashMap<String, String> postDataParams) {

        StringBuilder result = new StringBuilder();

        try {
            // Joins the pairs as key=value with '&' between them, each side URL-encoded in UTF-8,
            // so {a: "x y"} gives "a=x+y". The pair order follows the HashMap's iteration order,
            // which is unspecified.
            StringBuilder data = new StringBuilder();
            for (Map.Entry<String, String> entry : postDataParams.entrySet()) {
                if (data.length() > 0)
                    data.append("&");
                data.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }

            URLConnection urlConnection = new URL(requestURL).openConnection();
            // setDoOutput must be called before getOutputStream. On an HTTP connection it also
            // makes the request method POST.
            urlConnection.setDoOutput(true);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(urlConnection.getOutputStream());
            outputStreamWriter.write(data.toString());
            outputStreamWriter.flush();
            outputStreamWriter.close();

            InputStream inputStream = urlConnection.getInputStream();
            int ch;
            // Each byte read is appended as one char with the same value, from 0 to 255.
            while ((ch = inputStream.read()) != -1) {
                result.append((char) ch);
            }
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            // Any IOException, whether from connecting, writing or reading, returns an empty
            // string and discards whatever was read so far. For HTTP, an error status makes
            // getInputStream throw.
            return "";
        }

        return result.toString();
    }
}
