/*
 * Pool settings that also carry the Elasticsearch connection map, read by EsPool to build its
 * factory.
 */
package top.dataframe.web

import org.apache.commons.pool2.impl.GenericObjectPoolConfig

class EsPoolConfig extends GenericObjectPoolConfig {
    private Map<String, Object> esInfo

    EsPoolConfig(Map<String, Object> esInfo) {
        this.esInfo = esInfo
    }

    Map<String, Object> getEsInfo() {
        return esInfo
    }
}
