/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), which is not served here.
 * One action of an in-app campaign widget (the SDK's subclasses say what it does); the stand-in
 * shows no campaigns, so none is ever made.
 */
package app.action

open class Action
