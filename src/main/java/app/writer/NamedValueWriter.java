/*
 * Chainable writer for names and boolean flags; both calls may throw IOException.
 */
package app.writer;

import java.io.IOException;

public interface NamedValueWriter {

    NamedValueWriter writeName(String name) throws IOException;

    NamedValueWriter writeFlag(boolean flag) throws IOException;
}
