/*
 * Swing panel for a move-rule dialog, where the user picks, from a list of rules, the destination
 * a rule is moved to. The constructor builds the layout in jbInit and then configures two entity
 * tables with the same four columns. table2 sits under the "move" label and cannot be selected,
 * while table, under the "to" label, supplies the selection. getFromModel fills labels and both
 * tables from a RuleSDU4xxMoveConfigDialogModel. hasInputErrors requires a selected row before
 * performEdit passes that row's destination AID to the model. ListRenderer formats the VID and COS
 * cells of both tables as text and as an HTML tooltip.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.metalight.Rule;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.RuleSDU4xxMoveConfigDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.version.MLSupport;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * DialogContent for moving a rule
 */
public class RuleSDU4xxMoveDialogContent
    extends DialogContent
{

    private static final String TABLE_NAME                 = "RuleSDU4xxTable";
    private static final String RULE_AID_COLUMN            = TABLE_NAME + ".DestRuleAid";
    private static final String DESCRIPTION_ARULE_COLUMN   = TABLE_NAME + ".Descr";
    private static final String VID_COLUMN                   = TABLE_NAME + ".Vid";
    private static final String COS_COLUMN                   = TABLE_NAME + ".Cos";
    /**
     * Shared by both tables. Each key also identifies its column when a renderer is attached in
     * the constructor; the number with each key is its column width.
     */
    private final static EntityTable.ColumnDescriptor[] columnsSDU4xx = {
        new EntityTable.ColumnDescriptor(RULE_AID_COLUMN, 61 ),
        new EntityTable.ColumnDescriptor(DESCRIPTION_ARULE_COLUMN, 133  ),
        new EntityTable.ColumnDescriptor(VID_COLUMN, 92  ),
        new EntityTable.ColumnDescriptor(COS_COLUMN, 92  )
    };
    
    /**
     * Table the user selects the destination rule from; every selection query in this class reads
     * this table only.
     */
    private final EntityTable table = new EntityTable();
    /**
     * Table shown under the "move" label and filled from getTableData2.
     */
    private final EntityTable table2 = new EntityTable();
    
    private final DialogBoldLabel l_move = new DialogBoldLabel();
    private final DialogBoldLabel l_vid = new DialogBoldLabel();
    private final DialogBoldLabel l_cos = new DialogBoldLabel();
    private final DialogPlainLabel v_vid = new DialogPlainLabel();
    private final DialogPlainLabel v_cos = new DialogPlainLabel();
    
    private final DialogBoldLabel l_aid = new DialogBoldLabel();
    private final DialogPlainLabel v_aid = new DialogPlainLabel();
    private final DialogBoldLabel l_to = new DialogBoldLabel();
  

    /**
     * jbInit runs first so the tables are already inside their scroll panes when they are
     * configured below; an exception from it is only printed, and construction goes on.
     */
    public RuleSDU4xxMoveDialogContent(ControlDialog newControlDialog)
    {
        super(newControlDialog);
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // set up the general table settings
        table.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
        // The VID and COS renderers below are attached by the same column keys given here.
        table.setColumns(columnsSDU4xx);
        table.setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
        table.getTableHeader().setResizingAllowed(true);
        table.setRowSelectionAllowed(true);
        table.setColumnRenderer( VID_COLUMN, new ListRenderer() );
        table.setColumnRenderer( COS_COLUMN, new ListRenderer() );
        
        table2.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
        table2.setColumns(columnsSDU4xx);
        table2.setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
        table2.getTableHeader().setResizingAllowed(true);
        // Row selection is off, so table2 only displays data and cannot contribute a selection.
        table2.setRowSelectionAllowed(false);
        table2.setColumnRenderer( VID_COLUMN, new ListRenderer() );
        table2.setColumnRenderer( COS_COLUMN, new ListRenderer() );
        
    }

    private void jbInit()
        throws Exception
    {
        // This single layout instance is given to this panel and to both inner panels.
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        JPanel panel1 = new JPanel();
        JPanel panel2 = new JPanel();
        this.setLayout(gridBagLayout1);
        panel1.setLayout(gridBagLayout1);
        panel2.setLayout(gridBagLayout1);
        panel1.setOpaque(false);
        panel2.setOpaque(false);
        this.setOpaque(false);
        
        JScrollPane scrollPane1 = EntityTable.createScrollPaneForEntityTable();
        JScrollPane scrollPane2 = EntityTable.createScrollPaneForEntityTable();
        
        // Equal preferred, minimum and maximum sizes pin the destination list at 380 by 200
        // pixels.
        scrollPane1.setPreferredSize(new Dimension(380, 200));
        scrollPane1.setMinimumSize(new Dimension(380, 200));
        scrollPane1.setMaximumSize(new Dimension(380, 200));
        
        // The upper table is pinned at the same width but only 39 pixels high.
        scrollPane2.setPreferredSize(new Dimension(380, 39));
        scrollPane2.setMinimumSize(new Dimension(380, 39));
        scrollPane2.setMaximumSize(new Dimension(380, 39));
        
        // This panel gets a fresh GridBagLayout before any child is added, replacing the one set
        // above; panel1 and panel2 still share gridBagLayout1.
        this.setLayout(new GridBagLayout());
        scrollPane1.setHorizontalScrollBarPolicy(
            ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollPane1.setViewportBorder(BorderFactory.createLineBorder(Color.black));
        scrollPane1.getViewport().setBackground(Color.white);
        scrollPane1.setAutoscrolls(true);     
        scrollPane1.setOpaque(false);
        scrollPane1.setHorizontalScrollBarPolicy(
            ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        
        scrollPane2.setViewportBorder(BorderFactory.createLineBorder(Color.black));
        scrollPane2.getViewport().setBackground(Color.white);
        scrollPane2.setAutoscrolls(true);     
        scrollPane2.setOpaque(false);
        
        table.getTableHeader().setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Heading.BG"));
        table.setBackground(Color.white);
        
        table2.getTableHeader().setBackground(UIResources.getColorResource("ObjectArea.EntityTable.Heading.BG"));
        table2.setBackground(Color.white);
             
        // Row index in panel1: 0 holds the "move" label, 1 the upper table, 2 the "to" label.
        int rowCount = 0;
        
        panel1.add(
            l_move,
            new GridBagConstraints(0, rowCount, 1, 1, 1.0, 1.0
                                   , GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(3, 8, 0, 0), 0, 0));
        rowCount++;
        panel1.add(
            scrollPane2,
            new GridBagConstraints(0, rowCount, 1, 1, 1.0, 1.0
                                   , GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(3, 8, 0, 0), 0, 0));
        scrollPane2.getViewport().add(table2, null);
        rowCount++;
        panel1.add(
            l_to,
            new GridBagConstraints(0, rowCount, 1, 1, 1.0, 1.0
                                   , GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(3, 8, 0, 0), 0, 0));
        
        panel2.add(
            scrollPane1,
            new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                                   , GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(3, 8, 0, 0), 0, 0));
        // The destination table goes into the viewport of the 380 by 200 scroll pane.
        scrollPane1.getViewport().add(table, null);
        this.add(
            panel1,
            new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                                   , GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        // The destination panel sits in row 1, under panel1, with a grid width of 4.
        this.add(
            panel2,
            new GridBagConstraints(0, 1, 4, 1, 1.0, 1.0
                                   , GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    }

    /** Return the selected entities */
    public IAgentEntity[] getSelectedEntities()
    {
        return table.getSelectedEntities();
    }
    
    /** Return the config data for a selected entity, assumes that ONLY RULE sdus have been selected */
    public Rule getSelectedRule()
    {
        // Takes the first selected entity, so it expects at least one selected row, the condition
        // hasInputErrors checks, and a Rule at that row; otherwise the index or the cast throws.
        return (Rule)table.getSelectedEntities()[0];
    }

 
    
    /** Load data into controls from model */
    public void getFromModel()
    {
        // The model is cast to the type getModelClass declares and is read before the null checks
        // further down.
        RuleSDU4xxMoveConfigDialogModel thisModel = (RuleSDU4xxMoveConfigDialogModel) model;
        l_move.setText(GlobalResources.getLocalString("RuleSDU4xxMoveDialogContent.move"));
        l_vid.setText(GlobalResources.getLocalString("RuleSDU4xxMoveDialogContent.VID"));
        l_cos.setText(GlobalResources.getLocalString("RuleSDU4xxMoveDialogContent.COS"));
        l_aid.setText(GlobalResources.getLocalString("RuleSDU4xxMoveDialogContent.Aid"));
        l_to.setText(GlobalResources.getLocalString("RuleSDU4xxMoveDialogContent.To"));
        
        // If the first VID equals the ANY prefix text, the localized ANY string is shown;
        // otherwise the VIDs are joined with commas, so {"10","20"} becomes "10,20". A null array
        // yields empty text, while an empty array fails on index 0.
        if (thisModel.getVidsAsString() != null  && thisModel.getVidsAsString()[0].equals(AIDPrefix.ANY.toString())) {
	           v_vid.setText(GlobalResources.getLocalString(AIDPrefix.ANY));
	           
        	}else {
        		StringBuffer buffer = new StringBuffer();
    	        String []vidsAsString = thisModel.getVidsAsString();
    	        for (int i=0; vidsAsString != null && i<vidsAsString.length; i++){
    	           buffer.append(vidsAsString[i]);
    	           if(i<vidsAsString.length-1) buffer.append(",");
    	        }
    	        final String vids = buffer.toString();
    	        v_vid.setText(vids);
        	}
        
        // COS follows the VID logic but calls getCos() without a null guard, so it expects a
        // non-null, non-empty array; {"1","3"} is shown as "1,3".
        if (thisModel.getCos()[0].equals(AIDPrefix.ANY.toString())) {
	           v_cos.setText(GlobalResources.getLocalString(AIDPrefix.ANY));
	           
        	}else {
        		StringBuffer buffer = new StringBuffer();
    	        String []cosArray = thisModel.getCos();
    	        for (int i=0; i<cosArray.length; i++){
    	           buffer.append(cosArray[i]);
    	           if(i<cosArray.length-1) buffer.append(",");
    	        }
    	        final String coss = buffer.toString();
    	        v_cos.setText(coss);
        	}
        
        v_aid.setText(thisModel.getDestRuleAid().toString());
    	
        // The destination table takes getTableData and the upper table getTableData2.
        table.setEntityTableData(thisModel == null ? null : thisModel.getTableData());
        table2.setEntityTableData(thisModel == null ? null : thisModel.getTableData2());
        
    }
    
    public void setModelObject(DialogModel model)
    {
        super.setModelObject(model);
    }
    
    public Class<? extends  DialogModel> getModelClass() {
        return RuleSDU4xxMoveConfigDialogModel.class;
    }
    
    /** 
     * @return true if warning should be presented to user
     */
    public boolean needWarning()
    {
        // No warning is ever raised, and hasInputErrors only checks that a row is selected. The only
        // choice the user makes is the table selection.
        return false;
    }

    /** @return warning messages when @see needWarning returns true */
    public String getWarningMessage()
    {
        return super.getWarningMessage();
    }
    
    /** @return true if user input error exists */
    public boolean hasInputErrors()
    {
        IAgentEntity[] selected = table.getSelectedEntities();
        // A null or empty selection counts as an input error, and getInputErrorMessage then
        // returns the no-selection text.
        return selected == null || selected.length == 0;
    }
    
    /** @return Input error message */
    public String getInputErrorMessage()
    {
        return GlobalResources.getLocalString("RuleSDU4xxMoveDialogContent.ErrorMsg.NoSelection");
    }
    
    /** Focus to error field */
    public void setFocusOnErrorField()
    {
    }
    
    /** Set data into model controls and invoke model's edit */
    public boolean performEdit() {
        RuleSDU4xxMoveConfigDialogModel thisModel = 
            (RuleSDU4xxMoveConfigDialogModel) model;
        // The chosen row's DestRuleAid becomes the new destination before the model's own
        // performEdit runs.
        thisModel.setNewDestination(getSelectedRule().getDestRuleAid());
        
        // When the model reports failure, the error text is formatted with {0} as the model's
        // current DestRuleAid and {1} as the chosen destination, and false is returned.
        if (!thisModel.performEdit()){
        	// could not perform edit;
        	// now report;
        	MessageDialog.showStandAloneErrorDialog(
                    "",
                    MessageFormat.format(
                        GlobalResources.getLocalString(
                            "RuleSDU4xxMoveConfigDialogModel.WarnMsgMove"),
                        thisModel.getDestRuleAid(),
                        getSelectedRule().getDestRuleAid()));
            return false;
        }
        return true;
    }

    /**
     * Version support is not used by this content.
     */
    public void setVersionSupport(MLSupport sup)
    {
    }

    /** Always return false so performEdit is invoked */
    public boolean skipEditWhenNoUserInput()
    {
        return false;
    }

    /** @return Title for the dialog */
    public String getTitle()
    {
        RuleSDU4xxMoveConfigDialogModel thisModel = 
            (RuleSDU4xxMoveConfigDialogModel) model;
        // The title format is filled with {0} set to the model's DestRuleAid.
        Object[] newTitle = { thisModel.getDestRuleAid() };
        
        return MessageFormat.format( getTitleFormat(), newTitle );
    }
    
    /** @return Format of title */
    public String getTitleFormat()
    {
        return GlobalResources.getLocalString("RuleSDU4xxMoveDialogContent.TitleFormat");
    }

    /** @return TL1 operation command for progress reporting */
    public String[] getTl1OperationConmmands()
    {
        // Progress reporting gets a one-element array holding the command built by getTl1Command.
        return new String[]{getTl1Command()};
    }
    

    /**
     * @return tl1 command string
     */
    public static String getTl1Command()
    {
        // The command text comes from the MOVE verb combined with the ARULE modifier.
        return Tl1CommandBuilder.getCommand(CommandVerb.MOVE, CommandModifier.ARULE);
    }


    ////////////////////////////////////////////////////////////////////////////
    // inner classes for renderers
    private static class ListRenderer
    extends DefaultTableCellRenderer
    {
    	/**
         * Sets the String object for the cell being rendered to value.
         *
         * @param value		the string value for this cell
         */
        public void setValue(Object value) { 
            // The cell text always comes from toString. The tooltip is set only for String[]
            // values, and an empty array clears it, which also keeps toolTipString from reading
            // index 0 of an empty array.
            setText( toString(value) );
            if ( value instanceof String[]) {
	            if ( ((String[]) value).length > 0 ) {
	                setToolTipText( toolTipString(value) );
	            }
	            else {
	                setToolTipText( "" );
	            }
            }
        }
    
        /**
         * A String equal to the ANY prefix text becomes the localized ANY string, and any other
         * String is returned as is. A String[] skips null entries and joins the rest with ", ". If
         * the result equals the ANY text, the localized ANY string is returned; otherwise the
         * result is wrapped in the VidCos format as {0}. For example, {"10", null, "20"} joins to
         * "10, 20" before formatting. An empty or all-null array, or any other type, yields "".
         */
        private static String toString(Object value) {
            if (value instanceof String && value != null) {
    	        if (value.toString().equals(AIDPrefix.ANY.toString()))	{return GlobalResources.getLocalString(AIDPrefix.ANY);}
                return value.toString();
            }
            if (value instanceof String[] && value != null) { 
	            String[] integer = ((String[])value);
	            StringBuffer buff = new StringBuffer();
	            for (int i = 0; i < integer.length; i++) { 
	                if (integer[i] != null) {
	                    if (buff.length() > 0)  {
	                        buff.append(", ");
	                    }      
	                    buff.append(integer[i].toString());
	                }
	            }
	            if (buff.length() > 0) {
	            	if (buff.toString().equals(AIDPrefix.ANY.toString()))	{return GlobalResources.getLocalString(AIDPrefix.ANY);}
	            	return MessageFormat.format(
	            			GlobalResources.getLocalString("RuleSDU4xxConfigDialogContent.Format.VidCos"), 
	            			new Object[] { buff });
	            }
	            return buff.toString();
            }
            
            return "";
        }
        
        /**
         * Builds an HTML tooltip in an Arial font, one size smaller. If the first entry equals the
         * ANY text, no tooltip is produced. Otherwise entries are separated by ", ", and a line
         * break follows the comma before every index divisible by 5. Seven entries therefore give
         * a0 to a4 on the first line and a5, a6 on the second, each entry followed by a
         * non-breaking space.
         */
        private static String toolTipString(Object value) {
            String tooltip = "<HTML><BODY>"
                +"<FONT FACE=\"Arial\" SIZE=-1>"
                +"&nbsp;";
            
            if (value != null && value instanceof String[]) {
                String[] aids = ((String[])value);
                if (aids[0].equals(AIDPrefix.ANY.toString())){
            	return "";
            	}else{
            		for (int i = 0; i < aids.length; i++) {
                        if (i > 0) {
                            tooltip += ", ";
                            if (i % 5 == 0) {
                                tooltip += "&nbsp;&nbsp;<BR>&nbsp;";
                            }
                        }
                        tooltip += aids[i].toString() + "&nbsp;";
                    }
            		tooltip += "</FONT></BODY></HTML>";
                    return tooltip;
            	} 
            }
            // Non-array values get an empty tooltip.
            return "";
         }
    }
}
