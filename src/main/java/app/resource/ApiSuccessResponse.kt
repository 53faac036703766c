/*
 * Wraps a successful body and parses the Link header into a map from rel name to the text inside
 * the angle brackets, kept in header order. A null header gives an empty map, and equality and
 * hashing cover both body and links.
 */
package app.resource

import app.logging.Logger2
import java.util.LinkedHashMap
import java.util.regex.Pattern

/** Successful response with a body; links are parsed from the Link header. */
class ApiSuccessResponse<T>(val body: T, linkHeader: String?) : ApiResponse<T>() {

  val links: Map<String, String>

  init {
    if (linkHeader != null) {
      val links: MutableMap<String, String> = LinkedHashMap()
      val matcher = LINK_PATTERN.matcher(linkHeader)

      // Each match adds one entry: <a?page=2>; rel="next" yields links["next"] = "a?page=2", and a
      // repeated rel keeps the last value.
      while (matcher.find()) {
        if (matcher.groupCount() == 2) {
          val group2 = matcher.group(2)!!
          val group1 = matcher.group(1)!!

          links[group2] = group1
        }
      }
      this.links = links
    } else {
      this.links = emptyMap()
    }
  }

  private val nextPage: Int? by
    lazy(LazyThreadSafetyMode.NONE) {
      var value: Int? = null
      val next = links[NEXT_LINK]
      if (next != null) {
        val matcher = PAGE_PATTERN.matcher(next)
        if (!matcher.find() || matcher.groupCount() != 1) {
          value = null
        } else {
          try {
            val group1 = matcher.group(1)!!
            value = Integer.parseInt(group1)
          } catch (ex: NumberFormatException) {
            Logger2.error(next)
          }
        }
      }
      value
    }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ApiSuccessResponse<*>) return false

    if (body != other.body) return false
    if (links != other.links) return false

    return true
  }

  override fun hashCode(): Int {
    var result = body?.hashCode() ?: 0
    result = 31 * result + links.hashCode()
    return result
  }

  override fun toString(): String {
    return "ApiSuccessResponse(body=$body, links=$links)"
  }

  companion object {
    private val LINK_PATTERN =
      Pattern.compile("<([^>]*)>[\\s]*;[\\s]*rel=\"([a-zA-Z0-9]+)\"")
    private val PAGE_PATTERN = Pattern.compile("\\bpage=(\\d+)")
    private val NEXT_LINK = "next"
  }
}
