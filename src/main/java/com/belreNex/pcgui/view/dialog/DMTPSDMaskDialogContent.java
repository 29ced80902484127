/*
 * Edits, or in view mode only shows, the upstream PSD mask of a profile: a mode label, a
 * scrollable breakpoint panel, an error-note label and a row for copying the mask of another
 * profile. getFromModel fills the copy combo, sizes the scroll pane by mode, rebuilds the
 * breakpoint panel and loads the model's upstream mask into it, and performEdit reads the panel
 * back into the model. Validation is handed to the breakpoint panel, with bounds taken from model
 * values scaled by a display factor. The copy button sets the model's paste flag and profile aid,
 * reloads the mask from the model, then clears the flag.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.util.SwingUtil;
import com.belreNex.metalight.DMTModeSpecProfilesSet;
import com.belreNex.metalight.DMTParentProfileEntry;
import com.belreNex.mlenum.DMTXTSMode;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogButton;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogSubGroupPanel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.DMTPSDMaskDialogModel;
import com.belreNex.pcgui.model.dialog.IDMTPSDMaskModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.util.DMTPSDBreakpoint;
import com.belreNex.util.DMTPSDMask;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

public class DMTPSDMaskDialogContent 
extends DialogContent
implements IDMTNoteInvalidMask
{
	/**
	 * Holds panelPDSMask; getFromModel gives it a fixed size that depends on the mode.
	 */
	final JScrollPane scrollPanel                       = new JScrollPane();
	
    private final DialogPlainLabel           lblErrorNote       = new DialogPlainLabel();
    private final DialogBoldLabel            lblModeVal         = new DialogBoldLabel();
    
    private Component       componentFocusError;
    
	/**
	 * The breakpoint editor gets a reference to this content when it is built, and the dialog
	 * hands it every load, validation and save.
	 */
	private DMTPSDMaskPanel panelPDSMask                = new DMTPSDMaskPanel(this);

	/**
	 * getFromModel applies this size only when the mode is VDSL2 and ADSL_PANEL_SIZE for every
	 * other mode, setting minimum, preferred and maximum so the layout cannot stretch or shrink
	 * the scroll pane.
	 */
	private static final Dimension VDSL_PANEL_SIZE = new Dimension(400, 400);
	private static final Dimension ADSL_PANEL_SIZE = new Dimension(400, 180);

	
	private final DialogSubGroupPanel panelCopy                  = new DialogSubGroupPanel();
	private DialogBoldLabel           labelPasteProfileAid       = new DialogBoldLabel();
	private DialogComboBox            comboPasteProfileAid       = new DialogComboBox();

	private final DialogButton        buttonApply           = new DialogButton();
	
	/**
	 * True only when the second constructor gets "VIEW" as its first argument, in any letter case;
	 * getTitleFormat, getFromModel and getActions read it.
	 */
	private boolean isView;

	/**
	 * CTOR
	 * 
	 * @param newControlDialog
	 */
	public DMTPSDMaskDialogContent(ControlDialog newControlDialog)
	{
		super(newControlDialog);

		try
		{
			// Exceptions from building the components are printed and swallowed, so the object is
			// still constructed even if jbInit stops partway.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * CTOR
	 * 
	 * @param newControlDialog
	 * @param args "VIEW" as first argument opens the dialog read-only
	 */
	public DMTPSDMaskDialogContent(ControlDialog newControlDialog, String[] args)
	{
		super(newControlDialog);
		
		// The flag must be set before jbInit, and getActions and getFromModel read it later to
		// switch to read-only behaviour.
		if(args != null && args != null && args.length>0 && args[0].equalsIgnoreCase("VIEW"))
		{
			isView = true;
		}
		
		try
		{
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * get the dialog title format, depending on title parameters and view mode
	 */
	public String getTitleFormat() {

		// With at least one title parameter, a format key is used (the view variant when isView);
		// with null or no parameters the plain title key is used.
		Object[] param = model.getTitleParams();
		

		if ((param != null) && (param.length > 0)) {
			if(isView)
			{
				return (GlobalResources.getLocalString(this.getClass().getName() + ".TitleFormatView" ));
			}
			
			return (GlobalResources.getLocalString(this.getClass().getName() + ".TitleFormat" ));
		} else {
			return (GlobalResources.getLocalString(this.getClass().getName() + ".Title" ));
		}

	}

	/**
	 * initialize GUI components.
	 * 
	 * @throws Exception
	 */
	private void jbInit() throws Exception
	{
    	DialogBoldLabel lblMode    = new DialogBoldLabel();
    	
    	DialogBoldLabel lblOffsetBy = new DialogBoldLabel();
    	
 		lblMode.setText(GlobalResources.getLocalString("DMTPSDMaskDialogContent.Label.Mode" ));
 		lblOffsetBy.setText(GlobalResources.getLocalString("DMTPSDMaskDialogContent.Label.OffsetBy" ));
    	
    	JPanel panel    = new JPanel();
    	
    	panel.setLayout(new GridBagLayout());
    	panel.setOpaque(false);
    	
    	this.panelPDSMask.setOpaque(false);
    	
		this.scrollPanel.getViewport().setOpaque(false);
		this.scrollPanel.setViewportView(this.panelPDSMask);
		this.scrollPanel.getViewport().add(this.panelPDSMask);
		this.scrollPanel.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		this.scrollPanel.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		this.scrollPanel.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

		// copy aid panel
		this.panelCopy.setTitle(GlobalResources.getLocalString("DMTPSDMaskDialogContent.CheckBox.CopyProfile"));
		this.comboPasteProfileAid.setRenderer(new ProfileComboBoxRenderer());
		labelPasteProfileAid.setText(GlobalResources.getLocalString("DMTPSDMaskDialogContent.Label.CopyFrom"));
		buttonApply.setText(GlobalResources.getLocalString("Button.Get"));
		panelCopy.setLayout(new java.awt.GridBagLayout());
		panelCopy.setOpaque(false);
		// The copy row has three columns: the label, the combo, which stretches horizontally, and
		// the button at the east end.
		panelCopy.add(labelPasteProfileAid, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 2, 0), 0, 0));
		panelCopy.add(comboPasteProfileAid, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 2, 0), 0, 0));
		panelCopy.add(buttonApply,  new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 5, 2, 0), 0 , 0));
		
		// The listener only forwards to buttonApplyCopy_action, so the copy logic can be
		// overridden in that protected method.
		buttonApply.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) 
			{
				buttonApplyCopy_action();
			}
		});
		
		// The layout has four rows: mode label and value, the scroll pane spanning both columns,
		// the error note, and the copy panel.
		int row = 0;
		this.setLayout(new GridBagLayout());
		this.add(lblMode,      new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(20, 10, 5, 0), 0, 0));
		this.add(lblModeVal, new GridBagConstraints(1, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(20, 10, 5, 0), 0, 0));
		row++;
		this.add(scrollPanel,         new GridBagConstraints(0, row, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 0), 0, 0));
		
		row++;
		this.add(lblErrorNote, new GridBagConstraints(0, row, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 0), 0, 0));
		row++;
		this.add(panelCopy,  new GridBagConstraints(0, row, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 0), 0, 0));
	}
	
	/**
	 * Apply the copied profile 
	 */
	protected void buttonApplyCopy_action()
	{
		DMTPSDMaskDialogModel model = (DMTPSDMaskDialogModel)this.model;
		// The paste flag is true only while the mask is reloaded and is reset at the end; while it
		// is set, getFromModel skips refilling the combo.
		model.setPasteData(true);
		// setCombo disables this button when the model has no profiles, so the button only runs
		// when the combo has items to select.
		model.setCopyProfileAid(((DMTParentProfileEntry)comboPasteProfileAid.getSelectedItem()).getProfileAid());
		// The panel is cleared before the mask is loaded so no breakpoints from the previous mask
		// remain.
		panelPDSMask.clearAll();
		
		DMTPSDMask mask = model.getPsdMaskUs();
		panelPDSMask.initBreakpoints(mask);
		
		model.setPasteData(false);
	}
	
	/**
	 * renderer for the profile combo
	 *
	 */
	protected class ProfileComboBoxRenderer
	extends BasicComboBoxRenderer
	{
		/**
		 * Colours follow the list's selection state, and profile entries are shown by their
		 * toString; for a selected popup row, the list's tooltip is set to a table of that entry's
		 * upstream breakpoints.
		 */
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
		{
			if (isSelected)
			{
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
				// A JComboBox renders its closed display area with index -1, so the tooltip is
				// only updated for rows in the open popup.
				if (-1 < index)
				{
					Object selectedValue = list.getSelectedValue();
					
					if (null != selectedValue && selectedValue instanceof DMTModeSpecProfilesSet.DMTModeSpecProfileEntry)
					{
						DMTModeSpecProfilesSet.DMTModeSpecProfileEntry selectedEntity = (DMTModeSpecProfilesSet.DMTModeSpecProfileEntry)selectedValue;
						
						// The tooltip is built from the selected list value, which may differ from
						// the value passed in for this row.
						String toolTip = getProfileToolTipText(selectedEntity.getPsdMaskUs());
						
						if (null != toolTip && !"".equals(toolTip))
						{
							list.setToolTipText(toolTip);
						}
					}
				}
					
			}
			else
			{
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}

			// Set the font
			setFont(list.getFont());

			// Only profile entries get their text set here; other values keep the text the
			// renderer already had.
			if (null != value && value instanceof DMTModeSpecProfilesSet.DMTModeSpecProfileEntry)
			{
		 		DMTModeSpecProfilesSet.DMTModeSpecProfileEntry modeEntity = (DMTModeSpecProfilesSet.DMTModeSpecProfileEntry)value;
		 		
		 		setText(modeEntity.toString());
			}
			
			return this;
		}
		
		/**
		 * get the tool tip for the combo item 
		 * @param mask
		 * @return
		 */
		private String getProfileToolTipText(DMTPSDMask mask)
		{
			// A null mask returns an empty string, which the caller treats as having no tooltip
			// and does not apply.
			if (null != mask)
			{
				StringBuilder stringBuilder = new StringBuilder();
				// The HTML uses the font name of the dialog's bold label so the tooltip matches
				// the dialog text.
				stringBuilder.append("<html><body style='font-family:" + UIResources.getFontResource("Dialog.BoldLabel.FONT").getName() + "; font-size:8.5px';>");
				stringBuilder.append("<table>");
				stringBuilder.append("<tr>");
				stringBuilder.append("<td valign='top'>");
				stringBuilder.append("<b>" + GlobalResources.getLocalString("DMTPSDMaskDialogContent.Label.SubCarrier") + ":" + "</b>");
				stringBuilder.append("          ");
				stringBuilder.append("</td>");
				stringBuilder.append("<td valign='top'>");
				stringBuilder.append("<b>" + GlobalResources.getLocalString("DMTPSDMaskDialogContent.Label.Value") + "</b>");
				stringBuilder.append("</td>");
				stringBuilder.append("</tr>");
				
				// After the header row, each breakpoint adds one row with its index and value
				// centred.
				for (DMTPSDBreakpoint breakpoint : mask.getAllBreakpoints())
				{
					stringBuilder.append("<tr>");
					stringBuilder.append("<td valign='top'>");
					stringBuilder.append("<center>");
					stringBuilder.append(breakpoint.getIndex());
					stringBuilder.append("</center>");
					stringBuilder.append("</td>");
					stringBuilder.append("<td valign='top'>");
					stringBuilder.append("<center>");
					stringBuilder.append(breakpoint.getValue());
					stringBuilder.append("</center>");
					stringBuilder.append("</td>");
					stringBuilder.append("</tr>");
				}
				
				stringBuilder.append("</table>");
				stringBuilder.append("</body></html>");

				return stringBuilder.toString();
			}

			return "";
		}
	}
	
	/**
	 * gets data from model to UI panel
	 */
	public void getFromModel() 
	{
		DMTPSDMaskDialogModel model = ((DMTPSDMaskDialogModel)this.model);

		// During a paste the combo keeps its items and current selection instead of being rebuilt.
		if(model.isPasteData() == false)
			this.setCombo();

		DMTXTSMode mode = model.getMode();
		
		this.lblModeVal.setText(GlobalResources.getLocalString(mode));

		if (DMTXTSMode.VDSL2.equals(mode))
		{
			this.scrollPanel.setMinimumSize(VDSL_PANEL_SIZE);
			this.scrollPanel.setPreferredSize(VDSL_PANEL_SIZE);
			this.scrollPanel.setMaximumSize(VDSL_PANEL_SIZE);
		}
		else
		{
			this.scrollPanel.setMinimumSize(ADSL_PANEL_SIZE);
			this.scrollPanel.setPreferredSize(ADSL_PANEL_SIZE);
			this.scrollPanel.setMaximumSize(ADSL_PANEL_SIZE);
		}
		
		// The order matters: the sub-carrier count is set, the old fields are cleared, the panel
		// is rebuilt for the model's maximum index, value bounds are set, and only then is the
		// mask loaded.
		this.panelPDSMask.setMaxScIndex(model.getSubCarriesCount());
		this.panelPDSMask.clearPanel();

		int length = model.getMaxScIndex();

		this.panelPDSMask.createPanel( length, this);

		// The bound is computed once here and passed to the panel's value title.
		double maxValue = this.getMaxValue();

		this.panelPDSMask.setTitleMaskValuePanel(this,true,maxValue);
		this.panelPDSMask.setValidValuesDocument(6,false);

		// The upstream mask is the one loaded, the same getter the copy action uses.
		DMTPSDMask mask = model.getPsdMaskUs();
		
		this.panelPDSMask.initBreakpoints(mask);
		
		if(isView)
		{
			// Editing is disabled after the panel is rebuilt, so the fields created by createPanel
			// are covered too.
			SwingUtil.changeComponentEditableState(this, false);
		}			

	}
		
	/**
	 * Set the data on the paste combo box.
	 */
	private void setCombo()
	{    	
    	// Old items are removed first, so repeated loads do not add the same profiles twice.
    	comboPasteProfileAid.removeAllItems();
    	DMTPSDMaskDialogModel model = ((DMTPSDMaskDialogModel)this.model);
		List<DMTModeSpecProfilesSet.DMTModeSpecProfileEntry> list = model.getCurrentModeProfiles();
		// A null or empty list disables both the combo and the Get button, because there is
		// nothing to copy from.
		if(list != null && list.size() > 0)
		{
	    	for(DMTModeSpecProfilesSet.DMTModeSpecProfileEntry profile : list)
			{
	    		comboPasteProfileAid.addItem(profile);
	    	}
		}
		else
		{
			comboPasteProfileAid.setEnabled(false);
			buttonApply.setEnabled(false);
		}	
	}

	/**
	 * get the model class of this dialog
	 */
	public Class<? extends DialogModel> getModelClass() {
		return DMTPSDMaskDialogModel.class;
	}
	
	/**
	 * check PSD mask UI data for input errors
	 */
	public String getInputErrorMessage()
	{
		DMTPSDMaskDialogModel model = (DMTPSDMaskDialogModel)this.model;
		// The panel checks against the sub-carrier count and the scaled bounds; a null result
		// means the panel found no error, and the base class check is used instead.
		String inputErrorMessage = this.panelPDSMask.getInputErrorMessage(
			model.getSubCarriesCount(), 
			this.getMaxValue(), 
			this.getMinValue(), 
			this.getValidValueRange());

		if (null != inputErrorMessage)
		{
			return inputErrorMessage;
		}
		
		return super.getInputErrorMessage();
	}
	
	/**
	 * check whether the PSD mask panel has input errors
	 */
	public boolean hasInputErrors() 
	{
		DMTPSDMaskDialogModel model = (DMTPSDMaskDialogModel)this.model;
		
		// Uses the same bounds as getInputErrorMessage, plus the model's maximum sub-carrier
		// index.
		return this.panelPDSMask.hasInputErrors(
			model.getSubCarriesCount(), 
			model.getMaxScIndex(), 
			this.getMaxValue(), 
			this.getValidValueRange());
	}
	
	/**
	 * set UI focus to field with input error  
	 */
	public void setFocusOnErrorField()
	{
		// Uses the panel's own error component; when it is null, nothing gets focus.
		if(null != this.panelPDSMask.componentFocusError)
		{
			this.panelPDSMask.componentFocusError.requestFocus();
		}
	}
	
	/**
	 * transfer data from UI panel to model
	 */
	public boolean performEdit()
	{
		DMTPSDMaskDialogModel model = (DMTPSDMaskDialogModel)this.model;
		
		// The mask is read from the panel up to the model's maximum sub-carrier index and stored
		// in the model before the model's own performEdit runs; this method always returns false.
		DMTPSDMask mask = this.panelPDSMask.getPSDMask(model.getMaxScIndex());
		
		model.setMask(mask);
		
		model.performEdit();
		
		return false;
	}
	
	/**
	 * get maximum PSD mask value for the UI (the model's minimum value 
	 * multiplied by the display factor)
	 */
	public double getMaxValue() 
	{		
		// Returns the model's getMinValue times the display factor; for example, a model minimum
		// of -950 with a factor of 0.1 gives -95.0. A missing model or a zero value gives 0.0.
		if (null != this.model &&
			0 != ((IDMTPSDMaskModel)this.model).getMinValue())			
		{
			return (((IDMTPSDMaskModel)this.model).getMinValue() * this.getValueToMultiple());
		}
		
		return 0.0;
	}
	
	/**
	 * get minimum PSD mask value for the UI (the model's maximum value 
	 * multiplied by the display factor)
	 */
	public double getMinValue() 
	{
		// Mirrors getMaxValue but scales the model's getMaxValue, and gives 0.0 for a missing
		// model or a zero value.
		if (null != this.model &&
			0 != ((IDMTPSDMaskModel)this.model).getMaxValue())			
		{
			return (((IDMTPSDMaskModel)this.model).getMaxValue() * this.getValueToMultiple());
		}
		
		return 0.0;
	}

	/**
	 * get factor which shall be applied to model value for display in UI
	 */
	public double getValueToMultiple() 
	{
		return DMTPSDMaskDialogModel.getValueToMultiple();
	}

	/**
	 * gets the UI title which is displayed for PSD mask dialog values 
	 */
	public String getValueStr() 
	{
		return GlobalResources.getLocalString("DMTPSDMaskDialogContent.Title.PSDValue");
	}
	
	/**
	 * get dialog actions: close only in view mode, otherwise clear all and OK
	 */
	public Action[] getActions() 
	{
		// View mode offers only the dialog's close action, so nothing can be cleared or confirmed.
		if(isView)
		{
			return new Action[]{this.controlDialog.CLOSE_ACTION};
		}
		
		// Clear All only calls panelPDSMask.clearAll and writes nothing to the model itself.
		Action clearAllAction = new AbstractAction(GlobalResources.getLocalString("DMTPSDMaskDialogContent.Button.ClearAll"))
		{
			public void actionPerformed(ActionEvent e) 
			{
				DMTPSDMaskDialogContent.this.panelPDSMask.clearAll();
			}
		};
		
		Action[] actions = new Action[]{clearAllAction, this.controlDialog.OK_ACTION};
		
		return actions;
	}

	/**
	 * get range of PSD mask value presented in UI
	 */
	public double getValidValueRange()
	{
		return DMTPSDMaskDialogModel.getValidValueRange();
	}

	/**
	 * get label member which presents notes on invalid mask or masks 
	 */
	public DialogPlainLabel getNoteLabel(boolean isupstream)
	{
		// The same label is returned for either direction, since the isupstream argument is not
		// used.
		return this.lblErrorNote;
	}

	/**
	 * get PSD mask model; this is used to access model members 
	 * which have to be the same for USMASK as for DSMASK dialog 
	 */
	public IDMTPSDMaskModel getIDMTPSDMaskModel()
	{
		// The model must implement IDMTPSDMaskModel, or this cast throws ClassCastException.
		return (IDMTPSDMaskModel)this.model;
	}
}
