/*
 * Shows a table of channels, one UserDB.Channel per row with UID and CID columns, and lets the
 * user log out the selected ones with the OK button, labelled Logout. getFromModel refreshes the
 * ChannelListDialogModel and then loads its entity data into the table. A Swing timer, started
 * when setModelObject installs the model, asks the model to update channel details every 15
 * seconds. performEdit passes each selected row to the model's logout and then returns the model's
 * performEdit result. dispose stops the timer and clears the table.
 */
package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.talnoTec.metalight.UserDB;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.ChannelListDialogModel;
import com.talnoTec.pcgui.view.DialogContent;
import com.talnoTec.pcgui.view.InputErrorMessage;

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

public class ChannelListDialogContent extends DialogContent {
    /**
     * Column ids are this name plus a suffix, giving ChannelListTable.UID and
     * ChannelListTable.CID; jbInit uses the CID id to attach CIDRenderer to that column.
     */
    private static final String TABLE_NAME = "ChannelListTable";
    private static final String UID_COLUMN = TABLE_NAME + ".UID";
    private static final String CID_COLUMN = TABLE_NAME + ".CID";

    private EntityTable table;
    private Timer refreshTime;

    /**
     * Orders rows by UID, ignoring case, so "abc" against "ABD" gives a negative result; both
     * arguments are cast to UserDB.Channel, so the table must hold only Channel entities.
     */
    private static final Comparator<Object> UID_COMPARATOR = new Comparator<Object>(){
        @Override
        public int compare (Object o1, Object o2) {
            String uid1 = ((UserDB.Channel)o1).getUID(),
                   uid2 = ((UserDB.Channel)o2).getUID();
            if (uid1.equals(uid2)) {
                return 0;
            }
            return uid1.compareToIgnoreCase(uid2);
        }

        @Override
        public boolean equals (Object o) {
            return false;
        }
    };
    /**
     * Same ordering as UID_COMPARATOR, applied to the CID of each channel.
     */
    private static final Comparator<Object> CID_COMPARATOR = new Comparator<Object>() {
        @Override
        public int compare(Object o1, Object o2) {
            String cid1 = ((UserDB.Channel) o1).getCID(),
                    cid2 = ((UserDB.Channel) o2).getCID();
            if (cid1.equals(cid2)) {
                return 0;
            }
            return cid1.compareToIgnoreCase(cid2);
        }

        @Override
        public boolean equals(Object o) {
            return false;
        }
    };
    /**
     * Both columns start 80 wide and sort with the comparators above; the instance initializer
     * below installs them on each new table.
     */
    private static final EntityTable.ColumnDescriptor columns[] = {
            new EntityTable.ColumnDescriptor(UID_COLUMN,80, UID_COMPARATOR),
            new EntityTable.ColumnDescriptor(CID_COLUMN,80, CID_COMPARATOR),
    };
    {
        // Runs after super() and before the constructor body, so the table already has its columns
        // when jbInit adds the renderer; multi-interval selection lets performEdit log out several
        // channels at once.
        table = new EntityTable();
        table.setColumns(columns);
        table.setRowSelectionAllowed(true);
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        table.setSize(new Dimension(9999, 9999));
    }

    private BorderLayout borderLayout1 = new BorderLayout();
    private JPanel p_table = new JPanel();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private JLabel label = new JLabel();
    /**
     * jbInit puts the table in this pane's viewport and adds the table header separately at the
     * top of p_table.
     */
    private JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();

    /**
     * Milliseconds between the timer's updateChannelDetails calls: 15000 ms is 15 seconds.
     */
    public static final int REFRESH_INTERVAL = 15000;

    public ChannelListDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        // A failure while building the layout is printed and swallowed, leaving the content partly
        // built.
        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        table.setColumnRenderer(CID_COLUMN, new CIDRenderer());
        this.setLayout(gridBagLayout1);
        // The scroll pane may shrink to nothing while p_table asks for 420 by 260, so the panel,
        // not the scroll pane, sets the size of the table area.
        jScrollPane1.setMaximumSize(new Dimension(420, 260));
        jScrollPane1.setMinimumSize(new Dimension(0, 0));
        jScrollPane1.setPreferredSize(new Dimension(0, 0));
        p_table.setMinimumSize(new Dimension(420, 260));
        p_table.setPreferredSize(new Dimension(420, 260));

        this.add(p_table,     new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        // Gridwidth 0 is GridBagConstraints.REMAINDER, so the label takes the rest of row 1, under
        // the table, with no weight to grow.
        this.add(label,   new GridBagConstraints(0, 1, 0, 1, 0.0, 0.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        label.setPreferredSize(new Dimension(400, 0));
        p_table.setLayout(borderLayout1);
        p_table.setBorder(BorderFactory.createLineBorder(
                UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),1));
        p_table.setBackground(Color.white);
        this.setCancelButtonLabel(GlobalResources.getLocalString("ChannelListDialogContent.Close"));
        this.setOKButtonLabel(GlobalResources.getLocalString("ChannelListDialogContent.Logout"));
        // The header goes into p_table at NORTH rather than into the scroll pane, so it sits above
        // the scrolling area.
        p_table.add(table.getTableHeader(), BorderLayout.NORTH);
        p_table.add(jScrollPane1, BorderLayout.CENTER);
        jScrollPane1.setViewportView(table);
    }

    /**
     * Always asks for a warning; getWarningMessage supplies the localized session-cancel text.
     */
    public boolean needWarning(){
        return true;
    }

    public String getWarningMessage(){
        return GlobalResources.getLocalString("ChannelListDialogContent.CancelSessionWarning");
    }
    public void getFromModel(){
        // The model is refreshed first so the table receives its current data.
        model.performRefresh();
        table.setEntityTableData(((ChannelListDialogModel)model).getEntityTableData());
     }
    public Class<? extends DialogModel> getModelClass() {
        return ChannelListDialogModel.class;
    }

    public boolean performEdit() {
        // Each selected row goes to the model's logout with its CID and UID; the third argument is
        // true only on the last pass, so with rows 2, 5 and 7 selected only the call for row 7
        // passes true.
        for(int i=0; i<table.getSelectedRowCount(); i++) {
            int tempRow = table.getSelectedRows()[i];
            ((ChannelListDialogModel) model).logout(getSelectedChannel(tempRow).getCID(),
                    getSelectedChannel(tempRow).getUID(), i == table.getSelectedRowCount() - 1);
        }
        return ((ChannelListDialogModel)model).performEdit();
    }

    public void performRefresh() {
        model.performRefresh();
    }

    public UserDB.Channel getSelectedChannel(){
        int tempRow=table.getSelectedRow();
        // Returns null when no row is selected (-1); otherwise the row index is passed unchanged
        // to the model's entity data.
        return (UserDB.Channel) (tempRow==-1 ? null :
                ((ChannelListDialogModel)model).getEntityTableData().getEntityAt(tempRow));
    }
    public UserDB.Channel getSelectedChannel(int tempRow){
        return (UserDB.Channel) (tempRow==-1 ? null :
                ((ChannelListDialogModel)model).getEntityTableData().getEntityAt(tempRow));
    }
    public Action[] getActions() {
        // Returns the OK, refresh and cancel actions in that order.
        final Action actions[] = new Action[3];
        actions[0] = controlDialog.OK_ACTION;
        actions[1] = controlDialog.REFRESH_ACTION;
        actions[2] = controlDialog.CANCEL_ACTION;
        return actions;
    }

    public boolean skipEditWhenNoUserInput() { return false; }

    public boolean disposeAfterEdit() { return false; }

    public boolean isRefreshEnabled() { return true; }

    public void setModelObject(DialogModel newModel) {
        super.setModelObject(newModel);
        // The timer starts only once a model is set, because its listener casts model to
        // ChannelListDialogModel.
        createTimer();
    }

    private void createTimer() {
        // javax.swing.Timer repeats by default and fires on the event dispatch thread, so
        // updateChannelDetails runs every 15 seconds until dispose stops it.
        refreshTime = new Timer(ChannelListDialogContent.REFRESH_INTERVAL, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ((ChannelListDialogModel) model).updateChannelDetails();
            }
        });
        refreshTime.start();
    }

    public void dispose() {
        // Null when no model was ever set, since only setModelObject creates the timer.
        if (refreshTime != null)
            refreshTime.stop();
        table.setEntityTableData(null);
    }

    /** Shows the CID with " - " inserted before its first character that is neither a digit nor a dot. */
    private static final class CIDRenderer extends DefaultTableCellRenderer {
        @Override
        protected void setValue(Object value){
            // A null value shows as empty text.
            if (value == null) {
                setText("");
            } else if (value instanceof String) {
                // Each character except a dot is tried with Integer.parseInt, and the first that
                // fails marks the split: "12.3AB" fails at index 4 ('A') and shows "12.3 - AB",
                // while "1.2" never fails and is shown whole.
                for (int i = 0; i < value.toString().length(); i++) {
                    try {
                        if (value.toString().charAt(i) != '.')
                        Integer.parseInt(String.valueOf(value.toString().charAt(i)));
                    } catch (NumberFormatException e) {
                        setText(value.toString().substring(0, i) + " - " + value.toString().substring(i, value.toString().length()));
                        return;
                    }
                    setText(value.toString());
                }
            }
        }
    }

    @Override
    public String[] getTl1OperationConmmands(){ return new String[] { getTl1Command() };}

    public static String getTl1Command(){
        // The retrieve-status command is the one this dialog reports through
        // getTl1OperationConmmands.
        return Tl1CommandBuilder.getCommand(CommandVerb.RTRV, CommandModifier.STATUS);
    }
    @Override
    public boolean isOKEnabled(){
        return true;
    }
    @Override
    public InputErrorMessage getInputErrorMessageIfNeeded(){
        // Returns null, meaning no error, when the CANC CID SECU command is permitted; otherwise
        // it returns an InputErrorMessage with the localized not-permitted text.
        if(model.isTl1CommandPermmited(
                Tl1CommandBuilder.getCommand(CommandVerb.CANC,CommandModifier.CID,CommandModifier.SECU))) {
            return null;
        }
        InputErrorMessage inputErrorMessage=new InputErrorMessage();
        inputErrorMessage.setMessage(GlobalResources.getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted"));
        return  inputErrorMessage;
    }
}
