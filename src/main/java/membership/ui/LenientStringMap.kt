/*
 * A HashMap copied from the given map, whose get never returns null. The other overrides only
 * delegate to HashMap.
 */
package membership.ui

public class LenientStringMap(map: kotlin.collections.Map<kotlin.String, kotlin.String>) : HashMap<kotlin.String, kotlin.String>(map) {
  override fun containsKey(key: kotlin.String): kotlin.Boolean {
    return super.containsKey(key)
  }

  override fun containsValue(value: kotlin.String): kotlin.Boolean {
    return super.containsValue(value)
  }

  // Falls back to the key itself when it has no mapping.
  override fun get(key: kotlin.String): kotlin.String? {
    // For example, get("salary") gives the stored "salary", and get("age") gives "age" because
    // nothing is stored for it.
    return super.get(key) ?: key
  }

  /**
   * Calls HashMap directly, so unlike get it still returns defaultValue for a missing key.
   */
  override fun getOrDefault(key: kotlin.String, defaultValue: kotlin.String): kotlin.String {
    return super.getOrDefault(key, defaultValue)
  }

  override fun remove(key: kotlin.String): kotlin.String? {
    return super.remove(key)
  }

  override fun remove(key: kotlin.String, value: kotlin.String): kotlin.Boolean {
    return super.remove(key, value)
  }
}
