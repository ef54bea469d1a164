// Stand-in for the IP-location service, which can't be reached from here: a small HTTP server on loopback
// that finds the address asked for (?ip=, else the requester's) in a table of address prefixes.
// Table lines: "prefix province_id city_name"; the file is read on every request.
// Run: java -cp target/classes iplocation.IpLocationServer PORT TABLE_FILE
package iplocation;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class IpLocationServer {
    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Paths.get(args[1]));
    }

    public static HttpServer start(int port, Path table) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            String ip = query != null && query.startsWith("ip=") ? URLDecoder.decode(query.substring(3), "UTF-8") : "";
            if (ip.isEmpty()) {
                ip = exchange.getRemoteAddress().getAddress().getHostAddress();
            }
            byte[] body = new byte[0];
            int status = 404;
            for (String line : Files.readAllLines(table, StandardCharsets.UTF_8)) {
                String[] cols = line.trim().split("\\s+");
                if (cols.length == 3 && ip.startsWith(cols[0])) {
                    body = String.format("{\"province_id\":\"%s\",\"city_name\":\"%s\"}", cols[1], cols[2])
                            .getBytes(StandardCharsets.UTF_8);
                    status = 200;
                    break;
                }
            }
            exchange.sendResponseHeaders(status, body.length > 0 ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("IP-location stand-in on port " + server.getAddress().getPort());
        return server;
    }
}
