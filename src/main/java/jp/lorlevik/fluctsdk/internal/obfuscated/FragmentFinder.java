/*
 * Finds the fragment, if any, that hosts a given view. It resolves the view's Activity, flattens
 * that activity's fragment tree, and maps each fragment's root view to its fragment. It then walks
 * up from the view through its parents until it finds a mapped view, reaches the activity root, or
 * meets a parent that is not a View. When no Activity can be resolved, it throws
 * IllegalStateException.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import android.app.Activity;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.core.util.ObjectsCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.lorlevik.fluctsdk.shared.fragment.ActivityWrapper;
import jp.lorlevik.fluctsdk.shared.fragment.FragmentWrapper;

public class FragmentFinder {
    private final View view;

    public FragmentFinder(View view) {
        this.view = view;
    }

    @Nullable
    private ActivityWrapper<? extends Activity, ? extends FragmentWrapper<?>> findActivityWrapper() {
        Activity activity = ActivityResolver.resolve(view);
        if (activity != null) {
            return ActivityWrapper.from(activity);
        }
        return null;
    }

    /**
     * Turns a failed Activity lookup into an IllegalStateException, so findFragmentForView never
     * works without an activity.
     */
    @NonNull
    private ActivityWrapper<? extends Activity, ? extends FragmentWrapper<?>> requireActivityWrapper() {
        ActivityWrapper<? extends Activity, ? extends FragmentWrapper<?>> activityWrapper = findActivityWrapper();
        if (activityWrapper == null) {
            throw new IllegalStateException();
        }
        return activityWrapper;
    }

    @Nullable
    public FragmentWrapper<?> findFragmentForView() {
        List<FragmentWrapper<?>> fragmentWrappers = flattenFragments(requireActivityWrapper().getFragments());

        // Fragments without a view are left out. If two fragments report the same view, the one
        // later in the flattened list wins.
        Map<View, FragmentWrapper<?>> map = new HashMap<>();
        for (FragmentWrapper<?> fragmentWrapper : fragmentWrappers) {
            View fragView = fragmentWrapper.getView();
            if (fragView != null) {
                map.put(fragView, fragmentWrapper);
            }
        }

        View v = view;
        // The root comparison runs before the lookup, so a fragment whose view is the activity
        // root is never returned. The activity is resolved again on every step.
        while (!ObjectsCompat.equals(v, requireActivityWrapper().getRoot())) {
            FragmentWrapper<?> fragment = map.get(v);
            if (fragment != null) {
                return fragment;
            }
            ViewParent parent = v.getParent();
            if (parent instanceof View) {
                v = (View) parent;
            } else {
                // A parent that is not a View, such as null at the top of a detached tree, ends
                // the search with no fragment.
                break;
            }
        }
        return null;
    }

    @VisibleForTesting
    public List<FragmentWrapper<?>> flattenFragments(List<? extends FragmentWrapper<?>> fragmentWrappers) {
        List<FragmentWrapper<?>> fragmentWrapperList = new ArrayList<>();
        for (FragmentWrapper<?> wrapper : fragmentWrappers) {
            fragmentWrapperList.add(wrapper);
            fragmentWrapperList.addAll(flattenFragments(wrapper.getFragments()));
        }
        return fragmentWrapperList;
    }
}
