/*
 * Builds a low-level Elasticsearch REST client for the host and port of a connection map (http).
 */
package top.dataframe.dao.es

import org.apache.http.HttpHost
import org.elasticsearch.client.RestClient

class EsConn {
    RestClient get(Map<String, Object> esInfo) {
        RestClient.builder(new HttpHost(esInfo.host as String, esInfo.port as int, 'http')).build()
    }
}
