/*
 * Checks RedisReader paging over a key list stored once in Redis database 3, both through a
 * JedisPool and through a direct connection map.
 */
package top.dataframe.reader

import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import redis.clients.jedis.Jedis
import redis.clients.jedis.JedisPool
import redis.clients.jedis.JedisPoolConfig
import redis.clients.jedis.exceptions.JedisDataException
import top.dataframe.DataFrame

import static org.junit.jupiter.api.Assertions.*

class RedisReaderTest {
    static final String PREFIX = 'df:'

    @BeforeAll
    static void store() {
        new Jedis('localhost', 6379).withCloseable { Jedis jedis ->
            jedis.auth('dataframe')
            jedis.select(3)
            jedis.del(PREFIX + 'keys')
            // The expected pages show the keys read as 4, 7, 12, 30, numeric order rather than
            // push order.
            jedis.rpush(PREFIX + 'keys', '30', '4', '12', '7')
            ['30', '4', '12'].each { jedis.set(PREFIX + it, "v$it") }
            // No value exists for key 7, so its row reads as null.
            jedis.del(PREFIX + '7')
        }
    }

    @Test
    void readsPagesFromPool() {
        JedisPool pool = new JedisPool(new JedisPoolConfig(), 'localhost', 6379, 2000, 'dataframe', 3)
        try {
            assertEquals([[value: 'v4'], [value: null]], DataFrame.read(new RedisReader(pool, PREFIX, 2, 0)).rows)
            assertEquals([[value: 'v12'], [value: 'v30']], DataFrame.read(new RedisReader(pool, PREFIX, 2, 2)).rows)
            // Offset 4 is past the four keys, so the reader gives null and no DataFrame comes
            // back.
            assertNull(DataFrame.read(new RedisReader(pool, PREFIX, 2, 4)))
        } finally {
            pool.close()
        }
    }

    @Test
    void readsPageDirectly() {
        Map<String, Object> info = [host: 'localhost', port: 6379, password: 'dataframe', db: 3]
        // read returns the raw pair: the rows, then null as the second element.
        assertEquals([[[value: 'v4'], [value: null], [value: 'v12']], null], new RedisReader(info, PREFIX, 3, 0).read())
        info.password = 'wrong'
        // A wrong password makes authentication fail on read.
        assertThrows(JedisDataException) { new RedisReader(info, PREFIX, 3, 0).read() }
    }
}
