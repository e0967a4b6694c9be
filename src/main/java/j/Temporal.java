package j$.time.temporal;

/**
 * Adjusting delegates to the adjuster, so the result is whatever the adjuster builds from this
 * temporal.
 */
public interface Temporal extends k_2 {
    default Temporal a(l_2 adjuster) {
        return adjuster.e(this);
    }
    Temporal c(p_2 field, long newValue);
    Temporal b(long amountToAdd, z_2 unit);
    long k(Temporal endExclusive, z_2 unit);
}
