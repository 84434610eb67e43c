/*
 * Marks a public method as a task step; runtime retention lets TaskController find it. An empty
 * name means the method's own name, and pool is a key into the controller's pools.
 */
package com.ni.eseries.aa.devicemgt.task;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface TaskMethod {
  public String name() default "";
  public TaskMethodType type() default TaskMethodType.threaded;
  public String pool() default "default";
  public boolean errorHandler() default false;
}
