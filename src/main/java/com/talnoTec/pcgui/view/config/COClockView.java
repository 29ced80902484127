/*
 * Shows the timing reference settings of a network element as label/value rows, with buttons to
 * switch the reference and to edit the configuration. jbInit lays out the rows and the buttons
 * once, in the constructor. refreshFromModel reloads the COClockModel from the element and
 * rewrites every value label. setVersionSupport passes the clock switch date support to the
 * last-switch label and value. initButtonsActions binds each button to its dialog class and that
 * dialog's TL1 commands.
 */
package com.talnoTec.pcgui.view.config;

import com.talnoTec.mlenum.TimingReference;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.FieldLabel;
import com.talnoTec.pcgui.comp.GroupPanel;
import com.talnoTec.pcgui.comp.ValueLabel;
import com.talnoTec.pcgui.model.config.COClockModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.pcgui.view.dialog.ClockSwitchDialogContent;
import com.talnoTec.pcgui.view.dialog.TimingReferenceDialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Date;

import javax.swing.JPanel;

/**
 * CO clock view
 * <p>
 *
 */
public class COClockView extends ConfigView {
	private final DynamicButton b_switch = new DynamicButton();
	private final DynamicButton b_edit = new DynamicButton();
	private final ValueLabel v_primary = new ValueLabel();
	private final ValueLabel v_secondary = new ValueLabel();
	private final ValueLabel v_selected = new ValueLabel();
	/**
	 * Shows the clock state: free run for the internal reference, otherwise normal or acquisition
	 * depending on the model's lock flag.
	 */
	private final ValueLabel v_clkLock = new ValueLabel();
	/**
	 * The last-switch label and value are fields rather than jbInit locals because
	 * setVersionSupport must reach them after construction.
	 */
	private final FieldLabel l_lastsw = new FieldLabel();
	private final ValueLabel v_lastsw = new ValueLabel();

	/**
	 * The title and tree label formats are set before jbInit. An exception during layout is only
	 * printed, so the view is still created but may be incomplete.
	 */
	public COClockView() {
		super(ConfigViewTypeSpecifier.COTIMING);
		titleFormat=new MessageFormat(GlobalResources.getLocalString("COClockView.TitleFormat"));//NON-NLS
		treeLabelFormat=new MessageFormat(GlobalResources.getLocalString("COClockView.TreeLabelFormat"));//NON-NLS
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setVersionSupport(MLSupport ver) {
		// The label and the value receive the same support flag, so they stay consistent with each
		// other.
		l_lastsw.setSupport(ver.getClkSWDateSupport());
		v_lastsw.setSupport(ver.getClkSWDateSupport());
	}

	@Override
	public void refreshFromModel() {
		super.refreshFromModel();
		COClockModel model = (COClockModel)getModel();
		// Pulls fresh values from the network element before any getter is read; without this, the
		// labels below would show stale model state.
		model.doRefreshFromNE();
		Object selectedEntity=null;
		// Only PRI and SEC map to a configured source entity. Any other selected reference, such
		// as INT, leaves selectedEntity null, so only the localized reference name is shown.
		if (model.getSelectedSource()==TimingReference.PRI) selectedEntity=model.getPrimarySource();
		else if (model.getSelectedSource()==TimingReference.SEC) selectedEntity=model.getSecondarySource();
		//update selected source
		if (selectedEntity == null) {
			v_selected.setText(GlobalResources.getLocalString(model.getSelectedSource()));
		} else {
			// For example, with PRI selected and a primary source set, the format is filled with
			// the localized PRI text and the primary source object.
			v_selected.setText(MessageFormat.format(GlobalResources.getLocalString("COClockView.Value.SelectedClkFormat"),GlobalResources.getLocalString(model.getSelectedSource()), selectedEntity));//NON-NLS
		}
		//update lock			
		if (model.getSelectedSource() == TimingReference.INT) v_clkLock.setText(GlobalResources.getLocalString("COClockView.ClkState.FreeRun"));//NON-NLS
		else {
			// This covers PRI or SEC (any non-INT reference): a locked clock reads as normal, an
			// unlocked one as acquisition.
			if (model.getClkLock()) v_clkLock.setText(GlobalResources.getLocalString("COClockView.ClkState.Normal"));//NON-NLS
			else v_clkLock.setText(GlobalResources.getLocalString("COClockView.ClkState.Acquisition"));//NON-NLS
		}
		Date swdate = model.getSwitchDate();
		// A null switch date leaves the previous text, which is "---" until a date has been seen.
		if (swdate!=null) v_lastsw.setText(GlobalResources.fullFormatDate(swdate));
		// The OK flag is only unboxed when the source is configured; otherwise the status is null
		// and is not used.
		String priRefStatus=model.getPrimarySource()!=null?(model.getPrimaryOK().booleanValue()?GlobalResources.getLocalString("TimingReference.OK"):GlobalResources.getLocalString("TimingReference.NotOK")):null;//NON-NLS
		String secRefStatus=model.getSecondarySource()!=null?(model.getSecondaryOK().booleanValue()?GlobalResources.getLocalString("TimingReference.OK"):GlobalResources.getLocalString("TimingReference.NotOK")):null;//NON-NLS
		// An unconfigured source shows an empty string. A configured one shows the source plus its
		// OK/NotOK status through the configured-clock format.
		v_primary.setText(model.getPrimarySource()!=null?MessageFormat.format(GlobalResources.getLocalString("COClockView.Value.CunfiguredClkFormat"),model.getPrimarySource(),priRefStatus):"");//NON-NLS
		v_secondary.setText(model.getSecondarySource()!=null?MessageFormat.format(GlobalResources.getLocalString("COClockView.Value.CunfiguredClkFormat"),model.getSecondarySource(),secRefStatus):"");//NON-NLS
		//disable switch unless both references are configured and OK
		if (b_switch.isEnabled() && (model.getPrimarySource()==null || model.getSecondarySource()==null || model.getPrimaryOK().booleanValue()!=Boolean.TRUE.booleanValue() || model.getSecondaryOK().booleanValue()!=Boolean.TRUE.booleanValue())) b_switch.setEnabled(false);
		b_edit.setEnabled(b_edit.isEnabled());
	}

	/**
	 * Builds a five-row, two-column grid inside the group panel: field labels in column 0, values
	 * in column 1. Row 5 spans both columns and holds the button panel, anchored to the
	 * north-east.
	 */
	private void jbInit() throws Exception {
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		GroupPanel groupPanel2 = new GroupPanel();
		FieldLabel fl_primary = new FieldLabel();
		FieldLabel fl_secondary = new FieldLabel();
		FieldLabel fl_selected = new FieldLabel();
		FieldLabel fl_clkLock = new FieldLabel();
		JPanel jPanel1 = new JPanel();
		setLayout(gridBagLayout1);
		groupPanel2.setTitle(GlobalResources.getLocalString("COClockView.TimingReferencePanelTitle"));//NON-NLS
		b_switch.setText(GlobalResources.getLocalString("COClockView.SwitchTimingReference"));//NON-NLS
		b_edit.setText(GlobalResources.getLocalString("COClockView.EditConfig"));//NON-NLS
		fl_secondary.setText(GlobalResources.getLocalString("COClockView.DetailsSecondaryReference"));//NON-NLS
		fl_selected.setText(GlobalResources.getLocalString("COClockView.CurrentlySelectedReference"));//NON-NLS
		fl_clkLock.setText(GlobalResources.getLocalString("COClockView.ClkState"));//NON-NLS
		l_lastsw.setText(GlobalResources.getLocalString("RTClockView.LastClockSwitch"));//NON-NLS
		fl_primary.setText(GlobalResources.getLocalString("COClockView.DetailsPrimaryReference"));//NON-NLS
		// These placeholders stay until the first refresh supplies real values.
		v_lastsw.setText("---");//NON-NLS
		v_primary.setText("---");//NON-NLS
		v_selected.setText("---");//NON-NLS
		v_secondary.setText("---");//NON-NLS
		v_clkLock.setText("---");//NON-NLS
		// Non-opaque so the group panel's background shows behind the buttons.
		jPanel1.setOpaque(false);
		// The weights of 1.0 with a NORTH anchor and horizontal fill keep the group at the top,
		// stretched to the view's width.
		this.add(groupPanel2, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
				, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
		groupPanel2.add(jPanel1, new GridBagConstraints(0, 5, 2, 1, 1.0, 0.0
				, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 4, 3), 0, 0));
		groupPanel2.add(fl_primary, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
		groupPanel2.add(fl_secondary, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		groupPanel2.add(v_primary, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		groupPanel2.add(v_secondary, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		groupPanel2.add(fl_selected, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		groupPanel2.add(v_selected, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		groupPanel2.add(l_lastsw, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		groupPanel2.add(v_lastsw, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		groupPanel2.add(fl_clkLock, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		groupPanel2.add(v_clkLock, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		// jPanel1 keeps JPanel's default FlowLayout, so the switch and edit buttons sit side by
		// side in that order.
		jPanel1.add(b_switch, null);
		jPanel1.add(b_edit, null);
	}

	/**
	 * Each button takes both its dialog class and its TL1 commands from the same dialog content
	 * class, so the dialog and its commands always match.
	 */
	@Override
	public void initButtonsActions() {
		b_switch.setDialogToInvoke(ClockSwitchDialogContent.class);
		b_switch.setTl1Commands(ClockSwitchDialogContent.getTl1Command());
		b_edit.setDialogToInvoke(TimingReferenceDialogContent.class);
		b_edit.setTl1Commands(TimingReferenceDialogContent.getTl1Command());
	}
}
