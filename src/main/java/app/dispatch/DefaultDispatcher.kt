/*
 * Exposes one shared ContentCallback instance that adds no members of its own.
 */
package app.dispatch

import concurrent.ContentCallback

object DefaultDispatcher : ContentCallback()
