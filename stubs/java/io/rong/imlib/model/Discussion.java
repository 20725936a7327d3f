// Stand-in for the IM SDK's io.rong.imlib.model.Discussion: a discussion's name, creator and
// members. The member list is the caller's own copy.
package io.rong.imlib.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Discussion {
    private final String name;
    private final String creatorId;
    private final List<String> memberIdList;

    public Discussion(String name, String creatorId, Collection<String> memberIds) {
        this.name = name;
        this.creatorId = creatorId;
        this.memberIdList = new ArrayList<>(memberIds);
    }

    public String getName() {
        return name;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public List<String> getMemberIdList() {
        return memberIdList;
    }
}
