// Stand-in for ARouter (com.alibaba.android.arouter): the served arouter-api AAR needs support-v4 (not served)
// and finds routes through classes that its annotation processor generates, which this build does not run.
package com.alibaba.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a routed class (activity, fragment or IProvider service) with its path. Kept at run time: ARouter.init reads it. */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Route {
    String path();
}
