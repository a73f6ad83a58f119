/*
 * Copies query results from one JDBC database into a table of another by reading a DataFrame
 * through JdbcReader and writing it with JdbcWriter, printing elapsed times along the way. The
 * incremental copy first queries the target for a last_time value. It hands that value to a
 * caller-supplied closure that builds the source query. The whole-table copies run a fixed source
 * query and write in REPLACE mode or in a save mode the caller names.
 */
package top.dataframe.dao

import groovy.transform.CompileStatic

import top.dataframe.DataFrame
import top.dataframe.reader.JdbcReader
import top.dataframe.val.SaveMode
import top.dataframe.writer.JdbcWriter

@CompileStatic
class SyncUtil {

    /**
     * fromSql must take the last sync time string and return the source SQL, and lastTimeSql must
     * yield a last_time column in its first row.
     */
    static syncInc(Map<String, Object> fromDb, Closure fromSql, String lastTimeSql, Map<String, Object> toDb, String toTb)  {
        println "start sync ${toTb} by increment"
        long startTime = System.currentTimeMillis()
        DataFrame lastTimedf = DataFrame.read(new JdbcReader(toDb, lastTimeSql))
        String start = ((Map) lastTimedf.rows[0])['last_time']
        // Groovy truth sends both null and empty last_time values to a fixed fallback timestamp.
        if (! start) {
            start = '1970-01-01 08:00:00'
        }
        println "last sync time is ${start}"
        String dtSql = fromSql(start)
        DataFrame df = DataFrame.read(new JdbcReader(fromDb, dtSql))
        println "${toTb} read cost ${System.currentTimeMillis() - startTime} ms "
        if (df != null) {
            df.write(new JdbcWriter(toDb, toTb, SaveMode.REPLACE))
        }
        // Both printed durations count from startTime, so this one includes the read time.
        println "write&read cost ${System.currentTimeMillis() - startTime}  ms "
        println '--------------------------'
        null
    }

    static syncWhole(Map<String, Object> fromDb, String fromSql, Map<String, Object> toDb, String toTb) {
        println "start sync ${toTb} whole"
        long startTime = System.currentTimeMillis()
        DataFrame df = DataFrame.read(new JdbcReader(fromDb, fromSql))
        println "${toTb} read cost ${System.currentTimeMillis() - startTime} ms "
        if (df != null) {
            df.write(new JdbcWriter(toDb, toTb, SaveMode.REPLACE))
        }
        println "write&read cost ${System.currentTimeMillis() - startTime}  ms "
        null
    }

    /**
     * The save mode arrives as a string and goes straight to JdbcWriter.
     */
    static syncWhole(Map<String, Object> fromDb, String fromSql, Map<String, Object> toDb, String toTb, String saveMode) {
        println "start sync ${toTb} whole"
        long startTime = System.currentTimeMillis()
        DataFrame df = DataFrame.read(new JdbcReader(fromDb, fromSql))
        println "${toTb} read cost ${System.currentTimeMillis() - startTime} ms "
        if (df != null) {
            df.write(new JdbcWriter(toDb, toTb, saveMode))
        }
        println "write&read cost ${System.currentTimeMillis() - startTime}  ms "
        null
    }
}
