/*
 * Shows one V.35 port's state, rate and PWE peer MAC in a configuration group placed above an
 * alarms table. refreshFromModel fills the value labels from a V35Model, and blanks them when the
 * port is disabled. setModelObject attaches the alarms table to the model as its AlarmsContainer,
 * and destroy detaches it. The configuration button opens the multi-entity dialog with V35 dialog
 * content, named both in its action command and in initButtonsActions.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.AlarmsContainer;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.comp.LinkButton;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.V35Model;
import com.talnoTec.pcgui.view.AlarmedConfigView;
import com.talnoTec.pcgui.view.AlarmsTablePanel;
import com.talnoTec.pcgui.view.MultipleEntitiesDialogContent;
import com.talnoTec.pcgui.view.dialog.V35DialogContent;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;

/**
 * Alarmed configuration view of a single V.35 port.
 */
public class V35View extends AlarmedConfigView 
{ 
	//port configuration
	private final FieldLabel l_StateLabel = new FieldLabel();
	private final ValueLabel v_State = new ValueLabel();
	private final FieldLabel l_Rate = new FieldLabel();
	private final ValueLabel v_Rate = new ValueLabel();
	/**
	 * Holds the peer MAC value; l_PwePeerMacLabel in jbInit is its caption.
	 */
	private final ValueLabel v_PwePeerMacLabel = new ValueLabel();
	private final LinkButton lb_viewPWE = new LinkButton();

	private final DynamicButton b_Configuration = new DynamicButton();

	/**
	 * Right-aligned with a 2-pixel horizontal gap and no vertical gap; jbInit hands it to the
	 * alarms panel.
	 */
	private final FlowLayout alarmButtonsLayout = new FlowLayout(FlowLayout.RIGHT, 2, 0);
	/**
	 * Default constructor.
	 */
	public V35View() 
	{
		super( ConfigViewTypeSpecifier.V35PORT);
		treeLabelFormat = new MessageFormat(
				GlobalResources.getLocalString("V35View.TreeLabelFormat"));
		titleFormat = new MessageFormat(
				GlobalResources.getLocalString("V35View.TitleFormat"));
		
		try {
			jbInit();
		}

		catch (Exception ex) {
			ex.printStackTrace();
		}
		
		// Set after jbInit so the configuration button stays usable when the port itself is
		// disabled.
		b_Configuration.setEnabledWhenEntityDisabled(true);		
	}



	/**
	 * Updates the view from the model. If the port is disabled, the field
	 * labels are disabled and the value labels are cleared; the state is
	 * always shown.
	 */
	public void refreshFromModel() {
		// The parent refresh runs first, then this method fills the port fields.
		super.refreshFromModel();
		// Needs a V35Model to be set; a null or different model fails on the first use below.
		V35Model model = (V35Model) getModel();
		StringBuffer actionCommand = new StringBuffer();
		actionCommand.append("navigate:");
		actionCommand.append(model.getMetaLightNE().isAttached() ? "peer"
		: "attached");

		if ( model.isEnabled()) {
			AlarmedConfigView.setAllFieldLabelsEnabled(true, this);
			// The pattern receives the rate and the rate divided by 64, e.g. a rate of 128 gives 2
			// as the second argument.
			v_Rate.setText(MessageFormat.format(GlobalResources.getLocalString("V35DialogContent.RateToTimeSlot"), model.getRate(), model.getRate()/64));
			v_PwePeerMacLabel.setText(GlobalResources.getLocalString(model.getPwePeerMac()));
		} else {
			AlarmedConfigView.setAllFieldLabelsEnabled(false, this);
			AlarmedConfigView.setAllValueLabelsText("", this);
		}
		// Turned back on after the blanket disable above, so the state caption stays readable.
		l_StateLabel.setEnabled(true);
		String state = "";
		// The state text is written after the value labels may have been cleared, so it is never
		// left blank.
		if ( model.isEnabled()) {
			state = GlobalResources.getLocalString("PrimaryState.Enabled");
		} else {
			state = GlobalResources.getLocalString("PrimaryState.Disabled");
		}
		v_State.setText(state);
	}

	/**
	 * Sets the model and binds the alarms table to it.
	 */
	public void setModelObject(ConfigScreenModel model) 
	{
		super.setModelObject(model);
		// A null model returns early and leaves the alarms table bound to its previous container.
		if (model == null) 
		{
			return;
		}
		// The model must also implement AlarmsContainer, or this cast throws.
		super.getAlarmsTable().setContainer((AlarmsContainer) model);
	}

	/**
	 * Extended initialization of the GUI elements, using visual GUI editor
	 * @throws Exception
	 */
	private void jbInit() 
	throws Exception 
	{
		// Builds a two-row grid: the configuration group at row 0 with no vertical weight, and
		// alarms at row 1 taking all extra height.
		JPanel p_dummy = new JPanel();
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		// configuration group
		GroupPanel p_Conf = new GroupPanel();
		GridBagLayout gridBagLayout2 = new GridBagLayout();
		GridBagLayout gridBagLayout3 = new GridBagLayout();
		FieldLabel l_PwePeerMacLabel = new FieldLabel();
		FieldLabel l_LBOLabel = new FieldLabel();
		FieldLabel l_lineMode = new FieldLabel();
		FieldLabel l_lpbk = new FieldLabel();
		FieldLabel l_PortStatus = new FieldLabel();
		JPanel jPanel1 = new JPanel();
		JPanel panelConfigLeft = new JPanel();
		JPanel panelConfigRight = new JPanel();
		JPanel panelConfiguration = new JPanel();
		GridLayout gridLayout2 = new GridLayout();
		GridBagLayout gridBagLayout6 = new GridBagLayout();
		GridBagLayout gridBagLayout7 = new GridBagLayout();
		JPanel panellpbkButtons = new JPanel();
		GridLayout gridLayout3 = new GridLayout();
		JPanel jPanel6 = new JPanel();

		
		FlowLayout flowLayout1 = new FlowLayout();
		FlowLayout flowLayout2 = new FlowLayout();
				
		this.setLayout(gridBagLayout1);
		// region - add an alarm table to the view panel
		AlarmsTablePanel p_Alm = super.getAlaramsPanel();
		p_Alm.setButtonsLayout(alarmButtonsLayout);
		p_Alm.setTitle(GlobalResources.getLocalString("AlarmsTablePanel.PMTitle"));
		// endregion

		p_Conf.setTitle(GlobalResources.getLocalString("DSX1View.TitleConf"));
		p_Conf.setLayout(gridBagLayout2);
		lb_viewPWE.setText(GlobalResources.getLocalString("V35View.ViewPWE"));
		l_StateLabel.setText(GlobalResources.getLocalString("V35View.State"));
		l_PwePeerMacLabel.setText(GlobalResources.getLocalString("V35View.PwePeerMac"));
		l_LBOLabel.setText(GlobalResources.getLocalString("DSX1View.LBO"));
        l_lpbk.setText(GlobalResources.getLocalString("DSX1View.Loopback"));
        l_PortStatus.setText(GlobalResources.getLocalString(
        		"DSX1View.label.Status"));
		l_lineMode.setText(GlobalResources.getLocalString(
				"DSX1View.label.LineMode"));
		l_Rate.setText(GlobalResources.getLocalString("V35View.Rate"));
		b_Configuration.setText(GlobalResources.getLocalString("V35View.Button.Config"));
		jPanel1.setLayout(flowLayout2);
		panelConfiguration.setLayout(gridLayout2);
		panelConfigLeft.setLayout(gridBagLayout6);
		panelConfigRight.setLayout(gridBagLayout7);
		jPanel1.setOpaque(false);
		// The PWE link navigates to the CES DSx1 model using the same "navigate:co:" command form
		// as the port list.
		lb_viewPWE.setActionCommand("navigate:co:com.talnoTec.pcgui.model.config.CESDsx1Model");
		// The command names the dialog class and its content class, the same pair set in
		// initButtonsActions.
		b_Configuration.setActionCommand("invokedialog:com.talnoTec.pcgui.view.MultipleEntitiesDialogContent:com.talnoTec.pcgui.view.dialog.V35DialogContent");
		panelConfigLeft.setOpaque(false);
		panelConfigRight.setOpaque(false);
		panelConfiguration.setOpaque(false);
		panellpbkButtons.setOpaque(false);
		panellpbkButtons.setLayout(gridLayout3);
		gridLayout3.setHgap(4);
		jPanel6.setOpaque(false);
		jPanel6.setLayout(flowLayout1);
		flowLayout1.setVgap(0);
		flowLayout2.setVgap(0);
		p_dummy.setOpaque(false);
		this.add(p_Conf, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0,
						0), 0, 0));
		p_Conf.add(panelConfiguration, new GridBagConstraints(0, 0, 1, 1, 1.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0,
						0, 0), 0, 0));
		p_Conf.add(jPanel1, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, -2),
				0, 0));
		// panelConfiguration uses a default GridLayout (one row), so these constraints are ignored
		// and the halves get equal width.
		panelConfiguration.add(panelConfigLeft, new GridBagConstraints(0, 0, 1,
				1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));
		panelConfiguration.add(panelConfigRight, new GridBagConstraints(1, 0, 1,
				1, 1.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));
		jPanel1.add(lb_viewPWE, null);
		jPanel1.add(b_Configuration, null);
		
		
		
		// Each label-value pair takes the next row: state 0, rate 1, peer MAC 2. Only rows 1 and 2
		// have vertical weight.
		int row = 0;
		panelConfigLeft.add(l_StateLabel, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelConfigLeft.add(v_State,  new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
		
		row++;
		panelConfigLeft.add(l_Rate, new GridBagConstraints(0, row, 1, 1, 0.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelConfigLeft.add(v_Rate,  new GridBagConstraints(1, row, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
		
		row++;
		panelConfigLeft.add(l_PwePeerMacLabel, new GridBagConstraints(0, row, 1, 1, 0.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelConfigLeft.add(v_PwePeerMacLabel,  new GridBagConstraints(1, row, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
			
		
		
		
		
	
		
		// Given both weights and BOTH fill, the alarms panel absorbs all space left below the
		// configuration group.
		this.add(p_Alm, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
	}

	/**
	 * Extended method to unregisters components resources such as callers and
	 * nodes so that objects can be Gced
	 */
	public void destroy() 
	{
		super.destroy();
		// Mirrors setModelObject, dropping the alarms table's reference to the model.
		super.getAlarmsTable().setContainer(null);
	}
	
	/**
	 * Initializes default buttons actions.
	 */
	public void initButtonsActions() 
	{		
		// Sets the same dialog and V35 content as the action command string, and adds the TL1
		// commands.
		b_Configuration.setDialogToInvoke(MultipleEntitiesDialogContent.class);
		b_Configuration.setArgs(V35DialogContent.class.getName());
		b_Configuration.setTl1Commands(V35DialogContent.getTl1Command());
	}
	

}
