/*
 * Lists the variance kinds a TypeProjection can carry; a star projection uses null instead.
 */
package reflect

enum class Variance {
    
    
    INVARIANT,

    
    
    
    
    
    
    
    IN,

    
    
    
    
    
    
    
    OUT
}
