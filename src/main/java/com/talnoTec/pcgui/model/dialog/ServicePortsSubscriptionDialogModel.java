/*
 * Builds the read-only table model for a dialog that lists the element's Ethernet, HSL, GbE and CO
 * LAN ports, with one combined Status column. initFromView must run first: it creates the
 * EntityTableData, registers the Status retrieve logic, then loads the rows from getEntities. Each
 * Status cell joins getStatus and getMode, and both read the network element held by the base
 * model. performEdit makes no change and returns false, and the isMBps flag only stores a display
 * choice for callers.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IHSL;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.util.MeasurementUnit;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.AgentEntity;
import com.talnoTec.metalight.ConfigurableAgentEntity;
import com.talnoTec.metalight.EthernetPort;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.metalight.logic.EthernetPortStatus;
import com.talnoTec.mlenum.EthMode;
import com.talnoTec.mlenum.PrimaryState;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.EntityTableData;
import com.talnoTec.pcgui.comp.RetrieveLogic;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;

import java.text.MessageFormat;

/**
 * Model of DIALOG: Service Ports Subscription <br>
 * <br>
 * This class provides all data that can be handled by DIALOG classes including
 * the dialog class itself.
 */
public class ServicePortsSubscriptionDialogModel extends DialogModel {

	/** Aid property */
	public static final String AID_PROPERTY = "Aid";
	/** Status property */
	public static final String STATUS_PROPERTY = "Status";
	/** Out limit size property */
	public static final String OUT_LIMITSIZE_PROPERTY = "OutLimitSize";

	/** Queue sum of shape property */
	public static final String QUEUESUMSHAPE_PROPERTY = "QueueSumOfShape";
	
	/** Queue sum of CIR property */
	public static final String QUEUESUMCIR_PROPERTY = "QueueSumOfCir";
	
	/** Queue sum of CIR and EIR property */
	public static final String QUEUESUMCIREIR_PROPERTY = "QueueSumOfCirEir";
	
	/**
	 * Stays null until initFromView runs, so getTableData returns null before that call.
	 */
	private EntityTableData tableData;

	/**
	 * Defaults to true, and this class reads it only through its own accessor.
	 */
	private boolean isMBps = true;
	


	/**
	 * Get table data model
	 * 
	 * @return the table model
	 */
	public EntityTableData getTableData() {
		return tableData;
	}

	@Override
	public boolean performEdit() {
		return false;
	}

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		// A new table is built on every call, so calling initFromView again drops the earlier rows
		// and logic.
		tableData = new EntityTableData();
		iniColumnstProperties();
		tableData.setEntities(getEntities());
	}
	
	private void iniColumnstProperties() {
		// The cell is the status text, with "/" and the mode added only when the mode is not
		// empty; status S and mode M give "S/M", while an empty mode leaves just "S". Each row
		// entity is cast to EthernetPort.
		tableData.setRetrieveLogic(STATUS_PROPERTY, new RetrieveLogic() {
			@Override
			public Object getEntityProperty(IAgentEntity ent) {
				String status = getStatus((EthernetPort) ent);
				String mode  = getMode((EthernetPort) ent);
				StringBuilder builder = new StringBuilder();
				builder.append(status);
				if(!mode.isEmpty()) {
					builder.append("/");
					builder.append(mode);
				}
				return builder.toString();
			}
		});
	}
	
	private String getStatus(EthernetPort ent){

		final MetaLightNE metaLightNE = getMetaLightNE();
		StringBuilder stringBuilder = new StringBuilder();
		
		EthernetPort port = ent;
			
		// A port whose primary state is OOS_MT returns only the localized "Suspended" text, and
		// none of the checks below run.
		if (PrimaryState.OOS_MT.equals(port.getPrimaryState())) {
			stringBuilder.append(GlobalResources.getLocalString("PrimaryState.Suspended"));
			return stringBuilder.toString();
		}
			
		// The status is looked up by the port's AID. When none is found, the method ends with an
		// empty string.
		EthernetPortStatus portStatus = EthernetPortStatus.getEthernetPortStatus((CEthAid)port.getAid(), metaLightNE);
		
		if (portStatus != null) {
			// Each item found is added with a trailing comma, and the last comma is cut off at the
			// end; the status plus an ERPS mark gives "A,B," and then "A,B".
			stringBuilder.append(GlobalResources.getLocalString(portStatus));
			stringBuilder.append(",");
			// For SLAVE, the localized status text is also used as a MessageFormat pattern, with
			// the detected SDU's AID as its first argument.
			if (portStatus.equals(EthernetPortStatus.SLAVE)) {
				stringBuilder.append(MessageFormat.format(GlobalResources.getLocalString(portStatus), getMetaLightNE().getDetectedSDU().getSDUAid()));
				stringBuilder.append(",");
			}
			if (getMetaLightNE().isSupported(SupportItem.PROTECTED_PORT_ETH)) {
				// A null protected-ports flag counts the same as false, so nothing is added.
				if (port.getProtectedPorts() != null) {
					if (port.getProtectedPorts().booleanValue()) {
						stringBuilder.append(GlobalResources.getLocalString("EthernetPortListModel.ProtectedPorts.Y"));
						stringBuilder.append(",");
					}
				}
			}
			// For HSL ports on elements that support bridge protection, the protected flag comes
			// from the bridge and not from the port.
			if (getMetaLightNE().isSupported(SupportItem.PROTECTED_PORT_BRIDGE)
					&& port.getAid().getPrefix().equals(AIDPrefix.HSL)) {
				if (getMetaLightNE().getIBridge().getProtectedPorts() != null) {
					if (getMetaLightNE().getIBridge().getProtectedPorts().booleanValue()) {
						stringBuilder.append(GlobalResources.getLocalString("EthernetPortListModel.ProtectedPorts.Y"));
						stringBuilder.append(",");
					}
				}
			}
			if (getMetaLightNE().isSupported(SupportItem.ERPS)) {
				if (EthernetPortStatus.isEthernetPortErps((CEthAid)port.getAid(), metaLightNE)) {
					stringBuilder.append(GlobalResources.getLocalString("EthernetPortListModel.Erps"));
					stringBuilder.append(",");
				}
			}
			EthernetPortStatus mirror = EthernetPortStatus.getEthernetPortMirrorStatus((CEthAid)port.getAid(), metaLightNE);
			if (mirror != null) {
				// The mirror status is matched by its toString name, so any non-null value other
				// than MIRRORSRC is shown as a mirror destination.
				if (mirror.toString().equals("MIRRORSRC")) {
					stringBuilder.append(GlobalResources.getLocalString("EthernetPortListModel.mirrorSrc"));
					stringBuilder.append(",");
				} else {
					stringBuilder.append(GlobalResources.getLocalString("EthernetPortListModel.mirrorDst"));
					stringBuilder.append(",");
				}
			}
			if (stringBuilder.toString().endsWith(",")){
				return stringBuilder.toString().substring(0, stringBuilder.length() - 1);
			}
			return stringBuilder.toString();
		} else if(PrimaryState.OOS_MT.equals(port.getPrimaryState())){
			stringBuilder.append(GlobalResources.getLocalString(PrimaryState.OOS_MT));
			return stringBuilder.toString();
		}
		
		return "";

	}
	
	/**
	 * HSL ports show the HSL's available bandwidth in kbps, or an empty string when it is unknown.
	 * Other ports show their configured mode, and in AUTO they show the negotiated auto mode when
	 * it is known.
	 */
	private String getMode(EthernetPort ent){
		// The first AID index selects which HSL entry is read.
		int index = ent.getAid().getIndexes()[0];
		if(ent.getAid().getPrefix().equals(AIDPrefix.HSL)){
			IHSL hsl =  getMetaLightNE().getIHSL(index);
			Integer bwAval = hsl.getBWAvailable();
			if(bwAval != null){
				return bwAval.toString() + " " + GlobalResources.getLocalString(MeasurementUnit.KBPS);
			}
			return "";
		} else {
			EthMode mode = ent.getMode(); 
			if(EthMode.AUTO.equals(mode)){
				EthMode amode = ent.getAutoMode();
				if(amode == null){
					return GlobalResources.getLocalString(mode);	
				}
				return GlobalResources.getLocalString(amode);
				}
			return GlobalResources.getLocalString(mode);
		}
	}

	

	/**
	 * Get entities
	 * 
	 * @return the entities
	 */
	public AgentEntity[] getEntities() {
		MetaLightNE metaLightNE = getMetaLightNE();
		// The array has room for the total Ethernet port count plus the HSLs from the first HSL
		// index up to the HSL count, inclusive; a first index of 1 and a count of 4 give 4 HSL
		// slots. Slots for groups the element does not support stay null.
		ConfigurableAgentEntity[] entities =
			new ConfigurableAgentEntity[metaLightNE.getTotalEthPortCount() + (metaLightNE.getHSLCount() - metaLightNE.getFirstIndexOfHSL() + 1)];
		// Counts the slots filled so far. The rows are placed in order: Eth 1..n, HSL
		// first..count, GbE 1..m, then CO LAN.
		int index = 0;
		if (metaLightNE.isSupported(SupportItem.ETH_PORTS)) {
			final int ethCount = metaLightNE.getEthPortCount();
			for (int i = 0; i < ethCount; i++, index++)
				entities[index] = metaLightNE.getEthernetPort(i + 1);
			final int firstHsl = getMetaLightNE().getFirstIndexOfHSL();
			final int hslCount = metaLightNE.getHSLCount();
			// The inclusive upper bound matches the "+ 1" used when sizing the array.
			for (int i = firstHsl; i <= hslCount; i++, index++)
				entities[index] = (ConfigurableAgentEntity) metaLightNE.getIHSLPort(i);
		}
		if (metaLightNE.isSupported(SupportItem.ETH_GBE_PORTS)) {
			final int portCount = metaLightNE.getGBEPortCount();
			for (int i = 0; i < portCount; i++, index++)
				entities[index] = metaLightNE.getGBEPort(i + 1);
		}
		// CO LAN is added last, and only when ETH_PORTS is supported.
		if (metaLightNE.isSupported(SupportItem.ETH_PORTS))
			entities[index++] = metaLightNE.getCOLanPort();
		return entities;

	}
	
	
	/**
	 * Get is in Mbps
	 * 
	 * @return true if rates are shown in Mbps
	 */
	public boolean isMBps(){
		return isMBps;	
	}
	
	
	/**
	 * Set if is Mbps
	 * @param mbps true to show rates in Mbps
	 */
	public void setIsMbps(boolean mbps){
		this.isMBps = mbps;
	}

}
