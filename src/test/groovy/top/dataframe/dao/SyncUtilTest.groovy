/*
 * Exercises syncing between two MariaDB databases, each holding a table t that is rebuilt before
 * every test with two source rows. Small helpers run statements and read rows back as plain value
 * lists. The tests check the union SQL builder, whole syncs in the default and insert modes,
 * incremental syncs keyed on update time, and that a reader giving null yields no DataFrame.
 */
package top.dataframe.dao

import groovy.sql.Sql
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import top.dataframe.DataFrame
import top.dataframe.reader.DataFrameReader

import java.sql.SQLException

import static org.junit.jupiter.api.Assertions.*

class SyncUtilTest {
    static Map<String, Object> db(String name) {
        [url: 'jdbc:mariadb://localhost:3306/' + name, user: 'dataframe', password: 'dataframe',
         driver: 'org.mariadb.jdbc.Driver']
    }

    Map<String, Object> src = db('df_src'), dst = db('df_dst')

    static void run(Map<String, Object> db, String... statements) {
        Sql.withInstance(db) { Sql sql -> statements.each { sql.execute(it) } }
    }

    // The default query leaves out update_time and orders by id, so assertions compare [id, name]
    // pairs in key order.
    static List rows(Map<String, Object> db, String query = 'select id, name from t order by id') {
        Sql sql = Sql.newInstance(db)
        try {
            // Each row map's values become a list, so the first source row reads as [1, 'a'].
            sql.rows(query).collect { it.values() as List }
        } finally {
            sql.close()
        }
    }

    @BeforeEach
    void tables() {
        // Both tables are recreated, so every test starts with an empty destination and a source
        // holding ids 1 and 2.
        [src, dst].each { run(it, 'drop table if exists t', 'create table t(id int primary key, name varchar(20), update_time datetime)') }
        run(src, "insert into t values (1, 'a', '2026-01-01 00:00:00'), (2, 'b', '2026-01-02 00:00:00')")
    }

    @Test
    void unionSqlRunsOnMariaDb() {
        String union = SqlUtil.getUnionSql(['select 1 as a', 'select 2 as a'])
        assertEquals('(select 1 as a) union all (select 2 as a)', union)
        assertEquals([[1], [2]], rows(src, union))
    }

    @Test
    void syncWholeReplacesChangedRows() {
        SyncUtil.syncWhole(src, 'select * from t', dst, 't')
        run(src, "update t set name = 'b2' where id = 2")
        // The second whole sync must overwrite the existing row 2 in the default mode rather than
        // fail on its key.
        SyncUtil.syncWhole(src, 'select * from t', dst, 't')
        assertEquals([[1, 'a'], [2, 'b2']], rows(dst))
    }

    @Test
    void syncWholeInsertFailsOnDuplicateKey() {
        run(dst, "insert into t values (2, 'x', null)")
        // Only id 1 is copied, so it sits beside the preexisting id 2 without a clash.
        SyncUtil.syncWhole(src, 'select * from t where id = 1', dst, 't', 'insert')
        assertEquals([[1, 'a'], [2, 'x']], rows(dst))
        // The mode name 'Insert' is matched ignoring case, and the full copy then clashes on
        // existing keys.
        SQLException e = assertThrows(SQLException) { SyncUtil.syncWhole(src, 'select * from t', dst, 't', 'Insert') }
        assertTrue(e.message.contains('Duplicate entry'))
        // 'upsert' names no SaveMode, so the lookup by name throws.
        assertThrows(IllegalArgumentException) { SyncUtil.syncWhole(src, 'select * from t', dst, 't', 'upsert') }
    }

    @Test
    void syncIncCopiesOnlyNewerRows() {
        Closure fromSql = { start -> "select * from t where update_time > '$start'" }
        String lastTime = 'select max(update_time) as last_time from t'
        SyncUtil.syncInc(src, fromSql, lastTime, dst, 't')
        assertEquals([[1, 'a'], [2, 'b']], rows(dst))
        // The name update keeps the old update_time, so 'a2' is never copied, while id 3 is newer
        // and is.
        run(src, "update t set name = 'a2'", "insert into t values (3, 'c', '2026-01-03 00:00:00')")
        SyncUtil.syncInc(src, fromSql, lastTime, dst, 't')
        // A repeated sync with nothing newer must leave the destination unchanged.
        SyncUtil.syncInc(src, fromSql, lastTime, dst, 't')
        assertEquals([[1, 'a'], [2, 'b'], [3, 'c']], rows(dst))
    }

    @Test
    void readingNothingGivesNoDataFrame() {
        // A closure coerced to DataFrameReader returns null, so read returns null.
        assertNull(DataFrame.read({ null } as DataFrameReader))
    }
}
