/*
 * Lays referenced widgets out in a grid by building helper widgets that act as row and column
 * bands and connecting each referenced widget's edges to them. Helper i sits in the top-to-bottom
 * chain when i < columns and in the left-to-right chain when i < rows, so max(columns, rows)
 * helpers cover both axes. A boolean occupancy grid tracks free cells: placement strings reserve
 * cells first, then placeWidgets hands out the rest in order. measure creates or resizes helpers
 * and applies placements. addToSystem then builds both chains and connects the widgets, so measure
 * has to run first.
 */
package constraint.flow;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import layout.LayoutSystem;

import widgets.ContextUtils;
import widgets.EventParams;
import widgets.Widget;

public class FlowHelper
  extends ContextUtils {
  private String horizontalPlacements;
  private String verticalPlacements;
  private float horizontalGap;
  private float verticalGap;
  private int requestedColumns;
  private int requestedRows;
  private int columns;
  private int rows;
  private int orientation;
  private String horizontalStyles;
  private String verticalStyles;
  /**
   * true means the cell is free. The first index selects a helper in the top-to-bottom chain
   * (0..columns-1), the second a helper in the left-to-right chain (0..rows-1).
   */
  private boolean[][] occupancy;
  /**
   * Scan cursor for nextFreeCell. It only moves forward until a refresh resets it to 0, so each
   * free cell is handed out once per pass.
   */
  private int nextIndex;
  private int[][] cellSpans;
  /**
   * stringIds of referenced widgets already positioned by horizontalPlacements; placeWidgets skips
   * these.
   */
  Set<String> placedWidgets;
  EventParams layoutContainer;
  private Widget[] widgets;

  public FlowHelper() {
    this.nextIndex = 0;
    this.placedWidgets = new HashSet<>();
    computeGrid();
    updateLayout();
  }

  /**
   * Both chains must exist before placeWidgets connects widgets to helper edges. widgets is only
   * allocated by ensureWidgets during measure, so this relies on measure having run.
   */
  private void layoutAll() {
    layoutVertical();
    layoutHorizontal();
    placeWidgets();
  }

  /**
   * Each unplaced widget takes the next free cell as a 1x1 span. When the grid is full,
   * nextFreeCell returns -1 and the loop stops, leaving later widgets unconnected; the row and
   * column computed from -1 are never used.
   */
  private void placeWidgets() {
    for (int i = 0; i < this.referencedCount; i++) {
      if (!this.placedWidgets.contains((this.referencedWidgets[i]).stringId)) {
        int idx = nextFreeCell();
        int row = getPrimaryIndex(idx);
        int col = getSecondaryIndex(idx);
        if (idx == -1)
          return;  connectWidget(this.referencedWidgets[i], row, col, 1, 1);
      }
    }
  }

  private void clearHorizontalConstraints(Widget w) {
    w.setHorizontalWeight(-1.0F);
    (w.left).reset();
    (w.right).reset();
  }

  private void clearVerticalConstraints(Widget w) {
    w.setVerticalWeight(-1.0F);
    (w.top).reset();
    (w.bottom).reset();
    (w.baseline).reset();
  }

  /**
   * row picks top-to-bottom helpers and col left-to-right ones. A 2x3 span at (1,0) runs from
   * widgets[1].top to widgets[2].bottom and from widgets[0].left to widgets[2].right.
   */
  private void connectWidget(Widget w, int row, int col, int spanRow, int spanCol) {
    w.left.connect(this.widgets[col].left, 0);
    w.top.connect(this.widgets[row].top, 0);
    w.right.connect(this.widgets[col + spanCol - 1].right, 0);
    w.bottom.connect(this.widgets[row + spanRow - 1].bottom, 0);
  }

  /**
   * Resizing keeps existing helpers, so their ids and connections survive. Growing from 3 to 5
   * creates widgets[3] and [4]; shrinking from 5 to 3 removes those two from layoutContainer,
   * which measure must already have set.
   */
  private void ensureWidgets() {
    int count = Math.max(this.columns, this.rows);
    if (this.widgets == null) {
      this.widgets = new Widget[count];
      for (int i = 0; i < this.widgets.length; i++) {
        this.widgets[i] = createWidget();
      }
    }
    else if (count != this.widgets.length) {
      Widget[] newStates = new Widget[count];
      for (int i = 0; i < count; i++) {
        if (i < this.widgets.length) {
          newStates[i] = this.widgets[i];
        } else {
          newStates[i] = createWidget();
        }
      }
      for (int i = count; i < this.widgets.length; i++) {
        Widget oldWidget = this.widgets[i];
        this.layoutContainer.remove(oldWidget);
      }
      this.widgets = newStates;
    }
  }

  /**
   * reset true refills the existing arrays in place; false follows right after resetOccupancy has
   * allocated fresh ones. Vertical placements run before horizontal ones, so they claim cells
   * first.
   */
  private void resetPlacement(boolean reset) {
    if (reset) {

      for (int i = 0; i < this.occupancy.length; i++) {
        for (int j = 0; j < (this.occupancy[0]).length; j++) {
          this.occupancy[i][j] = true;
        }
      }

      for (int i = 0; i < this.cellSpans.length; i++) {
        for (int j = 0; j < (this.cellSpans[0]).length; j++) {
          this.cellSpans[i][j] = -1;
        }
      }
    }

    this.nextIndex = 0;

    if (this.verticalPlacements != null && !this.verticalPlacements.trim().isEmpty()) {
      int[][] placements = parsePlacements(this.verticalPlacements);
      if (placements != null) {
        applyVerticalPlacements(placements);
      }
    }

    if (this.horizontalPlacements != null && !this.horizontalPlacements.trim().isEmpty()) {
      int[][] placements = parsePlacements(this.horizontalPlacements);
      if (placements != null)
        applyHorizontalPlacements(placements);
    }
  }

  /**
   * With columns 3 and rows 2, orientation 1 maps idx 0,1,2,3 to (0,0),(1,0),(2,0),(0,1), filling
   * the top-to-bottom chain first. Orientation 0 maps them to (0,0),(0,1),(1,0),(1,1), filling
   * left to right first.
   */
  private int getSecondaryIndex(int idx) {
    return (this.orientation == 1) ? (idx / this.columns) : (idx % this.rows);
  }

  /**
   * Returns the linear index of the first free cell at or after nextIndex and marks it taken; the
   * next call resumes after it. Returns -1 once columns * rows is reached.
   */
  private int nextFreeCell() {
    boolean found = false;
    int idx = 0;

    while (!found && this.nextIndex < this.columns * this.rows) {

      idx = this.nextIndex;

      int row = getPrimaryIndex(idx);
      int col = getSecondaryIndex(this.nextIndex);

      if (this.occupancy[row][col]) {
        found = true;

        this.occupancy[row][col] = false;
      }

      this.nextIndex++;
    }

    return found ? idx : -1;
  }

  private int getPrimaryIndex(int idx) {
    return (this.orientation == 1) ? (idx % this.columns) : (idx / this.rows);
  }

  /**
   * Only reserves cells: it connects no widget and records nothing in placedWidgets. It stops at
   * the first entry that overlaps or runs past the grid and ignores the rest.
   */
  private void applyVerticalPlacements(int[][] placements) {
    for (int i = 0; i < placements.length; i++) {
      int startIdx = placements[i][0];
      int spanHeight = placements[i][1];
      int spanWidth = placements[i][2];

      int startRow = getPrimaryIndex(startIdx);
      int startCol = getSecondaryIndex(startIdx);

      if (!reserveCells(startRow, startCol, spanHeight, spanWidth)) {
        break;
      }
    }
  }

  /**
   * Entry i positions the i-th referenced widget, so entry order follows referencedWidgets order.
   * A failed reservation stops processing, and that widget and all later ones fall back to
   * placeWidgets.
   */
  private void applyHorizontalPlacements(int[][] placements) {
    for (int i = 0; i < placements.length; i++) {
      int spanHeight = placements[i][1];
      int spanWidth = placements[i][2];

      int startRow = getPrimaryIndex(placements[i][0]);
      int startCol = getSecondaryIndex(placements[i][0]);

      if (!reserveCells(startRow, startCol, spanHeight, spanWidth)) {
        break;
      }

      connectWidget(this.referencedWidgets[i], startRow, startCol, placements[i][1], placements[i][2]);

      this.placedWidgets.add((this.referencedWidgets[i]).stringId);
    }
  }

  /**
   * Existing arrays are reused only while their sizes still match referencedCount and the columns
   * x rows grid; otherwise they are reallocated.
   */
  private void updateLayout() {
    boolean valid = (this.cellSpans != null && this.cellSpans.length == this.referencedCount && this.occupancy != null && this.occupancy.length == this.columns && (this.occupancy[0]).length == this.rows);

    if (!valid) {
      resetOccupancy();
    }

    resetPlacement(valid);
  }

  private void resetOccupancy() {
    // cellSpans is reallocated only when there are referenced widgets; with none, the previous
    // array or null is kept.
    this.occupancy = new boolean[this.columns][this.rows];
    for (boolean[] bit : this.occupancy) Arrays.fill(bit, true);

    if (this.referencedCount > 0) {
      this.cellSpans = new int[this.referencedCount][4];
      for (int[] span : this.cellSpans) Arrays.fill(span, -1);

    }
  }
  /**
   * Marks cells as it goes, so when a later cell is taken or outside the grid, the cells claimed
   * before it stay claimed.
   */
  private boolean reserveCells(int startRow, int startCol, int spanRow, int spanCol) { for (int i = startRow; i < startRow + spanRow; i++) {
      for (int j = startCol; j < startCol + spanCol; j++) {

        if (i >= this.occupancy.length || j >= (this.occupancy[0]).length)
          return false;
        if (!this.occupancy[i][j])
        {
          return false;
        }

        this.occupancy[i][j] = false;
      }
    }

    return true; }

  /**
   * MATCH_CONSTRAINT on both axes lets each helper's size come from its chain; stringId is the
   * hash code as text.
   */
  private Widget createWidget() {
    Widget widget = new Widget();
    widget.dimensionModes[0] = Widget.DimensionMode.MATCH_CONSTRAINT;
    widget.dimensionModes[1] = Widget.DimensionMode.MATCH_CONSTRAINT;
    widget.stringId = String.valueOf(widget.hashCode());
    return widget;
  }

  // Comma-separated entries of the form "index:spanxspan".
  private int[][] parsePlacements(String placementStr) {
    // "0:2x1, 4:1x3" yields {0,2,1} and {4,1,3}; the first span counts top-to-bottom helpers, the
    // second left-to-right ones. Any malformed entry, such as "5:2", makes the whole string return
    // null, so none of it is applied.
    try {
      String[] pairs = placementStr.split(",");
      int[][] placements = new int[pairs.length][3];

      for (int i = 0; i < pairs.length; i++) {
        String[] parts = pairs[i].trim().split(":");
        String[] dimensions = parts[1].split("x");
        placements[i][0] = Integer.parseInt(parts[0]);
        placements[i][1] = Integer.parseInt(dimensions[0]);
        placements[i][2] = Integer.parseInt(dimensions[1]);
      }
      return placements;
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Returns null for blank text or a count mismatch, such as "1,2,1" with count 2, leaving weights
   * at -1. A non-numeric part throws NumberFormatException to the caller.
   */
  private float[] parseFloats(int count, String floatStr) {
    if (floatStr == null || floatStr.trim().isEmpty()) return null;

    String[] parts = floatStr.split(",");
    if (parts.length != count) return null;

    float[] results = new float[count];
    for (int i = 0; i < count; i++) {
      results[i] = Float.parseFloat(parts[i].trim());
    }
    return results;
  }

  /**
   * Chains widgets[0..rows-1] left to right between this helper's edges, weighted by
   * horizontalStyles. The gap becomes the left margin of every helper after the first, truncated
   * to int, so 8.7 gives 8. Helpers beyond rows are pinned to both side edges.
   */
  private void layoutHorizontal() {
    int count = Math.max(this.columns, this.rows);
    Widget parent = this.widgets[0];
    float[] weights = parseFloats(this.rows, this.horizontalStyles);

    // With one horizontal band, the single helper spans the full width and the method returns
    // before the trailing loop.
    if (this.rows == 1) {
      clearHorizontalConstraints(parent);
      (parent.left).connect(this.left, 0);
      (parent.right).connect(this.right, 0);
      return;
    }
    for (int i = 0; i < this.rows; i++) {
      Widget child = this.widgets[i];
      clearHorizontalConstraints(child);
      if (weights != null) {
        child.setHorizontalWeight(weights[i]);
      }

      if (i > 0) {
        (child.left).connect((this.widgets[i - 1]).right, 0);
      } else {

        (child.left).connect(this.left, 0);
      }

      if (i < this.rows - 1) {
        (child.right).connect((this.widgets[i + 1]).left, 0);
      } else {

        (child.right).connect(this.right, 0);
      }

      if (i > 0) {
        (child.left).margin = (int)this.horizontalGap;
      }
    }

    for (int j = this.rows; j < count; j++) {
      Widget child = this.widgets[j];
      clearHorizontalConstraints(child);
      (child.left).connect(this.left, 0);
      (child.right).connect(this.right, 0);
    }
  }

  /**
   * Same scheme on the other axis: widgets[0..columns-1] form the top-to-bottom chain, weighted by
   * verticalStyles and spaced by verticalGap.
   */
  private void layoutVertical() {
    int count = Math.max(this.columns, this.rows);
    Widget parent = this.widgets[0];
    float[] weights = parseFloats(this.columns, this.verticalStyles);

    if (this.columns == 1) {
      clearVerticalConstraints(parent);
      (parent.top).connect(this.top, 0);
      (parent.bottom).connect(this.bottom, 0);

      return;
    }
    for (int i = 0; i < this.columns; i++) {
      Widget child = this.widgets[i];
      clearVerticalConstraints(child);
      if (weights != null) {
        child.setVerticalWeight(weights[i]);
      }

      if (i > 0) {
        (child.top).connect((this.widgets[i - 1]).bottom, 0);
      } else {

        (child.top).connect(this.top, 0);
      }

      if (i < this.columns - 1) {
        (child.bottom).connect((this.widgets[i + 1]).top, 0);
      } else {

        (child.bottom).connect(this.bottom, 0);
      }

      if (i > 0) {
        (child.top).margin = (int)this.verticalGap;
      }
    }

    for (int j = this.columns; j < count; j++) {
      Widget child = this.widgets[j];
      clearVerticalConstraints(child);
      (child.top).connect(this.top, 0);
      (child.bottom).connect(this.bottom, 0);
    }
  }

  /**
   * Does nothing when the grid is empty; for example, auto sizing with no referenced widgets gives
   * columns 1 and rows 0. useCache true frees every cell and forgets explicit placements; measure
   * passes false, which keeps cells already claimed.
   */
  private void refreshLayout(boolean useCache) {
    if (this.columns < 1 || this.rows < 1) {
      return;
    }

    if (useCache) {
      for (int i = 0; i < this.occupancy.length; i++) {
        for (int j = 0; j < (this.occupancy[0]).length; j++) {
          this.occupancy[i][j] = true;
        }
      }
      this.placedWidgets.clear();
    }

    this.nextIndex = 0;

    ensureWidgets();

    if (this.verticalPlacements != null && !this.verticalPlacements.trim().isEmpty()) {
      int[][] placements = parsePlacements(this.verticalPlacements);
      if (placements != null) {
        applyVerticalPlacements(placements);
      }
    }

    if (this.horizontalPlacements != null && !this.horizontalPlacements.trim().isEmpty()) {
      int[][] placements = parsePlacements(this.horizontalPlacements);
      if (placements != null)
        applyHorizontalPlacements(placements);
    }
  }
  /**
   * Two nonzero requests are used as is. With one, the other is the ceiling of referencedCount
   * divided by it: 7 widgets and requestedRows 3 give columns (7+2)/3 = 3. With neither, columns
   * is sqrt(n)+1.5 truncated, so 7 widgets give 4 columns and (7+3)/4 = 2 rows.
   */
  private void computeGrid() {
    int rows, columns;
    if (this.requestedColumns != 0 && this.requestedRows != 0) {
      this.columns = this.requestedColumns;
      this.rows = this.requestedRows;

      return;
    }
    if (this.requestedRows > 0) {

      rows = this.requestedRows;
      columns = (this.referencedCount + this.requestedRows - 1) / this.requestedRows;
    } else if (this.requestedColumns > 0) {

      columns = this.requestedColumns;
      rows = (this.referencedCount + this.requestedColumns - 1) / this.requestedColumns;
    } else {

      columns = (int)(Math.sqrt(this.referencedCount) + 1.5D);
      rows = (this.referencedCount + columns - 1) / columns;
    }

    this.columns = columns;
    this.rows = rows;
  }

  @Override
  public void measure(int left, int top, int right, int bottom) {
    super.measure(left, top, right, bottom);
    // The parent must be stored before refreshLayout, because ensureWidgets removes surplus
    // helpers from it.
    this.layoutContainer = (EventParams)getParent();
    refreshLayout(false);
    this.layoutContainer.add(this.widgets);
  }

  @Override
  public void addToSystem(LayoutSystem container, boolean useCache) {
    super.addToSystem(container, useCache);
    layoutAll();
  }

  /**
   * Styles, gaps, orientation and placement strings are only stored; the next measure or
   * addToSystem pass reads them.
   */
  public void setHorizontalStyles(String styles) {
    if (this.horizontalStyles != null && this.horizontalStyles.equals(styles)) {
      return;
    }
    this.horizontalStyles = styles;
  }

  /**
   * Values above 50 and unchanged values are ignored. Grid size and occupancy are rebuilt at once,
   * clearing reservations, while helpers are resized on the next measure.
   */
  public void setRequestedRows(int rows) {
    if (rows > 50)
      return;  if (this.requestedRows == rows) {
      return;
    }
    this.requestedRows = rows;
    computeGrid();
    resetOccupancy();
  }

  public void setHorizontalGap(float gap) {
    if (gap < 0.0F)
      return;  if (this.horizontalGap == gap) {
      return;
    }
    this.horizontalGap = gap;
  }

  /**
   * Any value other than 0 or 1 is ignored.
   */
  public void setOrientation(int orientation) {
    if (orientation != 0 && orientation != 1)
      return;  if (this.orientation == orientation) {
      return;
    }
    this.orientation = orientation;
  }

  public void setVerticalStyles(String verticalStyles) {
    if (this.verticalStyles != null && this.verticalStyles.equals(verticalStyles)) {
      return;
    }
    this.verticalStyles = verticalStyles;
  }

  public void setRequestedColumns(int columns) {
    if (columns > 50)
      return;  if (this.requestedColumns == columns) {
      return;
    }
    this.requestedColumns = columns;
    computeGrid();
    resetOccupancy();
  }

  /**
   * null is accepted and disables vertical placements, since the refresh code skips null or blank
   * strings.
   */
  public void setVerticalPlacements(String placements) {
    if (this.verticalPlacements != null && this.verticalPlacements.equals(placements)) {
      return;
    }
    this.verticalPlacements = placements;
  }

  /**
   * placements must be non-null, because toString is called on it before any check.
   */
  public void setHorizontalPlacements(CharSequence placements) {
    if (this.horizontalPlacements != null && this.horizontalPlacements.equals(placements.toString())) {
      return;
    }
    this.horizontalPlacements = placements.toString();
  }

  public void setVerticalGap(float gap) {
    if (gap < 0.0F)
      return;  if (this.verticalGap == gap) {
      return;
    }
    this.verticalGap = gap;
  }
}
