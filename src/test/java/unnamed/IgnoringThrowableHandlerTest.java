/*
 * Checks that both ready-made IgnoringThrowableHandler instances return null for a throwable. It
 * also checks that a null throwable raises IllegalArgumentException and that a handler built with
 * mode 2 raises NullPointerException when invoked.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IgnoringThrowableHandlerTest {

    @Test
    public void bothModesIgnoreTheThrowable() {
        assertNull(IgnoringThrowableHandler.IGNORING_HANDLER.invoke(new RuntimeException()));
        assertNull(IgnoringThrowableHandler.IGNORING_HANDLER_ALT.invoke(new RuntimeException()));
    }

    @Test
    public void nullThrowableAndUnknownModeThrow() {
        assertThrows(IllegalArgumentException.class, () -> IgnoringThrowableHandler.IGNORING_HANDLER.invoke(null));
        assertThrows(NullPointerException.class, () -> new IgnoringThrowableHandler(2).invoke(new RuntimeException()));
    }
}
