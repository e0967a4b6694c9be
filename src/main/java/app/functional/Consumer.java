/*
 * One-argument callback, no result, allowed to throw checked exceptions.
 */
package app.functional;

public interface Consumer<T> {
    void accept(T o) throws Exception;
}
