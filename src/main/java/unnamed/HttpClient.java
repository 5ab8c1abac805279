package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Sends API requests with the token and language tag given to setup.
 */
public final class HttpClient {
    private static String authToken = "";
    private static String language = "";

    /**
     * Keeps the token and language tag that every later request sends.
     */
    public static void setup(String token, String lang) throws IOException {
        authToken = token;
        language = lang;
    }

    /**
     * Posts body as UTF-8 and returns the reply text; when it parses as JSON, an "httpcode" field
     * holding the status code is added.
     */
    public static String post(String url, String body) throws IOException {
        return send(url, HttpConnection.POST, body);
    }

    /**
     * Like post, but sends query after a '?' in the URL, and no '?' when query is empty.
     */
    public static String get(String url, String query) throws IOException {
        return send(query.length() == 0 ? url : url + "?" + query, HttpConnection.GET, null);
    }

    private static String send(String url, String method, String body) throws IOException {
        HttpConnection connection = (HttpConnection) Connector.open(url, Connector.READ_WRITE);
        try {
            connection.setRequestMethod(method);
            connection.setRequestProperty("Accept", "*/*");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Authorization", "Bearer " + authToken);
            connection.setRequestProperty("Lang", language);
            if (body != null) {
                OutputStream os = connection.openOutputStream();
                os.write(body.getBytes("UTF-8"));
                os.close();
            }
            int rc = connection.getResponseCode();

            InputStream is = connection.openInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[512];
            int count;
            while ((count = is.read(buffer)) != -1) {
                reply.write(buffer, 0, count);
            }
            is.close();
            String text = new String(reply.toByteArray(), "UTF-8");

            try {
                JsonDocument doc = new JsonDocument(text);
                doc.put("httpcode", rc);
                text = doc.toString();
            } catch (JsonException e) {
            }
            return text;
        } finally {
            connection.close();
        }
    }
}
