// Stand-in for the host framework's user record (the host is not in this repo).
package com.dalan.union.dl_base.channelapi.bean;

public class DLUserInfo {
    public String uid;
    public String name;
    public String sessionID;
}
