package animation;

import android.view.View;

/**
 * Oscillator whose value is applied to a view.
 */
public abstract class RotationKeyFrameBase extends androidx.constraintlayout.core.motion.utils.KeyCycleOscillator {

    /**
     * Applies the value to the given view.
     */
    public abstract void setProperty(View view, float rotation);

    public static class Rotation extends RotationKeyFrameBase {

        /**
         * Intentionally applies nothing. Rotation is set only through setPathRotate.
         */
        @Override
        public void setProperty(View view, float rotation) {
        }

        // Rotates the view to follow the path direction plus the oscillated offset.
        public void setPathRotate(View view, float progress, double time, double period) {
            // atan2 takes y first: period is the y component and time the x component. Values (1,
            // 1) add 45 degrees to the oscillator value.
            view.setRotation(get(progress) + (float) Math.toDegrees(Math.atan2(period, time)));
        }
    }
}
