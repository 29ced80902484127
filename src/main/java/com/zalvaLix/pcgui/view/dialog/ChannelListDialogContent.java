/*
 * Shows the channels from a ChannelListDialogModel in a two-column table (UID and CID) and logs
 * out the channels the user selects. getFromModel refreshes the model and then loads its entity
 * data into the table. performEdit sends one logout per selected row and then runs the model's
 * edit. Once a model is attached, a Swing timer asks the model to update channel details every 15
 * seconds until dispose stops it and clears the table.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.zalvaLix.metalight.UserDB.Channel;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.ChannelListDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Comparator;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.Timer;
import javax.swing.table.DefaultTableCellRenderer;

public class ChannelListDialogContent extends DialogContent
{
    private static final String TABLE_NAME = "ChannelListTable";

    private static final String UID_COLUMN = TABLE_NAME + ".UID";
    private static final String CID_COLUMN = TABLE_NAME + ".CID";

    /**
     * Orders channels by UID without regard to case: identical strings give 0 at once, otherwise
     * compareToIgnoreCase decides, so "abc" against "ABC" also gives 0.
     */
    private static final Comparator UID_COMPARATOR = new Comparator() {
      public int compare (Object o1, Object o2){
        String value1 = ((Channel) o1).getUID();
        String value2 = ((Channel) o2).getUID();
        if (value1.equals(value2))
          return 0;

        return value1.compareToIgnoreCase(value2);
      }

      public boolean equals (Object o){
        return false;
      }
    };
    /**
     * Same ordering as the UID comparator, but on the CID string.
     */
    private static final Comparator CID_COMPARATOR = new Comparator() {
      public int compare (Object o1, Object o2){
        String value1 = ((Channel) o1).getCID();
        String value2 = ((Channel) o2).getCID();
        if (value1.equals(value2))
          return 0;

        return value1.compareToIgnoreCase(value2);
      }

      public boolean equals (Object o){
        return false;
      }
    };

    private EntityTable table = new EntityTable();
    /**
     * Both columns are 80 wide and sort with the comparators above; the array is static, so every
     * dialog instance shares it.
     */
    private static final EntityTable.ColumnDescriptor[] columns =
      new EntityTable.ColumnDescriptor[] {new EntityTable.ColumnDescriptor(UID_COLUMN, 80, UID_COMPARATOR),
                                          new EntityTable.ColumnDescriptor(CID_COLUMN, 80, CID_COMPARATOR)};

    /**
     * Created in createTimer once a model is attached; dispose checks it for null because dispose
     * can run before a model is set.
     */
    private javax.swing.Timer timer;

    private BorderLayout borderLayout1 = new BorderLayout();
    private JPanel p_table = new JPanel();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private JLabel label = new JLabel();
    private JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();

    /**
     * Configures the table for multi-row selection before jbInit builds the layout; exceptions
     * from jbInit are only printed, so the dialog still opens with whatever layout was built.
     */
    public ChannelListDialogContent (ControlDialog newControlDialog){
        super(newControlDialog);
        table.setColumns(columns);
        table.setRowSelectionAllowed(true);
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        table.setSize(new Dimension(9999, 9999));
        try{
            jbInit();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception{
        // The CID column gets its own renderer that splits the numeric prefix from the rest of the
        // ID.
        table.setColumnRenderer(CID_COLUMN, new CIDRenderer());
        this.setLayout(gridBagLayout1);
        jScrollPane1.setMaximumSize(new Dimension(420, 260));
        jScrollPane1.setMinimumSize(new Dimension(0, 0));
        // With a zero preferred size on the scroll pane, the 420x260 preferred size of p_table
        // sets the table area's size.
        jScrollPane1.setPreferredSize(new Dimension(0, 0));
        p_table.setMinimumSize(new Dimension(420, 260));
        p_table.setPreferredSize(new Dimension(420, 260));
        this.add(p_table, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                                                 GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the label fills the rest of row 1
        // under the table.
        this.add(label, new GridBagConstraints(0, 1, 0, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                                               GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        label.setPreferredSize(new Dimension(400, 0));
        p_table.setLayout(borderLayout1);
        p_table.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
        p_table.setBackground(Color.white);
        // The standard buttons are relabelled: Cancel becomes Close and OK becomes Logout.
        setCancelButtonLabel(GlobalResources.getLocalString("ChannelListDialogContent.Close"));
        setOKButtonLabel(GlobalResources.getLocalString("ChannelListDialogContent.Logout"));
        // The header goes in NORTH of p_table and the scroll pane in CENTER, with the table as the
        // viewport view.
        p_table.add(table.getTableHeader(), BorderLayout.NORTH);
        p_table.add(jScrollPane1, BorderLayout.CENTER);
        jScrollPane1.setViewportView(table);
    }

    public boolean needWarning(){
        return true;
    }

    public String getWarningMessage(){
        return (GlobalResources.getLocalString("ChannelListDialogContent.CancelSessionWarning"));
    }

    /**
     * Fill the dialog with data get from the model.
     */
    public void getFromModel(){
        // The model is refreshed first, so the table gets current data rather than the previous
        // snapshot.
        model.performRefresh();
        table.setEntityTableData(((ChannelListDialogModel) model).getEntityTableData());
    }

    public Class<? extends DialogModel> getModelClass(){
        return ChannelListDialogModel.class;
    }

    /**
     * Gather data in the dialog and send it to the model.
     */
    public boolean performEdit(){
      // Each selected row gives one logout call, and the last argument is true only on the final
      // one; with rows {2, 5}, row 2 is sent with false and row 5 with true. With no selection, no
      // logout is sent before the model's edit runs.
      for (int i=0; i<table.getSelectedRowCount(); i++) {
        int row= table.getSelectedRows()[i];
        ((ChannelListDialogModel) model).logout(getSelectedChannel(row).getCID(), getSelectedChannel(row).getUID(),i==table.getSelectedRowCount()-1);
      }
        return ((ChannelListDialogModel) model).performEdit();
    }

    public void performRefresh() {
        model.performRefresh();
    }

    /**
     * getSelectedRow returns -1 when nothing is selected, and that case maps to null.
     */
    public Channel getSelectedChannel(){
        int row = table.getSelectedRow();
        return (Channel) (row == -1 ? null : ((ChannelListDialogModel) model).getEntityTableData()
          .getEntityAt(row));
    }

    public Channel getSelectedChannel(int row){
        return (Channel) (row == -1 ? null : ((ChannelListDialogModel) model).getEntityTableData()
          .getEntityAt(row));
    }

    /**
     * Button order is OK (Logout), Refresh, then Cancel (Close).
     */
    public Action[] getActions(){
        Action[] actions = new Action[3];
        actions[0] = controlDialog.OK_ACTION;
        actions[1] = controlDialog.REFRESH_ACTION;
        actions[2] = controlDialog.CANCEL_ACTION;
        return actions;
    }
    /**
     * 15000 ms, so channel details are updated every 15 seconds.
     */
    public static final int REFRESH_INTERVAL = 15000; // millis

    public boolean skipEditWhenNoUserInput(){
        return false;
    }

    public boolean disposeAfterEdit() {
      return false;
    }

    public boolean isRefreshEnabled(){
        return true;
    }

    /**
     * The timer listener casts model, so the timer is only started here, after the superclass has
     * stored the model.
     */
    public void setModelObject(DialogModel model){
        super.setModelObject(model);
        createTimer();
    }

    private void createTimer(){
        // Swing timers fire on the event dispatch thread, so updateChannelDetails runs there.
        timer = new javax.swing.Timer(REFRESH_INTERVAL, new ActionListener() {
            public void actionPerformed(ActionEvent evt){
                ((ChannelListDialogModel) model).updateChannelDetails();
            }
        });
        timer.start();
    }

    /**
     * Stops the periodic updates and drops the table's data reference.
     */
    public void dispose(){
        if (timer != null)
            timer.stop();

        table.setEntityTableData(null);
    }

    /**
     * Renders a CID by placing " - " before the first character that is neither '.' nor a single
     * parseable digit; "12.3AB" is shown as "12.3 - AB".
     */
    private static final class CIDRenderer extends DefaultTableCellRenderer
    {

        protected void setValue (Object value){
            // A null value shows as empty text; values that are not strings leave the text
            // unchanged.
            if (value == null){setText("");} else if (value instanceof String){
                for (int i = 0; i < value.toString().length(); i++){
                    try {if (value.toString().charAt(i) != '.'){
                        value.toString();
                        Integer.parseInt(String.valueOf(value.toString().charAt(i)));
                    }
                    } catch (NumberFormatException e){
                        // Integer.parseInt failing on one character marks the split point i, and
                        // the text is set once before returning.
                        setText(value.toString().substring(0, i)+" - "+
                                value.toString().substring(i, value.toString().length()));
                        return;
                    }
                    // Reached only while every character so far is a digit or '.', so a fully
                    // numeric CID is shown as it stands.
                    setText(value.toString());
                }
            }
        }
    }
}
