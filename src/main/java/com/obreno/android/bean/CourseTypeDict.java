/*
 * Models a course type as a tree, where each node carries BaseDict's code and name plus a list of
 * child nodes of the same type.
 */
package com.obreno.android.bean;

import java.util.List;

public class CourseTypeDict extends BaseDict {

    private List<CourseTypeDict> subnodes;

    public List<CourseTypeDict> getSubnodes() {
        return subnodes;
    }

    /**
     * Writes the inherited code and name fields directly and keeps the given list reference, so
     * later changes to that list show through getSubnodes.
     */
    public CourseTypeDict(String code, String name, List<CourseTypeDict> subnodes) {
        this.code = code;
        this.name = name;
        this.subnodes = subnodes;
    }

    public CourseTypeDict() {
    }

    public void setSubnodes(List<CourseTypeDict> subnodes) {
        this.subnodes = subnodes;
    }

    @Override
    public String toString() {
        return "CourseTypeDict{" +
                "subnodes=" + subnodes +
                "} " + super.toString();
    }
}
