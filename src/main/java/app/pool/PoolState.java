package app.pool;

/**
 * <p>Pool state of a {@link Pools.Poolable} object, marked by the pool on acquire and release.</p>
 */
public interface PoolState {

    /**
     * Plain state holder: true while the object sits in its pool.
     */
    final class Default implements PoolState {
        /**
         * It starts false, so a new object counts as outside the pool until the pool marks it.
         */
        public boolean inPool;
    }
}
