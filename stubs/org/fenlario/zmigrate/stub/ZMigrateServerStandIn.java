// Stand-in for the migration product's management server: accounts, platforms, gateways and licences held in memory, served as HTTP+JSON on 127.0.0.1.
package org.fenlario.zmigrate.stub;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.fenlario.core.Platform;

public class ZMigrateServerStandIn {
    private static final Gson GSON = new Gson();

    private final int port;
    private final Map<String, String> accounts = new LinkedHashMap<>();
    private final Map<String, PlatformRecord> platforms = new LinkedHashMap<>();
    private final Map<String, List<String>> gateways = new LinkedHashMap<>();
    private final String activationInfo = Platform.getUuid() + Platform.getUuid();
    private final List<Map<String, Object>> licences = new ArrayList<>();
    private HttpServer server;

    private static class PlatformRecord {
        String uuid;
        String secret;
        Map<String, Object> authInfo = new LinkedHashMap<>();
    }

    private static class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private interface Handler {
        Object handle(HttpExchange exchange, Map<String, Object> body);
    }

    public ZMigrateServerStandIn(int port) {
        this.port = port;
    }

    public synchronized void start() {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        route("GET", "/api/info", false, (ex, b) -> Map.of("version", "1.0", "status", "running", "platforms", platforms.size()));
        route("POST", "/api/accounts", false, (ex, b) -> createAccount(b));
        route("POST", "/api/platforms/verify", true, (ex, b) -> verifyPlatform(b));
        route("POST", "/api/platforms/register", true, (ex, b) -> registerPlatform(b));
        route("GET", "/api/platforms", true, (ex, b) -> listPlatforms());
        route("POST", "/api/gateways/verify", true, (ex, b) -> verifyGateway());
        route("POST", "/api/gateways/register", true, this::registerGateway);
        route("GET", "/api/activation/info", true, (ex, b) -> Map.of("activationInfo", activationInfo));
        route("GET", "/api/licenses", true, (ex, b) -> new ArrayList<>(licences));
        // Every activation package is refused with 403, so the licence list served at
        // /api/licenses always stays empty, whereas the migration server imports a valid package
        // and then lists its licences.
        route("POST", "/api/licenses/import", true, (ex, b) -> {
            throw new Refusal(403, "activation package refused: no licence server reachable");
        });
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public synchronized Map<String, List<String>> gatewaysByPlatform() {
        Map<String, List<String>> copy = new LinkedHashMap<>();
        gateways.forEach((uuid, addresses) -> copy.put(uuid, new ArrayList<>(addresses)));
        return copy;
    }

    private Object createAccount(Map<String, Object> body) {
        String name = required(body, "name");
        String password = required(body, "password");
        if (accounts.containsKey(name) && !accounts.get(name).equals(password)) {
            throw new Refusal(409, "account " + name + " already exists with another password");
        }
        accounts.put(name, password);
        return Map.of("success", true);
    }

    private Object verifyPlatform(Map<String, Object> body) {
        knownPlatform(body);
        return Map.of("success", true);
    }

    private Object registerPlatform(Map<String, Object> body) {
        String displayName = required(body, "display_name");
        PlatformRecord platform = knownPlatform(body);
        if (platform == null) {
            platform = new PlatformRecord();
            platform.uuid = Platform.getUuid();
            platform.secret = required(body, "access_key_secret");
            platform.authInfo.put("display_name", displayName);
            platform.authInfo.put("ip", required(body, "ip"));
            platform.authInfo.put("access_key_id", required(body, "access_key_id"));
            platforms.put(platform.uuid, platform);
        }
        return Map.of("platformUuid", platform.uuid);
    }

    // The platform already registered at the request's ip (null if none); refuses a different access key pair.
    private PlatformRecord knownPlatform(Map<String, Object> body) {
        String ip = required(body, "ip");
        String keyId = required(body, "access_key_id");
        String secret = required(body, "access_key_secret");
        PlatformRecord platform = platforms.values().stream().filter(p -> ip.equals(p.authInfo.get("ip"))).findFirst().orElse(null);
        if (platform != null && !(keyId.equals(platform.authInfo.get("access_key_id")) && secret.equals(platform.secret))) {
            throw new Refusal(400, "wrong access key pair for platform " + ip);
        }
        return platform;
    }

    private Object listPlatforms() {
        List<Map<String, Object>> answer = new ArrayList<>();
        for (PlatformRecord platform : platforms.values()) {
            Map<String, Object> element = new LinkedHashMap<>();
            element.put("AUTH_INFO", new LinkedHashMap<>(platform.authInfo));
            element.put("CLOUD_UUID", platform.uuid);
            answer.add(element);
        }
        return answer;
    }

    private Object verifyGateway() {
        if (platforms.isEmpty()) {
            throw new Refusal(400, "no platform registered");
        }
        return Map.of("success", true);
    }

    private Object registerGateway(HttpExchange exchange, Map<String, Object> body) {
        String platformUuid = required(body, "platform_uuid");
        if (!platforms.containsKey(platformUuid)) {
            throw new Refusal(404, "platform " + platformUuid + " not found");
        }
        String address = body.get("address") instanceof String a && !a.isBlank() ? a : exchange.getRemoteAddress().getAddress().getHostAddress();
        List<String> addresses = gateways.computeIfAbsent(platformUuid, k -> new ArrayList<>());
        if (!addresses.contains(address)) {
            addresses.add(address);
        }
        return Map.of("success", true, "address", address);
    }

    private static String required(Map<String, Object> body, String key) {
        if (!(body.get(key) instanceof String value) || value.isEmpty()) {
            throw new Refusal(400, "missing field " + key);
        }
        return value;
    }

    private void authenticate(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Basic ")) {
            throw new Refusal(401, "authentication required");
        }
        String[] credentials;
        try {
            credentials = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
        } catch (IllegalArgumentException e) {
            throw new Refusal(401, "malformed credentials");
        }
        String password = accounts.get(credentials[0]);
        if (password == null) {
            throw new Refusal(401, "no account " + credentials[0] + " yet");
        }
        if (credentials.length < 2 || !password.equals(credentials[1])) {
            throw new Refusal(401, "wrong password for account " + credentials[0]);
        }
    }

    private void route(String method, String path, boolean auth, Handler handler) {
        server.createContext(path, exchange -> {
            int status = 200;
            Object answer;
            try {
                if (!exchange.getRequestURI().getPath().equals(path)) {
                    throw new Refusal(404, "no endpoint " + exchange.getRequestURI().getPath());
                }
                if (!exchange.getRequestMethod().equals(method)) {
                    throw new Refusal(405, "method " + exchange.getRequestMethod() + " not allowed");
                }
                Map<String, Object> body = readBody(exchange);
                synchronized (this) {
                    if (auth) {
                        authenticate(exchange);
                    }
                    answer = handler.handle(exchange, body);
                }
            } catch (Refusal e) {
                status = e.status;
                answer = Map.of("error", e.getMessage());
            } catch (RuntimeException e) {
                status = 500;
                answer = Map.of("error", String.valueOf(e));
            }
            byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    private static Map<String, Object> readBody(HttpExchange exchange) throws IOException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        try {
            Map<String, Object> body = text.isBlank() ? null : GSON.fromJson(text, new TypeToken<Map<String, Object>>() { }.getType());
            return body == null ? new LinkedHashMap<>() : body;
        } catch (JsonParseException e) {
            throw new Refusal(400, "invalid JSON body");
        }
    }
}
