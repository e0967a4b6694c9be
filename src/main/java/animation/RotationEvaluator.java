package animation;

import android.view.View;

import androidx.constraintlayout.core.motion.utils.SplineSet;

/**
 * Spline whose value is applied to a view.
 */
public abstract class RotationEvaluator extends SplineSet {

    /**
     * Applies the value to the given view.
     */
    public abstract void setProperty(View view, float rotation);


    public static class Rotation extends RotationEvaluator {

        /**
         * Intentionally applies nothing. Rotation is set only through setPathRotate.
         */
        @Override
        public void setProperty(View view, float rotation) {
        }

        // Rotates the view to follow the path direction plus the spline offset.
        public void setPathRotate(View view, float time, double period, double offset) {
            // atan2 takes y first, so offset is y and period is x. Values (1, 1) add 45 degrees to
            // the spline value.
            view.setRotation(get(time) + (float) Math.toDegrees(Math.atan2(offset, period)));
        }
    }
}
