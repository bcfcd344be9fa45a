/*
 * Checks the pool helpers in this package. A pool built by Pools.create makes items through its
 * factory when it is empty. It keeps released items up to its capacity and flips each item's
 * inPool flag on release and acquire. A wrapped synchronized pool runs its reset callback on
 * release.
 */
package app.pool;

import static org.junit.Assert.*;

import androidx.core.util.Pools.Pool;
import androidx.core.util.Pools.SynchronizedPool;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PoolsTest {

    /**
     * The default pool state lets the tests read inPool directly, and uses gives the reset test a
     * value to clear.
     */
    static final class Item implements Pools.Poolable {
        final PoolState.Default state = new PoolState.Default();
        int uses;

        @Override
        public PoolState getPoolState() {
            return state;
        }
    }

    @Test
    public void createdPoolMakesReusesAndMarks() {
        List<Item> made = new ArrayList<>();
        Pool<Item> pool = Pools.create(1, () -> { Item i = new Item(); made.add(i); return i; });
        Item a = pool.acquire();
        Item b = pool.acquire();
        assertEquals(2, made.size());
        assertTrue(pool.release(a));
        assertTrue(a.state.inPool);
        // The capacity is 1, so the pool keeps a and refuses b, and the next acquire returns a
        // without a third factory call.
        assertFalse(pool.release(b));
        assertSame(a, pool.acquire());
        assertFalse(a.state.inPool);
        assertEquals(2, made.size());
    }

    @Test
    public void releaseResetsBeforePooling() {
        Pool<Item> pool = new Pools.PoolWrapper<>(new SynchronizedPool<Item>(2), Item::new, i -> i.uses = 0);
        Item a = pool.acquire();
        a.uses = 5;
        pool.release(a);
        assertEquals(0, pool.acquire().uses);
    }
}
