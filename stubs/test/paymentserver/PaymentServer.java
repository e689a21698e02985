// Replacement for the payment platform's server (not available here): a static HTTP server on
// loopback that answers each request path (a type such as 13, 102, 108, 1102, or a logo file such
// as B001.png) with the file of that name in a folder that its caller fills; 404 when there is none.
package paymentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class PaymentServer {

    private final HttpServer server;

    public PaymentServer(int port, final File folder) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", (HttpExchange exchange) -> {
            File file = new File(folder, exchange.getRequestURI().getPath().substring(1));
            boolean found = file.isFile() && file.getParentFile().equals(folder);
            byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.sendResponseHeaders(found ? 200 : 404, body.length > 0 ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }
}
