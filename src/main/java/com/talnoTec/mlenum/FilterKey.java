/*
 * Describes each filter field a list view can offer: the entity column it filters on, its label,
 * how its value is entered and the on-screen size of its input. A key takes free text
 * (isFreeText), a fixed list of choices (classEnum), or the constants of a type (enumType), and
 * any of these may be left unset. Some keys also carry a list cell renderer for drawing their
 * choices. The constructors differ only in which fields they set; skipped fields keep Java
 * defaults of null or false, except needAllPrefix, which starts true.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.Direction;
import com.dalmetro.mlenum.Location;
import com.dalmetro.mlenum.NEModel;
import com.dalmetro.mlenum.SNMPV3Flags;
import com.talnoTec.pcgui.comp.BoolYesNoListCellRenderer;
import com.talnoTec.pcgui.comp.LocationCFMRenderer;

import java.awt.Dimension;

import javax.swing.DefaultListCellRenderer;

/**
 * Every constant is given a size with a height of 19, so only the widths differ between inputs.
 */
public enum FilterKey {
    /**
     * Every constant built with this four-argument constructor passes true, so each of them is a
     * free-text key with no choice list or type.
     */
    AID("Aid","Aid",true, new Dimension(60,19)),
    /**
     * Keys given an Object[] offer exactly those values as choices, here TRUE and then FALSE;
     * enumType stays null for them.
     */
    STATE("Enabled","State",new Object[]{Boolean.TRUE,Boolean.FALSE}, new Dimension(75,19)),
    /**
     * Built with the three-argument constructor, this key sets no free-text flag, choices or type,
     * so isFreeText is false and both getClassEnum and getEnumType return null.
     */
    MLP_HSLAID("HSLAid","HSLAid",new Dimension(65,19)),
    ALARMED("MaxAlarm","Alarm",new Object[]{Boolean.TRUE,Boolean.FALSE}, new Dimension(95,19)),
    /**
     * Only this key and SERVICE_TEST_RESULT supply a renderer. This key also turns needAllPrefix
     * off, and LOCATION and PM_TYPE are the only other keys where it is false.
     */
    CFM_LOCATION("Location","Location",Location.class, false, new Dimension(90,19),new LocationCFMRenderer.LocationCFMListCellRenderer()),
    LOCATION("Location","Location", Location.class, false,new Dimension(90,19)),
    DIRECTION("Direction","Direction",Direction.class, new Dimension(80,19)),


    PM_TIMEPERIOD("TimePeriod","TimePeriod",TimePer.class,new Dimension(70,19)),
    PM_TYPE("MonitoringThresholdType","MonitoringThresholdType", MonTypeThreshold.class,false, new Dimension(170,19)),
    STATUS("Up","Status",new Object[]{Boolean.TRUE,Boolean.FALSE}, new Dimension(60,19)),
    UID("UID","Uid",true, new Dimension(60,19)),
    /**
     * Shares the label "Uid" with UID while filtering a different column; PORT_CS likewise shares
     * the label "Aid" with AID.
     */
    SNMPV3_USERNAME("SnmpV3UserName","Uid",true, new Dimension(140,19)),
    SNMPV3_PRIVILEGE("SnmpV3Flags","Privilege",SNMPV3Flags.class, new Dimension(140,19)),
    PRIVILEGE("UserPrivilege","Privilege",true, new Dimension(60,19)),

    HSLAID("HslAid","HslAid",true, new Dimension(45,19)),
    TID("DetectedCpeTid","Tid", true, new Dimension(90,19)),
    SW_VER("DetectedCpeSwVerAndStatus", "SwVersion", true, new Dimension(55,19)),
    MODEL("DetectedCpeCardModel","Model",NEModel.class, new Dimension(120,19)),
    SERVICE_AID("ServiceId","ServiceId",true, new Dimension(70,19)),
    SERVICE_TEST_STATUS("ServTestStatus","ServTestStatus",new Object[]{ProgStatus.IDLE, ProgStatus.INPROGRESS, ProgStatus.FINISHED, ProgStatus.PARTIAL}, new Dimension(90,19)),
    SERVICE_TEST_TYPE("ServTestType","ServTestType",new Object[]{ServiceTestType.CONFIG, ServiceTestType.PERFORM}, new Dimension(150,19)),
    SERVICE_TEST_RESULT("ServTestPassed","ServTestPassed",BoolYN.class, new Dimension(95,19),new BoolYesNoListCellRenderer(ProgStatus.PASS,ProgStatus.FAILED,false)),
    CPE_PARTNUMBER("CpePartNumber","CpePartNumber",true, new Dimension(55,19)),
    CPE_MLMODEL("CpeMlModel","CpeMlModel",true, new Dimension(55,19)),
    CPE_SWRELEASE("SwRelease","SwRelease",true, new Dimension(55,19)),
    CPE_FILENAME("CpeFileName","CpeFileName",true, new Dimension(125,19)),
    CPE_SWSTATUS("DetectedCPESWStateProg","DetectedCPESWStateProg", true, new Dimension(55,19)),
    VID("Vid","Vid",true, new Dimension(60,19)),
    PORT_CS("Port","Aid",true, new Dimension(60,19)),
    RULES_CS("Rules","Rules",true, new Dimension(60,19)),
    RMEP_MAC_ADDRESS("MacAddress","MacAddress" ,true, new Dimension(45,19)),
    /**
     * FREE_TEXT and FREE_INTEGER_TEXT are built with identical arguments, so their fields cannot
     * tell them apart; only the constant itself does.
     */
    FREE_TEXT("","",true, new Dimension(45,19)),
    FREE_INTEGER_TEXT("","",true, new Dimension(45,19)),
    CFM_RMEP_STATE("RemoteState","remoteMepState",RemoteStatus.class, new Dimension(145,19)),
    CFM_RMEP_RDI("remoteRDI","remoteRDI",BoolYN.class,new Dimension(75,19));



    /**
     * Returns null for every key except CFM_LOCATION and SERVICE_TEST_RESULT, so a caller must
     * handle a missing renderer.
     */
    public DefaultListCellRenderer getRenderer() {
        return renderer;
    }

    String entityColumn;
    String labelName;
    /**
     * Set only by the Object[] constructor. getClassEnum hands out this same array, so changing
     * its elements changes the choices for every user of the key.
     */
    Object[] classEnum;
    boolean isFreeText;
    Class<?> enumType;
    /**
     * Only the two constructors that take a needAllPrefix argument can make this false.
     */
    boolean needAllPrefix=true;
    Dimension size;
    DefaultListCellRenderer renderer;

    FilterKey(String colName,String lblName,boolean isFreeText, Dimension size) {
        this.entityColumn=colName;
        this.labelName=lblName;
        this.isFreeText=isFreeText;
        this.size=size;
    }

    FilterKey(String colName,String lblName, Dimension size) {
        this.entityColumn=colName;
        this.labelName=lblName;
        this.size=size;
    }

    FilterKey(String colName,String lblName, Object[] classEnum, Dimension size) {
        this.entityColumn=colName;
        this.labelName=lblName;
        this.classEnum=classEnum;
        this.size=size;
    }

    FilterKey(String colName,String lblName, Class<?> enumType, Dimension size) {
        this.entityColumn=colName;
        this.labelName=lblName;
        this.enumType=enumType;
        this.size=size;
    }

    FilterKey(String colName,String lblName, Class<?> enumType, Dimension size,DefaultListCellRenderer renderer) {
        this.entityColumn=colName;
        this.labelName=lblName;
        this.enumType=enumType;
        this.size=size;
        this.renderer=renderer;
    }

    FilterKey(String colName,String lblName,Class<?> enumType, boolean needAllPrefix,Dimension size) {
        this.entityColumn=colName;
        this.labelName=lblName;
        this.enumType=enumType;
        this.needAllPrefix=needAllPrefix;
        this.size=size;
    }
    FilterKey(String colName,String lblName,Class<?> enumType, boolean needAllPrefix,Dimension size,DefaultListCellRenderer renderer) {
        this.entityColumn=colName;
        this.labelName=lblName;
        this.enumType=enumType;
        this.needAllPrefix=needAllPrefix;
        this.size=size;
        this.renderer=renderer;
    }

    /**
     * Enum constants are single shared instances, so this setter, setLabelName and setSize change
     * the key for every caller for the rest of the run.
     */
    public void setEntityColumn(String entityColumn) {
        this.entityColumn = entityColumn;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getEntityColumn() {
        return entityColumn;
    }

    public String getLabelName() {
        return labelName;
    }

    public Object[] getClassEnum() {
        return classEnum;
    }

    /**
     * Yields null for keys built without a type, such as AID or STATE.
     */
    public Class<?> getEnumType() {
        if (enumType!=null && enumType.isEnum()){
            return enumType;
        }
        return enumType;
    }

    public boolean isNeedAllPrefix() {
        return needAllPrefix;
    }

    public boolean isFreeText() {
        return isFreeText;
    }

    /**
     * Returns the stored Dimension itself, so resizing the returned object changes this key's size
     * everywhere it is used.
     */
    public Dimension getSize() {
        return size;
    }

    public void setSize(Dimension size) {
        this.size = size;
    }
}
