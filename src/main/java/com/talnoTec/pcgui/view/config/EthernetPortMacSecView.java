/*
 * Shows an Ethernet port's MACsec settings (enabled state, key and VLAN-in-clear value) as three
 * label and value rows in a grid panel. The constructor builds the rows once through jbInit,
 * initPanelConfiguration and initPanelConfigurationLeft. refreshFromModel fills the values from
 * the EthernetPortModel when the device supports MAC_SEC, and empties them when the port is
 * disabled. getTitleFormat picks a title pattern from the card support, the AID prefix, the port
 * index and the SDU setup.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.version.SupportItem;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.EthernetPortModel;
import com.talnoTec.pcgui.view.ConfigView;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;

public class EthernetPortMacSecView extends ConfigView {

	// private data members

	// Configuration data members
	private final JPanel panelConfigurationLeft = new JPanel();
	private final JPanel panelConfigurationRight = new JPanel();
	private final FieldLabel labelMacSecEnabled = new FieldLabel();
	private final ValueLabel valueMacSecEnabled = new ValueLabel();
	private final FieldLabel labelMacSecKey = new FieldLabel();
	private final ValueLabel valueMacSecKey = new ValueLabel();
	private final FieldLabel labelMacSecVlanInClear = new FieldLabel();
	private final ValueLabel valueMacSecVlanInClear = new ValueLabel();
	
	boolean mepHasAtLeastOneErr;
	boolean isPortsNotUp;
	private Thread statisticsThread;
	private boolean killThread = true;
	
	// constructor
	/**
	 * Creates a new EthernetPortMacSecView object
	 */
	public EthernetPortMacSecView() {
		super(ConfigViewTypeSpecifier.ETHERNETPORT);
		// A failure in jbInit is printed and swallowed, so construction still returns a partly
		// built view.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}// end of constructor

	// methods overriding ConfigView methods
	public void refreshFromModel() {
		// The superclass refresh runs first; with no model afterwards, the labels keep their
		// current text.
		super.refreshFromModel();
		EthernetPortModel myModel = (EthernetPortModel) getModel();
		if (myModel == null)
			return;

		if (myModel.isEnabled()) {
			// Set state of all fields on view to be enabled
			ConfigView.setAllFieldLabelsEnabled(true, this);
			// Without MAC_SEC support the values are left untouched, so they keep the "---"
			// placeholders or earlier text.
			if (myModel.getMetaLightNE().isSupported(
					SupportItem.MAC_SEC)) {
				valueMacSecEnabled.setText(myModel.isMacSecEnabled() ?
						GlobalResources.getLocalString("MacSec.Enabled"):
							GlobalResources.getLocalString("MacSec.Disabled"));
				valueMacSecKey.setText(myModel.getMacSecKey());
				// The VLAN-in-clear number is unwrapped to an int and boxed again as an Integer
				// before it is shown.
				valueMacSecVlanInClear.setText(Integer.valueOf(myModel.getMacSecVlanInClear().intValue()));
			}
		}// end if (myModel.isEnabled())
		else {
			// A disabled port greys out every field label and empties every value label.
			ConfigView.setAllFieldLabelsEnabled(false, this);
			ConfigView.setAllValueLabelsText("", this);
		}
	}// end refreshFromModel()

	/**
	 * Calls superclass's method to set the new model
	 * 
	 * @param modelArg
	 */
	public void setModelObject(ConfigScreenModel modelArg) {
		EthernetPortModel myModel = (EthernetPortModel) modelArg;
		
		super.setModelObject(modelArg);
	}

	// private methods
	private void jbInit() throws Exception {
		GridBagLayout gridBagLayoutMain = new GridBagLayout();
		setLayout(gridBagLayoutMain);
		
		//MAC Security
		{
			labelMacSecEnabled.setText(GlobalResources.getLocalString("EthernetPortView.MACsec.Enabled"));
			labelMacSecKey.setText(GlobalResources.getLocalString("EthernetPortView.MACsec.MacSecKey"));
			labelMacSecVlanInClear.setText(GlobalResources.getLocalString("EthernetPortView.MACsec.MacSecVlanInClear"));
			// The placeholders stay until a refresh on a MAC_SEC-capable, enabled port replaces
			// them.
			valueMacSecEnabled.setText("---");
			valueMacSecKey.setText("---");
			valueMacSecVlanInClear.setText("---");
		}
		
		int panelsRow = 0;
		initPanelConfiguration(panelsRow);
	}

	private void initPanelConfiguration(int panelsRow) {
		JPanel panelConfigurationValues = new JPanel();
		GridBagLayout layoutConfigLeft = new GridBagLayout();
		GridBagLayout layoutConfigRight = new GridBagLayout();
		FlowLayout flowLayoutButtonsOam = new FlowLayout();
		flowLayoutButtonsOam.setHgap(2);
		flowLayoutButtonsOam.setVgap(0);
		panelConfigurationLeft.setLayout(layoutConfigLeft);
		panelConfigurationRight.setLayout(layoutConfigRight);
		panelConfigurationValues.setLayout(new GridBagLayout());
		panelConfigurationRight.setOpaque(false);
		panelConfigurationValues.setOpaque(false);
		panelConfigurationLeft.setOpaque(false);
		// Only the left panel goes into the main layout, in column 0 of row panelsRow.
		add(panelConfigurationLeft, new GridBagConstraints(0, panelsRow, 1, 1,
				1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));

		initPanelConfigurationLeft();
	}

	/**
	 * Initializes the left side of the configuration panel
	 */
	private void initPanelConfigurationLeft() {
		Insets insets = new Insets(3, 5, 0, 0);
		{
			// Separate constraints fix labels to column 0 and values to column 1; both gridy
			// values advance together so each pair stays on one row, and a weighty of 0 stops rows
			// from spreading vertically.
			GridBagConstraints gridBagLabels = new GridBagConstraints(0, 0, 1,
					1, 1.0, 0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE, insets, 0, 0);
			GridBagConstraints gridBagValues = new GridBagConstraints(1, 0, 1,
					1, 1.0, 0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE, insets, 0, 0);
			panelConfigurationLeft.add(labelMacSecEnabled, gridBagLabels);
			panelConfigurationLeft.add(valueMacSecEnabled, gridBagValues);
			gridBagLabels.gridy++;
			gridBagValues.gridy++;
			
			panelConfigurationLeft.add(labelMacSecKey, gridBagLabels);
			panelConfigurationLeft.add(valueMacSecKey, gridBagValues);
			gridBagLabels.gridy++;
			gridBagValues.gridy++;
			
			panelConfigurationLeft.add(labelMacSecVlanInClear, gridBagLabels);
			panelConfigurationLeft.add(valueMacSecVlanInClear, gridBagValues);
		}
	}

	/**
	 * provides special support for some specific AIDs
	 * 
	 * @return Returns the titleFormat.
	 */
	public MessageFormat getTitleFormat() {
		// Without a model, the inherited title format is used.
		if (model == null)
			return super.getTitleFormat();

		// Checks run in order and the first match wins: MLxx card, COLAN prefix, HSL prefix, first
		// index above getFirstSfpOffset, then dual SDU with a detected SDU. For example, a port
		// that matches none of the first three checks, with first index 5 and an offset of 4, gets
		// the GigaPort format.
		if (model.getMetaLightNE().isSupported(SupportItem.MLxx_CARD))
			return new MessageFormat(GlobalResources
					.getLocalString("EthernetPortView.TitleFormat.ML50"));
		else if (((CEthAid) model.getAid()).getPrefix()
				.equals(AIDPrefix.COLAN)) 
			return new MessageFormat(GlobalResources
					.getLocalString("EthernetPortView.TitleFormat.COLAN"));
		else if (((CEthAid)model.getAid()).isPrefixHSL())
			return new MessageFormat(GlobalResources
					.getLocalString("EthernetPortView.TitleFormat.HSL"));
		else if (((CEthAid) model.getAid()).getIndexes()[0] > model
				.getMetaLightNE().getFirstSfpOffset())
			return new MessageFormat(GlobalResources
					.getLocalString("EthernetPortView.TitleFormat.GigaPort"));
		else if (model.getMetaLightNE().getIProductSupport().isSupportedDualSDU() 
				&& model.getMetaLightNE().getISystemParams().isDualSDU().booleanValue() 
				&& model.getMetaLightNE().getIDetectedSDU() != null)
				return new MessageFormat(GlobalResources
					.getLocalString("EthernetPortView.TitleFormat.ETHSDU"));
		// Ports that match no earlier case get the plain ETH title pattern.
		return new MessageFormat(GlobalResources
					.getLocalString("EthernetPortView.TitleFormat.ETH"));
	}
	
}
