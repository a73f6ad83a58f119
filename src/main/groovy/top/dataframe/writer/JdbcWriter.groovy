/*
 * Writes every row of a DataFrame into one table of a JDBC database, given by a map with url,
 * user, password and driver keys, as one batched statement in the save mode's SQL.
 */
package top.dataframe.writer

import groovy.sql.BatchingPreparedStatementWrapper
import groovy.sql.Sql
import groovy.transform.CompileStatic

import top.dataframe.DataFrame
import top.dataframe.val.SaveMode

@CompileStatic
class JdbcWriter {
    private Map<String, Object> db
    private String table
    private SaveMode mode

    JdbcWriter(Map<String, Object> db, String table, SaveMode mode) {
        this.db = db
        this.table = table
        this.mode = mode
    }

    /**
     * The mode names a SaveMode in any case.
     */
    JdbcWriter(Map<String, Object> db, String table, String mode) {
        this(db, table, SaveMode.valueOf(mode.toUpperCase()))
    }

    void write(DataFrame df) {
        List<String> cols = new ArrayList<String>(((Map<String, Object>) df.rows[0]).keySet())
        String sql = "${mode.sql} ${table} (${cols.join(', ')}) values (${cols.collect { '?' }.join(', ')})"
        Sql conn = Sql.newInstance(db)
        try {
            conn.withBatch(sql) { BatchingPreparedStatementWrapper ps ->
                for (Object row : df.rows) {
                    List<Object> values = cols.collect { ((Map) row)[it] }
                    ps.addBatch(values)
                }
            }
        } finally {
            conn.close()
        }
    }
}
