/*
 * Result of a device add call, holding a success flag and token state.
 */
package network

import model.TokenState

internal class DeviceAddResponse(
    val isSuccess: Boolean,
    val tokenState: TokenState
) {
    /**
     * This is not a data class, so this override supplies its readable string form.
     */
    override fun toString(): String {
        return "DeviceAddResponse" +
                "(isSuccess=$isSuccess, " +
                "tokenState=$tokenState)"
    }
}
