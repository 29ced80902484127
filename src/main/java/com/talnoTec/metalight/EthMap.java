/*
 * Models the Ethernet mapping of one ETH AID. refresh reads it with RTRV-ETHMAP, an update sends
 * SET-ETHMAP, and defaultEthMap and defaultAllEthMap send INIT-ETHMAP for this AID or for all of
 * them. The two old SDU port fields are bound to properties by field name through a static map
 * shared by every instance. The object registers itself with the autonomous dispatcher on
 * construction, and destroy removes it.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.formatter.TL1Autonomous;
import com.dalmetro.metalight.CAgentEntity;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.ErrorCode;
import com.dalmetro.tl1.AutonomousClient;
import com.dalmetro.tl1.TL1ErrorException;
import com.talnoTec.formatter.Property;
import com.talnoTec.formatter.properties.EthMapProperty;
import com.talnoTec.util.InternalSoftwareException;
import com.talnoTec.util.Tokenizer;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class EthMap extends EnabledAgentEntity implements AutonomousClient {

	/**
	 * Static and built lazily on the first getProperties call, so every EthMap shares one
	 * property-to-field-name map.
	 */
	private static Map<Property, String> prop;

	private CEthAid eth;
	/**
	 * Raw '&'-separated port list, split only when read.
	 */
	private String oldSdu1Ports;
	private String oldSdu2Ports;

	public EthMap(final MetaLightNE ne, final CAid id) {
		super(id, ne);
		this.eth = (CEthAid) id;
		this.getMetaLightNE().getInterface().getAutonomousDispatcher().addClient(this);
	}

	@Override
	public void destroy() {
		if (this.getMetaLightNE() != null && this.getMetaLightNE().getInterface() != null && this.getMetaLightNE().getInterface().getAutonomousDispatcher() != null) {
			this.getMetaLightNE().getInterface().getAutonomousDispatcher().deleteClient(this);
		}
		super.destroy();
	}

	@Override
	protected MetaLightCommand getUpdateCommand() {
		final MetaLightCommand cmd = new MetaLightCommand(CommandVerb.SET, CommandModifier.ETHMAP);
		// Adds this entity's ETH AID while keeping the ETHMAP modifier.
		cmd.setAidWithoutChangeModifier(this.eth);
		return cmd;
	}

	@Override
	protected MetaLightCommand getRefreshCommand() {
		// Like the update command, the refresh command carries this entity's ETH AID.
		final MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.ETHMAP);
		cmd.setAidWithoutChangeModifier(this.eth);
		return cmd;
	}

	public void defaultEthMap() {
		// The command blocks, so a call on the Swing thread is re-posted to the TL1 worker.
		if (SwingUtilities.isEventDispatchThread()) {
			this.getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {

				@Override
				public void run() {
					EthMap.this.defaultEthMap();
				}
			});
		} else {
			final MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.ETHMAP);
			cmd.setAidWithoutChangeModifier(this.eth);
			this.getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		}
	}

	public void defaultAllEthMap() {
		if (SwingUtilities.isEventDispatchThread()) {
			this.getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable() {

				@Override
				public void run() {
					EthMap.this.defaultAllEthMap();
				}
			});
		} else {
			// No AID is set, so the INIT is not limited to this entity; unlike defaultEthMap, this
			// method refreshes afterward.
			final MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.ETHMAP);
			this.getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
			this.refresh();
		}
	}

	@Override
	public void refresh() {
		try {
			super.refresh();
		} catch (final TL1ErrorException e) {
			// An IENE error disables the entity and fires its events instead of failing; any other
			// TL1 error is rethrown.
			if (e.getTL1Error().getErrorCode() == ErrorCode.IENE) {
				super.updateEnabledState(false);
				super.manageEvents();
			} else {
				throw e;
			}
		}
	}

	public void setEth(final CEthAid eth) {
		this.eth = eth;
	}

	public void setOldSdu1Ports(final String oldSdu1Ports) {
		this.oldSdu1Ports = oldSdu1Ports;
		// addSetCall records the change under the field name, the same name the property map uses.
		this.addSetCall("oldSdu1Ports", oldSdu1Ports);
	}

	public void setOldSdu2Ports(final String oldSdu2Ports) {
		this.oldSdu2Ports = oldSdu2Ports;
		this.addSetCall("oldSdu2Ports", oldSdu2Ports);
	}

	@Override
	public Map<Property, String> getProperties() {
		if (prop == null) {
			this.initProperties();
		}
		return prop;
	}

	public CAgentEntity getAgentEntity() {
		return this;
	}

	private void initProperties() {
		prop = new HashMap<Property, String>();
		try {
			associatePropertyToField(prop, EthMapProperty.OLDSDU1PORTS, "oldSdu1Ports");
			associatePropertyToField(prop, EthMapProperty.OLDSDU2PORTS, "oldSdu2Ports");
		} catch (final NoSuchFieldException exc) {
			throw new InternalSoftwareException("One of the ETHMAP fields not found");
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.dalmetro.tl1.AutonomousClient#notifyNewAutonomous(com.dalmetro.formatter.TL1Autonomous)
	 */
	@Override
	public void notifyNewAutonomous(final TL1Autonomous msg) {
	}

	/*
	 * (non-Javadoc)
	 * @see com.dalmetro.tl1.AutonomousClient#accept(com.dalmetro.formatter.TL1Autonomous)
	 */
	@Override
	public boolean accept(final TL1Autonomous msg) {
		// Rejects every message.
		return false;
	}

	/**
	 * Only stores the field name; the field itself is not looked up here.
	 */
	static void associatePropertyToField(final Map<Property, String> map, final Property prop, final String fieldName) throws NoSuchFieldException {
		map.put(prop, fieldName);
	}

	/**
	 * @return the eth
	 */
	public CEthAid getEth() {
		return this.eth;
	}

	/**
	 * @return the oldSdu1Ports
	 */
	public String[] getOldSdu1Ports() {
		// Splits on '&' and fills the array backward by token index, one element per token.
		final Tokenizer t = new Tokenizer(this.oldSdu1Ports, "&");
		final String[] oldSdu1 = new String[t.countTokens()];
		for (int i = t.countTokens(); i-- > 0;) {
			oldSdu1[i] = t.getTokenAt(i);
		}
		return oldSdu1;
	}

	/**
	 * @return the oldSdu2Ports
	 */
	public String[] getOldSdu2Ports() {
		// Same splitting as getOldSdu1Ports, applied to the SDU2 list.
		final Tokenizer t = new Tokenizer(this.oldSdu2Ports, "&");
		final String[] oldSdu2 = new String[t.countTokens()];
		for (int i = t.countTokens(); i-- > 0;) {
			oldSdu2[i] = t.getTokenAt(i);
		}
		return oldSdu2;
	}
}
