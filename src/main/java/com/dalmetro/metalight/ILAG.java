/*
 * Declares what an ILAG entity exposes: getters for the configured, default and auto values of
 * Ethernet port settings, setters for a subset of them, refresh, and its CAid. Most settings come
 * back as BoolYN or StringEnumeration wrappers, but getBalance, getDefaultBalance and
 * getInLimitType return plain Object, so callers must check the runtime type themselves.
 */
package com.dalmetro.metalight;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.StringEnumeration;

public interface ILAG {

    String getPorts();

    /**
     * Each assigned Ethernet port is given as a CAid in the returned array.
     */
    public CAid[] getAssignEthPortAids();

    IEthernetStatistics getEthernetStatistics();

    public CAid getLAG();

    public CAid getDefaultLAG();

    public boolean isEnabled();

    public Object getBalance();

    public BoolYN getWred();

    public Object getDefaultBalance();

    public BoolYN getDefaultWred();

    public StringEnumeration getMode();

    public StringEnumeration getDefaultMode();

    public StringEnumeration getAutoMode();

    public StringEnumeration getMDI();

    public StringEnumeration getDefaultMDI();

    public StringEnumeration getAutoMDI();

    public StringEnumeration getPriority();

    public Integer getOutLimitSize();

    public Integer getLowBwSize();

    public Integer getInLimitSize();

    /**
     * The getter returns Object, but setInLimitType takes a StringEnumeration, so a value read
     * here needs a cast before it can be passed back to the setter.
     */
    public Object getInLimitType();

    public StringEnumeration getDefaultPriority();

    public BoolYN getFlowControl();

    public BoolYN getLLCF();

    public BoolYN getDefaultFlowControl();

    public BoolYN getDefaultLLCF();

    public BoolYN getAutoFlowControl();

    public BoolYN getLearning();

    public BoolYN getGpi();

    public BoolYN getDeafultLearning();

    public StringEnumeration getSchedule();

    public StringEnumeration getQos();

    public StringEnumeration getDeafultSchedule();

    public StringEnumeration getDeafultQos();

    public String getSST();

    public String getMac();

    public BoolYN getRandomEarlyDrop();

    public BoolYN getDefaultRed();

    public StringEnumeration getEthLearning();

    public StringEnumeration getDefaultEthLearning();

    public void setMode(StringEnumeration mode);

    public void setPriority(StringEnumeration priority);

    public void setMDI(StringEnumeration mdi);

    public void setLearning(BoolYN learning);

    public void setGpi(BoolYN gpi);

    public void setFlowControl(BoolYN flowControl);

    public void setLLCF(BoolYN llcf);

    public void setSchedule(StringEnumeration schedule);

    public void setQos(StringEnumeration qos);

    public void setOutLimitSize(Integer outLimitSize);

    /**
     * The size setters take Integer wrappers rather than int, so null is a legal argument as far
     * as the types go.
     */
    public void setLowBwSize(Integer loBwSize);

    public void setInLimitSize(Integer inLimitSize);

    public void setInLimitType(StringEnumeration inLimitType);

    public void setRandomEarlyDrop(BoolYN red);

    public void setEthLearning(StringEnumeration ethLearning);

    public void refresh();

    public CAid getAid();

    public String getIfalias();

    /**
     * The LLCF trigger is a plain String, unlike the BoolYN LLCF flag returned by getLLCF.
     */
    void setLlcfTrigger(String llcfTrigger);

    String getLlcfTrigger();

    /**
     * getLlcftrigger differs from getLlcfTrigger only in letter case, so these are two separate
     * methods that every implementer must provide.
     */
    String getLlcftrigger();
}
