/*
 * Fixed activity names that CoreConfig appends to every instance's opted-out set.
 */
package app.config

/**
 * @internal
 */
internal object DefaultOptedOutActivities {
    val defaultOptedOutActivityNames: Set<String> = setOf(
        "com.moengage.pushbase.internal.activity.PermissionActivity"
    )
}
