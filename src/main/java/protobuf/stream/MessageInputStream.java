/*
 * Exposes a protobuf message as an InputStream that serializes only when read. The stream is in
 * one of three states: message held and nothing read, bytes held after a partial read, or both
 * null once the stream is used up. drainTo, and any bulk read large enough for the whole message,
 * write it straight out. Smaller reads copy it into a byte array first.
 */
package protobuf.stream;

import com.google.common.io.ByteStreams;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import io.grpc.Drainable;
import io.grpc.KnownLength;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * An {@link InputStream} backed by a protobuf {@link MessageLite} that is serialized on demand.
 */
final class MessageInputStream extends InputStream implements Drainable, KnownLength {
  /**
   * Non-null only until the first read or drain, which is what getMessage relies on.
   */
  private MessageLite message;
  private final Parser<?> parser;
  private ByteArrayInputStream bytes;

  MessageInputStream(MessageLite message, Parser<?> parser) {
    this.message = message;
    this.parser = parser;
  }

  @Override
  public int available() {
    if (message != null) {
      return message.getSerializedSize();
    } else if (bytes != null) {
      return bytes.available();
    }
    return 0;
  }

  @Override
  public int drainTo(OutputStream target) throws IOException {
    int written;
    if (message != null) {
      written = message.getSerializedSize();
      message.writeTo(target);
      // Clearing the message marks the stream as used up, so a later read returns -1.
      message = null;
    } else if (bytes != null) {
      written = (int) ByteStreams.copy(bytes, target);
      bytes = null;
    } else {
      written = 0;
    }
    return written;
  }

  MessageLite getMessage() {
    MessageLite message = this.message;
    if (message != null) {
      return message;
    }
    throw new IllegalStateException("message not available");
  }

  Parser<?> getParser() {
    return parser;
  }

  @Override
  public int read() {
    if (message != null) {
      // A single-byte read always serializes the whole message into a buffer.
      bytes = new ByteArrayInputStream(message.toByteArray());
      message = null;
    }
    if (bytes != null) {
      return bytes.read();
    }
    return -1;
  }

  @Override
  public int read(byte[] b, int off, int len) throws IOException {
    if (message != null) {
      int size = message.getSerializedSize();
      // An empty message has nothing to give, so end of stream is reported at once.
      if (size == 0) {
        message = null;
        bytes = null;
        return -1;
      }
      if (len >= size) {
        // the whole message fits, so serialize it straight into the caller's buffer
        CodedOutputStream stream = CodedOutputStream.newInstance(b, off, size);
        message.writeTo(stream);
        stream.flush();
        // Confirms that exactly size bytes were written into the caller's buffer.
        stream.checkNoSpaceLeft();
        message = null;
        bytes = null;
        return size;
      }
      // Example: size 10 with len 4 buffers all 10 bytes, returns the first 4, and leaves 6 for
      // later reads.
      bytes = new ByteArrayInputStream(message.toByteArray());
      message = null;
    }
    if (bytes != null) {
      return bytes.read(b, off, len);
    }
    return -1;
  }
}
