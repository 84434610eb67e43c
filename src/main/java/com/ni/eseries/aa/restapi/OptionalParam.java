package com.ni.eseries.aa.restapi;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Has runtime retention so the annotation can be read by reflection on bean fields while the
 * request is being validated.
 */
@Target({ ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
/**
 * This annotation is used in conjunction with the TransactionFilter(<code>http.TransactionFilter</code>) class to
 * indicate which parameters of a request are optional and will not cause the request to fail for validation reasons if
 * not set. Use with Jersey generated beans that are declared as parameters to a request
 */
public @interface OptionalParam {
}
