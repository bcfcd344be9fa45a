package app.pool;

import android.util.Log;

import androidx.core.util.Pools.Pool;
import androidx.core.util.Pools.SynchronizedPool;

/**
 * <p>{@link Pools} class encapsulates factory logic for several specific object pools.</p>
 */
public final class Pools {

    public interface Factory<T> {
        /**
         * Creates a new instance when the pool has none to hand out.
         */
        T newInstance();
    }

    /**
     * One shared no-op resetter, cast to any element type by emptyResetter.
     */
    public static final Resetter<Object> EMPTY_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(Object o) {}
    };

    public interface Resetter<T> {
        /**
         * Resets state of the object before putting it back into the pool.
         */
        void reset(T t);
    }

    /**
     * Pool that creates missing instances with a factory and marks poolable objects on acquire and release.
     */
    public static final class PoolWrapper<T> implements Pool<T> {

        public final Pool<T> pool;
        public final Factory<T> factory;
        public final Resetter<T> resetter;

        public PoolWrapper(Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            T result = pool.acquire();
            if (result == null) {
                result = factory.newInstance();
                // Logs only when verbose logging is enabled for the tag FactoryPools.
                if (Log.isLoggable(TAG, Log.VERBOSE)) {
                    Log.v(TAG, "Created new " + result.getClass());
                }
            }

            // The cast requires getPoolState to return a PoolState.Default; any other
            // implementation throws ClassCastException.
            if (result instanceof Poolable) {
                ((PoolState.Default) ((Poolable) result).getPoolState()).inPool = false;
            }
            return result;
        }

        @Override
        public boolean release(T instance) {
            // The flag is set before the reset and before the pool is offered the instance. If the
            // pool is full, release returns false and the instance is not kept, yet it stays
            // marked as in the pool.
            if (instance instanceof Poolable) {
                ((PoolState.Default) ((Poolable) instance).getPoolState()).inPool = true;
            }
            resetter.reset(instance);
            return pool.release(instance);
        }
    }

    /**
     * Creates a pool of the given size that fills itself from the factory.
     */
    public static <T extends Poolable> Pool<T> create(int size, Factory<T> factory) {
        // SynchronizedPool guards acquire and release with a lock. Its size caps only the idle
        // instances kept, not how many the factory creates, and a size of 0 or less throws
        // IllegalArgumentException.
        return new PoolWrapper<>(new SynchronizedPool<T>(size), factory, Pools.<T>emptyResetter());
    }

    /**
     * Method sets an empty reset action which allows bypassing tricky generics related compile-time checks.
     */
    @SuppressWarnings("unchecked")
    private static <T> Resetter<T> emptyResetter() {
        return (Resetter<T>) EMPTY_RESETTER;
    }

    private static final String TAG = "FactoryPools";

    /**
     * Marks objects of the certain class as poolable.
     */
    public interface Poolable {

        /**
         * Returns PoolState instance for a poolable object.
         */
        PoolState getPoolState();
    }

}
