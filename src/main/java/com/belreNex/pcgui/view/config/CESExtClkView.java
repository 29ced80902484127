/*
 * Shows the details of one external clock: its Rx and Tx direction states, timing reference, SSM
 * quality level and alarm table, with configuration, remove/restore and navigation buttons. The
 * constructor builds the layout and sets button flags. setModelObject attaches the model and feeds
 * it to the alarms table as the alarm container. refreshFromModel fills the values and, at a STU_R
 * (CPE) site, disables remove/restore and alarm provisioning and turns configuration into an error
 * message. setVersionSupport shows remove/restore and the SSM fields only at support level 3. Both
 * performance-monitoring accessors return null.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.metalight.AlarmsContainer;
import com.belreNex.metalight.PerformanceMonitoring;
import com.belreNex.metalight.PerformanceMonitoringThreshold;
import com.belreNex.mlenum.Site;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.pcgui.comp.GroupPanel;
import com.belreNex.pcgui.comp.LinkButton;
import com.belreNex.pcgui.comp.RemoveRestoreButton;
import com.belreNex.pcgui.comp.ValueLabel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.CESClockModel;
import com.belreNex.pcgui.model.config.CESExtClkModel;
import com.belreNex.pcgui.model.config.L2CPMACListModel;
import com.belreNex.pcgui.view.AlarmedConfigView;
import com.belreNex.pcgui.view.AlarmsTablePanel;
import com.belreNex.pcgui.view.MultipleEntitiesDialogContent;
import com.belreNex.pcgui.view.PerformanceMonitoredThresholdView;
import com.belreNex.pcgui.view.PerformanceMonitoredView;
import com.belreNex.pcgui.view.dialog.ExtClkDialogContent;
import com.belreNex.version.MLSupport;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;

/**
 * ExtClock View class
 */
public class CESExtClkView extends AlarmedConfigView
		implements PerformanceMonitoredView, PerformanceMonitoredThresholdView{
	private final FieldLabel	l_RxStateLabel = new FieldLabel();
	private final ValueLabel	v_RxState = new ValueLabel(); 
	private final FieldLabel	l_TxStateLabel = new FieldLabel();
	private final ValueLabel	v_TxState = new ValueLabel(); 
	private final ValueLabel v_clock = new ValueLabel();
	private final FieldLabel l_ssmQl = new FieldLabel();
	private final ValueLabel	v_ssmQl = new ValueLabel();
	/**
	 * Its action is chosen again on each refresh: it opens the dialog, or it shows an error
	 * message on CPE sites.
	 */
	private final DynamicButton b_Configuration = new DynamicButton();
	private final LinkButton b_viewClock=new LinkButton();
	private final RemoveRestoreButton buttonRemoveRestore = new RemoveRestoreButton();
	private final LinkButton b_viewL2CP=new LinkButton();

	/** Creates a new instance of CESExtClkView */
	public CESExtClkView() {
		super(ConfigViewTypeSpecifier.CESEXTCLK);
		treeLabelFormat=new MessageFormat(GlobalResources.getLocalString("CESExtClkView.TreeLabelFormat"));
		titleFormat=new MessageFormat(GlobalResources.getLocalString("CESExtClkView.TitleFormat"));
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// These flags are set after jbInit. Configuration and both links stay active for disabled
		// entities, and the links also stay active in read-only mode.
		b_Configuration.setEnabledWhenEntityDisabled(true);
		b_viewClock.setEnabledOnReadOnly(true);
    	b_viewClock.setEnabledWhenEntityDisabled(true);
    	b_viewL2CP.setEnabledOnReadOnly(true);
    	b_viewL2CP.setEnabledWhenEntityDisabled(true);
	} // CESExtClkView


//	 --------- Implementation of PerformanceMonitoredView ; PerformanceMonitoredThresholdView
	
	public PerformanceMonitoring getPerformanceMonitoring(){ return null; }

	/**
	 * Returning null from both accessors means this view supplies no monitoring data and no
	 * threshold object.
	 */
	public PerformanceMonitoringThreshold getPerformanceMonitoringThreshold() { return null; }


//	 ---------

	/**
	 * Render the panel
	 */
	public void refreshFromModel() {

	   super.refreshFromModel();
		CESExtClkModel model=(CESExtClkModel)getModel();
		
		boolean isCPE = false;
		// A CPE site is one where the first IHSL reports site STU_R. There, remove/restore and the
		// alarm buttons of the alarms panel are disabled.
		if((model!=null && model.getMetaLightNE().getIHSL(1)!=null && model.getMetaLightNE().getIHSL(1).getSite()!=null) && model.getMetaLightNE().getIHSL(1).getSite().equals(Site.STU_R)){
			isCPE = true;
			buttonRemoveRestore.setEnabled(false);
			super.getAlaramsPanel().setButtonAlarmsEnabled(false);
		}
		if(isCPE){
			b_Configuration.setErrorMessage("CESExtClkListView.ErrorMSG.CannotConfigCPE");
		}else{
			b_Configuration.setDialogToInvoke(MultipleEntitiesDialogContent.class);
			b_Configuration.setArgs(ExtClkDialogContent.class.getName());
		}
		// For an enabled clock, the labels are active. The timing reference is localized, or the
		// ExtClkView.Clock.None text is shown when it is null. A non-null SSM QL is put into the
		// ForcedTo pattern's {0}, and a null one shows as empty. For a disabled clock, the labels
		// are greyed and every value label is blanked.
		if(model.isEnabled()){
			setAllFieldLabelsEnabled(true, this);
			v_clock.setText((model.getTimingReference()!=null) ? GlobalResources.getLocalString(model.getTimingReference()) : 
				GlobalResources.getLocalString("ExtClkView.Clock.None")); 
			
			v_ssmQl.setText(model.getSsmQL()==null ? "" : MessageFormat.format(GlobalResources.
				getLocalString("CESExtClkView.ForcedTo"), model.getSsmQL()));
			
		}else{
			setAllFieldLabelsEnabled(false, this);
			setAllValueLabelsText("", this);
		}
		
		// Tx always shows Enabled. Rx follows the model's enabled flag and is forced to Disabled
		// below on a CPE site.
		v_TxState.setText(GlobalResources.getLocalString("PrimaryState.Enabled"));
		v_RxState.setText(model.isEnabled() ? GlobalResources.getLocalString("PrimaryState.Enabled") : 
			GlobalResources.getLocalString("PrimaryState.Disabled")); 
		// Calling equals on the Site.STU_R constant means a null site simply fails the test
		// instead of throwing.
		if((model.getMetaLightNE().getIHSL(1)!=null) && Site.STU_R.equals(model.getMetaLightNE().getIHSL(1).getSite())){
			v_RxState.setText(GlobalResources.getLocalString("PrimaryState.Disabled"));
		}
		v_TxState.setText(GlobalResources.getLocalString("PrimaryState.Enabled"));
		
	} // refreshFromModel

	public void setModelObject(ConfigScreenModel modelObject) {
		super.setModelObject(modelObject);
		// The model is cast to AlarmsContainer so the alarms table lists this clock's alarms. A
		// null model is passed through as null.
		super.getAlarmsTable().setContainer((AlarmsContainer) modelObject);
		// The direction-state rows are made visible once a model is present. Nothing here hides
		// them again.
		if(modelObject!=null){
			v_RxState.setVisible(true);
    		l_RxStateLabel.setVisible(true);
    		v_TxState.setVisible(true);
    		l_TxStateLabel.setVisible(true);
		}
	} // setModelObject

	//	 ---------

	/**
	 * Initialize Panel layout
	 */
	private void jbInit() throws Exception {
		// The configuration group fills row 0 across the width. The alarms panel takes row 1 and
		// the spare space, leaving a 120-pixel bottom inset. Inside the group, rows 0 to 3 pair a
		// label in column 0 with a value spanning columns 1 to 2, and row 4 holds the buttons on
		// the right.
		GridBagLayout this_layout = new GridBagLayout();
		GroupPanel p_Conf = new GroupPanel();
		JPanel p_ConfButtons = new JPanel();
		GridBagLayout layout_1 = new GridBagLayout();
		FieldLabel l_clock = new FieldLabel();

		p_ConfButtons.setOpaque(false);
		p_ConfButtons.setLayout(new FlowLayout());
		this.setLayout(this_layout);

		// Create the alarms panel
		AlarmsTablePanel p_Alm = super.getAlaramsPanel();
		p_Alm.setTitle(GlobalResources.getLocalString("AlarmsTablePanel.Title"));

		// Initialize Panels and labels
		p_Conf.setTitle(GlobalResources.getLocalString("ExtClkView.TitleConf"));

		b_viewClock.setText(GlobalResources.getLocalString("ExtClkView.Button.ViewClock"));
		b_viewL2CP.setText(GlobalResources.getLocalString("ExtClkView.Button.ViewL2CP"));
		p_Conf.setLayout(layout_1);

		l_TxStateLabel.setText(GlobalResources.getLocalString("ExtClkView.label.TxDirectionState"));
		l_RxStateLabel.setText(GlobalResources.getLocalString("ExtClkView.label.RxDirectionState"));
		l_clock.setText(GlobalResources.getLocalString("ExtClkView.TimingReference"));
		l_ssmQl.setText(GlobalResources.getLocalString("CESExtClkView.SSMQl"));
		b_Configuration.setText(GlobalResources.getLocalString("ExtClkView.Button.Config"));
		
		// "---" placeholders are shown until the first refresh supplies real values.
		v_RxState.setText("---");
		v_TxState.setText("---");
		v_clock.setText("---");

		this.add(p_Conf,
			new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));

		p_Conf.add(l_RxStateLabel,
			new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 19, 0, 0), 0, 0));

		p_Conf.add(v_RxState,
			new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		
		p_Conf.add(l_TxStateLabel,
				new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.HORIZONTAL, new Insets(5, 19, 0, 0), 0, 0));
		p_Conf.add(v_TxState,
				new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));

		p_Conf.add(l_clock,
			new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));

		p_Conf.add(v_clock,
			new GridBagConstraints(1, 2, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
		
		p_Conf.add(l_ssmQl,
			new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));

		p_Conf.add(v_ssmQl,
			new GridBagConstraints(1, 3, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
		
		// These adds set the left-to-right order of the buttons.
		p_ConfButtons.add(b_viewL2CP);
		p_ConfButtons.add(b_viewClock);
		p_ConfButtons.add(buttonRemoveRestore);
		p_ConfButtons.add(b_Configuration);

		p_Conf.add(p_ConfButtons,
			new GridBagConstraints(2, 4, 1, 1, 1.0, 0.0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

		this.add(p_Alm,
			new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(5, 0, 120, 0), 0, 0));

	} // jbInit

	/**
	 * Init action on buttons
	 */
    
	public void initButtonsActions() {
		// The dialog and its argument are set here. refreshFromModel sets them again, or replaces
		// them with the error message on CPE sites.
		b_Configuration.setDialogToInvoke(MultipleEntitiesDialogContent.class);
		b_Configuration.setTl1Commands(ExtClkDialogContent.getTl1Command());
		b_Configuration.setArgs(ExtClkDialogContent.class.getName());
		
		b_viewClock.setNavigateToView(CESClockModel.class);
		b_viewL2CP.setNavigateToView(L2CPMACListModel.class);
	} // initButtonsActions

	// Show the remove/restore button and SSM fields only where the NE supports them (support level 3)
	public void setVersionSupport(MLSupport vs){
	// Each component also receives the raw support level through setSupport, next to the
	// visibility test against level 3.
	buttonRemoveRestore.setSupport(vs.getMaintenanceWarnningSupport());
	buttonRemoveRestore.setVisible(vs.getMaintenanceWarnningSupport()==3);
	l_ssmQl.setVisible(vs.getSSMSupport()==3);
	l_ssmQl.setSupport(vs.getSSMSupport());
	v_ssmQl.setVisible(vs.getSSMSupport()==3);
	v_ssmQl.setSupport(vs.getSSMSupport());
	}
}
