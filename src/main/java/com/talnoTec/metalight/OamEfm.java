/*
 * Models the OAM EFM state of one Ethernet port and lets the GUI start or release a remote
 * loopback on it. Fields are filled and changed only by name: the static properties map links each
 * OamEfmProperty to a field name, and every setter hands that same name to addSetCall. The
 * constructor registers an autonomous listener that marks the entity changed and calls refresh()
 * on each OAM report for this port, and destroy() has to run to deregister it. Loopback commands
 * are built per call and run through remoteLoopbackAction, which moves the work off the Swing
 * event thread.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.IOamEfm;
import com.dalmetro.mlenum.AutonomousReport;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.tl1.TL1ErrorException;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.OamEfmProperty;
import com.talnoTec.mlenum.Lpbk;
import com.talnoTec.mlenum.LpbkStatus;
import com.talnoTec.mlenum.OamEfmMode;
import com.talnoTec.mlenum.OamEfmOperateStatus;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public final class OamEfm extends ConfigurableAgentEntity implements IOamEfm
{
	/**
	 * Null until a value is stored; getEnabled reports NO in that case, so the is... checks below
	 * never see null for this flag.
	 */
	private BoolYN                 enabled;
	private OamEfmOperateStatus    operateStatus;
	private LpbkStatus             loopbackStatus;
	private String                 peerVendor;
	private String                 peerUid;
	private Integer                peerVersion;
	private Integer                peerMaxPdu;
	private OamEfmMode             peerMode;
	private String                 peerMac;
	private BoolYN                 peerCapabilityUni;
	private BoolYN                 peerCapabilityLoopback;
	private BoolYN                 peerCapabilityEvent;
	private BoolYN                 peerCapabilityVar;
	private AutonomousClient       clientOamEfm = new AutonomousClient()
	{

		public void notifyNewAutonomous(TL1Autonomous msg)
		{
			// Flags the entity as changed before refresh() re-reads it.
			entityChanged = true;
			refresh();
		}

		public boolean accept(TL1Autonomous msg)
		{
			// A report is taken only if its SID equals this NE's TID, its report type is OAM, and
			// its line's ENTITY_VER value, read as a CAid, prints the same as this entity's aid; a
			// null on either side rejects it.
			if (msg.getSid().equals(getMetaLightNE().getTID()))
			{
				if (msg.getReport().equals(AutonomousReport.OAM))
				{
					CAid reportAid = (CAid) msg.getLine().getPropertyValue(Property.ENTITY_VER);
					if (reportAid != null && getAid() != null)
					{
						if (getAid().toString().equals(reportAid.toString()))
							return true;
					}
				}
			}
			return false;
		}
	};
	private OamEfmMode             efmMode;
	private Integer                timeOut;

	/**
	 * Static, so one map is built on the first getProperties() call and shared by every OamEfm;
	 * the names must match the field names exactly, since the setters pass the same strings.
	 */
	private static Map<Property, String> properties;

	private void initProperties()
	{
		try
		{
			properties = new HashMap<Property, String>();
			associateProperty(properties, OamEfmProperty.ENABLE, "enabled");
			associateProperty(properties, OamEfmProperty.OPERATE_STATUS, "operateStatus");
			associateProperty(properties, OamEfmProperty.LPBKSTATUS, "loopbackStatus");
			associateProperty(properties, OamEfmProperty.PEERVENDOR, "peerVendor");
			associateProperty(properties, OamEfmProperty.PEERUID, "peerUid");
			associateProperty(properties, OamEfmProperty.PEERVER, "peerVersion");
			associateProperty(properties, OamEfmProperty.PEERMAXPDU, "peerMaxPdu");
			associateProperty(properties, OamEfmProperty.PEERMODE, "peerMode");
			associateProperty(properties, OamEfmProperty.PEERMAC, "peerMac");
			associateProperty(properties, OamEfmProperty.PCPBLUNI, "peerCapabilityUni");
			associateProperty(properties, OamEfmProperty.PCPBLLPBK, "peerCapabilityLoopback");
			associateProperty(properties, OamEfmProperty.PCPBLEVENT, "peerCapabilityEvent");
			associateProperty(properties, OamEfmProperty.PCPBLVAR, "peerCapabilityVar");
			associateProperty(properties, OamEfmProperty.MODE, "efmMode");
			associateProperty(properties, OamEfmProperty.TMO, "timeOut");
		} catch (NoSuchFieldException exc)
		{
			throw new InternalSoftwareException("One of the EthernetPort fields not found");
		}
	}

	/**
	 * Registers the listener at construction, so reports for this port are heard at once;
	 * destroy() is the only place that removes it.
	 */
	public OamEfm(CEthAid aid, MetaLightNE ne)
	{
		super(aid, ne);
		getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(clientOamEfm);
	}

	/**
	 * Removes the listener only when the NE, its interface and its dispatcher all still exist,
	 * then lets the base class tear down.
	 */
	public void destroy()
	{
		if (getMetaLightNE() != null && getMetaLightNE().getInterface() != null && getMetaLightNE().getInterface().getAutonomousDispatcher() != null)
			getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(clientOamEfm);
		super.destroy();
	}

	protected MetaLightCommand getRefreshCommand()
	{
		// Builds RTRV with the OAM and PORT modifiers, addressed to this entity's aid.
		MetaLightCommand metalightCommand = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.OAM, CommandModifier.PORT);
		metalightCommand.setAidWithoutChangeModifier(getAid());
		return metalightCommand;
	}

	protected MetaLightCommand getUpdateCommand()
	{
		// Same modifiers and addressing as the refresh command, but with the ED verb for sending
		// edited settings.
		MetaLightCommand metalightCommand = new MetaLightCommand(CommandVerb.ED, CommandModifier.OAM, CommandModifier.PORT);
		metalightCommand.setAidWithoutChangeModifier(getAid());
		return metalightCommand;
	}

	private static void associateProperty(Map<Property, String> map, Property prop, String fieldName) throws NoSuchFieldException
	{
		map.put(prop, fieldName);
	}

	public Map<Property, String> getProperties()
	{
		if (properties == null)
			initProperties();
		return properties;
	}

	public void setEnabled(BoolYN enabled)
	{
		addSetCall("enabled", enabled);
	}

	public void setLoopbackStatus(LpbkStatus loopbackStatus)
	{
		addSetCall("loopbackStatus", loopbackStatus);
	}

	public void setOperateStatus(OamEfmOperateStatus operateStatus)
	{
		addSetCall("operateStatus", operateStatus);
	}

	public void setPeerCapabilityLoopback(BoolYN peerCapabilityLoopback)
	{
		addSetCall("peerCapabilityLoopback", peerCapabilityLoopback);
	}

	public void setPeerCapabilityUni(BoolYN peerCapabilityUni)
	{
		addSetCall("peerCapabilityUni", peerCapabilityUni);
	}

	public void setPeerCapabilityVar(BoolYN peerCapabilityVar)
	{
		addSetCall("peerCapabilityVar", peerCapabilityVar);
	}

	public void setPeerMac(String peerMac)
	{
		addSetCall("peerMac", peerMac);
	}

	public void setPeerMaxPdu(Integer peerMaxPdu)
	{
		addSetCall("peerMaxPdu", peerMaxPdu);
	}

	public void setPeerMode(OamEfmMode peerMode)
	{
		addSetCall("peerMode", peerMode);
	}

	public void setPeerUid(String peerUid)
	{
		addSetCall("peerUid", peerUid);
	}

	public void setPeerVendor(String peerVendor)
	{
		addSetCall("peerVendor", peerVendor);
	}

	public void setPeerVersion(Integer peerVersion)
	{
		addSetCall("peerVersion", peerVersion);
	}

	public void setPeerCapabilityEvent(BoolYN peerCapabilityEvent)
	{
		addSetCall("peerCapabilityEvent", peerCapabilityEvent);
	}

	public void setEfmMode(StringEnumeration mode)
	{
		addSetCall("efmMode", mode);
	}

	public void setTimeOut(Integer timeOut)
	{
		addSetCall("timeOut", timeOut);
	}

	public BoolYN getEnabled()
	{
		// Null maps to NO, e.g. right after construction when no value has been stored yet.
		return enabled == null ? BoolYN.NO : enabled;
	}

	public LpbkStatus getLoopbackStatus()
	{
		return loopbackStatus;
	}

	public OamEfmOperateStatus getOperateStatus()
	{
		return operateStatus;
	}

	public BoolYN getPeerCapabilityEvent()
	{
		return peerCapabilityEvent;
	}

	public BoolYN getPeerCapabilityLoopback()
	{
		return peerCapabilityLoopback;
	}

	public BoolYN getPeerCapabilityUni()
	{
		return peerCapabilityUni;
	}

	public BoolYN getPeerCapabilityVar()
	{
		return peerCapabilityVar;
	}

	public String getPeerMac()
	{
		return peerMac;
	}

	public Integer getPeerMaxPdu()
	{
		return peerMaxPdu;
	}

	public OamEfmMode getPeerMode()
	{
		return peerMode;
	}

	public String getPeerUid()
	{
		return peerUid;
	}

	public String getPeerVendor()
	{
		return peerVendor;
	}

	public Integer getPeerVersion()
	{
		return peerVersion;
	}

	public OamEfmMode getEfmMode()
	{
		return efmMode;
	}

	public Integer getTimeOut()
	{
		return timeOut;
	}

	public OamEfmMode getDefaultOamEfmMode()
	{
		// Fixed PASSIVE, independent of any value read from the device.
		return OamEfmMode.PASSIVE;
	}
	
	
	/**
	 * Runs one loopback command against this port. Called on the Swing event thread, it queues a
	 * Runnable on the NE's TL1 worker that calls this method again and returns at once, so the
	 * command is executed from the worker instead. The aid is set just before execution; a
	 * TL1ErrorException is not rethrown but shown as a localized error dialog.
	 */
	private void remoteLoopbackAction(final MetaLightCommand metalightCommand)
	{
		if (SwingUtilities.isEventDispatchThread())
		{
			getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
			{
				public void run()
				{
					remoteLoopbackAction(metalightCommand);
				}
			});
			return;
		}
		metalightCommand.setAidWithoutChangeModifier(getAid());
		try
		{
			getMetaLightNE().getInterface().executeCommand(metalightCommand.createTL1Command());
		} catch (TL1ErrorException e)
		{
			MessageDialog.showErrorDialog(GlobalResources.getLocalString("OamEfm.ErrorMsg"));
		}
	}
	

	/**
	 * Toggles remote loopback from the current status: NOLPBK sends OPR RLPBK to start one, and
	 * any other status sends RLS RLPBK with the LPBK value chosen by getReleaseLoopback. Both
	 * branches then call refresh(). The loopback status must already be loaded, since it is read
	 * directly.
	 */
	public void performOamEfmLoopback()
	{
		if (getLoopbackStatus().equals(LpbkStatus.NOLPBK))
		{
			MetaLightCommand metalightCommand = new MetaLightCommand(CommandVerb.OPR, CommandModifier.RLPBK);
			remoteLoopbackAction(metalightCommand);
		} else
		{
			MetaLightCommand metalightCommand = new MetaLightCommand(CommandVerb.RLS, CommandModifier.RLPBK);
			metalightCommand.setProperty(OamEfmProperty.LPBK, getReleaseLoopback());
			remoteLoopbackAction(metalightCommand);
		}
		refresh();
	}

	/**
	 * Picks which side to release: RLPBKFROMPEER maps to Lpbk.RLPBKFROMPEER, and every other
	 * status, e.g. RLPBKTOPEER, maps to Lpbk.RLPBKONPEER.
	 */
	private Lpbk getReleaseLoopback()
	{
		if (getLoopbackStatus().equals(LpbkStatus.RLPBKFROMPEER))
			return Lpbk.RLPBKFROMPEER;
		return Lpbk.RLPBKONPEER;
	}
	
	
	public boolean isOamEfmEnabled()
	{
		return getEnabled().booleanValue();
	}
	

	/**
	 * True only when OAM is enabled, the peer advertises loopback capability (null counts as no),
	 * the link is OPERATIONAL and the loopback status is NOLPBK, RLPBKTOPEER or RLPBKFROMPEER; any
	 * other status disables the action. Example: enabled YES, capability YES, OPERATIONAL and
	 * RLPBKTOPEER gives true.
	 */
	public boolean isOamEfmLoopbackEnabled()
	{
		boolean peerCapability = (getPeerCapabilityLoopback() == null) ? false : getPeerCapabilityLoopback().booleanValue();
		return (getEnabled().booleanValue() && peerCapability 
				&& getOperateStatus().equals(OamEfmOperateStatus.OPERATIONAL)
				&& (getLoopbackStatus().equals(LpbkStatus.NOLPBK) || getLoopbackStatus().equals(LpbkStatus.RLPBKTOPEER) 
						|| getLoopbackStatus().equals(LpbkStatus.RLPBKFROMPEER)));
		
	}
	
	
	/**
	 * Unlike the check above, peer capability is ignored; true when enabled, OPERATIONAL and a
	 * loopback runs in either direction, so NOLPBK gives false.
	 */
	public boolean isOamEfmLoopbackActivated()
	{
		return (getEnabled().booleanValue() 
				&& getOperateStatus().equals(OamEfmOperateStatus.OPERATIONAL)
				&& (getLoopbackStatus().equals(LpbkStatus.RLPBKTOPEER) || getLoopbackStatus().equals(LpbkStatus.RLPBKFROMPEER)));
	}

	
	/**
	 * Fixed timeout bounds, 30 here and 5 below, not read from the device.
	 */
	public int getMaxOamEfmTimeout() {
		return 30;
	}


	public int getMinOamEfmTimeout() {
		return 5;
	}
	

}
