package app.writer;

import java.io.IOException;

/**
 * Each write returns a writer, so that calls can be chained.
 */
public interface TypedValueWriter {

    TypedValueWriter writeBoolean(ValueKey key, boolean value) throws IOException;

    TypedValueWriter writeLong(ValueKey key, long value) throws IOException;

    TypedValueWriter writeInt(ValueKey key, int value) throws IOException;

    TypedValueWriter writeDouble(ValueKey key, double value) throws IOException;

    TypedValueWriter writeObject(ValueKey key, Object value) throws IOException;
}
