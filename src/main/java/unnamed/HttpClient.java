/*
 * Opens a GET for a URL and hands back the body stream of a 2xx answer, or reads that body into
 * one UTF-8 string.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Fetches MusicApi's URLs. Both methods return null when no response stream is opened.
 */
public class HttpClient {

    // The body of a 2xx answer.
    public static InputStream openStream(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setReadTimeout(5000);
            // Integer division keeps the hundreds digit: 200 and 204 give 2, 404 gives 4.
            if (connection.getResponseCode() / 100 == 2) {
                // The caller owns this stream and must close it; read does.
                return connection.getInputStream();
            }
            connection.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getString(String url) {
        InputStream is = openStream(url);
        return is != null ? read(is) : null;
    }

    // Reads the stream to its end, and closes it.
    static String read(InputStream is) {
        // \A matches only at the start, so the one token is the whole body; an empty body has no
        // token, hence the empty result.
        Scanner scanner = new Scanner(is, "UTF-8").useDelimiter("\\A");
        String text = scanner.hasNext() ? scanner.next() : "";
        scanner.close();
        return text;
    }
}
