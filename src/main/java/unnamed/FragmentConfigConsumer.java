/*
 * Forwards one of four activity callbacks to a FragmentManager, with kind choosing which: 0 for
 * configuration changes, 1 for an integer level, 2 for multi-window changes, and any other kind
 * for picture-in-picture changes. Each branch calls the manager only when its F() returns true,
 * and always passes false as the flag argument.
 */
package unnamed;

import android.content.res.Configuration;

import androidx.core.app.MultiWindowModeChangedInfo;
import androidx.core.app.PictureInPictureModeChangedInfo;
import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentManager;

public final class FragmentConfigConsumer implements Consumer {
    public final int kind;
    public final FragmentManager fragmentManager;

    public FragmentConfigConsumer(FragmentManager fragmentManager, int kind) {
        this.kind = kind;
        this.fragmentManager = fragmentManager;
    }

    public final void accept(Object value) {
        switch (this.kind) {
            case 0:
                if (this.fragmentManager.F()) {
                    this.fragmentManager.h(false, (Configuration) value);
                    return;
                }
                return;
            case 1:
                Integer num = (Integer) value;
                // F() is checked first, so num is read only when it returns true; of the integers,
                // only 80 leads to l(false).
                if (this.fragmentManager.F() && num.intValue() == 80) {
                    this.fragmentManager.l(false);
                    return;
                }
                return;
            case 2:
                MultiWindowModeChangedInfo multiWindowModeChangedInfo = (MultiWindowModeChangedInfo) value;
                if (this.fragmentManager.F()) {
                    // The new mode is taken from the info object; for example, entering
                    // multi-window mode gives m(true, false).
                    this.fragmentManager.m(multiWindowModeChangedInfo.isInMultiWindowMode(), false);
                    return;
                }
                return;
            default:
                PictureInPictureModeChangedInfo pictureInPictureModeChangedInfo = (PictureInPictureModeChangedInfo) value;
                if (this.fragmentManager.F()) {
                    this.fragmentManager.r(pictureInPictureModeChangedInfo.isInPictureInPictureMode(), false);
                    return;
                }
                return;
        }
    }
}
