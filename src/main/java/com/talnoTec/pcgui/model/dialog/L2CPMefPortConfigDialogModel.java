/*
 * Backs the dialog that edits L2CP handlers (L2CPPort) for one or more selected ingress ports and
 * one or more selected L2CP MAC entries. initFromDialog must run first: it captures the selection,
 * keeps the first handler as the read-only source for getters, and builds a separate outHandler
 * that every setter writes into while also recording the value in a matching field. performEdit
 * then applies the change in one of three ways: per custom MAC group, per selected MAC through a
 * Properties bundle built from those fields, or through outHandler alone. TL1 failures are merged
 * into one TL1MultiErrorsException or shown in a dialog. The many is/check methods are validation
 * helpers for the view, and most read live state from ne.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.formatter.TL1Error;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TL1MultiErrorsException;
import com.dalmetro.util.FileConfiguration;
import com.dalmetro.util.MACAddress;
import com.dalmetro.util.MetaAssistFiles;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.properties.L2CPProperty;
import com.talnoTec.metalight.EthernetPort;
import com.talnoTec.metalight.L2CPMAC;
import com.talnoTec.metalight.L2CPPort;
import com.talnoTec.metalight.STPPort;
import com.talnoTec.metalight.logic.EthernetPortStatus;
import com.talnoTec.metalight.logic.L2CPLimitationManager;
import com.talnoTec.mlenum.L2CPHandlerType;
import com.talnoTec.mlenum.L2CPOption;
import com.talnoTec.mlenum.L2CPProtocol;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.model.MultipleEntitiesDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.dialog.L2CPPortDialogContent;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Model Class of a L2CP separated handler table Dialog.
 */

public class L2CPMefPortConfigDialogModel extends MultipleEntitiesDialogModel
{
	/**
	 * True when more than one handler was selected; several getters then return null or "" so the
	 * view shows no single port's value.
	 */
	private boolean multipleSelectionMode;

	/**
	 * Every selected handler in selection order; their aids become the ingress-port list sent by
	 * performEdit.
	 */
	private L2CPPort[] handlers;
	private L2CPPort inHandler;
	/**
	 * Scratch handler that collects the edited values for the single-MAC path, so inHandler keeps
	 * the values currently on the device.
	 */
	private L2CPPort outHandler;
	private DialogContent ownerContent = null;
	private L2CPProtocol l2cpProtocol;
	private IAgentEntity[] l2cpMacs;
	private List<Object> customGroups;

	/**
	 * These mirror what the setters wrote into outHandler; createProperties reads them for the
	 * MAC-level edit paths, and a null means the property is left out.
	 */
	L2CPHandlerType behaviorType;
	MACAddress macOut;
	Integer vidOut;
	String tagOut;
	String egPort;
	private L2CPOption l2cpOption;
	private String macOffset;

	@Override
	public void initFromDialog(DialogContent dialog)
	{
		super.initFromDialog(dialog);
		ownerContent = dialog;
		// Casting to L2CPPortDialogContent means this model works only with that view; the
		// selection must hold at least one entity, since handlers[0] is read below.
		IAgentEntity[] ent = ((L2CPPortDialogContent) dialog).getSelctedEntities();
		l2cpProtocol = ((L2CPPortDialogContent) dialog).getL2CPProtocol();
		l2cpMacs = ((L2CPPortDialogContent) dialog).getSelectedMACs();

		handlers = new L2CPPort[ent.length];
		for (int i = 0; i < ent.length; i++)
		{
			handlers[i] = (L2CPPort) ent[i];
		}
		inHandler = handlers[0];
		// A fresh L2CPPort with the first handler's aid and owner MAC, so setter changes never
		// touch the selected handler until performEdit applies them.
		outHandler = new L2CPPort(handlers[0].getAid(), ne, handlers[0].getOwnerMac()); // copy new handler.

		if (handlers.length > 1)
		{
			multipleSelectionMode = true;
		}
		else
		{
			multipleSelectionMode = false;

		}
	}

	public void setBehaviorType(L2CPHandlerType newType)
	{
		outHandler.setBehaviorType(newType);
		behaviorType = newType;
	}

	/**
	 * Lists the valid L2CP ports minus the selected ingress ports, so one or many selected
	 * handlers share the same egress choices. The result array is sized as all ports minus handler
	 * count; for example, 8 valid ports and 2 selected ones give 6 slots, filled in the original
	 * order.
	 */
	public CAid[] getEgressPorts()
	{

		CAid[] allPorts = ne.getL2CP().getValidPorts();
		CAid[] egressPorts = new CAid[allPorts.length - handlers.length];

		int egressPortsIndex = 0;
		// Reset to true after each excluded port so the flag only covers the port being checked.
		boolean currentPortAllowed = true;

		// First remove any handlers working in this table in order to have the same working model for one or more selected handlers.
		for (int allPortsIndex = 0; allPortsIndex < allPorts.length; allPortsIndex++)
		{
			for (int handlerPortsIndex = 0; handlerPortsIndex < handlers.length; handlerPortsIndex++)
			{
				if (handlers[handlerPortsIndex].getAid().equals(allPorts[allPortsIndex]))
				{
					// found. current port not allowed.
					currentPortAllowed = false;
					break;
				}
			}

			// set the port.
			if (currentPortAllowed)
			{
				egressPorts[egressPortsIndex] = allPorts[allPortsIndex];
				egressPortsIndex++;
			}
			else
			{
				// reset default value.
				currentPortAllowed = true;
			}
		}

		return egressPorts;
	}

	/**
	 * For each selected MAC, wherever one of its ports has inHandler's aid, appends inHandler's
	 * egress ports once each, comma-joined; egress ports {"1","2"} give "1,2,", trimmed to "1,2".
	 */
	public String getEgressPort()
	{
		StringBuilder builder = new StringBuilder();
		for (IAgentEntity l2cpMac : l2cpMacs)
		{
			L2CPPort[] l2cpPorts = ((L2CPMAC) l2cpMac).getPorts();
			for (L2CPPort l2cpPort : l2cpPorts)
			{
				if (l2cpPort.getAid().equals(inHandler.getAid()))
				{
					String[] ports = inHandler.getEgPorts();
					for (String string : ports)
					{
						// The duplicate test is a substring check on the text built so far, so a
						// port found under a second MAC is not added again.
						if (!builder.toString().contains(string))
						{
							builder.append(string);
							builder.append(",");
						}
					}
				}
			}
		}
		// Strips the trailing comma; an empty builder is returned as "".
		if (builder.toString().length() > 1)
		{
			return builder.toString().substring(0, builder.toString().length() - 1);
		}
		else
		{
			return builder.toString();
		}
	}

	public void setEgressPort(String port)
	{
		outHandler.setEgPort(port);
		egPort = port;
	}

	public String getMacAddress()
	{
		return inHandler.getMacAddressString();
	}

	/**
	 * Null clears the output MAC on both outHandler and the macOut field; a non-null string is
	 * parsed twice, once for each.
	 */
	public void setMacOutAddress(String mac)
	{
		if (mac != null)
		{
			outHandler.setMacOut(new MACAddress(mac));
		}
		else
		{
			outHandler.setMacOut(null);
		}

		if (mac != null)
		{
			macOut = new MACAddress(mac);
		}
		else
		{
			macOut = null;
		}
	}

	/**
	 * Returns null in multiple selection, "" when the handler has no output MAC, otherwise its
	 * text form.
	 */
	public String getMacOutAddress()
	{
		if (multipleSelectionMode)
		{
			return null;
		}
		MACAddress mac = inHandler.getMacOut();
		if (mac == null)
		{
			return "";
		}
		else
		{
			return mac.toString();
		}
	}

	/**
	 * Offset suggested by the view; createProperties later strips the hyphens from whatever offset
	 * is set.
	 */
	public String getDefaultMacOffset()
	{
		return "00-10-00-00-00-00";
	}

	public IAgentEntity[] getL2cpMacs()
	{
		return l2cpMacs;
	}

	public List<Object> getCustomGroups()
	{
		return customGroups;
	}

	public void setCustomGroups(List<Object> customGroups)
	{
		this.customGroups = customGroups;
	}

	/**
	 * Returns the selected MACs' address strings in selection order; each entry must be an
	 * L2CPMAC.
	 */
	public String[] getSelectedL2cpMacsAddress()
	{
		String[] macAddresses = new String[l2cpMacs.length];
		for (int i = 0; i < l2cpMacs.length; i++)
		{
			macAddresses[i] = ((L2CPMAC) l2cpMacs[i]).getMACAddressString();
		}
		return macAddresses;
	}

	public String getTag()
	{
		if (multipleSelectionMode)
			return null;
		return inHandler.getTag();
	}

	public void setTag(String tag)
	{
		outHandler.setTag(tag);
		tagOut = tag;
	}

	/**
	 * Null in multiple selection, "" when no VLAN id is set, otherwise the decimal id.
	 */
	public String getVlanId()
	{
		if (multipleSelectionMode)
		{
			return null;
		}
		Integer vid = inHandler.getVId();
		if (vid == null)
		{
			return "";
		}
		else
		{
			return inHandler.getVId().toString();
		}
	}

	public void setVlanId(String vlanId)
	{
		// Null or empty input leaves the earlier value in place; a non-numeric string throws
		// NumberFormatException from Integer.valueOf.
		if ((vlanId != null) && (!vlanId.isEmpty()))
		{
			outHandler.setVId(Integer.valueOf(vlanId));
			vidOut = Integer.valueOf(vlanId);
		}
	}

	public String getPortAidString()
	{
		if (multipleSelectionMode)
		{
			return "";
		}
		return inHandler.getAid().toString();
	}

	/**
	 * In multiple selection joins every handler's aid string with commas, for example "1,2,3";
	 * otherwise returns the first handler's aid.
	 */
	public String getIngressPortsAsString()
	{
		if (multipleSelectionMode)
		{
			StringBuilder builder = new StringBuilder();
			for (L2CPPort l2cpPort : handlers)
			{
				builder.append(l2cpPort.getAidStr());
				builder.append(",");
			}
			return builder.toString().substring(0, builder.toString().length() - 1);
		}
		else
		{
			return inHandler.getAid().toString();
		}
	}

	public int getIngressPortsSize()
	{
		if (multipleSelectionMode)
		{
			return handlers.length;
		}
		else
		{
			return 1;
		}
	}

	public L2CPPort[] getIngressPorts()
	{
		return handlers;
	}

	/**
	 * Comma-joined addresses of the selected MACs; it expects at least one, since with none
	 * substring(0, -1) throws StringIndexOutOfBoundsException.
	 */
	public String getSelectedMACs()
	{
		StringBuilder builder = new StringBuilder();
		for (IAgentEntity l2cpMac : l2cpMacs)
		{
			builder.append(((L2CPMAC) l2cpMac).getMACAddressString());
			builder.append(",");
		}
		return builder.toString().substring(0, builder.toString().length() - 1);
	}

	public L2CPOption getL2cpOption()
	{
		return l2cpOption;
	}

	public void setL2cpOption(L2CPOption l2cpOption)
	{
		outHandler.setL2cpOption(l2cpOption);
		this.l2cpOption = l2cpOption;
	}

	public String getMacOffset()
	{
		return macOffset;
	}

	/**
	 * Stored with hyphens as given; createProperties removes them.
	 */
	public void setMacOffset(String macOffset)
	{
		outHandler.setMacOffset(macOffset);
		this.macOffset = macOffset;
	}

	public boolean isMultipleSelectionMode()
	{
		return multipleSelectionMode;
	}

	//validate mac address
	public boolean checkMAC(String mac)
	{
		boolean result = true;
		try
		{
			new MACAddress(mac);
		}
		catch (Exception e)
		{
			result = false;
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Stricter than checkMAC: the text must parse and also pass MACAddress.isAddressValid with the
	 * flag set to false.
	 */
	public boolean isMacAddressValid(String mac)
	{
		try
		{
			new MACAddress(mac);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}

		return MACAddress.isAddressValid(mac, false);

	}

	// checks if the MAC is Multicast
	public boolean isMacMulticast(String mac)
	{
		// Reads the second hex digit, the low nibble of the first octet, and tests its lowest bit,
		// the group bit: "01..." gives 1 and true, "02..." gives 2 and false, and short or non-hex
		// text gives false.
		boolean ret = false;
		try
		{
			String number = mac.substring(1, 2);
			int intN = Integer.parseInt(number, 16);
			if (Integer.lowestOneBit(intN) == 1)
			{
				ret = true;
			}
			return ret;

		}
		catch (Exception e)
		{
			return false;
		}
	}

	// checks if the MAC is Broadcast
	public boolean isMacBroadcast(String mac)
	{
		return MACAddress.isBraodcastMAC(mac);
	}

	// checks if the MAC already controlled
	public boolean isMacL2cpControlled(String mac)
	{
		// The address is converted to its delimited form before the lookup, so a match means an
		// L2CP MAC entry already exists for it.
		return ne.getL2CP().getL2CPMACStrip(MACAddress.toStringWithDelim(mac)) != null;
	}

	// checks if the MAC is in controlled range 
	public boolean isMacRange(String mac)
	{
		// Expects undelimited hex: the first ten characters must be 0180C20000 and the rest must
		// parse as hex between 34 and 63 (0x22 to 0x3F). For example "0180C2000022" gives 34 and
		// true; text under ten characters or with a non-hex tail throws instead of returning
		// false.
		String number = mac.substring(0, 10);
		String rangeS = mac.substring(10);

		int range = Integer.parseInt(rangeS, 16);
		if (number.equalsIgnoreCase("0180C20000") && (range >= 34) && (range <= 63))
			return true;
		return false;
	}

	/**
	 * True only when vid parses and equals the management VLAN's id; a non-numeric vid or no
	 * management VLAN gives false.
	 */
	public boolean isVlanMGMN(String vid)
	{
		try
		{
			IVLAN vlan = ne.getVLANSet().getMGMTVLAN();
			int vidI = Integer.parseInt(vid);
			if (vlan != null && vlan.getVID() == vidI)
				return true;
			else
				return false;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	// checks if port belongs to VLAN as UnTagged
	public boolean isPortVlanMember(CAid[] aids, String[] ports)
	{
		// Counts how many (aid, port) pairs match by aid text and needs the count to equal the
		// number of ports. For aids {1,2,3} and ports {"1","3"} the count is 2, so true; null aids
		// pass only for an empty port list, and a null ports array throws inside the try and gives
		// false.
		try
		{
			int numPorts = 0;
			if (aids != null)
			{
				for (int j = 0; j < aids.length; j++)
				{
					for (int i = 0; i < ports.length; i++)
					{
						if (aids[j].toString().equals(ports[i]))
							numPorts++;
					}
				}
			}
			if (numPorts != ports.length)
			{
				return false;
			}
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	// checks if port belongs to VLAN as Tagged or UnTagged
	public boolean isPortVlanMember(IVLAN vlan, CAid[] aids, String[] ports)
	{
		// Uses the same counting rule as the overload above against the given aids.
		try
		{
			int numPorts = 0;
			if (aids != null)
			{
				for (int j = 0; j < aids.length; j++)
				{
					for (int i = 0; i < ports.length; i++)
					{
						if (aids[j].toString().equals(ports[i]))
							numPorts++;
					}
				}
			}
			if (numPorts != ports.length)
			{
				return false;
			}
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	//checks if port belongs to VLAN as Tagged
	public boolean isPortVlanTaggedMember(IVLAN vlan, String[] ports)
	{
		try
		{
			// Takes the member list from vlan.getPorts() and applies the same all-ports-must-match
			// count.
			CAid[] aids = vlan.getPorts();

			int numPorts = 0;
			if (aids != null)
			{
				for (int j = 0; j < aids.length; j++)
				{
					for (int i = 0; i < ports.length; i++)
					{
						if (aids[j].toString().equals(ports[i]))
							numPorts++;
					}
				}
			}
			if (numPorts != ports.length)
			{
				return false;
			}
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Applies the same count rule to the given aids; a null aids array passes only when ports is
	 * empty.
	 */
	public boolean isPortVlanUnTaggedMember(CAid[] aids, String[] ports)
	{
		try
		{
			int numPorts = 0;
			if (aids != null)
			{
				for (int j = 0; j < aids.length; j++)
				{
					for (int i = 0; i < ports.length; i++)
					{
						if (aids[j].toString().equals(ports[i]))
							numPorts++;
					}
				}
			}
			if (numPorts != ports.length)
			{
				return false;
			}
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * With several handlers selected there is no single current value, so the first handler's
	 * default type is shown.
	 */
	public L2CPHandlerType getBehaviorType()
	{
		if (multipleSelectionMode)
		{
			return inHandler.getDefaultHandlerType();
		}
		return inHandler.getBehaviorType();
	}

	@Override
	public boolean performEdit()
	{
		// Every selected handler's aid goes into the edit as an ingress port, whichever branch
		// runs below.
		CAid[] outAids = new CAid[handlers.length];
		for (int i = 0; i < outAids.length; i++)
		{
			outAids[i] = handlers[i].getAid();
		}

		// Custom groups branch: each entry names an L2CP MAC, plain or as "mac-protocol", and each
		// resolved MAC receives the same Properties edit. Errors are merged so the remaining
		// groups still run.
		if (customGroups != null && !customGroups.isEmpty())
		{
			TL1MultiErrorsException tl1MultiErr = null;
			TL1ErrorException tl1Err = null;
			// Taken before any edit; MAC entries not named by a group are reinitialised
			// afterwards.
			Set<L2CPMAC> l2cpMacAll = ne.getL2CP().getAllMACAdresses();
			Set<L2CPMAC> noInit = new HashSet<L2CPMAC>();
			for (Object object : customGroups)
			{
				String mac = object.toString();
				L2CPMAC l2cpMac = getL2CPMacByAddress(mac);
				if (l2cpMac == null)
				{
					// An address with no plain match is retried as "mac-protocol", split at the
					// first hyphen; for example "X-Y" looks up MAC "X" with protocol "Y". An entry
					// that still does not resolve is skipped.
					if (mac.contains("-"))
					{
						int index = mac.indexOf('-');
						if (index > 0)
						{
							l2cpMac = getL2CPMACStripWithProtocol(mac.substring(0, index), mac.substring(index + 1, mac.length()));
						}
					}
					if (l2cpMac == null)
					{
						continue;
					}
				}
				else if (l2cpMac.getProtocol() != null)
				{
					// A MAC entry that carries a protocol is only used when the group named it as
					// "mac-protocol"; a plain address is skipped so a protocol-bound entry is not
					// edited by address alone.
					if (mac.contains("-"))
					{
						int index = mac.indexOf('-');
						if (index > 0)
						{
							l2cpMac = getL2CPMACStripWithProtocol(mac.substring(0, index), mac.substring(index + 1, mac.length()));
						}
					}
					else
					{
						l2cpMac = null;
					}
					if (l2cpMac == null)
					{
						continue;
					}
				}

				// Marks the MAC as handled so the reinitialise loop below leaves it alone, even if
				// its edit fails.
				noInit.add(l2cpMac);

				try
				{
					Properties prop = createProperties(outAids);
					l2cpMac.editL2CPPorts(prop);
				}
				catch (Exception e)
				{
					// A single TL1 error is kept so its details can be merged; a nested
					// multi-error is merged list by list, and any other exception adds only its
					// message.
					if (e instanceof TL1ErrorException)
					{
						tl1Err = (TL1ErrorException) e;
					}
					if (tl1MultiErr == null)
					{
						tl1MultiErr = new TL1MultiErrorsException();
					}

					if (e instanceof TL1MultiErrorsException)
					{
						getTl1MutliError(tl1MultiErr, e);
					}
					else
					{
						if (tl1Err != null)
							getTl1MultiError(tl1MultiErr, tl1Err);
						else
							tl1MultiErr.getArrayCommand().add(e.getMessage());//for unknown exception

					}
				}
			}

			// Every MAC entry not reached by a group gets initAllPorts before the port tables are
			// refreshed.
			for (L2CPMAC l2cpmac : l2cpMacAll)
			{
				if (!noInit.contains(l2cpmac))
				{
					l2cpmac.initAllPorts();
				}
			}
			ne.getL2CP().refreshL2CPMacPorts();

			// The dialog is refreshed before the merged error is thrown, so the view shows what
			// did succeed.
			if (tl1MultiErr != null)
			{
				((L2CPPortDialogContent) ownerContent).refresh();
				throw tl1MultiErr;
			}
		}
		else if (l2cpMacs != null && l2cpMacs.length > 1)// multiple MAC selection
		{
			TL1MultiErrorsException tl1MultiErr = null;
			TL1ErrorException tl1Err = null;

			// With an L2CP option set, only the first selected MAC is edited and its exception is
			// not caught here, so it leaves performEdit directly without the refreshes below.
			if (l2cpOption != null)
			{
				Properties prop = createProperties(outAids);
				((L2CPMAC) l2cpMacs[0]).editL2CPPorts(prop);

			}
			else
			{
				// Without an option, each selected MAC is edited in turn and failures are gathered
				// so one failing MAC does not stop the others.
				for (IAgentEntity l2cpMac : l2cpMacs)
				{
					try
					{
						Properties prop = createProperties(outAids);
						((L2CPMAC) l2cpMac).editL2CPPorts(prop);
					}
					catch (Exception e)
					{
						// 						Collect all Errors
						e.printStackTrace();
						if (e instanceof TL1ErrorException)
						{
							tl1Err = (TL1ErrorException) e;
						}
						if (tl1MultiErr == null)
						{
							tl1MultiErr = new TL1MultiErrorsException();
						}

						// Chek for which case it is
						if (e instanceof TL1MultiErrorsException)
						{
							getTl1MutliError(tl1MultiErr, e);
						}
						else if (tl1Err != null)
						{
							getTl1MultiError(tl1MultiErr, tl1Err);
						}
						else
						{
							tl1MultiErr.getArrayCommand().add(e.getMessage());
						}
					}
				}
			}
			// On any failure, refreshes the MAC port tables and then either every selected MAC or
			// just the first handler, updates the view, and throws the merged error.
			if (tl1MultiErr != null)
			{
				// have to refresh here for ingress ports
				ne.getL2CP().refreshL2CPMacPorts();
				if (handlers.length > 1)// multiple handler selection
				{
					for (IAgentEntity l2cpMac : l2cpMacs)
					{
						((L2CPMAC) l2cpMac).refreshAllPorts();
					}
				}
				else if (l2cpMacs != null && l2cpMacs.length > 1)
				{
					for (IAgentEntity l2cpMac : l2cpMacs)
					{
						((L2CPMAC) l2cpMac).refreshAllPorts();
					}
				}
				else
				{
					inHandler.refresh();
				}

				((L2CPPortDialogContent) ownerContent).refresh();
				throw tl1MultiErr;
			}
		}
		else
		{
			try
			{
				// Single-MAC path: the edited values in outHandler are applied to all selected
				// ingress aids at once.
				outHandler.editL2Ports(outAids);
			}
			catch (TL1ErrorException e)
			{
				// A multi-error reply whose first line has a second block is shown line by line
				// from last to first, with ":SDNC" replaced by a space and repeated lines dropped;
				// any other TL1 error shows its description. Either way the method still returns
				// true.
				if (e.getTL1Error().getErrorCode().equals(ErrorCode.MERR) && e.getTL1Error().getLines()[0].getBlocks()[1] != null)
				{
					StringBuffer error = new StringBuffer();
					for (int i = e.getTL1Error().getLines().length - 1; i >= 0; i--)
					{
						String temp = e.getTL1Error().getLines()[i].toString().replace(":SDNC", " ");// replace reason block instead of where for readable format
						if (!error.toString().contains(temp))
						{
							error.append(temp);
							error.append("\n");
						}
					}
					MessageDialog.showErrorDialogWithScroll(error.toString(), true);
				}
				else
				{
					MessageDialog.showErrorDialogWithScroll(e.getTL1Error().getErrorDescription(), true);
				}
			}
		}
		// Reached only when no exception escaped; the refresh order matches the error path above.
		if (l2cpOption != null)
		{
			ne.getL2CP().refreshL2CPMacPorts();
		}
		if (handlers.length > 1)// multiple handler selection
		{
			for (IAgentEntity l2cpMac : l2cpMacs)
			{
				((L2CPMAC) l2cpMac).refreshAllPorts();
			}
		}
		else if (l2cpMacs != null && l2cpMacs.length > 1)// multiple MAC selection
		{
			for (IAgentEntity l2cpMac : l2cpMacs)
			{
				((L2CPMAC) l2cpMac).refreshAllPorts();
			}
		}
		else
		{
			inHandler.refresh();
		}

		((L2CPPortDialogContent) ownerContent).refresh();
		return true;
	}

	/**
	 * Adds the exception's source interface and its TL1Error, the latter only once. It then splits
	 * the command on ':' and, when there are more than five fields, records field 5 as the CPE and
	 * field 2 as the aid; for example "A:B:C:D:E:F" records "F" and "C".
	 */
	private void getTl1MultiError(TL1MultiErrorsException tl1MultiErr, TL1ErrorException tl1Err)
	{
		tl1MultiErr.getArraySourceInterface().add(tl1Err.getSourceInterface());
		TL1Error tl1Error = tl1Err.getTL1Error();
		if (!tl1MultiErr.getArrayTl1Msg().contains(tl1Error))
		{
			tl1MultiErr.getArrayTl1Msg().add(tl1Error);
		}
		String st[] = tl1Err.getCommand().split(":");
		if (st.length > 5)
		{
			tl1MultiErr.getArrayCPEs().add(st[5]);
			tl1MultiErr.getArrayAid().add(st[2]);
		}

	}

	/**
	 * Merges a nested multi-error by copying its source interfaces and TL1 messages, then taking
	 * the CPE (field 5) and aid (field 2) from each command that has more than five ':'-separated
	 * fields.
	 */
	private void getTl1MutliError(TL1MultiErrorsException tl1MultiErr, Exception e)
	{
		TL1MultiErrorsException tl1MErr = (TL1MultiErrorsException) e;
		tl1MultiErr.getArraySourceInterface().addAll(tl1MErr.getArraySourceInterface());
		tl1MultiErr.getArrayTl1Msg().addAll(tl1MErr.getArrayTl1Msg());
		List<String> arrayCommand = tl1MErr.getArrayCommand();
		for (Iterator<String> iterator = arrayCommand.iterator(); iterator.hasNext();)
		{
			String stringCommand = iterator.next();
			String st[] = stringCommand.split(":");
			if (st.length > 5)
			{
				tl1MultiErr.getArrayCPEs().add(st[5]);
				tl1MultiErr.getArrayAid().add(st[2]);
			}
		}

	}

	/**
	 * Builds the property set for L2CPMAC.editL2CPPorts from the fields the setters filled,
	 * skipping any that are null. behaviorType is put every time, and Properties, being a
	 * Hashtable, throws NullPointerException on a null value, so setBehaviorType must run first.
	 */
	private Properties createProperties(CAid[] outAids)
	{
		Properties prop = new Properties();
		prop.put("ingressports", outAids);
		prop.put(L2CPProperty.HANDLER.toString(), behaviorType);
		if (macOut != null)
		{
			prop.put(L2CPProperty.MACOUT.toString(), macOut);
		}
		if (vidOut != null)
		{
			prop.put(L2CPProperty.VIDOUT.toString(), vidOut);
		}
		if (egPort != null)
		{
			prop.put(L2CPProperty.EGRPORT.toString(), egPort);
		}
		if (tagOut != null)
		{
			prop.put(L2CPProperty.TAGOUT.toString(), tagOut);
		}
		if (l2cpOption != null)
		{
			prop.put(L2CPProperty.OPTION.toString(), l2cpOption);
		}
		if (macOffset != null)
		{
			// Hyphens are removed, so "00-10-00-00-00-00" is sent as "001000000000".
			prop.put(L2CPProperty.MACOFFSET.toString(), macOffset.replaceAll("-", ""));
		}

		return prop;
	}

	public L2CPHandlerType[] getEnabledHandlerTypes()
	{
		return inHandler.getEnabledHandlers();
	}

	@Override
	public Object[] getTitleParams()
	{
		// The title uses the single port's aid, or "" in multiple selection.
		return new Object[] { getPortAidString() };
	}

	/**
	 * Both configuration checks are delegated to the MAC entry that owns the first selected
	 * handler.
	 */
	public boolean isValidConfiguration(String egPort, Integer vidOut, String tagOut)
	{
		return inHandler.getOwnerMac().isValidConfiguration(egPort, vidOut, tagOut);

	}

	public boolean isValidConfigurationforMac(String egPort, Integer vidOut, String macOut)
	{
		return inHandler.getOwnerMac().isValidConfigurationforMac(egPort, vidOut, macOut);

	}

	/**
	 * @return true in case of one or more selected ingress ports is STP enabled.
	 */
	public boolean isStpEnabled()
	{
		// STP only matters when the limitation manager marks the owning MAC as STP-dependent; then
		// the result is true as soon as STP is on globally and any selected port has STP enabled.
		if (L2CPLimitationManager.getInstance().isStpDependenceMac(inHandler.getOwnerMac()))
		{
			for (int i = 0; i < handlers.length; i++)
			{
				if (ne.getSTP().isEnabled())
				{
					STPPort p = ne.getSTP().getSTPPort(handlers[i].getAid());
					if (p != null && p.getStpEnabled().booleanValue())
						return true;
				}
			}
		}
		return false;
	}

	public boolean isPEERpermission()
	{
		return ne.getSTP().isPEERpermission(inHandler.getOwnerMac().getMACAddressString());
	}

	/**
	 * @return true in case of one or more selected ingress ports is RSTP enabled.
	 */
	public boolean isRstpEnabled()
	{

		try
		{
			// Uses the same rule as isStpEnabled with the RSTP dependence test, reading the global
			// state through getEnabled(); any exception, such as a null Boolean, gives false.
			if (L2CPLimitationManager.getInstance().isRstpDependenceMac(inHandler.getOwnerMac()))
			{
				for (int i = 0; i < handlers.length; i++)
				{
					if (ne.getSTP().getEnabled().booleanValue())
					{
						STPPort p = ne.getSTP().getSTPPort(handlers[i].getAid());
						if (p != null && p.getStpEnabled().booleanValue())
							return true;
					}
				}
			}
			return false;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	public boolean isVlanModeDOT1Q()
	{
		return ne.getBridge().getVlanMode().equals(VlanMode.DOT1Q);

	}

	public boolean isAssignedAsDstMirrorPort()
	{
		// Only the first handler is checked, and its aid must be a CEthAid or the cast throws
		// ClassCastException.
		if (getMetaLightNE().getEthernetPort((CEthAid) handlers[0].getAid()) != null)
		{
			EthernetPort port = getMetaLightNE().getEthernetPort((CEthAid) handlers[0].getAid());
			return EthernetPortStatus.getEthernetPortMirrorStatus((CEthAid) port.getAid(), getMetaLightNE()) == EthernetPortStatus.MIRRORDST;
		}
		return false;
	}

	public boolean isAssignedAsDstMirrorPort(CAid ethAid)
	{
		if (ethAid != null)
		{
			return EthernetPortStatus.getEthernetPortMirrorStatus(ethAid, getMetaLightNE()) == EthernetPortStatus.MIRRORDST;
		}
		return false;
	}

	public boolean isVlanInMetlight(String vid)
	{
		try
		{
			// True only when vid parses and some VLAN in the set has that id; a non-numeric vid or
			// a null VLAN array gives false.
			int vidI = Integer.parseInt(vid);
			IVLAN[] vlans = ne.getVLANSet().getVLANs();
			if (vlans != null)
			{
				for (int i = 0; i < vlans.length; i++)
				{
					if (vlans[i].getVID() == vidI)
						return true;
				}
				return false;
			}
			return false;
		}
		catch (Exception e)
		{
			return false;
		}
	}
	
	public boolean isModelSupportSSM()
	{
		return ne.getProductSupport().isSupported(SupportItem.SSM);
	}
	
	

	public boolean isUnknownProtocl()
	{
		return L2CPProtocol.UNKNOWN.equals(l2cpProtocol);
	}

	public boolean isPortSynchE()
	{
		//All ports in SyncE can't be select ingress port
		if (multipleSelectionMode)
		{
			for (int i = 0; i < handlers.length; i++)
			{
				if (!ne.isPortSynchE(handlers[i].getAid()))
				{
					return false;
				}
			}
			return true;
		}
		else
		{
			if (ne.isPortSynchE(inHandler.getAid()))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Looks the entry up by address as given, with no delimiter conversion, unlike
	 * isMacL2cpControlled.
	 */
	public L2CPMAC getL2CPMacByAddress(String mac)
	{
		return ne.getL2CP().getL2CPMACStrip(mac);
	}

	public L2CPMAC getL2CPMACStripWithProtocol(String mac, String protocol)
	{
		return ne.getL2CP().getL2CPMACStripWithProtocol(mac, protocol);
	}

	/**
	 * The EPL MAC lists are chosen by the product model reported by getProductSupport().
	 */
	public String[] getEpl1MACList()
	{
		return L2CPOption.getEpl1Macs(getProductSupport().getModel());
	}

	public String[] getEpl2MACList()
	{
		return L2CPOption.getEpl2Macs(getProductSupport().getModel());
	}

	/**
	 * Largest VLAN id the view accepts.
	 */
	public int getMaxVid()
	{
		return 4094;
	}

	public int getSelectedL2CPMacLength()
	{
		return l2cpMacs.length;
	}

	public int getMaxEgressPorts()
	{
		// Upper bound on egress ports: 2 for the two listed models, 5 for all others.
		if (getProductSupport().isModel500() || getProductSupport().isModel60())
		{
			return 2;
		}
		else
		{
			return 5;
		}
	}

	public Map<String, ArrayList<Object>> getMACsFromFile()
	{
		// Reads the L2CP groups file; a missing file shows an error dialog, other read failures
		// are only printed, and in every failure case an empty map is returned.
		try
		{
			FileConfiguration fileConfiguration = new FileConfiguration(MetaAssistFiles.L2CP_GROUPS_FILE.getFileName());
			return fileConfiguration.getConfigurationList();
		}
		catch (NullPointerException e)
		{
			e.printStackTrace();
		}
		catch (FileNotFoundException e)
		{
			MessageDialog.showErrorDialog(e.getMessage());
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return new HashMap<String, ArrayList<Object>>();
	}

	/**
	 * Replaces only the handler array; inHandler, outHandler and multipleSelectionMode keep the
	 * values set by initFromDialog.
	 */
	public void setHandlers(L2CPPort[] handlers)
	{
		this.handlers = handlers;
	}

	public List<CAid> getCSPortsFromVlans()
	{
		// Passes the VLAN set's own answer straight through.
		return getMetaLightNE().getVLANSet().getCSPortsFromVlans();
	}
}
