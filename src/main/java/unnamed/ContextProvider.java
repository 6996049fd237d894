/*
 * A contract for a BuiltInsProvider and a Kotlin OverridingUtil. DEFAULT points to the
 * ContextHolder singleton, whose getDefaultContext returns one ContextProviderImpl. That object is
 * built when the class loads, from BuiltInsProvider.Default.INSTANCE, and is shared by every
 * caller.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.resolve.OverridingUtil;

import org.jetbrains.annotations.NotNull;

public interface ContextProvider extends BaseProvider {

    @NotNull
    public static final ContextHolder DEFAULT = ContextHolder.INSTANCE;

    public static final class ContextHolder {
        public static final ContextHolder INSTANCE = new ContextHolder();
        @NotNull
        private static final ContextProviderImpl defaultContext = new ContextProviderImpl(BuiltInsProvider.Default.INSTANCE, null, 2, null);

        private ContextHolder() {
        }

        @NotNull
        public final ContextProviderImpl getDefaultContext() {
            return defaultContext;
        }
    }

    @NotNull
    BuiltInsProvider getBuiltInsProvider();

    @NotNull
    OverridingUtil getOverridingUtil();
}
