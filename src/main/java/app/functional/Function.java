/*
 * One-argument mapping to a result, allowed to throw checked exceptions.
 */
package app.functional;

public interface Function<T, R> {
    R apply(T t) throws Exception;
}
