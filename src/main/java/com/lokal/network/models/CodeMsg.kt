/*
 * An error as the screens show it: a code (an HTTP status or one of the app's error codes) and an
 * optional message.
 */
package com.lokal.network.models

data class CodeMsg(val code: Int, val msg: String? = null)
