/*
 * Measures the children of a ConstraintWidgetContainer through a pluggable Measurer and runs the
 * container's layout in passes. measure first tries a direct path when the optimization flags
 * allow it and no child sits in a chain or is a VirtualLayout. Otherwise, or when that path leaves
 * an axis unsolved, it measures plain children with measureChildren, collects match-constraint
 * widgets, and runs a first layout pass. It then re-measures those widgets for up to two more
 * passes while sizes or baselines keep changing. One MeasureRequest is reused for every
 * measurement, so measureWidget calls must not overlap.
 */
package app.constraint;

import app.solver.LinearSystem;
import app.widgets.Barrier;
import app.widgets.ConstraintAnchor;
import app.widgets.ConstraintWidget;
import app.widgets.ConstraintWidgetContainer;
import app.widgets.Guideline;
import app.widgets.HelperWidget;
import app.widgets.Optimizer;
import app.widgets.VirtualLayout;

import java.util.ArrayList;

public class ConstraintSolver {

    /**
     * Obtained from the container through getMeasurer(). measure is called once per measured
     * widget, and finishMeasure once at the end of measureChildren.
     */
    public interface Measurer {

        /**
         * Called once the children of a measure pass have been measured
         */
        void finishMeasure();

        /**
         * This method needs to fill up the MeasureRequest instance with the measured dimensions
         * of the given widget.
         */
        void measure(ConstraintWidget widget, MeasureRequest measureRequest);
    }

    /**
     * Carries a widget's behaviours and current size to the Measurer, and brings the measured
     * size, baseline and done flag back; measureWidget fills the inputs and reads the outputs.
     */
    public static class MeasureRequest {
        /**
         * Values for layoutPass: none outside the re-measure rounds, first for the first round and
         * for VirtualLayout measuring, intermediate for the second round.
         */
        public static int PASS_NONE = 0;
        public static int PASS_FIRST = 1;
        public static int PASS_INTERMEDIATE = 2;

        public ConstraintWidget.DimensionBehaviour horizontalBehavior;
        public ConstraintWidget.DimensionBehaviour verticalBehavior;
        public int width;
        public int height;
        public int measuredWidth;
        public int measuredHeight;
        public int measuredBaseline;
        public boolean hasBaseline;
        public boolean measureDone;
        public int layoutPass;
    }

    /**
     * Refilled by collectMatchConstraints before the re-measure rounds; it holds the children with
     * a match-constraint dimension in either direction.
     */
    private final ArrayList<ConstraintWidget> matchConstraintWidgets = new ArrayList<>();
    private MeasureRequest request = new MeasureRequest();

    /**
     * Container given at construction. runPass sets the pass and runs layout on this one, and
     * measure reads its minimum size, even though both methods also take a container argument.
     */
    private ConstraintWidgetContainer layout;

    public ConstraintSolver(ConstraintWidgetContainer constraintWidgetContainer) {
        layout = constraintWidgetContainer;
    }

    /**
     * Asks the measurer for the size of the given widget and applies the measured
     * dimensions in the {@link MeasureRequest} instance to the widget.
     *
     * @param measurer   the measurer that fills the {@link MeasureRequest}
     * @param widget     the widget to measure
     * @param layoutPass The current pass of the layout (0: none, 1: first pass, 2: intermediate pass)
     * @return whether the measurer reported the measure as done
     */
    private boolean measureWidget(Measurer measurer, ConstraintWidget widget, int layoutPass) {
        // Inputs are copied on every call because the request is shared. measureDone is reset to
        // false, so a Measurer that never sets it does not ask for an extra solver pass.
        request.horizontalBehavior = widget.getHorizontalDimensionBehaviour();
        request.verticalBehavior = widget.getVerticalDimensionBehaviour();
        request.width = widget.getWidth();
        request.height = widget.getHeight();
        request.measureDone = false;
        request.layoutPass = layoutPass;
        boolean horizontalMatchConstraints = request.horizontalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT;
        boolean verticalMatchConstraints = request.verticalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT;
        // These flags only mark a match-constraint dimension with a positive ratio. For example,
        // width MATCH_CONSTRAINT with ratio 1.5 and resolved default 4 reaches the Measurer as
        // FIXED, with the widget's current width.
        boolean horizontalDimensionFixed = horizontalMatchConstraints && widget.dimensionRatio > 0;
        boolean verticalDimensionFixed = verticalMatchConstraints && widget.dimensionRatio > 0;

        // A ratio-driven dimension (default 4) is requested as fixed
        if (horizontalDimensionFixed && widget.resolvedMatchConstraintDefault[0] == 4) {
            request.horizontalBehavior = ConstraintWidget.DimensionBehaviour.FIXED;
        }
        if (verticalDimensionFixed && widget.resolvedMatchConstraintDefault[1] == 4) {
            request.verticalBehavior = ConstraintWidget.DimensionBehaviour.FIXED;
        }

        // The FIXED override lives only in the request; the widget's own dimension behaviours stay
        // as they were.
        measurer.measure(widget, request);
        // Now fill up the results...

        widget.setWidth(request.measuredWidth);
        // Results overwrite size and baseline unconditionally, so a Measurer must fill
        // measuredWidth and measuredHeight, or the widget takes whatever the shared request last
        // held.
        widget.setHeight(request.measuredHeight);
        widget.setHasBaseline(request.hasBaseline);
        widget.setBaselineDistance(request.measuredBaseline);

        request.layoutPass = MeasureRequest.PASS_NONE;
        // measure ORs this flag into needSolverPass.
        return request.measureDone;
    }

    /**
     * Measures only children whose size does not depend on the solver. Guidelines, barriers and
     * widgets inside a virtual layout are skipped, and with optimization flag 64 so are widgets
     * whose horizontal and vertical runs are both already resolved.
     */
    private void measureChildren(ConstraintWidgetContainer layout) {
        int count = layout.children.size();
        boolean optimiseDimensions = layout.optimizeFor(64);
        Measurer measurer = layout.getMeasurer();
        for (int i = 0; i < count; i++) {
            ConstraintWidget widget = layout.children.get(i);
            if (widget instanceof Guideline) {
                continue;
            }
            if (widget instanceof Barrier) {
                continue;
            }
            if (widget.isInVirtualLayout()) {
                continue;
            }
            if (optimiseDimensions && widget.horizontalRun != null && widget.verticalRun != null
                    && widget.horizontalRun.dimension.resolved && widget.verticalRun.dimension.resolved) {
                continue;
            }

            boolean isInHorizontalChain = false;
            boolean isInVerticalChain = false;
            ConstraintWidget.DimensionBehaviour horizontalBehavior = widget.getDimensionBehaviour(0);
            ConstraintWidget.DimensionBehaviour verticalBehavior = widget.getDimensionBehaviour(1);
            // Despite its name, this is true when both dimensions are match-constraint and neither
            // default is 1; such a widget is left to the solver.
            isInHorizontalChain = horizontalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT
                    && widget.matchConstraintDefaultWidth != 1
                    && verticalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT
                    && widget.matchConstraintDefaultHeight != 1;

            // With flag 1, and for anything but a VirtualLayout, more cases are left to the
            // solver: a single match-constraint dimension with default 0 outside a horizontal
            // chain, or any match-constraint dimension with a positive ratio. For example, a width
            // of MATCH_CONSTRAINT with default 0 and a fixed height skips the widget, while two
            // fixed dimensions reach measureWidget.
            if (!isInHorizontalChain && layout.optimizeFor(1)
                    && !(widget instanceof VirtualLayout)) {
                if (horizontalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT
                        && widget.matchConstraintDefaultWidth == 0
                        && verticalBehavior != ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT
                        && !widget.isInHorizontalChain()) {
                    isInHorizontalChain = true;
                }
                if (verticalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT
                        && widget.matchConstraintDefaultHeight == 0
                        && horizontalBehavior != ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT
                        && !widget.isInHorizontalChain()) {
                    isInVerticalChain = true;
                }
                if ((horizontalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT
                        || verticalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT)
                        && widget.dimensionRatio > 0) {
                    isInHorizontalChain = true;
                    isInVerticalChain = true;
                }
            }
            if (isInHorizontalChain || isInVerticalChain) {
                // one of the dimensions will be computed
                continue;
            }

            measureWidget(measurer, widget, MeasureRequest.PASS_NONE);
        }
        // Called once after the loop, even when every child was skipped.
        measurer.finishMeasure();
    }

    /**
     * Applies the starting size to the given container while its minimums are set to 0, then
     * restores the minimums, sets the pass and runs layout on the constructor's container.
     * startingRow and startingColumn carry the width and height.
     */
    private void runPass(ConstraintWidgetContainer layout, String section,
                         int layoutPass, int startingRow, int startingColumn) {
        int originalStartingRow = layout.getMinWidth();
        int originalStartingColumn = layout.getMinHeight();
        layout.setMinWidth(0);
        layout.setMinHeight(0);
        layout.setWidth(startingRow);
        layout.setHeight(startingColumn);
        layout.setMinWidth(originalStartingRow);
        layout.setMinHeight(originalStartingColumn);
        this.layout.setPass(layoutPass);
        this.layout.layout();
    }

    /**
     * Measuring...
     *
     * @param layout the container to measure the layout in
     * @param optimizationLevel run various optimization to get better performance
     * @param widthMode From MeasureSpec#makeMeasureSpec()
     * @param widthSize The width of the parent layout
     * @param heightMode From MeasureSpec#makeMeasureSpec()
     * @param heightSize The height of the parent layout
     * @return always 0
     */
    public long measure(ConstraintWidgetContainer layout, int optimizationLevel,
                        int paddingX, int paddingY,
                        int widthMode, int widthSize, int heightMode, int heightSize,
                        int lastMeasureWidth, int lastMeasureHeight) {
        // Starting width and height are captured before any measuring and reused as the size for
        // every runPass in the fallback path.
        Measurer measurer = layout.getMeasurer();
        int childCount = layout.children.size();
        int startingWidth = layout.getWidth();
        int startingHeight = layout.getHeight();
        // Flag 128 alone enables the direct path; flag 64 allows it only when both modes are
        // exact, which is checked below.
        boolean optimizeWrap = Optimizer.enabled(optimizationLevel, 128);
        boolean simpleContent = optimizeWrap || Optimizer.enabled(optimizationLevel, 64);

        if (simpleContent) {
            for (int i = 0; i < childCount; i++) {
                ConstraintWidget widget = layout.children.get(i);
                ConstraintWidget.DimensionBehaviour horizontalBehavior = widget.getHorizontalDimensionBehaviour();
                ConstraintWidget.DimensionBehaviour verticalBehavior = widget.getVerticalDimensionBehaviour();
                boolean matchConstraints = horizontalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT
                        && verticalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT;
                boolean hasDimensionRatio = matchConstraints
                        && widget.getDimensionRatio() > 0;
                // Any child in a horizontal or vertical chain, or any VirtualLayout, sends
                // measuring down the full path.
                if ((widget.isInHorizontalChain() && hasDimensionRatio)
                        || (widget.isInVerticalChain() && hasDimensionRatio)
                        || widget instanceof VirtualLayout
                        || widget.isInHorizontalChain()
                        || widget.isInVerticalChain()) {
                    simpleContent = false;
                    break;
                }
            }
        }
        if (simpleContent) {
            boolean debugEnabled = LinearSystem.DEBUG;
        }

        // 1073741824 is MeasureSpec.EXACTLY
        boolean horizontalInDanger = false;
        // Reused as a scratch flag: here it means both modes are exact, and after a direct solve
        // it is reassigned to mean the height mode alone is exact.
        boolean verticalInDanger = widthMode == 1073741824
                && heightMode == 1073741824;
        simpleContent = simpleContent & (verticalInDanger || optimizeWrap);

        boolean solved = false;
        int measuredDimensions = 0;
        if (simpleContent) {
            boolean optimizeDimensions = optimizeWrap;
            int targetWidth;
            int targetHeight;
            // The target is the smaller of the container maximum and the parent size; for example,
            // max 2000 and widthSize 1080 give 1080. The graph is invalidated only when an exact
            // dimension actually changes.
            targetWidth = Math.min(layout.getMaxWidth(), widthSize);
            targetHeight = Math.min(layout.getMaxHeight(), heightSize);
            if (widthMode == 1073741824
                    && layout.getWidth() != targetWidth) {
                layout.setWidth(targetWidth);
                layout.invalidateGraph();
            }
            if (heightMode == 1073741824
                    && layout.getHeight() != targetHeight) {
                layout.setHeight(targetHeight);
                layout.invalidateGraph();
            }
            // measuredDimensions counts the axes solved directly: 2 when both modes are exact,
            // otherwise 1 per exact axis after directMeasureSetup. Each step ANDs into solved, so
            // one failure marks the whole attempt unsolved.
            if (widthMode == 1073741824
                    && heightMode == 1073741824) {
                solved = layout.directMeasure(optimizeDimensions);
                measuredDimensions = 2;
            } else {
                solved = layout.directMeasureSetup(optimizeDimensions);
                if (widthMode == 1073741824) {
                    solved &= layout.directMeasureWithOrientation(optimizeDimensions, 0);
                    measuredDimensions++;
                }
                if (heightMode == 1073741824) {
                    solved &= layout.directMeasureWithOrientation(optimizeDimensions, 1);
                    measuredDimensions++;
                }
            }

            if (solved) {
                horizontalInDanger = widthMode == 1073741824;
                verticalInDanger = heightMode == 1073741824;
                layout.setFixedDimensions(horizontalInDanger, verticalInDanger);
            }
        }
        // Falls back unless both axes were solved directly. For example, an exact width with a
        // non-exact height mode gives measuredDimensions 1, so the full passes still run.
        if (!solved || measuredDimensions != 2) {
            int layoutWidth = startingWidth;
            int layoutHeight = startingHeight;
            // The optimization level is saved here and restored at the end of the fallback path.
            int originalOptimizationLevel = layout.getOptimizationLevel();
            if (childCount > 0) {
                measureChildren(layout);
            }

            // Runs after measureChildren and before the first pass; it refills the shared list and
            // invalidates the container graph.
            collectMatchConstraints(layout);
            int numberMatchConstraints = matchConstraintWidgets.size();
            if (childCount > 0) {
                runPass(layout, "First pass", 0, layoutWidth, layoutHeight);
            }
            // Re-measuring happens only when some child has a match-constraint dimension;
            // otherwise the first pass is the last.
            if (numberMatchConstraints > 0) {
                boolean containerWrapWidth = layout.getHorizontalDimensionBehaviour()
                        == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
                boolean containerWrapHeight = layout.getVerticalDimensionBehaviour()
                        == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
                int width = Math.max(layout.getWidth(), this.layout.getMinWidth());
                int height = Math.max(layout.getHeight(), this.layout.getMinHeight());
                boolean needSolverPass = false;
                // first pass to adjust wrap
                for (int i = 0; i < numberMatchConstraints; i++) {
                    ConstraintWidget widget = matchConstraintWidgets.get(i);
                    if (widget instanceof VirtualLayout) {
                        int originalWidth = widget.getWidth();
                        int originalHeight = widget.getHeight();
                        needSolverPass |= measureWidget(measurer, widget, MeasureRequest.PASS_FIRST);
                        int measuredWidth = widget.getWidth();
                        int measuredHeight = widget.getHeight();
                        if (measuredWidth != originalWidth) {
                            widget.setWidth(measuredWidth);
                            if (containerWrapWidth && widget.getRight() > width) {
                                width = Math.max(width, widget.getRight()
                                        + widget.getAnchor(ConstraintAnchor.Type.RIGHT).getMargin());
                            }
                            needSolverPass = true;
                        }
                        if (measuredHeight != originalHeight) {
                            widget.setHeight(measuredHeight);
                            if (containerWrapHeight && widget.getBottom() > height) {
                                height = Math.max(height, widget.getBottom()
                                        + widget.getAnchor(ConstraintAnchor.Type.BOTTOM).getMargin());
                            }
                            needSolverPass = true;
                        }
                        needSolverPass |= ((VirtualLayout) widget).needSolverPass();
                    }
                }
                // second pass to measure
                int passes = 2;
                for (int j = 0; j < passes; j++) {
                    for (int i = 0; i < numberMatchConstraints; i++) {
                        ConstraintWidget widget = matchConstraintWidgets.get(i);
                        // Helpers other than VirtualLayout, guidelines, widgets with visibility
                        // value 8, already-resolved widgets on the direct path, and VirtualLayouts
                        // measured above are not re-measured.
                        if ((widget instanceof HelperWidget)
                                && !(widget instanceof VirtualLayout)) {
                            continue;
                        }
                        if (widget instanceof Guideline) {
                            continue;
                        }
                        if (widget.getVisibility() == 8) {
                            continue;
                        }
                        if (simpleContent
                                && widget.horizontalRun.dimension.resolved && widget.verticalRun.dimension.resolved) {
                            continue;
                        }
                        if (widget instanceof VirtualLayout) {
                            continue;
                        }
                        int originalWidth = widget.getWidth();
                        int originalHeight = widget.getHeight();
                        int originalBaselineDistance = widget.getBaselineDistance();
                        int layoutPass = MeasureRequest.PASS_FIRST;
                        if (j == 1) {
                            layoutPass = MeasureRequest.PASS_INTERMEDIATE;
                        }

                        needSolverPass |= measureWidget(measurer, widget, layoutPass);
                        int measuredWidth = widget.getWidth();
                        int measuredHeight = widget.getHeight();
                        if (measuredWidth != originalWidth) {
                            widget.setWidth(measuredWidth);
                            if (containerWrapWidth && widget.getRight() > width) {
                                width = Math.max(width, widget.getRight()
                                        + widget.getAnchor(ConstraintAnchor.Type.RIGHT).getMargin());
                            }
                            needSolverPass = true;
                        }
                        if (measuredHeight != originalHeight) {
                            widget.setHeight(measuredHeight);
                            if (containerWrapHeight && widget.getBottom() > height) {
                                height = Math.max(height, widget.getBottom()
                                        + widget.getAnchor(ConstraintAnchor.Type.BOTTOM).getMargin());
                            }
                            needSolverPass = true;
                        }
                        // A baseline move alone also forces a pass, even when the size is
                        // unchanged.
                        if (widget.hasBaseline()) {
                            int baseline = widget.getBaselineDistance();
                            if (baseline != originalBaselineDistance) {
                                needSolverPass = true;
                            }
                        }
                    }
                    if (!needSolverPass) {
                        break;
                    }
                    runPass(layout, "intermediate pass", j + 1, layoutWidth, layoutHeight);
                    // Reset so the next round runs a pass only if something changes again.
                    needSolverPass = false;
                }
            }

            layout.setOptimizationLevel(originalOptimizationLevel);
        }
        // Always returns 0; the results are left on the container and its children.
        return 0;
    }

    /**
     * Clears the list first, so earlier results never carry over; a child with both dimensions
     * match-constraint is added only once.
     */
    public void collectMatchConstraints(ConstraintWidgetContainer container) {
        matchConstraintWidgets.clear();
        int widgets = container.children.size();
        for (int i = 0; i < widgets; i++) {
            ConstraintWidget widget = container.children.get(i);
            ConstraintWidget.DimensionBehaviour horizontalBehavior = widget.getHorizontalDimensionBehaviour();
            if (horizontalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT
                    || widget.getVerticalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                matchConstraintWidgets.add(widget);
            }
        }
        container.invalidateGraph();
    }
}
