/*
 * Turns a spline-driven time cycle into a view rotation. get samples the curve into the shared
 * cache, and Cycle.setPathRotate adds a path-direction angle to the result. The continue flag that
 * get clears is what both setters report.
 */
package animation;

import android.view.View;

import androidx.constraintlayout.core.motion.utils.KeyCache;
import androidx.constraintlayout.core.motion.utils.TimeCycleSplineSet;

/**
 * Time cycle whose value is applied to a view.
 */
public abstract class RotationCycle extends TimeCycleSplineSet {

    public abstract boolean setProperty(View view, float time, long animationTime, KeyCache cycleData);

    public float get(float time, long animationTime, View target, KeyCache cycleData) {
        // Fills mCache from the curve at time. Index 1 is read as the cycle rate, and index 2 is
        // the value returned when that rate is zero.
        mCurveFit.getPos(time, mCache);
        float period = mCache[1];
        if (period == 0) {
            // With a zero rate the cycle stops, so setProperty and setPathRotate return false from
            // here on.
            mContinue = false;
            return mCache[2];
        }

        if (Float.isNaN(last_cycle)) {
            throw null;
        }

        long deltaTime = animationTime - last_time;
        // Elapsed nanoseconds times 1E-9 times the rate gives the phase step, which is wrapped
        // into [0,1) for non-negative inputs. For example, rate 2, 0.25 s elapsed and phase 0.7
        // give 1.2 % 1 = 0.2.
        last_cycle = (float)((last_cycle + deltaTime * 1E-9 * period) % 1.0);
        float cycle = last_cycle;
        throw null;
    }

    public static class Cycle extends RotationCycle {

        @Override
        public boolean setProperty(View view, float time, long animationTime, KeyCache cycleData) {
            return mContinue;
        }

        public boolean setPathRotate(View view, KeyCache cycleData, float time, long animationTime, double period, double offset) {
            // The result of atan2(offset, period) is converted to degrees and added to the cycle
            // value. For example, offset 1 and period 1 add 45.
            view.setRotation(get(time, animationTime, view, cycleData) + (float) Math.toDegrees(Math.atan2(offset, period)));
            return mContinue;
        }
    }
}
