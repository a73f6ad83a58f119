/*
 * Checks that EsPool lends RestClient objects for an Elasticsearch stub, validates them on borrow,
 * takes them back and closes them.
 */
package top.dataframe.web

import com.sun.net.httpserver.HttpServer
import org.elasticsearch.client.Request
import org.elasticsearch.client.RestClient
import org.junit.jupiter.api.Test
import stubs.EsStub

import static org.junit.jupiter.api.Assertions.*

class EsPoolTest {
    static EsPoolConfig config(int port) {
        EsPoolConfig config = new EsPoolConfig([host: 'localhost', port: port])
        // Validation on borrow is what makes the second test fail to borrow.
        config.testOnBorrow = true
        config
    }

    @Test
    void lendsChecksTakesBackAndCloses() {
        HttpServer es = EsStub.start(0, 'node-1', 'es-stub')
        try {
            EsPool pool = new EsPool(config(es.address.port))
            RestClient client = pool.resource
            assertEquals(200, client.performRequest(new Request('GET', '/')).statusLine.statusCode)
            pool.returnResource(client)
            // With one idle client, the next borrow gets the same object back.
            assertSame(client, pool.resource)
            pool.returnResource(client)
            pool.close()
            // Closing the pool also closes its idle client.
            assertFalse(client.isRunning())
        } finally {
            es.stop(0)
        }
    }

    @Test
    void borrowFailsWhenCheckFails() {
        // The port is freed on close, so nothing listens there and each validation fails.
        EsPool pool = new EsPool(config(new ServerSocket(0).withCloseable { it.localPort }))
        NoSuchElementException e = assertThrows(NoSuchElementException) { pool.resource }
        assertTrue(e.message.contains('validate'))
        pool.close()
    }
}
