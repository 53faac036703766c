@file:JvmName("ListIndex")

package lokal.libraries.common.utils

/** Whether index points at an element of this list. */
fun List<*>.isValidIndex(index: Int): Boolean = index in indices

/** Whether index points at an element of list. */
@JvmName("isValidIndexOf")
fun isValidIndex(list: List<*>, index: Int): Boolean = list.isValidIndex(index)
