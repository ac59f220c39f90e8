// Stand-in for Kotlin's buildSet finishing step: only build, which LoopRunnable's checkUpdatedTables calls.
package kotlinhelpers;

import java.util.Collections;

import setbuilders.SetBuilder;

public class KotlinHelpers {
    // Freezes the builder: later adds throw UnsupportedOperationException.
    public static SetBuilder build(SetBuilder builder) {
        builder.backing = Collections.unmodifiableSet(builder.backing);
        return builder;
    }
}
