/*
 * Serves two callback roles from one stored string. As a constraint-layout Interpolator it maps
 * progress through the Easing curve named by that string. As a FeatureManager callback it saves
 * the string through ErrorReportHandler when the feature is enabled.
 */
package unnamed;

import androidx.constraintlayout.core.motion.utils.Easing;
import androidx.constraintlayout.core.state.Interpolator;

import com.facebook.internal.FeatureManager;
import com.facebook.internal.instrument.errorreport.ErrorReportHandler;

public final class EasingReporter implements FeatureManager.Callback, Interpolator {
    public final String easingType;

    public EasingReporter(String easingType) {
        this.easingType = easingType;
    }

    @Override // androidx.constraintlayout.core.state.Interpolator
    public float getInterpolation(float f) {
        // The curve is looked up again on every call, and the double it returns is narrowed to
        // float.
        return (float) Easing.getInterpolator(this.easingType).get(f);
    }

    @Override // com.facebook.internal.FeatureManager.Callback
    public void onCompleted(boolean enabled) {
        if (enabled) {
            try {
                ErrorReportHandler.save(this.easingType);
            } catch (Exception e) {
                // failures are ignored
            }
        }
    }
}
