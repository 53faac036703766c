/*
 * Pairs a possibly null Category with its position and display name.
 */
package lokal.libraries.common.api.datamodels.categories

data class CategoryWrapper(val category : Category?, val categoryPos : Int = -1, val name : String? = "")
