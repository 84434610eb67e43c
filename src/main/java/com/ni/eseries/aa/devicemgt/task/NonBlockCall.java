/*
 * Marks methods that do not block; SOURCE retention means reflection never sees it.
 */
package com.ni.eseries.aa.devicemgt.task;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.METHOD})
public @interface NonBlockCall {
}
