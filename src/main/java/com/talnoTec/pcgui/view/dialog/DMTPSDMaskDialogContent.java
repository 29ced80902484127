/*
 * Builds and runs a dialog pane for editing one PSD mask as a list of subcarrier breakpoints. The
 * pane shows the mode, a scrollable breakpoint panel, an error note and a panel for copying a mask
 * from another profile. getFromModel reads the mode, the subcarrier limits and the current mask
 * from the DMTPSDMaskDialogModel and rebuilds the breakpoint panel from them. Validation and error
 * focus are delegated to that panel, and performEdit passes the panel's mask back to the model. A
 * first argument of "VIEW" makes the pane read-only, with a close action only.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.util.SwingUtil;
import com.talnoTec.metalight.DMTModeSpecProfilesSet.DMTModeSpecProfileEntry;
import com.talnoTec.metalight.DMTParentProfileEntry;
import com.talnoTec.mlenum.DMTXTSMode;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.DMTPSDMaskDialogModel;
import com.talnoTec.pcgui.model.dialog.IDMTPSDMaskModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.util.DMTPSDBreakpoint;
import com.talnoTec.util.DMTPSDMask;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * Dialog Content for PSD US/DS Mask
 * <br>
 * The current Dialog is used as a general purpose dialog for
 * VDSL2 and ADSL2+ PSD Masks (US & DS) Dialog have to have dfferent size.
 *
 */
public class DMTPSDMaskDialogContent extends DialogContent implements IDMTNoteInvalidMask{

    /**
     * Scroll pane around the breakpoint panel; getFromModel fixes its size according to the mode.
     */
    final JScrollPane     	scrollPanel = new JScrollPane();
    private final DialogPlainLabel	lblErrorNote = new DialogPlainLabel();
    private final DialogBoldLabel 	lblModeVal = new DialogBoldLabel();
    private Component 		componentFocusError;
    /**
     * Breakpoint editor that holds the user's entries; this content is passed to it as its
     * callback target.
     */
    private DMTPSDMaskPanel 	panelPDSMask = new DMTPSDMaskPanel(this);
    /**
     * Used for the scroll pane in every mode except VDSL2.
     */
    private static final Dimension ADSL_PANEL_SIZE = new Dimension(400, 180);
    private static final Dimension VDSL_PANEL_SIZE = new Dimension(400, 400);
    /**
     * Set only by the args constructor; getTitleFormat, getFromModel and getActions read it.
     */
    private boolean isView;

    /**
     * Instantiates a new dMT psd mask dialog content.
     *
     * @param newControlDialog the new control dialog
     */
    public DMTPSDMaskDialogContent(ControlDialog newControlDialog) {
	super(newControlDialog);
	// Any exception from building the layout is printed and swallowed, so the object is still
	// returned, possibly with an incomplete layout.
	try {
	    jbInit();
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    /**
     * Instantiates a new dMT psd mask dialog content.
     *
     * @param newControlDialog the new control dialog
     * @param args the args
     */
    public DMTPSDMaskDialogContent(ControlDialog newControlDialog, String[] args) {
	super(newControlDialog);
	// Only the first argument is checked, ignoring case, against "VIEW"; null or empty args leave
	// the pane editable.
	if (args != null && args != null && args.length > 0) {
	    if (args[0].equalsIgnoreCase("VIEW")){
		isView = true;
	    }
	}

	try {
	    jbInit();
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    /* (non-Javadoc)
     * @see com.talnoTec.pcgui.view.DialogContent#getTitleFormat()
     */
    @Override
    public String getTitleFormat() {
	Object[] param = model.getTitleParams();
	// Picks one of three title keys: the plain title when there are no title parameters, otherwise
	// the view or edit format key depending on isView.
	if (param != null && param.length > 0) {
	   if (isView) {
	        return GlobalResources.getLocalString(getClass().getName() + ".TitleFormatView");
	   }
	    return GlobalResources.getLocalString(getClass().getName()
		+ ".TitleFormat");
	}
	return GlobalResources.getLocalString(getClass().getName() + ".Title");
    }

    private void jbInit() throws Exception {
    	final DialogBoldLabel lblMode = new DialogBoldLabel();
    	final DialogBoldLabel lblOffsetBy = new DialogBoldLabel();

    	lblMode.setText(GlobalResources
    		.getLocalString("DMTPSDMaskDialogContent.Label.Mode"));
    	lblOffsetBy.setText(GlobalResources
    		.getLocalString("DMTPSDMaskDialogContent.Label.OffsetBy"));

    	JPanel panel = new JPanel();
    	panel.setLayout(new GridBagLayout());

    	panel.setOpaque(false);
    	this.panelPDSMask.setOpaque(false);
    	// With the viewport and the breakpoint panel transparent, the scroll pane background set
    	// below is what shows behind the breakpoints.
    	this.scrollPanel.getViewport().setOpaque(false);
    	this.scrollPanel.setViewportView(panelPDSMask);
    	this.scrollPanel.getViewport().add(panelPDSMask);
    	this.scrollPanel.setBackground(UIResources.getColorResource("Dialog.Window.BG"));

    	this.scrollPanel
    		.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    	this.scrollPanel
    		.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    	panelCopy.setTitle(GlobalResources.getLocalString(
    		"DMTPSDMaskDialogContent.CheckBox.CopyProfile"));
    	labelPasteAid.setText(GlobalResources.getLocalString("DMTPSDMaskDialogContent.Label.CopyFrom"));
    	// createPanelCopy runs after the copy panel's title and label texts are set and before
    	// panelCopy is added in the last row.
    	createPanelCopy();
    	int row = 0;
    	// Grid rows: 0 holds the mode caption and its value, 1 the breakpoint scroll pane across
    	// both columns, 2 the error note, and 3 the copy panel; only rows 1 to 3 stretch
    	// horizontally.
    	setLayout(new GridBagLayout());
    	add(lblMode,          new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
    		GridBagConstraints.WEST, GridBagConstraints.NONE,
    		new Insets(20, 10, 5, 0), 0, 0));
    	add(lblModeVal,	    new GridBagConstraints(1, row, 1, 1, 0.0, 0.0,
    		GridBagConstraints.WEST, GridBagConstraints.NONE,
    		new Insets(20, 10, 5, 0), 0, 0));

    	row++;
    	add(scrollPanel,    new GridBagConstraints(0, row, 2, 1, 1.0, 0.0,
    		GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
    		new Insets(5, 5, 5, 0), 0, 0));

    	row++;
    	add(lblErrorNote, new GridBagConstraints(0, row, 2, 1, 1.0, 0.0,
    		GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
    		new Insets(5, 5, 5, 0), 0, 0));

    	row++;
    	add(panelCopy, 	new GridBagConstraints(0, row, 2, 1, 1.0, 0.0,
    		GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
    		new Insets(5, 5, 5, 0), 0, 0));
    }

    @Override
	public void buttonPasteApply_action(){
    	DMTPSDMaskDialogModel model = ((DMTPSDMaskDialogModel) this.model);
		// The mask is read from the model while the paste flag is set and the chosen profile aid
		// is stored. The flag is cleared straight afterwards, so it is on only for this read.
		model.setPasteData(true);
		model.setCopyProfileAid(((DMTParentProfileEntry)comboPasteAid.getSelectedItem()).getProfileAid());
		// Existing entries are cleared before the pasted mask's breakpoints are loaded.
		panelPDSMask.clearAll();
		DMTPSDMask mask = model.getPsdMaskUs();
		panelPDSMask.initBreakpoints(mask);
		model.setPasteData(false);
	}

	@Override
	public List<Object> getCopyAids(){
		final DMTPSDMaskDialogModel model = ((DMTPSDMaskDialogModel)this.model);

		final List<DMTModeSpecProfileEntry> list = model.getCurrentModeProfiles();
		final List<Object> aids = new ArrayList<Object>();
	    // A null or empty list returns an empty list and disables both the profile combo and the
	    // Apply button, so nothing can be pasted.
	    if(list != null && list.size() > 0)
	    {
			for(DMTModeSpecProfileEntry profile : list){
				aids.add(profile);
			}
	    }else{
	    	this.comboPasteAid.setEnabled(false);
	    	this.buttonApply.setEnabled(false);
	    }
		return aids;
	}

	@Override
	public BasicComboBoxRenderer getComboPasteRenderer(){
		return new ProfileComboBoxRenderer();
	}
	/**
	 * Renderer of entity for combo-box for {@link DMTModeSpecProfileEntry}
	 * entity in the model.
	 *
	 *
	 */
	protected class ProfileComboBoxRenderer extends BasicComboBoxRenderer{
		/* (non-Javadoc)
		 * @see javax.swing.plaf.basic.BasicComboBoxRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
		 */
		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus){
			// In a Swing combo box, index -1 is the closed box's own display, so the tooltip is
			// built only for rows of the open list.
			if (isSelected) {
	            setBackground(list.getSelectionBackground());
	            setForeground(list.getSelectionForeground());
	            if (-1 < index) {
	                Object selectedValue = list.getSelectedValue();
	                if(selectedValue != null && selectedValue instanceof DMTModeSpecProfileEntry){
						DMTModeSpecProfileEntry selectedEntity = (DMTModeSpecProfileEntry)selectedValue;
						String toolTip = getProfileToolTipText(selectedEntity.getPsdMaskUs());
						// Only a non-empty table is applied as the tooltip.
						if(toolTip != null && !"".equals(toolTip)){
							 setToolTipText(toolTip);
						}
	                }
	            }
	        } else {
	            setBackground(list.getBackground());
	            setForeground(list.getForeground());
	        }
	        setFont(list.getFont());

			if(value != null && value instanceof DMTModeSpecProfileEntry){
				DMTModeSpecProfileEntry modeEntity = (DMTModeSpecProfileEntry)value;
				setText(modeEntity.toString());
			}

			// The renderer's tooltip is copied onto the combo box, so the selected profile's table
			// also appears when hovering over the closed box.
			comboPasteAid.setToolTipText(getToolTipText());
			return this;
		}

		/**
		 * Builds an HTML table with a bold header row, then one row per breakpoint with its index
		 * in the first column and its value in the second. For example, a mask with two
		 * breakpoints gives three rows. A null mask gives an empty string, which the caller does
		 * not apply.
		 */
		private String getProfileToolTipText(DMTPSDMask mask){
			if(mask != null){
				final StringBuilder stringBuilder = new StringBuilder();
				stringBuilder.append(
						"<html><body style='font-family:"+UIResources.getFontResource("Dialog.BoldLabel.FONT").getName()
						+"; font-size:8.5px';>");
				stringBuilder.append("<table>");

				stringBuilder.append("<tr>");
					stringBuilder.append("<td valign='top'>");
					stringBuilder.append("<b>"+GlobalResources.getLocalString("DMTPSDMaskDialogContent.Label.SubCarrier")+":"+"</b>");
					stringBuilder.append("          ");
					stringBuilder.append("</td>");
					stringBuilder.append("<td valign='top'>");
					stringBuilder.append("<b>"+GlobalResources.getLocalString("DMTPSDMaskDialogContent.Label.Value")+"</b>");
					stringBuilder.append("</td>");
				stringBuilder.append("</tr>");
				for(DMTPSDBreakpoint breakpoint: mask.getAllBreakpoints()){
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
    /* (non-Javadoc)
     * @see com.talnoTec.pcgui.view.DialogContent#getFromModel()
     */
    @Override
    public void getFromModel() {
    	DMTPSDMaskDialogModel model = ((DMTPSDMaskDialogModel) this.model);
    	final DMTXTSMode mode = model.getMode();
    	lblModeVal.setText(GlobalResources.getLocalString(mode));
    	// Minimum, preferred and maximum are all set to the same dimension, so the grid layout
    	// keeps the scroll pane at 400x400 for VDSL2 and 400x180 otherwise.
    	if(DMTXTSMode.VDSL2.equals(mode)){
    		this.scrollPanel.setMinimumSize(VDSL_PANEL_SIZE);
    		this.scrollPanel.setPreferredSize(VDSL_PANEL_SIZE);
    		this.scrollPanel.setMaximumSize(VDSL_PANEL_SIZE);
    	}else{
    		this.scrollPanel.setMinimumSize(ADSL_PANEL_SIZE);
    		this.scrollPanel.setPreferredSize(ADSL_PANEL_SIZE);
    		this.scrollPanel.setMaximumSize(ADSL_PANEL_SIZE);
    	}
    	// Rebuild order: set the subcarrier limit, clear the old rows, create rows up to the
    	// model's max index, set the value title with the max value and set the input document.
    	// Only then are the mask's breakpoints loaded into the new rows.
    	this.panelPDSMask.setMaxScIndex(model.getSubCarriesCount());
		this.panelPDSMask.clearPanel();
		int length = model.getMaxScIndex();
		this.panelPDSMask.createPanel(length, this);
		final double maxValue = getMaxValue();
		this.panelPDSMask
			.setTitleMaskValuePanel(this, true, maxValue);
		this.panelPDSMask.setValidValuesDocument(6, false);
		DMTPSDMask mask = model.getPsdMaskUs();
		this.panelPDSMask.initBreakpoints(mask);
		// Editing is switched off after the breakpoints are loaded, so the fields show the mask
		// but cannot be changed.
		if(isView){
            	SwingUtil.changeComponentEditableState(this, false);
        }
	}

    /* (non-Javadoc)
     * @see com.talnoTec.pcgui.view.DialogContent#getModelClass()
     */
    @Override
    public Class<? extends DialogModel> getModelClass() {
	return DMTPSDMaskDialogModel.class;
    }

    /* (non-Javadoc)
     * @see com.talnoTec.pcgui.view.DialogContent#getInputErrorMessage()
     */
    @Override
    public String getInputErrorMessage() {
    	DMTPSDMaskDialogModel model = ((DMTPSDMaskDialogModel) this.model);
		// The panel checks the entries against the subcarrier count, the max and min values and
		// the valid range. Its message takes priority, and the superclass message is used only
		// when the panel reports none.
		final String inputErrorMessage = this.panelPDSMask
				.getInputErrorMessage(model.getSubCarriesCount(),
					getMaxValue(), getMinValue(), getValidValueRange());
	if (inputErrorMessage != null) {
	    return inputErrorMessage;
	}
	return super.getInputErrorMessage();
    }
    /* (non-Javadoc)
     * @see com.talnoTec.pcgui.view.DialogContent#hasInputErrors()
     */
    @Override
    public boolean hasInputErrors() {
    	DMTPSDMaskDialogModel model = ((DMTPSDMaskDialogModel) this.model);
    	// Validation is done entirely by the panel; the model only supplies the limits.
    	return this.panelPDSMask.hasInputErrors(model.getSubCarriesCount(), model.getMaxScIndex(),
    		getMaxValue(), getValidValueRange());
    }
    /* (non-Javadoc)
     * @see com.talnoTec.pcgui.view.DialogContent#setFocusOnErrorField()
     */
    @Override
    public void setFocusOnErrorField() {
	// Focus goes to the panel's componentFocusError; nothing happens when it is null.
	if (this.panelPDSMask.componentFocusError != null) {
	    this.panelPDSMask.componentFocusError.requestFocus();
	}
    }
    /* (non-Javadoc)
     * @see com.talnoTec.pcgui.view.DialogContent#performEdit()
     */
    @Override
    public boolean performEdit() {
	DMTPSDMaskDialogModel model = ((DMTPSDMaskDialogModel) this.model);
	// Reads the mask from the panel up to the model's max subcarrier index, stores it on the
	// model, then has the model perform the edit.
	final DMTPSDMask mask = this.panelPDSMask.getPSDMask(model.getMaxScIndex());
	model.setMask(mask);
	model.performEdit();
	return false;
    }

    @Override
    public double getMaxValue() {
    	// Returns 0 when no model is set or the model value read here is 0; otherwise that value
    	// is scaled by getValueToMultiple.
    	if (model == null || ((IDMTPSDMaskModel) model).getMinValue() == 0){
    		return 0;
    	}
    	return ((IDMTPSDMaskModel) model).getMinValue()*getValueToMultiple();
    }

    @Override
    public double getMinValue() {
    	// Returns 0 when no model is set or the model value read here is 0; otherwise that value
    	// is scaled by getValueToMultiple.
    	if (model == null || ((IDMTPSDMaskModel) model).getMaxValue() == 0) {
    		return 0;
    	}
    	return ((IDMTPSDMaskModel) model).getMaxValue()*getValueToMultiple();
    }

    @Override
    public double getValueToMultiple() {
	return DMTPSDMaskDialogModel.getValueToMultiple();
    }

    @Override
    public String getValueStr() {
	return GlobalResources
		.getLocalString("DMTPSDMaskDialogContent.Title.PSDValue");
    }

    @Override
    public Action[] getActions() {
    	// View mode offers only Close; edit mode offers Clear All and then OK.
    	if (this.isView) {
    		return new Action[] { controlDialog.CLOSE_ACTION };
    	}
		javax.swing.Action clearAllAction = new AbstractAction(
			GlobalResources.getLocalString("DMTPSDMaskDialogContent.Button.ClearAll")) {
		    @Override
		    public void actionPerformed(ActionEvent e) {
		    	// Clears the breakpoint panel only; the model is not touched here.
		    	DMTPSDMaskDialogContent.this.panelPDSMask.clearAll();
		    }
		};

		Action[] actions = new Action[] { clearAllAction, controlDialog.OK_ACTION };
		return actions;
    }

    @Override
    public double getValidValueRange() {
	return DMTPSDMaskDialogModel.getValidValueRange();
    }

    @Override
    public DialogPlainLabel getNoteLabel(boolean isupstream) {
    	// Returns the same label for upstream and downstream; the flag is ignored.
    	return this.lblErrorNote;
    }
    
    @Override
    public IDMTPSDMaskModel getIDMTPSDMaskModel() {
    	return (IDMTPSDMaskModel)model;
    }
}
