/*
 * Static checks for how much of a view the user can see. isViewVisible is a yes-or-no test that
 * combines the view's shown state, screen power, the lock screen, window visibility and the alpha
 * of every ancestor. getVisibleFraction divides the visible part of the view by its area. It uses
 * either the clipped global rectangle alone, or also cuts away siblings drawn above the view or
 * its ancestors and accounts for ancestor scaling.
 */
package com.elvovia.ad.internal.view;

import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.Rect;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.HashSet;

public final class ViewVisibility {
    public static boolean isViewVisible(Context context, View view) {
        Object current = view;
        if (!view.isShown()) {
            return false;
        }
        if (!((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isScreenOn()) {
            return false;
        }
        if (((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode()) {
            return false;
        }
        if (view.getWindowVisibility() != 0) {
            return false;
        }
        // The loop walks up while parents are views. Any fully transparent view or ancestor makes
        // the result false.
        while (current != null && (current instanceof View)) {
            View view2 = (View) current;
            if (view2.getAlpha() <= 0.0f) {
                return false;
            }
            current = view2.getParent();
        }
        return true;
    }

    public static int area(Rect rect) {
        // An empty rectangle gives 0.
        return (rect.right - rect.left) * (rect.bottom - rect.top);
    }

    // Fraction of the view's area that is on screen; unless isVisibleNoClip is set, siblings drawn above
    // the view (and its ancestors) are subtracted and ancestor scaling is taken into account.
    public static double getVisibleFraction(View view, boolean isVisibleNoClip, HashSet set) {
        Rect rect;
        int viewArea = view.getWidth() * view.getHeight();
        Rect rect2 = new Rect();
        // A view with no part inside its clipping ancestors counts as 0.
        if (!view.getGlobalVisibleRect(rect2)) {
            return 0.0d;
        }
        if (isVisibleNoClip) {
            rect = rect2;
            return ((double) area(rect)) / ((double) viewArea);
        } else {
            rect = rect2;
            double overlappingScale = 1.0d;
            View view2 = view;
            while (view2 != null) {
                ViewParent parent = view2.getParent();
                // Parents in the set are skipped, and so are siblings in the set below, which lets
                // callers exclude views from the overlap test.
                if (parent != null && (parent instanceof ViewGroup) && !set.contains(parent)) {
                    ViewGroup viewGroup = (ViewGroup) parent;
                    // Siblings before the view in drawing order do not cover it at equal elevation.
                    boolean isBeforeView = true;
                    for (int i = 0; i < viewGroup.getChildCount(); i++) {
                        View childAt = viewGroup.getChildAt(i);
                        if (childAt == view2) {
                            isBeforeView = false;
                        } else if (childAt.isShown() && !(childAt.getAlpha() <= 0.0f)
                                && (!(childAt instanceof ViewGroup) || ((ViewGroup) childAt).getChildCount() != 0)
                                && (!(view2.getZ() > childAt.getZ()))
                                && ((view2.getZ() != childAt.getZ() || !isBeforeView) && (!set.contains(childAt)))) {
                            Rect rect3 = new Rect();
                            if (childAt.getGlobalVisibleRect(rect3)) {
                                // A sibling lying wholly to one side of the visible rectangle does
                                // not overlap, so it is ignored.
                                if (rect.right <= rect3.left) {
                                } else if (rect.bottom <= rect3.top) {
                                } else if (rect3.right <= rect.left) {
                                } else if (rect3.bottom > rect.top) {
                                    // Keep the largest strip of the visible area that the sibling leaves uncovered.
                                    Rect rect4 = new Rect(0, 0, 0, 0);
                                    // For example, a visible rectangle (0,0)-(100,100) with a
                                    // sibling at (60,0)-(100,100) leaves only the strip
                                    // (0,0)-(60,100), with area 6000. When several strips remain,
                                    // only the largest is kept.
                                    if (rect.left < rect3.left) {
                                        rect4 = new Rect(rect.left, rect.top, rect3.left, rect.bottom);
                                    }
                                    if (rect3.right < rect.right) {
                                        Rect rect5 = new Rect(rect3.right, rect.top, rect.right, rect.bottom);
                                        if (area(rect4) < area(rect5)) {
                                            rect4 = rect5;
                                        }
                                    }
                                    if (rect3.bottom < rect.bottom) {
                                        Rect rect6 = new Rect(rect.left, rect3.bottom, rect.right, rect.bottom);
                                        if (area(rect4) < area(rect6)) {
                                            rect4 = rect6;
                                        }
                                    }
                                    if (rect.top < rect3.top) {
                                        Rect rect7 = new Rect(rect.left, rect.top, rect.right, rect3.top);
                                        if (area(rect4) < area(rect7)) {
                                            rect4 = rect7;
                                        }
                                    }
                                    // A fully covering sibling leaves the empty rectangle, so the
                                    // fraction becomes 0.
                                    rect = rect4;
                                }
                            }
                        }
                    }
                }
                // Scales multiply up the chain: a view at 1.0 inside a parent scaled 0.5 on both
                // axes gives 0.25.
                overlappingScale = ((double) (view2.getScaleX() * view2.getScaleY())) * overlappingScale;
                ViewParent parent2 = view2.getParent();
                if (parent2 instanceof View) {
                    view2 = (View) parent2;
                } else {
                    view2 = null;
                }
            }
            // The layout area is scaled by the same factor before dividing. A zero result returns
            // 0 instead of dividing by it.
            double scaledViewSize = ((double) viewArea) * overlappingScale;
            if (scaledViewSize <= 0.0d) {
                return 0.0d;
            }
            return ((double) area(rect)) / scaledViewSize;
        }
    }
}
