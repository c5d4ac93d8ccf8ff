// Stand-in for the RongCloud IM kit (io.rong.imkit.model): marks a message template with the
// content class it draws and how its rows look.
package io.rong.imkit.model;

import io.rong.imlib.model.MessageContent;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ProviderTag {

    Class<? extends MessageContent> messageContent();

    /** The sender's portrait beside the message. */
    boolean showPortrait() default true;

    /** The message centred in its row (a tip) rather than on the sender's side. */
    boolean centerInHorizontal() default false;

    /** In a group's row of the conversation list, the summary starts with the sender's name. */
    boolean showSummaryWithName() default true;
}
