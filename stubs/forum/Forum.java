package forum;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import wechat.WeChat;

/** Stand-in for the forum server's share points URL: an HTTP server on 127.0.0.1 that counts the shares it credits. */
public class Forum implements AutoCloseable {

    private final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);

    private final AtomicInteger points = new AtomicInteger();

    public Forum() throws IOException {
        server.createContext("/share/points", exchange -> WeChat.answer(exchange, String.valueOf(points.incrementAndGet())));
        server.start();
    }

    public int points() {
        return points.get();
    }

    public String pointsUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/share/points";
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
