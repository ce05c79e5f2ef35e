// Stand-in for the product's server (it cannot be had here): a small HTTP server on this machine that answers the
// app's calls (firmware and app releases, location reports, log uploads, the address echo, file downloads) from its
// own data folder (releases.json and files/). As a licence server it ALWAYS refuses: POST /device/info answers code 0.
package com.obvefen.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StubServer {

    /** One entry of releases.json. */
    static class Release {
        String versions;
        String vname;
        String notes;
        String file;
    }

    /** releases.json: {"app": [...], "firmware": [...]}. */
    static class Releases {
        List<Release> app;
        List<Release> firmware;
    }

    private final File dataDir;
    private final File workDir;
    private final int port;
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final List<String[]> locations = Collections.synchronizedList(new ArrayList<String[]>());
    private HttpServer server;

    public StubServer(File dataDir, File workDir, int port) {
        this.dataDir = dataDir;
        this.workDir = workDir;
        this.port = port;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    route(exchange);
                } catch (Exception e) {
                    e.printStackTrace();
                    send(exchange, 500, "text/plain; charset=utf-8",
                            String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public String url() {
        return "http://localhost:" + port + "/";
    }

    /** Location reports in arrival order, each {vci, ip, latitude, longitude}. */
    public List<String[]> locations() {
        synchronized (locations) {
            return new ArrayList<String[]>(locations);
        }
    }

    public File uploadsDir() {
        return new File(workDir, "uploads");
    }

    private void route(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        if ("GET".equals(method) && "/firmware/latest".equals(path)) {
            latest(exchange, readReleases().firmware, "firmware_url");
        } else if ("GET".equals(method) && "/app/latest".equals(path)) {
            latest(exchange, readReleases().app, "apk_url");
        } else if ("POST".equals(method) && "/device/info".equals(path)) {
            readBody(exchange);
            // The licence check: always refused.
            sendJson(exchange, 0, "device not activated", JsonNull.INSTANCE);
        } else if ("POST".equals(method) && "/device/location".equals(path)) {
            location(exchange);
        } else if ("POST".equals(method) && "/log/upload".equals(path)) {
            upload(exchange);
        } else if ("GET".equals(method) && "/ip".equals(path)) {
            String ip = exchange.getRemoteAddress().getAddress().getHostAddress();
            send(exchange, 200, "text/plain; charset=utf-8", ip.getBytes(StandardCharsets.UTF_8));
        } else if ("GET".equals(method) && path.startsWith("/files/")) {
            String name = path.substring("/files/".length());
            File file = new File(new File(dataDir, "files"), name);
            if (name.length() == 0 || name.contains("/") || name.contains("..") || !file.isFile()) {
                send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The newest release of the list, with the absolute URL of its file under urlKey; code 0 when none. */
    private void latest(HttpExchange exchange, List<Release> releases, String urlKey) throws IOException {
        Release release = newest(releases);
        if (release == null) {
            sendJson(exchange, 0, "no release", JsonNull.INSTANCE);
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("versions", release.versions);
        data.addProperty("vname", release.vname);
        data.addProperty("notes", release.notes);
        data.addProperty(urlKey, url() + "files/" + release.file);
        sendJson(exchange, 1, "success", data);
    }

    private void location(HttpExchange exchange) throws IOException {
        Map<String, String> form = parseForm(new String(readBody(exchange), StandardCharsets.UTF_8));
        String vci = form.get("vci");
        if (vci == null || vci.length() == 0) {
            sendJson(exchange, 0, "vci missing", JsonNull.INSTANCE);
            return;
        }
        String[] report = {vci, form.get("ip"), form.get("latitude"), form.get("longitude")};
        synchronized (locations) {
            locations.add(report);
            FileUtils.write(new File(workDir, "locations.txt"),
                    report[0] + "\t" + report[1] + "\t" + report[2] + "\t" + report[3] + "\n", StandardCharsets.UTF_8, true);
        }
        sendJson(exchange, 1, "success", JsonNull.INSTANCE);
    }

    private void upload(HttpExchange exchange) throws IOException {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readBody(exchange);
        String boundary = null;
        if (contentType != null && contentType.toLowerCase().startsWith("multipart/form-data")) {
            for (String param : contentType.split(";")) {
                param = param.trim();
                if (param.toLowerCase().startsWith("boundary=")) {
                    boundary = param.substring("boundary=".length());
                    if (boundary.startsWith("\"") && boundary.endsWith("\"") && boundary.length() >= 2) {
                        boundary = boundary.substring(1, boundary.length() - 1);
                    }
                }
            }
        }
        if (boundary == null) {
            sendJson(exchange, 0, "not multipart", JsonNull.INSTANCE);
            return;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] partEnd = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = {'\r', '\n', '\r', '\n'};
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            // "--" after the delimiter closes the body
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int headersEnd = indexOf(body, headerEnd, start);
            if (headersEnd < 0) {
                break;
            }
            int contentStart = headersEnd + headerEnd.length;
            int contentEnd = indexOf(body, partEnd, contentStart);
            if (contentEnd < 0) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            String disposition = null;
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-disposition:")) {
                    disposition = line;
                }
            }
            String filename = dispositionParam(disposition, "filename");
            if ("fileName".equals(dispositionParam(disposition, "name")) && filename != null) {
                // keep only the last path element of the name the client sent
                filename = filename.substring(Math.max(filename.lastIndexOf('/'), filename.lastIndexOf('\\')) + 1);
                if (filename.length() == 0 || "..".equals(filename) || ".".equals(filename)) {
                    break;
                }
                FileUtils.writeByteArrayToFile(new File(uploadsDir(), filename), body, contentStart,
                        contentEnd - contentStart);
                sendJson(exchange, 1, "success", JsonNull.INSTANCE);
                return;
            }
            pos = contentEnd + 2;
        }
        sendJson(exchange, 0, "no file part fileName", JsonNull.INSTANCE);
    }

    /** The value of name="..." in a Content-Disposition line, or null. */
    private static String dispositionParam(String disposition, String name) {
        if (disposition == null) {
            return null;
        }
        String key = name + "=\"";
        int index = 0;
        while ((index = disposition.indexOf(key, index)) >= 0) {
            // a whole parameter name: "name" must not match the end of "filename"
            char before = index == 0 ? ';' : disposition.charAt(index - 1);
            if (before == ';' || before == ' ') {
                int start = index + key.length();
                int end = disposition.indexOf('"', start);
                return end < 0 ? null : disposition.substring(start, end);
            }
            index += key.length();
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        for (int i = from; i <= data.length - pattern.length; i++) {
            int j = 0;
            while (j < pattern.length && data[i + j] == pattern[j]) {
                j++;
            }
            if (j == pattern.length) {
                return i;
            }
        }
        return -1;
    }

    private Releases readReleases() throws IOException {
        String text = new String(Files.readAllBytes(new File(dataDir, "releases.json").toPath()),
                StandardCharsets.UTF_8);
        Releases releases = gson.fromJson(text, Releases.class);
        return releases != null ? releases : new Releases();
    }

    /** The release with the highest numeric "versions", or null. */
    private static Release newest(List<Release> releases) {
        Release best = null;
        if (releases == null) {
            return null;
        }
        for (Release release : releases) {
            if (best == null || new BigDecimal(release.versions.trim()).compareTo(new BigDecimal(best.versions.trim())) > 0) {
                best = release;
            }
        }
        return best;
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return form;
    }

    private static byte[] readBody(HttpExchange exchange) throws IOException {
        return IOUtils.toByteArray(exchange.getRequestBody());
    }

    private void sendJson(HttpExchange exchange, int code, String msg, JsonElement data) throws IOException {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("msg", msg);
        envelope.add("data", data);
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
