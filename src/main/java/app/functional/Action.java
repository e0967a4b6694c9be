/*
 * No-argument action whose run may throw any checked exception.
 */
package app.functional;

public interface Action {
    void run() throws Exception;
}
