/*
 * Talks JSON over HTTP to the ZMigrate management server, at the NIC address of the VM tagged as
 * management and on ZMIGRATE_MANAGEMENT_SERVER_PORT. Each public method names one endpoint, an
 * error code and a body parser, then goes through call. call resolves the address, builds the
 * request, adds Basic credentials made of ZMIGRATE_ACCOUNT_NAME and the configured password unless
 * told not to, and retries only on I/O failures. Address lookup errors, non-2xx statuses,
 * interruption and parse failures come back as an ErrorableValue error tagged with the method's
 * code.
 */
package org.fenlario.zmigrate.client;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import org.fenlario.core.Platform;
import org.fenlario.header.errorcode.ErrorableValue;
import org.fenlario.zmigrate.ZMigrateConstant;
import org.fenlario.zmigrate.ZMigrateGlobalConfig;
import org.fenlario.zmigrate.ZMigratePluginErrors;

// HTTP+JSON client of the migration product's management server, reached on the management VM.
public class ZMigrateHttpClient {
    /**
     * Used as both the connect timeout and the per-request timeout, so each attempt is bounded by
     * it.
     */
    private static final Duration TIMEOUT = Duration.ofSeconds(5);
    private static final Gson GSON = new Gson();

    private final HttpClient http = HttpClient.newBuilder().connectTimeout(TIMEOUT).build();

    /**
     * Gson fills these fields from JSON keys of the same names. A missing key leaves null or 0.
     */
    public static class GetZMigrateInfoResponse {
        public String version;
        public String status;
        public int platforms;
    }

    /**
     * Read with Gson's default naming, so the server's key must be platformUuid exactly as
     * written, unlike the snake_case keys sent in requests.
     */
    public static class RegisterZsvToZMigratePlatformResponse {
        public String platformUuid;
    }

    public ZMigrateHttpClient() {
    }

    /**
     * This is the only endpoint called without credentials, and the only one whose retries the
     * caller chooses.
     */
    public ErrorableValue<GetZMigrateInfoResponse> getZMigrateManagementServerInfo(int retries, int intervalSeconds) {
        return call(ZMigratePluginErrors.ZMIGRATE_GET_ZMIGRATE_MANAGEMENT_SERVER_INFO_ERROR, "get zmigrate management server info",
                "GET", "/api/info", null, false, retries, intervalSeconds, body -> GSON.fromJson(body, GetZMigrateInfoResponse.class));
    }

    /**
     * The account gets the same name and password that call later sends as Basic credentials. The
     * response body is not read.
     */
    public ErrorableValue<Boolean> createAccount() {
        return call(ZMigratePluginErrors.ZMIGRATE_CREATE_ACCOUNT_ERROR, "create zmigrate account", "POST", "/api/accounts",
                json("name", ZMigrateConstant.ZMIGRATE_ACCOUNT_NAME, "password", password()), body -> true);
    }

    public ErrorableValue<Boolean> verifyPlatformConnection(String ip, String accessKeyId, String accessKeySecret) {
        return call(ZMigratePluginErrors.ZMIGRATE_VERIFY_PLATFORM_CONNECTION_ERROR, "verify platform connection", "POST",
                "/api/platforms/verify", json("ip", ip, "access_key_id", accessKeyId, "access_key_secret", accessKeySecret), body -> true);
    }

    public ErrorableValue<RegisterZsvToZMigratePlatformResponse> registerZsvToZMigrate(String ip, String accessKeyId, String accessKeySecret) {
        JsonObject request = json("display_name", ZMigrateConstant.getZsvPlatformDisplayNameOnZMigrate(), "ip", ip,
                "access_key_id", accessKeyId, "access_key_secret", accessKeySecret);
        return call(ZMigratePluginErrors.ZMIGRATE_REGISTER_ZSV_TO_ZMIGRATE_ERROR, "register zsv to zmigrate", "POST",
                "/api/platforms/register", request, body -> GSON.fromJson(body, RegisterZsvToZMigratePlatformResponse.class));
    }

    /**
     * The body must be a JSON array; anything else throws inside the parser and is reported as an
     * unexpected answer. The array is returned re-serialised as a string.
     */
    public ErrorableValue<String> getPlatformInfos() {
        return call(ZMigratePluginErrors.ZMIGRATE_GET_PLATFORM_INFOS_ERROR, "get platform infos", "GET", "/api/platforms", null,
                body -> GSON.fromJson(body, JsonElement.class).getAsJsonArray().toString());
    }

    public ErrorableValue<Boolean> verifyGatewayConnection() {
        // Sends an empty JSON object, {}, as the body.
        return call(ZMigratePluginErrors.ZMIGRATE_VERIFY_GATEWAY_CONNECTION_ERROR, "verify gateway connection", "POST",
                "/api/gateways/verify", new JsonObject(), body -> true);
    }

    public ErrorableValue<Boolean> registerGatewayToZMigrate(String platformUuid) {
        // Fails early with the lookup error. call then resolves the same address again for the
        // URL, while this copy goes into the address field.
        ErrorableValue<String> ip = ZMigrateGatewayHelper.getGatewayManagementIp();
        if (!ip.isSuccess()) {
            return ErrorableValue.ofErrorCode(ip.error);
        }
        return call(ZMigratePluginErrors.ZMIGRATE_REGISTER_GATEWAY_TO_ZMIGRATE_ERROR, "register gateway to zmigrate", "POST",
                "/api/gateways/register", json("platform_uuid", platformUuid, "address", ip.result), body -> true);
    }

    public ErrorableValue<String> exportActivationInfos() {
        // A missing activationInfo key throws in the parser and becomes an unexpected-answer
        // error.
        return call(ZMigratePluginErrors.ZMIGRATE_EXPORT_ACTIVATION_INFOS_ERROR, "export activation infos", "GET",
                "/api/activation/info", null, body -> GSON.fromJson(body, JsonObject.class).get("activationInfo").getAsString());
    }

    public ErrorableValue<List<Map<String, Object>>> getLicenseInfos() {
        // Gson turns JSON numbers inside these maps into Double.
        return call(ZMigratePluginErrors.ZMIGRATE_GET_LICENSES_ERROR, "get licenses", "GET", "/api/licenses", null,
                body -> GSON.fromJson(body, new TypeToken<List<Map<String, Object>>>() { }.getType()));
    }

    public ErrorableValue<Boolean> importActivationPackage(String activationPackage) {
        return call(ZMigratePluginErrors.ZMIGRATE_IMPORT_ACTIVATION_PACKAGE_ERROR, "import activation package", "POST",
                "/api/licenses/import", json("package", activationPackage), body -> true);
    }

    /**
     * Read on every use, so a changed setting applies from the next request on.
     */
    private static String password() {
        return ZMigrateGlobalConfig.GATEWAY_SSH_PASSWORD.value();
    }

    /**
     * Takes keys and values in turn: json("a", "1", "b", "2") gives {"a":"1","b":"2"}. An odd
     * count throws on the last key.
     */
    private static JsonObject json(String... keysAndValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            object.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return object;
    }

    private <T> ErrorableValue<T> call(ZMigratePluginErrors code, String what, String method, String path, JsonObject body,
                                       Function<String, T> parse) {
        // Default for every endpoint except the info call: authenticated, one attempt and no wait.
        return call(code, what, method, path, body, true, 0, 0, parse);
    }

    // Sends one request (retrying only while the server does not answer) and parses a 2xx answer.
    private <T> ErrorableValue<T> call(ZMigratePluginErrors code, String what, String method, String path, JsonObject body,
                                       boolean auth, int retries, int intervalSeconds, Function<String, T> parse) {
        // Resolved on every call, so no address is cached between requests.
        ErrorableValue<String> ip = ZMigrateGatewayHelper.getGatewayManagementIp();
        if (!ip.isSuccess()) {
            return ErrorableValue.ofErrorCode(ip.error);
        }
        String host = ip.result.contains(":") ? "[" + ip.result + "]" : ip.result;
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create("http://" + host + ":" + ZMigrateConstant.ZMIGRATE_MANAGEMENT_SERVER_PORT + path))
                .timeout(TIMEOUT)
                .header("Content-Type", "application/json")
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body.toString()));
        if (auth) {
            String credentials = ZMigrateConstant.ZMIGRATE_ACCOUNT_NAME + ":" + password();
            // HTTP Basic scheme: the string name:password, encoded as UTF-8 and then Base64.
            request.header("Authorization", "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
        }
        // With retries = 2 there are up to three sends, with intervalSeconds between them. The
        // first send never waits.
        for (int attempt = 0; ; attempt++) {
            try {
                if (attempt > 0) {
                    // Multiplying as long keeps large intervals from overflowing int.
                    Thread.sleep(intervalSeconds * 1000L);
                }
                HttpResponse<String> rsp = http.send(request.build(), HttpResponse.BodyHandlers.ofString());
                // Integer division groups the status codes: 204 / 100 is 2 and passes, while 404 /
                // 100 is 4 and fails at once with no retry.
                if (rsp.statusCode() / 100 != 2) {
                    return ErrorableValue.ofErrorCode(Platform.err(code, "%s: %s", what, serverMessage(rsp)));
                }
                // An exception thrown by the parser is caught below as an unexpected answer.
                return ErrorableValue.of(parse.apply(rsp.body()));
            } catch (IOException e) {
                // Otherwise the loop sends again. With retries = 0 the first I/O failure is
                // returned.
                if (attempt >= retries) {
                    return ErrorableValue.ofErrorCode(Platform.err(code, "%s: %s", what, String.valueOf(e)));
                }
            } catch (InterruptedException e) {
                // Restores the interrupt flag for the caller and stops any further retries.
                Thread.currentThread().interrupt();
                return ErrorableValue.ofErrorCode(Platform.err(code, "%s: %s", what, "interrupted"));
            } catch (RuntimeException e) {
                return ErrorableValue.ofErrorCode(Platform.err(code, "%s: %s", what, "unexpected answer: " + e.getMessage()));
            }
        }
    }

    /**
     * Prefers the string in the body's error field. An empty, non-JSON or differently shaped body
     * throws inside the try and falls back to the status and raw body, e.g. "HTTP 500 oops", or
     * "HTTP 500" when the body is blank.
     */
    private static String serverMessage(HttpResponse<String> rsp) {
        try {
            JsonElement error = GSON.fromJson(rsp.body(), JsonObject.class).get("error");
            if (error != null && !error.isJsonNull()) {
                return error.getAsString();
            }
        } catch (RuntimeException ignored) {
            // not the server's JSON error shape; fall through
        }
        return "HTTP " + rsp.statusCode() + (rsp.body() == null || rsp.body().isBlank() ? "" : " " + rsp.body());
    }
}
