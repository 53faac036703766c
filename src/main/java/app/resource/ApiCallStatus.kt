/*
 * Statuses carried by Resource; its factories use only SUCCESS, ERROR, LOADING and EMPTY_RESPONSE.
 */
package app.resource

enum class ApiCallStatus {
  LOCAL,
  SUCCESS,
  ERROR,
  FAILURE,
  LOADING,
  IDLE,
  NO_INTERNET,
  EMPTY_RESPONSE,
}
