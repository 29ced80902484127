/*
 * Swing dialog content for moving a rule to a new destination rule AID by picking a row in a
 * table. The upper table (tableFrom, under the "move" caption) shows getTableData2 with row
 * selection disabled, and the lower table (tableTo, under the "to" caption) shows getTableData and
 * allows a single selected row. setModelObject picks the column set before delegating to
 * super.setModelObject, and setVersionSupport may later swap the description, VID and CoS columns
 * for a single description column. getFromModel fills captions, attaches model-aware renderers and
 * loads both tables. performEdit hands the selected row's destination AID to the model and reports
 * a failure in an error dialog.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.IRule;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.metalight.Rule;
import com.talnoTec.mlenum.EncapTemplate;
import com.talnoTec.mlenum.L2Template;
import com.talnoTec.mlenum.L3Template;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.RuleSDU4xxMoveConfigDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.version.MLSupport;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class RuleSDU4xxMoveDialogContent extends DialogContent {

	/**
	 * Each column key is this prefix plus a suffix, for example "RuleSDU4xxTable.Vid". The same
	 * string attaches renderers and removes columns, and for RULE_AID_COLUMN it is localized to
	 * compare against header text.
	 */
	private static final String TABLE_NAME = "RuleSDU4xxTable";

	private static final String RULE_AID_COLUMN = TABLE_NAME + ".DestRuleAid";
	private static final String DESCRIPTION_ARULE_COLUMN = TABLE_NAME + ".Descr";
	private static final String VID_COLUMN = TABLE_NAME + ".Vid";
	private static final String COS_COLUMN = TABLE_NAME + ".Cos";

	/**
	 * Used only when setVersionSupport sees IService support level 3, where it replaces the
	 * description, VID and CoS columns.
	 */
	private static final String DESCRIPTION_IRULE_COLUMN = TABLE_NAME + ".Description";

	/**
	 * Keys for the SDU45x TL1 8.0-and-up layout. The VID, CoS and inner-tag cells each carry a
	 * value together with a mask or range end, drawn by FromToRenderer or ValueAndMaskRenderer.
	 */
	private static final String PORT_AID_COLUMN = TABLE_NAME + ".PortAid";
	private static final String OUTERVID_COLUMN = TABLE_NAME + ".OuterVidAndMask";
	private static final String OUTERCOS_COLUMN = TABLE_NAME + ".OuterCosAndMask";
	private static final String INNERTAG_COLUMN = TABLE_NAME + ".InnerTagAndMask";
	private static final String INNERVID_COLUMN = TABLE_NAME + ".InnerVidAndMask";
	private static final String INNERCOS_COLUMN = TABLE_NAME + ".InnerCosAndMask";
  

	/**
	 * Default four-column layout. The widths 61+133+92+92 sum to 378, close to the 380 preferred
	 * width given to both scroll panes in jbInit.
	 */
	private static final EntityTable.ColumnDescriptor[] columnsSDU4xx = {
			new EntityTable.ColumnDescriptor(RULE_AID_COLUMN, 61),
			new EntityTable.ColumnDescriptor(DESCRIPTION_ARULE_COLUMN, 133),
			new EntityTable.ColumnDescriptor(VID_COLUMN, 92),
			new EntityTable.ColumnDescriptor(COS_COLUMN, 92), };
	
	/**
	 * The widths here sum to 662, wider than the 550 preferred size set for this layout.
	 * setModelObject therefore turns auto-resize off, and the scroll panes show a horizontal bar
	 * as needed.
	 */
	private static final EntityTable.ColumnDescriptor[] columnsSDU45xR8 = {
		new EntityTable.ColumnDescriptor(RULE_AID_COLUMN, 61),
		new EntityTable.ColumnDescriptor(DESCRIPTION_ARULE_COLUMN, 100),	
		new EntityTable.ColumnDescriptor(PORT_AID_COLUMN, 82),
		new EntityTable.ColumnDescriptor(OUTERVID_COLUMN, 82),
		new EntityTable.ColumnDescriptor(OUTERCOS_COLUMN, 80),
		new EntityTable.ColumnDescriptor(INNERTAG_COLUMN, 80),
		new EntityTable.ColumnDescriptor(INNERVID_COLUMN, 97),
		new EntityTable.ColumnDescriptor(INNERCOS_COLUMN, 80),
  };

	/**
	 * Candidate rules; the single selected row supplies the new destination AID in performEdit and
	 * getSelectedRule.
	 */
	private final EntityTable tableTo = new EntityTable();
	/**
	 * Display-only table, filled from getTableData2.
	 */
	private final EntityTable tableFrom = new EntityTable();
	/**
	 * Caption above tableFrom; text comes from getFromModel.
	 */
	private final DialogBoldLabel l_move = new DialogBoldLabel();
	private final DialogBoldLabel l_vid = new DialogBoldLabel();
	private final DialogBoldLabel l_cos = new DialogBoldLabel();
	private final DialogPlainLabel v_vid = new DialogPlainLabel();
	private final DialogPlainLabel v_cos = new DialogPlainLabel();
	private final DialogBoldLabel l_aid = new DialogBoldLabel();
	private final DialogPlainLabel v_aid = new DialogPlainLabel();
	/**
	 * Caption above tableTo; text comes from getFromModel.
	 */
	private final DialogBoldLabel l_to = new DialogBoldLabel();
	
  /**
   * Builds the layout first, then configures both tables. The VID and CoS renderers are attached
   * here because they need no model, while the model-aware renderers wait for getFromModel.
   */
  public RuleSDU4xxMoveDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		
    // A failure in jbInit is printed and construction still continues.
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
   
    // Single selection keeps getSelectedRule's read of element 0 equal to the one row the user
    // chose.
    tableTo.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    tableTo.setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
    tableTo.getTableHeader().setResizingAllowed(true);
		tableTo.setRowSelectionAllowed(true);
		tableTo.setColumnRenderer(VID_COLUMN, new ListRenderer());
		tableTo.setColumnRenderer(COS_COLUMN, new ListRenderer());

		tableFrom.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    tableFrom.setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
    tableFrom.getTableHeader().setResizingAllowed(true);
		// Rows in tableFrom cannot be selected, so only tableTo feeds getSelectedEntities.
		tableFrom.setRowSelectionAllowed(false);
		tableFrom.setColumnRenderer(VID_COLUMN, new ListRenderer());
		tableFrom.setColumnRenderer(COS_COLUMN, new ListRenderer());
	  

  }
  
  /**
   * Stacks panel1 (move caption, tableFrom, to caption) above panel2 (tableTo). Both panels and
   * the scroll panes are non-opaque, so the dialog background shows through.
   */
  private void jbInit() throws Exception {
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JPanel panel1 = new JPanel();
    JPanel panel2 = new JPanel();
    setLayout(gridBagLayout1);    
    panel1.setLayout(gridBagLayout1);
    panel2.setLayout(gridBagLayout1);
    
    panel1.setOpaque(false);
    panel2.setOpaque(false);
    setOpaque(false);
    
    JScrollPane scrollPaneTo = EntityTable.createScrollPaneForEntityTable();
    JScrollPane scrollPaneFrom = EntityTable.createScrollPaneForEntityTable();
    
    // tableTo gets the tall pane for browsing candidates; tableFrom gets a short strip. Preferred
    // and minimum sizes are equal, so GridBag does not shrink either pane below them.
    scrollPaneTo.setPreferredSize(new Dimension(380, 200));
    scrollPaneTo.setMinimumSize(new Dimension(380, 200));
    
    scrollPaneFrom.setPreferredSize(new Dimension(380, 55));
    scrollPaneFrom.setMinimumSize(new Dimension(380, 55));
    
    // Replaces the layout set on this panel a few lines above. From here on, panel1 and panel2
    // share gridBagLayout1 while this panel has its own instance.
    this.setLayout(new GridBagLayout());
    
    scrollPaneTo.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    scrollPaneTo.setViewportBorder(BorderFactory.createLineBorder(Color.black));
    scrollPaneTo.getViewport().setBackground(Color.white);
    scrollPaneTo.setAutoscrolls(true);
    scrollPaneTo.setOpaque(false);
    // Sets the same horizontal policy as a few lines above, so tableTo's pane scrolls sideways
    // when the wide SDU45x columns exceed its width.
    scrollPaneTo.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    scrollPaneFrom.setViewportBorder(BorderFactory.createLineBorder(Color.black));
    scrollPaneFrom.getViewport().setBackground(Color.white);
    scrollPaneFrom.setAutoscrolls(true);
    scrollPaneFrom.setOpaque(false);
    
    tableTo.getTableHeader().setBackground(UIResources
				.getColorResource("ObjectArea.EntityTable.Heading.BG"));
    tableTo.setBackground(Color.white);
    
    tableFrom.getTableHeader().setBackground(UIResources
				.getColorResource("ObjectArea.EntityTable.Heading.BG"));
    tableFrom.setBackground(Color.white);
    
    // rowCount holds the grid row for the next component in panel1 and is incremented after each
    // add.
    int rowCount = 0;
    panel1.add(l_move,  new GridBagConstraints(0, rowCount,1, 1,  1.0, 1.0, GridBagConstraints.WEST,GridBagConstraints.BOTH, new Insets(3, 8, 0, 0), 0, 0  ));
    rowCount++;
    
    panel1.add(scrollPaneFrom,  new GridBagConstraints(0, rowCount,1, 2,  1.0, 1.0, GridBagConstraints.WEST,GridBagConstraints.BOTH, new Insets(3, 8, 0, 0), 0, 0  ));
    // Adding the table to the viewport makes it the scrolled view, so its header appears as the
    // column header of the scroll pane.
    scrollPaneFrom.getViewport().add(tableFrom);
    rowCount++;
    
    panel1.add(l_to,  new GridBagConstraints(0, rowCount,1, 1,  1.0, 1.0, GridBagConstraints.WEST,GridBagConstraints.BOTH, new Insets(3, 8, 0, 0), 0, 0  ));
    panel2.add(scrollPaneTo,   new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(3, 8, 0, 0), 0, 0));
   scrollPaneTo.getViewport().add(tableTo);
    
    // panel1 goes in row 0 and panel2 in row 1. Both have weight 1.0, so they share extra vertical
    // space.
    this.add(panel1,  new GridBagConstraints(0, 0,1, 1,  1.0, 1.0, GridBagConstraints.WEST,GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0  ));
    this.add(panel2,  new GridBagConstraints(0, 1,4, 1,  1.0, 1.0, GridBagConstraints.WEST,GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0  ));
  }
  
	/**
	 * Reads only tableTo, since tableFrom has row selection turned off.
	 */
	public IAgentEntity[] getSelectedEntities() {
		return tableTo.getSelectedEntities();
  }
  
  /**
   * Precondition: a row must be selected, meaning hasInputErrors is false. The cast assumes every
   * tableTo entity is a Rule.
   */
  public Rule getSelectedRule() {
		return (Rule) tableTo.getSelectedEntities()[0];
   } 

	/**
	 * True when tableTo has no selection. The dialog pairs this with getInputErrorMessage and
	 * setFocusOnErrorField to send the user back to the table.
	 */
	@Override
	public boolean hasInputErrors() {
		return tableTo.getSelectedEntities() == null || tableTo.getSelectedEntities().length == 0;
	}

	@Override
	public String getInputErrorMessage() {
		return GlobalResources.getLocalString("RuleSDU4xxMoveDialogContent.ErrorMsg.NoSelection");
	}

	@Override
	public void setFocusOnErrorField() {
		tableTo.requestFocus();
	}

@Override
public void getFromModel() {
	RuleSDU4xxMoveConfigDialogModel thisModel = (RuleSDU4xxMoveConfigDialogModel) model;
	l_move.setText(GlobalResources.getLocalString("RuleSDU4xxMoveDialogContent.move"));
	l_vid.setText(GlobalResources.getLocalString("RuleSDU4xxMoveDialogContent.VID"));
	l_cos.setText(GlobalResources.getLocalString("RuleSDU4xxMoveDialogContent.COS"));
	l_aid.setText(GlobalResources.getLocalString("RuleSDU4xxMoveDialogContent.Aid"));
	l_to.setText(GlobalResources.getLocalString("RuleSDU4xxMoveDialogContent.To"));
	// Each renderer keeps the model so it can read the rule's enabled state and templates when
	// painting. Keys for columns absent from the chosen layout are set the same way as the others.
	tableTo.setColumnRenderer(OUTERCOS_COLUMN, new FromToRenderer(thisModel));
	tableTo.setColumnRenderer(OUTERVID_COLUMN, new FromToRenderer(thisModel));
	tableTo.setColumnRenderer(INNERCOS_COLUMN, new FromToRenderer(thisModel));
	tableTo.setColumnRenderer(INNERTAG_COLUMN, new ValueAndMaskRenderer(thisModel));
	tableTo.setColumnRenderer(INNERVID_COLUMN, new FromToRenderer(thisModel));
	tableFrom.setColumnRenderer(OUTERCOS_COLUMN, new FromToRenderer(thisModel));
	tableFrom.setColumnRenderer(OUTERVID_COLUMN, new FromToRenderer(thisModel));
	tableFrom.setColumnRenderer(INNERCOS_COLUMN, new FromToRenderer(thisModel));
	tableFrom.setColumnRenderer(INNERTAG_COLUMN, new ValueAndMaskRenderer(thisModel));
	tableFrom.setColumnRenderer(INNERVID_COLUMN, new FromToRenderer(thisModel));
	
	// If the first VID is the ANY token, the localized ANY text is shown. Otherwise the entries
	// are joined with commas, so {"10","20","30"} becomes "10,20,30".
	if(thisModel.getVidsAsString() != null && thisModel.getVidsAsString().length > 0 && thisModel.getVidsAsString()[0].equals(AIDPrefix.ANY.toString())){
		v_vid.setText(GlobalResources.getLocalString(AIDPrefix.ANY));
	}else{
			StringBuffer buffer = new StringBuffer();
			String[] vidsAsString = thisModel.getVidsAsString();
			
			for (int i = 0; i < vidsAsString.length; i++) {
				buffer.append(vidsAsString[i]);
				// The separator is added only between elements, so no trailing comma appears.
				if (i < vidsAsString.length - 1) {
					buffer.append(",");
				}
			}
			String vids = buffer.toString();
			v_vid.setText(vids);
	}
	
	// Same rule as for VIDs: a leading ANY token shows localized ANY; otherwise {"0","5"} becomes
	// "0,5".
	if(thisModel.getCos() != null && thisModel.getCos().length > 0 && thisModel.getCos()[0].equals(AIDPrefix.ANY.toString())){
		v_cos.setText(GlobalResources.getLocalString(AIDPrefix.ANY));
	}else{
			StringBuffer buffer = new StringBuffer();
			String[] cosArray = thisModel.getCos();
			
			for (int i = 0; i < cosArray.length; i++) {
				buffer.append(cosArray[i]);
				if (i < cosArray.length - 1) {
					buffer.append(",");
				}
			}
			String coss = buffer.toString();
			v_cos.setText(coss);
	}
	v_aid.setText(thisModel.getDestRuleAid().toString());
    // tableTo gets the primary table data and tableFrom the second data set.
    tableTo.setEntityTableData(thisModel == null ? null : thisModel.getTableData());
    tableFrom.setEntityTableData(thisModel == null ? null : thisModel.getTableData2());
  
}

	@Override
	public void setModelObject(final DialogModel model) {
		if (model.getProductSupport().isSDU45x() && model.getProductSupport().isTl1VerSupport_8_0andUp()){
			this.setPreferredSize(new Dimension(550, 300)); 
			tableTo.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			tableFrom.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			tableFrom.setColumns(columnsSDU45xR8);
			tableTo.setColumns(columnsSDU45xR8);

		}
		else{
			// Any other product or TL1 version gets the four-column default layout.
			tableFrom.setColumns(columnsSDU4xx);
		    tableTo.setColumns(columnsSDU4xx);
		}
		super.setModelObject(model);
	}
  
@Override
public Class<? extends DialogModel> getModelClass() {
	return RuleSDU4xxMoveConfigDialogModel.class;
}

@Override
public boolean performEdit() {
	RuleSDU4xxMoveConfigDialogModel thisModel = (RuleSDU4xxMoveConfigDialogModel) model;
	
	thisModel.setNewDestination(this.getSelectedRule().getDestRuleAid());
	if(!thisModel.performEdit()){
		MessageDialog.showStandAloneErrorDialog("",
				MessageFormat.format(GlobalResources
						.getLocalString("RuleSDU4xxMoveConfigDialogModel.WarnMsgMove"),
						thisModel.getDestRuleAid(),
						getSelectedRule().getDestRuleAid()));
		return false;
	}
	
	return true;
}

@Override
public void setVersionSupport(MLSupport sup) {
	if (sup.getIServiceSupport() == 3) {
		tableTo.removeColumns(new String[] { DESCRIPTION_ARULE_COLUMN,
				VID_COLUMN, COS_COLUMN });
		tableFrom.removeColumns(new String[] { DESCRIPTION_ARULE_COLUMN,
				VID_COLUMN, COS_COLUMN });
		tableTo.addColumns(new EntityTable.ColumnDescriptor[] { new EntityTable.ColumnDescriptor(
				DESCRIPTION_IRULE_COLUMN, 205) });
		tableFrom.addColumns(new EntityTable.ColumnDescriptor[] { new EntityTable.ColumnDescriptor(
				DESCRIPTION_IRULE_COLUMN, 205) });
	}

}

@Override
public boolean skipEditWhenNoUserInput() {
	return false;
}

/**
 * Fills {0} of the localized title format with the model's destination rule AID.
 */
@Override
public String getTitle() {
	RuleSDU4xxMoveConfigDialogModel thisModel = (RuleSDU4xxMoveConfigDialogModel) model;
	Object[] newTitle = { thisModel.getDestRuleAid() };
	return MessageFormat.format(getTitleFormat(), newTitle);
}

@Override
public String getTitleFormat() {
	return GlobalResources.getLocalString("RuleSDU4xxMoveDialogContent.TitleFormat");
}

/**
 * One TL1 command, built by the static getTl1Command.
 */
@Override
public String[] getTl1OperationConmmands() {
	return new String[] { getTl1Command() };
}

/**
 * Combines the MOVE verb with the ARULE modifier. Being static, it can be called without a dialog
 * instance.
 */
public static String getTl1Command() {
	return Tl1CommandBuilder.getCommand(CommandVerb.MOVE, CommandModifier.ARULE);
}

/**
 * Draws VID and CoS cells that hold either a single String or a String array, adding a tooltip for
 * arrays.
 */
private static class ListRenderer extends DefaultTableCellRenderer {
    
	@Override
	public void setValue(Object value) {
		setText(toString(value));
		// Only array values change the tooltip. The length check matters because toolTipString
		// reads element 0.
		if (value instanceof String[]) {
			if (((String[]) value).length > 0) {
				setToolTipText(toolTipString(value));
			} else {
				setToolTipText("");
			}
		}
	}
    
	/**
	 * A single String becomes localized ANY or is shown as is. For an array, the non-null entries
	 * are joined with ", ", so {"10",null,"20"} gives "10, 20", and that text fills {0} of the
	 * VidCos format unless it equals the ANY token. An empty or all-null array gives "", as does
	 * any other type.
	 */
	private static String toString(Object value) {
		if (value instanceof String && value != null) {
			if(value.toString().equals(AIDPrefix.ANY.toString())) {
				return GlobalResources.getLocalString(AIDPrefix.ANY);
			}else{
				return value.toString();
			}
	    }else if (value instanceof String[] && value != null) {
			String[] integer = (String[])value;
			StringBuffer buff = new StringBuffer();
			for (int i = 0; i < integer.length; i++) {
				if (integer[i] != null) {
					if (buff.length() > 0) {
						buff.append(", ");
					}
					buff.append(integer[i].toString());
				}
			}
			if(buff.length()>0){
				if (buff.toString().equals(AIDPrefix.ANY.toString())) {
					return GlobalResources.getLocalString(AIDPrefix.ANY);
				}else {
					return MessageFormat.format(
							GlobalResources.getLocalString("RuleSDU4xxConfigDialogContent.Format.VidCos"),buff);
				}	
			}
			else return buff.toString();
		}
	    return "";
	}
    
	/**
	 * HTML tooltip listing the array entries, or "" when the first entry is ANY. The break is
	 * added after the separator whenever i is a multiple of 5, so entries 0-4 sit on the first
	 * line and 5-9 on the next.
	 */
	private static String toolTipString(Object value) {
		String tooltip = "<HTML><BODY><FONT FACE=\"Arial\" SIZE=-1>&nbsp;";
		if (value != null && value instanceof String[]) {
			String[] aids = (String[]) value;
			if (aids[0].equals(AIDPrefix.ANY.toString())) {
				return "";
			}
			for (int i = 0; i < aids.length; i++) {
				if (i > 0) {
					tooltip += ", ";
					if (i % 5 == 0) {
						tooltip += "&nbsp;&nbsp;<BR>&nbsp;";
					}
				}
				tooltip += aids[i].toString() + "&nbsp;";
			}
		}else
			return "";
		return tooltip + "</FONT></BODY></HTML>";
	}
  
}

/**
 * Used for the inner-tag column. It expects a String array whose element 0 is the value and
 * element 1 the mask, with a trailing element that is never displayed.
 */
public class ValueAndMaskRenderer extends DefaultTableCellRenderer {
	RuleSDU4xxMoveConfigDialogModel ruleModel;

	ValueAndMaskRenderer(RuleSDU4xxMoveConfigDialogModel ruleModel){
		this.ruleModel = ruleModel;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex) {

		JLabel lbl = (JLabel) super.getTableCellRendererComponent(table, value,
				isSelected, hasFocus, rowIndex, vColIndex);

		// Selected cells take the selection colour from UIResources; others are painted white.
		if (isSelected) {

			table.setSelectionBackground(UIResources
					.getColorResource("ObjectArea.EntityTable.Selection.BG"));
			lbl.setBackground(UIResources
					.getColorResource("ObjectArea.EntityTable.Selection.BG"));

			lbl.setFont(UIResources
					.getFontResource("ObjectArea.EntityTable.FONT"));
		} else {
			lbl.setBackground(Color.white);
		}
		setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
		
		// For a disabled rule, the cell always ends with empty text and an empty tooltip, because
		// the last two calls in this block run whatever the value is.
		IRule rule = ruleModel.getRule();
		if (!rule.isEnabled()) {
			if (value != null){
				if(value.toString().startsWith("RULE")){
					setText(value.toString());
				}
				else{
					setText("");
					setToolTipText("");
				}
			}
			setText("");
			setToolTipText("");
		}
		// For an enabled rule, the text is first set from element 0. Outside the rule-AID column
		// it is then replaced by the joined value-and-mask form.
		if (value != null && rule.isEnabled()) {
			setText(toString(value));
			String toolTipName = "";
			// Header text is compared with the localized RULE_AID_COLUMN string, ignoring case.
			if (table.getColumnName(vColIndex).equalsIgnoreCase(
					GlobalResources.getLocalString(RULE_AID_COLUMN))) {
					toolTipName = table.getColumnName(vColIndex);
					if (value != null) {
					if(!value.toString().equalsIgnoreCase("")){
						setToolTipText(toolTipName + " " + toolTipString(value));
					}
				}
			} else{
				

					toolTipName = GlobalResources.getLocalString("RuleExtendedTable.ValueAndMask");
					
					if (value != null) {
						if ((value instanceof String[])) {
							String[] valueAndMask = (String[])value;
							if(valueAndMask[0] != null){
								if(!valueAndMask[0].equalsIgnoreCase("")){
									setText(toolTipValueMask(value));
									setToolTipText(toolTipValueMask(value));
								}
							}
						} else if(value != null){
							if(!value.toString().equalsIgnoreCase("")){
								setText(toolTipValueMask(value));
								setToolTipText(toolTipValueMask(value));
							} 
						}
					}

			}
			// When the shown text matches the ANY or NONE token and the rule's encapsulation, L2
			// and L3 templates are all UNKNOWN, the cell shows the localized Rule.NA text instead.
			if(toString(value).equalsIgnoreCase(AIDPrefix.ANY.toString())||
					toString(value).equalsIgnoreCase(AIDPrefix.NONE.toString())){
				if(rule.isEnabled()){
					if(rule.getEncapTemplate() != null && rule.getEncapTemplate().toString().equals(EncapTemplate.UNKNOWN.toString()) && 
							rule.getL2Template().toString().equals(L2Template.UNKNOWN.toString()) &&
						rule.getL3Template().toString().equals(L3Template.UNKNOWN.toString())){
						setText(GlobalResources.getLocalString("Rule.NA"));
						setToolTipText(GlobalResources.getLocalString("Rule.NA"));
					}
				}
			}
		}
		
		return this;
	}

    /**
     * Joins every array element with ", ", dropping NONE entries and localizing ANY; for example
     * {"100","FFF"} gives "100, FFF". A non-array is localized if it is ANY or NONE and otherwise
     * shown as is.
     */
    private String toolTipString(Object value) {
        if (value != null) {
            if (value instanceof String[]) {
                String[] valueAndMask = (String[])value;
                StringBuffer buff = new StringBuffer();
                for (int i = 0; i < valueAndMask.length; i++) {
                    if (buff.length() > 0) {
                        buff.append(", ");
                    }
                    if(valueAndMask[i] != null){
		                if(!valueAndMask[i].equalsIgnoreCase(AIDPrefix.ANY.toString())&&
			            		!valueAndMask[i].equalsIgnoreCase(AIDPrefix.NONE.toString())){
		                	buff.append(valueAndMask[i]);
			            }
		                else if(valueAndMask[i].equalsIgnoreCase(AIDPrefix.ANY.toString())){
		                	buff.append(GlobalResources.getLocalString(AIDPrefix.ANY));
		                }
                    }
                }
                return buff.toString();
            }else if(value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString()) || 
					value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString())){
				if(value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString())){
					return GlobalResources.getLocalString(AIDPrefix.ANY);
				}else if(value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString())){
					return GlobalResources.getLocalString(AIDPrefix.NONE);
				}
			}else{
				return value.toString();
			}
        }
        return "";
    }

	// Joins the value and mask entries (the last array element is left out) as "value & mask"
	private String toolTipValueMask(Object value) {
		if (value != null) {
			if (value instanceof String[]) {
				String[] valueAndMask = (String[])value;
				StringBuffer buff = new StringBuffer();
				// Trace: {"100","FFF","N"} gives "100 & FFF", because the loop stops before the
				// last element and only indices 0 and 1 are appended.
				for (int i = 0; i < valueAndMask.length-1; i++) {
					if (valueAndMask[i] != null) {
						if(!valueAndMask[i].equalsIgnoreCase(AIDPrefix.ANY.toString())&&
								!valueAndMask[i].equalsIgnoreCase(AIDPrefix.NONE.toString())){
							if(i!=0){
									buff.append(" & ");
							}
							if(i < 2){
								buff.append(valueAndMask[i]);
							}
						}else if(valueAndMask[i].equalsIgnoreCase(AIDPrefix.ANY.toString())){
							buff.append(GlobalResources.getLocalString(AIDPrefix.ANY));
						}
					}
				}
				return buff.toString();
			}else if(value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString()) || 
				value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString())){
				if(value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString())){
					return GlobalResources.getLocalString(AIDPrefix.ANY);
				}else if(value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString())){
					return GlobalResources.getLocalString(AIDPrefix.NONE);
				}
			}else{
				return value.toString();
			}
		}
		return "";
	}
    
    /**
     * For arrays, only element 0 is used, localized when it is ANY or NONE; a null element 0 gives
     * "".
     */
    private String toString(Object value) {
        if (value != null) {
            if (value instanceof String[]) {
                String[] valueAndMask = (String[])value;
                String strValue = valueAndMask[0];
                if(strValue == null){
                	return "";
                }
            	if(strValue.equalsIgnoreCase(AIDPrefix.ANY.toString()) || 
            			strValue.equalsIgnoreCase(AIDPrefix.NONE.toString())){
            		if(strValue.equalsIgnoreCase(AIDPrefix.ANY.toString())){
            			return GlobalResources.getLocalString(AIDPrefix.ANY);
            		}else if(strValue.equalsIgnoreCase(AIDPrefix.NONE.toString())){
            			return GlobalResources.getLocalString(AIDPrefix.NONE);
            		}
            	}
            	return strValue;
            }else if(value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString()) || 
					value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString())){
				if(value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString())){
					return GlobalResources.getLocalString(AIDPrefix.ANY);
				}else if(value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString())){
					return GlobalResources.getLocalString(AIDPrefix.NONE);
				}
			}else{
				return value.toString();
			}
        }
        return "";
    }
}
/**
 * Used for the outer VID, outer CoS, inner VID and inner CoS columns. It works like
 * ValueAndMaskRenderer but has no rule-AID tooltip and no Rule.NA substitution, and it can show a
 * range.
 */
private class FromToRenderer extends DefaultTableCellRenderer {
	RuleSDU4xxMoveConfigDialogModel model;
	
	
	public FromToRenderer(RuleSDU4xxMoveConfigDialogModel model) {
		super();
		this.model = model;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex) {

		JLabel lbl = (JLabel) super.getTableCellRendererComponent(table, value,
				isSelected, hasFocus, rowIndex, vColIndex);

		if (isSelected) {

			table.setSelectionBackground(UIResources
					.getColorResource("ObjectArea.EntityTable.Selection.BG"));
			lbl.setBackground(UIResources
					.getColorResource("ObjectArea.EntityTable.Selection.BG"));

			lbl.setFont(UIResources
					.getFontResource("ObjectArea.EntityTable.FONT"));
		} else {
			lbl.setBackground(Color.white);
		}
		setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));
		
		IRule rule = model.getRule();
		// As in ValueAndMaskRenderer, a disabled rule always leaves the cell with empty text and
		// an empty tooltip.
		if (!rule.isEnabled()) {
			if (value != null){
				if(value.toString().startsWith("RULE")){
					setText(value.toString());
				}
				else{
					setText("");
					setToolTipText("");
				}
			}
			setText("");
			setToolTipText("");
		}
		if (value != null && rule.isEnabled()) {
			// An exception from toString is printed, and painting continues with the label text
			// set by the superclass call.
			try{
			setText(toString(value));
			}
			catch(Exception e){
				e.printStackTrace();
			}
			String toolTipName = "";
					toolTipName = GlobalResources.getLocalString("RuleExtendedTable.ValueAndMask");
					
					// When element 0 or the plain value is non-empty, the joined form replaces the
					// text and is also used as the tooltip.
					if (value != null) {
						if ((value instanceof String[])) {
							String[] valueAndMask = (String[])value;
							if(valueAndMask[0] != null){
								if(!valueAndMask[0].equalsIgnoreCase("")){
									String text = toolTipValueMask(value);
									setText(text);
									setToolTipText(text);
								}
							}
						} else if(value != null){
							if(!value.toString().equalsIgnoreCase("")){
								String text = toolTipValueMask(value);
								setText(text);
								setToolTipText(text);
							} 
						}
					}

		}
		
		return this;
	}

    // A third element of "Y" marks a range and joins the two values with " - " instead of " & "
    private String toolTipValueMask(Object value) {
        if (value != null) {
            if (value instanceof String[]) {
                String[] valueAndMask = (String[])value;
                StringBuffer buff = new StringBuffer();
                // Trace: {"100","200","Y"} gives "100 - 200", and {"100","FFF","N"} gives "100 &
                // FFF". Element 2 is read whenever a later element is appended, so such arrays
                // need at least three entries.
                for (int i = 0; i < valueAndMask.length-1; i++) {
                    if (valueAndMask[i] != null) {
		                if(!valueAndMask[i].equalsIgnoreCase(AIDPrefix.ANY.toString())&&
			            		!valueAndMask[i].equalsIgnoreCase(AIDPrefix.NONE.toString())){
		                	if(i!=0){
	                			if(valueAndMask[2] != null && valueAndMask[2].equalsIgnoreCase("Y")){
	                				buff.append(" - ");
	                			}
	                			else{
	                				buff.append(" & ");
	                			}
	                		}
		                	if(i <= 1){
		                		buff.append(valueAndMask[i]);
		                	}
			            }else if(valueAndMask[i].equalsIgnoreCase(AIDPrefix.ANY.toString())){
		                	buff.append(GlobalResources.getLocalString(AIDPrefix.ANY));
		                }
                    }
                }
                return buff.toString();
            }else if(value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString()) || 
				value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString())){
				if(value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString())){
					return GlobalResources.getLocalString(AIDPrefix.ANY);
				}else if(value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString())){
					return GlobalResources.getLocalString(AIDPrefix.NONE);
				}
			}else{
				return value.toString();
			}
        }
        return "";
    }
    
    /**
     * Element 0 alone gives the short text, localized when it is ANY or NONE; a null element 0
     * gives "".
     */
    private String toString(Object value) {
        if (value != null) {
            if (value instanceof String[]) {
                String[] valueAndMask = (String[])value;
                String strValue = valueAndMask[0];
                if(strValue == null){
                	return "";
                }
            	if(strValue.equalsIgnoreCase(AIDPrefix.ANY.toString()) || 
            			strValue.equalsIgnoreCase(AIDPrefix.NONE.toString())){
            		if(strValue.equalsIgnoreCase(AIDPrefix.ANY.toString())){
            			return GlobalResources.getLocalString(AIDPrefix.ANY);
            		}else if(strValue.equalsIgnoreCase(AIDPrefix.NONE.toString())){
            			return GlobalResources.getLocalString(AIDPrefix.NONE);
            		}
            	}
            	return strValue;
            }else if(value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString()) || 
					value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString())){
				if(value.toString().equalsIgnoreCase(AIDPrefix.ANY.toString())){
					return GlobalResources.getLocalString(AIDPrefix.ANY);
				}else if(value.toString().equalsIgnoreCase(AIDPrefix.NONE.toString())){
					return GlobalResources.getLocalString(AIDPrefix.NONE);
				}
			}else{
				return value.toString();
			}
        }
        return "";
    }
}

	
}
