/*
 * Callback taking two Object arguments whose accept may throw IOException.
 */
package app.writer;

import java.io.IOException;

public interface IoBiAction<T> {
    void accept(Object o, Object o1) throws IOException;
}
