// Stand-in for the app's REST server, which can't be had: plain JDK HTTP (com.sun.net.httpserver)
// on loopback, keeping what the app posts in memory and answering from it. It serves the paths
// EnumUtils.ServiceName.getServicePath gives, in the envelope WebServiceUtils reads:
// {"StatusCode":int, "Message":str, "Result":payload}.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Backend {

    /** The port that base_url_live and base_url_qa in res/values/strings.xml name. */
    public static final int PORT = 8089;

    public interface Route {
        Object handle(Call call);
    }

    /** An answer other than success: its status and the message the app shows. */
    public static class ApiException extends RuntimeException {
        final int status;

        public ApiException(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public final Store store = new Store();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Boolean> open = new HashMap<>();
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private HttpServer server;

    public static void main(String[] args) throws IOException {
        start(PORT);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + PORT + "/");
    }

    public static Backend start(int port) throws IOException {
        Backend backend = new Backend();
        AccountApi.register(backend);
        TransportApi.register(backend);
        ProfileApi.register(backend);
        SignupApi.register(backend);
        RequestApi.register(backend);
        OrdersApi.register(backend);
        PaymentApi.register(backend);
        DrawerApi.register(backend);
        backend.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        backend.server.createContext("/", backend::serve);
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    /** Registers a path; an open one answers without a token. */
    void route(String path, boolean isOpen, Route route) {
        routes.put(path, route);
        open.put(path, isOpen);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        if (path.startsWith("files/")) {
            byte[] file = store.files.get(path.substring(6));
            send(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file, "application/octet-stream");
            return;
        }
        int status = 200;
        JsonObject envelope = new JsonObject();
        try {
            Route route = routes.get(path);
            if (route == null) {
                throw new ApiException(404, "No such service: " + path);
            }
            Call call = read(exchange);
            synchronized (store) {
                call.user = store.userForToken(call.token);
                if (call.user == null && !open.get(path)) {
                    throw new ApiException(401, "Session expired");
                }
                envelope.add("Result", gson.toJsonTree(route.handle(call)));
            }
            envelope.addProperty("StatusCode", 200);
            envelope.addProperty("Message", "Success");
        } catch (ApiException e) {
            status = e.status;
            envelope.addProperty("StatusCode", e.status);
            envelope.addProperty("Message", e.getMessage());
            envelope.add("Result", null);
        }
        send(exchange, status, gson.toJson(envelope).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Call read(HttpExchange exchange) throws IOException {
        Call call = new Call();
        call.baseUrl = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        call.token = auth == null ? "" : auth.replaceFirst("(?i)^bearer\\s+", "").trim();
        parseForm(exchange.getRequestURI().getRawQuery(), call.params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || body.length == 0) {
            return call;
        }
        if (type.startsWith("application/json")) {
            call.json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/form-data")) {
            Multipart.parse(body, type.substring(type.indexOf("boundary=") + 9), call);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), call.params);
        }
        return call;
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** One request: its parameters (query, form or multipart), uploaded files, JSON body and caller. */
    public static class Call {
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public JsonElement json;
        public String token;
        public JsonObject user;
        String baseUrl;

        public String param(String name) {
            String value = params.get(name);
            if (value == null || value.trim().isEmpty()) {
                throw new ApiException(400, name + " is required");
            }
            return value;
        }

        public int intParam(String name) {
            try {
                return Integer.parseInt(param(name).trim());
            } catch (NumberFormatException e) {
                throw new ApiException(400, name + " must be a number");
            }
        }

        public int userId() {
            return user.get("Id").getAsInt();
        }
    }
}
