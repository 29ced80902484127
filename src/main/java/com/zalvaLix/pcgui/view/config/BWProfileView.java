/*
 * Shows a model's bandwidth profiles in a single-selection table with Add, Edit and Remove buttons
 * and a rate-unit combo box. setModelObject hands the table the model's table data.
 * refreshFromModel then sets the combo to the model's unit flag, refreshes the table, selects the
 * first row if none is selected, and picks the Add action from the row count. CIR and EIR cells
 * are drawn by a renderer that asks this view for the selected unit, so changing the combo writes
 * the unit to the model and refreshes. Selection changes adjust Edit and Remove after the event is
 * handled, and Remove asks for confirmation before deleting inside a ProcessWindow.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.UserPrivilege;
import com.zalvaLix.metalight.BWProfile;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.zalvaLix.pcgui.ProcessWindow;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.DialogNoteLabel;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.comp.ValueLabel;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.config.BWProfileListModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

public class BWProfileView extends ConfigView {
    
    /**
     * Sentinel value that both value renderers show as the localized "Unlimited" text instead of a
     * number.
     */
    public static final int UNLIMITED = 999999;
    private static final String TABLE_NAME = "BWProfileTable";
    /**
     * Column keys are TABLE_NAME plus a suffix, e.g. "BWProfileTable.Cir"; the same constants
     * identify columns in setDefaultSortingColumn and setColumnRenderer.
     */
    private static final String PROFILE_ID_COLUMN = TABLE_NAME + ".ProfileId";
    private static final String CIR_COLUMN = TABLE_NAME + ".Cir";
    private static final String CBS_COLUMN = TABLE_NAME + ".Cbs";
    private static final String EIR_COLUMN = TABLE_NAME + ".Eir";
    private static final String EBS_COLUMN = TABLE_NAME + ".Ebs";

    private static final String SERVICE_COLUMN = TABLE_NAME + ".BWProfileConnection";
    
   /**
    * Orders profiles by the number getNumberFromBWprofileId extracts from each id, compared as
    * Integer, so the order is numeric rather than textual; if either argument is null it returns
    * 1.
    */
   private static final Comparator PROFILEID_COMPARATOR = new Comparator()
  {
       public int compare(Object o1, Object o2)
   {
       
       if (o1 != null && o2 != null && (BWProfile)o1 != null && (BWProfile)o2 != null)
           return new Integer(((BWProfile)o1).getNumberFromBWprofileId(((BWProfile)o1).getProfileId())).compareTo(new Integer(((BWProfile)o2).getNumberFromBWprofileId(((BWProfile)o2).getProfileId())));
       else
           return 1;
   }
       public boolean equals(Object obj)
   {
       return false;
   }
  };
    
    /**
     * Only the profile-id column carries a comparator, which pairs with the default sort on that
     * column set in the constructor.
     */
    private static final EntityTable.ColumnDescriptor[] columns = {
        new EntityTable.ColumnDescriptor(PROFILE_ID_COLUMN, 30,PROFILEID_COMPARATOR),
        new EntityTable.ColumnDescriptor(CIR_COLUMN,50),
        new EntityTable.ColumnDescriptor(CBS_COLUMN,35),
        new EntityTable.ColumnDescriptor(EIR_COLUMN,35),
        new EntityTable.ColumnDescriptor(EBS_COLUMN,50),
        new EntityTable.ColumnDescriptor(SERVICE_COLUMN,50)
    };
    
    private final DynamicButton buttonAdd = new DynamicButton();
    private final DynamicButton buttonRemove = new DynamicButton();
    private final DynamicButton buttonEdit = new DynamicButton();
    private final EntityTable table = new EntityTable();
    private final DialogComboBox cb_rate = new DialogComboBox();
    private final ValueLabel l_rate = new ValueLabel();
    /**
     * These localized strings are the combo items, and the unit is later matched by equals against
     * MBPS, so combo contents and comparisons must use these exact instances' text.
     */
    public static String  KBPS = GlobalResources.getLocalString("BWProfileView.Kbps");
    public static String  MBPS = GlobalResources.getLocalString("BWProfileView.Mbps");
    
    public BWProfileView() {
        super(ConfigViewTypeSpecifier.BWPROFILE_LIST);
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("BWProfileView.TreeLabelFormat"));
        titleFormat = new MessageFormat(GlobalResources.getLocalString("BWProfileView.TitleFormat"));
        // A failure while building the layout is only printed, so construction continues with
        // whatever components were added.
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        table.getSelectionModel().addListSelectionListener( new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e)  {
            // Ignores intermediate adjusting events and selections that became empty.
            if ((e.getValueIsAdjusting())||(table.getSelectedEntities().length == 0) )
                return;
	    // The button update runs later on the event thread, so the selection is checked again
	    // because it may have been cleared in between.
	    SwingUtilities.invokeLater(new Runnable()  {
            public void run() {
                if(table.getSelectedEntities().length == 0) return;
              if (getSelectedBWProfile() != null && getSelectedBWProfile().getProfileId() != null)
              {
                 // the default profile can be neither edited nor removed
                 if ((getSelectedBWProfile().getProfileId()).equalsIgnoreCase("BWPROFILE-0")) 
                {
                        buttonEdit.setEnabled(false);
                        buttonRemove.setEnabled(false);
                    }
                    else 
                    {
                          // Remove is enabled only if the profile is not attached to another model
                          // and the user's privilege is not R; Edit is left to its own
                          // DynamicButton rules in this branch.
                          buttonRemove.setEnabled(!(((BWProfileListModel)model).isBWProfileAttachedOtherModel(getSelectedBWProfile().getProfileId())) && 
							(!getModel().getPrivilege().equals(UserPrivilege.R)));
                    }
                }
            }
          });  
        }
      });
         
        buttonAdd.setEnabledOnReadOnly(false);
        
        // Remove and Edit are tied to the table with enable criterion 1 and stay disabled for
        // disabled entities and in read-only mode.
        buttonRemove.setEntityTable(table);
        buttonRemove.setEnableCriterion((byte) 1);
        buttonRemove.setEnabledWhenEntityDisabled(false);
        buttonRemove.setEnabledOnReadOnly(false);
        
        buttonEdit.setEntityTable(table);
        buttonEdit.setEnableCriterion((byte) 1);
        buttonEdit.setEnabledWhenEntityDisabled(false);
        buttonEdit.setEnabledOnReadOnly(false);
        table.setDefaultSortingColumn(PROFILE_ID_COLUMN);
        table.setColumnRenderer(SERVICE_COLUMN, new ToolTipRenderer());
        // CIR and EIR get the unit-aware renderer, which holds this view; CBS and EBS use the
        // plain integer renderer.
        table.setColumnRenderer(CIR_COLUMN,new ValueRendererCirEir(this));
        table.setColumnRenderer(CBS_COLUMN,new ValueRenderer());
        table.setColumnRenderer(EIR_COLUMN,new ValueRendererCirEir(this));
        table.setColumnRenderer(EBS_COLUMN,new ValueRenderer());
        
        
    }
    
    public void setModelObject(ConfigScreenModel model) {
        super.setModelObject(model);
        // A null model clears the table data instead of casting.
        table.setEntityTableData(model == null ? null : ((BWProfileListModel)model).getTableData());
    }
    
    /**
     * Version support is ignored by this view.
     */
    public void setVersionSupport(MLSupport support) {}
    
    public void refreshFromModel() 
    {
        super.refreshFromModel();
        // The combo follows the model's unit flag, so the displayed unit matches what the model
        // stores.
        if (((BWProfileListModel)model).isMBps()) cb_rate.setSelectedItem(MBPS);
        else cb_rate.setSelectedItem(KBPS);
        // Refreshing the table re-runs the renderers, which read the current unit through
        // getSelectedRate.
        table.refresh();
        if (table.getEntityTableData().getEntityCount() > 0)
        {// select the first row when nothing is selected
            if( (table.getSelectedEntities().length == 0))
                {
                // When rows exist but none is selected, row 0 is selected, which also drives the
                // selection listener's button update.
                int[] tx = {0};
                table.getSelectionModel().setSelectionInterval (tx[0],tx[0]);
                }
        }
        // limit the number of profiles that can be created
        buttonAdd.setActionCommand
            (table.getEntityTableData().getEntityCount() <= 32
            ? "invokedialog:com.zalvaLix.pcgui.view.dialog.BWProfileConfigDialogContent:ADD"
            : "showerror:BWProfileView.ErrorMSG.TooManyEntries");
        
    }
    
    public IAgentEntity[] getSelectedEntities() {
        return table.getSelectedEntities();
    }
    
    /**
     * Requires a selected row: with no selection, indexing element 0 of the empty array throws
     * ArrayIndexOutOfBoundsException.
     */
    public BWProfile getSelectedBWProfile() {
        return (BWProfile)table.getSelectedEntities()[0];
    }
    
    /**
     * Lays out the table's scroll pane across two columns in row 0, the rate panel left and the
     * buttons right in row 1, and the note label in row 2.
     */
    private void jbInit() throws Exception {
        JPanel panel1 = new JPanel();
        JPanel panelButtons = new JPanel();
        JPanel panelRate = new JPanel();
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        FlowLayout flowLayout1 = new FlowLayout();
        DialogNoteLabel l_Note = new DialogNoteLabel();
        JScrollPane scrollPane1 = EntityTable.createScrollPaneForEntityTable();
        this.setLayout(gridBagLayout1);
        panel1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),1));
        panel1.setOpaque(false);
        panel1.setLayout(new BorderLayout());
        buttonAdd.setText(GlobalResources.getLocalString("BWProfileView.AddProfile"));
        buttonRemove.setText(GlobalResources.getLocalString("BWProfileView.DeleteProfile"));
        buttonEdit.setText(GlobalResources.getLocalString("BWProfileView.EditProfile"));
        buttonRemove.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                buttonRemove_actionPerformed(e);
            }
        });
        // Edit is driven by an action command naming the dialog content and EDIT mode, while Add's
        // command is chosen in refreshFromModel from the row count.
        buttonEdit.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.BWProfileConfigDialogContent:EDIT");
        panelRate.setOpaque(false);
        panelRate.setLayout(flowLayout1);
        panelButtons.setOpaque(false);
        // flowLayout1 is shared by both panels, so the gap settings below apply to each.
        panelButtons.setLayout(flowLayout1);
        flowLayout1.setVgap(0);
        flowLayout1.setHgap(4);
        scrollPane1.getViewport().setBackground(Color.white);
        scrollPane1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),1));
        scrollPane1.setPreferredSize(new Dimension(452, 291));
        panel1.add(scrollPane1, BorderLayout.CENTER);
        this.add(scrollPane1, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
                ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
        this.add(panelRate, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 7, 0, -2), 0, 0));
        this.add(panelButtons, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, -2), 0, 0));
        this.add(l_Note, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
        
        panelRate.add(l_rate);
        panelRate.add(cb_rate);
        panelButtons.add(buttonAdd);
        panelButtons.add(buttonEdit);
        panelButtons.add(buttonRemove);
        table.setColumns(columns);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        scrollPane1.setViewportView(table);
        scrollPane1.getViewport().setBackground(Color.white);
        // rate
        l_rate.setText(GlobalResources.getLocalString("BWProfileView.Rate"));
        // MBPS is added first, so it is the initial selection before refreshFromModel applies the
        // model's flag.
        cb_rate.addItem(MBPS);
        cb_rate.addItem(KBPS);
        // Choosing a unit stores it in the model and calls refreshFromModel, which redraws CIR and
        // EIR values in the new unit.
        cb_rate.setAction(new AbstractAction() {
            public void actionPerformed(ActionEvent evt) {
                ((BWProfileListModel)model).setIsMbps(cb_rate.getSelectedItem().equals(MBPS));
                refreshFromModel();
            }
        });
    }
    
    /**
     * Called when the user presses the delete button: asks for confirmation
     * and deletes the selected bandwidth profile.
     *
     * @param e ActionEvent
     */
    public void buttonRemove_actionPerformed(ActionEvent e) {
	 // The warning text is formatted with the selected profile id; deletion goes ahead only if the
	 // dialog returns true.
	 if (MessageDialog.showStandAloneWarningDialog(MessageFormat.format(GlobalResources.getLocalString("DeleteBWProfileDialogContent.WarnMsg"),getSelectedBWProfile().getProfileId()),
			GlobalResources.getLocalString("MEFViewForAll.Delete") + " " + getSelectedBWProfile().getProfileId()))
    	{
        // The delete runs inside a ProcessWindow showing the editing message over the top frame;
        // the selected profile is read again when the runnable runs.
        ProcessWindow processWindow = new ProcessWindow(model.networkElement);
	 processWindow.start( new Runnable() {
                 public void run() {
                    ((BWProfileListModel)model).getBWProfileSet().deleteBWProfile(getSelectedBWProfile().getProfileId());
                }                
            }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
            GlobalResources.getComTopFrame() );
    	
     }
    }
    
    /**
     * Joins a String[] cell value with ", " for both the text and the tooltip; null elements add
     * no text but still get a separator, e.g. {"a", null, "b"} gives "a, , b", and a null value
     * gives "".
     */
    private class ToolTipRenderer extends DefaultTableCellRenderer
    {
        public void setValue(Object value)
        {
            setText(toString(value));
            setToolTipText(toString(value));  
        }
        
        private String toString(Object value)
        {
            if (value != null)
            {
                String[] stringArray = (String[])value;
                StringBuffer buff = new StringBuffer();
                for (int i=0; i<stringArray.length; i++)
                {
                    if (buff.length() > 0) buff.append(", ");
                    if (stringArray[i]!=null) buff.append(stringArray[i]);
                }
                return buff.toString();
            }
            return "";
        }
    }
    private class ValueRenderer extends DefaultTableCellRenderer
    {
        public void setValue(Object value)
        {
            setText(toString(value));
        }
        
        private String toString(Object value)
        {
            if (value != null)
            {
                // The cell value must be an Integer; UNLIMITED shows as "Unlimited" and any other
                // value goes through the ValueInteger format pattern.
                Integer integerValue = (Integer)value;
                if (integerValue.intValue() == BWProfileView.UNLIMITED)
                    return GlobalResources.getLocalString("BWProfileView.Unlimited");
                else
                    return MessageFormat.format(GlobalResources.getLocalString("BWProfileView.ValueInteger"), value);
            }
            return "";
        }
    }
    /**
     * Like ValueRenderer, but converts the value to a Double and divides by 1000 when Mbps is
     * selected, e.g. a stored 1500 shows as 1.5 under Mbps and as 1500 otherwise.
     */
    private class ValueRendererCirEir extends DefaultTableCellRenderer
    {
        /**
         * Kept so the unit is read from the combo each time a cell is rendered, not fixed when the
         * renderer is created.
         */
        private BWProfileView view;
        public ValueRendererCirEir(BWProfileView view)
        {
            this.view = view;
        }
        public void setValue(Object value)
        {
            setText(toString(value));
        }
        
        private String toString(Object value)
        {
            if (value != null)
            {
                Integer integerValue = (Integer)value;
                if (integerValue.intValue() == BWProfileView.UNLIMITED)
                    return GlobalResources.getLocalString("BWProfileView.Unlimited");
                else
                {
                    Double doublevalue = new Double(integerValue.intValue());
                    if (view.getSelectedRate().equals(BWProfileView.MBPS)) doublevalue = doublevalue/1000;
                    return MessageFormat.format(GlobalResources.getLocalString("BWProfileView.ValueInteger"), doublevalue);
                }
            }
            return "";
        }
    }
    
    /**
     * Returns the combo's current item as text, which the CIR/EIR renderer compares with MBPS.
     */
    public String getSelectedRate()
    {
        return cb_rate.getSelectedItem().toString() ;
    }
    
    public void destroy() {
        super.destroy();
        // Detaching the table data after the superclass cleanup leaves the table holding no model
        // data.
        table.setEntityTableData(null);
    }
}
