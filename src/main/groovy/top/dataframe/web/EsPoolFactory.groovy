/*
 * Commons-pool factory that creates, checks and closes Elasticsearch RestClients, creating each
 * through EsConn from the stored connection map.
 */
package top.dataframe.web

import org.apache.commons.pool2.PooledObject
import org.apache.commons.pool2.PooledObjectFactory
import org.apache.commons.pool2.impl.DefaultPooledObject
import org.elasticsearch.client.Request
import org.elasticsearch.client.RestClient

import top.dataframe.dao.es.EsConn

class EsPoolFactory implements PooledObjectFactory<RestClient> {
    private Map<String, Object> esInfo

    private EsPoolFactory() {}

    EsPoolFactory(Map<String, Object> esInfo) {
        this.esInfo = esInfo
    }

    @Override
    PooledObject<RestClient> makeObject()  {
        return new DefaultPooledObject<RestClient>(new EsConn().get(esInfo))
    }

    @Override
    void destroyObject(PooledObject<RestClient> pooledObject) throws Exception {
        RestClient client = pooledObject.object
        // Guards against a pooled wrapper that holds no client.
        if(client!=null){
            client.close()
        }
    }

    @Override
    boolean validateObject(PooledObject<RestClient> pooledObject) {
        RestClient client = pooledObject.object
        try {
            // A GET on the empty endpoint probes the cluster, and any exception marks the client
            // invalid.
            client.performRequest(new Request('GET',''))
            return true
        }catch(Exception e){
            return false
        }
    }

    /**
     * Clients keep no per-borrow state, so there is nothing to set up here or reset on return.
     */
    @Override
    void activateObject(PooledObject<RestClient> pooledObject) throws Exception {

    }

    @Override
    void passivateObject(PooledObject<RestClient> pooledObject) throws Exception {

    }
}
