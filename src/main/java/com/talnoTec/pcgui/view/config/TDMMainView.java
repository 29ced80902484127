/*
 * Builds a configuration page for TDM settings out of grouped panels of link buttons and labels,
 * then fills and reshapes them from a TDMMainModel. The constructor sets the localized title and
 * tree-label formats and builds the component layout once through jbinit. Each later
 * refreshFromModel call sets the buttons' navigation commands, the shown values, the panel titles
 * and visibility from the support flags of the element returned by getMetaLightNE. getTitleFormat
 * chooses a PWE-specific title whenever that element supports PWE.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.version.SupportItem;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.comp.LinkButton;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.config.CESDsx1Model;
import com.talnoTec.pcgui.model.config.DSx1PortListModel;
import com.talnoTec.pcgui.model.config.TDMMainModel;
import com.talnoTec.pcgui.model.config.V35PortListModel;
import com.talnoTec.pcgui.view.ConfigView;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

public class TDMMainView extends ConfigView {
	
	private final GroupPanel p_dsx1Ces = new GroupPanel();

	private final GroupPanel p_dsx1PortsList = new GroupPanel();

	private final LinkButton b_dsx1Ces = new LinkButton();
	private final LinkButton b_dsx1PortsList = new LinkButton();
	
	private final FieldLabel l_enabledPortsNumber = new FieldLabel();
	private final ValueLabel v_enabledPortsNumber = new ValueLabel();
	
	private final FieldLabel l_dsx1Type = new FieldLabel();
	private final ValueLabel v_dsx1Type = new ValueLabel();

	private final GroupPanel p_v35 = new GroupPanel();
	private final GroupPanel p_v35PortsList = new GroupPanel();
	private final LinkButton b_v35 = new LinkButton();
	private final LinkButton b_v35PortsList = new LinkButton();
	
	

	public TDMMainView() {
		super(ConfigViewTypeSpecifier.TDMMAIN);
		titleFormat = new MessageFormat(GlobalResources
				.getLocalString("TDMMainView.TitleFormat"));
		treeLabelFormat = new MessageFormat(GlobalResources
				.getLocalString("TDMMainView.TreeLabelFormat"));
		// A failure inside jbinit is only printed, so the view keeps whatever components were
		// added before the exception.
		try {
			jbinit();
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	/**
	 * Stacks the panels in a single grid column: the CES panel in row 0, the DS1 port list in row
	 * 1 and the V.35 port list in row 2. Rows 1 and 2 have weighty 1.0, so they share any extra
	 * height while row 0 keeps its preferred height.
	 */
	public void jbinit() {
		this.setLayout(new GridBagLayout());
		p_dsx1Ces.setLayout(new GridBagLayout());
		p_dsx1PortsList.setLayout(new GridBagLayout());
		p_v35.setLayout(new GridBagLayout());
		p_v35PortsList.setLayout(new GridBagLayout());
		p_v35.setOpaque(false);
		p_v35PortsList.setOpaque(false);
		p_dsx1Ces.setOpaque(false);
		p_dsx1PortsList.setOpaque(false);
		b_dsx1Ces.setText(GlobalResources
				.getLocalString("TDMMainView.LinkButton.Dsx1Ces"));
		b_dsx1PortsList.setText(GlobalResources
				.getLocalString("TDMMainView.LinkButton.Dsx1PortsList"));
		b_v35.setText(GlobalResources
				.getLocalString("TDMMainView.LinkButton.V35"));
		b_v35PortsList.setText(GlobalResources
				.getLocalString("TDMMainView.LinkButton.V35PortsList"));
		p_dsx1Ces
				.setTitle(GlobalResources
						.getLocalString("TDMMainView.TitleDsx1CESPanelCES"));
		p_dsx1PortsList
				.setTitle(GlobalResources
						.getLocalString("TDMMainView.TitleDsx1PortsListPanel"));
		p_v35
				.setTitle(GlobalResources
						.getLocalString("TDMMainView.TitleV35Panel"));
		p_v35PortsList
				.setTitle(GlobalResources
						.getLocalString("TDMMainView.TitleV35PortsListPanel"));

		l_dsx1Type.setText(GlobalResources
				.getLocalString("TDMMainView.DSX1Type"));
		l_enabledPortsNumber.setText(GlobalResources
				.getLocalString("TDMMainView.EnabledPortsNumber"));

		// A weightx of 1.0 with EAST anchoring and no fill pushes the link button against the
		// right edge of its panel.
		p_dsx1Ces.add(b_dsx1Ces, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(
						15, 0, 0, 5), 0, 0));
		
		p_dsx1PortsList.add(l_dsx1Type, new GridBagConstraints(0, 0, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 15, 0, 5), 0, 0));
		p_dsx1PortsList.add(v_dsx1Type, new GridBagConstraints(1, 0, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		
		p_dsx1PortsList.add(l_enabledPortsNumber, new GridBagConstraints(0, 1, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 15, 0, 5), 0, 0));
		p_dsx1PortsList.add(v_enabledPortsNumber, new GridBagConstraints(1, 1, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		// The button sits in column 2 of row 2, to the right of and below the two label rows, and
		// takes the spare width so it lines up at the right edge.
		p_dsx1PortsList.add(b_dsx1PortsList, new GridBagConstraints(2, 2, 1, 1,
				1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(15, 0, 0, 5), 0, 0));
		
		p_v35PortsList.add(b_v35PortsList, new GridBagConstraints(0, 0, 1, 1,
				1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(15, 0, 0, 5), 0, 0));
		
		this.add(p_dsx1Ces, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));
		this.add(p_dsx1PortsList, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(20, 0, 0, 0), 0, 0));
		
		this.add(p_v35PortsList, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(20, 0, 0, 0), 0, 0));
	}
	@Override
	public void refreshFromModel() {
		super.refreshFromModel();
		TDMMainModel myModel = (TDMMainModel) getModel();
		if (myModel != null) {
			
			// Builds commands of the form "navigate:<attached|peer>:<model class name>". For an
			// attached element this gives "navigate:attached:" followed by the fully qualified
			// name of CESDsx1Model.
			b_dsx1Ces
					.setActionCommand("navigate:"
							+ (myModel.getMetaLightNE().isAttached() ? "attached"
									: "peer")
							+ ":" + CESDsx1Model.class.getName());
			// The DS1 port list button gets a command only when the element is not CES_V35_ONLY;
			// otherwise its command is left unchanged here.
			if(!myModel.getMetaLightNE().isSupported(SupportItem.CES_V35_ONLY)){
				b_dsx1PortsList
						.setActionCommand("navigate:"
								+ (myModel.getMetaLightNE().isAttached() ? "attached"
										: "peer")
								+ ":" + DSx1PortListModel.class.getName());
			}
			
			if(myModel.getMetaLightNE().isSupported(SupportItem.V35)){
				b_v35PortsList
				.setActionCommand("navigate:"
						+ (myModel.getMetaLightNE().isAttached() ? "attached"
								: "peer")
						+ ":" + V35PortListModel.class.getName());
			}
		}
		// Without a model the method stops here, so labels, titles and visibility keep their
		// previous state.
		if (myModel == null) {
			return;
		}

		
		// The enabled port count is refreshed only in the case where the steps below show its
		// label.
		if (!myModel.getMetaLightNE().isSupported(SupportItem.CES_V35_ONLY)) {
			v_enabledPortsNumber
					.setText(Integer.valueOf(myModel.getEnabledPortsNumber()));
		}
		// The DSX1 type from the model is used as a resource key, so the label shows the localized
		// text for that key.
		v_dsx1Type.setText(GlobalResources.getLocalString(myModel
				.getSystemDsx1Type()));

		// V.35 visibility is set only inside this PWE branch. For elements without PWE the V.35
		// components keep their current visibility.
		if (myModel.getMetaLightNE().isSupported(SupportItem.PWE)) {

			if (!myModel.getMetaLightNE().isSupported(SupportItem.CES_V35_ONLY)) {
				p_dsx1Ces
						.setTitle(GlobalResources
								.getLocalString("TDMMainView.TitleDsx1CESPanel"));
			}

			b_dsx1Ces
					.setText(GlobalResources
							.getLocalString("TDMMainView.LinkButton.ViewPWE"));
		
		if(myModel.getMetaLightNE().isSupported(SupportItem.V35))
				{
					p_v35.setVisible(true);
					p_v35PortsList.setVisible(true);
					b_v35.setVisible(true);
					b_v35PortsList.setVisible(true);
					p_v35
					.setTitle(GlobalResources
							.getLocalString("TDMMainView.LinkButton.V35PortsList"));
				}
			else{
				p_v35.setVisible(false);
				p_v35PortsList.setVisible(false);
				b_v35.setVisible(false);
				b_v35PortsList.setVisible(false);
			}
		}
		
		// On elements reporting TL1 7.0 and up, these titles replace the ones set in the PWE
		// branch above. Older elements hide the DSX1 type row instead.
		if (myModel.getMetaLightNE().getIProductSupport()
				.isTl1VerSupport_7_0andUp()) {

			if (myModel.getMetaLightNE().isSupported(SupportItem.PWE)) {
				p_dsx1Ces
						.setTitle(GlobalResources
								.getLocalString("TDMMainView.TitlePWECESPanel"));
			}
			p_dsx1PortsList
					.setTitle(GlobalResources
							.getLocalString("TDMMainView.TitleDsx1CESPanel"));

		}

		else {
			l_dsx1Type.setVisible(false);
			v_dsx1Type.setVisible(false);
		}
		
		// Both branches set visibility explicitly, so a later refresh can show the DS1 port list
		// again after a CES_V35_ONLY element had hidden it.
		if(myModel.getMetaLightNE().isSupported(SupportItem.CES_V35_ONLY)){
			p_dsx1PortsList.setVisible(false);
			b_dsx1PortsList.setVisible(false);
			l_enabledPortsNumber.setVisible(false);
			v_enabledPortsNumber.setVisible(false);
		}
		else{
			p_dsx1PortsList.setVisible(true);
			b_dsx1PortsList.setVisible(true);
			l_enabledPortsNumber.setVisible(true);
			v_enabledPortsNumber.setVisible(true);
		}

	}
	
	/**
	 * Builds a new format from the resource string on each call rather than returning the format
	 * stored by the constructor. It falls back to the general title when there is no model, the
	 * model has no element, or the element lacks PWE support.
	 */
	@Override
	public MessageFormat getTitleFormat() {
		if(model != null && model.getMetaLightNE() != null){
			if(model.getMetaLightNE().isSupported(SupportItem.PWE)){
				return new MessageFormat(GlobalResources.getLocalString("TDMMainView.TitleFormat.PWE"));
			}
		}
		return new MessageFormat(GlobalResources.getLocalString("TDMMainView.TitleFormat"));
	}

}
