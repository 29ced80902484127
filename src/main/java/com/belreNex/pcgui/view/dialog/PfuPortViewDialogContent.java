package com.belreNex.pcgui.view.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.BoolOnOff;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.pcgui.UIResources;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.util.ParseUtil;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.belreNex.metalight.MLP;
import com.belreNex.metalight.PFU;
import com.belreNex.metalight.PFULine;
import com.belreNex.metalight.SRULine;
import com.belreNex.mlenum.PFUPortAid;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.comp.DialogComboBox;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.MultiValueCheckBox;
import com.belreNex.pcgui.comp.RetrieveLogic;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.PfuPortViewDialogModel;
import com.belreNex.pcgui.model.dialog.RepeaterTopologyDialogModel;
import com.belreNex.pcgui.view.DialogContent;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.util.Comparator;
import java.util.EventObject;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.AbstractCellEditor;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * 	Dialog content that shows the PFU ports table (status, commands, dipswitches, operational state and alarms)
 *	<br> and lets the user turn the selected PFU ports on or off, reset the alarms and refresh the table.
 */
public class PfuPortViewDialogContent extends DialogContent {
    //------------------CONSTANTS-----------------------------------
	/** The identification of the PFU Port table column of the table of the model class */
	private static final int PFU_PORT_ID_COLUMN_INDEX = 0;
	
    /** The name of the entity table */
    private static final String TABLE_NAME = "PfuPortViewTable";
    
    /** Column identifier for port column */
    private static final String PORT_COLUMN = TABLE_NAME + ".Port";
    
    /** Column identifier for PFU status column */
    private static final String STATUS_COLUMN = TABLE_NAME + ".PfuStatus";
    
    /** Column identifier for commands column */
    private static final String COMMANDS_COLUMN = TABLE_NAME + ".Commands";
    
    /** Column identifier for dip switches column */
    private static final String DIPSWITCHES_COLUMN = TABLE_NAME + ".Dipswitches";
    
    /** Column identifier for operational column */
    private static final String OPERATIONAL_COLUMN = TABLE_NAME + ".Operational";
    
    /** Column identifier for current alarm column of the PFU */
    private static final String CURRENT_FLT_COLUMN = TABLE_NAME + ".Flt";
    
    /** Column identifier for last alarm column of the PFU */
    private static final String LAST_FLT_COLUMN = TABLE_NAME + ".LastFlt";
    
    /** Column identifier for last alarm time of the PFU */
    private static final String LAST_TIME_COLUMN = TABLE_NAME + ".LastTime";
    
    /** Port column size */
    private static final int PORT_COLUMN_SIZE = 65;
    
    /** PFU STATUS column size */
    private static final int STATUS_COLUMN_SIZE = 67;
    
    /** Commands column size */
    private static final int COMMANDS_COLUMN_SIZE = 85;
    
    /** Dipswitches column size */
    private static final int DIPSWITCHES_COLUMN_SIZE = 91;
    
    /** Operational column size */
    private static final int OPERATIONAL_COLUMN_SIZE = 86;
    
    /** Current alarm column size */
    private static final int CURRENT_FLT_COLUMN_SIZE = 91;
    
    /** Last alarm column size */
    private static final int LAST_FLT_COLUMN_SIZE = 91;
    
    /** Time alarm column size */
    private static final int LAST_TIME_COLUMN_SIZE = 102;
    
    /* PFU command values */
    private static final String TURN_OFF = "0";
    private static final String TURN_ON = "1";
    
    //------------------MEMBERS-------------------------------------
    /** Checkbox that turns the periodic refresh of the table on and off */
    private final MultiValueCheckBox refreshEvery15CheckBox = new MultiValueCheckBox();
    
    /** Refresh interval in milliseconds */
    public static final int REFRESH_INTERVAL = 60000;
    
    /** Timer */
	private Timer timer;
	
    /** Width of the table's scroll pane */
    private static final int MAX_TABLE_WIDTH = 678;
    
    //-----------------------COMPARATORS-----------------------------
    /** Comparator to sort port column */
    private static final Comparator<Object> PORT_COMPARATOR = new Comparator<Object>(){
        // Compares ports by their string form, so ordering is lexicographic; "10" sorts before
        // "2".
        public int compare(Object obj1, Object obj2){
            return ((PFULine)obj1).getPort().toString().compareTo(((PFULine)obj2).getPort().toString());
        }
        // Always reporting false only means no two comparator instances are considered equal; it
        // does not affect sorting.
        public boolean equals(Object obj){
            return false;
        }
    };
    
    /** Comparator to sort PFU Status column */
    private static final Comparator<Object> PFU_COMPARATOR = new Comparator<Object>(){
        public int compare(Object obj1, Object obj2){
            return ((PFULine)obj1).getPfuStatus().toString().compareTo(((PFULine)obj2).getPfuStatus().toString());
        }
        public boolean equals(Object obj){
            return false;
        }
    };
    
    /** Comparator to sort Current alarm column */
    private static final Comparator<Object> CURRENT_FLT_COMPARATOR = new Comparator<Object>(){
        public int compare(Object obj1, Object obj2){
            return ((PFULine)obj1).getFlt().toString().compareTo(((PFULine)obj2).getFlt().toString());
        }
        public boolean equals(Object obj){
            return false;
        }
    };
    
    /** Comparator to sort Last alarm column */
    private static final Comparator<Object> LAST_FLT_COMPARATOR = new Comparator<Object>(){
        public int compare(Object obj1, Object obj2){
            return ((PFULine)obj1).getLastFlt().toString().compareTo(((PFULine)obj2).getLastFlt().toString());
        }
        public boolean equals(Object obj){
            return false;
        }
    };
    
    /** Comparator to sort Time alarm column */
    private static final Comparator<Object> LAST_TIME_COMPARATOR = new Comparator<Object>(){
        public int compare(Object obj1, Object obj2){
            return ((PFULine)obj1).getLastTime().toString().compareTo(((PFULine)obj2).getLastTime().toString());
        }
        public boolean equals(Object obj){
            return false;
        }
    };
    
    //--------------------TABLE DATA---------------------------------------
    /** A list of columns and their descriptors. */
    private static final EntityTable.ColumnDescriptor[] columns = {
        new EntityTable.ColumnDescriptor(PORT_COLUMN,		PORT_COLUMN_SIZE,		PORT_COMPARATOR),
        new EntityTable.ColumnDescriptor(STATUS_COLUMN,		STATUS_COLUMN_SIZE,		PFU_COMPARATOR),
        new EntityTable.ColumnDescriptor(OPERATIONAL_COLUMN, OPERATIONAL_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(COMMANDS_COLUMN,	COMMANDS_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(DIPSWITCHES_COLUMN, DIPSWITCHES_COLUMN_SIZE),
        new EntityTable.ColumnDescriptor(CURRENT_FLT_COLUMN, CURRENT_FLT_COLUMN_SIZE,		CURRENT_FLT_COMPARATOR),
        new EntityTable.ColumnDescriptor(LAST_FLT_COLUMN,	LAST_FLT_COLUMN_SIZE,		LAST_FLT_COMPARATOR),
        new EntityTable.ColumnDescriptor(LAST_TIME_COLUMN,	LAST_TIME_COLUMN_SIZE,		LAST_TIME_COMPARATOR)
    };
    
    /** List of icons to be displayed. */
    private static final HashMap<String, Icon> icons = new HashMap<String, Icon>();
    static {
        icons.put("R", UIResources.ICON_ALARM_CR_TABLE);
        icons.put("G", UIResources.ICON_ALARM_CL_TABLE);
        icons.put("Y", UIResources.ICON_ALARM_MN_TABLE);
        icons.put("O", UIResources.ICON_ALARM_NA_TABLE);
    }
    
    /** Table that shows the PFU ports status */
    private final EntityTable table = new EntityTable();
    
    /** PFU state on button text */
    private static final String ACTION_PFU_ON = GlobalResources.getLocalString("PfuPortViewDialogContent.Button.PFUStateOn") + " ";
    
    /** PFU state off button text */
    private static final String ACTION_PFU_OFF = GlobalResources.getLocalString("PfuPortViewDialogContent.Button.PFUStateOff") + " ";
    
  //------------------ACTION STRINGS-----------------------------------
    /** Action to turn PFU On */
    private AbstractAction actionPfuStateOn = new AbstractAction(ACTION_PFU_ON){
        public void actionPerformed(ActionEvent evt) {
            if (model.isTl1CommandPermmited(getTl1Command())){
                // The "on" action passes false because setPfuState's flag means turn off; swapping
                // the arguments of the two actions would invert the buttons.
                setPfuState(false);
            }
            else{
                MessageDialog.showErrorDialog(GlobalResources.getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted"));
            }
        }
    };
    
    /** Action to turn PFU Off */
    private AbstractAction actionPfuStateOff = new AbstractAction(ACTION_PFU_OFF){
        public void actionPerformed(ActionEvent evt) {
            if (model.isTl1CommandPermmited(getTl1Command())){
                // Passes true so setStatus sends TURN_OFF ("0") for every selected port whose
                // command is not already "0".
                setPfuState(true);
            }
            else{
                MessageDialog.showErrorDialog(GlobalResources.getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted"));
            }
        }
    };
    
    /** Action to initialize alarm table */
    private AbstractAction actionReset = new AbstractAction(GlobalResources.getLocalString("PfuPortViewDialogContent.Button.Reset")){
        public void actionPerformed(ActionEvent evt) {
            if (model.isTl1CommandPermmited(Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.FLT, CommandModifier.PFU))){
                init();
            }
            else{
                MessageDialog.showErrorDialog(GlobalResources.getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted"));
            }
        }
    };
    
    /** Action to refresh alarm table */
    private AbstractAction actionRefresh = new AbstractAction(GlobalResources.getLocalString("PfuPortViewDialogContent.Button.Refresh")){
        public void actionPerformed(ActionEvent evt) {
            setEntityTableData();
        }
    };
    
    /** Action to close the window */
    private AbstractAction actionClose = new AbstractAction(GlobalResources.getLocalString("PfuPortViewDialogContent.Button.Close")){
        public void actionPerformed(ActionEvent evt) {
            controlDialog.dispose();
        }
    };
    
    
    
	@Override
	public Action[] getActions() {
		Action[] action=new Action[] { actionReset, actionRefresh, actionClose };
		  Action[] actionVer6=new Action[] { actionPfuStateOn, actionPfuStateOff, actionReset, actionRefresh, actionClose };
		  // The PFU on/off actions exist only for TL1 6.0 and up; older elements get reset,
		  // refresh and close only. A new array is built on each call, but the Action objects are
		  // shared, so enabling through any returned array affects the same buttons.
		  if (model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp()) {
	  		  return actionVer6;
		  } else {
			  return action;	  
		  }
	}
	
	/**
	 * Creates a PFU Port View dialog.
	 * 
	 * @param newControlDialog	The controlDialog that encloses this dialog.
	 */
	public PfuPortViewDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);
		table.setColumns(columns);
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		// Creates a renderer for the last time column in the table.
		table.setColumnRenderer(LAST_TIME_COLUMN, new DefaultTableCellRenderer() {
			public void setValue(Object value) {
				if (value==null) {
					setText("");
				}
				else {
					setText(GlobalResources.getLocalString(value));
				}
			}
		});
	
       // create the whole column as described for PFU status
        table.setColumnRenderer(STATUS_COLUMN, new DefaultTableCellRenderer() {
        public void setValue(Object value) {
            if (value == null) {
                setIcon(null);
                setText("");
            }
            else {
                if (model.isSupported(SupportItem.PFU_IN_P2MP)){                	
                	// With PFU_IN_P2MP the PFU number comes from the row's own port, so rows of
                	// different PFUs are checked against their own enabled state; getPFU is
                	// assumed to return non-null, otherwise isEnabled throws.
                	PFULine pfuLine = (PFULine) value;
                	int number = pfuLine.getPort().getPfu();
                	PFU pfu = ((PFULine) value).getMetaLightNE().getPFU(number);
                	
					if (pfu.isEnabled()){
						// A null or empty status is shown as the "PFU off" text; any other value
						// is looked up in the icon map, so an unmapped code shows neither text nor
						// icon.
						if (pfuLine.getPfuStatus(number) == null || pfuLine.getPfuStatus(number).equals("")){
							setIcon(null);
							setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFUOff"));
						}
						else{
						setText("");
							setIcon(icons.get(pfuLine.getPfuStatus(number)));	
						}
					}
					else{
						setIcon(null);
						setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFUDisabled"));
					}
                }
                else{        
                	// Without PFU_IN_P2MP every row is judged against PFU 1.
                	PFU pfu = ((PFULine) value).getMetaLightNE().getPFU(1);
                	PFULine pfuLine = (PFULine) value;     	                	
					if (pfu.isEnabled()){
						if (pfuLine.getPfuStatus() == null || pfuLine.getPfuStatus().equals("")){
							setIcon(null);
							setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFUOff"));
						}
						else{
							setText("");
							setIcon(icons.get(pfuLine.getPfuStatus()));	
						}
					}
					else{
						setIcon(null);
						setText(GlobalResources.getLocalString("RepeaterTopologyDialogContent.PFUDisabled"));
					}
					
                }
            }
        }
    });
    
    // create the whole column as described for PFU Comands
    table.setColumnRenderer(COMMANDS_COLUMN, new DefaultTableCellRenderer() {
        public void setValue(Object value) {
            if (value == null) {                    
                setText("");
            }
            else {
                if (model.isSupported(SupportItem.PFU_IN_P2MP)){
                	PFULine pfuLine = (PFULine) value;
                	int number = pfuLine.getPort().getPfu();
                	PFU pfu = ((PFULine) value).getMetaLightNE().getPFU(number);
                	if (pfu.isEnabled()){                	
                		// valueOfEnum maps the raw command string onto BoolOnOff; the result is
                		// used with toString directly, so a value it cannot map must not reach
                		// here.
                		setText(ParseUtil.valueOfEnum(BoolOnOff.class, pfuLine.getCommands(number)).toString());
                	}
                	else{
                		setText("");
                	}
                }
                else{      
                	PFU pfu = ((PFULine) value).getMetaLightNE().getPFU(1);                	
                	PFULine pfuLine = (PFULine) value; 
                	if (pfu.isEnabled()){  
                		setText(ParseUtil.valueOfEnum(BoolOnOff.class, pfuLine.getCommands(1)).toString());
                	}
                	else{
                		setText("");
                	}
                }
            }
        }
   });
   
    // create the whole column as described for PFU DIPSWITCH
    table.setColumnRenderer(DIPSWITCHES_COLUMN, new DefaultTableCellRenderer() {
    public void setValue(Object value) {
        if (value == null) {                    
            setText("");
        }
        else {
            if (model.isSupported(SupportItem.PFU_IN_P2MP)){                	
            	PFULine pfuLine = (PFULine) value;
            	int number = pfuLine.getPort().getPfu();
            	PFU pfu = ((PFULine) value).getMetaLightNE().getPFU(number);
            	if (pfu.isEnabled()){              
            		String dipSwitch = pfuLine.getDipswitches(number);
            		// A missing dipswitch value leaves the cell blank instead of being parsed.
            		if (dipSwitch != null)
            		setText(ParseUtil.valueOfEnum(BoolOnOff.class, dipSwitch).toString());
            		else
            		    setText("");
            	}
            	else{
            		setText("");
            	}
            }
            else{        
            	PFU pfu = ((PFULine) value).getMetaLightNE().getPFU(1);                	
            	PFULine pfuLine = (PFULine) value; 
            	if (pfu.isEnabled()){ 
            		String dipSwitch = pfuLine.getDipswitches(1);
            		if (dipSwitch != null)
            		    setText(ParseUtil.valueOfEnum(BoolOnOff.class, dipSwitch).toString());
            		else
            		    setText("");
            	}
            	else{
            		setText("");
            	}
            }
        }
    }
});
    
  // create the whole column as described for PFU OPERATIONAL
    table.setColumnRenderer(OPERATIONAL_COLUMN, new DefaultTableCellRenderer() {
    public void setValue(Object value) {
        if (value == null) {                    
            setText("");
        }
        else {
            if (model.isSupported(SupportItem.PFU_IN_P2MP)){                	
            	PFULine pfuLine = (PFULine) value;
            	int number = pfuLine.getPort().getPfu();
            	PFU pfu = ((PFULine) value).getMetaLightNE().getPFU(number);
            	
            	if (pfu.isEnabled()){ 
            		try{
            		String operate = pfuLine.getOperational(number);
            		if (operate != null)
            			 setText(ParseUtil.valueOfEnum(BoolOnOff.class, operate).toString());
            		else
            		    setText("");
            		}
            		catch (NumberFormatException e){
            			e.printStackTrace();
            		}
            	}
            	else{
            		setText("");
            	}
            }
            else{        
            	PFU pfu = ((PFULine) value).getMetaLightNE().getPFU(1);                	
            	PFULine pfuLine = (PFULine) value; 
            	if (pfu.isEnabled()){ 
            	// A null operational value leaves the cell blank.
            	String operate = pfuLine.getOperational(1);
            	setText(operate == null ? "" : ParseUtil.valueOfEnum(BoolOnOff.class, operate).toString());
            	}
            	else{
				setText("");
            	}
            }
        }
    }
});
    table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	}
	
	/**
	 * Build the GUI.
	 */
	private void jbInit() throws Exception {
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		JScrollPane jScrollPane1=EntityTable.createScrollPaneForEntityTable();
		
		this.setLayout(gridBagLayout1);		
		jScrollPane1.setViewportView(table);
		jScrollPane1.setMinimumSize(new Dimension(MAX_TABLE_WIDTH,250));
		jScrollPane1.setMaximumSize(new Dimension(MAX_TABLE_WIDTH,250));
		jScrollPane1.setPreferredSize(new Dimension(MAX_TABLE_WIDTH,250));
		this.add(jScrollPane1,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		
		this.add(refreshEvery15CheckBox,
				new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
						GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		refreshEvery15CheckBox.setText(GlobalResources.getLocalString("PfuPortViewDialogContent.RefreshEvery15sec"));
	}
	
	/**
	 * Receives a reference to the relevant model object, and transfers                                                                           
	 * the data from it to the view.
	 * 
	 * @param newDialogModelObject	The relevant model object.
	 */
	public void setModelObject(DialogModel newDialogModelObject) {
		super.setModelObject(newDialogModelObject);
		table.setColumns(columns);
		setEntityTableData();
		
		//setting periodic refresh checkbox to true
				addRefresh15Listener();
				createTimer();
					refreshEvery15CheckBox.setSelected(true);	
				
		// enable all actions if a PFU Port is selected, otherwise disable the PFU state actions
			SwingUtilities.invokeLater(new Runnable() {
		            public void run() {
				    		if (table.getSelectedEntities().length > 0){
				    			for (int i=0; i < getActions().length; i++) {    
							    	getActions()[i].setEnabled(true);
				    			}  		
			                }
			                else {
			                    for(int i = 0; i < getActions().length; i++){
				                    if (ACTION_PFU_ON.equals(getActions()[i].getValue(Action.NAME))
				                	|| (ACTION_PFU_OFF.equals(getActions()[i].getValue(Action.NAME)))){
				                		getActions()[i].setEnabled(false);
				                	}
			                    }
			                }
		            }
		    });
	}
	
	/**
	 * For TL1 version 6.0 and up, adds a table selection listener that enables the PFU state
	 * actions when ports are selected and disables them otherwise.
	 */
	public void getFromModel() {
		//	if 6.0 version support and up
			if (model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp()){
				table.getSelectionModel().addListSelectionListener(new ListSelectionListener(){
	                public void valueChanged(ListSelectionEvent evt){
	                    SwingUtilities.invokeLater(new Runnable() {
	                        public void run() {
	                        	
	                        	PfuPortViewDialogModel thisModel=(PfuPortViewDialogModel)model;
				//	    if PFU Port is selected    
					    		if (table.getSelectedEntities().length > 0){
					    			for (int i=0; i < getActions().length; i++) {    
					    				// Both branches enable the action, so with any selection
					    				// every action is enabled.
					    				if ((!ACTION_PFU_ON.equals(getActions()[i].getValue(Action.NAME))) && (!ACTION_PFU_OFF.equals(getActions()[i].getValue(Action.NAME)))){									    					
							    			getActions()[i].setEnabled(true);
					    				}
					    				else{
					    					getActions()[i].setEnabled(true);
					    				}
					    			}  
				                    packControlDialog();					                    
				                }
				                else {
				                    for(int i = 0; i < getActions().length; i++){
					                    if (ACTION_PFU_ON.equals(getActions()[i].getValue(Action.NAME))
					                	|| (ACTION_PFU_OFF.equals(getActions()[i].getValue(Action.NAME)))){
					                		getActions()[i].setEnabled(false);
					                	}
				                    }
				                }
	                        }
	                    });
	                }
	            });
			}
	}
	
	/**
	 * Returns the class of the model object.
	 */
	public Class<? extends DialogModel> getModelClass() {
		return PfuPortViewDialogModel.class;
	}
	
	/**
	 * Calls the model object to perform an 'edit' operation.
	 * 
	 * @return      true	- if the 'edit' operation went OK
	 *              otherwise, false.
	 */
	public boolean performEdit() {
		return model.performEdit();
	}
	
	/** <b>
	 * Calls the model to perform the initialization of the relevant table.</b>
	 * The table data is retrieved again afterwards.
	 */
	private void init() {
		// The init request runs under a ProcessWindow; the table is refreshed afterwards with
		// another retrieval.
		ProcessWindow processWindow=new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
		processWindow.start(new Runnable() {
			public void run() {
				((PfuPortViewDialogModel)model).init();
			}
		}, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this);
		setEntityTableData();
	}

	/**
	 * Informs the view that it is not being used anymore.
	 * releases whatever should be released, such as timers.
	 */
	public void destroy() {
			dispose();
	}

	/**
	 * Retrieves data from the model and puts it into the EntityTable.
	 */
	public void setEntityTableData() {
		// The retrieval runs inside a ProcessWindow; the trailing 6000 is passed to start together
		// with the message and owner.
		ProcessWindow processWindow=new ProcessWindow(	model.getMetaLightNE().getPair().getNetworkElement());
			
			processWindow.start(new Runnable() {
				public void run() {
					try {
					    if (model.isSupported(SupportItem.PFU_IN_P2MP)){
                            CAid aid = ((PfuPortViewDialogModel)model).getAid();
                            String str_aid = aid.toString();
                            String[] splitPFU = str_aid.split("-");
                            String pfuNumber = splitPFU[1];
                            // Takes the second dash-separated field of the model's aid as the PFU
                            // number; an aid with no dash throws ArrayIndexOutOfBoundsException
                            // and a non-numeric field throws NumberFormatException, neither of
                            // which is caught here.
                            int number = new Integer(pfuNumber);
                            ((PfuPortViewDialogModel)model).refresh(number);
                            table.setEntityTableData(((PfuPortViewDialogModel)model).getEntityTableData()); 
                        }
					    else{
					        ((PfuPortViewDialogModel)model).refresh(1);
	                        table.setEntityTableData(((PfuPortViewDialogModel)model).getEntityTableData()); 
					    }					    
						// These retrieve logics hand the whole entity to the cell, because the
						// status, commands, dipswitch and operational renderers cast the value to
						// PFULine and read several fields from it.
						table.getEntityTableData().setRetrieveLogic("PfuStatus", new RetrieveLogic() {
							public Object getEntityProperty(IAgentEntity ent) {                
							    if(ent == null) return null;
							    return ent;
							}
						});
						table.getEntityTableData().setRetrieveLogic("Commands", new RetrieveLogic() {
							public Object getEntityProperty(IAgentEntity ent) {                         
							    if(ent == null) return null;
							    return ent;
							}
						});
						table.getEntityTableData().setRetrieveLogic("Dipswitches", new RetrieveLogic() {
							public Object getEntityProperty(IAgentEntity ent) {                                
							    if(ent == null) return null;
							    return ent;                
							}
						});
                        table.getEntityTableData().setRetrieveLogic("Operational", new RetrieveLogic() {
                            public Object getEntityProperty(IAgentEntity ent) {                                
                                if(ent == null) return null;
                                return ent;                
                            }
                        });
					}
					catch (TimeoutException ex) {
						// On timeout the process window is closed and the error is shown later on
						// the event dispatch thread; the table keeps its previous data.
						processWindow.stop();
						// we throw an error dialog from the Event Dispatch Thread
						SwingUtilities.invokeLater(new Runnable() {
				            public void run() {
				            	MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
				            }
						});
						return;
					}
				}
			},GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this,6000);
	}
	
	
	/**
	 * Sets PFU ports status to turn on or to turn off.
	 */
	private void setPfuState(boolean turnOff) {
	    PfuPortViewDialogModel thisModel=(PfuPortViewDialogModel)model;
	    // Nothing happens with no row selected, so no warning is shown.
	    if (table.getSelectedRow() == -1) return;  
		if (thisModel.getRemoteControlDipswitch()!= null){
			// A remote-control dipswitch value of 1 applies the change without asking; any other
			// value, or none, requires the user to confirm the warning first.
			if ((thisModel.getRemoteControlDipswitch()).intValue() == 1){
			    setStatus(turnOff);
			}
		    else if (MessageDialog.showWarningDialog(this, GlobalResources.getLocalString("PfuPortViewDialogContent.Warning"))){
			    setStatus(turnOff);
			}
		}
		else {
		    if (MessageDialog.showWarningDialog(this, GlobalResources.getLocalString("PfuPortViewDialogContent.Warning"))){
		        setStatus(turnOff);
		    }
		}
	}
	
	private void setStatus(boolean turnOff){
        PfuPortViewDialogModel thisModel=(PfuPortViewDialogModel)model;
        int [] selectedRows = table.getSelectedRows();
		boolean errMsg = false;
		boolean needToSend = false;
		
	try{
	// The periodic refresh is paused while statuses are changed and sent, so a timer refresh
	// cannot reload the table mid-update.
	if (timer!= null){
	  timer.stop();	
	}
	}
	catch (RuntimeException e1){
	    e1.printStackTrace();
	}	 
		
		for (int i = 0; i < selectedRows.length; i++){	
		    // Column 0 holds the PFUPortAid of each row; the port number is taken from the second
		    // index of that aid.
		    PFUPortAid pfuPortId = (PFUPortAid) table.getValueAt(selectedRows[i], PFU_PORT_ID_COLUMN_INDEX);
			if (pfuPortId!= null){	
			    int port = pfuPortId.getIndexes()[1];
			    // The returned dipswitch value is discarded.
			    thisModel.getDipswitches(port);
				String command = thisModel.getCommands(port);
				if (turnOff){
				    // Only ports whose current command differs from the target are queued, and
				    // needToSend tracks whether any were, so no TL1 command is sent when every
				    // selected port is already in the requested state.
				    if (!command.equals(TURN_OFF)){
						needToSend = true;
						thisModel.setPfuStatus(port, TURN_OFF);
					}
				}
				else{						                
                    if (!command.equals(TURN_ON)){
                        needToSend = true;
						thisModel.setPfuStatus(port, TURN_ON);
					}
                }
            }
		}
		// errMsg is never set to true in this method, so this branch is not reached.
		if (errMsg == true){
			MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("PfuPortViewDialogContent.Error.Status"));
		}
		else {
			if (needToSend){
			    ProcessWindow processWindow=new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
				processWindow.start(new Runnable() {
				    public void run() {
				        try {
				            thisModel.sendCommandPFUPortStatus();
			            }
			            catch (TimeoutException ex) {
			                processWindow.stop();
	
	                        // we throw an error dialog from the Event Dispatch Thread
	                        SwingUtilities.invokeLater(new Runnable() {
	                            public void run() {
	                                MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
	                            }
	                        });
	                        return;
	                    }
				    }
				},GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this);
			}			
		}
		
		// Reloads the table after the send so the new states are shown.
		setEntityTableData();
		
	try{
	if (timer!= null){
	  // The timer is restarted only if periodic refresh is still checked, so an unchecked box
	  // stays off after a status change.
	  if (refreshEvery15CheckBox.isSelected()){
	      timer.start();	
	  }
	}
	}
	catch (RuntimeException e){
	    e.printStackTrace();
	}
	}
	
	/** A combo box used for editing the state */
    private class StateBox extends DialogComboBox implements TableCellRenderer {
        private StateBox() {
            super(BoolOnOff.class);
        }
        
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column){
            
            // A null cell shows OFF.
            if (value==null) {
                setSelectedItem(BoolOnOff.OFF);
                return this;
            }
            
        	// This renderer expects a RepeaterTopologyDialogModel and SRULine values; with a
        	// PfuPortViewDialogModel the cast throws ClassCastException.
        	RepeaterTopologyDialogModel thisModel=(RepeaterTopologyDialogModel)model;
            SRULine line = (SRULine)value;
        	
        	if (line.getAid() != null){
        		
        		MLP[] mlps = thisModel.getAssignedMlps();
        		
        		for(int i=0; i<mlps.length; i++){
	        		if (mlps[i].getAid().equals(line.getAid())){
	        				try
	        				{
	    	        			String st_pfu = mlps[i].getPFUPort();
	    	        			// An MLP port value of "NONE" means no PFU port is assigned and
	    	        			// shows OFF; otherwise the value is split on dashes into PFU
	    	        			// number and port.
	    	        			if (st_pfu.equalsIgnoreCase("NONE")){
	    	        				setSelectedItem(BoolOnOff.OFF);
	    	        			}
	    	        			else{
	    	    		            String[] splitPFU = st_pfu.split("-");
	    	    		            String pfuNumber = splitPFU[1];
	    	    		            String pfuPort = splitPFU[2];
	    	    		            		
	    	    		            int number = new Integer(pfuNumber);
	    	    		            PFU pfu = thisModel.getMetaLightNE().getPFU(number);
	    	    		            if (pfu != null){
	    	    		                if (pfu.isEnabled()){
	    	    						    // The ON/OFF state is taken from the dipswitch only
	    	    						    // when remote control is 1; otherwise the box keeps
	    	    						    // its previous selection.
	    	    						    if (( thisModel.getRemoteControlDipswitch(pfuNumber) != null)
	    	    						    	    && (thisModel.getRemoteControlDipswitch(pfuNumber).intValue() == 1)){	    	    				
	    	    							    String status = thisModel.getDipswitches(pfuNumber,pfuPort);
	    	    							    if (status.equals(TURN_ON)){
	    	    									setSelectedItem(BoolOnOff.ON);
	    	    							    }
	    	    							    else{
	    	    							        setSelectedItem(BoolOnOff.OFF);
	    	    							    }
	    	    						    }
	    	    	                    }
	    	    		                else {
	    	    		                    setSelectedItem(BoolOnOff.OFF);
	    	    		                }
	    	    	                }
	    	        			}
	    				} catch (StringIndexOutOfBoundsException e){
	    					setSelectedItem(BoolOnOff.OFF);
	    				}
	        		}
        		}
            }       	
           return this;
        }
    }
    
    private final class PfuStateToCellEditor extends AbstractCellEditor implements TableCellEditor, FocusListener {
        private final StateBox editorField;
    
        public PfuStateToCellEditor() {
            editorField = new StateBox();
            editorField.addFocusListener(this);
            editorField.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    setEntityTableData();
                }
            });
        }
        
        /**
         * @return The validated value of the cell
         */
        public Object getCellEditorValue() {
            return editorField.getSelectedItem();
        }
        
        /**
         * @return The component used in the editing the current cell
         */
        public Component getTableCellEditorComponent(JTable jTable, Object value, boolean selected, int row, int column) {
            // The editor keeps its current selection; the incoming value is not applied.
            setCellEditorValue(value);
            return editorField;
        }
        
        /**
         * Sets the content of this cell editor
         */
        private void setCellEditorValue(Object value) {
            editorField.getSelectedItem();
        }
        
        /**
         * Tells this editor whether it can edit a cell which was triggered
         * by a specific event.
         * @param evt   The event which triggered the attempt
         * @return      true  - if the trigger is a mouse click with at least one click.
         *              true  - if the trigger is not a mouse click.
         *              false - otherwise
         */
        public boolean isCellEditable(EventObject evt) {
            // all events except mouse click count as "edit start" events.
            if (evt instanceof MouseEvent) {
                // A click count is always at least 1, so every mouse event starts editing.
                return ((MouseEvent)evt).getClickCount() >= 1;
            }
            else return true;
        }
        
        public void focusGained(FocusEvent focusEvent) {
        }
        
        public void focusLost(FocusEvent focusEvent) {
            // Losing focus commits the edit, so moving away from the combo box keeps the selected
            // value.
            stopCellEditing();
        }
        
    }
	/**
	 * Creates the timer that refreshes the table every REFRESH_INTERVAL milliseconds.
	 */
	private void createTimer(){
		// The timer fires every REFRESH_INTERVAL milliseconds (60000 = 60 seconds), although the
		// checkbox label key reads "15sec"; it repeats until stopped.
		timer = new Timer (REFRESH_INTERVAL, 
				new ActionListener(){    
	            	public void actionPerformed(ActionEvent evt) {
	            		setEntityTableData();	                    	                       	           	
	                }
				});		
	}
	
	/**
	 * Adds listener to the periodic refresh checkbox. Stops/starts timer
	 */
	private void addRefresh15Listener(){
		refreshEvery15CheckBox.addItemListener(new ItemListener(){
	            public void itemStateChanged(ItemEvent evt){
	                if(evt.getStateChange() == ItemEvent.SELECTED) {	    
						// The timer must already exist before any selection event reaches this
						// listener.
						timer.start();
	                }
	                else{
	                	timer.stop();
	                }
	            }
	        });
	}
	
	
	
	/**
	 * Informs the view that it is not being used anymore.
	 * releases whatever should be released, such as timers.
	 */
	public void dispose() {
		// Stopping the timer here prevents refreshes against a dialog that has been closed.
		if (timer!= null){
		  timer.stop();	
		}
	}
	
	 /**
     * @return Returns an array list of the commands used by the operation(reset/put in service) of this class.
     * This method is called for checking which command is disabled
     */
    public String[] getTl1OperationConmmands() {
        return new String[]{ getTl1Command() };
    }
    
    /**
     * @return Returns a combined tl1 command to combine a commands list
     */
    public static String getTl1Command() {
        // The ED-PFU command is used for permission checks on both on/off actions and is listed by
        // getTl1OperationConmmands.
        return Tl1CommandBuilder.getCommand(CommandVerb.ED, CommandModifier.PFU );
    }
}
