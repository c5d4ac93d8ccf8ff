// Stand-in for the RongCloud IM library (io.rong.imlib.model): the conversation types and
// notification statuses.
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        PRIVATE("private"),
        DISCUSSION("discussion"),
        GROUP("group"),
        SYSTEM("system");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        /** The lower-case name used in the conversation Uri and for conversation templates. */
        public String getName() {
            return name;
        }
    }

    public enum ConversationNotificationStatus {
        DO_NOT_DISTURB,
        NOTIFY
    }
}
