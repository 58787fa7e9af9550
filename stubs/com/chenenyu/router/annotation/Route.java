// Stand-in for the com.chenenyu.router library (not served here): only the members this app calls.
package com.chenenyu.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names the route keys of a screen. The keys take effect through the RouteTable classes, and for a
 * key no table holds, through the annotated activities of the manifest (Router.resolveAnnotated). */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Route {
    String[] value();
}
