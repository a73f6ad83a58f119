/*
 * Pool of Elasticsearch RestClient objects whose factory builds clients from the config's esInfo
 * map.
 */
package top.dataframe.web

import org.elasticsearch.client.RestClient

import top.dataframe.common.Pool

class EsPool extends Pool<RestClient> {

    private EsPool(){}

    EsPool(EsPoolConfig config){
        super(config,new EsPoolFactory(config.esInfo))
    }

    @Override
    void returnResource(RestClient resource) {
        super.returnResource(resource)
    }
}
