/*
 * Stand-in for the ad-key server that the splash screen asks: it answers GET /api/AdmobKey with
 * the ad unit id it is started with. Run: java stubs/AdKeyServer.java PORT AD_UNIT_ID
 */
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class AdKeyServer {

    public static void main(String[] args) throws Exception {
        byte[] key = args[1].getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        server.createContext("/api/AdmobKey", exchange -> {
            exchange.sendResponseHeaders(200, key.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(key);
            }
        });
        server.start();
        System.out.println("Ad-key stand-in answering on http://localhost:" + args[0] + "/api/AdmobKey");
    }
}
