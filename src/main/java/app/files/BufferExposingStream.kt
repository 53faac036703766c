package app.files

import java.io.ByteArrayOutputStream

/**
 * A [ByteArrayOutputStream] subclass that gives access to its internal buffer.
 */
internal class BufferExposingStream(size: Int) : ByteArrayOutputStream(size) {
    /** @return Direct reference to internal buffer object of this stream.
     */
    val buffer: ByteArray
        get() = buf
}
