/* STAND-IN for Cloud Firestore's Exclude annotation (Firestore is not served): marks a field the
 * object mapper leaves out. Only Comment uses it; nothing here maps objects. */
package com.google.firebase.firestore;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface Exclude {}
