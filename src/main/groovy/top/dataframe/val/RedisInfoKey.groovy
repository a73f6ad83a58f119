/*
 * Keys of the map that gives RedisReader a direct connection.
 */
package top.dataframe.val

import groovy.transform.CompileStatic

@CompileStatic
class RedisInfoKey {
    static final String HOST = 'host'
    static final String PORT = 'port'
    static final String PASSWORD = 'password'
    static final String DB = 'db'
}
