/*
 * Captures the generic type List<String> so Gson can deserialize string lists.
 */
package lokal.libraries.common.helper

import com.google.gson.reflect.TypeToken

class StringListType : TypeToken<List<String>>()
