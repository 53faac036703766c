/*
 * HTTP methods a Request can use; build rejects a body only for GET.
 */
package app.network2

enum class RequestType {
    GET,
    POST,
    PUT,
    DELETE
}
