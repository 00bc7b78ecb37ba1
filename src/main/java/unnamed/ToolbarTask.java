package unnamed;

import androidx.appcompat.widget.Toolbar;

/**
 * Runnable for a toolbar. Kind 0 collapses the expanded action view, and any other kind calls
 * invalidateMenu.
 */
public final class ToolbarTask implements Runnable {
    public final int kind;
    public final Toolbar toolbar;

    public ToolbarTask(Toolbar toolbar, int kind) {
        this.kind = kind;
        this.toolbar = toolbar;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                this.toolbar.collapseActionView();
                return;
            default:
                this.toolbar.invalidateMenu();
                return;
        }
    }
}
