// Stand-in for RongCloud IMLib's io.rong.imlib.model.MentionedInfo (SDK not served): the users a message @-mentions.
package io.rong.imlib.model;

import java.util.ArrayList;
import java.util.List;

public class MentionedInfo {
    private List<String> userIdList;

    public MentionedInfo(List<String> userIdList) {
        this.userIdList = new ArrayList<>(userIdList);
    }

    public List<String> getMentionedUserIdList() {
        return userIdList;
    }
}
