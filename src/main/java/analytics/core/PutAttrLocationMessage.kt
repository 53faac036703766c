/*
 * Exposes a fixed putAttrLocation log message as a no-argument function.
 */
package analytics.core

class PutAttrLocationMessage(val builder: PropertiesBuilder) : Function0<Any> {
    override fun invoke(): Any {
        return "Core_PropertiesBuilder putAttrLocation() "
    }

}
