/*
 * Wraps each query in parentheses and joins them with union all.
 */
package top.dataframe.dao

import groovy.transform.CompileStatic

@CompileStatic
class SqlUtil {
    static String getUnionSql(List<String> arr) {
        arr.collect{ "($it)" }.join(' union all ')
    }
}
