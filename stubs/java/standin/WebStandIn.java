package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Stand-in for the web APIs that MusicApi calls, which can't be reached here: the JVM's HTTP(S) proxy
 * on a loopback port, answering from stubs/tracks.tsv. In a CONNECT it speaks TLS with the pom's
 * certificate for the three hosts.
 */
public final class WebStandIn {
    /**
     * Entries carry only name, artist and images, and the images come without the height
     * attributes that the iTunes feed gives them.
     */
    private static final String ENTRY = "{\"im:name\":{\"label\":\"%s\"},\"im:artist\":{\"label\":\"%s\"},"
            + "\"im:image\":[{\"label\":\"%3$s?h=55\"},{\"label\":\"%3$s?h=170\"}]}";
    // Each line of stubs/tracks.tsv: id, title, artist, genre, plays, artwork_url, media_url, and the
    // countries whose top songs hold it, in order; no quotes or backslashes.
    private static List<String[]> tracks;
    private static SSLContext tls;

    public static synchronized void start() throws Exception {
        if (tls != null) {
            return;
        }
        tracks = Files.lines(Paths.get("stubs/tracks.tsv")).map(line -> line.split("\t", -1)).collect(Collectors.toList());
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get("target/standin.p12"))) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
        keyManagers.init(keys, "changeit".toCharArray());
        tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        // Sets the JDK's TLS up now: set up after Robolectric puts Conscrypt first, it fails.
        tls.createSSLEngine();
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            while (true) {
                try {
                    Socket socket = server.accept();
                    new Thread(() -> serve(socket)).start();
                } catch (IOException e) {
                    return;
                }
            }
        }).start();
        for (String scheme : new String[] {"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(server.getLocalPort()));
        }
    }

    // One request a connection: a GET of an absolute URI, or a CONNECT, then TLS and a GET.
    private static void serve(Socket plain) {
        try (Socket socket = plain) {
            String target = readTarget(socket.getInputStream());
            Socket channel = socket;
            if (!target.startsWith("http://")) {
                String host = target.split(":")[0];
                if (!host.matches("api(-v2)?\\.soundcloud\\.com|itunes\\.apple\\.com")) {
                    return;
                }
                socket.getOutputStream().write("HTTP/1.1 200 \r\n\r\n".getBytes());
                channel = tls.getSocketFactory().createSocket(socket, host, 443, true);
                ((SSLSocket) channel).setUseClientMode(false);
                target = host + readTarget(channel.getInputStream());
            }
            answer(channel.getOutputStream(), target.replaceFirst("^http://", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // The request line's target. Read byte by byte, so that no TLS bytes are taken.
    private static String readTarget(InputStream in) throws IOException {
        StringBuilder head = new StringBuilder();
        for (int b; head.indexOf("\r\n\r\n") < 0 && (b = in.read()) >= 0; ) {
            head.append((char) b);
        }
        return head.toString().split(" ")[1];
    }

    // The query parameter's value, else the fallback.
    private static String param(String target, String name, String fallback) throws IOException {
        Matcher matcher = Pattern.compile("[?&]" + name + "=([^&]*)").matcher(target);
        return matcher.find() ? URLDecoder.decode(matcher.group(1), "UTF-8") : fallback;
    }

    private static Stream<String[]> page(Stream<String[]> tracks, String target) throws IOException {
        return tracks.skip(Long.parseLong(param(target, "offset", "0"))).limit(Long.parseLong(param(target, "limit", "50")));
    }

    private static String json(String[] track) {
        // Only id, title and artwork_url are given, where SoundCloud's track JSON has many more
        // fields, such as user and duration.
        return String.format("{\"id\":%s,\"title\":\"%s\",\"artwork_url\":\"%s\"}", track[0], track[1], track[5]);
    }

    private static void answer(OutputStream out, String target) throws IOException {
        String path = target.split("\\?")[0];
        String[] segments = path.split("/");
        String q = param(target, "q", "").toLowerCase();
        String genres = param(target, "genres", null);
        String genre = param(target, "genre", "");
        String body = "";
        String location = null;
        if (path.equals("api.soundcloud.com/tracks.json")) {
            // q is matched against titles only and client_id is never checked, where SoundCloud's
            // search also matches other fields and its API refuses requests without a valid
            // client_id.
            body = page(tracks.stream().filter(genres != null ? t -> t[3].equalsIgnoreCase(genres) : t -> t[1].toLowerCase().contains(q)), target)
                    .map(WebStandIn::json).collect(Collectors.joining(",", "[", "]"));
        } else if (path.matches("api\\.soundcloud\\.com/tracks/\\d+/stream")) {
            location = tracks.stream().filter(t -> t[0].equals(segments[2])).map(t -> t[6]).findFirst().orElse(null);
        } else if (path.equals("api-v2.soundcloud.com/charts") && "top".equals(param(target, "kind", null))) {
            body = page(tracks.stream().filter(t -> genre.equalsIgnoreCase("soundcloud:genres:" + t[3]))
                    .sorted(Comparator.comparingLong(t -> -Long.parseLong(t[4]))), target)
                    .map(t -> "{\"track\":" + json(t) + "}").collect(Collectors.joining(",", "{\"collection\":[", "]}"));
        } else if (path.matches("itunes\\.apple\\.com/\\w*/rss/topsongs/limit=\\d+/json")) {
            body = tracks.stream().filter(t -> Arrays.asList(t[7].split(",")).contains(segments[1].toLowerCase()))
                    .limit(Long.parseLong(segments[4].substring(6))).map(t -> String.format(ENTRY, t[1], t[2], t[5]))
                    .collect(Collectors.joining(",", "{\"feed\":{\"entry\":[", "]}}"));
        }
        byte[] bytes = body.getBytes("UTF-8");
        int status = location != null ? 302 : body.isEmpty() ? 404 : 200;
        out.write(("HTTP/1.1 " + status + " \r\nContent-Length: " + bytes.length + (location != null ? "\r\nLocation: " + location : "")
                + "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
        out.write(bytes);
        out.flush();
    }
}
