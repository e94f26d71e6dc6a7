/*
 * Stand-in for the app's effect server, which can't be had here: a small local HTTP server (JDK HttpServer,
 * javax.imageio, jcodec for the video) that serves the catalogue, the previews it makes itself, the photo upload,
 * the effects applied for real, the result pages and the result files, as the app's tasks ask for them.
 * Start: java effectserver.EffectServer [port] (or -Dport=N; 0 takes any free port); it prints its base URL.
 */
package effectserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import org.jcodec.api.awt.AWTSequenceEncoder;

/**
 * Serves each request from two shared maps filled as the app goes: an upload decodes the multipart
 * part named "file", keeps the image in photos under a fresh id such as p1, and keeps its JPEG in
 * files as p1.jpg. A later /effect call finds that photo by the id parsed from its images[] URL,
 * applies the effect named by key, stores the bytes as r2 plus the matching preview's extension,
 * and answers with /result/r2. That result page then points its og:image or og:video tag at
 * /files/, so calls must run in the order upload, effect, result. Previews are built on first
 * request from a gradient sized by their names, then cached in files.
 */
public class EffectServer {
    public static final String FOLDER = "Effects";
    // preview names: <key>[_l_]_<w>x<h>.<ext>; _l_ marks a locked effect
    public static final String[] PREVIEWS = {"gray_720x960.jpg", "sepia_720x720.jpg", "invert_l_720x960.jpg",
            "pulse_320x320.gif", "zoom_320x320.mp4"};
    static final int GIF_FRAMES = 6, VIDEO_FRAMES = 12;

    final HttpServer http;
    final String base;
    final AtomicInteger ids = new AtomicInteger();
    final Map<String, BufferedImage> photos = new ConcurrentHashMap<>();
    final Map<String, byte[]> files = new ConcurrentHashMap<>();

    public EffectServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        http.createContext("/", this::handle);
        http.start();
    }

    public String base() {
        return base;
    }

    // the addresses the app's hidden data array names: site, catalogue, previews, effect site, effect, upload
    public String[] serverPaths() {
        return new String[]{base, "/catalogue", "/preview/", base, "/effect?key=", "/upload"};
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("port", "0"));
        System.out.println(new EffectServer(port).base());
    }

    void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/catalogue")) {
                StringBuilder list = new StringBuilder("\"index.php\"");
                for (String name : PREVIEWS) list.append(",\"").append(name).append('"');
                send(exchange, 200, "application/json", ("{\"data\":[{\"banner\":\"./" + FOLDER + ".jpg\",\"list\":[" + list + "]}]}").getBytes());
            } else if (path.startsWith("/preview/" + FOLDER + "/")) {
                String name = path.substring(path.lastIndexOf('/') + 1);
                String[] size = name.replaceAll(".*_(\\d+)x(\\d+)\\..*", "$1 $2").split(" ");
                send(exchange, 200, null, files.computeIfAbsent("preview/" + name,
                        k -> apply(key(name), plainImage(Integer.parseInt(size[0]), Integer.parseInt(size[1])))));
            } else if (path.equals("/upload")) {
                upload(exchange);
            } else if (path.equals("/effect")) {
                effect(exchange);
            } else if (path.startsWith("/result/")) {
                String name = null;
                for (String file : files.keySet()) if (file.startsWith(path.substring(8) + ".")) name = file;
                if (name == null) {
                    send(exchange, 404, "text/plain", "no such result".getBytes());
                    return;
                }
                String tag = name.endsWith(".mp4") ? "og:video" : "og:image";
                send(exchange, 200, "text/html", ("<html><head><meta name=\"" + tag + "\" content=\"" + base + "/files/" + name
                        + "\"></head><body></body></html>").getBytes());
            } else if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
                send(exchange, 200, null, files.get(path.substring(7)));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes());
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes());
        }
    }

    static String key(String name) {
        return name.split("[_.]")[0];
    }

    // a multipart part named "file" holding an image; anything else gets an empty answer
    void upload(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        int part = text.indexOf("name=\"file\"");
        BufferedImage photo = null;
        if (type.contains("boundary=") && part >= 0) {
            String boundary = "\r\n--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0];
            int start = text.indexOf("\r\n\r\n", part) + 4;
            int end = text.indexOf(boundary, start);
            if (start >= 4 && end > start) photo = ImageIO.read(new ByteArrayInputStream(body, start, end - start));
        }
        if (photo == null) {
            send(exchange, 200, "text/plain", new byte[0]);
            return;
        }
        String id = "p" + ids.incrementAndGet();
        photos.put(id, photo);
        files.put(id + ".jpg", encode(photo, "jpg"));
        send(exchange, 200, "text/plain", (base + "/files/" + id + ".jpg").getBytes());
    }

    void effect(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        String key = query.getOrDefault("key", "");
        String photoUrl = query.getOrDefault("images[]", "");
        BufferedImage photo = photos.get(photoUrl.replaceAll(".*/files/([^/.]+)\\.jpg$", "$1"));
        String preview = null;
        for (String name : PREVIEWS) if (key(name).equals(key)) preview = name;
        String error = preview == null ? "Unknown effect: " + key : photo == null ? "Unknown photo: " + photoUrl : null;
        if (error != null) {
            send(exchange, 200, "application/json", ("{\"success\":0,\"error_msg\":\"" + error.replace("\"", "'") + "\"}").getBytes());
            return;
        }
        String id = "r" + ids.incrementAndGet();
        files.put(id + preview.substring(preview.lastIndexOf('.')), apply(key, photo));
        send(exchange, 200, "application/json", ("{\"success\":1,\"result_url\":\"/result/" + id + "\"}").getBytes());
    }

    // the effects: gray, sepia and invert give a JPEG, pulse a GIF, zoom an MP4
    static byte[] apply(String key, BufferedImage photo) {
        try {
            if (key.equals("pulse")) return pulse(photo);
            if (key.equals("zoom")) return zoom(photo);
            BufferedImage out = new BufferedImage(photo.getWidth(), photo.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < photo.getHeight(); y++) {
                for (int x = 0; x < photo.getWidth(); x++) out.setRGB(x, y, pixel(key, photo.getRGB(x, y)));
            }
            return encode(out, "jpg");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static int pixel(String key, int rgb) {
        int r = rgb >> 16 & 255, g = rgb >> 8 & 255, b = rgb & 255;
        switch (key) {
            case "gray":
                r = g = b = (r * 299 + g * 587 + b * 114) / 1000;
                break;
            case "sepia":
                int sr = (r * 393 + g * 769 + b * 189) / 1000, sg = (r * 349 + g * 686 + b * 168) / 1000;
                b = Math.min(255, (r * 272 + g * 534 + b * 131) / 1000);
                r = Math.min(255, sr);
                g = Math.min(255, sg);
                break;
            case "invert":
                r = 255 - r;
                g = 255 - g;
                b = 255 - b;
                break;
            default:
                throw new IllegalArgumentException("Unknown effect: " + key);
        }
        return r << 16 | g << 8 | b;
    }

    // an animated GIF whose frames brighten and darken the photo in turn
    static byte[] pulse(BufferedImage photo) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
        try (ImageOutputStream out = ImageIO.createImageOutputStream(bytes)) {
            writer.setOutput(out);
            writer.prepareWriteSequence(null);
            BufferedImage source = rgb(photo);
            for (int i = 0; i < GIF_FRAMES; i++) {
                float factor = 0.6f + 0.8f * Math.abs(i - GIF_FRAMES / 2) / GIF_FRAMES;
                BufferedImage frame = new BufferedImage(photo.getWidth(), photo.getHeight(), BufferedImage.TYPE_INT_RGB);
                new java.awt.image.RescaleOp(factor, 0, null).filter(source, frame);
                writer.writeToSequence(new IIOImage(frame, null, null), null);
            }
            writer.endWriteSequence();
        }
        writer.dispose();
        return bytes.toByteArray();
    }

    // a short MP4 that zooms into the photo's centre
    static byte[] zoom(BufferedImage photo) throws IOException {
        int w = 320, h = Math.max(16, photo.getHeight() * w / photo.getWidth() / 16 * 16);
        File file = File.createTempFile("zoom", ".mp4");
        try {
            AWTSequenceEncoder encoder = AWTSequenceEncoder.createSequenceEncoder(file, 10);
            for (int i = 0; i < VIDEO_FRAMES; i++) {
                double crop = 1 - 0.4 * i / VIDEO_FRAMES;
                int cw = (int) (photo.getWidth() * crop), ch = (int) (photo.getHeight() * crop);
                BufferedImage frame = new BufferedImage(w, h, BufferedImage.TYPE_3BYTE_BGR);
                frame.createGraphics().drawImage(photo, 0, 0, w, h, (photo.getWidth() - cw) / 2, (photo.getHeight() - ch) / 2,
                        (photo.getWidth() + cw) / 2, (photo.getHeight() + ch) / 2, null);
                encoder.encodeImage(frame);
            }
            encoder.finish();
            return Files.readAllBytes(file.toPath());
        } finally {
            file.delete();
        }
    }

    // the plain image the previews are made from: a colour gradient
    static BufferedImage plainImage(int w, int h) {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) image.setRGB(x, y, (255 * x / w) << 16 | (255 * y / h) << 8 | 160);
        }
        return image;
    }

    static BufferedImage rgb(BufferedImage image) {
        BufferedImage copy = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
        copy.createGraphics().drawImage(image, 0, 0, null);
        return copy;
    }

    static byte[] encode(BufferedImage image, String format) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(rgb(image), format, bytes);
        return bytes.toByteArray();
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        if (type != null) exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
