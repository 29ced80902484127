/*
 * Declares read-only accessors for an alarmed IMLP entity, including its owning IMetaLightNE, its
 * HSL CAid, its states and its rates.
 */
package com.dalmetro.metalight;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.utils.groupOperations.IMetaLightNE;

public interface IMLP extends IAlarmedAgentEntity {

    public Integer getCurrentRate();

    public String getSST();

    public IMetaLightNE getMetaLightNE();

    public CAid getHSLAid();

    public StringEnumeration getQual();

    public StringEnumeration getPrimaryState();

    /**
     * isAdjusting returns a primitive boolean, so unlike the Integer rates it can never yield
     * null.
     */
    public boolean isAdjusting();

    Integer getUsCurrRate();

    Integer getDsCurrRate();
}
