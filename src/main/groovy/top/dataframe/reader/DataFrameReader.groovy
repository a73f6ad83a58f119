/*
 * Source of a DataFrame: read gives null when there is nothing to read, else a two-element list
 * whose first element is the rows.
 */
package top.dataframe.reader

interface DataFrameReader {
    List read()
}
