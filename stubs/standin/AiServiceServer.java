// Stand-in for the app's translation web service (public/lightrans.php, called by TranslateTask),
// which can't be had here: a small local HTTP server (127.0.0.1, a free port) that tests start and
// point the "SERVERBASEURL" setting at, so that the app's own request and answer handling runs. It
// does no translation: a "translation" returns the text marked with the target language.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AiServiceServer implements AutoCloseable {
    private final ServerSocket socket;
    /** Request lines ("POST /path?query") in the order they came. */
    public final List<String> requests = new ArrayList<>();

    public AiServiceServer() throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(this::serve, "ai-service-standin");
        thread.setDaemon(true);
        thread.start();
    }

    /** The base address to put in the "SERVERBASEURL" setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + socket.getLocalPort() + "/";
    }

    private void serve() {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                handle(client);
            } catch (IOException e) {
                // closed, or the client went away
            }
        }
    }

    private void handle(Socket client) throws IOException {
        InputStream in = client.getInputStream();
        String requestLine = readLine(in);
        int length = 0;
        for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
            if (line.toLowerCase().startsWith("content-length:")) {
                length = Integer.parseInt(line.substring(15).trim());
            }
        }
        byte[] body = in.readNBytes(length);
        String[] parts = requestLine.split(" ");
        String target = parts.length > 1 ? parts[1] : "/";
        synchronized (requests) {
            requests.add(parts[0] + " " + target);
        }
        String text = new String(body, StandardCharsets.UTF_8);
        OutputStream out = client.getOutputStream();
        if (target.startsWith("/public/lightrans.php")) {
            Matcher to = Pattern.compile("[?&]to=([^&]*)").matcher(target);
            respond(out, "text/plain", "[" + (to.find() ? to.group(1) : "") + "] " + formField(text, "text"));
        } else {
            out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.UTF_8));
        }
        out.flush();
    }

    private static void respond(OutputStream out, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        out.write(("HTTP/1.1 200 OK\r\nContent-Type: " + type + "; charset=utf-8\r\nContent-Length: " + bytes.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(bytes);
    }

    /** The value of a multipart form field. */
    private static String formField(String body, String name) {
        Matcher m = Pattern.compile("name=\"" + name + "\"\r\n(?:[^\r\n]+\r\n)*\r\n(.*?)\r\n--", Pattern.DOTALL).matcher(body);
        return m.find() ? m.group(1) : "";
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString(StandardCharsets.UTF_8);
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
