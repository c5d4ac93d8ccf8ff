// Stand-in for the RongCloud IM library (io.rong.imlib): the annotation that names a message type
// (value) and how it is kept (flag).
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {

    String value();

    int flag();
}
