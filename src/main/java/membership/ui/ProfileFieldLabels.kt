/*
 * Maps profile field keys to label keys. The wrapped copy returns the key itself when the key is
 * unknown.
 */
package membership.ui

public val labels: kotlin.collections.Map<kotlin.String, kotlin.String> = mapOf("profile_for" to "profile_relation", "gender" to "gender", "name" to "personal_details", "marital_status" to "marital_status", "religion" to "religion", "caste" to "caste", "qualification" to "qualification", "job_type" to "job_type", "salary" to "salary")

/**
 * For example, "name" gives "personal_details" and "city" gives "city".
 */
public val lenientLabels: LenientStringMap = LenientStringMap(labels)
