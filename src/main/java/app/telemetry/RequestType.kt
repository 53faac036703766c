/*
 * Request categories whose numeric codes become the type of each Sample.
 */
package app.telemetry

enum class RequestType(val type:Int) {
    API(1),
    IMAGE(2),
    VIDEO(3)
}
