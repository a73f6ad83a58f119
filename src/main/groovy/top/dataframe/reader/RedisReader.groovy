/*
 * Reads one page of values from Redis with a single SORT on the list stored at prefix+"keys". Each
 * sorted element is looked up as the key prefix+element, and its value is returned. The connection
 * is borrowed from the JedisPool when one was given. Otherwise a direct connection is opened from
 * the connectInfo map.
 */
package top.dataframe.reader

import redis.clients.jedis.Jedis
import redis.clients.jedis.JedisPool
import redis.clients.jedis.SortingParams

import top.dataframe.val.RedisInfoKey

class RedisReader implements DataFrameReader,Serializable {

    private String prefix
    private Map<String,Object> connectInfo
    private JedisPool pool
    private int limit
    private int offset

    RedisReader(Map<String,Object> connectInfo,String prefix,int limit,int offset){
        this.connectInfo=connectInfo
        this.prefix=prefix
        this.limit=limit
        this.offset=offset
    }

    RedisReader(JedisPool pool,String prefix,int limit,int offset){
        this.pool=pool
        this.prefix=prefix
        this.limit=limit
        this.offset=offset
    }

    List read() {
        Jedis jedis=null
        try{
            if(pool!=null){
                jedis=pool.resource
            }else{
                jedis=new Jedis(connectInfo.get(RedisInfoKey.HOST) as String, connectInfo.get(RedisInfoKey.PORT) as int)
                def auth = connectInfo.get(RedisInfoKey.PASSWORD)
                if(auth){
                    jedis.auth(auth as String)
                }
                def db =connectInfo.get(RedisInfoKey.DB)
                // A db of 0 is falsy in Groovy, so select is skipped, which leaves the connection
                // on the default database 0 anyway.
                if (db){
                    jedis.select(db as int)
                }
            }

            // sort the "<prefix>keys" list and fetch the values stored under "<prefix>*"
            SortingParams params=new SortingParams()
            // The GET pattern swaps "*" for each sorted element, e.g. element "7" fetches key
            // prefix+"7"; a missing key yields null.
            params.get(prefix+"*")
            // Jedis takes (start, count), so offset comes first.
            params.limit(offset,limit)

            List res=jedis.sort(prefix+"keys",params).collect {['value':it]}

            // An empty page returns null rather than an empty list.
            if(res.size()<=0){
                return null
            }

            // Returns a two-element list: the rows, then null.
            return [res,null]
        }finally {
            // Returns a pooled connection to its pool, or closes a direct one.
            if(jedis!=null){
                jedis.close()
            }
        }
    }
}
