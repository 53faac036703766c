/* STAND-IN for Cloud Firestore's ServerTimestamp annotation (Firestore is not served): marks a
 * Timestamp field that the server fills in when it is null on write. */
package com.google.firebase.firestore;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface ServerTimestamp {}
