/*
 * Builds a dialog model for editing one or more selected L2CP port handlers. initFromDialog must
 * run first: it fills handlers, inHandler and outHandler from the dialog, and the getters then
 * read inHandler's current values. Setters write the user's choices both into outHandler and into
 * plain mirror fields. The many validation helpers check MAC strings, VLAN membership, STP/RSTP
 * state and mirror status against the network element `ne`. performEdit applies the result, either
 * per selected L2CP MAC (collecting TL1 failures into one thrown multi-error) or through
 * outHandler alone (showing errors in a dialog), and then refreshes the entities and the dialog.
 */
package com.belreNex.pcgui.model.dialog;

import com.dalmetro.formatter.TL1Error;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IVLAN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.mlenum.VlanMode;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.tl1.TL1MultiErrorsException;
import com.dalmetro.util.MACAddress;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.EthernetPort;
import com.belreNex.metalight.L2CPMAC;
import com.belreNex.metalight.L2CPPort;
import com.belreNex.metalight.STPPort;
import com.belreNex.metalight.logic.EthernetPortStatus;
import com.belreNex.metalight.logic.L2CPLimitationManager;
import com.belreNex.mlenum.L2CPHandlerType;
import com.belreNex.mlenum.L2CPProtocol;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.model.MultipleEntitiesDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.pcgui.view.dialog.L2CPPortDialogContent;

import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 *	will keep the data of the config of the selected entity until edit is called.
 *
 */
public class L2CPPortConfigDialogModel extends MultipleEntitiesDialogModel 
{
	/** used for the behavior configuration */
	private boolean multipleSelectionMode;
	
	/**
	 * Selected entities cast to L2CPPort, in selection order; index 0 is also inHandler.
	 */
	private L2CPPort[] handlers;
	/**
	 * Source of every displayed value; always the first selected handler.
	 */
	private L2CPPort inHandler;
	/**
	 * New L2CPPort built on the first handler's aid and owner MAC; setters write into it, and only
	 * the single-MAC branch of performEdit sends it.
	 */
	private L2CPPort outHandler;
	
	/** refreshed after the edit completes */
	private DialogContent ownerContent = null;
	private L2CPProtocol l2cpProtocol;
	/**
	 * Selected L2CP MAC entities; their count decides which branch performEdit takes.
	 */
	private IAgentEntity[] l2cpMacs;
	
	/**
	 * Mirrors of the setter arguments, null until the matching setter runs; only the multi-MAC
	 * branch of performEdit reads them, passing them to editL2CPPorts.
	 */
	L2CPHandlerType behaviorType;
	MACAddress  macOut;
	Integer  vidOut;
	String tagOut;
	String egPort;
	
	/**
	 * Precondition: the dialog is an L2CPPortDialogContent with at least one selected entity,
	 * otherwise the cast or handlers[0] throws.
	 */
	@Override
	public void initFromDialog(DialogContent dialog) 
	{
		super.initFromDialog(dialog);
		ownerContent = dialog;
		IAgentEntity[] ent = ((L2CPPortDialogContent)dialog).getSelctedEntities();
		l2cpProtocol = ((L2CPPortDialogContent)dialog).getL2CPProtocol();
		l2cpMacs = ((L2CPPortDialogContent)dialog).getSelectedMACs();

		handlers = new L2CPPort[ent.length];
		for (int i = 0; i < ent.length; i++)
			handlers[i] = (L2CPPort)ent[i];
		

		inHandler = handlers[0];
		
		// A separate object is used so setter calls do not change what inHandler reports before
		// the edit runs.
		outHandler = new L2CPPort(handlers[0].getAid(), ne, handlers[0].getOwnerMac());
		
		if (handlers.length > 1)
			multipleSelectionMode = true;
		else
			multipleSelectionMode = false;
	}
	
	public void setBehaviorType(L2CPHandlerType newType)
	{
		outHandler.setBehaviorType(newType);
		behaviorType = newType;
	}
	
	/**
	 * The result array has one slot per valid port minus the handler count, e.g. 8 valid ports and
	 * 2 selected handlers give 6 slots.
	 */
	public CAid[] getEgressPorts()
	{    
	    //first get all valid ports
	    CAid[] allPorts = ne.getL2CP().getValidPorts();
	    
	    //fill only ports which are not handelers
	    CAid[] egressPorts = new CAid[allPorts.length - handlers.length];
	    
	    int egressPortsIndex = 0;
	    // The flag is set false on a handler match and reset in the else branch, so each outer
	    // pass starts as allowed.
	    boolean currentPortAllowed = true;
	    for(int allPortsIndex = 0; allPortsIndex < allPorts.length ; allPortsIndex++)
	    {
	      for(int handlerPortsIndex = 0 ; handlerPortsIndex < handlers.length ; handlerPortsIndex++)
	      {
	        if(handlers[handlerPortsIndex].getAid().equals(allPorts[allPortsIndex]))
	        {
	          //in the case current port is a handler port the current port is not allowed
	          currentPortAllowed = false;
	          break;
	        }
	      }
	      //if current port allowed 
	      if(currentPortAllowed)
	      {
	        egressPorts[egressPortsIndex] = allPorts[allPortsIndex];
	        egressPortsIndex++;
	      }
	      else // if not (handler port)
	      {
	        currentPortAllowed = true;
	      }
	    }
	    
		return egressPorts;
	}
	
	/**
	 * Appends inHandler's egress ports once for each selected L2CP MAC that owns a port with
	 * inHandler's aid. Duplicates are dropped by a substring test on the text so far, so a name
	 * contained in an earlier one is also skipped.
	 */
	public String getEgressPort()
	{
		StringBuilder builder = new StringBuilder();
		for(IAgentEntity l2cpMac: l2cpMacs )
		{

			L2CPPort[] l2cpPorts = ((L2CPMAC)l2cpMac).getPorts();
			
				for(L2CPPort l2cpPort: l2cpPorts )
				{
					// collect the egress ports of the selected port, without duplicates
					  if(l2cpPort.getAid().equals(inHandler.getAid()))
					  {
						  String[] ports = inHandler.getEgPorts();
						  
						  for(String string: ports)
						   {
							   if(!builder.toString().contains(string))
							   {
								   builder.append(string);
								   builder.append(",");
							   }
						   }
						  
					  }
				}
			
		}
		// Each appended port is followed by a comma, so a non-empty builder is at least two
		// characters; e.g. "1,2," is trimmed to "1,2", and an empty builder returns "".
		if(builder.toString().length() > 1)
			return builder.toString().substring(0,builder.toString().length() -1);
		else 
			return builder.toString();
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
	 * A null argument clears the outgoing MAC; otherwise the string is parsed separately into
	 * outHandler and into macOut.
	 */
	public void setMacOutAddress(String mac)
	{
		
		if(mac != null)
		outHandler.setMacOut(new MACAddress(mac));
		else
			outHandler.setMacOut(null);
		
		if(mac != null)
		macOut = new MACAddress(mac);
		else
			macOut = null;

	}
	
	
	public String getMacOutAddress()
	{
		return inHandler.getMacOut().toString();
	}
	
	/**
	 * Returns null in multi-selection mode instead of the first handler's tag.
	 */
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
	
	public String getVlanId()
	{
		if (multipleSelectionMode)
			return null;
		
		return inHandler.getVId().toString();
	}
	
	/**
	 * Integer.valueOf throws NumberFormatException on non-numeric text, before either value is
	 * stored.
	 */
	public void setVlanId(String VlanId)
	{
		outHandler.setVId(Integer.valueOf(VlanId));
		vidOut = Integer.valueOf(VlanId);
	}
	
	public String getPortAidString()
	{
		if (multipleSelectionMode)
			return "";
		return inHandler.getAid().toString();
	}
	
	public boolean isMultipleSelectionMode()
	{
		return multipleSelectionMode;
	}
	
	/**
	 * Simple function for checking that the string parses as a MAC address
	 * @param mac
	 * @return true if a MAC address can be created from the string
	 */
	public boolean checkMAC(String mac)
	{
		boolean result = true;
		try
		{
			// Only parsing is tested; any exception means the string is rejected.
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
	 * Simple function for Check if Mac Address String is Valid
	 * @param mac
	 * @return true if the string parses and is a valid address
	 */
	public boolean isMacAddressValid(String mac) {
		try {
			new MACAddress(mac);
		} catch (Exception e) {
			//if exception return false
			e.printStackTrace();
			return false;
		} 
		// Beyond parsing, the string must also pass MACAddress.isAddressValid with false as the
		// second argument.
		return (MACAddress.isAddressValid(mac, false));
	}

	/**
	 * Simple function for check multicast MAC Address 
	 * @param mac
	 * @return true if the lowest bit of the first octet is set
	 */
	public boolean isMacMulticast (String mac) 
	{
		boolean ret = false;
		try
		{
			// Reads the second character, the low hex digit of the first octet when the string
			// starts with it; e.g. "01..." gives 1, whose lowest one bit is 1, so true, while
			// "02..." gives 2, so false. Short or non-hex input lands in the catch and gives
			// false.
			String number = mac.substring(1, 2);
			int intN = Integer.parseInt(number, 16);
			if(Integer.lowestOneBit(intN) == 1)
				ret = true;
			return ret;
		}
		catch(Exception e)
		{
			return false;
		}
		
	}
	
	/**
	 * Simple function for check broadcast MAC Address 
	 * @param mac
	 * @return true if the address is the broadcast address
	 */
	public boolean isMacBroadcast (String mac) 
	{
		return MACAddress.isBraodcastMAC(mac);
	}
	
	/**
	 * verify the MAC in L2CP MACs table
	 * @param mac
	 * @return boolean
	 */
	public boolean isMacL2cpControlled(String mac)
	{
		// The string is converted to the delimited form before the lookup in the L2CP MAC table.
		return (ne.getL2CP().getL2CPMAC(MACAddress.toStringWithDelim(mac)) != null);
	}
	
	// true for 0180C2000022 .. 0180C200003F
	public boolean isMacRange (String mac) 
	{
			// Expects twelve undelimited hex digits: the first ten must match the prefix and the
			// last two lie in 0x22..0x3F, i.e. 34..63. There is no try block, so a string shorter
			// than ten characters or a non-hex tail throws.
			String number = mac.substring(0, 10);
			String rangeS = mac.substring(10);
			int range = Integer.parseInt(rangeS, 16);
			if (number.equalsIgnoreCase("0180C20000") && range >= 34 && range <= 63)
					return true;
			
			return false;
	}
	
	/**
	 * True only when a management VLAN exists and its VID equals the parsed number; a parse
	 * failure returns false.
	 */
	public boolean isVlanMGMN(String vid)
	{
		try
		{
			IVLAN vlan = ne.getVLANSet().getMGMTVLAN();
			int vidI =  Integer.parseInt(vid);
			if(vlan == null)
				return false;
			if(vlan.getVID() != vidI)
				return false;
			return true;
		}
		catch (Exception e) 
		{
			return false;
		}
	}
	
	/**
	 * Counts every matching (aid, port) pair and requires the count to equal ports.length; e.g.
	 * aids {1,2} with ports {"1","2"} count 2, giving true. Null aids count 0, so only an empty
	 * ports array passes.
	 */
	public boolean isPortVlanMember(CAid[] aids,  String[] ports)
	{		
		
		try
		{
			int numPorts = 0;
			
			if(aids != null)
			for(int j = 0 ; j < aids.length ; j++)
				for(int i = 0 ; i < ports.length ; i++)
					if(aids[j].toString().equals(ports[i]))
							numPorts++;

			if(numPorts != ports.length)
				return false;

			return true;
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			return false;
		}
}
	
	/**
	 * The vlan argument is not read; the result comes from the same pair count as the two-argument
	 * version.
	 */
	public boolean isPortVlanMember(IVLAN vlan, CAid[] aids,  String[] ports)
	{
			try
			{
				int numPorts = 0;
				
				{
				if(aids != null)
				for(int j = 0 ; j < aids.length ; j++)
					for(int i = 0 ; i < ports.length ; i++)
						if(aids[j].toString().equals(ports[i]))
							numPorts++;
				if(numPorts != ports.length)
					return false;

				return true;
			}

			}
			catch (Exception e) 
			{
				e.printStackTrace();
				return false;
			}

	}
	
	/**
	 * As in isPortVlanMember, the result is decided by the match count alone; a null VLAN throws
	 * inside the try and returns false.
	 */
	public boolean isPortVlanTaggedMember(IVLAN vlan,  String[] ports)
	{
		
		{
			try
			{
				boolean isTagged = false;
				
				CAid[] aids = vlan.getPorts();
				
				int numPorts = 0;
				
				if(aids != null)
					for(int j = 0 ; j < aids.length ; j++)
							for(int i = 0 ; i < ports.length ; i++)
								if(aids[j].toString().equals(ports[i]))
									{
										isTagged = vlan.isTagged(aids[j]);
										numPorts++;
									}


				if(numPorts != ports.length)
					return false;

				return true;
			}
			catch (Exception e) 
			{
				e.printStackTrace();
				return false;
			}
		}
	}
	
	public boolean isPortVlanUnTaggedMember(CAid[] aids,  String[] ports)
	{
		try
		{
			int numPorts = 0;
			
			if(aids != null)
				for(int j = 0 ; j < aids.length ; j++)
					for(int i = 0 ; i < ports.length ; i++)
					if(aids[j].toString().equals(ports[i]))
						{
						numPorts++;
						}

			if(numPorts != ports.length)
				return false;
			return true;
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Returns true when some VLAN with the given VID does not contain all given ports; it returns
	 * false when every such VLAN contains them, when no VLAN has the VID, or when parsing fails.
	 */
	public boolean isPortsVlanMemberEgress (String vid, String[] ports)
	{
		try
		{
			int vidI =  Integer.parseInt(vid);
			
			IVLAN[] vlans = ne.getVLANSet().getVLANs();
			if(vlans!= null)
				for(int i = 0 ; i < vlans.length ; i++)
					if(vlans[i].getVID() == vidI)
					{
						boolean egress = false;
						egress = isPortVlanMember(vlans[i].getPorts(), ports);
						if(!egress)
							return true;
					}
			return false;
		}
		catch (Exception e) 
		{
			return false;
		}
	}
	
	/**
	 * Same check as isPortsVlanMemberEgress, but for inHandler's aid alone.
	 */
	public boolean isPortsVlanMemberIngress(String vid)
	{
		try
		{
			int vidI =  Integer.parseInt(vid);
			
			IVLAN[] vlans = ne.getVLANSet().getVLANs();
			String[] ingrss = new String[1];
			ingrss[0] = inHandler.getAid().toString();
			if(vlans!= null)
				for(int i = 0 ; i < vlans.length ; i++)
					if(vlans[i].getVID() == vidI)
					{
						boolean ingress = false;
						ingress = isPortVlanMember(vlans[i].getPorts(), ingrss);
						if(!ingress)
							return true;
					}
			return false;
		}
		catch (Exception e) 
		{
			return false;
		}

	}

	/**
	 * In multi-selection mode the handler's default type is shown instead of the first handler's
	 * current type.
	 */
	public L2CPHandlerType getBehaviorType()
	{
		if (multipleSelectionMode)
			return inHandler.getDefaultHandlerType();
		return inHandler.getBehaviorType();
	}
	
	/**
	 * When called on the event dispatch thread, the method queues itself on the TL1 worker and
	 * returns true at once. The rerun is off that thread, so it goes on to the edit, and anything
	 * it throws reaches the worker rather than this caller.
	 */
	@Override
	public boolean performEdit()
	{
		if (SwingUtilities.isEventDispatchThread())
		{
			// run the edit on the TL1 worker thread instead of the event dispatch thread
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() 
			{
				@Override
				public void run()
				{
					performEdit();
				}
			});
			return true;
		}
		
		// Aids are listed in handler order and sent unchanged to every edit call below.
		CAid[] outAids = new CAid[handlers.length];
		
		for (int i = 0; i < outAids.length; i++)
			outAids[i] = handlers[i].getAid();

		if(l2cpMacs != null && l2cpMacs.length > 1)
		{
			TL1MultiErrorsException tl1MultiErr = null;
			TL1ErrorException tl1Err = null;

			for(IAgentEntity l2cpMac: l2cpMacs)
			{
			
				try
				{
					((L2CPMAC)l2cpMac).editL2CPPorts(outAids, behaviorType, macOut, vidOut, tagOut, egPort);
				}
				
				catch (Exception e) 
				{
					// tl1Err keeps the last TL1ErrorException seen, and the branch below reads it
					// only when the current failure is a TL1ErrorException.
					if (e instanceof TL1ErrorException)
					{
						tl1Err = (TL1ErrorException)e;
					}
					
					// The aggregate is created on the first failure of any type, so even a non-TL1
					// exception, which adds no entries, still causes the final throw.
					if (tl1MultiErr == null)
						tl1MultiErr = new TL1MultiErrorsException();
					
					if (e instanceof TL1MultiErrorsException)
					{
						TL1MultiErrorsException tl1MErr = (TL1MultiErrorsException)e;
						tl1MultiErr.getArrayCommand().addAll(tl1MErr.getArrayCommand());
						tl1MultiErr.getArraySourceInterface().addAll(tl1MErr.
								getArraySourceInterface());
						tl1MultiErr.getArrayTl1Msg().addAll(tl1MErr.
								getArrayTl1Msg());
						 List<String> arrayCommand = tl1MErr.getArrayCommand();
						 Iterator<String> iterator = arrayCommand.iterator();
						 while (iterator.hasNext())
						 {
							String stringCommand = iterator.next();
							// Colon-separated command fields: index 2 is recorded as the aid and
							// index 5 as the CPE, only when there are at least six fields; e.g.
							// "A:B:X:D:E:Y" adds X and Y.
							String[] st = stringCommand.split(":");
							if (st.length > 5)
							{
								tl1MultiErr.getArrayCPEs().add(st[5]);
								tl1MultiErr.getArrayAid().add(st[2]);
							}
						}
					}
					else if (e instanceof TL1ErrorException)
					{
						tl1MultiErr.getArrayCommand().add(tl1Err.getCommand());
						tl1MultiErr.getArraySourceInterface().add(tl1Err.getSourceInterface());
						TL1Error tl1Error = tl1Err.getTL1Error();
						if (tl1Error.getErrorCode().equals(ErrorCode.MERR) && tl1Error.getLines()[0].getBlocks()[1] != null)
						{
							String error = "";
							for (int i = tl1Error.getLines().length-1; i >= 0; i--)
							{
								error += tl1Error.getLines()[i].toString().replace(":SDNC", " ");
								error += "\n";
							}
						}
						// The TL1 error itself is stored for every TL1ErrorException, whatever its
						// code.
						tl1MultiErr.getArrayTl1Msg().add(tl1Error);
						String[] st = tl1Err.getCommand().split(":");
						if (st.length > 5)
						{
							tl1MultiErr.getArrayCPEs().add(st[5]);
							tl1MultiErr.getArrayAid().add(st[2]);
						}
					}
				}
			}
			
			// Thrown only after every MAC has been attempted, so one failure does not stop the
			// rest; the refresh steps below are then skipped.
			if (tl1MultiErr != null)
			{
				throw tl1MultiErr;
			}
		}
		else
		{
			try
			{
				// Failures here are shown to the user, not rethrown, so the refresh below still
				// runs.
				outHandler.editL2Ports(outAids);
			}
			catch (TL1ErrorException e) 
			{
				// For an MERR whose first line has a second block, the error lines are joined in
				// reverse order, with ":SDNC" replaced by a space; other errors show the error
				// description.
				if (e.getTL1Error().getErrorCode().equals(ErrorCode.MERR) &&
						e.getTL1Error().getLines()[0].getBlocks()[1] != null)
				{
					String error = "";
					for (int i = e.getTL1Error().getLines().length-1; i >= 0; i--)
					{
						error += e.getTL1Error().getLines()[i].toString().replace(":SDNC", " ");
						error += "\n";
					}
					MessageDialog.showErrorDialog(error);
				}
				else
					MessageDialog.showErrorDialog(e.getTL1Error().getErrorDescription());
			}
		}
		// With several handlers every port of each selected MAC is reloaded; otherwise only
		// inHandler is.
		if (handlers.length > 1)
		{
			for (IAgentEntity l2cpMac: l2cpMacs)
			{
				((L2CPMAC) l2cpMac).refreshAllPorts();
			 }
		}
		else
			inHandler.refresh();
		
		((L2CPPortDialogContent)ownerContent).refresh();
		return true;
	}
	
	public L2CPHandlerType[] getEnabledHandlerTypes()
	{
		return inHandler.getEnabledHandlers();
	}

	@Override
	public Object[] getTitleParams()
	{
		// Gives an empty title parameter in multi-selection mode.
		return new Object[] {getPortAidString()};
	}

	public boolean isValidConfiguration(String egPort ,Integer vidOut, String tagOut) {
		return inHandler.getOwnerMac().isValidConfiguration(egPort, vidOut, tagOut);
	}
	
	public boolean isValidConfigurationforMac(String egPort ,Integer vidOut, String macOut) {
		return inHandler.getOwnerMac().isValidConfigurationforMac(egPort, vidOut, macOut);
	}

	/**
	 * True when the owner MAC is STP-dependent, STP is globally enabled, and at least one selected
	 * handler's STP port exists with STP enabled.
	 */
	public boolean isStpEnabled()
	{
		if(L2CPLimitationManager.getInstance().isStpDependenceMac(inHandler.getOwnerMac()))
			for(int i = 0 ; i< handlers.length ;i++)
			{
				if (ne.getSTP().getEnabled().booleanValue())
				{
					STPPort p = ne.getSTP().getSTPPort(handlers[i].getAid());
					if( p != null)
						if (p.getStpEnabled().booleanValue())
							return true;
				}
			}
		
		return false;
	}
	
	public boolean isPEERpermission()
	{
		
		return ne.getSTP().isPEERpermission(inHandler.getOwnerMac().getMACAddressString());
	}
	
	/**
	 *	verify if the MAC is an RSTP dependent MAC and STP is enabled on one of the selected ports
	 */
	public boolean isRstpEnabled()
	{
		try
		{
			// Same test as isStpEnabled but for RSTP-dependent MACs, with any exception mapped to
			// false.
			if(L2CPLimitationManager.getInstance().isRstpDependenceMac(inHandler.getOwnerMac()))
				for(int i = 0 ; i< handlers.length ;i++)
				{
					if (ne.getSTP().getEnabled().booleanValue())
					{
						STPPort p = ne.getSTP().getSTPPort(handlers[i].getAid());
						if( p != null)
							if (p.getStpEnabled().booleanValue())
								return true;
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
	
	/**
	 * Looks only at the first handler, whose aid must be a CEthAid or the cast throws.
	 */
	public boolean isAssignedAsDstMirrorPort()
	{
		if(getMetaLightNE().getEthernetPort((CEthAid)handlers[0].getAid()) != null)
		{
			EthernetPort port = getMetaLightNE().getEthernetPort((CEthAid)handlers[0].getAid()); 
			return EthernetPortStatus.getEthernetPortMirrorStatus((CEthAid)port.getAid(),getMetaLightNE() ) == EthernetPortStatus.MIRRORDST;
		}
		
		return false;
	}
	
	public boolean isAssignedAsDstMirrorPort(CAid ethAid)
	{
		if(ethAid != null)
		{
			return EthernetPortStatus.getEthernetPortMirrorStatus(ethAid,getMetaLightNE() ) == EthernetPortStatus.MIRRORDST;
		}
		
		return false;
	}

	/**
	 * True when any VLAN in the set has the parsed VID; a parse failure or a null set gives false.
	 */
	public boolean isVlanInMetlight(String vid) 
	{
		try
		{
			int vidI =  Integer.parseInt(vid);
			
			IVLAN[] vlans = ne.getVLANSet().getVLANs();
			if(vlans!= null)
			{
				for(int i = 0 ; i < vlans.length ; i++)
					if(vlans[i].getVID() == vidI)
					{
						return true;
					}
				
				//vlan is not Configued in metalight
				return false;
			}			
			
			//vlans is null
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
	
	/**
	 * In multi-selection mode every handler must be SynchE; otherwise only inHandler is checked.
	 */
	public boolean isPortSynchE()
	{
		if (multipleSelectionMode)
		{
			for (int i = 0; i < handlers.length; i++)
			{
				if(!ne.isPortSynchE(handlers[i].getAid().toString()))
					return false;
			}
				return true;
		}
		else
		{
			if(ne.isPortSynchE(inHandler.getAid().toString()))
				return true;
		}
		return false;
	}
}
