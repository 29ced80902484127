/*
 * Shows the CFM MIP entries of one CFM domain as a two-column table with add, configure and delete
 * buttons. setModelObject and refreshFromModel both refresh the MultiCFMMIPListModel, reload its
 * table data and reset the add and configure action commands from hasError and getShowError. Those
 * two helpers ask the CFM multi-agent about the model's domain and NE key. The first
 * refreshFromModel also attaches a selection listener that keeps delete disabled for the "none"
 * row. Deleting asks for confirmation, then writes the domain back through the agent with the
 * selected port dropped from its MIP list.
 */
package com.talnoTec.pcgui.view.config;

import com.dalmetro.metalight.CFMMultiAgent;
import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.metalight.MultiAgentManager;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.CFMAid;
import com.talnoTec.metalight.CFMMIPs;
import com.talnoTec.pcgui.ConfigViewTypeSpecifier;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.MessageDialog;
import com.talnoTec.pcgui.ProcessWindow;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DynamicButton;
import com.talnoTec.pcgui.comp.EntityTable;
import com.talnoTec.pcgui.model.ConfigScreenModel;
import com.talnoTec.pcgui.model.config.CFMMaModel;
import com.talnoTec.pcgui.model.config.MultiCFMMIPListModel;
import com.talnoTec.pcgui.view.ConfigView;
import com.talnoTec.version.MLSupport;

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

public class MultiCFMMIPListView extends ConfigView {

  private static final String TABLE_NAME      = "CFMMIPsTable";
  private static final String CFM_NE_COLUMN   = "CFMMIPsTable.NE";
  private static final String CFM_PORT_COLUMN = "CFMMIPsTable.Port";

  /**
   * One column each for the NE and the port, named by the resource keys above.
   */
  private static final EntityTable.ColumnDescriptor[] columns = {
      new EntityTable.ColumnDescriptor(CFM_NE_COLUMN, 176),
      new EntityTable.ColumnDescriptor(CFM_PORT_COLUMN, 410), };

  private final DynamicButton buttonNew            = new DynamicButton();
  private final DynamicButton buttonRemove         = new DynamicButton();
  private final DynamicButton buttonEdit           = new DynamicButton();
  private final EntityTable   table                = new EntityTable();
  /**
   * Guards refreshFromModel so the selection listener is registered on the table at most once for
   * the life of this view.
   */
  private boolean selectionListenerAdded = false;

  /**
   * Builds the layout first, then ties edit and remove to the table through setEntityTable and
   * setEnableCriterion; all three buttons get setEnabledOnReadOnly(false). An exception from
   * jbInit is printed and construction goes on with whatever had been built.
   */
  public MultiCFMMIPListView() {
    super(ConfigViewTypeSpecifier.MULTINE_CFM_MIP_LIST);
    // These formats hold until setModelObject replaces titleFormat with one built from the model's
    // domain.
    titleFormat = new MessageFormat(GlobalResources.getLocalString("MultiCFMMIPListView.TitleFormat"));
    treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("MultiCFMMIPListView.TreeLabelFormat"));
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
    buttonNew.setEnabledOnReadOnly(false);
    buttonRemove.setEntityTable(table);
    buttonRemove.setEnableCriterion(1);
    buttonRemove.setEnabledOnReadOnly(false);
    buttonEdit.setEntityTable(table);
    buttonEdit.setEnableCriterion(1);
    buttonEdit.setEnabledOnReadOnly(false);
    table.setColumns(MultiCFMMIPListView.columns);
  }

  @Override
  public void setModelObject(final ConfigScreenModel model) {
    // Any non-null model is cast to MultiCFMMIPListModel. With a null model the table is cleared
    // and the button commands keep their earlier values.
    super.setModelObject(model);
    if (model != null) {
      ((MultiCFMMIPListModel) model).refresh();
      // The localized pattern is filled with the domain name and level, and the result is quoted
      // and used again as a pattern, so quotes or braces in the domain name stay literal.
      titleFormat = new MessageFormat(CFMMaModel.quotePattern(MessageFormat.format(
          GlobalResources.getLocalString("MultiCFMMIPListView.TitleFormat"),
          new Object[] { ((MultiCFMMIPListModel) model).getCFMDomain().getCFMDomainName(),
              ((MultiCFMMIPListModel) model).getCFMDomain().getCFMDomainLevel() })));

      // When hasError returns true, add and edit open MultiCFMMIPsDialogContent in ADD or EDIT
      // mode. Otherwise they carry a showerror command with the resource key from getShowError.
      // refreshFromModel makes the same choice again.
      buttonNew.setActionCommand(hasError() ?
          "invokedialog:com.talnoTec.pcgui.view.dialog.MultiCFMMIPsDialogContent:ADD" :
            "showerror:"+getShowError());
      buttonEdit.setActionCommand(hasError() ?
          "invokedialog:com.talnoTec.pcgui.view.dialog.MultiCFMMIPsDialogContent:EDIT" :
            "showerror:"+getShowError());
    }
    table.setEntityTableData(model == null ? null : ((MultiCFMMIPListModel) model).getTableData());
    table.refresh();
    table.repaint();
  }

  @Override
  public void setVersionSupport(final MLSupport support) {
  }

  @Override
  public void refreshFromModel() {
    // Same reload as setModelObject, but the title format is left as it is.
    super.refreshFromModel();
    if (model != null) {
      ((MultiCFMMIPListModel) model).refresh();
    }
    table.setEntityTableData(model == null ? null : ((MultiCFMMIPListModel) model).getTableData());
    table.refresh();
    table.repaint();
    // The listener is added only on the first refresh, so a selection change runs this check once.
    if (!selectionListenerAdded) {
    selectionListenerAdded = true;
    table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      @Override
      public void valueChanged(final ListSelectionEvent e) {
        // Ignores events fired while the selection is still adjusting and events that leave
        // nothing selected.
        if (!e.getValueIsAdjusting() && table.getSelectedEntities().length != 0) {
          // Deferred with invokeLater, so the selection is read again when the task runs. If it
          // has been cleared by then, both edit and remove are turned off.
          SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
              if (table.getSelectedEntities().length == 0) {
                buttonEdit.setEnabled(false);
                buttonRemove.setEnabled(false);
              } else if (getSelectedCFMPortMIP().getPort().equalsIgnoreCase(AIDPrefix.NONE.toString())) {
                // the placeholder "none" entry cannot be removed
                buttonRemove.setEnabled(false);
              }
            }
          });
        }
      }
    });
    }

    if (model != null) {
      buttonNew.setActionCommand(hasError() ?
          "invokedialog:com.talnoTec.pcgui.view.dialog.MultiCFMMIPsDialogContent:ADD" :
            "showerror:"+getShowError());
      buttonEdit.setActionCommand(hasError() ?
          "invokedialog:com.talnoTec.pcgui.view.dialog.MultiCFMMIPsDialogContent:EDIT" :
            "showerror:"+getShowError());
    }


  }

  private boolean hasError() {

    // The && skips canAddMIP when every port of the domain already holds a MIP. The agent here
    // comes from MultiAgentManager.getCFMMultiAgent().
    CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getCFMMultiAgent();
    // The model must be set and must be a MultiCFMMIPListModel. True when a domain port is still
    // free of MIPs and a MIP can be added at this NE key and domain level.
    return (!cfm.isAllPortsInMIPs(((MultiCFMMIPListModel)this.model).getCFMDomain()) && 
        cfm.canAddMIP(((MultiCFMMIPListModel)this.model).getNeKey(),((MultiCFMMIPListModel)this.model).getCFMDomain().getCFMDomainLevel()));
  }

  private String  getShowError(){
	  // Returns a resource key rather than a message. TooManyEntries is returned when every domain
	  // port already holds a MIP, otherwise the MEPExist key from the domain dialog. Like
	  // hasError, it expects model to be a MultiCFMMIPListModel.
	  CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getInstance().getMultiAgent(MultiAgentManager.CFM_MULTI_AGENT_KEY);
	  if (cfm.isAllPortsInMIPs(((MultiCFMMIPListModel)this.model).getCFMDomain()))
		  return "MultiCFMMIPListView.ErrorMSG.TooManyEntries";
	  else 
		  return "MultiCFMDomainDialogContent.ErrMsg.MEPExist";
  }
  /**
   * Return the selected list entities.
   * @return IAgentEntity[]
   */
  public IAgentEntity[] getSelectedEntities() {
	return table.getSelectedEntities();
  }

  /**
   * Return the first selected port MIP, or null if nothing is selected.
   * @return CFMMIPs.
   * */
  public CFMMIPs getSelectedCFMPortMIP(){
	// jbInit sets single selection, so the first selected entity is the only one. The cast assumes
	// every table row is a CFMMIPs.
	return table.getSelectedEntities().length > 0 ? (CFMMIPs)table.getSelectedEntities()[0]  : null;    
  }

  /**
   * Puts the table's scroll pane in the top grid cell, spanning two columns and growing both ways.
   * The button row goes below it, anchored north-east at its natural size, with buttons ordered
   * add, configure, delete.
   */
  private void jbInit() throws Exception {
    final JPanel panel1 = new JPanel();
    final JPanel panelButtons = new JPanel();
    final GridBagLayout gridBagLayout1 = new GridBagLayout();
    final FlowLayout flowLayout1 = new FlowLayout();
    final JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();

    setLayout(gridBagLayout1);

    panel1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),
        1));
    panel1.setOpaque(false);
    panel1.setLayout(new BorderLayout());
    buttonNew.setText(GlobalResources.getLocalString("MultiCFMMIPListView.ButtonNew"));
    buttonRemove.setText(GlobalResources.getLocalString("MultiCFMMIPListView.ButtonDelete"));
    buttonEdit.setText(GlobalResources.getLocalString("MultiCFMMIPListView.ButtonConfig"));
    buttonRemove.addActionListener(new ActionListener() {
   @Override
     public void actionPerformed(final ActionEvent e) {
        buttonRemove_actionPerformed(e);
      }
    });
    panelButtons.setOpaque(false);
    panelButtons.setLayout(flowLayout1);
    flowLayout1.setVgap(0);
    flowLayout1.setHgap(4);
    // Paints the empty part of the viewport below the last row white.
    jScrollPane1.getViewport().setBackground(Color.white);

    jScrollPane1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),
        1));
    // Preferred size only; the GridBag fill and weights let the pane grow with the view.
    jScrollPane1.setPreferredSize(new Dimension(452, 291));
    panel1.add(jScrollPane1, BorderLayout.CENTER);
    add(jScrollPane1,
        new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
            new Insets(9, 9, 0, 3), 0, 0));
    add(panelButtons, new GridBagConstraints(0, 1, 1, 1, 1.0, 0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
        new Insets(5, 0, 5, 0), 0, 0));
    panelButtons.add(buttonNew);
    panelButtons.add(buttonEdit);
    panelButtons.add(buttonRemove);
    // Single selection keeps getSelectedCFMPortMIP and the delete path working on exactly one
    // entry.
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    jScrollPane1.setViewportView(table);
  }

  /**
   * Needs a selected row, because every step reads getSelectedCFMPortMIP, which returns null when
   * nothing is selected. A process window first shows the preparing message while its task sleeps
   * two seconds. A warning dialog then names the port and domain, and only a true answer sends the
   * edit.
   */
  public void buttonRemove_actionPerformed(final ActionEvent e) {
    final ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
    processWindow.start(new Runnable() {
      @Override
      public void run() {
        // keep the "preparing" message up for a short moment
        try {
          Thread.sleep(2000L);
        } catch (final InterruptedException ex) {
        }
      }
    }, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), GlobalResources.getComTopFrame());
    if (MessageDialog.showStandAloneWarningDialog(MessageFormat.format(
        GlobalResources.getLocalString("MultiCFMMIPListView.DeletePort.WarnMsg"), new Object[] {
            (getSelectedCFMPortMIP()).getPort(),
            getSelectedCFMPortMIP().getCfmDomain().getCFMDomainName() }),
        GlobalResources.getLocalString("MultiCFMMIPListView.Delete") + " "
            + (getSelectedCFMPortMIP()).getPort())) {
      processWindow.start(new Runnable() {
        @Override
        public void run() {
          // The agent is looked up by CFM_MULTI_AGENT_KEY each time the task runs.
          final CFMMultiAgent cfm = (CFMMultiAgent) MultiAgentManager.getInstance()
              .getMultiAgent(MultiAgentManager.CFM_MULTI_AGENT_KEY);
          String listAsString;
          final ArrayList<String> mipArray = getSelectedCFMPortMIP().getCfmDomain().getDomainMIPAsList();
          // List.remove(Object) drops the first entry equal to the port, case-sensitively, and
          // leaves the list unchanged if the port is absent. For example, MIPs [p1, p2, p3] with
          // p2 selected leave [p1, p3], which convertArrayToList joins into one string.
          mipArray.remove(getSelectedCFMPortMIP().getPort());
          listAsString = CFMMultiAgent.convertArrayToList(mipArray);
          // an empty MIP list is sent as null
          if (listAsString == null || listAsString.equals("")) {
            listAsString = null;
          }

          // Writes the domain back under its AID with the new MIP list. The three other arguments
          // are passed as null.
          cfm.getAgentCFMSet(getSelectedCFMPortMIP().getNEKey()).addEditCFMDomain(
              (CFMAid) getSelectedCFMPortMIP().getCfmDomain().getAid(), null, null, null,
              listAsString);
        }
      }, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), GlobalResources.getComTopFrame());
    }
  }

}
