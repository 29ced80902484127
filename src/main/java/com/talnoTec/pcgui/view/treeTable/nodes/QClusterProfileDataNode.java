/*
 * Holds the display fields of one tree-table row for a queue cluster profile, on top of the object
 * and child rows passed to AbstractObjectRow. Every field starts null and is filled through
 * setters. toString combines the profile id and the description into the row's label.
 */
package com.talnoTec.pcgui.view.treeTable.nodes;

import com.talnoTec.pcgui.comp.treeTable.AbstractObjectRow;

import java.util.List;

public class QClusterProfileDataNode extends AbstractObjectRow {


    private String aidProfile;
    private Integer queueNumer;
    private String description;
    /**
     * weight and calcWeight are kept as strings, so this class does no arithmetic on them.
     */
    private String weight;
    private String scheduale;
    private String calcWeight;
    private String profileLv1;
    
    public QClusterProfileDataNode(Object object, List<AbstractObjectRow> children) {
        super(object,children);

    }

    public String getAidProfile() {
        return aidProfile;
    }

    public void setAidProfile(String aidProfile) {
        this.aidProfile = aidProfile;
    }

    
    public Integer getQueueNumer() {
        return queueNumer;
    }

    public void setQueueNumer(Integer queueNumer) {
        this.queueNumer = queueNumer;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }


    public String getProfileLv1() {
        return profileLv1;
    }

    public void setProfileLv1(String profileLv1) {
        this.profileLv1 = profileLv1;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getScheduale() {
        return scheduale;
    }

    public void setScheduale(String scheduale) {
        this.scheduale = scheduale;
    }

    public String getCalcWeight() {
        return calcWeight;
    }

    public void setCalcWeight(String calcWeight) {
        this.calcWeight = calcWeight;
    }


    @Override
    public String toString() {
        

        // With aidProfile "P1" and description "Low", the label is "P1, Low". A null or empty
        // description returns aidProfile alone, which is null if it was never set. A null
        // aidProfile with a description concatenates to "null, Low".
        if( description!=null && !description.isEmpty()) {
            return this.aidProfile+", "+description  ;
        }
        else {
            return this.aidProfile;
        }

    }

}
