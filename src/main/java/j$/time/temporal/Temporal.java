/*
 * Declares a date-time object that can be adjusted, set by field, moved by a unit amount and
 * measured against another.
 */
package j$.time.temporal;

public interface Temporal extends TemporalAccessor {
    default Temporal with(TemporalAdjuster adjuster) {
        return adjuster.adjustInto(this);
    }
    Temporal with(TemporalField field, long newValue);
    Temporal plus(long amountToAdd, TemporalUnit unit);
    long until(Temporal endExclusive, TemporalUnit unit);
}
