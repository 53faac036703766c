/*
 * Describes a type by its optional classifier, its nullability mark and its projected arguments.
 */
package reflect

interface Type2 : Annotated {
    
    public val isMarkedNullable: Boolean
    
    public val classifier: Classifier?
    
    public val arguments: List<TypeProjection>
}
