/*
 * Adapts a Kotlin three-argument function into a copy action that delegates each source and target
 * pair to copyToIgnoringExistingDirectory, using the followLinks flag fixed at construction.
 */
package unnamed;

import java.nio.file.Path;

import kotlin.io.path.CopyActionContext;
import kotlin.jvm.functions.Function3;

public final class CopyActionFunction implements Function3 {
    public final boolean followLinks;

    public final Object invoke(Object contextArg, Object sourceArg, Object targetArg) {
        CopyActionContext context = (CopyActionContext) contextArg;
        Path source = (Path) sourceArg;
        Path target = (Path) targetArg;
        // These calls make a null source or target fail with NullPointerException before any copy
        // starts.
        source.getClass();
        target.getClass();
        return context.copyToIgnoringExistingDirectory(source, target, this.followLinks);
    }

    public CopyActionFunction(boolean followLinks) {
        this.followLinks = followLinks;
    }
}
