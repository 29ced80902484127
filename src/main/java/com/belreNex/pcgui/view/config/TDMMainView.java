/*
 * Shows a TDM summary page with two group panels: one holds a link to the DSx1 CES view, and the
 * other shows the DSx1 type, the number of enabled ports and a link to the ports list. The
 * constructor builds the components once through jbinit. refreshFromModel fills in values and aims
 * each link's action command at a model class, in the form "navigate:attached|peer:<class name>".
 * When the NE supports PWE, the panel titles and the CES link text change. The DSx1 type row is
 * hidden unless isTl1VerSupport_7_0andUp reports true.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.version.SupportItem;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.pcgui.comp.GroupPanel;
import com.belreNex.pcgui.comp.LinkButton;
import com.belreNex.pcgui.comp.ValueLabel;
import com.belreNex.pcgui.model.config.CESDsx1Model;
import com.belreNex.pcgui.model.config.DSx1PortListModel;
import com.belreNex.pcgui.model.config.TDMMainModel;
import com.belreNex.pcgui.view.ConfigView;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

/**
 * Provides the TDM main view. This view includes links to the DSx1 CES (or PWE) view and to the DSx1 ports list.
 */
public class TDMMainView extends ConfigView {

	private final GroupPanel p_dsx1Ces = new GroupPanel();

	private final GroupPanel p_dsx1PortsList = new GroupPanel();

	private final LinkButton b_dsx1Ces = new LinkButton();

	private final LinkButton b_dsx1PortsList = new LinkButton();

	/** Label of enabled ports number. */
	private final FieldLabel l_enabledPortsNumber = new FieldLabel();

	/** Value of enabled ports number. */
	private final ValueLabel v_enabledPortsNumber = new ValueLabel();

	/** Label of DSx1 type. */
	private final FieldLabel l_dsx1Type = new FieldLabel();

	/** Value of DSx1 type. */
	private final ValueLabel v_dsx1Type = new ValueLabel();

	/**
	 * Creates a new <code>TDMMainView</code> instance.
	 */
	public TDMMainView() {
		super(ConfigViewTypeSpecifier.TDMMAIN);
		// Set before jbinit. getTitleFormat does not use this field and builds its own format on
		// each call.
		titleFormat = new MessageFormat(GlobalResources.getLocalString("TDMMainView.TitleFormat"));
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("TDMMainView.TreeLabelFormat"));
		try {
			jbinit();
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	/**
	 * Initialize graphic component of the panel.
	 */
	public void jbinit() {
		setLayout(new GridBagLayout());
		p_dsx1Ces.setLayout(new GridBagLayout());
		p_dsx1PortsList.setLayout(new GridBagLayout());

		p_dsx1Ces.setOpaque(false);
		p_dsx1PortsList.setOpaque(false);
		b_dsx1Ces.setText(GlobalResources.getLocalString("TDMMainView.LinkButton.Dsx1Ces"));
		b_dsx1PortsList.setText(GlobalResources.getLocalString("TDMMainView.LinkButton.Dsx1PortsList"));
		p_dsx1Ces.setTitle(GlobalResources.getLocalString("TDMMainView.TitleDsx1CESPanelCES"));
		p_dsx1PortsList.setTitle(GlobalResources.getLocalString("TDMMainView.TitleDsx1PortsListPanel"));
		l_dsx1Type.setText(GlobalResources.getLocalString("TDMMainView.DSX1Type"));

		l_enabledPortsNumber.setText(GlobalResources.getLocalString("TDMMainView.EnabledPortsNumber"));
		// Right-aligned (EAST) with weightx 1.0, so the link sits at the right edge of the CES
		// group.
		p_dsx1Ces.add(b_dsx1Ces, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(15, 0, 0, 5), 0, 0));
		
		p_dsx1PortsList.add(l_dsx1Type, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 15, 0, 5), 0, 0));
		p_dsx1PortsList.add(v_dsx1Type, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		
		p_dsx1PortsList.add(l_enabledPortsNumber, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 15, 0, 5), 0, 0));
		p_dsx1PortsList.add(v_enabledPortsNumber, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		// Placed at column 2, row 2, below and to the right of the two label rows; its weightx 1.0
		// pushes it to the far right.
		p_dsx1PortsList.add(b_dsx1PortsList, new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(15, 0, 0, 5), 0, 0));
	
		
		add(p_dsx1Ces, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		// Only the ports group has weighty 1.0, so it takes any extra height below the CES group.
		add(p_dsx1PortsList, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(20, 0, 0, 0), 0, 0));
	}

	/**
	 * Refreshes UI components from the the model into the view. Note that this does nothing if the model hasn't been set.
	 */
	public void refreshFromModel() {
		super.refreshFromModel();
		// Requires a TDMMainModel; any other model type makes this cast fail.
		TDMMainModel myModel = (TDMMainModel) this.getModel();
		if (myModel != null) {
			// The model's meta NE must be non-null here. For a peer NE the port list link becomes
			// "navigate:peer:com.belreNex.pcgui.model.config.DSx1PortListModel".
			b_dsx1Ces.setActionCommand("navigate:" + (myModel.getMetaLightNE().isAttached() ? "attached" : "peer") + ":" + CESDsx1Model.class.getName());
			b_dsx1PortsList.setActionCommand("navigate:" + (myModel.getMetaLightNE().isAttached() ? "attached" : "peer") + ":" + DSx1PortListModel.class.getName());
		}
		// With no model, the labels and link commands keep their previous values.
		if (myModel == null) {
			return;
		}

		v_enabledPortsNumber.setText(Integer.valueOf(myModel.getEnabledPortsNumber()));
		// The system DSx1 type is used as a key into the localized strings.
		v_dsx1Type.setText(GlobalResources.getLocalString(myModel.getSystemDsx1Type()));

		if (myModel.getMetaLightNE().isSupported(SupportItem.PWE)) {
			p_dsx1Ces.setTitle(GlobalResources.getLocalString("TDMMainView.TitleDsx1CESPanel"));
			b_dsx1Ces.setText(GlobalResources.getLocalString("TDMMainView.LinkButton.ViewPWE"));

		}

		// This check runs after the PWE block above, so a PWE NE that also reports 7.0-and-up
		// support ends with the CES title TitlePWECESPanel. Otherwise the type label and value are
		// hidden.
		if (myModel.getMetaLightNE().getIProductSupport().isTl1VerSupport_7_0andUp()) {
			if (myModel.getMetaLightNE().isSupported(SupportItem.PWE)) {
				p_dsx1Ces.setTitle(GlobalResources.getLocalString("TDMMainView.TitlePWECESPanel"));

			}
			p_dsx1PortsList.setTitle(GlobalResources.getLocalString("TDMMainView.TitleDsx1CESPanel"));
		} else {
			l_dsx1Type.setVisible(false);
			v_dsx1Type.setVisible(false);
		}
	}

	/**
	 * Returns the message format used to compose the view's title.
	 */
	public MessageFormat getTitleFormat() {
		// Same choice as in TDMConnectionView, using the TDMMainView title keys.
		if (model == null || model.getMetaLightNE() == null) {
			return new MessageFormat(GlobalResources.getLocalString("TDMMainView.TitleFormat"));
		} else {
			if (model.getMetaLightNE().isSupported(SupportItem.PWE)) {
				return (new MessageFormat(GlobalResources.getLocalString("TDMMainView.TitleFormat.PWE")));
			} else {
				return (new MessageFormat(GlobalResources.getLocalString("TDMMainView.TitleFormat")));
			}
		}
	}
}
