/*
 * A mutable holder for one contact person's details, linked to the applicant by username. Every
 * field is a plain string that starts null. No setter checks or reformats its value.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.bean;

/**
 * The applicant's contact person.
 */
public class LinkManBean {
    private String username;
    private String linkName;
    /**
     * The ID number is stored unchecked. The format and check-digit rules in IdCardValidator are
     * not applied here.
     */
    private String linkIdCard;
    private String linkPhone;
    private String relationship;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getLinkName() {
        return linkName;
    }

    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }

    public String getLinkIdCard() {
        return linkIdCard;
    }

    public void setLinkIdCard(String linkIdCard) {
        this.linkIdCard = linkIdCard;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public void setLinkPhone(String linkPhone) {
        this.linkPhone = linkPhone;
    }

    public String getRelationship() {
        return relationship;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }
}
