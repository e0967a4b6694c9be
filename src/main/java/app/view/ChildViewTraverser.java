/*
 * Visits the direct children of one view group, either in child order or grouped by ascending z,
 * handing each child and this traverser to a visitor that decides whether to descend further. It
 * also reports a view's on-screen frame as JSON.
 */
package app.view;

import android.view.View;
import android.view.ViewGroup;

import util.JsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChildViewTraverser implements ViewTraverser {

	/**
	 * Reused two-element buffer for getLocationOnScreen, so getViewData allocates no array per
	 * call.
	 */
	private final int[] location;

	public ChildViewTraverser() {
		this.location = new int[2];
	}

	private void traverseChildren(
			ViewGroup parent, JSONObject data, ViewVisitor visitor) {
		for (int i = 0; i < parent.getChildCount(); i ++) {
			visitor.visit(parent.getChildAt(i), this, data);
		}
	}

	/**
	 * Children sharing a z value keep their child order inside the group; for example, z values 2,
	 * 0, 2 for children 0, 1, 2 give the visit order 1, 0, 2.
	 */
	private void traverseByZOrder(ViewGroup parent, JSONObject data, ViewVisitor visitor) {
		Map<Float, ArrayList<View>> zIndexGroup = new HashMap<>();
		for (int i = 0; i < parent.getChildCount(); i ++) {
			View child = parent.getChildAt(i);
			ArrayList<View> arrayList = zIndexGroup.get(child.getZ());
			if (arrayList == null) {
				arrayList = new ArrayList<>();
				zIndexGroup.put(child.getZ(), arrayList);
			}
			arrayList.add(child);
		}
		ArrayList<Float> indexList = new ArrayList<>(zIndexGroup.keySet());
		Collections.sort(indexList);
		for (Float index : indexList) {
			ArrayList<View> arrayList = zIndexGroup.get(index);
			for (View child : arrayList) {
				visitor.visit(child, this, data);
			}
		}
	}

	@Override
	public JSONObject getViewData(View view) {
		// A null view yields an all-zero frame instead of failing.
		if (view == null) {
			return JsonUtils.createFrame(0, 0, 0, 0);
		}
		int width = view.getWidth();
		int height = view.getHeight();
		view.getLocationOnScreen(location);
		int x = location[0];
		int y = location[1];
		JSONObject frame = JsonUtils.createFrame(x, y, width, height);
		return frame;
	}

	@Override
	public void traverse(View view, JSONObject data, ViewVisitor visitor, boolean byZIndex) {
		// Leaf views have no children, so nothing is visited.
		if (!(view instanceof ViewGroup)) {
			return;
		}
		ViewGroup parent = (ViewGroup) view;
		if (byZIndex) {
			traverseByZOrder(parent, data, visitor);
		} else {
			traverseChildren(parent, data, visitor);
		}
	}
}
