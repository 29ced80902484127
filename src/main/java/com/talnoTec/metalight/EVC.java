/*
 * Represents one EVC of a network element as a configurable agent entity, identified by its aid
 * string and carrying a separate id. It builds the RTRV, ENT/ED and DLT commands keyed by that
 * aid. The constructor registers the object with the element's autonomous dispatcher, and it stays
 * registered until destroy. While registered, any EVC report for its element triggers a refresh.
 * It also gathers the VLANs and services whose EVC aid matches its own, ignoring case.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IEVC;
import com.dalmetro.metalight.IService;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.tl1.TL1ErrorException;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.EVCProperty;
import com.talnoTec.util.InternalSoftwareException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * This bean is used in the GUI as an Agent
 */
public class EVC extends ConfigurableAgentEntity implements IEVC, AutonomousClient {
    /**
     * Static and built lazily by getProperties, so one TL1-property-to-field-name map is shared by
     * every EVC.
     */
    private static Map<Property, String> prop;
    private String evcAid;
    private String evcId;

    private void initProperties() {
        prop = new HashMap<Property, String>();
        try {
            associateProperty(prop, EVCProperty.EVC_AID, "evcAid");
            associateProperty(prop, EVCProperty.EVCID, "evcId");
        } catch (NoSuchFieldException exc) {
            // The lookup can only fail through the declared exception, which is turned into an
            // internal error.
            throw new InternalSoftwareException("One of the EVC fields not found");
        }
    }

    private static void associateProperty(Map<Property, String> map, Property prop, String fieldName) throws NoSuchFieldException {
        // Only stores the pair; nothing here raises the declared NoSuchFieldException.
        map.put(prop, fieldName);
    }

    public EVC(MetaLightNE ne, String evcAid) {
        super(null, ne);
        this.evcAid = evcAid;
        // Registration starts at construction, so every EVC gets autonomous messages until destroy
        // removes it.
        getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
    }

    /**
     * Accept all autonomous message EVC
     * from MetaLightNE
     * @param message
     * @return true if the message is an EVC report of this NE
     */
    @Override
    public boolean accept(TL1Autonomous message) {
        // Both tests must pass: the report's sid equals this element's TID, and the report type is
        // EVC.
        if (message.getSid().equals(getMetaLightNE().getTID()) &&
                message.getReport().equals(AutonomousReport.EVC))
            return true;
        else
            return false;
    }

    /**
     * get the received autonomous message EVC
     * from MetaLightNE
     * @param message
     */
    @Override
    public void notifyNewAutonomous(TL1Autonomous message) {
        refresh();
    }

    /**
     * Destroy the EVC and unregister it from the autonomous dispatcher
     */
    @Override
    public void destroy() {
        // Each link in the chain is null-checked, so destroy still works after the element or its
        // interface has been cleared.
        if (getMetaLightNE() != null && getMetaLightNE().getInterface() != null &&
                getMetaLightNE().getInterface().getAutonomousDispatcher() != null)
            getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
        super.destroy();
    }

    /**
     *Set the EVC Id
     */
    @Override
    public void setTl1EvcIdDesc(String evcId) {
        // The value is recorded against the field name evcId, which getProperties maps to
        // EVCProperty.EVCID.
        addSetCall("evcId", evcId);
    }

    /**
     *Set the EVC Aid
     */
    @Override
    public void setTl1EvcAid(String evcAId) {
        addSetCall("evcAid", evcAId);
    }

    /**
     * Get the EVC Aid
     */
    @Override
    public String getEvcAid() {
        return evcAid;
    }

    /**
     * Get the EVC Id
     */
    @Override
    public String getEvcId() {
        return evcId;
    }

    /**
     * Get the update command (ED for edit, ENT for enter)
     */
    @Override
    protected MetaLightCommand getUpdateCommand() {
        // Uses ED when the edit flag is set and ENT otherwise, then clears the flag so the next
        // update defaults to ENT.
        final MetaLightCommand cmd = new MetaLightCommand(isEdit() ? CommandVerb.ED : CommandVerb.ENT, CommandModifier.EVC);
        setEdit(false);
        return cmd;
    }

    /**
     * Get the command retrieving the EVC
     */
    @Override
    protected MetaLightCommand getRefreshCommand() {
        MetaLightCommand cmd = null;
        cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.EVC);

        // The retrieve is limited to this EVC by its aid.
        cmd.setProperty(EVCProperty.EVC_AID, evcAid);
        return cmd;
    }

    @Override
    public void delete() {
        try {
            final MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.EVC);
            cmd.setProperty(EVCProperty.EVC_AID, evcAid);
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        } catch (TL1ErrorException e) {
            // Only the IENE error code is absorbed, and events are managed instead; any other TL1
            // error goes to the caller.
            if (e.getTL1Error().getErrorCode() != ErrorCode.IENE) {
                throw e;
            }
            super.manageEvents();
        }
    }

    @Override
    public Map<Property, String> getProperties() {
        if (prop == null) {
            initProperties();
        }
        return prop;
    }

    /**
     * Get all Vlan which transmit on the EVC port
     * @return Array of Integer
     */
    public Integer[] getEVCVlanConnection() {
        if (getMetaLightNE() == null) {
            return null;
        }
        final IVLAN[] vlans = getMetaLightNE().getVLANSet().getVLANs();
        ArrayList<Integer> stringArray = new ArrayList<Integer>();
        for (int i = 0; i < vlans.length; i++) {
            // VLANs with an empty EVC aid are skipped, and matching ignores case. Matched VIDs 30
            // and 10 come back sorted as [10, 30].
            if (vlans[i] != null &&
                    ! vlans[i].getEvcAid().equals("") &&
                    vlans[i].getEvcAid().equalsIgnoreCase(getEvcAid()))
                stringArray.add(vlans[i].getVID());
        }
        // Returns null rather than an empty array when no VLAN matches.
        if (stringArray.size() == 0)
            return null;
        Integer[] ret = new Integer[stringArray.size()];
        stringArray.toArray(ret);

        Arrays.sort(ret);
        return ret;
    }

    /**
     * Get all Service defined on the EVC port
     * @return Array of String
     */
    public String[] getEVCServiceConnection() {
        if (getMetaLightNE().getMEFSet().getServiceSet() != null) {
            final IAgentEntity[] service = getMetaLightNE().getMEFSet().getServiceSet().getEntities();
            ArrayList<String> stringArray = new ArrayList<String>();
            for (int i = 0; i < service.length; i++) {
                // Services with a null EVC aid are skipped; the matched service ids keep their
                // entity order, and the method returns null when none match.
                if (((IService) service[i]).getEvcAid() != null &&
                        ((IService) service[i]).getEvcAid().equalsIgnoreCase(getEvcAid()))
                    stringArray.add(((IService) service[i]).getServiceId());
            }
            if (stringArray.size() == 0)
                return null;
            String[] ret = new String[stringArray.size()];
            stringArray.toArray(ret);
            return ret;
        }
        return null;
    }

    /**
     * Get all Service defined on the EVC port
     * @return Array of IService
     */
	@Override
	public IService[] getEVCServices() {
		// Like getEVCServiceConnection, this returns null when there is no service set.
		if (getMetaLightNE().getMEFSet().getServiceSet() == null)
			return null;
		final IAgentEntity[] service = getMetaLightNE().getMEFSet().getServiceSet().getEntities();
		ArrayList<IService> stringArray = new ArrayList<IService>();
		for (int i=0;i<service.length;i++)
		{
			if (((IService)service[i]).getEvcAid()!=null && ((IService)service[i]).getEvcAid().equalsIgnoreCase(getEvcAid()))
				stringArray.add(((IService)service[i]));
		}
		if (stringArray.size()==0)
			return null;
		IService[] ret = new IService[stringArray.size()];
        stringArray.toArray(ret);
		return ret;
	}

    @Override
    public boolean equals(Object obj) {
        // EVCs with ids are equal when the ids match; if either id is null, the comparison falls
        // back to AgentEntity.equals.
        if (obj instanceof EVC) {
            if (getEvcId() == null || ((EVC) obj).getEvcId() == null) return super.equals(obj);
            if (getEvcId().equals(((EVC) obj).getEvcId()))
                return true;
        }
        return false;
    }

    @Override
    public String toString() {
        // Shows the id, so an EVC whose id was never set prints as null.
        return getEvcId();
    }

    @Override
    public AgentEntity getAgentEntity() {
        return this;
    }
}
