/*
 * Describes one rule entity: getters for its match fields such as port, ExtVid, ExtCos, MAC, IP,
 * ToS, transport and protocol values with their masks; setTl1 setters that fill those fields
 * before creation or edit; and helpers for rule numbering, CES handling, value range checks and
 * new tag values.
 */
package com.dalmetro.metalight;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.tl1.ITL1Enumeration;

import java.util.ArrayList;
import java.util.Map;

/**
 *
 * TL1 Documentation: 15.8.1
 */
public interface IRule extends IAgentEntity {


    void updateAgent();


    public String getRuleId();

    public String getPort();

    public String getExtCosMask();

    public String getExtVid();

    public String getExtCos();

    public String getExtVidMask() ;

    public String getServiceId();

    public String getAServAid();

    /**
     * The order is returned as Object, while setTl1OrderNum and setFakeOrderNum take an Integer,
     * so a value read here needs a cast before it is written back.
     */
    public Object getOrder();

    public StringEnumeration getL2Template();

    public StringEnumeration getL3Template();

    public Object getEncapTemplate();

    /**
     * getDescription and getDescr are two separate accessors, and implementers must supply both.
     */
    public String getDescription();

    public String getDescr();

    public String getMacDest();

    public String getMacDestMask();

    public String getMacSrc();

    public String getIntTagVid();

    public String getMacSrcMask();

    public String getExtTagType();

    public String getIntTagType();

    public String getIntTagCosMask();

    public String getIntTagVidMask();

    public String getIpTos();

    public String getIntTagCos();

    public String getIpTosMask();

    public String getIpDest();

    public String getIpDestMask();

    public String getIpSrc();

    public String getIpSrcMask();

    public String getTransport();

    public String getTransportMask();

    public String getProtDest();

    public String getProtDestMask();

    public String getProtSrc();

    public String getProtSrcMask();

    public String getPortDstRange();

    public String getPortSrcRange();

    public BoolYN getPassToMeter();

    public StringEnumeration getMarking();

    /**
     * Each AndMask accessor returns a value and its mask together as one String array; the length
     * and order of that array are set by the implementation, not by this interface.
     */
    public String[] getMacDestAndMask();

    public String[] getMacSrcAndMask();

    public String[] getExtVidAndMask();

    public String[] getExtCosAndMask();

    public String[] getIntVidAndMask();

    public String[] getIntCosAndMask();

    public String[] getIpTosAndMask();

    public String[] getIpDestAndMask();

    public String[] getIpSrcAndMask();

    public String[] getTransportAndMask();

    public String[] getProtDestAndMask();

    public String[] getProtSrcAndMask();

    //--------------------------------------------------------
    //   function for creation dialog
    // -------------------------------------------------------
    
    public void setTl1ExtCosMask(String extCosMask);

    /**
     * These setters take raw Strings, so the types here do not check the format of MAC, IP or mask
     * text.
     */
    public void setTl1ExtVid(String extVid);

    public void setTl1Port(String port);

    public void setTl1ExtCos(String extCos);

    public void setTl1ExtVidMask(String extVidMask);

    public void setTl1ServiceId(String serviceId);

    public void setTl1OrderNum(Integer order);

    public void setTl1Description(String description);

    public void setTl1L2Template(StringEnumeration l2Template);

    public void setTl1L3Template(StringEnumeration l3Template);

     public void setTl1EnCaptemPlate(Object encapTemplate);

    public void setTl1MacDest(String macDest);

    public void setTl1MacDestMask(String macDestMask);

    public void setTl1MacSrc(String macSrc);

    public void setTl1IntTagVid(String intTagVid);

    public void setTl1MacSrcMask(String macSrcMask);

    public void setTl1ExtTagType(String extTagType);

    public void setTl1intTagType(String intTagType);

    public void setTl1IntTagCosMask(String intTagCosMask);

    public void setTl1IntTagVidMask(String intTagVidMask);

    public void setTl1IpTos(String ipTos);

    public void setTl1IntTagCos(String intTagCos);

    public void setTl1IpTosMask(String ipTosMask);

    public void setTl1IpDst(String ipDst);

    public void setTl1IpDstMask(String ipDstMask);

    public void setTl1IpSrc(String ipSrc);

    public void setTl1IpSrcMask(String ipSrcMask);

    public void setTl1TransPort(String transport);

    public void setTl1TrasnMask(String transportMask);

    public void setTl1ProtDst(String protDest);

    public void setTl1ProtDstMask(String protDestMask);

    public void setTl1ProtSrc(String protSrc);

    public void setTl1ProtSrcMask(String protSrcMask);

    public void setTl1PassToMeter(BoolYN passToMeter);

    public void setTl1Marking(StringEnumeration marking);

    //------------------------------------------------------------
    //               Edit via TL1
    //------------------------------------------------------------
    public void setTl1RuleId(String rule);

    /**
     * The result is a primitive int, so unlike the String from getRuleId it can never be null.
     */
    public int getNumberFromRuleId();
    public void setFakeOrderNum(Integer orderNum);
    public void setCESECId(Integer cesEcId);
    public Integer getCESECId();
    
     public String doCalculationXORandOR(String val, String mask); //the first arg is the value and the second is the mask
     
     /**
      * The maximum comes before the minimum here, matching isValueInRange, which also takes high
      * before low.
      */
     public ArrayList<Integer> getCalculateCombo(int max, int min);
     public boolean isCESRule();

    public CAid getDestRuleAid();
    /**
     * The value arrives as a String with a separate int base, so a single range check can serve
     * fields written in different radixes.
     */
    public boolean isValueInRange( String value, int high, int low, int base);

    public boolean isEnabled();

    /**
     * delete returns void, so its return type gives no sign of success or failure.
     */
    public void delete();

    /**
     * The properties come back as a raw Map with untyped keys and values.
     */
    public Map getProperties();

    public void setEnabled(boolean enable);

    /**
     * The current rule id comes first and the new one second; IRuleSet declares a swapRule with
     * the same argument order.
     */
    public void swapRule(String old,String newRequired);

    /**
     * The new tag vid and cos values are Integer wrappers, while the new inner tag type is a
     * String.
     */
    Integer getNewexttagvid();

    void setNewexttagvid(Integer newexttagvid);

    Integer getNewinttagvid();

    void setNewinttagvid(Integer newinttagvid);

    String getNewinttagtype();

    void setNewinttagtype(String newinttagtype);

    Integer getNewinttagcos();

    void setNewinttagcos(Integer newinttagcos);

    /**
     * This getter returns the same ITL1Enumeration type that setVlanaction accepts, rather than
     * the StringEnumeration used by the other enumerated fields here.
     */
    public ITL1Enumeration getVlanaction();

    public void setVlanaction(ITL1Enumeration vlanactionType);

}
