/*
 * Static helpers, each forwarding its arguments in the same order to one RangeMath method, or to
 * FloatRangeFactory.of for floatRangeTo. They add no logic, so bounds checks, exceptions and
 * results all come from those methods.
 */
package ranges;

public final class RangeUtilsKt extends RangeMath {

  public static FloatRange floatRangeTo(float a, float b) {
    return FloatRangeFactory.of(a, b);
  }
  public static float maxFloat(float a, float b) {
    return RangeMath.floatAtLeast(a, b);
  }

  public static float minFloat(float a, float b) {
    return RangeMath.floatAtMost(a, b);
  }

  public static IntRange untilInt(int a, int b) {
    return RangeMath.rangeUntil(a, b);
  }

  public static int maxInt(int a, int b) {
    return RangeMath.intAtLeast(a, b);
  }

  public static int minInt(int a, int b) {
    return RangeMath.intAtMost(a, b);
  }

  public static IntProgression progressionStep(IntProgression a, int b) {
    return RangeMath.withStep(a, b);
  }

  public static long maxLong(long a, long b) {
    return RangeMath.longAtLeast(a, b);
  }

  public static long minLong(long a, long b) {
    return RangeMath.longAtMost(a, b);
  }

  public static IntProgression reversedProgression(IntProgression paramIntProgression) {
    return RangeMath.reversed(paramIntProgression);
  }

  /**
   * ClosedRange is raw here, so the compiler does not check the element type of the range passed
   * in.
   */
  public static int coerceInRange(int a, ClosedRange b) {
    return RangeMath.clampIntToRange(a, b);
  }

  public static double coerceInDouble(double a, double minimum, double maximum) {
    return RangeMath.clampDouble(a, minimum, maximum);
  }

  public static float coerceInFloat(float a, float minimum, float maximum) {
    return RangeMath.clampFloat(a, minimum, maximum);
  }

  public static int coerceInInt(int a, int minimum, int maximum) {
    return RangeMath.clampInt(a, minimum, maximum);
  }

  public static long coerceInLong(long a, long minimum, long maximum) {
    return RangeMath.clampLong(a, minimum, maximum);
  }

  /**
   * Raw Comparable parameters let arguments of different types compile, and the caller has to cast
   * the result back.
   */
  public static Comparable coerceInComparable(Comparable a, Comparable minimum, Comparable maximum) {
    return RangeMath.clampComparable(a, minimum, maximum);
  }

  public static IntProgression intRangeTo(int a, int b) {
    return RangeMath.progressionBetween(a, b);
  }
}
