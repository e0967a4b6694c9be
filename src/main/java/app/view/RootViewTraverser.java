/*
 * Finds the root views behind the on-screen elements in the ElementRegistry and hands each root,
 * lowest z first, to the visitor together with the delegate traverser, so the visitor continues
 * into children with that delegate.
 */
package app.view;

import android.view.View;

import registry.ElementRegistry;

import tracking.TrackedElement;

import util.JsonUtils;
import util.ViewUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Map;

import org.json.JSONObject;

public class RootViewTraverser implements ViewTraverser {

	private final ViewTraverser delegate;

	public RootViewTraverser(ViewTraverser delegate) {
		this.delegate = delegate;
	}

	@Override
	public JSONObject getViewData(View view) {
		return JsonUtils.createFrame(0, 0, 0, 0);
	}

	ArrayList<View> collectRootViews() {
		ArrayList<View> result = new ArrayList<>();
		ElementRegistry registry = ElementRegistry.getInstance();
		// Without a registry instance there is nothing to collect, so the list is empty.
		if (registry == null) {
			return result;
		}
		Collection<TrackedElement> elements = registry.getElements();
		// Identity-based, so each root view is collected only once
		Map<View, View> processed = new IdentityHashMap<>(elements.size() * 2 + 3);
		for (TrackedElement elementWithOnscreenView : elements) {
			View onscreenView = elementWithOnscreenView.getView();
			if (onscreenView == null || !ViewUtils.isOnScreen(onscreenView)) {
				continue;
			}
			View rootView = onscreenView.getRootView();
			if (rootView == null || processed.containsKey(rootView)) {
				continue;
			}
			processed.put(rootView, rootView);
			// Keep the result sorted in ascending z-order
			float rootZ = ViewUtils.getZOrder(rootView);
			int indexToInsert = result.size();
			// Insertion sort with a strict comparison, so equal z values keep discovery order;
			// roots found with z 1, 3, 2 end as 1, 2, 3.
			while (indexToInsert > 0 && rootZ < ViewUtils.getZOrder(result.get(indexToInsert - 1))) {
				indexToInsert--;
			}
			result.add(indexToInsert, rootView);
		}

		return result;
	}

	@Override
	public void traverse(View view, JSONObject data, ViewVisitor visitor, boolean byZIndex) {
		ArrayList<View> rootViews = collectRootViews();
		for (View rootView : rootViews) {
			visitor.visit(rootView, delegate, data);
		}
	}
}
