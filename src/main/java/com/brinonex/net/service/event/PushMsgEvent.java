/*
 * Immutable push message built from a push frame's body and handed to PushMsgEventListener.
 */
package com.brinonex.net.service.event;

public class PushMsgEvent {
    private final Msgbody msgbody;

    public PushMsgEvent(Msgbody msgbody) {
        this.msgbody = msgbody;
    }

    public Msgbody getMsgbody() {
        return msgbody;
    }

    /**
     * type and linkurl say what tapping the message opens; title and content are shown.
     */
    public static class Msgbody {
        private final int type;
        private final String linkurl, title, content;

        /**
         * The values come from the body's type, linkurl, title and content; absent ones arrive as
         * 0 or as empty strings.
         */
        public Msgbody(int type, String linkurl, String title, String content) {
            this.type = type;
            this.linkurl = linkurl;
            this.title = title;
            this.content = content;
        }

        public int getType() { return type; }
        public String getLinkurl() { return linkurl; }
        public String getTitle() { return title; }
        public String getContent() { return content; }
    }
}
