/* STAND-IN for Cloud Firestore's IgnoreExtraProperties annotation (Firestore is not served):
 * marks a class whose unknown document fields the object mapper skips. */
package com.google.firebase.firestore;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IgnoreExtraProperties {}
