/*
 * The form is built anew on each getFromModel call: the trap source OID selector, then a General
 * group of traps, then an SHDSL group and an EFM copper group, each added only when the model
 * reports extended traps and the matching MIB support. Each trap pairs a check box with getter and
 * setter references into the model, and every trap on screen is kept in the traps list.
 * performEdit writes the source OID, then walks that list and pushes each box's state back through
 * its setter, so only displayed traps are written, and finally lets the model send the command.
 * getFromModel must therefore run before performEdit.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.belreNex.mlenum.SnmpTrapSourceOid;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogSubGroupPanel;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.SNMPTrapConfigDialogModel;
import com.belreNex.pcgui.view.DialogContent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * Enables or disables each SNMP trap the NE sends (ED-SNMP-SYS) and chooses the trap source OID.
 * The trap groups the NE does not support are not shown, and their values are not sent.
 */
public class SNMPTrapConfigDialogContent extends DialogContent {

	/**
	 * Prefix of the resource keys for labels, for trap names (Trap.) and for group titles
	 * (Group.).
	 */
	private static final String KEY = "SNMPTrapConfigDialogContent.";

	/** One trap: its check box, where its value comes from and where the chosen value goes. */
	private static final class Trap {
		/**
		 * Each Trap owns a new check box, so rebuilding the form throws away the old boxes along
		 * with their state.
		 */
		final MultiValueCheckBox checkBox = new MultiValueCheckBox();
		/**
		 * Method references bound to the model passed in when the trap was made, used to read the
		 * current value and write the chosen one.
		 */
		final Supplier<BoolYN> getter;
		final Consumer<BoolYN> setter;

		Trap(String name, Supplier<BoolYN> getter, Consumer<BoolYN> setter) {
			this.getter = getter;
			this.setter = setter;
			checkBox.setText(GlobalResources.getLocalString(KEY + "Trap." + name));
		}
	}

	private final DialogBoldLabel l_trapSourceOid = new DialogBoldLabel();
	private final DialogComboBox cb_trapSourceOid = new DialogComboBox(SnmpTrapSourceOid.values());
	/**
	 * Traps currently on screen, in display order; getFromModel rebuilds the list and performEdit
	 * reads it.
	 */
	private final List<Trap> traps = new ArrayList<Trap>();

	public SNMPTrapConfigDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		setLayout(new GridBagLayout());
		l_trapSourceOid.setText(GlobalResources.getLocalString(KEY + "TrapSourceOid"));
	}

	@Override
	public Class<? extends DialogModel> getModelClass() {
		return SNMPTrapConfigDialogModel.class;
	}

	@Override
	public void getFromModel() {
		final SNMPTrapConfigDialogModel m = (SNMPTrapConfigDialogModel) model;
		// Clearing both the components and the traps list keeps repeated loads from stacking
		// duplicate groups or making performEdit write stale check boxes.
		removeAll();
		traps.clear();
		add(l_trapSourceOid, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
		add(cb_trapSourceOid, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
		cb_trapSourceOid.setSelectedItem(m.getTrapSourceOid());
		// Grid row 0 holds the source OID, and each group takes one following row.
		int row = 1;
		List<Trap> group = new ArrayList<Trap>();
		// The seven base traps are always listed; the rest of the General group depends on support
		// flags from the model.
		group.add(new Trap("LinkUpDown", m::getLinkUpTrap, m::setLinkUpTrap));
		group.add(new Trap("ColdStart", m::getColdStartTrap, m::setColdStartTrap));
		group.add(new Trap("WarmStart", m::getWarmStartTrap, m::setWarmStartTrap));
		group.add(new Trap("AuthenticationFailure", m::getAuthenticationFailureTrap, m::setAuthenticationFailureTrap));
		group.add(new Trap("EntConfigChange", m::getEntConfigChangeTrap, m::setEntConfigChangeTrap));
		group.add(new Trap("NewRoot", m::getNewRootTrap, m::setNewRootTrap));
		group.add(new Trap("TopologyChange", m::getTopologyChangeTrap, m::setTopologyChangeTrap));
		if (m.isCfmTrapsSupported()) {
			group.add(new Trap("CfmFltAlarm", m::getCfmFltAlarm, m::setCfmFltAlarm));
		}
		if (m.isDsx1StatsChangeTrapsSupported()) {
			group.add(new Trap("Dsx1StatsChange", m::getDsx1StatsChange, m::setDsx1StatsChange));
		}
		if (m.isDalmetroAlarmTrapsSupported()) {
			group.add(new Trap("DalmetroAlarm", m::getDalmetroAlarm, m::setDalmetroAlarm));
		}
		if (m.isExtendedTrapsSupported()) {
			group.add(new Trap("EntStateOperEnabled", m::getEntStateOperEnabledTrap, m::setEntStateOperEnabledTrap));
			group.add(new Trap("EntStateOperDisabled", m::getEntStateOperDisabledTrap, m::setEntStateOperDisabledTrap));
			group.add(new Trap("Dot3OamNonThresholdEvent", m::getDot3OamNonThresholdEventTrap,
					m::setDot3OamNonThresholdEventTrap));
		}
		row = addGroup("General", group, row);
		// SHDSL traps need both the extended trap set and SHDSL MIB support; without either, the
		// group is neither shown nor written.
		if (m.isExtendedTrapsSupported() && m.isSupported(SupportItem.SHDSL_MIB)) {
			group = new ArrayList<Trap>();
			group.add(new Trap("Hdsl2ShdslLoopAttenCrossing", m::getHdsl2ShdslLoopAttenCrossingTrap,
					m::setHdsl2ShdslLoopAttenCrossingTrap));
			group.add(new Trap("Hdsl2ShdslSNRMarginCrossing", m::getHdsl2ShdslSNRMarginCrossingTrap,
					m::setHdsl2ShdslSNRMarginCrossingTrap));
			group.add(new Trap("Hdsl2ShdslPerfESThresh", m::getHdsl2ShdslPerfESThreshTrap, m::setHdsl2ShdslPerfESThreshTrap));
			group.add(new Trap("Hdsl2ShdslPerfSESThresh", m::getHdsl2ShdslPerfSESThreshTrap,
					m::setHdsl2ShdslPerfSESThreshTrap));
			group.add(new Trap("Hdsl2ShdslPerfCRCanomaliesThresh", m::getHdsl2ShdslPerfCRCanomaliesThreshTrap,
					m::setHdsl2ShdslPerfCRCanomaliesThreshTrap));
			group.add(new Trap("Hdsl2ShdslPerfLOSWSThresh", m::getHdsl2ShdslPerfLOSWSThreshTrap,
					m::setHdsl2ShdslPerfLOSWSThreshTrap));
			group.add(new Trap("Hdsl2ShdslPerfUASThresh", m::getHdsl2ShdslPerfUASThreshTrap,
					m::setHdsl2ShdslPerfUASThreshTrap));
			group.add(new Trap("Hdsl2ShdsldeviceFault", m::getHdsl2ShdsldeviceFaultTrap, m::setHdsl2ShdsldeviceFaultTrap));
			group.add(new Trap("Hdsl2ShdslnoNeighborPresent", m::getHdsl2ShdslnoNeighborPresentTrap,
					m::setHdsl2ShdslnoNeighborPresentTrap));
			row = addGroup("Shdsl", group, row);
		}
		if (m.isExtendedTrapsSupported() && m.isSupported(SupportItem.EFM_CU_MIB)) {
			group = new ArrayList<Trap>();
			group.add(new Trap("EfmCuLowRateCrossing", m::getEfmCuLowRateCrossingTrap, m::setEfmCuLowRateCrossingTrap));
			group.add(new Trap("EfmCuPmeLineAtnCrossing", m::getEfmCuPmeLineAtnCrossingTrap,
					m::setEfmCuPmeLineAtnCrossingTrap));
			group.add(new Trap("EfmCuPmeSnrMgnCrossing", m::getEfmCuPmeSnrMgnCrossingTrap,
					m::setEfmCuPmeSnrMgnCrossingTrap));
			group.add(new Trap("EfmCuPmeDeviceFault", m::getEfmCuPmeDeviceFaultTrap, m::setEfmCuPmeDeviceFaultTrap));
			// This group lands on row 3 after General and SHDSL, or on row 2 when the SHDSL group
			// was skipped, so no empty row is left.
			row = addGroup("EfmCu", group, row);
		}
	}

	/** Adds a titled group of trap check boxes, two a row, each set from the NE's current value. */
	private int addGroup(String title, List<Trap> group, int row) {
		DialogSubGroupPanel panel = new DialogSubGroupPanel();
		panel.setTitle(GlobalResources.getLocalString(KEY + "Group." + title));
		for (int i = 0; i < group.size(); i++) {
			Trap trap = group.get(i);
			// A box is ticked only for YES; any other value, null included, leaves it clear.
			trap.checkBox.setSelected(trap.getter.get() == BoolYN.YES);
			// Boxes go two per row: index i goes to column i % 2 and row i / 2, e.g. the seven
			// base traps fill rows 0 to 3, with the last one alone on the left.
			panel.add(trap.checkBox, new GridBagConstraints(i % 2, i / 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(2, 10, 0, 0), 0, 0));
			traps.add(trap);
		}
		// The group panel spans both columns of the outer grid and stretches horizontally.
		add(panel, new GridBagConstraints(0, row, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		// Returns the next free grid row for the caller's following group.
		return row + 1;
	}

	@Override
	public boolean performEdit() {
		SNMPTrapConfigDialogModel m = (SNMPTrapConfigDialogModel) model;
		// The combo box holds the SnmpTrapSourceOid values it was built with.
		m.setTrapSourceOid((SnmpTrapSourceOid) cb_trapSourceOid.getSelectedItem());
		for (Trap trap : traps) {
			// Each check box state is mapped to BoolYN through valueOf and reaches the model
			// through the setter captured with it.
			trap.setter.accept(BoolYN.valueOf(trap.checkBox.isSelected()));
		}
		return m.performEdit();
	}

	@Override
	public String[] getTl1OperationConmmands() {
		return new String[] {getTl1Command()};
	}

	public static String getTl1Command() {
		// ED-SNMP-SYS, built from its verb and two modifiers.
		return Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.SNMP, CommandModifier.SYS);
	}
}
