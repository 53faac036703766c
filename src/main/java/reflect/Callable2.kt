/*
 * Describes a callable member returning R. call takes positional arguments and callBy takes a map
 * keyed by Any, while the properties report its name, signature, visibility and modifiers.
 */
package reflect

interface Callable2<out R> : Annotated {
    
    public fun call(vararg args: Any?): R
    
    public fun callBy(args: kotlin.collections.Map<Any, Any?>): R
    
    public val name: String
    
    public val parameters: List<Any>
    
    public val returnType: Type2
    
    public val typeParameters: List<Any>
    
    public val visibility: Visibility?
    
    public val isAbstract: Boolean
    
    public val isFinal: Boolean
    
    public val isOpen: Boolean
    
    public val isSuspend: Boolean
}
