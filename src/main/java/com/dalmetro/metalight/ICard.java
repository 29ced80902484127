/*
 * Declares the read-only view of a card entity that carries alarms: inventory data such as part
 * number, serial number, CLEI code, MAC address, versions and dates, plus alarm counts and
 * per-index notification codes. Every member here is a getter, so nothing in this interface
 * changes the card.
 */
package com.dalmetro.metalight;

import com.dalmetro.mlenum.NotificationCode;
import com.dalmetro.util.MACAddress;

import java.util.Date;
import java.util.Set;

public interface  ICard extends IAlarmedAgentEntity {

    /* Returns a set of SST enumeration values */
    public Set getSSTSet();
    
    /* Return C-Type if exists (LANCraft/WANCraft) */
    public Object getCTypeConfig();
    
    public int getAllAlarmsCount();


    public int getMLPCount() ;

    public NotificationCode getNotificationCodeFromConditionAt(int i)  ;

    public int getAlarmsCount() ;

    public String getSWVersion();

    public String getFaultDescription();

    public Object getCTypeInventory();

    public Object getInventoryCType();

    /**
     * The return type is a boxed Integer, so null is a legal return under the signature.
     */
    public Integer getTemp();

    public String getBootVersion();
    
    public String getPartNumber();
    
    public String getHWVersion();
    
    public String getSerialNumber();
    
    public String getCLEICode();
    
    public MACAddress getMACAddress();
    
    public Date getManufacturingDate();
    
    public Date getLastChangeDate();
    
    public Integer getRemoteControlDipswitch();
    
    public String getStatus(int us) ;

}
