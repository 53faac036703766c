/*
 * Declares one method that reads into a slice of a byte buffer and may throw IOException.
 */
package app.media.bundle;

import java.io.IOException;

public interface ByteSource {
    int read(byte[] buffer, int offset, int length) throws IOException;
}
