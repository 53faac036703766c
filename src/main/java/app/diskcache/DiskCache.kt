package app.diskcache

import okio.Sink
import okio.Source
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

/**
 * Wraps the file operations used by the disk cache, so tests can swap in their own implementation
 * for FILE_SYSTEM.
 */
interface DiskCache {

  /** Returns a [Source] that reads [file]. */
  @Throws(FileNotFoundException::class)
  fun source(file: File): Source

  /** Returns a [Sink] that writes to [file]. */
  @Throws(FileNotFoundException::class)
  fun sink(file: File): Sink

  /** Returns a [Sink] that appends to [file]. */
  @Throws(FileNotFoundException::class)
  fun appendingSink(file: File): Sink

  /** Deletes [file]. */
  @Throws(IOException::class)
  fun delete(file: File)

  /** Returns true if [file] exists. */
  fun exists(file: File): Boolean

  /** Returns the number of bytes stored in [file]. */
  fun size(file: File): Long

  /** Renames [from] to [to]. */
  @Throws(IOException::class)
  fun rename(from: File, to: File)

  /** Recursively deletes the contents of [directory]. */
  @Throws(IOException::class)
  fun deleteContents(directory: File)

  /**
   * One shared instance backed by the real file system.
   */
  companion object {
    /** The system's file system. */
    val FILE_SYSTEM: DiskCache = FileSystemDiskCache()
  }
}
