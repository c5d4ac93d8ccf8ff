// Stand-in for the RongCloud IM kit (io.rong.imkit.model): marks a conversation template with the
// conversation type it draws and where the row's portrait goes (1 left, 3 none).
package io.rong.imkit.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ConversationProviderTag {

    String conversationType() default "private";

    int portraitPosition() default 1;
}
