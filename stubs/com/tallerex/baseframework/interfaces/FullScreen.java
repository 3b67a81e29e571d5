// Stand-in for the tallerex BaseFramework @FullScreen annotation (not served by Maven Central): read by
// BaseActivity at onCreate.
package com.tallerex.baseframework.interfaces;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface FullScreen {
    boolean value() default true;
}
