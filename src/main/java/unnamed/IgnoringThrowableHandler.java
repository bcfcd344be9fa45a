/*
 * Provides two shared Kotlin one-argument callbacks that each take a Throwable, check it is
 * non-null and return null without acting on it; the stored mode picks the branch in invoke.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Callback that accepts a throwable, checks it is not null and otherwise ignores it.
 */
public final class IgnoringThrowableHandler extends Lambda implements Function1 {
    /**
     * The mode 0 and mode 1 instances run the same check, so either can be passed wherever such a
     * callback is needed.
     */
    public static final IgnoringThrowableHandler IGNORING_HANDLER = new IgnoringThrowableHandler(0);
    public static final IgnoringThrowableHandler IGNORING_HANDLER_ALT = new IgnoringThrowableHandler(1);
    public final int mode;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object th) {
        int mode = this.mode;
        if (mode == 0) {
            // A non-Throwable argument fails this cast with ClassCastException, and a null one
            // fails the non-null check reported under the name it.
            Intrinsics.checkParameterIsNotNull((Throwable) th, "it");
            return null;
        } else if (mode != 1) {
            throw null;
        } else {
            Intrinsics.checkParameterIsNotNull((Throwable) th, "it");
            return null;
        }
    }

    public IgnoringThrowableHandler(int mode) {
        // Passing 1 gives the Kotlin Lambda base an arity of one parameter, matching Function1.
        super(1);
        this.mode = mode;
    }
}
