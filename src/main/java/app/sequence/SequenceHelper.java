/*
 * Gathers static forwarding methods over Sequence values. Each method passes its arguments
 * unchanged to a single call on SequenceOperations, SequenceFactories or ContextUtils and returns
 * that result, adding no checks or state of its own. The first parameter, _this, is the value the
 * delegate works on.
 */
package app.sequence;

import app.functions.Function1;
import app.functions.Function2;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

/**
 * Static entry points that delegate to the sequence helper classes.
 */
public final class SequenceHelper extends SequenceOperations {
    /**
     * Converts by delegating to SequenceOperations.toList; the result comes back as a raw List.
     */
    public static List toJavaList(Sequence _this) {
        return SequenceOperations.toList(_this);
    }

    /**
     * This and the next method turn a Function2 into an Iterator or a Sequence through
     * ContextUtils.
     */
    public static Iterator iteratorOf(Function2 _this) {
        return ContextUtils.iterator(_this);
    }

    public static Sequence sequenceOfIterable(Function2 _this) {
        return ContextUtils.sequence(_this);
    }

    /**
     * This creation method and the three below forward to SequenceFactories.
     */
    public static Sequence fromIterator(Iterator _this) {
        return SequenceFactories.asSequence(_this);
    }

    public static Sequence emptySequence() {
        return SequenceFactories.emptySequence();
    }

    public static Sequence generateSequence(Object _this, Function1 nextFunction) {
        return SequenceFactories.generateSequence(_this, nextFunction);
    }

    public static Sequence sequenceOfItems(Object... elements) {
        return SequenceFactories.sequenceOf(elements);
    }

    public static Iterable asIterable(Sequence _this) {
        return SequenceOperations.asIterable(_this);
    }

    public static int countOf(Sequence _this) {
        return SequenceOperations.count(_this);
    }

    /**
     * n goes to drop as given, with no range check here.
     */
    public static Sequence dropSequence(Sequence _this, int n) {
        return SequenceOperations.drop(_this, n);
    }

    public static Object elementAt(Sequence _this, int index) {
        return SequenceOperations.elementAt(_this, index);
    }

    public static Object firstOrNull(Sequence _this) {
        return SequenceOperations.firstOrNull(_this);
    }

    public static Sequence filterSequence(Sequence _this, Function1 predicate) {
        return SequenceOperations.filter(_this, predicate);
    }

    /**
     * All nine arguments, including mask1 and o, reach joinToString as given, and any IOException
     * it throws passes through to the caller.
     */
    public static String joinSequence(Sequence _this, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, Function1 transform, int mask1, Object o) throws IOException {
        return SequenceOperations.joinToString(_this, separator, prefix, postfix, limit, truncated, transform, mask1, o);
    }

    public static Sequence mapSequence(Sequence _this, Function1 transform) {
        return SequenceOperations.map(_this, transform);
    }

    public static Sequence flatMapSequence(Sequence _this, Function1 transform) {
        return SequenceOperations.flatMap(_this, transform);
    }

    public static Comparable maxOfSequence(Sequence _this) {
        return SequenceOperations.max(_this);
    }

    public static Sequence plusElement(Sequence _this, Object element) {
        return SequenceOperations.plusElement(_this, element);
    }

    public static Sequence plusSequence(Sequence _this, Sequence elements) {
        return SequenceOperations.plus(_this, elements);
    }
}
