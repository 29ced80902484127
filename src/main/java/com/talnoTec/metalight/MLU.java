/*
 * Models a line card in a numbered slot and keeps its per-slot MLP entities' accessibility in line
 * with how many MLPs the card carries. The constructor first hides MLPs 2 and up. It then either
 * syncs once, for an MLxx-capable element in slot 1, or registers an agent-change listener that
 * resyncs when the configured card type changes. The MLP count comes from getMLPCount, which reads
 * system parameters, the product model string or the configured card type. Init and protection
 * commands go through the element's TL1 interface and end with a refresh even when they fail.
 */
package com.talnoTec.metalight;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.metalight.event.AccessibilityEvent;
import com.dalmetro.metalight.event.AgentChangeEvent;
import com.dalmetro.metalight.event.AgentChangeListener;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.mlenum.MLPAid;
import com.dalmetro.version.SupportItem;
import com.talnoTec.formatter.properties.EQPTProperty;
import com.talnoTec.metalight.logic.MLUStatus;
import com.talnoTec.mlenum.CardSST;
import com.talnoTec.mlenum.CardType;
import com.talnoTec.mlenum.EQPTAid;
import com.talnoTec.mlenum.ProtSwitchMode;

import java.util.ArrayList;

public class MLU extends Card {
	protected int slotNumber;

	MLU(int slotNumber, MetaLightNE ne) {
		super(EQPTAid.MLU(slotNumber), ne);
		this.slotNumber = slotNumber;
		// The loop starts at i = 1 and addresses MLP i + 1, so MLP 1 is left as it is and MLPs 2
		// through the element's MLP count are marked inaccessible before any resync.
		int mlpCount = getMetaLightNE().getMLPCount();
		for (int i = 1; i < mlpCount; i++) {
			MLP mlp = (MLP) getMetaLightNE().getEntity(MLPAid.MLP(this.slotNumber, i + 1));
			mlp.setAccessble(false);
		}

		// Only an MLxx-capable element in slot 1 syncs at once; every other case waits for agent
		// changes, so the count can follow the card type once it is known.
		if (!getMetaLightNE().isSupported(SupportItem.MLxx_CARD) || slotNumber != 1) {
			addAgentChangeListener(new AgentChangeListener() {
				@Override
				public void agentChanged(AgentChangeEvent event) {
					// A resync runs in three cases: the card type changed on an element with
					// FORMATER_PROPERTY_3000; it changed on a slot other than 4 without that
					// support; or on every agent change for an MLxx-capable slot 1.
					if ((getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_3000) && isCTypeChanged()) || (!getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_3000) && isCTypeChanged() && slotNumber != 4) || (getMetaLightNE().isSupported(SupportItem.MLxx_CARD) && slotNumber == 1)) {
						ArrayList<MLP> array = new ArrayList<MLP>();
						// The first getMLPCount() MLPs become accessible and the rest, up to the
						// element's count, become inaccessible; only MLPs whose flag actually
						// flips are collected, and null entities are skipped. Example: element
						// count 8 and card count 4 make MLPs 1–4 accessible and 5–8 inaccessible.
						int shouldBeAccessible = getMLPCount();
						for (int i = 0; i < shouldBeAccessible; i++) {
							MLP mlp = (MLP) getMetaLightNE().getEntity(MLPAid.MLP(slotNumber, i + 1));
							if (mlp != null && !mlp.isAccessible()) {
								array.add(mlp);
								mlp.setAccessble(true);
							}
						}
						int mlpCount = getMetaLightNE().getMLPCount();
						for (int i = shouldBeAccessible; i < mlpCount; i++) {
							MLP mlp = (MLP) getMetaLightNE().getEntity(MLPAid.MLP(slotNumber, i + 1));
							if (mlp != null && mlp.isAccessible()) {
								array.add(mlp);
								mlp.setAccessble(false);
							}
						}
						AgentEntity[] list = new AgentEntity[array.size()];
						array.toArray(list);

						// One event carries every flipped MLP, and it is fired even when the list
						// is empty.
						getMetaLightNE().fireAccessibilityEvent(new AccessibilityEvent(list));
					}

					// These are recorded after the check, whether or not a resync ran, so the next
					// agent change compares against the current type.
					oldCType = configCType;
					oldCTypeStr = configCTypeStr;
				}
			});
		} else {
			// This is the same sync as the listener, run once now; there is no null check, so each
			// MLP up to the element's count must already exist.
			ArrayList<MLP> array = new ArrayList<MLP>();
			int shouldBeAccessible = getMLPCount();
			for (int i = 0; i < shouldBeAccessible; i++) {
				MLP mlp = (MLP) getMetaLightNE().getEntity(MLPAid.MLP(slotNumber, i + 1));
				if (!mlp.isAccessible()) {
					array.add(mlp);
					mlp.setAccessble(true);
				}
			}
			for (int i = shouldBeAccessible; i < mlpCount; i++) {
				MLP mlp = (MLP) getMetaLightNE().getEntity(MLPAid.MLP(slotNumber, i + 1));
				if (mlp.isAccessible()) {
					array.add(mlp);
					mlp.setAccessble(false);
				}
			}
			AgentEntity[] list = new AgentEntity[array.size()];
			array.toArray(list);
			getMetaLightNE().fireAccessibilityEvent(new AccessibilityEvent(list));
		}
	}

	private CardType oldCType;
	private String oldCTypeStr;

	/**
	 * Compares the enum form when one is configured, otherwise the string form, both with != on
	 * references. The old values start as null, so the first event with a configured type counts
	 * as a change.
	 */
	private boolean isCTypeChanged() {
		if (this.configCType != null && oldCType != configCType) {
			return true;
		} else if (configCType == null && oldCTypeStr != configCTypeStr) {
			return true;
		}
		return false;
	}

	@Override
	public void destroy() {
		// Mirrors the constructor: MLPs 2 and up are hidden and destroyed before the card itself,
		// and MLP 1 is not touched.
		int mlpCount = getMetaLightNE().getMLPCount();
		for (int i = 1; i < mlpCount; i++) {
			MLP mlp = (MLP) getMetaLightNE().getEntity(MLPAid.MLP(slotNumber, i + 1));
			mlp.setAccessble(false);
			mlp.destroy();
			mlp = null;
		}
		super.destroy();
	}

	public boolean isFakeMLU8() {
		return "503R20013".equals(partNumber);
	}

	public boolean hasEnteredFakeModems() {
		// The four MLP lookups run only for the matching part number because && short-circuits;
		// any one of MLPs 9–12 being enabled is enough.
		return isFakeMLU8() && (((EnabledAgentEntity) getMetaLightNE().getEntity(MLPAid.MLP(slotNumber, 9))).isEnabled() || ((EnabledAgentEntity) getMetaLightNE().getEntity(MLPAid.MLP(slotNumber, 10))).isEnabled() || ((EnabledAgentEntity) getMetaLightNE().getEntity(MLPAid.MLP(slotNumber, 11))).isEnabled() || ((EnabledAgentEntity) getMetaLightNE().getEntity(MLPAid.MLP(slotNumber, 12))).isEnabled());
	}

	public int getSlotNumber() {
		return slotNumber;
	}

	@Override
	public void init() {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, getAid());
		try {
			// refresh runs in finally, so card state is reread even when the INIT command fails;
			// the exception still propagates.
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		} finally {
			refresh();
		}
	}

	@Override
	public void setMapMlp() {
		// Sent without an AID and not followed by a refresh.
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.SET, CommandModifier.MLPMAP);
		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
	}

	public void protSwitch(ProtSwitchMode mode) {
		// Slot 4 switches with TOWKG and every other slot with TOPROTN; the mode travels as the
		// PROT_SW_MODE property.
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.SW, this.getSlotNumber() == 4 ? CommandModifier.TOWKG : CommandModifier.TOPROTN, getAid());
		cmd.setProperty(EQPTProperty.PROT_SW_MODE, mode);
		try {
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		} finally {
			refresh();
		}
	}

	public void protLock() {
		// INH here and ALW in releaseProtLock use the same slot-dependent modifier pair, so lock
		// and release address the same switch direction.
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INH, this.getSlotNumber() == 4 ? CommandModifier.SWTOWKG : CommandModifier.SWTOPROTN, getAid());
		try {
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		} finally {
			refresh();
		}
	}

	public void releaseProtLock() {
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ALW, this.getSlotNumber() == 4 ? CommandModifier.SWTOWKG : CommandModifier.SWTOPROTN, getAid());
		try {
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		} finally {
			refresh();
		}
	}

	/**
	 * @return CardSST status of card according to event
	 */
	public CardSST getStatus() {
		// Checks run in the order INIT, UEQ, FLT on substrings of sst, so an sst holding several
		// flags reports the first of these; an enabled card with none of them is READY. A disabled
		// card is EQ when a card type is configured and null otherwise.
		CardSST ret = null;
		if (isEnabled) {
			if (sst.indexOf(CardSST.INIT.getTl1value()) != -1)
				return CardSST.INIT;
			if (sst.indexOf(CardSST.UEQ.getTl1value()) != -1)
				return CardSST.UEQ;
			if (sst.indexOf(CardSST.FLT.getTl1value()) != -1)
				return CardSST.FLT;
			return CardSST.READY;
		} else {
			if (getCTypeConfig() != null)
				ret = CardSST.EQ;
			return ret;
		}
	}

	/**
	 * Get the count of MLPs
	 */
	@Override
	public int getMLPCount() {
		// Sources are tried in order: the system's max MLP density if set, then the model string
		// for ML60, ML50 or ML70, then the configured card type. Without MLxx support the card
		// type is used only while the card is enabled, and 0 is returned otherwise.
		if (getMetaLightNE().isSupported(SupportItem.MLxx_CARD)) {
			if (getMetaLightNE().getSystemParams().getMaxMlpDensity() != null) {
				return getMetaLightNE().getSystemParams().getMaxMlpDensity();
			} else if (getMetaLightNE().isSupported(SupportItem.ML60_CARD)) {
				String model = getMetaLightNE().getProductSupport().getModel().toString();
				// The count is read just after the first "6" in the model; the digits from a
				// two-position offset are tried first (ML6416 gives 16), then the digit right after it.
				int index = model.indexOf("6") + 1;
				try {
					return Integer.parseInt(model.substring(index + 1).replaceAll("\\D.*", ""));
				} catch (Exception e) {
					return Integer.parseInt(model.substring(index, index + 1));
				}
			} else if (getMetaLightNE().isSupported(SupportItem.ML50_CARD)) {
				String model = getMetaLightNE().getProductSupport().getModel().toString();
				// Takes the single character after the first "5"; a model whose first 5 is
				// followed by 8 yields 8.
				int index = model.indexOf("5") + 1;
				return Integer.parseInt(model.substring(index, index + 1));
			} else if (getMetaLightNE().isSupported(SupportItem.ML70_CARD)) {
				String model = getMetaLightNE().getProductSupport().getModel().toString();
				int index = model.indexOf("7") + 1;
				// Tries the character two past the first "7" and falls back to the one right after
				// it when that is not a digit or lies past the end. A model whose first 7 is
				// followed only by 8 yields 8 through the fallback.
				try {
					return Integer.parseInt(model.substring(index + 1, index + 2));
				} catch (Exception e) {
					return Integer.parseInt(model.substring(index, index + 1));
				}
			} else if (isEnabled()) {
				// isEnabled() is always true on MLxx-capable elements, so this branch reaches the
				// card type whenever none of the model branches apply.
				return getMLPsCount();
			}
		} else {
			if (isEnabled()) {
				return getMLPsCount();
			}
		}
		return 0;
	}


	public boolean isCtcSupported() {
		if (getMetaLightNE().isSupported(SupportItem.MLxx_CARD)) {
			// On MLxx-capable elements only a model ending in C counts. Otherwise the configured
			// type, taken as the enum first with the string as fallback, qualifies when it ends in
			// C, DR or DF.
			return (getMetaLightNE().getProductSupport().getModel().toString().endsWith("C"));
		}
		Object cardType = getCTypeConfig();

		if (cardType == null) {
			cardType = getConfigCTypeStr();
		}

		boolean isCtc = cardType.toString().endsWith("C");
		isCtc |= cardType.toString().endsWith("DR") || cardType.toString().endsWith("DF");
		return isCtc;
	}

	private int getMLPsCount() {

		int count = 0;
		// An enum type gives its own intValue. Otherwise all digits in the type string are joined
		// and parsed, so a string whose only digits are "16" gives 16; a string with no digits
		// leaves 0 through the caught NumberFormatException. The string must be non-null on this
		// path.
		if (configCType != null) {
			return configCType.intValue();
		} else {
			// count is taken from the digits of the card type string
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < configCTypeStr.length(); i++) {
				char c = configCTypeStr.charAt(i);
				if (Character.isDigit(c))
					builder.append(c);
			}
			try {
				count = Integer.valueOf(builder.toString());
			} catch (NumberFormatException e) {
			}
		}
		return count;
	}


	@Override
	public boolean isEnabled() {
		// MLxx-capable elements treat the card as always enabled; others use the stored isEnabled
		// field.
		if (getMetaLightNE().isSupported(SupportItem.MLxx_CARD)) {
			return true;
		} else {
			return isEnabled;
		}
	}

	public boolean isMluNotReady() {
		boolean isNotReady = false;
		if (getSST() != null) {
			// Any of the five status names appearing anywhere in the SST string marks the card not
			// ready; a null SST gives false.
			isNotReady = getSST().contains(MLUStatus.INIT.toString()) || getSST().contains(MLUStatus.UEQ.toString()) || getSST().contains(MLUStatus.MISMATCH.toString()) || getSST().contains(MLUStatus.UNKNOWN.toString()) || getSST().contains(MLUStatus.HWFLT.toString());
		}
		return isNotReady;
	}

	public boolean isMLUSupportDRB() {
		if (configCTypeStr != null) {
			// Uses the same DR/DF test as isCtcSupported, without the C suffix and only on the
			// string form; a null string gives false.
			return (configCTypeStr.endsWith("DR") || configCTypeStr.endsWith("DF"));
		}
		return false;
	}

	public CAid[] assignedMLPs() {
		ArrayList<CAid> mlpAid = new ArrayList<CAid>();
		// Index i maps to MLP number i + 1, from the element's first MLU index up to its MLP
		// count; only enabled MLPs are returned, in that order.
		int mluFirst = getMetaLightNE().getFirstIndexOfMLU();
		int mluCount = getMetaLightNE().getMLPCount();
		for (int i = mluFirst; i < mluCount; i++) {
			MLP mlp = (MLP) getMetaLightNE().getEntity(MLPAid.MLP(slotNumber, i + 1));
			if (mlp.isEnabled()) {
				mlpAid.add(mlp.getAid());
			}
		}
		CAid[] aids = new CAid[mlpAid.size()];
		mlpAid.toArray(aids);
		return aids;
	}

	@Override
	public boolean refreshAllCommands() {
		CAid[] aids = assignedMLPs();
		// Refreshes just the enabled MLPs and skips the call when none are assigned; the result is
		// true either way.
		if (aids.length > 0) {
			metaLightNe.refreshEntities(aids, true);
		}

		return true;
	}


	/**
	 * If true refresh Assigned MLPs
	 * <p/>
	 * {@inheritDoc}
	 */
	@Override
	public boolean isHasFewCommands() {
		return true;
	}
}
