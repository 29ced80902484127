/*
 * Shows one external clock entity as a read-only configuration screen with an alarms table
 * underneath. The constructor builds the fixed layout through jbInit; setVersionSupport then shows
 * or hides controls by support level, and setModelObject binds the model and alarms table.
 * refreshFromModel then fills the value labels from CESExtClkModel. initButtonsActions wires the
 * configuration dialog and the navigation buttons. refreshFromModel may later replace the
 * configuration dialog with an error message when the first IHSL's site is STU_R. Labels and
 * values are held as final fields so these methods can all reach the same components.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.AlarmsContainer;
import com.dalmetro.version.SupportItem;
import com.talnoTec.metalight.PerformanceMonitoring;
import com.talnoTec.metalight.PerformanceMonitoringThreshold;
import com.talnoTec.mlenum.DSx11LBO;
import com.talnoTec.mlenum.DSx1FormatSignal;
import com.talnoTec.mlenum.DSx1LBOLong;
import com.talnoTec.mlenum.DSx1LineCode;
import com.talnoTec.mlenum.DSx1LineMode;
import com.talnoTec.mlenum.Site;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.comp.LinkButton;
import com.talnoTec.pcgui.comp.RemoveRestoreButton;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.CESClockModel;
import com.talnoTec.pcgui.model.config.CESExtClkModel;
import com.talnoTec.pcgui.model.config.L2CPMACListModel;
import com.talnoTec.pcgui.view.AlarmedConfigView;
import com.talnoTec.pcgui.view.AlarmsTablePanel;
import com.talnoTec.pcgui.view.MultipleEntitiesDialogContent;
import com.talnoTec.pcgui.view.PerformanceMonitoredThresholdView;
import com.talnoTec.pcgui.view.PerformanceMonitoredView;
import com.talnoTec.pcgui.view.dialog.ExtClkDialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;

public class CESExtClkView extends AlarmedConfigView implements
		PerformanceMonitoredView, PerformanceMonitoredThresholdView {

	/**
	 * Rx and Tx state rows; setModelObject decides their visibility, and refreshFromModel writes
	 * their text.
	 */
	private final FieldLabel l_RxStateLabel = new FieldLabel();
	private final ValueLabel v_RxState = new ValueLabel();
	private final FieldLabel l_TxStateLabel = new FieldLabel();
	private final ValueLabel v_TxState = new ValueLabel();
	private final ValueLabel v_clock = new ValueLabel();
	private final FieldLabel l_ssmQl = new FieldLabel();
	private final ValueLabel v_ssmQl = new ValueLabel();

	/**
	 * Bottom-row buttons; initButtonsActions gives them their targets, and refreshFromModel may
	 * disable or redirect them.
	 */
	private final DynamicButton b_Configuration = new DynamicButton();
	private final LinkButton b_viewClock = new LinkButton();
	private final RemoveRestoreButton buttonRemoveRestore = new RemoveRestoreButton();
	private final LinkButton b_viewL2CP = new LinkButton();
	
	/**
	 * Label/value pairs for the EXTCLOCK_SDU fields; setVersionSupport shows them only when the
	 * SDU ext clock support level is 3, and refreshFromModel fills them only when the model
	 * supports EXTCLOCK_SDU.
	 */
	private final FieldLabel l_clkForm = new FieldLabel();
	private final ValueLabel v_clkForm = new ValueLabel();
	private final FieldLabel l_rxOn = new FieldLabel();
	private final ValueLabel v_rxOn = new ValueLabel();
	private final FieldLabel l_framing = new FieldLabel();
	private final ValueLabel v_framing = new ValueLabel();
	private final FieldLabel l_linecode = new FieldLabel();
	private final ValueLabel v_linecode = new ValueLabel();
	private final FieldLabel l_LBO = new FieldLabel();
	private final ValueLabel v_LBO = new ValueLabel();
	private final FieldLabel l_lineMode = new FieldLabel();
	private final ValueLabel v_lineMode = new ValueLabel();

	
	/**
	 * Any exception from jbInit is printed and construction continues, so a partly built layout is
	 * still returned.
	 */
	public CESExtClkView() {
		super(ConfigViewTypeSpecifier.CESEXTCLK);
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("CESExtClkView.TreeLabelFormat")); //$NON-NLS-1$
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
        // These buttons stay usable on read-only or disabled entities, because they only open a
        // dialog or navigate.
        b_Configuration.setEnabledWhenEntityDisabled(true);
        b_viewClock.setEnabledOnReadOnly(true);
        b_viewClock.setEnabledWhenEntityDisabled(true);
        b_viewL2CP.setEnabledOnReadOnly(true);
        b_viewL2CP.setEnabledWhenEntityDisabled(true);

	}

	@Override
	public void refreshFromModel() {
		super.refreshFromModel();
		CESExtClkModel model = (CESExtClkModel) getModel();
        // isCPE is true only when the NE's IHSL(1) exists, has a site, and that site equals STU_R;
        // then removal/restore and the alarm buttons are disabled.
        boolean isCPE = false;
        if (model != null && model.getMetaLightNE().getIHSL(1) != null && model.getMetaLightNE().getIHSL(1).getSite() != null && 
        		model.getMetaLightNE().getIHSL(1).getSite().equals(Site.STU_R)){
        	isCPE = true;
        	this.buttonRemoveRestore.setEnabled(false);
        	super.getAlaramsPanel().setButtonAlarmsEnabled(false);
        }
		
        // For isCPE the configuration button gets an error message key instead of a dialog;
        // otherwise it opens MultipleEntitiesDialogContent with the ExtClkDialogContent class name
        // as argument.
        if (isCPE){
    		this.b_Configuration.setErrorMessage("CESExtClkListView.ErrorMSG.CannotConfigCPE"); //$NON-NLS-1$
    	} else {
            b_Configuration.setDialogToInvoke(MultipleEntitiesDialogContent.class);
    		b_Configuration.setArgs(ExtClkDialogContent.class.getName());
    	}
			if (model.isEnabled()) {
				AlarmedConfigView.setAllFieldLabelsEnabled(true, this);
				// A null timing reference is shown as the localized "None" text, not as an empty
				// field.
				v_clock.setText(model.getTimingReference() != null ? GlobalResources
						.getLocalString(model.getTimingReference())
						: GlobalResources
								.getLocalString("ExtClkView.Clock.None")); //$NON-NLS-1$
				// An absent SSM QL leaves the field empty; otherwise the QL is inserted into the
				// localized "forced to" pattern.
				v_ssmQl.setText(model.getSsmQL() == null ? "" //$NON-NLS-1$
						: MessageFormat.format(
								GlobalResources
										.getLocalString("CESExtClkView.ForcedTo"), model.getSsmQL())); //$NON-NLS-1$
				// The SDU-specific fields are written only for models supporting EXTCLOCK_SDU;
				// otherwise they keep their earlier text.
				if (model.isSupported(SupportItem.EXTCLOCK_SDU)) {
					DSx1FormatSignal clkForm = model.getClkForm();
					this.v_clkForm.setText(clkForm == null ? "" : clkForm);
					DSx1FormatSignal frame = model.getFmt();
					this.v_framing.setText(frame == null ? "" : frame);
					DSx1LBOLong lbOLong = model.getLboLong();
					DSx11LBO lboShot = model.getLboShort();
					DSx1LineMode mode = model.getLineMode();
					this.v_lineMode.setText(mode == null ? "" : GlobalResources.getLocalString(mode));
					// The LBO value follows the line mode: SHORT shows the short LBO, and any
					// other mode, null included, shows the long LBO. For example, mode SHORT with
					// lboShot set shows lboShot even if lbOLong is also set.
					if (DSx1LineMode.SHORT.equals(mode)){
						this.v_LBO.setText(lboShot == null ? "" : lboShot);
					} else {
						this.v_LBO.setText(lbOLong == null ? "" : lbOLong);
					}
					DSx1LineCode lineCode = model.getLineCode();
					this.v_linecode.setText(lineCode == null ? "" : lineCode);
					// A null rxOn is shown as Enabled, the same as Boolean.TRUE; only an explicit
					// false shows Disabled.
					if (model.getRxOn() == null){
						this.v_rxOn.setText(GlobalResources.getLocalString("PrimaryState.Enabled"));
					} else {
						this.v_rxOn.setText(model.getRxOn().booleanValue() ? GlobalResources.getLocalString("PrimaryState.Enabled") : GlobalResources.getLocalString("PrimaryState.Disabled"));
					}
				}

			} else {
				// A disabled entity greys out every field label and clears every value label, the
				// Rx/Tx states included, before they are set again below.
				AlarmedConfigView.setAllFieldLabelsEnabled(false, this);
				AlarmedConfigView.setAllValueLabelsText("", this);
			}
			// Tx reads Enabled or stays empty, while Rx reads Enabled or Disabled, so a disabled
			// entity shows only the Rx state.
			v_TxState.setText(model.isEnabled() ? GlobalResources
					.getLocalString("PrimaryState.Enabled") : ""); //$NON-NLS-1$ //$NON-NLS-2$
			v_RxState.setText(model.isEnabled() ? GlobalResources
					.getLocalString("PrimaryState.Enabled") : GlobalResources.getLocalString("PrimaryState.Disabled")); //$NON-NLS-1$ //$NON-NLS-2$
		// Runs after the Rx state is set above, so for an IHSL(1) site of STU_R the Rx state
		// always reads Disabled, even on an enabled entity.
		if (model.getMetaLightNE().getIHSL(1) != null && Site.STU_R.equals(model.getMetaLightNE().getIHSL(1).getSite())){
			v_RxState.setText(GlobalResources.getLocalString("PrimaryState.Disabled")); //$NON-NLS-1$
		}
	}

	@Override
	public void setModelObject(ConfigScreenModel model) {
		super.setModelObject(model);
		super.getAlarmsTable().setContainer((AlarmsContainer) model);
		if (model != null) {
			// The Rx row is always shown; the Tx row is hidden for MLE16E_CARD models and shown
			// for all others.
			this.v_RxState.setVisible(true);
			this.l_RxStateLabel.setVisible(true);
			if (model.isSupported(SupportItem.MLE16E_CARD)) {
				this.v_TxState.setVisible(false);
				this.l_TxStateLabel.setVisible(false);
			} else {
				this.v_TxState.setVisible(true);
				this.l_TxStateLabel.setVisible(true);
			}
		}
	}

	// GUI init stuff.....
	private void jbInit() throws Exception {
		// Builds a configuration group with left and right label/value panes above a button row,
		// and the alarms panel below it.
		GridBagLayout mainLayout = new GridBagLayout();
		GroupPanel p_Conf = new GroupPanel();
		JPanel p_ConfButtons = new JPanel();
		JPanel p_ConfLeft = new JPanel();
		JPanel p_ConfRight = new JPanel();
		GridBagLayout confLayout = new GridBagLayout();
		FieldLabel l_clock = new FieldLabel();
		
		p_ConfButtons.setOpaque(false);
		p_ConfButtons.setLayout(new FlowLayout());
		p_ConfLeft.setOpaque(false);
		p_ConfLeft.setLayout(new GridBagLayout());
		p_ConfRight.setOpaque(false);
		p_ConfRight.setLayout(new GridBagLayout());
		
		this.setLayout(mainLayout);
		AlarmsTablePanel p_Alm = super.getAlaramsPanel();
		p_Alm
				.setTitle(GlobalResources
						.getLocalString("AlarmsTablePanel.Title")); //$NON-NLS-1$
		p_Conf.setTitle(GlobalResources
				.getLocalString("ExtClkView.TitleConf")); //$NON-NLS-1$
		p_Conf.setLayout(confLayout);
		b_viewClock.setText(GlobalResources
				.getLocalString("ExtClkView.Button.ViewClock")); //$NON-NLS-1$
		b_viewL2CP.setText(GlobalResources
				.getLocalString("ExtClkView.Button.ViewL2CP")); //$NON-NLS-1$
		this.l_TxStateLabel.setText(GlobalResources
				.getLocalString("ExtClkView.label.TxDirectionState")); //$NON-NLS-1$
		this.l_RxStateLabel.setText(GlobalResources
				.getLocalString("ExtClkView.label.RxDirectionState")); //$NON-NLS-1$
		l_clock.setText(GlobalResources
				.getLocalString("ExtClkView.TimingReference")); //$NON-NLS-1$
		this.l_ssmQl.setText(GlobalResources
				.getLocalString("CESExtClkView.SSMQl")); //$NON-NLS-1$
		b_Configuration.setText(GlobalResources
				.getLocalString("ExtClkView.Button.Config")); //$NON-NLS-1$
		l_framing.setText(GlobalResources.getLocalString("DSx1DialogContent.Framing"));
		l_linecode.setText(GlobalResources.getLocalString("T1DialogContent.LineCodeLabel"));
		l_LBO.setText(GlobalResources.getLocalString("DSx1DialogContent.LBOLabel"));
		l_lineMode.setText(GlobalResources.getLocalString("DSx1DialogContent.label.LineMode"));
		l_clkForm.setText(GlobalResources.getLocalString("ExtClkDialogContent.label.clkForm"));
		l_rxOn.setText(GlobalResources.getLocalString("ExtClkDialogContent.label.rxOn"));
		
		// Placeholders shown until the first refreshFromModel replaces them.
		v_RxState.setText("---");
		v_TxState.setText("---");
		v_clock.setText("---");

		// One constraints object is mutated and reused for every row; GridBagLayout copies it on
		// add, so each later change affects only the components added after it. Labels sit at
		// gridx 0 with the 19-pixel inset, and values at gridx 1 with weightx 1.0 so they take the
		// spare width.
		GridBagConstraints grids = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 19, 0, 0), 0, 0);

		// left pane of the configuration.
		p_ConfLeft.add(l_RxStateLabel, grids);
		grids.fill = GridBagConstraints.NONE;
		grids.gridwidth = 2;
		grids.gridx++;
		grids.weightx = 1.0;
		grids.insets = new Insets(5, 5, 0, 0);
		p_ConfLeft.add(v_RxState, grids);

		grids.fill = GridBagConstraints.HORIZONTAL;
		grids.gridwidth = 2;
		grids.gridx = 0;
		grids.gridy++;
		grids.weightx = 0.0;
		grids.insets = new Insets(5, 19, 0, 0);
		p_ConfLeft.add(l_TxStateLabel, grids);
		grids.fill = GridBagConstraints.NONE;
		grids.gridwidth = 2;
		grids.gridx++;
		grids.weightx = 1.0;
		grids.insets = new Insets(5, 5, 0, 0);
		p_ConfLeft.add(v_TxState, grids);
		
		grids.fill = GridBagConstraints.HORIZONTAL;
		grids.gridwidth = 2;
		grids.gridx = 0;
		grids.gridy++;
		grids.weightx = 0.0;
		grids.insets = new Insets(5, 19, 0, 0);
		// The timing reference label uses its own constraints with weighty 1.0 at row 2, the same
		// row that grids has reached, so the value added next lines up with it.
		p_ConfLeft.add(l_clock, new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(5, 19, 0, 0), 0, 0));
		grids.fill = GridBagConstraints.NONE;
		grids.gridwidth = 2;
		grids.gridx++;
		grids.weightx = 1.0;
		grids.insets = new Insets(5, 5, 0, 0);
		p_ConfLeft.add(v_clock, grids);

		grids.fill = GridBagConstraints.HORIZONTAL;
		grids.gridwidth = 2;
		grids.gridx = 0;
		grids.gridy++;
		grids.weightx = 0.0;
		grids.insets = new Insets(5, 19, 0, 0);
		p_ConfLeft.add(l_ssmQl, grids);
		grids.fill = GridBagConstraints.NONE;
		grids.gridwidth = 2;
		grids.gridx++;
		grids.weightx = 1.0;
		grids.insets = new Insets(5, 5, 0, 0);
		p_ConfLeft.add(v_ssmQl, grids);

		// Right pane of the configuration.
		grids = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 19, 0, 0), 0, 0);
		p_ConfRight.add(l_clkForm, grids);
		grids.fill = GridBagConstraints.NONE;
		grids.gridwidth = 2;
		grids.gridx++;
		grids.weightx = 1.0;
		grids.insets = new Insets(5, 5, 0, 0);
		p_ConfRight.add(v_clkForm, grids);

		grids.fill = GridBagConstraints.HORIZONTAL;
		grids.gridwidth = 2;
		grids.gridx = 0;
		grids.gridy++;
		grids.weightx = 0.0;
		grids.insets = new Insets(5, 19, 0, 0);
		p_ConfRight.add(l_rxOn, grids);
		grids.fill = GridBagConstraints.NONE;
		grids.gridwidth = 2;
		grids.gridx++;
		grids.weightx = 1.0;
		grids.insets = new Insets(5, 5, 0, 0);
		p_ConfRight.add(v_rxOn, grids);

		grids.fill = GridBagConstraints.HORIZONTAL;
		grids.gridwidth = 2;
		grids.gridx = 0;
		grids.gridy++;
		grids.weightx = 0.0;
		grids.insets = new Insets(5, 19, 0, 0);
		p_ConfRight.add(l_linecode, grids);
		grids.fill = GridBagConstraints.NONE;
		grids.gridwidth = 2;
		grids.gridx++;
		grids.weightx = 1.0;
		grids.insets = new Insets(5, 5, 0, 0);
		p_ConfRight.add(v_linecode, grids);

		grids.fill = GridBagConstraints.HORIZONTAL;
		grids.gridwidth = 2;
		grids.gridx = 0;
		grids.gridy++;
		grids.weightx = 0.0;
		grids.insets = new Insets(5, 19, 0, 0);
		p_ConfRight.add(l_lineMode, grids);
		grids.fill = GridBagConstraints.NONE;
		grids.gridwidth = 2;
		grids.gridx++;
		grids.weightx = 1.0;
		grids.insets = new Insets(5, 5, 0, 0);
		p_ConfRight.add(v_lineMode, grids);

		grids.fill = GridBagConstraints.HORIZONTAL;
		grids.gridwidth = 2;
		grids.gridx = 0;
		grids.gridy++;
		grids.weightx = 0.0;
		grids.insets = new Insets(5, 19, 0, 0);
		p_ConfRight.add(l_LBO, grids);
		grids.fill = GridBagConstraints.NONE;
		grids.gridwidth = 2;
		grids.gridx++;
		grids.weightx = 1.0;
		// The LBO value gets a 15-pixel left inset, where the other values use 5.
		grids.insets = new Insets(5, 15, 0, 0);
		p_ConfRight.add(v_LBO, grids);

		grids.fill = GridBagConstraints.HORIZONTAL;
		grids.gridwidth = 2;
		grids.gridx = 0;
		grids.gridy++;
		grids.weightx = 0.0;
		grids.insets = new Insets(5, 19, 0, 0);
		p_ConfRight.add(l_framing, grids);
		grids.fill = GridBagConstraints.NONE;
		grids.gridwidth = 2;
		grids.gridx++;
		grids.weightx = 1.0;
		grids.insets = new Insets(5, 5, 0, 0);
		p_ConfRight.add(v_framing, grids);
		
		// buttons panel on the bottom.
		p_ConfButtons.add(this.b_viewL2CP);
		p_ConfButtons.add(b_viewClock);
		p_ConfButtons.add(buttonRemoveRestore);
		p_ConfButtons.add(b_Configuration);
		// Both panes share row 0 with equal weights, so they split the group's width evenly.
		p_Conf.add(p_ConfLeft, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 5, 0, 0), 0, 0));
		p_Conf.add(p_ConfRight, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));
		// The button row sits in the right column at row 4; rows 1 to 3 hold nothing, so it
		// follows directly under the panes, aligned to the east.
		p_Conf.add(p_ConfButtons, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(
						5, 0, 0, 0), 0, 0));

		// Main
		this.add(p_Conf, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(2, 0, 0, 0), 0, 0));
		// The alarms panel fills both directions and takes all vertical weight, with a 120-pixel
		// bottom inset below it.
		this.add(p_Alm, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(5, 0, 120, 0), 0, 0));
	}

	/**
	 * Returns null, so this view supplies no performance monitoring object.
	 */
	public PerformanceMonitoring getPerformanceMonitoring() {
		return null;
	}

	/**
	 * Returns null, like getPerformanceMonitoring, so no threshold object is supplied.
	 */
	public PerformanceMonitoringThreshold getPerformanceMonitoringThreshold() {
		return null;
	}

	/**
	 * Each control is visible only when its support level equals 3, and the raw level is also
	 * passed to setSupport. The remove/restore button follows the maintenance warning level, the
	 * SSM pair follows the SSM level, and the six SDU pairs follow the SDU ext clock level. ver
	 * must be non-null.
	 */
	public void setVersionSupport(MLSupport ver) {

		buttonRemoveRestore.setSupport(ver.getMaintenanceWarnningSupport());
		buttonRemoveRestore.setVisible(ver.getMaintenanceWarnningSupport() == 3);

		l_ssmQl.setVisible(ver.getSSMSupport()==3);
		l_ssmQl.setSupport(ver.getSSMSupport());

		v_ssmQl.setVisible(ver.getSSMSupport()==3);
		v_ssmQl.setSupport(ver.getSSMSupport());
		
		l_framing.setVisible(ver.getSDUExtClockSupport() == 3);
		v_framing.setVisible(ver.getSDUExtClockSupport() == 3);
		v_framing.setSupport(ver.getSDUExtClockSupport());
		l_framing.setSupport(ver.getSDUExtClockSupport());

		l_linecode.setVisible(ver.getSDUExtClockSupport() == 3);
		v_linecode.setVisible(ver.getSDUExtClockSupport() == 3);
		l_linecode.setSupport(ver.getSDUExtClockSupport());
		v_linecode.setSupport(ver.getSDUExtClockSupport());

		l_LBO.setVisible(ver.getSDUExtClockSupport() == 3);
		v_LBO.setVisible(ver.getSDUExtClockSupport() == 3);
		v_LBO.setSupport(ver.getSDUExtClockSupport());
		l_LBO.setSupport(ver.getSDUExtClockSupport());

		l_lineMode.setVisible(ver.getSDUExtClockSupport() == 3);
		v_lineMode.setVisible(ver.getSDUExtClockSupport() == 3);
		l_lineMode.setSupport(ver.getSDUExtClockSupport());
		v_lineMode.setSupport(ver.getSDUExtClockSupport());

		l_clkForm.setVisible(ver.getSDUExtClockSupport() == 3);
		v_clkForm.setVisible(ver.getSDUExtClockSupport() == 3);

		l_rxOn.setVisible(ver.getSDUExtClockSupport() == 3);
		v_rxOn.setVisible(ver.getSDUExtClockSupport() == 3);
		l_clkForm.setSupport(ver.getSDUExtClockSupport());
		v_clkForm.setSupport(ver.getSDUExtClockSupport());
		l_rxOn.setSupport(ver.getSDUExtClockSupport());
		v_rxOn.setSupport(ver.getSDUExtClockSupport());
	}

	/**
	 * Has no body, because no threshold object is created here.
	 */
	public void destroyPerformanceMonitoringThreshold() {
	}

	/**
	 * Sets the default button targets; refreshFromModel may later swap the configuration dialog
	 * for an error message when the site is STU_R.
	 */
	public void initButtonsActions() {
		this.b_Configuration.setDialogToInvoke(MultipleEntitiesDialogContent.class);
		// The configuration button carries ExtClkDialogContent's TL1 commands together with its
		// dialog class name.
		b_Configuration.setTl1Commands(ExtClkDialogContent.getTl1Command());
		b_Configuration.setArgs(ExtClkDialogContent.class.getName());
		b_viewClock.setNavigateToView(CESClockModel.class);
		b_viewL2CP.setNavigateToView(L2CPMACListModel.class);
	}

	/**
	 * Uses the inherited model field, which must be set before this is called. Picks one of three
	 * localized patterns: EXTCLOCK_SDU with MLE16E_CARD gives OnlyClockMLE, EXTCLOCK_SDU alone
	 * gives OnlyClock, and anything else gives the plain TitleFormat.
	 */
	public MessageFormat getTitleFormat() {
		if (model.isSupported(SupportItem.EXTCLOCK_SDU)){
			if (model.isSupported(SupportItem.MLE16E_CARD)) {
				return new MessageFormat(
						GlobalResources
								.getLocalString("CESExtClkView.TitleFormat.OnlyClockMLE")); //$NON-NLS-1$
			} else{
				return new MessageFormat(
					GlobalResources
						.getLocalString("CESExtClkView.TitleFormat.OnlyClock")); //$NON-NLS-1$
				
			}
		} else {
			return new MessageFormat(
					GlobalResources
							.getLocalString("CESExtClkView.TitleFormat")); //$NON-NLS-1$
		}
	}

	/**
	 * Has no body; no performance monitoring object is created, so nothing needs releasing.
	 */
	public void destroyPerformanceMonitoring() {
	}
}
