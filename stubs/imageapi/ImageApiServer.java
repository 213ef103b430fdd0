// Stands in for the online image search API: searches a small catalogue and serves its images as PNGs.
package imageapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

public final class ImageApiServer {
    public static final String CATALOGUE = "stubs/imageapi/catalogue.tsv";

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
        System.out.println("Image API on http://127.0.0.1:" + args[0] + "/api/");
    }

    public static HttpServer start(int port) throws IOException {
        List<String[]> entries = new ArrayList<>();
        for (String line : Files.readAllLines(Path.of(CATALOGUE))) {
            if (!line.startsWith("#") && !line.isBlank()) {
                entries.add(line.split("\t"));
            }
        }
        String host = "http://127.0.0.1:" + port;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // No context is made for /photos/, so the pageURL that each hit carries gets a 404 from
        // this server.
        server.createContext("/api/", ex -> search(ex, entries, host));
        server.createContext("/img/", ex -> image(ex, entries));
        server.start();
        return server;
    }

    /**
     * Only q, safesearch, page and per_page are read, and any other query parameter is ignored.
     */
    static void search(HttpExchange ex, List<String[]> entries, String host) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        List<String> words = Arrays.asList(params.getOrDefault("q", "").toLowerCase().trim().split("\\s+"));
        boolean safe = "true".equals(params.get("safesearch"));
        List<String[]> found = new ArrayList<>();
        for (String[] e : entries) {
            List<String> tags = Arrays.asList(e[1].toLowerCase().split(" "));
            if ((words.get(0).isEmpty() || tags.containsAll(words)) && !(safe && e[4].equals("0"))) {
                found.add(e);
            }
        }
        int page = Integer.parseInt(params.getOrDefault("page", "1"));
        int perPage = Integer.parseInt(params.getOrDefault("per_page", "20"));
        StringBuilder json = new StringBuilder("{\"total\":" + found.size() + ",\"hits\":[");
        for (int i = (page - 1) * perPage; i < Math.min(found.size(), page * perPage); i++) {
            String[] e = found.get(i);
            json.append(i > (page - 1) * perPage ? "," : "")
                    .append("{\"id\":").append(e[0])
                    .append(",\"tags\":\"").append(e[1])
                    .append("\",\"imageURL\":\"").append(host).append("/img/").append(e[0]).append(".png")
                    .append("\",\"user\":\"").append(e[2].replace("\\", "\\\\").replace("\"", "\\\""))
                    .append("\",\"pageURL\":\"").append(host).append("/photos/").append(e[0]).append("\"}");
        }
        ex.getResponseHeaders().set("Content-Type", "application/json");
        send(ex, 200, json.append("]}").toString().getBytes(StandardCharsets.UTF_8));
    }

    static void image(HttpExchange ex, List<String[]> entries) throws IOException {
        String id = ex.getRequestURI().getPath().replaceAll("^/img/|\\.png$", "");
        for (String[] e : entries) {
            if (e[0].equals(id)) {
                Color colour = new Color(Integer.parseInt(e[3], 16));
                // Each image is drawn on request as a 180 by 320 PNG, a circle in the entry's
                // colour on a darker ground, rather than served as a stored picture.
                BufferedImage img = new BufferedImage(180, 320, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = img.createGraphics();
                g.setColor(colour.darker().darker());
                g.fillRect(0, 0, 180, 320);
                g.setColor(colour);
                g.fillOval(30, 100, 120, 120);
                g.dispose();
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(img, "png", png);
                ex.getResponseHeaders().set("Content-Type", "image/png");
                send(ex, 200, png.toByteArray());
                return;
            }
        }
        send(ex, 404, new byte[0]);
    }

    static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
