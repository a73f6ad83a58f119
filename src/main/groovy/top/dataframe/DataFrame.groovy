/*
 * Rows read from a DataFrameReader, each a Map of column to value, that can be written through a
 * JdbcWriter.
 */
package top.dataframe

import groovy.transform.CompileStatic

import top.dataframe.reader.DataFrameReader
import top.dataframe.writer.JdbcWriter

@CompileStatic
class DataFrame {
    List rows

    DataFrame(List rows) {
        this.rows = rows
    }

    static DataFrame read(DataFrameReader reader) {
        List res = reader.read()
        res == null ? null : new DataFrame((List) res[0])
    }

    void write(JdbcWriter writer) {
        writer.write(this)
    }
}
