// Stand-in for Facebook's Graph API (a sign-in service: not rebuilt): an HTTPS server on 127.0.0.1 that answers "me" with the
// account that the Facebook app's stand-in (com.facebook.katana.ProxyAuth) signed in for the token it gave, and refuses any other token.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * The app reaches it as the Facebook SDK builds the address, "https://graph." + the SDK's Facebook domain: a test sets
 * that domain to "localhost:" + {@link #port()}, has graph.localhost resolve to this machine, and trusts {@link #tls()}.
 */
public final class GraphServer {
    /** The accounts of the tokens the Facebook app gave. */
    static final Map<String, JsonObject> tokens = new ConcurrentHashMap<>();
    private static final char[] PASSWORD = "stand-in".toCharArray();
    private static SSLContext tls;

    final HttpsServer server;

    private GraphServer(HttpsServer server) {
        this.server = server;
    }

    /** A new token for the given account, as the Facebook app gives one when it signs in. */
    public static String issueToken(JsonObject account) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, account);
        return token;
    }

    public static GraphServer start() throws IOException {
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls()));
        GraphServer graph = new GraphServer(server);
        server.createContext("/", graph::serve);
        server.start();
        return graph;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The server's certificate for graph.localhost, made once a process with the JDK's keytool; the context serves
     * with it and trusts it, so a client that takes its socket factory reaches this server.
     */
    public static synchronized SSLContext tls() throws IOException {
        if (tls == null) {
            File file = File.createTempFile("graph", ".p12");
            file.delete();
            file.deleteOnExit();
            try {
                Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                        "-alias", "graph", "-keyalg", "EC", "-dname", "CN=graph.localhost", "-ext", "SAN=dns:graph.localhost",
                        "-validity", "2", "-storetype", "PKCS12", "-keystore", file.getPath(), "-storepass", new String(PASSWORD))
                        .redirectErrorStream(true).start();
                keytool.getInputStream().transferTo(OutputStream.nullOutputStream());
                if (keytool.waitFor() != 0) {
                    throw new IOException("keytool made no certificate");
                }
                KeyStore keys = KeyStore.getInstance("PKCS12");
                try (InputStream in = new FileInputStream(file)) {
                    keys.load(in, PASSWORD);
                }
                KeyStore trusted = KeyStore.getInstance("PKCS12");
                trusted.load(null, null);
                trusted.setCertificateEntry("graph", keys.getCertificate("graph"));
                // the first provider's, which under the tests' Android is the device's own (Conscrypt)
                KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("PKIX");
                keyManagers.init(keys, PASSWORD);
                TrustManagerFactory trustManagers = TrustManagerFactory.getInstance("PKIX");
                trustManagers.init(trusted);
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
                tls = context;
            } catch (GeneralSecurityException | InterruptedException e) {
                throw new IOException(e);
            }
        }
        return tls;
    }

    void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, List<String>> query = BackendServer.parseQuery(exchange.getRequestURI().getRawQuery());
        String token = query.containsKey("access_token") ? query.get("access_token").get(0) : null;
        JsonObject account = token == null ? null : tokens.get(token);
        int status;
        JsonObject answer;
        if (!"GET".equals(exchange.getRequestMethod()) || !path.matches("/v\\d+\\.\\d+/me")) {
            status = 404;
            answer = error("Unknown path components: " + path, "OAuthException", 2500);
        } else if (account == null) {
            status = 400;
            answer = error("Invalid OAuth access token.", "OAuthException", 190);
        } else {
            status = 200;
            answer = new JsonObject();
            String fields = query.containsKey("fields") ? query.get("fields").get(0) : "id,name";
            for (String field : fields.split(",")) {
                if (account.has(field.trim())) {
                    answer.add(field.trim(), account.get(field.trim()));
                }
            }
        }
        byte[] bytes = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        exchange.close();
    }

    static JsonObject error(String message, String type, int code) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        error.addProperty("type", type);
        error.addProperty("code", code);
        JsonObject answer = new JsonObject();
        answer.add("error", error);
        return answer;
    }
}
