// Stand-in for the traffic-access service (recharge, stock, activity and login), which is not part of this project.
// Start it with: java stubs/TrafficServer.java 8080
// A POST under /traffic-access/service/plain/ or /traffic-sdk/service/login/ gets one line: the path's last
// segment, then each request header but the standard ones, as name=value, sorted by name. Anything else gets 404.

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import com.sun.net.httpserver.HttpServer;

public class TrafficServer {

    private static final Set<String> STANDARD = Set.of("Accept", "Connection", "Content-type", "Content-length", "Host", "User-agent");

    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = new byte[0];
            int status = 404;
            if ("POST".equals(exchange.getRequestMethod())
                    && (path.startsWith("/traffic-access/service/plain/") || path.startsWith("/traffic-sdk/service/login/"))) {
                StringBuilder answer = new StringBuilder(path.substring(path.lastIndexOf('/') + 1));
                for (var header : new TreeMap<String, List<String>>(exchange.getRequestHeaders()).entrySet())
                    if (!STANDARD.contains(header.getKey()))
                        answer.append(' ').append(header.getKey()).append('=').append(String.join(",", header.getValue()));
                body = (answer + "\n").getBytes(StandardCharsets.UTF_8);
                status = 200;
            }
            exchange.sendResponseHeaders(status, body.length > 0 ? body.length : -1);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.out.println("TrafficServer listening on http://127.0.0.1:" + args[0]);
    }
}
