/*
 * How JdbcWriter puts rows into a table, with the SQL that starts its statement.
 */
package top.dataframe.val

import groovy.transform.CompileStatic

@CompileStatic
enum SaveMode {
    REPLACE('replace into'),
    INSERT('insert into')

    final String sql

    SaveMode(String sql) {
        this.sql = sql
    }
}
