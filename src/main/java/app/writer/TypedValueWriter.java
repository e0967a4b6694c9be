/*
 * Writer that records typed values under Firebase encoder FieldDescriptor keys; every method
 * returns a TypedValueWriter so calls can be chained, and each may fail with IOException.
 */
package app.writer;

import com.google.firebase.encoders.FieldDescriptor;

import java.io.IOException;

public interface TypedValueWriter {

    TypedValueWriter writeBoolean(FieldDescriptor key, boolean value) throws IOException;

    TypedValueWriter writeLong(FieldDescriptor key, long value) throws IOException;

    TypedValueWriter writeInt(FieldDescriptor key, int value) throws IOException;

    TypedValueWriter writeDouble(FieldDescriptor key, double value) throws IOException;

    TypedValueWriter writeObject(FieldDescriptor key, Object value) throws IOException;
}
