/*
 * Represents one QC set profile on a MetaLight element, identified by a profile-id string and
 * holding two cluster AIDs and a description. Setters record each change with addSetCall.
 * getUpdateCommand picks ED or ENT from the edit flag and then clears the flag. getRefreshCommand
 * and delete address the profile by its id, and delete treats an IENE error as the profile already
 * being gone. getProperties lazily builds a static property-to-field map used to apply retrieved
 * lines. getUsedByPort scans the CO LAN, Ethernet and HSL ports for references to this profile,
 * and compareTo orders profiles by the number taken from their ids.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.tl1.TL1ErrorException;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.BWProfileProperty;
import com.talnoTec.formatter.properties.QCSetProfileProperty;
import com.talnoTec.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

public class QCSetProfileEntity extends EnabledAgentEntity implements IAgentEntity, Comparable<Object> 
{
	/**
	 * Profile numbers span MIN_PROF to MAX_PROF, that is 1 to 8.
	 */
	public static final int MAX_PROF = 8;
	public static final int MIN_PROF = 1;

	/**
	 * Built once, on the first getProperties call, and then shared by all instances.
	 */
	private static Map<Property, String> prop;

	private String qCSetProfileAid;
	private String q0ClusterAid;
	private String q1ClusterAid;
	private String description;
	private AutonomousClient client;

	private void initProperties() {
		prop = new HashMap<Property, String>();
		try {
			// The strings are private field names of this class, so renaming a field means
			// changing the matching string here.
			associateProperty(prop, QCSetProfileProperty.PROFILE_ID, "qCSetProfileAid");
			associateProperty(prop, QCSetProfileProperty.Q0CLUSTERAID, "q0ClusterAid");
			associateProperty(prop, QCSetProfileProperty.DESCR, "description");
			associateProperty(prop, QCSetProfileProperty.Q1CLUSTERAIDS, "q1ClusterAid");
		} catch (NoSuchFieldException exc) {
			// Rethrown unchecked so getProperties need not declare the checked exception.
			throw new InternalSoftwareException("One of the QCSetProfileEntity fields not found");
		}
	}

	private static void associateProperty(Map<Property, String> map, Property prop, String field)
			throws NoSuchFieldException {
		map.put(prop, field);
	}

	public QCSetProfileEntity(MetaLightNE ne, String profileId)
	{
		super(null, ne);
		// Assigned directly so the identifier is set without queuing a set call.
		qCSetProfileAid = profileId;
		getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(client);
	}

	/**
	 * Getter for qCSetProfileAid
	 * 
	 * @return the qCSetProfileAid
	 */
	public String getqCSetProfileAid()
	{
		return qCSetProfileAid;
	}

	/**
	 * Setter for qCSetProfileAid
	 * 
	 * @param qCSetProfileAid
	 *            the qCSetProfileAid to set
	 */
	public void setqCSetProfileAid(String qCSetProfileAid)
	{
		 addSetCall("qCSetProfileAid",qCSetProfileAid);
	}

	/**
	 * Getter for q0ClusterAid
	 * 
	 * @return the q0ClusterAid
	 */
	public String getq0ClusterAid()
	{
		return q0ClusterAid;
	}

	/**
	 * Setter for q0Cluster
	 * 
	 * @param q0ClusterAid
	 *            the q0ClusterAid to set
	 */
	public void setq0ClusterAid(String q0ClusterAid)
	{
		// The field is updated and the change is queued under its field name.
		this.q0ClusterAid = q0ClusterAid;
		addSetCall("q0ClusterAid",q0ClusterAid);
	}

	/**
	 * Getter for q1ClusterAid
	 * 
	 * @return the q1ClusterAid
	 */
	public String getq1ClusterAid()
	{
		return q1ClusterAid;
	}

	/**
	 * Setter for q1ClusterAid
	 * 
	 * @param q1ClusterAid
	 *            the q1ClusterAid to set
	 */
	public void setq1ClusterAid(String q1ClusterAid)
	{
		this.q1ClusterAid = q1ClusterAid;
		addSetCall("q1ClusterAid",q1ClusterAid);
	}

	/**
	 * Getter for description
	 * 
	 * @return the description
	 */
	public String getDescription()
	{
		return description;
	}

	/**
	 * Setter for description
	 * 
	 * @param description
	 *            the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
		addSetCall("description",description);
	}
	
	public String getq0ClusterDescription()
	{
		// A null AID, or an AID with no entity in the cluster profile set, yields "".
		if (q0ClusterAid != null)
		{
			QClusterProfileSet sp;
			QClusterProfileEntity qcEntity;

			sp = ((MetaLightNE)ne).getQClusterProfileSet();
			qcEntity = (QClusterProfileEntity)sp.getEntity(q0ClusterAid);
			if (qcEntity != null)
				return qcEntity.getDescription();  
		}
		return "";
	}
		

	/**
	 * Get the comma separated list of ports that use this QC set profile
	 */
	public String getUsedByPort()
	{
		 StringBuilder portlist = new StringBuilder();
	        
	        // Get the COLan port and check if it uses the QC set profile AID
	        String qProfileAid = getMetaLightNE().getCOLanPort().getqCluserProfile();
	        // The match ignores case and skips null or empty references. For example,
	        // "qcsetprofile-1" matches "QCSETPROFILE-1".
	        if (qProfileAid != null && !qProfileAid.isEmpty() && qProfileAid.equalsIgnoreCase(this.qCSetProfileAid)) {
	            portlist.append(getMetaLightNE().getCOLanPort().getAid().toString());
	            portlist.append(",");
	        }
	        
	        // Check each Ethernet port
	        int num = getMetaLightNE().getEthPortCount();
	        // Ethernet ports are numbered 1 to the count, and disabled ports are skipped.
	        for (int i = 1; i <= num; i++) {
	            EthernetPort port = getMetaLightNE().getEthernetPort(i);
	            if (port.isEnabled()) {
	                qProfileAid = port.getqCluserProfile();
	                if (qProfileAid != null && !qProfileAid.isEmpty() && qProfileAid.equalsIgnoreCase(this.qCSetProfileAid)) {
	                    portlist.append(port.getAid().toString());
	                    portlist.append(",");
	                }
	            }
	        }
	        
	        // Check each HSL port
	        num = getMetaLightNE().getHSLCount();
	        int firstIndex = getMetaLightNE().getFirstIndexOfHSL();
	        for (int i = firstIndex; i <= num; i++) {
	       
	            HSLPort port = getMetaLightNE().getHSLPort(i);
	            // Missing HSL ports are skipped as well as disabled ones.
	            if (port != null && port.isEnabled()) {
	                qProfileAid = port.getqCluserProfile();
	                if (qProfileAid != null && !qProfileAid.isEmpty() && qProfileAid.equalsIgnoreCase(this.qCSetProfileAid)) {
	                    portlist.append(port.getAid().toString());
	                    portlist.append(",");
	                }
	            }
	        }
	        String ret = portlist.toString();
	        // Only the trailing comma is removed, so "ETH-1,HSL-2," becomes "ETH-1,HSL-2". With no
	        // matches the string stays empty because the index is -1.
	        int index = ret.lastIndexOf(",");
	        if(index > 0)
	        	ret = ret.substring(0, index);
	        
	        return ret;
	}

	/**
	 * Get the update command for the QC set profile.
	 *
	 * @return The the update command for the QC set profile.
	 */
	@Override
	protected MetaLightCommand getUpdateCommand()
	{
		// ED edits an existing profile and ENT creates one. Clearing the flag means the next
		// update uses ENT unless setEdit(true) is called again.
		MetaLightCommand cmd = new MetaLightCommand(isEdit() ? CommandVerb.ED : CommandVerb.ENT, 
				CommandModifier.QCSETPROFILE);
        setEdit(false);      
        return cmd;
	}

	/**
	 * Get the refresh command for the QC set profile.
	 *
	 * @return The refresh command for the QC set profile.
	 */
	@Override
	protected MetaLightCommand getRefreshCommand()
	{
		MetaLightCommand cmd = null;
		cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.QCSETPROFILE);
		// The retrieve is narrowed to this profile's id.
		cmd.setProperty(QCSetProfileProperty.PROFILE_ID, qCSetProfileAid);
		return cmd;
	}

	/**
	 * delete
	 */
	public void delete() 
	{
		try
		{
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.QCSETPROFILE);
			cmd.setProperty(QCSetProfileProperty.PROFILE_ID, qCSetProfileAid);
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		}
		catch(TL1ErrorException e)
		{
			// IENE is taken to mean the profile is no longer on the element, so the entity is
			// marked disabled and listeners are told. Any other TL1 error propagates to the
			// caller.
			if (e.getTL1Error().getErrorCode() == ErrorCode.IENE)
			{
				super.updateEnabledState(false);
				super.manageEvents();
			}
			else
			{
				throw e;
			}
		}
	}

	@Override
	public void destroy() {
		if(getMetaLightNE() != null && getMetaLightNE().getInterface() != null &&
				getMetaLightNE().getInterface().getAutonomousDispatcher() != null) {
			getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(client);
		}
		super.destroy();
	}

	@Override
	public Map<Property, String> getProperties() {
		if (prop == null) {
			initProperties();
		}
		return prop;
	}

	public CAgentEntity getAgentEntity()
	{
		return this;
	}

	@Override
	public int compareTo(Object o)
	{
		Integer fNum;
		
		// Null or foreign objects compare as equal (0).
		if (o == null || !(o instanceof QCSetProfileEntity))
			return 0;

		fNum = getNumberFromStrAId(((QCSetProfileEntity)o).getqCSetProfileAid());
		Integer tNum = getNumberFromStrAId(this.getqCSetProfileAid());
		// The result is this profile's number compared with the other's, giving ascending order by
		// id number.
		return tNum.compareTo(fNum);
	}
	
	public String toString()
	{
		// Without a description this returns just the id. Otherwise it returns, for example,
		// "QCSETPROFILE-1(Fake Profile)".
		if (description == null || description.isEmpty())
		{
			return qCSetProfileAid;
		}
		else
		{
			return qCSetProfileAid+"("+description+")";
		}
	}
}
