package app.functional;

/**
 * Represents a two-arity function that accepts two arguments and produces a result.
 *
 * @param <T1> the first argument type
 * @param <T2> the second argument type
 * @param <R>  the result type
 */
public interface BiFunction<T1, T2, R> {
    /**
     * Any exception thrown by the function propagates to the caller.
     */
    R apply(T1 t1, T2 t2) throws Exception;
}
