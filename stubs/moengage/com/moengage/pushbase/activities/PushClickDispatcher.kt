/*
 * STAND-IN for the MoEngage SDK's push module (com.moengage:moe-android-sdk), which is not served
 * here. The screen a tap on a push or on one of its buttons opens: it hands the push's extras to
 * the app's push listener, which runs the action, and closes.
 */
package com.moengage.pushbase.activities

import android.app.Activity
import android.os.Bundle
import push.PushInstanceRegistry
import pushlistener.PushListener
import sdkregistry.SdkInstanceRegistry

class PushClickDispatcher : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val sdkInstance = SdkInstanceRegistry.defaultInstance
        val listener = sdkInstance?.let { PushInstanceRegistry.getCache(it).pushListener } ?: PushListener()
        listener.b(this, intent.extras)
        finish()
    }
}
