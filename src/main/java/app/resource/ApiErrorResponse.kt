/*
 * Failed response carrying a message; equality and hash use errorMessage alone, so two failures
 * with the same text are equal.
 */
package app.resource

class ApiErrorResponse<T>(val errorMessage: String) : ApiResponse<T>() {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ApiErrorResponse<*>) return false

    if (errorMessage != other.errorMessage) return false

    return true
  }

  override fun hashCode(): Int {
    return errorMessage.hashCode()
  }

  override fun toString(): String {
    return "ApiErrorResponse(errorMessage=$errorMessage)"
  }
}
