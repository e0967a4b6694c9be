/*
 * Boolean test of one value that may throw checked exceptions.
 */
package app.functional;

public interface Predicate<T> {
    boolean test(T t) throws Exception;
}
