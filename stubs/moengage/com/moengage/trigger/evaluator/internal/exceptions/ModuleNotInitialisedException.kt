/*
 * STAND-IN for the MoEngage trigger evaluator (part of the MoEngage SDK, not served here).
 * A module asked the evaluator for something before registering with it.
 */
package com.moengage.trigger.evaluator.internal.exceptions

class ModuleNotInitialisedException : Exception("module not initialised for campaign evaluation")
