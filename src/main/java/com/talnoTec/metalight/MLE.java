/*
 * Models a card with the EQPTAid.MLE() identifier on a MetaLightNE, exposing one property that
 * maps EQPTProperty.ETHPORT to the ethPort field. Refresh is thread-aware: a call on the Swing
 * event dispatch thread queues a second refresh on the NE's TL1 worker, and the worker-side call
 * recomputes the pair model's root status. Inventory type and accessibility both depend on the
 * card being enabled.
 */
package com.talnoTec.metalight;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.EQPTProperty;
import com.talnoTec.metalight.logic.CardStatus;
import com.talnoTec.mlenum.CardType;
import com.talnoTec.mlenum.EQPTAid;
import com.talnoTec.util.InternalSoftwareException;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class MLE extends Card
{

	/**
	 * Static, so every MLE shares one map; each constructor call puts the same entry again.
	 */
	private static HashMap<Property, String> properties = new HashMap<Property, String>();
	
		
	private void initFirst() 
	{
		try 
		{
			this.associateProperty(properties, EQPTProperty.ETHPORT, "ethPort");
		} 
		catch (NoSuchFieldException exc) 
		{
			exc.printStackTrace();
			throw new InternalSoftwareException(
					"One of the Card fields not found: " + exc.getMessage());
		}

	}
	
	private CAid ethPort;
		
	private void associateProperty(Map<Property, String> properties,
			Property prop, String fieldName) throws NoSuchFieldException 
	{
		properties.put(prop, fieldName);
	}
	
	
	public MLE(MetaLightNE mlne) 
	{
		super(EQPTAid.MLE(), mlne);
		initFirst();
	}
	
	
	public void handleDBCHG(CAid[] aids) 
	{
		refresh();
	}
	
	
	@Override
	public String toString() {
		return getAid() + ": "
				+ (this.isDisabled() ? "DISABLED" : super.toString());
	}

	@Override
	public CardType getCTypeInventory() 
	{
		boolean isEnabled = isEnabled();
		boolean isHwFlt = CardStatus.getCardStatus(this)!= null  &&  CardStatus.HWFLT.equals(CardStatus.getCardStatus(this));
		// Returns null if the card is disabled or its status is HWFLT; an enabled card with HWFLT
		// status gives null.
		return (isEnabled  &&  !isHwFlt) ? super.getCTypeInventory() : null;
	}
	
	
	@Override
	public int getMLPCount() {
		return 0;
	}

	
	
	public CAid getEthPort() 
	{
		return ethPort;
	}
	
	public void setEthPort(CAid port) 
	{
		// Does not assign ethPort; getEthPort keeps returning the field's current value.
		addSetCall("ethPort", port);
	}

	
	@Override
	public void refresh() 
	{
		super.refresh();
		// Leave the event dispatch thread and redo the refresh on the TL1 worker
		if (SwingUtilities.isEventDispatchThread())
			this.getMetaLightNE().getMetaLightPair()
				.getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
					@Override
					public void run() {
						// Runs on the TL1 worker, so this call takes the else branch and runs
						// super.refresh() again there.
						MLE.this.refresh();
					}
				});
		else
		{
			// Root status is recalculated only off the dispatch thread, and only for NEs
			// supporting MLE16E_CARD.
			if (this.getMetaLightNE().isSupported(SupportItem.MLE16E_CARD))
				this.getMetaLightNE().getMetaLightPair()
					.getNetworkElement().getPairModel().calculateRootStatus();
		}
	}


	@Override
	public Map<Property, String> getProperties() 
	{
		return properties;
	}

	
	
	public void setEnable(boolean enable) 
	{
		this.isEnabled = enable;
	}
	
	
	public boolean getEnable() 
	{
		return this.isEnabled;
	}
	
	
	
	public CAid getAID()
	{
		return getAid();

	}

	
	
	@Override
	public boolean isAccessible() 
	{
		// Both the is_accessible flag and the enabled state must be true.
		return is_accessible  &&  isEnabled();
	}
	
}
