/*
 * Stand-in for an Elasticsearch node, on the JDK's built-in HTTP server, for tests and tries
 * only: GET / answers 200 with a small JSON body naming its node and cluster, anything else 404.
 */
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer

class EsStub {
    static HttpServer start(int port, String node, String cluster) {
        HttpServer server = HttpServer.create(new InetSocketAddress('localhost', port), 0)
        server.createContext('/') { HttpExchange exchange ->
            boolean root = exchange.requestMethod == 'GET' && exchange.requestURI.path == '/'
            byte[] body = (root ? "{\"name\":\"${node}\",\"cluster_name\":\"${cluster}\"}" : '{}').getBytes('UTF-8')
            exchange.responseHeaders.add('Content-Type', 'application/json')
            exchange.sendResponseHeaders(root ? 200 : 404, body.length)
            exchange.responseBody.withStream { it.write(body) }
        }
        server.start()
        server
    }

    static void main(String[] args) {
        start(args[0] as int, args[1], args[2])
    }
}
