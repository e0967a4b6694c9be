/*
 * Clock that reads the system wall time in milliseconds since the epoch.
 */
package app.time;

public class SystemClock2 implements Clock {
    @Override
    public long getTimeMillis() {
        return System.currentTimeMillis();
    }
}
