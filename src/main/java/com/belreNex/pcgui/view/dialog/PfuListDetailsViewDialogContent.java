/*
 * Lists measurements of a network element's PFUs in one read-only table, filled with the rows that
 * PfuListDetailsViewDialogModel supplies. The constructor fixes the seven columns and installs
 * renderers that append unit text to the measurement cells. Setting the model, or pressing
 * Refresh, calls setEntityTableData. That method runs through a ProcessWindow, refreshes the
 * element's PFU and equipment alarm data, then loads the model's rows into the table. A timeout
 * during that work stops the process window and shows an error dialog on the Swing event thread.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.AIDType;
import com.dalmetro.tl1.TimeoutException;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.PfuListDetailsViewDialogModel;
import com.belreNex.pcgui.view.DialogContent;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;

public class PfuListDetailsViewDialogContent extends DialogContent {

	  private static final String TABLE_NAME ="PfuDetailsViewTable";
	  
	  private static final String AID_COLUMN ="PfuDetailsViewTable.Aid";
	  private static final String POWERA_COLUMN ="PfuDetailsViewTable.PowerA";
	  private static final String POWERB_COLUMN ="PfuDetailsViewTable.PowerB";
	  private static final String VOLTAGE_COLUMN ="PfuDetailsViewTable.ReferenceVoltage";
	  private static final String TEMPERATURE_COLUMN ="PfuDetailsViewTable.Temperature";
	  private static final String SPEED_COLUMN ="PfuDetailsViewTable.FanSpeed";
	  private static final String FLT_COLUMN ="PfuDetailsViewTable.Description";
		  
	  /**
	   * The widths add up to MAX_TABLE_WIDTH (48+85+87+119+89+90+113 = 631), which matches the
	   * width given to the scroll pane.
	   */
	  private static final int	  	AID_COLUMN_SIZE = 48;
	  private static final int	  	POWERA_COLUMN_SIZE = 85;
	  private static final int	  	POWERB_COLUMN_SIZE = 87;
	  private static final int	  	VOLTAGE_COLUMN_SIZE = 119;
	  private static final int	  	TEMPERATURE_COLUMN_SIZE = 89;
	  private static final int	  	SPEED_COLUMN_SIZE = 90;
	  private static final int	  	FLT_COLUMN_SIZE = 113;
	 
	  private static final int		MAX_TABLE_WIDTH = 631;
		
	  private final static EntityTable.ColumnDescriptor[]	columns = new EntityTable.ColumnDescriptor[] {
	    new EntityTable.ColumnDescriptor(AID_COLUMN, AID_COLUMN_SIZE),
	    new EntityTable.ColumnDescriptor(POWERA_COLUMN, POWERA_COLUMN_SIZE),
	    new EntityTable.ColumnDescriptor(POWERB_COLUMN, POWERB_COLUMN_SIZE),
	    new EntityTable.ColumnDescriptor(VOLTAGE_COLUMN, VOLTAGE_COLUMN_SIZE),	    
	    new EntityTable.ColumnDescriptor(TEMPERATURE_COLUMN, TEMPERATURE_COLUMN_SIZE),
	    new EntityTable.ColumnDescriptor(SPEED_COLUMN, SPEED_COLUMN_SIZE),
	    new EntityTable.ColumnDescriptor(FLT_COLUMN, FLT_COLUMN_SIZE),    
	  };
		
	  private final EntityTable	table = new EntityTable();

	  /**
	   * Formats a number with the default locale's grouping; for example, 2500 becomes 2,500 under
	   * an English locale. Only Integer fan speeds use it.
	   */
	  private static MessageFormat integerFormat = new MessageFormat("{0, number}");
	  
	  public PfuListDetailsViewDialogContent(ControlDialog newControlDialog) {
	    super(newControlDialog);
	    // Columns are set first so the renderers added after jbInit have columns with these keys
	    // to attach to.
	    table.setColumns(columns);
	    table.setRowSelectionAllowed(false);
	    try {
	      jbInit();
	    }
	    catch(Exception e) {
	      e.printStackTrace();
	    }
	    table.setColumnRenderer(POWERA_COLUMN, new DefaultTableCellRenderer() {
	      public void setValue(Object value) {
	  	        // A null cell renders empty rather than as the bare unit. Any other value shows
	  	        // its toString, a space and the localized volt text.
	  	        if(value == null)
	  	          setText("");
	  	        else	
	  	          setText(value + " " + GlobalResources.getLocalString("PfuDetailsViewDialogContent.Volt"));
	      }
	    });	
	    table.setColumnRenderer(POWERB_COLUMN, new DefaultTableCellRenderer() {
	      public void setValue(Object value) {
	  	        if(value == null) 
	  	          setText("");
	  	        else	
	  	          setText(value + " " + GlobalResources.getLocalString("PfuDetailsViewDialogContent.Volt"));
	      }
	    });	
	    table.setColumnRenderer(VOLTAGE_COLUMN, new DefaultTableCellRenderer() {
	      public void setValue(Object value) {
	  	        if(value == null)
	  	          setText("");
	  	        else	
	  	          setText(value + " " + GlobalResources.getLocalString("PfuDetailsViewDialogContent.Volt"));
	      }
	    });	
	    table.setColumnRenderer(TEMPERATURE_COLUMN, new DefaultTableCellRenderer() {
	      public void setValue(Object value) {
	  	        if(value == null)
	  	          setText("");
	  	        else	
	  	          setText(value + " " + GlobalResources.getLocalString("PfuDetailsViewDialogContent.Celsius"));
	      }
	    });	
	    table.setColumnRenderer(SPEED_COLUMN, new DefaultTableCellRenderer() {
	      public void setValue(Object value) {
	  	        // Integers go through integerFormat so large speeds get digit grouping. Any other
	  	        // type is shown as it is, with the rpm text appended.
	  	        if(value == null) {
	  	          setText("");
	  	        }	
	  	        else {
	  	          if(value instanceof Integer)
	  	            setText(integerFormat.format(new Object[]{value}) + " " + GlobalResources.getLocalString("PfuDetailsViewDialogContent.Rpm"));	
	  	          else
	  	            setText(value + " " + GlobalResources.getLocalString("PfuDetailsViewDialogContent.Rpm"));
	            }
	      }
	    });	
	    table.setColumnRenderer(FLT_COLUMN, new DefaultTableCellRenderer() {
	      public void setValue(Object value) {
	  	        // This column has no unit, and because of the cast every non-null value must be a
	  	        // String.
	  	        if(value == null)
	  	          setText("");
	  	        else	
	  	          setText((String)value);
	      }
	    });	
	    
	  }

	  private void jbInit() throws Exception {

	    GridBagLayout gridBagLayout1 = new GridBagLayout();
	    JScrollPane	  jScrollPane1 = EntityTable.createScrollPaneForEntityTable();	    
	    setLayout(gridBagLayout1);

	    jScrollPane1.setViewportView(table);
	    // The same size is used for minimum, maximum and preferred. GridBagLayout reads only the
	    // preferred and minimum sizes, so the BOTH fill with weight 1.0 still lets the pane grow
	    // into extra space.
	    jScrollPane1.setMinimumSize(new Dimension(MAX_TABLE_WIDTH, 250));
	    jScrollPane1.setMaximumSize(new Dimension(MAX_TABLE_WIDTH, 250));
	    jScrollPane1.setPreferredSize(new Dimension(MAX_TABLE_WIDTH, 250));
	    add(jScrollPane1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
	        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
	        new Insets(0, 0, 0, 0), 0, 0));
	  }
	  
	  public void setModelObject(DialogModel model) {
		    // The columns are reset before loading, so each newly assigned model starts from the
		    // fixed column set, and the data load starts immediately.
		    super.setModelObject(model);
		    table.setColumns(columns);
		    setEntityTableData();
		  }
	  
	  /**
	   * Left empty because the table contents come from setEntityTableData, not from this hook.
	   */
	  public void getFromModel() {
	  }
	  
	  public Class<? extends DialogModel> getModelClass() {
	    return PfuListDetailsViewDialogModel.class;
	  }
	  
	  public boolean performEdit() {
		    return model.performEdit();
		  }
	  
	  @Override
	  public Action[] getActions() {
	    return new Action[] {
	      new AbstractAction(GlobalResources.getLocalString("PfuDetailsViewDialogContent.Button.Refresh")) {
	    	public void actionPerformed(ActionEvent evt) {
		          // Refresh reloads through the same ProcessWindow path as setModelObject,
		          // refreshing the element's data before rebuilding the rows.
		          setEntityTableData();
	        }
	      },	      
	      new AbstractAction(GlobalResources.getLocalString("PfuDetailsViewDialogContent.Button.Close")) {
	    	public void actionPerformed(ActionEvent evt) {
		          controlDialog.dispose();
	        }
	      }
	    };
	  }
	  
	  public void destroy() {
	  }
	  
	  public void setEntityTableData() {
		    ProcessWindow	processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
		    processWindow.start(new Runnable() {
		      public void run() {
		        try {
		          boolean enableFlag = false;
		          
		          // With a count of zero the loop below does nothing and enableFlag stays false.
		          int pfuCount = model.getMetaLightNE().getPFUCount();
		          // PFUs are numbered from 1, so the scan checks 1 up to pfuCount. It exits at the
		          // first enabled PFU.
		          for(int ix = 1; ix<=pfuCount;ix++) {
		            if(model.getMetaLightNE().getPFU(ix).isEnabled()) {
		              enableFlag = true;
		              break;
		            }
		          }
		          // When some PFU is enabled, the PFU data is refreshed and the EQPT alarm refresh
		          // runs with true as its first flag; otherwise only the alarm refresh runs, with
		          // false. For example, with PFU 1 disabled and PFU 2 enabled, enableFlag becomes
		          // true after two checks.
		          if(enableFlag) {
			          model.getMetaLightNE().refreshPFUs(false);
		              model.getMetaLightNE().refreshAlarmedEntity(AIDType.EQPT, true, false);
			      }
		          else {
		            model.getMetaLightNE().refreshAlarmedEntity(AIDType.EQPT, false, false);
		          }
		          
		          // Reached only when no timeout occurred; the rows come from the model after the
		          // refreshes above.
		          table.setEntityTableData(((PfuListDetailsViewDialogModel)model).getEntityTableData());
		        }
		        catch(TimeoutException ex) {
		          // On a timeout the table keeps its previous rows. The error dialog is posted
		          // with invokeLater so it is created on the Swing event thread.
		          processWindow.stop();
		          SwingUtilities.invokeLater(new Runnable() {
		            public void run() {
		              MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
		                  GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
		            }
		          });
		        }
		      };
		    }, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this);
		  }
	  
	}
