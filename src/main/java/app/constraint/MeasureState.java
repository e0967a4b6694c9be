/*
 * Package-private type that passes a WidgetRun to the WidgetMeasureBase constructor and adds no
 * members.
 */
package app.constraint;

class MeasureState extends WidgetMeasureBase {

    MeasureState(WidgetRun widget) {
        super(widget);
    }
}
