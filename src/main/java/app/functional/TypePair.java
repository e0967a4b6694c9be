/*
 * Marker interface with two type parameters and no methods.
 */
package app.functional;

public interface TypePair<T1, T2> {
}
