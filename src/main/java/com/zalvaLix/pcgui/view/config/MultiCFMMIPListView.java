/*
 * Shows the MIP entries of one CFM domain in an EntityTable, with New, Edit and Remove buttons
 * under it. setModelObject and refreshFromModel both reload the MultiCFMMIPListModel, push its
 * table data into the table, and choose the New and Edit action commands: a dialog command when
 * hasError() returns true, otherwise a "showerror:" command that carries the resource key from
 * getShowError(). The first refreshFromModel call also attaches a selection listener that can
 * disable Edit and Remove. Remove asks for confirmation, takes the selected port out of the
 * domain's MIP list, and sends the shorter list back through the CFM multi-agent.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.metalight.CFMMultiAgent;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.MultiAgentManager;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CFMAid;
import com.zalvaLix.metalight.CFMMIPs;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.MessageDialog;
import com.zalvaLix.pcgui.ProcessWindow;
import com.zalvaLix.pcgui.UIResources;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.EntityTable;
import com.zalvaLix.pcgui.model.ConfigScreenModel;
import com.zalvaLix.pcgui.model.config.CFMMaModel;
import com.zalvaLix.pcgui.model.config.MultiCFMMIPListModel;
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
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

//The class represents a configuration screen that displays all the MIPs of a specified CFM domain.
public class MultiCFMMIPListView extends ConfigView
{
    /**
     * Column keys are built from this prefix, so CFM_NE_COLUMN becomes "CFMMIPsTable.NE" and
     * CFM_PORT_COLUMN becomes "CFMMIPsTable.Port".
     */
    private static final String TABLE_NAME = "CFMMIPsTable";
    private static final String CFM_NE_COLUMN = TABLE_NAME + ".NE";
    private static final String CFM_PORT_COLUMN = TABLE_NAME + ".Port";

    /**
     * Two columns, 176 and 410 pixels wide; the constructor hands them to the table.
     */
    private static final EntityTable.ColumnDescriptor [] columns =
    {
        new EntityTable.ColumnDescriptor(CFM_NE_COLUMN, 176),
        new EntityTable.ColumnDescriptor(CFM_PORT_COLUMN, 410)
    };
    private final DynamicButton buttonNew = new DynamicButton();
    private final DynamicButton buttonRemove = new DynamicButton();
    private final DynamicButton buttonEdit = new DynamicButton();
    private final EntityTable table = new EntityTable();
    /**
     * Set by the first refreshFromModel call so the selection listener is registered only once,
     * however often the view is refreshed.
     */
    private boolean selectionListenerAdded = false;

    public MultiCFMMIPListView()
    {
        super(ConfigViewTypeSpecifier.MULTINE_CFM_MIP_LIST);

        // This unformatted title is used only until setModelObject builds one from the domain name
        // and level.
        titleFormat = new MessageFormat(GlobalResources.getLocalString("MultiCFMMIPListView.TitleFormat")) ;
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("MultiCFMMIPListView.TreeLabelFormat"));

        // jbInit errors are only printed, so the button and column setup below still runs.
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        // New has no entity table attached, so unlike Edit and Remove it is not linked to the
        // table's selection.
        this.buttonNew.setEnabledOnReadOnly(false);
        this.buttonRemove.setEntityTable(table);
        this.buttonRemove.setEnableCriterion(1);
        this.buttonRemove.setEnabledOnReadOnly(false);
        this.buttonEdit.setEntityTable(table);
        this.buttonEdit.setEnableCriterion(1);
        this.buttonEdit.setEnabledOnReadOnly(false);
        this.table.setColumns(MultiCFMMIPListView.columns) ;
    }

    public void setModelObject(ConfigScreenModel som)
    {
        // The model is refreshed before the title and commands are computed, so the domain name,
        // level and port checks all use current data.
        super.setModelObject(som);
        if (som != null)
        {
            ((MultiCFMMIPListModel)som).refresh();//Refresh data from sources
        	// The formatted title is quoted and parsed again as a MessageFormat pattern, so braces or
        	// apostrophes in the domain name stay literal. For example, domain "D1"
        	// at level 3 is placed into the TitleFormat text first.
        	this.titleFormat = new MessageFormat(CFMMaModel.quotePattern(MessageFormat.format(GlobalResources.getLocalString("MultiCFMMIPListView.TitleFormat"), 
        			((MultiCFMMIPListModel)som).getCFMDomain().getCFMDomainName(),
        			((MultiCFMMIPListModel)som).getCFMDomain().getCFMDomainLevel())));
        	// hasError() returning true gives the ADD dialog command; otherwise a port-full domain
        	// gives "showerror:MultiCFMMIPListView.ErrorMSG.TooManyEntries".
        	this.buttonNew.setActionCommand(hasError() ? "invokedialog:com.zalvaLix.pcgui.view.dialog.MultiCFMMIPsDialogContent:ADD" : "showerror:"+getShowError());
            this.buttonEdit.setActionCommand(hasError() ? "invokedialog:com.zalvaLix.pcgui.view.dialog.MultiCFMMIPsDialogContent:EDIT" : "showerror:"+getShowError());
        }
        // A null model gives the table null data, which empties it.
        this.table.setEntityTableData(som == null ? null : ((MultiCFMMIPListModel)som).getTableData());
        this.table.refresh();
        this.table.repaint();
    }

    public void setVersionSupport(MLSupport versionSupport) {}//no need to set the version since there is no version specific behavior for this configuration screen.

    /**
     * Reloads the model and table in the same way as setModelObject, then recomputes the button
     * commands, since the port and MIP state may have changed.
     */
    public void refreshFromModel()
    {
        super.refreshFromModel();
        if (model != null)
            ((MultiCFMMIPListModel)model).refresh();
        this.table.setEntityTableData(model == null ? null : ((MultiCFMMIPListModel)model).getTableData());
        this.table.refresh();
        this.table.repaint();
        // The listener is added only on the first refresh, so a selection change runs this check once.
        if (!selectionListenerAdded) {
        selectionListenerAdded = true;
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent e)
            {
                // Adjusting events, and events that leave the selection empty, are skipped here.
                if (!(e.getValueIsAdjusting())&&table.getSelectedEntities().length != 0)
                {
                    // The check is deferred until the current event has finished dispatching, so
                    // the selection is read again inside it.
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        public void run()
                        {
                            // An empty selection disables both buttons; a selected MIP whose port
                            // equals the AIDPrefix.NONE text disables only Remove, and Edit is
                            // left as it is.
                            if (table.getSelectedEntities().length==0)
                            {
                                buttonEdit.setEnabled(false);
                                buttonRemove.setEnabled(false);
                            }
                            else if (getSelectedCFMPortMIP().getPort().equalsIgnoreCase(AIDPrefix.NONE.toString()))
                            {
                                buttonRemove.setEnabled(false);
                            }
                            return;
                        }
                    });
                }
            }
        });
        }
        // Both helpers cast model and read its domain, so they are only called once a model is
        // set.
        if (model != null) {
            this.buttonNew.setActionCommand(hasError() ? "invokedialog:com.zalvaLix.pcgui.view.dialog.MultiCFMMIPsDialogContent:ADD" : "showerror:"+getShowError());
            this.buttonEdit.setActionCommand(hasError() ? "invokedialog:com.zalvaLix.pcgui.view.dialog.MultiCFMMIPsDialogContent:EDIT" : "showerror:"+getShowError());
        }
    }
    
    //check if there is an error
    private boolean hasError()
    {
    	// The multi-agent is looked up again on every call rather than cached; getShowError does
    	// the same.
    	CFMMultiAgent cfm = (CFMMultiAgent)MultiAgentManager.getCFMMultiAgent();
    	// True when a domain port is still free of MIPs and the canAddMIP check for this NE and
    	// domain level passes.
    	if (!cfm.isAllPortsInMIPs(((MultiCFMMIPListModel)model).getCFMDomain())&&cfm.canAddMIP(((MultiCFMMIPListModel)model).getNeKey(), 
				((MultiCFMMIPListModel)model).getCFMDomain().getCFMDomainLevel()))
    		return true;
    	return false;
    }
    
    //returns the resource key of the error message to show
    private String getShowError()
    {
    	CFMMultiAgent cfm = (CFMMultiAgent)MultiAgentManager.getCFMMultiAgent();
    	// Both callers reach this only when hasError() is false, so if some port is still free of
    	// MIPs, it was the canAddMIP check that failed, and the MEP-exists key is returned.
    	if(cfm.isAllPortsInMIPs(((MultiCFMMIPListModel)model).getCFMDomain()))
    		return "MultiCFMMIPListView.ErrorMSG.TooManyEntries";
    	return "MultiCFMDomainDialogContent.ErrMsg.MEPExist";
    }

    public IAgentEntity[] getSelectedEntities()
    {
        return table.getSelectedEntities();
    }
    
    /**
     * The table is in single-selection mode, so this is the only selected row, cast to CFMMIPs; it
     * returns null when nothing is selected.
     */
    public CFMMIPs getSelectedCFMPortMIP()
    {
    	if (table.getSelectedEntities().length>0)
    	{
    		return (CFMMIPs)table.getSelectedEntities()[0];
    	}
    	return null;
    }

    private void jbInit() throws Exception
    {
        JPanel panel1        = new JPanel();
        JPanel panelButtons  = new JPanel();
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        FlowLayout flowLayout1 = new FlowLayout();
        // The table is placed in this scroll pane as its viewport view at the end of jbInit.
        JScrollPane scrollPane1 = EntityTable.createScrollPaneForEntityTable();

        this.setLayout(gridBagLayout1);
        panel1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
        panel1.setOpaque(false);
        panel1.setLayout(new BorderLayout());
        buttonNew.setText(GlobalResources.getLocalString("MultiCFMMIPListView.ButtonNew"));
        buttonRemove.setText(GlobalResources.getLocalString("MultiCFMMIPListView.ButtonDelete"));
        buttonEdit.setText(GlobalResources.getLocalString("MultiCFMMIPListView.ButtonConfig"));
        // Only Remove gets a listener here; New and Edit act through the action commands set from
        // the model.
        buttonRemove.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                buttonRemove_actionPerformed(e);
            }
        });
        panelButtons.setOpaque(false);
        panelButtons.setLayout(flowLayout1);
        flowLayout1.setVgap(0);
        flowLayout1.setHgap(4);
        scrollPane1.getViewport().setBackground(Color.white);
        scrollPane1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
        // Preferred size of 452 by 291 pixels for the table area before the layout stretches it.
        scrollPane1.setPreferredSize(new Dimension(452, 291));
        panel1.add(scrollPane1, BorderLayout.CENTER);
        // The scroll pane spans two columns of row 0 and takes all extra space; the button row
        // sits below it, anchored to the north-east with no fill.
        this.add(scrollPane1,new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
        this.add(panelButtons,new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
        panelButtons.add(buttonNew, null);
        panelButtons.add(buttonEdit, null);
        panelButtons.add(buttonRemove, null);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        scrollPane1.setViewportView(table);
    }

    public void buttonRemove_actionPerformed(ActionEvent e)
    {
    	// The process window belongs to the model's network element. Its first task only sleeps
    	// for two seconds while the Preparing message is shown.
    	final ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
        processWindow.start(new Runnable()
        {
        	public void run()
        	{
        		try 
        		{
					Thread.sleep(2000);
				} 
        		catch (InterruptedException e) {}
        	}
        }, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), GlobalResources.getComTopFrame());
        // The warning text gets the selected port and domain name, and its title is the Delete
        // text plus the port; the edit runs only when the dialog returns true.
        if(MessageDialog.showStandAloneWarningDialog(MessageFormat.format(GlobalResources.getLocalString("MultiCFMMIPListView.DeletePort.WarnMsg"),
        		getSelectedCFMPortMIP().getPort(),getSelectedCFMPortMIP().getCfmDomain().getCFMDomainName()),
                GlobalResources.getLocalString("MultiCFMMIPListView.Delete")+" "+getSelectedCFMPortMIP().getPort()))
        {
            processWindow.start(new Runnable()
            {
                public void run()
                {
                	// The agent is looked up under CFM_MULTI_AGENT_KEY joined with the package
                	// jar, not through getCFMMultiAgent() as in hasError.
                	CFMMultiAgent cfm = (CFMMultiAgent)MultiAgentManager.getInstance().getMultiAgent(MultiAgentManager.CFM_MULTI_AGENT_KEY+GlobalResources.getPackageJar());
                	// The selection is read again inside this task, so the selected row must still
                	// be the one the user confirmed when the task runs.
                	ArrayList mipArray=getSelectedCFMPortMIP().getCfmDomain().getDomainMIPAsList();
                	// remove(Object) drops only the first entry equal to the selected port string.
                	mipArray.remove(getSelectedCFMPortMIP().getPort());
                	String listAsString = CFMMultiAgent.convertArrayToList(mipArray);
                	// An empty result becomes null; for example, a domain whose only MIP was port
                	// X ends with an empty list and sends null.
                	if(listAsString==null||listAsString.equals(""))
                    		listAsString=null;
                	// The edit names the domain by its AID and passes only the MIP list, with null
                	// for the three other arguments.
                	cfm.getAgentCFMSet(getSelectedCFMPortMIP().getNEKey()).addEditCFMDomain(
                			(CFMAid)getSelectedCFMPortMIP().getCfmDomain().getAid(), 
                			null,
                			null,
                			null,
                			listAsString   
                			);
                }//EO Runnable run
            }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
        }
    }
}
