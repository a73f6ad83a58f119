/*
 * Runs one SQL query on a JDBC database given by a map with url, user, password and driver keys,
 * and returns its rows, or null when there are none.
 */
package top.dataframe.reader

import groovy.sql.Sql
import groovy.transform.CompileStatic

@CompileStatic
class JdbcReader implements DataFrameReader {
    private Map<String, Object> db
    private String sql

    JdbcReader(Map<String, Object> db, String sql) {
        this.db = db
        this.sql = sql
    }

    List read() {
        Sql conn = Sql.newInstance(db)
        try {
            List rows = conn.rows(sql)
            return rows ? [rows, null] : null
        } finally {
            conn.close()
        }
    }
}
