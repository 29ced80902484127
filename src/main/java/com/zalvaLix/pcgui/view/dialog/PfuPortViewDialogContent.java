/*
 * Swing dialog content that lists the ports of a PFU in an EntityTable and, on TL1 6.0 and up,
 * lets the user force the PFU state of the selected ports on or off. setModelObject installs the
 * columns and calls setEntityTableData, which refreshes the model in a ProcessWindow and then
 * installs the model's table data with retrieve logic that hands whole entities to the column
 * renderers. The renderers cast each value to PFULine and read per-PFU values, using the port's
 * own PFU number when PFU_IN_P2MP is supported and PFU 1 otherwise. The on and off actions store a
 * target state in pfuStateTarget and go through setPfuState, which may ask for confirmation, and
 * then setStatus, which sends the state for each selected port and reloads the table. The
 * selection listener from getFromModel and the deferred pass in setModelObject enable or disable
 * the shared Action instances, matching them by their "Name" value.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.pcgui.UIResources;
import com.dalmetro.tl1.TimeoutException;
import com.dalmetro.version.SupportItem;
import com.zalvaLix.metalight.MLP;
import com.zalvaLix.metalight.PFU;
import com.zalvaLix.metalight.PFULine;
import com.zalvaLix.metalight.SRULine;
import com.zalvaLix.mlenum.BoolOnOff;
import com.zalvaLix.mlenum.PFUPortAid;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.zalvaLix.pcgui.ProcessWindow;
import com.zalvaLix.pcgui.comp.DialogComboBox;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.comp.EntityTableData;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.PfuPortViewDialogModel;
import com.zalvaLix.pcgui.model.dialog.RepeaterTopologyDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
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
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * This UI class shows the ports of a PFU in a table and allows switching
 * their PFU state.
 * @see PFU
 */
public class PfuPortViewDialogContent
    extends DialogContent {

  //--Constants
  // The column of the PfuPort table :
  // Port, Pfu Status, Operational, Commands, Dipswitches, Flt,
  // LastFlt, Last Time
  private static final int PFU_PORT_ID_COLUMN_INDEX = 0;
  /**
   * TABLE_NAME prefixes every column key; the same keys identify columns both in the
   * ColumnDescriptor array and in the setColumnRenderer calls, so renaming one requires renaming
   * the other.
   */
  private static final String TABLE_NAME = "PfuPortViewTable";
  private static final String PORT_COLUMN = TABLE_NAME + ".Port";
  private static final String STATUS_COLUMN = TABLE_NAME + ".PfuStatus";
  private static final String COMMANDS_COLUMN = TABLE_NAME + ".Commands";
  private static final String DIPSWITCHES_COLUMN = TABLE_NAME + ".Dipswitches";
  private static final String OPERATIONAL_COLUMN = TABLE_NAME + ".Operational";
  private static final String CURRENT_FLT_COLUMN = TABLE_NAME + ".Flt";
  private static final String LAST_FLT_COLUMN = TABLE_NAME + ".LastFlt";
  private static final String LAST_TIME_COLUMN = TABLE_NAME + ".LastTime";
  /**
   * Column widths, one per column; their sum fixes the width of the scroll pane built in jbInit.
   */
  private static final int PORT_COLUMN_SIZE = 65;
  private static final int STATUS_COLUMN_SIZE = 67;
  private static final int COMMANDS_COLUMN_SIZE = 85;
  private static final int DIPSWITCHES_COLUMN_SIZE = 91;
  private static final int OPERATIONAL_COLUMN_SIZE = 86;
  private static final int CURRENT_FLT_COLUMN_SIZE = 91;
  private static final int LAST_FLT_COLUMN_SIZE = 91;
  private static final int LAST_TIME_COLUMN_SIZE = 102;
  /**
   * Total of all eight widths: 65+67+85+91+86+91+91+102 = 678, used as the minimum, maximum and
   * preferred width of the scroll pane.
   */
  private static final int MAX_TABLE_WIDTH = PORT_COLUMN_SIZE
      + STATUS_COLUMN_SIZE + COMMANDS_COLUMN_SIZE + DIPSWITCHES_COLUMN_SIZE
      + OPERATIONAL_COLUMN_SIZE + CURRENT_FLT_COLUMN_SIZE + LAST_FLT_COLUMN_SIZE
      + LAST_TIME_COLUMN_SIZE;
  /**
   * Sorts rows by the text of the port AID, so ordering is lexicographic: with identical leading
   * text, a port ending in 10 sorts before one ending in 2. Both arguments are cast to PFULine, so
   * any other row type throws ClassCastException.
   */
  private static final Comparator PORT_COMPARATOR = new Comparator() {
    // Compare according to the AID string
    public int compare(Object object1, Object object2) {
      return ( (PFULine) object1).getPort().toString().compareTo( ( (PFULine) object2).
          getPort().toString());
    }

    public boolean equals(Object object1) {
      return false;
    }
  };
  /**
   * Sorts by the text of the no-argument getPfuStatus(); like the other comparators, a null value
   * from the getter makes toString throw NullPointerException.
   */
  private static final Comparator PFU_COMPARATOR = new Comparator() {
    // Compare according to the Pfu status string
    public int compare(Object object1, Object object2) {
      return ( (PFULine) object1).getPfuStatus().toString().compareTo( ( (PFULine) object2).
          getPfuStatus().toString());
    }

    public boolean equals(Object object1) {
      return false;
    }
  };
  /**
   * Sorts by the text of the current fault value.
   */
  private static final Comparator CURRENT_FLT_COMPARATOR = new Comparator() {
    // Compare according to the current fault string
    public int compare(Object object1, Object object2) {
      return ( (PFULine) object1).getFlt().toString().compareTo( ( (PFULine) object2).getFlt().
          toString());
    }

    public boolean equals(Object object1) {
      return false;
    }
  };
  /**
   * Sorts by the text of the last fault value.
   */
  private static final Comparator LAST_FLT_COMPARATOR = new Comparator() {
    // Compare according to the last fault string
    public int compare(Object object1, Object object2) {
      return ( (PFULine) object1).getLastFlt().toString().compareTo( ( (PFULine) object2).
          getLastFlt().toString());
    }

    public boolean equals(Object object1) {
      return false;
    }
  };
  /**
   * Sorts by the text of the last fault time value.
   */
  private static final Comparator LAST_TIME_COMPARATOR = new Comparator() {
    // Compare according to the last time string
    public int compare(Object object1, Object object2) {
      return ( (PFULine) object1).getLastTime().toString().compareTo( ( (PFULine) object2).
          getLastTime().toString());
    }

    public boolean equals(Object object1) {
      return false;
    }
  };
  /**
   * Column order here is the table order: Port first, which is why setStatus reads the port AID
   * from column PFU_PORT_ID_COLUMN_INDEX (0). Operational, Commands and Dipswitches are given no
   * comparator.
   */
  private static final EntityTable.ColumnDescriptor[] columns = new EntityTable.ColumnDescriptor[] {
      new EntityTable.ColumnDescriptor(PORT_COLUMN, PORT_COLUMN_SIZE, PORT_COMPARATOR),
      new EntityTable.ColumnDescriptor(STATUS_COLUMN, STATUS_COLUMN_SIZE, PFU_COMPARATOR),
      new EntityTable.ColumnDescriptor(OPERATIONAL_COLUMN,
                           OPERATIONAL_COLUMN_SIZE),
      new EntityTable.ColumnDescriptor(COMMANDS_COLUMN,
                           COMMANDS_COLUMN_SIZE),

      new EntityTable.ColumnDescriptor(DIPSWITCHES_COLUMN,
                           DIPSWITCHES_COLUMN_SIZE),
      new EntityTable.ColumnDescriptor(CURRENT_FLT_COLUMN,
                           CURRENT_FLT_COLUMN_SIZE, CURRENT_FLT_COMPARATOR),
      new EntityTable.ColumnDescriptor(LAST_FLT_COLUMN, LAST_FLT_COLUMN_SIZE, LAST_FLT_COMPARATOR),
      new EntityTable.ColumnDescriptor(LAST_TIME_COLUMN, LAST_TIME_COLUMN_SIZE, LAST_TIME_COMPARATOR),};
  /**
   * Maps a PFU status string to the alarm icon drawn in the status column; a status that is not
   * one of these four keys gives a null icon and empty text in the renderer.
   */
  private static final HashMap icons = new HashMap();
  static {
    // Define the conditions
    icons.put("R", UIResources.ICON_ALARM_CR_TABLE);
    icons.put("G", UIResources.ICON_ALARM_CL_TABLE);
    icons.put("Y", UIResources.ICON_ALARM_MN_TABLE);
    icons.put("O", UIResources.ICON_ALARM_NA_TABLE);
  }

  //--Private Variables
  private final EntityTable table = new EntityTable();

  //--Constructor

  public PfuPortViewDialogContent(ControlDialog newControlDialog) {
    // The table columns are set before jbInit so the scroll pane wraps an already configured
    // table.
    super(newControlDialog);

    // Configuration of the table and refreshing of the data
    table.setColumns(columns);
    // Any layout exception is only printed; construction goes on and the renderers are still
    // installed.
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    // Custom renderers
    table.setColumnRenderer(LAST_TIME_COLUMN,
                            new DefaultTableCellRenderer() {
      // A null time shows blank; any other value is passed through GlobalResources.getLocalString
      // before display.
      public void setValue(Object value) {
        if (value == null) {
          setText("");
        }
        else {
          setText(GlobalResources.getLocalString(value));
        }
      }
    });
    table.setColumnRenderer(STATUS_COLUMN,
                            new DefaultTableCellRenderer() {
      // Receives the whole PFULine, because the "PfuStatus" retrieve logic returns the entity
      // itself, so the renderer can check the PFU and pick the status of the right PFU.
      public void setValue(Object value) {
        // In this case the value is a compound value : it corresponds to every row, so
        // it must be taken the value, all the PfuBoolean values, the PFU port that has disconnected
        // all the values needed for the condition
        if (value == null) {
          setIcon(null);
          setText("");
        }
        else {
          // With P2MP support the PFU number comes from the port (getPort().getPfu()); otherwise
          // only PFU 1 is consulted.
          if (model.isSupported(SupportItem.PFU_IN_P2MP)) {
            // PFU number.
            int pfuNum = ( (PFULine) value).getPort().getPfu();
            PFU pfu = ( (PFULine) value).getMetaLightNE().getPFU(pfuNum);
            // A disabled PFU shows the "PFUDisabled" text instead of any icon, whatever the port
            // status is.
            if (pfu.isEnabled()) {
              // A null or empty status is shown as the "PFUOff" text with no icon.
              if ( ( (PFULine) value).getPfuStatus(pfuNum) == null ||
                  ( (PFULine) value).getPfuStatus(pfuNum).equals("")) {
                setIcon(null);
                setText(GlobalResources.getLocalString(
                    "RepeaterTopologyDialogContent.PFUOff"));
              }
              else {
                setText("");
                // Otherwise the text is cleared and the status string selects the icon from the
                // icons map.
                setIcon( (Icon) icons.get( ( (PFULine) value).getPfuStatus(pfuNum)));
              }
            }
            else {
              setIcon(null);
              setText(GlobalResources.getLocalString(
                  "RepeaterTopologyDialogContent.PFUDisabled"));
            }
          }
          else {
            // Only PFU 1 is used here.
            PFU pfu = ( (PFULine) value).getMetaLightNE().getPFU(1);
            if (pfu.isEnabled()) {
              if ( ( (PFULine) value).getPfuStatus() == null ||
                  ( (PFULine) value).getPfuStatus().equals("")) {
                setIcon(null);
                setText(GlobalResources.getLocalString(
                    "RepeaterTopologyDialogContent.PFUOff"));
              }
              else {
                setText("");
                setIcon( (Icon) icons.get( ( (PFULine) value).getPfuStatus()));
              }
            }
            else {
              setIcon(null);
              setText(GlobalResources.getLocalString(
                  "RepeaterTopologyDialogContent.PFUDisabled"));
            }
          }

        }
      }
    });
    table.setColumnRenderer(COMMANDS_COLUMN,
                            new DefaultTableCellRenderer() {
      // The commands value is wrapped in an Integer and mapped through BoolOnOff.valueOf to a
      // localized on/off label; a disabled PFU shows blank.
      public void setValue(Object value) {
        if (value == null) {
          setText("");
        }
        else {
          if (model.isSupported(SupportItem.PFU_IN_P2MP)) {
            // PFU number.
            int pfuNum = ( (PFULine) value).getPort().getPfu();
            PFU pfu = ( (PFULine) value).getMetaLightNE().getPFU(pfuNum);
            if (pfu.isEnabled()) {
              // Enumerated Value
              setText(
                  GlobalResources.getLocalString
                  (BoolOnOff.valueOf(new Integer( ( (PFULine) value).getCommands(pfuNum)))));
            }
            else {
              setText("");
            }
          }
          else {
            // PFU number.
            PFU pfu = ( (PFULine) value).getMetaLightNE().getPFU(1);
            if (pfu.isEnabled()) {
              // Enumerated Value
              setText(
                  GlobalResources.getLocalString
                  (BoolOnOff.valueOf(new Integer( ( (PFULine) value).getCommands(1)))));
            }
            else {
              setText("");
            }
          }
        }
      }
    });
    table.setColumnRenderer(DIPSWITCHES_COLUMN,
                            new DefaultTableCellRenderer() {
      // Same scheme as the commands column, applied to the dipswitch value of the port's PFU or of
      // PFU 1.
      public void setValue(Object value) {
        if (value == null) {
          setText("");
        }
        else {
          if (model.isSupported(SupportItem.PFU_IN_P2MP)) {
            // PFU number.
            int pfuNum = ( (PFULine) value).getPort().getPfu();
            PFU pfu = ( (PFULine) value).getMetaLightNE().getPFU(pfuNum);
            if (pfu.isEnabled()) {
              // Enumerated Value
              setText(
                  GlobalResources.getLocalString
                  (BoolOnOff.valueOf(new Integer( ( (PFULine) value).getDipswitches(pfuNum)))));
            }
            else {
              setText("");
            }
          }
          else {
            // PFU number.
            PFU pfu = ( (PFULine) value).getMetaLightNE().getPFU(1);
            if (pfu.isEnabled()) {
              // Enumerated Value
              setText(
                  GlobalResources.getLocalString
                  (BoolOnOff.valueOf(new Integer( ( (PFULine) value).getDipswitches(1)))));
            }
            else {
              setText("");
            }
          }
        }
      }
    });
    table.setColumnRenderer(OPERATIONAL_COLUMN,
                            new DefaultTableCellRenderer() {
      // Same scheme for the operational value; a disabled PFU shows blank.
      public void setValue(Object value) {
        if (value == null) {
          setText("");
        }
        else {
          if (model.isSupported(SupportItem.PFU_IN_P2MP)) {
            // PFU number.
            int pfuNum = ( (PFULine) value).getPort().getPfu();
            PFU pfu = ( (PFULine) value).getMetaLightNE().getPFU(pfuNum);
            if (pfu.isEnabled()) {
              // Enumerated Value
              setText(
                  GlobalResources.getLocalString
                  (BoolOnOff.valueOf(new Integer( ( (PFULine) value).getOperational(pfuNum)))));
            }
            else {
              setText("");
            }
          }
          else {
            // PFU number.
            PFU pfu = ( (PFULine) value).getMetaLightNE().getPFU(1);
            if (pfu.isEnabled()) {
              // Enumerated Value
              String operate = ( (PFULine) value).getOperational(1);
              // Only this single-PFU branch checks for a null operational value and shows blank
              // for it; the P2MP branch above wraps the value directly.
              setText(operate == null ? "" :
                  GlobalResources.getLocalString
                  (BoolOnOff.valueOf(new Integer(operate))));
            }
            else {
              setText("");
            }
          }
        }
      }
    });
    // Multiple interval selection mode.
    table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
  }

  //--Private Methods
  private void jbInit() throws Exception {
    // Lays out one scroll pane that fills the panel (fill BOTH, weights 1.0) and whose size is
    // pinned to 678 x 250.
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
    // Panel settings.
    this.setLayout(gridBagLayout1);
    // Scroll pane settings.
    jScrollPane1.setViewportView(table);
    // Table columns width
    jScrollPane1.setMinimumSize(new Dimension(MAX_TABLE_WIDTH, 250));
    // Minimum, maximum and preferred sizes are all equal, so the layout never gives the table more
    // or less than the summed column width.
    jScrollPane1.setMaximumSize(new Dimension(MAX_TABLE_WIDTH, 250));
    jScrollPane1.setPreferredSize(new Dimension(MAX_TABLE_WIDTH, 250));
    this.add(jScrollPane1,
             new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                                    , GridBagConstraints.CENTER,
                                    GridBagConstraints.BOTH,
                                    new Insets(0, 0, 0, 0), 0, 0));
  }

  /**
   * Register the newModelObject, set the contents from it and react accordingly.
   * @param newModelObject The new model dialog object that controls this view.
   */
  public void setModelObject(final DialogModel newModelObject) {
    // The superclass call comes first; setEntityTableData and getActions below both read model.
    super.setModelObject(newModelObject);
    // The columns are installed again whenever a new model object is set.
    table.setColumns(columns);
    setEntityTableData();
    // Only TL1 6.0 and up have the PFU on/off actions. The enable pass is posted with invokeLater
    // so it runs after the table has been loaded: the on/off actions are enabled when rows are
    // selected and disabled when none are.
    if (newModelObject.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp()) {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          if (table.getSelectedEntities().length > 0) {
            // getActions builds a new array on each call but fills it with the same action fields,
            // so setEnabled here changes the buttons' shared Action objects. Matching uses the
            // "Name" value (Action.NAME), which is the localized label plus a trailing space.
            for (int i = 0; i < getActions().length; i++) {
              if (ACTION_PFU_ON.equals(getActions()[i].getValue("Name")) ||
                  ACTION_PFU_OFF.equals(getActions()[i].getValue("Name"))) {
                getActions()[i].setEnabled(true);
              }
            }
          }
          else {
            for (int i = 0; i < getActions().length; i++) {
              if (ACTION_PFU_ON.equals(getActions()[i].getValue("Name")) ||
                  ACTION_PFU_OFF.equals(getActions()[i].getValue("Name"))) {
                getActions()[i].setEnabled(false);
              }
            }
          }
        }
      });
    }
  }

  /**
   * Take data fromz the model, setting internal controls with data from them and allowing
   * it to access those data.
   */
  public void getFromModel() {
    // Registers the selection listener only on TL1 6.0 and up; each call to this method adds one
    // more listener.
    if (model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp()) {
      table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
        public void valueChanged(ListSelectionEvent e) {
          // Update later, to be sure that the widget has been updated.
          SwingUtilities.invokeLater(new Runnable() {
            public void run() {
              final PfuPortViewDialogModel thisModel = (PfuPortViewDialogModel) model;
              // With any row selected the on/off actions are enabled, while Reset, Refresh and
              // Close are enabled only for a single selected row and disabled for two or more; the
              // dialog is then packed.
              if (table.getSelectedEntities().length > 0) {
                for (int i = 0; i < getActions().length; i++) {
                  if (ACTION_PFU_ON.equals(getActions()[i].getValue("Name")) ||
                      ACTION_PFU_OFF.equals(getActions()[i].getValue("Name"))) {
                    getActions()[i].setEnabled(true);
                  }
                  else {
                    if (table.getSelectedEntities().length > 1) {
                      getActions()[i].setEnabled(false);
                    }
                    else {
                      getActions()[i].setEnabled(true);
                    }
                  }
                }
                packControlDialog();
              }
              else {
                // With nothing selected the on/off actions are also enabled; pressing one then
                // does nothing because setPfuState returns when no row is selected.
                for (int i = 0; i < getActions().length; i++) {
                  if (ACTION_PFU_ON.equals(getActions()[i].getValue("Name")) ||
                      ACTION_PFU_OFF.equals(getActions()[i].getValue("Name"))) {
                    getActions()[i].setEnabled(true);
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
   * The type of the model for this dialog : PfuPortViewDialogModel
   */
  public Class <? extends DialogModel>getModelClass() {
    return PfuPortViewDialogModel.class;
  }

  /**
   * Take the data from the user interface and update the underlaying model with
   * them.
   * @return true if input was filled out correctly and the model was updated.
   */
  public boolean performEdit() {
    // Delegates entirely to the model; this view has no input fields of its own to copy.
    return model.performEdit();
  }

  /**
   * Custom refresh that doesn't reinitialize the model. Just calls to the reinit method
   */
  private void init() {
    // On the event thread, model.init() is queued on the network element's TL1 worker and the
    // table is not reloaded; only off the event thread is the table data reloaded, and
    // model.init() is then not called. Reset runs from actionPerformed, so it normally takes the
    // first path.
    if (SwingUtilities.isEventDispatchThread()) {
      ( (PfuPortViewDialogModel) model).getMetaLightNE().getPair().
          getNetworkElement().getTL1Worker().invokeLater(new Runnable() {

        public void run() {
          ( (PfuPortViewDialogModel) model).init();
        }
      });
    }
    else {
      setEntityTableData();
    }
  }

  /**
   * Nothing to clean up for this dialog content.
   */
  public void destroy() {
  }

  /**
   * Retrieves and sets data in table.
   */
  public void setEntityTableData() {
    // The data is retrieved from the network element in a process window.
    ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
    // The refresh and table installation run inside a ProcessWindow on the network element; only
    // TimeoutException is caught here.
    processWindow.start(new Runnable() {
      public void run() {
        try {
          if (model.isSupported(SupportItem.PFU_IN_P2MP)) {
            CAid aid = ( (PfuPortViewDialogModel) model).getAid();
            String str_aid = aid.toString();
            // The PFU number is the single character after the first '-' of the AID text: for
            // "A-3-5", indexOf gives 1, substring(2, 3) gives "3", and refresh(3) is called.
            // Without a '-', indexOf is -1 and the first character is used; a non-digit makes new
            // Integer throw NumberFormatException.
            int shiftNumber = str_aid.indexOf("-");
            String pfuNumber = str_aid.substring(shiftNumber + 1, shiftNumber + 2);
            int number = new Integer(pfuNumber).intValue();
            ( (PfuPortViewDialogModel) model).refresh(number);
          }
          else {
            ( (PfuPortViewDialogModel) model).refresh(1);
          }

          // Retrieve the information from the model
          table.setEntityTableData( ( (PfuPortViewDialogModel) model).getEntityTableData());
          // Custom logic for the values to retrieve.
          table.getEntityTableData().setRetrieveLogic("PfuStatus",
                                                      new EntityTableData.RetrieveLogic() {
            public Object getEntityProperty(IAgentEntity ent) {
              if (ent == null) {
                return null;
              }
              else {
                // The whole entity is passed on to the renderer
                return ent;
              }
            }
          });
          table.getEntityTableData().setRetrieveLogic("Commands", new EntityTableData.RetrieveLogic() {
            public Object getEntityProperty(IAgentEntity ent) {
              if (ent == null) {
                return null;
              }
              else {
                return ent;
              }
            }
          });
          table.getEntityTableData().setRetrieveLogic("Dipswitches", new EntityTableData.RetrieveLogic() {
            public Object getEntityProperty(IAgentEntity ent) {
              if (ent == null) {
                return null;
              }
              else {
                return ent;
              }
            }
          });
          table.getEntityTableData().setRetrieveLogic("Operational", new EntityTableData.RetrieveLogic() {
            public Object getEntityProperty(IAgentEntity ent) {
              if (ent == null) {
                return null;
              }
              else {
                return ent;
              }
            }
          });
        }
        catch (TimeoutException ex) {
          // On timeout the process window is stopped and the error dialog is shown on the event
          // thread.
          processWindow.stop();
          SwingUtilities.invokeLater(new Runnable() {
            public void run() {
              MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
                                            GlobalResources.
                                            getLocalString(
                  "ControlDialog.Error.Timeout"));
            }
          });
        }
      }
    },
                       GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"),
                       this, 6000);
  }

  //--Actions
  /**
   * The actions for this dialog :
   * this.actionPfuState, this.actionPfuStateOff : switch the PFU state of the selected ports on or off
   * this.actionReset = Reinitializes the model
   * this.actionRefresh = Refreshes the table
   * this.actionClose = Closes this dialog
   *
   */
  public Action[] getActions() {
    // The base set is Reset, Refresh and Close; TL1 6.0 and up adds the PFU on and off actions in
    // front of them.
    Action[] action = new Action[] {
        actionReset,
        actionRefresh,
        actionClose,
    };
    Action[] actionVer6 = new Action[] {
        actionPfuState,
        actionPfuStateOff,
        actionReset,
        actionRefresh,
        actionClose,
    };
    if (model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_0andUp()) {
      return actionVer6;
    }
    else {
      return action;
    }
  }

  /**
   * Both labels end with a space; the enable logic compares Action "Name" values against these
   * exact strings, so the constructors below must use these same constants.
   */
  private final static String ACTION_PFU_ON = GlobalResources.getLocalString(
      "PfuPortViewDialogContent.Button.PFUStateOn") + " ";
  private final static String ACTION_PFU_OFF = GlobalResources.getLocalString(
      "PfuPortViewDialogContent.Button.PFUStateOff") + " ";
  /**
   * Target PFU state sent for the selected ports: "1" for on, "0" for off.
   */
  private String pfuStateTarget = "1";
  /**
   * The on and off actions set the target state and then call the shared handler, which forces
   * each selected port to that state.
   */
  private AbstractAction actionPfuState = new AbstractAction(ACTION_PFU_ON) {
    // The target must be stored before setPfuState, because setStatus reads pfuStateTarget to
    // choose between "1" and "0".
    public void actionPerformed(ActionEvent evt) {
      pfuStateTarget = "1";
      setPfuState();
    }
  };
  private AbstractAction actionPfuStateOff = new AbstractAction(ACTION_PFU_OFF) {
    public void actionPerformed(ActionEvent evt) {
      pfuStateTarget = "0";
      setPfuState();
    }
  };
  /**
   * Reset goes through init, which on the event thread only re-initializes the model on the TL1
   * worker.
   */
  private AbstractAction actionReset = new AbstractAction(GlobalResources.getLocalString("PfuPortViewDialogContent.Button.Reset")) {
    public void actionPerformed(ActionEvent evt) {
      init();
    }
  };

  /**
   * Refresh reloads the model and table data through a ProcessWindow.
   */
  private AbstractAction actionRefresh = new AbstractAction(GlobalResources.getLocalString("PfuPortViewDialogContent.Button.Refresh")) {
    public void actionPerformed(ActionEvent evt) {
      setEntityTableData();
    }
  };

  private AbstractAction actionClose = new AbstractAction(GlobalResources.getLocalString("PfuPortViewDialogContent.Button.Close")) {
    public void actionPerformed(ActionEvent evt) {
      // Close disposes the owning control dialog.
      controlDialog.dispose();
    }
  };

  /**
   * Does nothing when no row is selected. When the remote control dipswitch is exactly 1 the
   * change is sent at once; when it is null or any other value a warning is shown and the change
   * is sent only if the user confirms it.
   */
  private void setPfuState() {
    PfuPortViewDialogModel thisModel = (PfuPortViewDialogModel) model;
    if (table.getSelectedRow() == -1) {
      return;
    }
    if (thisModel.getRemoteControlDipswitch() != null &&
        thisModel.getRemoteControlDipswitch().intValue() == 1) {
      // This is on.
      setStatus();
    }
    else {
      if (MessageDialog.showWarningDialog(this,
                                          GlobalResources.getLocalString(
          "PfuPortViewDialogContent.Warning"))) {
        setStatus();
      }
    }
  }

  /**
   * For each selected row, the port AID is read from column 0 and the port index is
   * getIndexes()[1]: indexes {2, 5} give port 5. Rows with no AID are skipped.
   */
  private void setStatus() {
    final PfuPortViewDialogModel thisModel = (PfuPortViewDialogModel) model;
    int[] selectedRows = table.getSelectedRows();
    for (int i = 0; i < selectedRows.length; i++) {
      PFUPortAid pfuPortId = (PFUPortAid) table.getValueAt(selectedRows[i],
          PFU_PORT_ID_COLUMN_INDEX);
      // Skip rows without a port id.
      if (pfuPortId == null) {
        continue;
      }
      final int port = pfuPortId.getIndexes()[1];
      // Verify that the Dipswitch is ON , to be able to change the status
      String status = thisModel.getDipswitches(port);
      // Enabled means "1" for TL1 shown in this case as "On"
      if (status.equals("1")) {
        final String command = thisModel.getCommands(port);
        // The target state of the pressed button decides whether "0" or "1" is sent.
        if ("0".equals(pfuStateTarget)) {
          // pfuStatus will be disabled
          ProcessWindow processWindow = new ProcessWindow(
              model.getMetaLightNE().getPair().getNetworkElement());
          processWindow.start(new Runnable() {
            public void run() {
              try {
                thisModel.setPfuStatus(port, "0");
              }
              catch (TimeoutException ex) {
                processWindow.stop();
                SwingUtilities.invokeLater(new Runnable() {
                  public void run() {
                    MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
                                                  GlobalResources.
                                                  getLocalString(
                        "ControlDialog.Error.Timeout"));
                  }
                });
              }
            }
          },
                             GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"),
                             this);
        }
        else {
          // pfuStatus will be enabled
          ProcessWindow processWindow = new ProcessWindow(
              model.getMetaLightNE().getPair().getNetworkElement());
          processWindow.start(new Runnable() {
            public void run() {
              try {
                thisModel.setPfuStatus(port, "1");
              }
              catch (TimeoutException ex) {
                processWindow.stop();
                SwingUtilities.invokeLater(new Runnable() {
                  public void run() {
                    MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
                                                  GlobalResources.
                                                  getLocalString(
                        "ControlDialog.Error.Timeout"));
                  }
                });
              }
            }
          },
                             GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"),
                             this);
        }

        table.getSelectedRow();
        // The table is reloaded after every port that was sent and once more after the loop: three
        // eligible selected rows give three state requests and four reloads.
        setEntityTableData();
      }
      else {
        MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(),
                                      GlobalResources.getLocalString(
            "PfuPortViewDialogContent.Error.Status"));
      }
    }
    setEntityTableData();
  }

  /**
   * Refreshes the table and selects the given row again.
   */
  private void refreshThisTable(int row) {
    // Refreshes the table and, for a non-negative row, selects that single row again.
    table.refresh();
    if (row >= 0) {
      table.setRowSelectionInterval(row, row);
    }
  }

  /**
   * Combo box showing the on/off state of a PFU port.
   */
  private class StateBox
      extends DialogComboBox
      implements TableCellRenderer {
    /**
     * A combo box over the BoolOnOff values that also acts as a cell renderer.
     */
    private StateBox() {
      super(BoolOnOff.class);
    }

    /**
     * Returns the component that renders the cell, set to the dipswitch state
     * of the PFU port assigned to the line.
     * @param table The table being drawn.
     * @param value The SRU line of the row.
     * @param isSelected True if cell is also selected.
     * @param hasFocus True if cell has the focus.
     * @param row the row index of the cell being drawn.
     * @param column The column index of the cell being drawn.
     * @return The component that renders the cell.
     */
    public Component getTableCellRendererComponent(JTable table, Object value,
        boolean isSelected, boolean hasFocus, int row, int column) {
      // A null cell renders as OFF.
      if (value == null) {
        setSelectedItem(BoolOnOff.OFF);
        return this;
      }
      // The model is read as a RepeaterTopologyDialogModel and the value as an SRULine; the state
      // comes from the MLP whose AID equals the line's AID, and if several match, the last one
      // wins.
      RepeaterTopologyDialogModel thisModel =
          (RepeaterTopologyDialogModel) PfuPortViewDialogContent.this.model;
      SRULine line = (SRULine) value;
      if (line.getAid() != null) {
        MLP[] mlps = thisModel.getAssignedMlps();
        for (int i = 0; i < mlps.length; i++) {
          if (mlps[i].getAid().equals(line.getAid())) {
            try {
              String st_pfu = mlps[i].getPFUPort();
              // "NONE", in any case, means no PFU port is assigned and renders as OFF.
              if (st_pfu.equalsIgnoreCase("NONE")) {
                setSelectedItem(BoolOnOff.OFF);
              }
              else {
                // The PFU number is the character after the first '-' and the port is everything
                // after the last '-': for "P-2-7", the number is "2" and the port is "7".
                int shiftNumber = st_pfu.indexOf("-");
                String pfuNumber = st_pfu.substring(shiftNumber + 1,
                                                    shiftNumber + 2);
                int shiftPort = st_pfu.lastIndexOf("-");
                String pfuPort = st_pfu.substring(shiftPort + 1);
                int number = new Integer(pfuNumber).intValue();
                PFU pfu = thisModel.getMetaLightNE().getPFU(number);
                // With a null PFU, or an enabled PFU whose remote control dipswitch is not 1, no
                // item is set, so the box keeps whatever the previous cell left in it.
                if (pfu!=null) {
                	if (pfu.isEnabled()) {
                  	if (thisModel.getRemoteControlDipswitch(pfuNumber) != null &&
                      	thisModel.getRemoteControlDipswitch(pfuNumber).intValue() == 1) {
                      String status = thisModel.getDipswitches(pfuNumber, pfuPort);
                      // The status can be illegal value or available
                      if (status.equals("1")) {
                        setSelectedItem(BoolOnOff.ON);
                      }
                      else {
                        setSelectedItem(BoolOnOff.OFF);
                      }
                  	}
                	}
                	else {
                  	setSelectedItem(BoolOnOff.OFF);
                	}
                }
              }
            }
            catch (StringIndexOutOfBoundsException ex) {
              // Malformed PFU port string, considered as NONE
              setSelectedItem(BoolOnOff.OFF);
            }
          }
        }
      }

      return this;
    }

  }

  /**
   * Editor for the JComboBoxes in the table.
   */
  private final class PfuStateToCellEditor
      extends AbstractCellEditor
      implements TableCellEditor, FocusListener {
    /**
     * A single StateBox is reused for every cell this editor edits.
     */
    private final StateBox editorField;

    public PfuStateToCellEditor() {
      editorField = new StateBox();
      editorField.addFocusListener(this);
      // Any action on the combo box reloads the whole table from the network element.
      editorField.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
          // Reload the table data.
          setEntityTableData();
        }
      });
    }

    /**
     * The edited value is whatever BoolOnOff item the combo box currently shows.
     */
    public Object getCellEditorValue() {
      return editorField.getSelectedItem();
    }

    public Component getTableCellEditorComponent(javax.swing.JTable jTable,
                                                 Object value, boolean isSelected,
                                                 int row, int column) {
      setCellEditorValue(value);
      return editorField;
    }

    private void setCellEditorValue(Object value) {
      editorField.getSelectedItem();
    }

    public boolean isCellEditable(java.util.EventObject evt) {
      // A mouse event starts editing on the first click; any other kind of event always starts
      // editing.
      if (evt instanceof java.awt.event.MouseEvent) {
        return ( (MouseEvent) evt).getClickCount() >= 1;
      }
      return true;
    }

    public void focusGained(FocusEvent focusEvent) {
    }

    public void focusLost(FocusEvent focusEvent) {
      // Losing focus commits the edit through stopCellEditing, so clicking elsewhere ends editing.
      stopCellEditing();
    }

  }

}
