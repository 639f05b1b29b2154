/*
 * Stand-in for the app's API server (the real one is not to be had): a small HTTPS server on this
 * machine that speaks the app's protocol. Every POST carries {"token", "data"}, data being
 * Base64(AES-256-CBC(json)) whose first cipher block stands for the IV; replies are sealed the same
 * way. A device registers by wrapping a fresh AES key with RSA-OAEP-SHA256 under the public key of
 * this server's certificate; later calls use the session key it got back. Unknown device tokens
 * get 401, data that does not open with the device's key 406, and an app version below the data
 * file's min_version_code 426. The configs it serves come from the data file given at its start.
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.spec.MGF1ParameterSpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ApiServer {

    private static final String PASSWORD = "apiserver";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static File keyStoreFile;
    private static File trustStoreFile;

    private final HttpsServer server;
    private final JsonObject data;
    private final byte[] innerKey;
    private final PrivateKey privateKey;
    /** device token -> session key */
    private final Map<String, byte[]> devices = new ConcurrentHashMap<>();
    /** device token -> what it reported (referrer, users) */
    private final Map<String, List<String>> records = new ConcurrentHashMap<>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());

    private ApiServer(File dataFile, int port, String innerKey) throws Exception {
        this.data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        this.innerKey = innerKey.getBytes(StandardCharsets.UTF_8);
        privateKey = (PrivateKey) loadKeyStore().getKey("api", PASSWORD.toCharArray());
        server = HttpsServer.create(new InetSocketAddress("localhost", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(serverContext()));
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
    }

    /**
     * Starts a server on localhost (port 0 takes a free one) answering from the data file. The
     * inner key is the app's: the box URL's answer, this server's own URL, is sealed with it.
     */
    public static ApiServer start(File dataFile, int port, String innerKey) throws Exception {
        ApiServer apiServer = new ApiServer(dataFile, port, innerKey);
        apiServer.server.start();
        return apiServer;
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "https://localhost:" + server.getAddress().getPort() + "/";
    }

    public String boxUrl() {
        return baseUrl() + "box";
    }

    /** The requests handled so far, as "METHOD path -> status". */
    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /** The payloads a device reported (referrer records, users), as JSON. */
    public List<String> records(String deviceToken) {
        List<String> list = records.get(deviceToken);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /**
     * The PKCS12 key store of this machine's stand-in server: RSA 2048, CN and SAN localhost,
     * made once with the JDK's keytool.
     */
    public static synchronized File keyStore() throws Exception {
        if (keyStoreFile == null) {
            File dir = Files.createTempDirectory("apiserver").toFile();
            File file = new File(dir, "server.p12");
            String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
            Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "api", "-keyalg", "RSA",
                    "-keysize", "2048", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost", "-validity", "30",
                    "-storetype", "PKCS12", "-keystore", file.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD)
                    .redirectErrorStream(true).start();
            process.getInputStream().readAllBytes();
            if (process.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
            keyStoreFile = file;
        }
        return keyStoreFile;
    }

    private static KeyStore loadKeyStore() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore())) {
            keyStore.load(in, PASSWORD.toCharArray());
        }
        return keyStore;
    }

    /** The TLS context of a server that shows this machine's stand-in certificate. */
    public static SSLContext serverContext() throws Exception {
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(loadKeyStore(), PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        return ssl;
    }

    /** A trust store holding only this server's certificate, for the clients that talk to it. */
    public static synchronized File trustStore() throws Exception {
        if (trustStoreFile == null) {
            Certificate certificate = loadKeyStore().getCertificate("api");
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            trust.setCertificateEntry("api", certificate);
            File file = new File(keyStore().getParentFile(), "trust.p12");
            try (OutputStream out = new FileOutputStream(file)) {
                trust.store(out, PASSWORD.toCharArray());
            }
            trustStoreFile = file;
        }
        return trustStoreFile;
    }

    public static String trustStorePassword() {
        return PASSWORD;
    }

    // the protocol's cipher

    private static byte[] aesKey(byte[] material) throws Exception {
        return material.length == 32 ? material : MessageDigest.getInstance("SHA-256").digest(material);
    }

    /** Base64 of AES-256-CBC over a random block and the text, as the app encrypts. */
    public static String seal(byte[] keyMaterial, String text) throws Exception {
        byte[] plain = text.getBytes(StandardCharsets.UTF_8);
        byte[] block = new byte[16];
        RANDOM.nextBytes(block);
        byte[] all = new byte[16 + plain.length];
        System.arraycopy(block, 0, all, 0, 16);
        System.arraycopy(plain, 0, all, 16, plain.length);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] iv = new byte[16];
        RANDOM.nextBytes(iv);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey(keyMaterial), "AES"), new IvParameterSpec(iv));
        return Base64.getEncoder().encodeToString(cipher.doFinal(all));
    }

    /** Opens what seal made: the first cipher block stands for the IV of the rest. */
    public static String open(byte[] keyMaterial, String sealed) throws Exception {
        byte[] bytes = Base64.getMimeDecoder().decode(sealed);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey(keyMaterial), "AES"),
                new IvParameterSpec(Arrays.copyOfRange(bytes, 0, 16)));
        return new String(cipher.doFinal(bytes, 16, bytes.length - 16), StandardCharsets.UTF_8);
    }

    private byte[] unwrapKey(String wrapped) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPPadding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey, new OAEPParameterSpec("SHA-256", "MGF1",
                MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT));
        return cipher.doFinal(Base64.getMimeDecoder().decode(wrapped));
    }

    // requests

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status;
        String body;
        try {
            if ("GET".equals(exchange.getRequestMethod())) {
                status = path.equals("/box") || path.equals("/") ? 200 : 404;
                body = path.equals("/box") ? seal(innerKey, baseUrl()) + "\n" : path.equals("/") ? "ok\n" : "";
            } else {
                String[] reply = post(path, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                status = Integer.parseInt(reply[0]);
                body = reply[1];
            }
        } catch (Exception e) {
            status = 500;
            body = "";
        }
        log.add(exchange.getRequestMethod() + " " + path + " -> " + status);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    private String[] post(String path, String requestBody) throws Exception {
        JsonObject request = JsonParser.parseString(requestBody).getAsJsonObject();
        String token = request.has("token") && !request.get("token").isJsonNull() ? request.get("token").getAsString().trim() : "";
        String sealed = request.has("data") && !request.get("data").isJsonNull() ? request.get("data").getAsString() : "";
        byte[] key = devices.get(token);
        boolean exchange = false;
        if (key == null) {
            if (!path.equals("/api/auth/device/")) {
                return new String[]{"401", ""};
            }
            try {
                key = unwrapKey(token);
                exchange = true;
            } catch (Exception e) {
                return new String[]{"401", ""};
            }
        }
        JsonObject payload;
        try {
            payload = JsonParser.parseString(open(key, sealed)).getAsJsonObject();
        } catch (Exception e) {
            return new String[]{exchange ? "401" : "406", ""};
        }
        JsonObject reply;
        switch (path) {
            case "/api/auth/device/":
                if (payload.has("version_code") && payload.get("version_code").getAsInt() < data.get("min_version_code").getAsInt()) {
                    return new String[]{"426", ""};
                }
                reply = new JsonObject();
                String deviceId = exchange ? "device-" + Long.toHexString(RANDOM.nextLong()) : token;
                reply.addProperty("device_id", deviceId);
                String push = payload.has("push_token") && !payload.get("push_token").isJsonNull() ? payload.get("push_token").getAsString() : "";
                reply.addProperty("push_token", push.isEmpty() ? "push-" + deviceId : push);
                if (exchange) {
                    byte[] session = new byte[32];
                    RANDOM.nextBytes(session);
                    reply.addProperty("key", Base64.getEncoder().encodeToString(session));
                    devices.put(deviceId, session);
                }
                break;
            case "/api/auth/user/":
                reply = new JsonObject();
                reply.addProperty("token", "user-" + payload.get("user_id").getAsString() + "-" + Long.toHexString(RANDOM.nextLong()));
                record(token, payload);
                break;
            case "/api/data/r/":
                reply = new JsonObject();
                record(token, payload);
                break;
            case "/api/conf/versions/":
                reply = section("versions");
                break;
            case "/api/conf/ad/":
                reply = section("ad_config");
                break;
            case "/api/conf/app/":
                reply = section("app_config");
                break;
            case "/api/conf/string/":
                reply = section("strings");
                break;
            default:
                return new String[]{"404", ""};
        }
        return new String[]{"200", seal(key, new Gson().toJson(reply))};
    }

    private void record(String deviceToken, JsonObject payload) {
        records.computeIfAbsent(deviceToken, t -> Collections.synchronizedList(new ArrayList<>())).add(payload.toString());
    }

    private JsonObject section(String name) {
        JsonElement element = data.get(name);
        return element == null ? new JsonObject() : element.getAsJsonObject();
    }

    /** Runs the server alone: data file, port, inner key. */
    public static void main(String[] args) throws Exception {
        ApiServer apiServer = start(new File(args[0]), Integer.parseInt(args[1]), args[2]);
        System.out.println("API server at " + apiServer.baseUrl() + ", box at " + apiServer.boxUrl()
                + ", trust store " + trustStore());
    }
}
