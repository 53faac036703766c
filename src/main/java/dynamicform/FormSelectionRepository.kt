/*
 * Holds a FormTransformer passed in at construction and declares no members.
 */
package dynamicform

import formtransform.FormTransformer

class FormSelectionRepository(val transformer: FormTransformer)
