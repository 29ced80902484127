/*
 * Shows the MAC filters of a MacFilteringModel in a single-selection table with MAC address and
 * mask columns. It also shows a label listing the ports the filters apply to, a note, and Enter,
 * Edit and Delete buttons. setModelObject binds the table to the model's table data.
 * refreshFromModel then reads the filter count and the port list to set the buttons and the label,
 * and repaints the table. Both methods cast the model to MacFilteringModel, so a model of that
 * type must be set before any refresh. initButtonsActions links Edit and Delete to the table;
 * Delete confirms with the user, then removes the selected filter inside a ProcessWindow.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.tl1.TL1ErrorException;
import com.dalmetro.util.MACAddress;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.metalight.MacFilter;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.ExcHandler;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.MessageDialog;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.MacFilteringModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.dialog.MacFilterDialogContent;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Comparator;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;

public class MacFilteringView extends ConfigView {

    private static final String TABLE_NAME = "MacFilteringTable";

    private static final String MAC_ADDRESS_COLUMN = TABLE_NAME + ".MacAddress";
    private static final String MASK_COLUMN = TABLE_NAME + ".Mask";

    /**
     * Orders rows by the string form of the MAC address, so the order is lexicographic. A filter
     * with no address sorts after every filter that has one: (null, X) returns 1 and (X, null)
     * returns -1.
     */
    private static final Comparator<MacFilter> MAC_ADDRESS_COMPERATOR = new Comparator<MacFilter>()
    {
        public int compare(MacFilter o1, MacFilter o2)
        {
            if (o1.getMacAddress() == null && o2.getMacAddress() == null)
            {
                return 0;
            }
            else if (o2.getMacAddress() == null)
            {
                return -1;
            }
            else if (o1.getMacAddress() == null)
            {
                return 1;
            }
            return o1.getMacAddress().toString().compareTo(o2.getMacAddress().toString());
        }
    };
    
    /**
     * Puts filters without a mask last, the same way the address comparator does; two present
     * masks are ordered by their own compareTo.
     */
    private static final Comparator<MacFilter> MASK_COMPERATOR = new Comparator<MacFilter>()
    {
        public int compare(MacFilter o1, MacFilter o2)
        {
            if (o1.getMask() == null && o2.getMask() == null)
            {
                return 0;
            }
            else if (o2.getMask() == null)
            {
                return -1;
            }
            else if (o1.getMask() == null)
            {
                return 1;
            }
            return o1.getMask().compareTo(o2.getMask());
        }
    };

    /**
     * The column order is MAC address, then mask, and each column is paired with its comparator so
     * the table can sort by it.
     */
    private static final EntityTable.ColumnDescriptor[] columns = new EntityTable.ColumnDescriptor[] {
            new EntityTable.ColumnDescriptor(MAC_ADDRESS_COLUMN, 100, MAC_ADDRESS_COMPERATOR),
            new EntityTable.ColumnDescriptor(MASK_COLUMN, 100, MASK_COMPERATOR)
    };

    private final EntityTable table = new EntityTable();
    /**
     * These three labels are package-private rather than private; refreshFromModel rewrites
     * valueApllicableToports on every refresh.
     */
    final DialogBoldLabel lblApllicableToports = new DialogBoldLabel();
    final DialogPlainLabel valueApllicableToports = new DialogPlainLabel();
    final DialogNoteLabel note1 = new DialogNoteLabel();

    private final DynamicButton btnEnter = new DynamicButton();
    private final DynamicButton btnEdit = new DynamicButton();
    private final DynamicButton btnDelete = new DynamicButton();

    /**
     * Any exception from building the layout is passed to ExcHandler instead of being thrown, so
     * construction still returns a view, possibly only partly laid out.
     */
    public MacFilteringView()
    {
        super(ConfigViewTypeSpecifier.MACFILTERING);
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            new ExcHandler().handle(e);
        }
    }

    private void jbInit() throws Exception {

        // The tree-label and title formats are fields inherited from ConfigView and are filled
        // from localized patterns.
        treeLabelFormat = new MessageFormat(
                GlobalResources.getLocalString("MacFilteringView.TreeLabelFormat"));

        titleFormat = new MessageFormat(
                GlobalResources.getLocalString("MacFilteringView.TitleFormat"));

        note1.setText(GlobalResources.getLocalString("MacFilterDialogContent.Note"));
        
        lblApllicableToports
        .setText(GlobalResources.getLocalString("MacFilteringView.ApplicableToPorts"));
        
        JScrollPane scrollPane = EntityTable.createScrollPaneForEntityTable();

        table.setColumns(columns);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        
        // A non-null cell value is parsed into a MACAddress and shown as "0x" followed by its
        // delimited form; a null value shows an empty string. The same renderer is used for both
        // columns, so mask values go through MACAddress parsing as well.
        DefaultTableCellRenderer hexaPrefixRenderer = new DefaultTableCellRenderer()
        {
            @Override
            public void setValue(Object value)
            {
                if(value != null){
                    final MACAddress macAdd = new MACAddress(value.toString());
                    setText((value != null) ? "0x" + macAdd.toStringWithDelim() : "");
                }
                else{
                    setText((value != null) ? "0x" + value.toString() : "");
                }
                
            }
        };
        
        table.setColumnRenderer(MAC_ADDRESS_COLUMN, hexaPrefixRenderer);
        table.setColumnRenderer(MASK_COLUMN, hexaPrefixRenderer);
        
        scrollPane.setViewportView(table);

        // setting the buttons panel.
        JPanel buttonsPanel = new JPanel();
        btnEnter
        .setText(GlobalResources.getLocalString("MacFilteringView.Button.EnterFilter"));
        btnEdit
        .setText(GlobalResources.getLocalString("MacFilteringView.Button.EditFilter"));
        btnDelete
        .setText(GlobalResources.getLocalString("MacFilteringView.Button.DeleteFilter"));

        buttonsPanel.setLayout(new FlowLayout());
        buttonsPanel.setOpaque(false);
        buttonsPanel.add(btnEnter);
        buttonsPanel.add(btnEdit);
        buttonsPanel.add(btnDelete);
        
        this.setLayout(new GridBagLayout());
        
        JPanel panelLabel = new JPanel();
        panelLabel.setLayout(new GridBagLayout());
        panelLabel.setOpaque(false);
        // The bold label and the value label share grid cell (0,0). The 215-pixel left inset on
        // the value label places its text to the right of the bold caption instead of on top of
        // it.
        panelLabel.add(lblApllicableToports, new GridBagConstraints(0, 0, 1, 1,
                1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 5, 5, 0), 0, 0));
        
        panelLabel.add(valueApllicableToports, new GridBagConstraints(0, 0, 1, 1,
                1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(5, 215, 5, 0), 0, 0));

        this.add(panelLabel,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                        new Insets(5, 5, 5, 5), 0, 0));
        
        // The table spans two grid columns and has both weights set to 1.0, so it takes all the
        // extra space when the view is resized.
        this.add(scrollPane, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(
                        5, 5, 5, 5), 0, 0));
        
        this.add(note1,
                new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0,
                        GridBagConstraints.SOUTHWEST, GridBagConstraints.BOTH,
                        new Insets(5, 5, 5, 10), 0, 0));
        
        // The button row sits in grid row 3, anchored to the south-east without stretching, below
        // the note in row 2.
        this
        .add(
                buttonsPanel,
                new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0,
                        GridBagConstraints.SOUTHEAST,
                        GridBagConstraints.NONE, new Insets(5, 15, 5, 0), 0, 0));
    }
    
    /**
     * An empty table stops the deletion with an error dialog before any confirmation is shown.
     * Otherwise the address of the selected row is captured in a final local, so the background
     * task deletes the row that was selected when the user confirmed. With no selection, the
     * warning text is formatted with an empty string.
     */
    private void deleteFilter()
    {    	
    	if(table.getEntityTableData().getEntityCount() == 0)
    	{
            MessageDialog.showErrorDialog(GlobalResources
                    .getLocalString("MacFilteringView.WarnMsg.NoFilter"));
    		return;
    	}
    	
    	final String selectedMacAddress = (getSelectedMacFilter() != null) ? 
    			getSelectedMacFilter().getMacAddress() : null;
    	
    	boolean performDelete = MessageDialog.showStandAloneWarningDialog(
                MessageFormat.format(GlobalResources
                        .getLocalString("MacFilteringView.WarnMsg.DeleteFilter"), (selectedMacAddress != null) ? selectedMacAddress.toString() : ""),
                GlobalResources
                        .getLocalString("MacFilteringView.WarnMsg.Title.DeleteFilter"));

        if (performDelete)
        {
            // The deletion runs through a ProcessWindow with the "editing" message and the main
            // frame as parent. A TL1 error from the model is shown to the user as a dialog with
            // the error description instead of being thrown.
            ProcessWindow processWindow = new ProcessWindow(model.networkElement);
            processWindow.start(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                    	// Remove selectedMacAddress from MacFilteringModel
                    	((MacFilteringModel)model).deleteMacFilter(selectedMacAddress);
                    }
                    catch(TL1ErrorException e)
                    {
                        MessageDialog.showErrorDialog(e.getTL1Error().getErrorDescription());
                    }
                }
            }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
                    GlobalResources.getComTopFrame());
        }
    	
    }

    /**
     * 
     * @return the selected row, or null if no row is selected.
     */
    public MacFilter getSelectedMacFilter()
    {
        // Only the first selected entity is returned; the table is set to single selection, so at
        // most one is expected. It is cast to MacFilter.
        final IAgentEntity[] selectedEntities = table.getSelectedEntities();
        if (selectedEntities != null && selectedEntities.length > 0)
            return (MacFilter)selectedEntities[0];
        return null;
    }

    /**
     * When enabled, all three buttons refresh, and Edit and Delete get their dynamic refresh
     * switched back on. When disabled, the changes are queued to the event thread. Enter is
     * disabled only if the model is not editable, so a first filter can still be added while the
     * table is empty.
     */
    public void refreshButtonsEnabled(boolean isEnabled)
    {
        MacFilteringModel model = (MacFilteringModel)this.model;
        if (isEnabled)
        {
            btnEnter.refresh();

            btnEdit.setDynamicRefreshEnabled(true);
            btnEdit.refresh();
            
            btnDelete.setDynamicRefreshEnabled(true);
            btnDelete.refresh();
        }
        else
        {
            // Disable the buttons on the event dispatch thread.
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    if (!model.isEditable())
                    {
                        btnEnter.setEnabled(false);
                        btnEnter.setDynamicRefreshEnabled(false);
                    }
                    btnEdit.setEnabled(false);
                    btnEdit.setDynamicRefreshEnabled(false);
                    btnDelete.setEnabled(false);
                    btnDelete.setDynamicRefreshEnabled(false);

                }
            });

        }
    }

    public void setModelObject(ConfigScreenModel model) {
        super.setModelObject(model);

        // A null model clears the table's data instead of keeping the previous rows.
        table.setEntityTableData(model == null ? null : ((MacFilteringModel)model).getTableData());
    }

    public void refreshFromModel()
    {

        MacFilteringModel model = (MacFilteringModel)this.model;

        // Edit and Delete are enabled only when at least one filter exists.
        refreshButtonsEnabled(model.getMacFiltersCount() > 0);
        // At exactly 10 filters, Enter is given an error-message key instead of the dialog. Below
        // that, it opens MacFilterDialogContent in "ADD" mode.
        if (model.getMacFiltersCount() == 10)
        	btnEnter.setErrorMessage("MacFilteringView.ErrorMsg.FiltersLimit");
        else
        {
        	btnEnter.setDialogToInvoke(MacFilterDialogContent.class);
        	btnEnter.setArgs("ADD");
        }

        List<CAid> listPorts = model.getListPortUsedFilter();

        // Each port is followed by a comma, and the last comma is then cut off. For example, ports
        // P1 and P2 build "P1,P2,", which becomes "P1,P2".
        StringBuilder build = new StringBuilder();
        for(CAid aid : listPorts)
        {
        	build.append(aid);
        	build.append(",");
        }
        
        final String ports = build.toString();
        // With no ports the value label is cleared.
        if(!"".equals(ports))
        {
        	valueApllicableToports.setText(ports.substring(0, ports.length() - 1));
        }
        else
        {
        	valueApllicableToports.setText("");
        }
        
        table.refresh();
    }

    @Override
    public boolean isUpdateControllerActions() {
        return false;
    }

    /**
     * Enter and Edit use the same TL1 command set from MacFilterDialogContent. Edit and Delete are
     * bound to the table and are enabled only when exactly one row is selected.
     */
    public void initButtonsActions()
    {
        btnEnter.setTl1Commands(MacFilterDialogContent.getTl1Command());

        btnEdit.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
        btnEdit.setEntityTable(table);
        btnEdit.setDialogToInvoke(MacFilterDialogContent.class);
        btnEdit.setArgs("EDIT");
        btnEdit.setTl1Commands(MacFilterDialogContent.getTl1Command());

        btnDelete.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
        btnDelete.setEntityTable(table);

        // The click handler is added only if the user is allowed to run the DLT UCAST ALLOWFILTER
        // command; otherwise this method gives Delete no action.
        if(btnDelete.checkPermission(Tl1CommandBuilder.getCommand(
                CommandVerb.DLT, CommandModifier.UCAST,
                CommandModifier.ALLOWFILTER)))
        {
            btnDelete.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {

                	deleteFilter();
                }
            });
        }
    }
}
