/*
 * Shows the timing-reference state of a network element: the primary and secondary sources with
 * their OK status, the selected reference, the clock lock state and the last switch date. Two
 * buttons open dialogs to switch the reference or edit its configuration. refreshFromModel asks
 * the COClockModel to reload from the element, then formats each value label from it. It may also
 * disable the switch button. setVersionSupport shows or hides the last-switch row based on version
 * support, and initButtonsActions binds each button to its dialog class and that dialog's TL1
 * commands.
 */
package com.belreNex.pcgui.view.config;

import com.belreNex.mlenum.TimingReference;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.pcgui.comp.GroupPanel;
import com.belreNex.pcgui.comp.ValueLabel;
import com.belreNex.pcgui.model.config.COClockModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.dialog.ClockSwitchDialogContent;
import com.belreNex.pcgui.view.dialog.TimingReferenceDialogContent;
import com.belreNex.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Date;

import javax.swing.JPanel;

public class COClockView extends ConfigView{

	private final DynamicButton b_switch = new DynamicButton();
	private final DynamicButton b_edit = new DynamicButton();
	/**
	 * Value labels show "---" until the first refresh gives them text.
	 */
	private final ValueLabel v_primary = new ValueLabel();
	private final ValueLabel v_secondary = new ValueLabel();
	private final ValueLabel v_selected = new ValueLabel();
	private final ValueLabel v_clkLock = new ValueLabel();
	private final FieldLabel l_lastsw = new FieldLabel();
	private final ValueLabel v_lastsw = new ValueLabel();

	/**
	 * The inherited title and tree-label formats are built from localized patterns before the
	 * layout is created.
	 */
	public COClockView(){
		super(ConfigViewTypeSpecifier.COTIMING);

		// all formatted values as msg formats
		titleFormat = new MessageFormat(GlobalResources.getLocalString("COClockView.TitleFormat")); //$NON-NLS-1$
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("COClockView.TreeLabelFormat")); //$NON-NLS-1$

		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}


	}
	@Override
	public void setVersionSupport(MLSupport ver){
		// The label and value of the last-switch row share one support flag, so they are shown or
		// hidden together.
		l_lastsw.setSupport(ver.getClkSWDateSupport());
		v_lastsw.setSupport(ver.getClkSWDateSupport());
	}
	@Override
	public void refreshFromModel() {
		super.refreshFromModel();
		COClockModel model = (COClockModel) getModel();
		// The model reloads from the element before any getter below is read.
		model.doRefreshFromNE();
		Object selectedEntity = null;
		// PRI maps to the primary source and SEC to the secondary; any other reference, such as
		// INT, leaves selectedEntity null.
		if (model.getSelectedSource() == TimingReference.PRI)
			selectedEntity = model.getPrimarySource();
		else if (model.getSelectedSource() == TimingReference.SEC)
			selectedEntity = model.getSecondarySource();

		// With no entity only the localized reference name is shown; otherwise the name and entity
		// are merged into the selected-clock format.
		if (selectedEntity == null)
			v_selected.setText(GlobalResources.getLocalString(model.getSelectedSource()));
		else
			v_selected.setText(MessageFormat.format(GlobalResources.getLocalString("COClockView.Value.SelectedClkFormat"), //$NON-NLS-1$
				GlobalResources.getLocalString(model.getSelectedSource()), selectedEntity));

		// INT always reads as free run, whatever the lock flag says; otherwise a held lock reads
		// Normal and a missing lock reads Acquisition.
		if (model.getSelectedSource() == TimingReference.INT)
			v_clkLock.setText(GlobalResources.getLocalString("COClockView.ClkState.FreeRun")); //$NON-NLS-1$
		else if (model.getClkLock())
			v_clkLock.setText(GlobalResources.getLocalString("COClockView.ClkState.Normal")); //$NON-NLS-1$
		else
			v_clkLock.setText(GlobalResources.getLocalString("COClockView.ClkState.Acquisition")); //$NON-NLS-1$

		Date swdate = model.getSwitchDate();
		// A null date leaves the previous text, so "---" stays until a switch date first arrives.
		if (swdate != null)
			v_lastsw.setText(GlobalResources.fullFormatDate(swdate));

		// The OK flag is only unboxed when the source exists; with no source the status is null.
		String priRefStatus = model.getPrimarySource() != null ?
			(model.getPrimaryOK().booleanValue() ?
				GlobalResources.getLocalString("TimingReference.OK") : GlobalResources.getLocalString("TimingReference.NotOK") ) : null;

		String secRefStatus = model.getSecondarySource() != null ?
			(model.getSecondaryOK().booleanValue() ?
				GlobalResources.getLocalString("TimingReference.OK") : GlobalResources.getLocalString("TimingReference.NotOK")) : null;

		// A missing source blanks its row; otherwise the source and its status string fill the
		// configured-clock format.
		v_primary.setText(model.getPrimarySource() != null ?
			MessageFormat.format(GlobalResources.getLocalString("COClockView.Value.CunfiguredClkFormat"), //$NON-NLS-1$
				model.getPrimarySource(),
				priRefStatus): "");
		v_secondary.setText(model.getSecondarySource() != null ?
			MessageFormat.format(GlobalResources.getLocalString("COClockView.Value.CunfiguredClkFormat"),//$NON-NLS-1$
				model.getSecondarySource(),
				secRefStatus  ) : "");

		// This only ever disables the switch button and never enables it. For example, with both
		// sources present, primary OK and secondary not OK, the button is turned off. The OR order
		// makes the null checks run before either OK flag is unboxed.
		if (b_switch.isEnabled())
			if (model.getPrimarySource() == null || model.getSecondarySource() == null
				|| model.getPrimaryOK().booleanValue() != Boolean.TRUE.booleanValue() 
				|| model.getSecondaryOK().booleanValue() != Boolean.TRUE.booleanValue())
				b_switch.setEnabled(false);
		b_edit.setEnabled(b_edit.isEnabled());
	}

	/**
	 * Rows 0 to 4 pair a label indented 19 pixels with a value that takes the spare width. Row 5
	 * spans both columns and holds the button panel at the north-east corner.
	 */
	private void jbInit() throws Exception {
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		GroupPanel groupPanel2 = new GroupPanel();
		FieldLabel l_primary = new FieldLabel();
		FieldLabel l_secondary = new FieldLabel();
		FieldLabel l_selected = new FieldLabel();
		FieldLabel l_clkLock = new FieldLabel();
		JPanel jPanel1 = new JPanel();
		this.setLayout(gridBagLayout1);
		groupPanel2.setTitle(GlobalResources.getLocalString("COClockView.TimingReferencePanelTitle"));
		b_switch.setText(GlobalResources.getLocalString("COClockView.SwitchTimingReference"));
		b_edit.setText(GlobalResources.getLocalString("COClockView.EditConfig"));
		l_secondary.setText(GlobalResources.getLocalString("COClockView.DetailsSecondaryReference"));
		l_selected.setText(GlobalResources.getLocalString("COClockView.CurrentlySelectedReference"));
		l_clkLock.setText(GlobalResources.getLocalString("COClockView.ClkState"));
		l_lastsw.setText(GlobalResources.getLocalString("RTClockView.LastClockSwitch"));
		l_primary.setText(GlobalResources.getLocalString("COClockView.DetailsPrimaryReference"));
		v_lastsw.setText("---");
		v_primary.setText("---");
		v_selected.setText("---");
		v_secondary.setText("---");
		v_clkLock.setText("---");
		jPanel1.setOpaque(false);
		// Vertical weight 1.0 with NORTH anchor keeps the group at the top, and extra height stays
		// below it.
		this.add(groupPanel2,      
			new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
		,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
		groupPanel2.add(jPanel1,          new GridBagConstraints(0, 5, 2, 1, 1.0, 0.0
		,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 4, 3), 0, 0));
		groupPanel2.add(l_primary,          new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
		groupPanel2.add(l_secondary,          new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		groupPanel2.add(v_primary,         new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		groupPanel2.add(v_secondary,         new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		groupPanel2.add(l_selected,          new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		groupPanel2.add(v_selected,            new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		groupPanel2.add(l_lastsw,          new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		groupPanel2.add(v_lastsw,            new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		groupPanel2.add(l_clkLock,          new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		groupPanel2.add(v_clkLock,           new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		jPanel1.add(b_switch, null);
		jPanel1.add(b_edit, null);
	}

	/**
	 * Each button gets the dialog it opens and the TL1 commands declared by that dialog class.
	 */
	@Override
	public void initButtonsActions() {
		b_switch.setDialogToInvoke(ClockSwitchDialogContent.class);
		b_switch.setTl1Commands(ClockSwitchDialogContent.getTl1Command());

		b_edit.setDialogToInvoke(TimingReferenceDialogContent.class);
		b_edit.setTl1Commands(TimingReferenceDialogContent.getTl1Command());

	}

}
