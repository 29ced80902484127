/*
 * Shows the MIP ports of one CFM domain in a single-selection table with New, Edit and Remove
 * buttons. setModelObject and refreshFromModel both refresh the MultiCFMMIPListModel, push its
 * table data into the EntityTable and rebuild the New and Edit action commands from the CFM
 * multi-agent's current state. A selection listener, added on the first refreshFromModel, disables
 * Remove when the selected MIP's port is the NONE value. Remove asks for confirmation, then
 * rewrites the domain's MIP list without the selected port through the agent's addEditCFMDomain.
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

/**
 * CFM MIPs
 * */
public class CFMMIPListView extends ConfigView
{
    private static final String TABLE_NAME = "CFMMIPsTable";
    private static final String CFM_NE_COLUMN =  TABLE_NAME + ".NE";
    private static final String CFM_PORT_COLUMN = TABLE_NAME + ".Port";

    /**
     * Two columns, NE then Port; both ids are built from TABLE_NAME so they share its prefix.
     */
    private static final EntityTable.ColumnDescriptor[] columns =
        {
            new EntityTable.ColumnDescriptor(CFM_NE_COLUMN,176),
            new EntityTable.ColumnDescriptor(CFM_PORT_COLUMN, 410),
        };

    private final DynamicButton buttonNew = new DynamicButton();
    private final DynamicButton buttonRemove = new DynamicButton();
    private final DynamicButton buttonEdit = new DynamicButton();
    private final EntityTable   table = new EntityTable();
    /**
     * Guards the one-time registration in refreshFromModel, which may run many times on the same
     * view.
     */
    private boolean selectionListenerAdded = false;

    /**
     * default constructor.
     */
    public CFMMIPListView()
    {
        // Both formats start as the raw localized patterns; setModelObject later replaces
        // titleFormat with one already filled with the domain's name and level.
        super(ConfigViewTypeSpecifier.CFM_MIP_LIST);
        titleFormat =
            new MessageFormat(GlobalResources.getLocalString("MultiCFMMIPListView.TitleFormat"));
        treeLabelFormat =
            new MessageFormat(GlobalResources.getLocalString("MultiCFMMIPListView.TreeLabelFormat"));

        // A failure while building the GUI is only printed, so construction goes on and the view
        // may be left partly laid out.
        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        buttonNew.setEnabledOnReadOnly(false);
        // Remove and Edit are bound to the table with criterion 1, while New gets no table
        // binding; none of the three is enabled in read-only mode.
        buttonRemove.setEntityTable(table);
        buttonRemove.setEnableCriterion(1);
        buttonRemove.setEnabledOnReadOnly(false);
        buttonEdit.setEntityTable(table);
        buttonEdit.setEnableCriterion(1);
        buttonEdit.setEnabledOnReadOnly(false);
        table.setColumns(columns);
    }


    /**
     * sets the model object that this view represents.
     * NOTE: this method should be overriden with cast to the view's specific model.
     * @param model the model object.
     */
    public void setModelObject(ConfigScreenModel model)
    {
        super.setModelObject(model);
        // A null model skips all of this, so the title and button commands keep their previous
        // values while the table is cleared below.
        if(model != null)
        {
            ((MultiCFMMIPListModel)model).refresh();
            // The localized format is filled with the domain name and level first, and the result
            // is quoted and becomes the pattern for titleFormat.
            titleFormat =
                new MessageFormat(CFMMaModel.quotePattern(MessageFormat.format(GlobalResources.getLocalString("MultiCFMMIPListView.TitleFormat"),
                ((MultiCFMMIPListModel)model).getCFMDomain().getCFMDomainName(),
                                  ((MultiCFMMIPListModel)model).getCFMDomain().getCFMDomainLevel()
            )));

            // The command is a colon-separated string: when hasError() is true it names the dialog
            // content class and its mode (ADD or EDIT); otherwise it is "showerror:" followed by
            // the resource key that getShowError picks.
            buttonNew.setActionCommand(
                hasError() ? "invokedialog:com.zalvaLix.pcgui.view.dialog.MultiCFMMIPsDialogContent:ADD" :
                                         "showerror:" + getShowError()
            );
            buttonEdit.setActionCommand(
                hasError() ? "invokedialog:com.zalvaLix.pcgui.view.dialog.MultiCFMMIPsDialogContent:EDIT" :
                                         "showerror:" + getShowError()
            );
        }
        // The model was refreshed above, so the table gets current data; a null model passes null
        // data and empties the table.
        table.setEntityTableData(model == null ? null : ((MultiCFMMIPListModel)model).getTableData());
        table.refresh();
        table.repaint();
    }

    /**
     * not used by this view.
     * @param versionSupport the version support object for current AFM.
     */
    public void setVersionSupport(MLSupport versionSupport)
	{
	}


    /**
     * refreshes the view from its model.
     */
    public void refreshFromModel()
    {
        super.refreshFromModel();

        //the data has changed - refresh the table entities.
        if(model != null) ((MultiCFMMIPListModel)model).refresh();
        table.setEntityTableData(model == null ? null : ((MultiCFMMIPListModel)model).getTableData());
        table.refresh();
        table.repaint();

		// The listener is added only on the first refresh, so a selection change runs this check
		// once.
		if(!selectionListenerAdded)
		{
		selectionListenerAdded = true;
		table.getSelectionModel().addListSelectionListener(
			new ListSelectionListener()
			{
				public void valueChanged(ListSelectionEvent e)
				{
					// Adjusting events and empty selections are ignored, so the deferred check
					// runs only once the user has settled on a row.
					if(!e.getValueIsAdjusting() && table.getSelectedEntities().length != 0)
					{
						SwingUtilities.invokeLater(
							new Runnable()
							{
								public void run()
								{
									// The selection is checked again because it may have been
									// cleared between the event and this deferred run; in that
									// case Edit and Remove are both disabled.
									if(table.getSelectedEntities().length == 0)
									{
										buttonEdit.setEnabled(false);
										buttonRemove.setEnabled(false);
										return;
									}

									// Compared without regard to case against AIDPrefix.NONE's
									// text; this block only ever disables Remove and leaves Edit
									// as it is.
									if(getSelectedCFMPortMIP().getPort().equalsIgnoreCase(AIDPrefix.NONE.toString()))
										buttonRemove.setEnabled(false);
								}
							}
						);
					}
				}
			}
		);
		}

        // Same commands as in setModelObject, recomputed on each refresh so they follow changes in
        // the agent's MIP state.
        if(model != null) {
            buttonNew.setActionCommand(
                hasError() ? "invokedialog:com.zalvaLix.pcgui.view.dialog.MultiCFMMIPsDialogContent:ADD" :
                                         "showerror:" + getShowError()
            );
            buttonEdit.setActionCommand(
                hasError() ? "invokedialog:com.zalvaLix.pcgui.view.dialog.MultiCFMMIPsDialogContent:EDIT" :
                                         "showerror:" + getShowError()
            );
        }
    }

    /**
     * Returns true when the domain still has ports outside its MIPs and the agent allows another
     * MIP for this NE at the domain's level; a true result makes New and Edit open the dialog. If
     * every port is already a MIP, the first test fails and the result is false, so the buttons
     * get a showerror command instead.
     */
    private boolean hasError()
    {
        CFMMultiAgent cfm = ((CFMMultiAgent)MultiAgentManager.getCFMMultiAgent());

        return !cfm.isAllPortsInMIPs(((MultiCFMMIPListModel)model).getCFMDomain()) &&
            cfm.canAddMIP(((MultiCFMMIPListModel)model).getNeKey(),
                           ((MultiCFMMIPListModel)model).getCFMDomain().getCFMDomainLevel());
    }

    /**
     * Returns a resource key, not a message: TooManyEntries when every port of the domain is
     * already a MIP, otherwise the MEPExist key, which covers the case where canAddMIP refused.
     */
    private String getShowError()
    {
        CFMMultiAgent cfm = (CFMMultiAgent)MultiAgentManager.getInstance().
            getMultiAgent(MultiAgentManager.CFM_MULTI_AGENT_KEY);

        if(cfm.isAllPortsInMIPs(((MultiCFMMIPListModel)model).getCFMDomain()))
            return "MultiCFMMIPListView.ErrorMSG.TooManyEntries";
        else
            return "MultiCFMDomainDialogContent.ErrMsg.MEPExist";
    }

    /**
     * Hands out the table's current selection as agent entities, empty when no row is selected.
     */
    public IAgentEntity[] getSelectedEntities()
    {
        return table.getSelectedEntities();
    }

    /**
     * The table is in single-selection mode, so the first selected entity is the only one; null
     * when nothing is selected, which callers that go on to read getPort must avoid.
     */
    public CFMMIPs getSelectedCFMPortMIP()
    {
        if (table.getSelectedEntities().length > 0)
            return (CFMMIPs)table.getSelectedEntities()[0];
        else
            return null;
    }

    /**
     * builds the GUI of this view.
     * @throws Exception
     */
    private void jbInit() throws Exception
    {
        // layout variables
        JPanel panel1 = new JPanel();
        JPanel panelButtons = new JPanel();
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        FlowLayout flowLayout1 = new FlowLayout();
        // The scroll pane comes from EntityTable's own factory and receives the table as its
        // viewport view at the end of this method.
        JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();

        // setting the main layout to gridBag
        this.setLayout(gridBagLayout1);

        //defining the panel
        panel1.setBorder(BorderFactory.createLineBorder(
            UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
        panel1.setOpaque(false);
        panel1.setLayout(new BorderLayout());
        buttonNew.setText(GlobalResources.getLocalString("MultiCFMMIPListView.ButtonNew"));
        buttonRemove.setText(GlobalResources.getLocalString("MultiCFMMIPListView.ButtonDelete"));
        buttonEdit.setText(GlobalResources.getLocalString("MultiCFMMIPListView.ButtonConfig"));
		buttonRemove.addActionListener(
            new java.awt.event.ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    buttonRemove_actionPerformed(e);
                }
            });

        //defining the buttons panel parameters
        panelButtons.setOpaque(false);
        panelButtons.setLayout(flowLayout1);
        flowLayout1.setVgap(0);
        flowLayout1.setHgap(4);

        //---------------------------------------------------------------
        //defining the MIP table
        //---------------------------------------------------------------
        jScrollPane1.getViewport().setBackground(Color.white);
        jScrollPane1.setBorder(BorderFactory.createLineBorder(
            UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
        jScrollPane1.setPreferredSize(new Dimension(452, 291));
        panel1.add(jScrollPane1, BorderLayout.CENTER);
        // The table fills row 0 across two grid columns and takes all extra space in both
        // directions, with insets 9 on top and left and 3 on the right.
        this.add(jScrollPane1, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
                                                      , GridBagConstraints.WEST, GridBagConstraints.BOTH,
                                                      new Insets(9, 9, 0, 3), 0, 0));
        // The button row sits below in column 0 with no vertical weight, anchored to the
        // north-east and kept at its preferred size.
        this.add(panelButtons, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                                                      ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
                                                      new Insets(5, 0, 5, 0), 0, 0));
        //adding the buttons to the panel
        panelButtons.add(buttonNew);
        panelButtons.add(buttonEdit);
        panelButtons.add(buttonRemove);

        // Single selection is what lets getSelectedCFMPortMIP take only the first selected entity.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        jScrollPane1.setViewportView(table);
    }

    /**
     * removes the selected port from its CFM domain's MIP list
     * @param e
     */
    public void buttonRemove_actionPerformed(ActionEvent e)
    {
        // Needs a non-null model, since the process window is tied to the model's network element.
        ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
        processWindow.start(new Runnable()
        {
            public void run()
            {
                try
                {
                    // 2 * 1000 ms gives a 2-second "Preparing" pause before the warning appears;
                    // an interrupt just ends the pause early.
                    Thread.sleep(2  * 1000);
                }
                catch(InterruptedException e)
                {
                }
            }
        }, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), GlobalResources.getComTopFrame());
        // The warning text is filled with the selected port and its domain name, and the title
        // joins the Delete label with the port; the removal runs only if the dialog returns true.
        if (MessageDialog.showStandAloneWarningDialog(
            MessageFormat.format(GlobalResources.getLocalString("MultiCFMMIPListView.DeletePort.WarnMsg"),
                                 getSelectedCFMPortMIP().getPort(),getSelectedCFMPortMIP().getCfmDomain().getCFMDomainName()),
            GlobalResources.getLocalString("MultiCFMMIPListView.Delete")+" "+getSelectedCFMPortMIP().getPort()
        ))
        {
            processWindow.start(new Runnable()
            {
                public void run()
                {
                    CFMMultiAgent cfm = (CFMMultiAgent)MultiAgentManager.getInstance().
                       getMultiAgent(MultiAgentManager.CFM_MULTI_AGENT_KEY);

                    // The domain's MIPs are read as a list and ArrayList.remove(Object) drops the
                    // first entry equal to the port; a port not in the list leaves it unchanged.
                    ArrayList mipArray =  getSelectedCFMPortMIP().getCfmDomain().getDomainMIPAsList();
                    mipArray.remove(getSelectedCFMPortMIP().getPort());
                    String listAsString = CFMMultiAgent.convertArrayToList(mipArray);

                    // An empty result, such as removing the last MIP, is turned into null before
                    // it is passed on.
                    if(listAsString == null || listAsString.equals(""))	listAsString = null;

                    // The domain is rewritten through addEditCFMDomain with its own AID and the
                    // new MIP list as the last argument; the three middle arguments are passed as
                    // null.
                    cfm.getAgentCFMSet(getSelectedCFMPortMIP().getNEKey()).addEditCFMDomain(
                        (CFMAid)getSelectedCFMPortMIP().getCfmDomain().getAid(), null,
                        null, null , listAsString
                    );
                }
            }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());

        }
    }
}
