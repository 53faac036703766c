/*
 * Marks a successful response that had no body or code 204.
 */
package app.resource

class ApiEmptyResponse<T> : ApiResponse<T>()
