/*
 * Generic object pool on commons-pool2: lends objects made by the factory and takes them back.
 */
package top.dataframe.common

import org.apache.commons.pool2.PooledObjectFactory
import org.apache.commons.pool2.impl.GenericObjectPool
import org.apache.commons.pool2.impl.GenericObjectPoolConfig

class Pool<T> {
    protected GenericObjectPool<T> internalPool

    Pool() {}

    Pool(GenericObjectPoolConfig config, PooledObjectFactory<T> factory) {
        internalPool = new GenericObjectPool<T>(factory, config)
    }

    T getResource() {
        internalPool.borrowObject()
    }

    void returnResource(T resource) {
        internalPool.returnObject(resource)
    }

    void close() {
        internalPool.close()
    }
}
