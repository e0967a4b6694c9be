/*
 * Builds one child traverser and a root traverser that delegates to that same instance, so root
 * traversal continues with the child traverser.
 */
package app.view;

public class ViewTraverserPair {

	private final RootViewTraverser rootTraverser;
	private final ChildViewTraverser childTraverser;

	public ViewTraverserPair() {
		childTraverser = new ChildViewTraverser();
		rootTraverser = new RootViewTraverser(childTraverser);
	}

	public ViewTraverser getRootTraverser() {
		return rootTraverser;
	}

	public ViewTraverser getChildTraverser() {
		return childTraverser;
	}
}
