/*
 * Contract for reading a view's frame as JSON and passing its children, one at a time, to a
 * visitor.
 */
package app.view;

import android.view.View;

import org.json.JSONObject;

public interface ViewTraverser {

	public JSONObject getViewData(View view);

	public void traverse(View view, JSONObject data, ViewVisitor visitor, boolean byZIndex);

	public interface ViewVisitor {

		public void visit(View view, ViewTraverser traverser, JSONObject data);
	}
}
