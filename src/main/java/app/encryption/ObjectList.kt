/*
 * Wraps a single mutable list that can hold objects of any type, exposed as items.
 */
package app.encryption

class ObjectList {
  val items = ArrayList<Any>()
}
