/*
 * Represents one RMEP entry under a maintenance association AID, holding its rmepID and MAC
 * address plus a selection flag for assignment. Each construction rebuilds a static map from three
 * properties to field names, which getProperties and getProp both return. Instances always report
 * enabled, supply no refresh or update command, and compare equal by rmepID alone.
 * getAllCfmMEPPerMA looks up the MEP id of the first MEP that the network element lists for the
 * same AID and caches it.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.ICFMMep;
import com.dalmetro.mlenum.CAid;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.CFMMAProperty;
import com.talnoTec.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

public class CFMRMepFound extends EnabledAgentEntity {

    /**
     * Static and null until the first instance is built, so getProp returns null before any
     * construction; each constructor replaces it through init.
     */
    private static Map<Property, String> prop = null;
    private String cfmMaAidName;
    private Integer rmepID;
    private String macAddress;
    private String chsId;
    private String chsIdType;

    /**
     * Null means never set; getAssigendToRMEP reports that case as false.
     */
    private Boolean needTOAssign;

    /**
     * Cache for getAllCfmMEPPerMA; null means not yet looked up or not found.
     */
    private Integer mepID;
    
    /**
     * Maps only cfmMaAidName, rmepID and macAddress, so chsId, chsIdType, mepID and needTOAssign
     * are filled only through setters or the lookup.
     */
    void init() {

        prop = new HashMap<Property, String>();
        try {
            associateProperty(prop, CFMMAProperty.CFMMA_ID, "cfmMaAidName");
            associateProperty(prop, CFMMAProperty.RMEP_ID, "rmepID");
            associateProperty(prop, CFMMAProperty.RMEP_MAC_ADDRESS, "macAddress");
        } catch (NoSuchFieldException exc) {
            // Prints the trace, then rethrows as an unchecked exception so that construction
            // fails.
            exc.printStackTrace();
            throw new InternalSoftwareException(
                    "One of the CFMRMepFound fields not found");
        }
    }

    private void associateProperty(Map<Property, String> map, Property prop, String fieldName)
            throws NoSuchFieldException {
        map.put(prop, fieldName);
    }

    CFMRMepFound(CAid cfmMaAid, MetaLightNE ne) {
        super(cfmMaAid, ne);
        init();
        setAccessble(false);

    }

    @Override
    public boolean isEnabled() {
        // Always true, whatever state the base class holds.
        return true;
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /** Checks if the row is selected.
     * @return the selection flag, false if it was never set.
     */
    public Boolean getAssigendToRMEP() {
        return (needTOAssign == null) ? Boolean.FALSE : needTOAssign;
    }

    /** Sets status of the row.
     * @param isSelected is a value to which status should be changed.
     */
    public void setAssigendToRMEP(Boolean isSelected) {
        this.needTOAssign = isSelected;
    }
 
    public String getCfmMaAidName() {
        return cfmMaAidName;
    }

    public Integer getRmepID() {
        return rmepID;
    }

    public String getMacAddress() {
        return macAddress;
    }
    
    public String getChsId() {
        return chsId;
    }

    public String getChsIdType() {
        return chsIdType;
    }
    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Uses only rmepID, which matches equals; for example, rmepID 5 gives 31*1+5 = 36, and a
        // null rmepID gives 31.
        result = prime * result
                + ((rmepID == null) ? 0 : rmepID.hashCode());
        return result;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Compares the exact class, so an instance of a subclass is never equal to this one.
        if (getClass() != obj.getClass()) {
            return false;
        }
        CFMRMepFound other = (CFMRMepFound) obj;
        if (rmepID == null) {
            if (other.rmepID != null) {
                return false;
            }
        } else if (!rmepID.equals(other.rmepID)) {
            return false;
        }
        return true;
    }

    @Override
    public Map<Property, String> getProperties() {
        return prop;
    }
    
    @Override
    protected MetaLightCommand getRefreshCommand() {
        // Returns null, and so does getUpdateCommand below: the entity builds no commands of its
        // own.
        return null;
    }

    @Override
    protected MetaLightCommand getUpdateCommand() {
        return null;
    }

    public static Map<Property, String> getProp() {
        return prop;
    }

    public void setRmepID(Integer rmepID) {
        this.rmepID = rmepID;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }
    
    public void setChsId(String chsId) {
        this.chsId = chsId;
    }

    /**
     * On the first call, takes the MEP id of element 0 returned for this AID. If the array is
     * empty, mepID stays null and the next call searches again; once found, the value is kept
     * until setAllCfmMEPPerMA changes it.
     */
    public Integer getAllCfmMEPPerMA() {
        if (mepID == null)  {
            ICFMMep[] cfmMep = getMetaLightNE().getCFMMEPSet().getAllCfmMEPPerMA(getAid());
            if (cfmMep.length > 0) {
                mepID = cfmMep[0].getMEPId();
            }
         
        }
        return mepID;
    }
    
    /**
     * Overwrites the cache; passing null makes the next getAllCfmMEPPerMA call repeat the lookup.
     */
    public void setAllCfmMEPPerMA(Integer value) {
        mepID = value;
    }
}
