/*
 * Shows receive and transmit statistics for one CFM MEP as read-only label pairs, built once by
 * jbInit when the object is constructed. setModelObject attaches a CFMMepStatsDialogModel and may
 * hide the DMM/DMR rows. getFromModel then copies the model's string values into the value labels,
 * with null values shown as NOT_APPLICABELE. The OK and Refresh actions go straight to the model,
 * and the dialog stays open after OK. The warning text, the permission check and the TL1 command
 * list all describe the same single command, built by the static getTl1Command.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogNoteLabel;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogSubGroupPanel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.CFMMepStatsDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.pcgui.view.InputErrorMessage;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * DialogContent class for CFM RX/TX MEP Statistics
 */

public class CFMMepStatsDialogContent extends DialogContent 
{

  //Labels
  private DialogBoldLabel l_rxccm = new DialogBoldLabel();
  /**
   * Each bold l_ label holds a localized caption set in jbInit, and its plain v_ partner holds the
   * value written by getFromModel.
   */
  private DialogPlainLabel v_rxccm = new DialogPlainLabel();
  private DialogBoldLabel l_rxccmwrdi = new DialogBoldLabel();
  private DialogPlainLabel v_rxccmwrdi = new DialogPlainLabel();
  private DialogBoldLabel l_rxlbm = new DialogBoldLabel();
  private DialogPlainLabel v_rxlbm = new DialogPlainLabel();
  private DialogBoldLabel l_rxlbr = new DialogBoldLabel();
  private DialogPlainLabel v_rxlbr = new DialogPlainLabel();
  private DialogBoldLabel l_rxltm = new DialogBoldLabel();
  private DialogPlainLabel v_rxltm = new DialogPlainLabel();
  private DialogBoldLabel l_rxltr = new DialogBoldLabel();
  private DialogPlainLabel v_rxltr = new DialogPlainLabel();
  /**
   * The DMM/DMR pairs on both the RX and TX sides are the only controls that setModelObject can
   * hide.
   */
  private DialogBoldLabel l_rxdmm = new DialogBoldLabel();
  private DialogPlainLabel v_rxdmm = new DialogPlainLabel();
  private DialogBoldLabel l_rxdmr = new DialogBoldLabel();
  private DialogPlainLabel v_rxdmr = new DialogPlainLabel();
  /**
   * RX has a cond row, but TX has no counterpart, so the RX panel has nine rows and the TX panel
   * eight.
   */
  private DialogBoldLabel l_rxcond = new DialogBoldLabel();
  private DialogPlainLabel v_rxcond = new DialogPlainLabel();
  private DialogBoldLabel l_txccm = new DialogBoldLabel();
  private DialogPlainLabel v_txccm = new DialogPlainLabel();
  private DialogBoldLabel l_txccmwrdi = new DialogBoldLabel();
  private DialogPlainLabel v_txccmwrdi = new DialogPlainLabel();
  private DialogBoldLabel l_txlbm = new DialogBoldLabel();
  private DialogPlainLabel v_txlbm = new DialogPlainLabel();
  private DialogBoldLabel l_txlbr = new DialogBoldLabel();
  private DialogPlainLabel v_txlbr = new DialogPlainLabel();
  private DialogBoldLabel l_txltm = new DialogBoldLabel();
  private DialogPlainLabel v_txltm = new DialogPlainLabel();
  private DialogBoldLabel l_txltr = new DialogBoldLabel();
  private DialogPlainLabel v_txltr = new DialogPlainLabel();
  private DialogBoldLabel l_txdmm = new DialogBoldLabel();
  private DialogPlainLabel v_txdmm = new DialogPlainLabel();
  private DialogBoldLabel l_txdmr = new DialogBoldLabel();
  private DialogPlainLabel v_txdmr = new DialogPlainLabel();
  /**
   * Placed below both panels, in row 3 of this container, and filled from the
   * "CFMMepStatsDialogContent.Note" resource.
   */
  private DialogNoteLabel labelNote = new DialogNoteLabel();
  
  //Panels
  private JPanel labelPanel = new JPanel();
  /**
   * Titled subgroups, each with its own grid of label and value rows.
   */
  private DialogSubGroupPanel rx_panel = new DialogSubGroupPanel();
  private DialogSubGroupPanel tx_panel = new DialogSubGroupPanel();
  private DialogSubGroupPanel collisions_panel = new DialogSubGroupPanel();
  
  //Layout
  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  /**
   * jLabel1 and jLabel2 hold no text and are placed with a horizontal internal padding of 200,
   * which widens the row they occupy in their panel.
   */
  private JLabel jLabel1 = new JLabel();
  private JLabel jLabel2 = new JLabel();
  
  
  
  /**
   * The args array is ignored, and construction continues exactly as in the one-argument
   * constructor.
   */
  public CFMMepStatsDialogContent(ControlDialog newControlDialog, String[] args) 
  {
      this(newControlDialog);
  }

  public CFMMepStatsDialogContent(ControlDialog newControlDialog) 
  {

    // The superclass must be constructed first, because the button-label setters below act on
    // state it owns.
    super(newControlDialog);

    //initialize the panel
    try 
    {
      // Any exception from building the layout is printed and swallowed, so the object is still
      // created and the button labels are still set, possibly over a partly built layout.
      jbInit();
    }
    catch(Exception e) 
    {
      e.printStackTrace();
    }

    //set the OK button text
    setOKButtonLabel(GlobalResources.getLocalString("CFMMepStatsDialogContent.OKButton"));
    
    //set the Refresh button text
    setRefreshButtonLabel(GlobalResources.getLocalString("CFMMepStatsDialogContent.RefreshButton"));
    
    //set the Cancel button text
    setCancelButtonLabel(GlobalResources.getLocalString("CFMMepStatsDialogContent.CancelButton"));
    
  }

  @Override
  public  boolean performEdit()
  {
	  // The model field comes from the superclass, so this fails unless setModelObject has run;
	  // the result is passed back unchanged.
	  return model.performEdit();
  }

  @Override
  public  void performRefresh()
  {
    // Re-reading the data is left to the model; the labels change only when getFromModel runs
    // again.
    model.performRefresh();
  }
  
  @Override
  public void setModelObject(DialogModel model)
  {
	  // The superclass call comes first because it stores the model that later methods read
	  // through this.model.
	  super.setModelObject(model);
	  // The cast requires a CFMMepStatsDialogModel, and any other DialogModel type throws
	  // ClassCastException. Eight controls are hidden when isY1731 is false; when it is true,
	  // their visibility is not changed here.
	  if (!((CFMMepStatsDialogModel)model).isY1731())
	  {
		  l_rxdmm.setVisible(false);
		  l_rxdmr.setVisible(false);
		  v_rxdmm.setVisible(false);
		  v_rxdmr.setVisible(false);
		  l_txdmm.setVisible(false);
		  l_txdmr.setVisible(false);
		  v_txdmm.setVisible(false);
		  v_txdmr.setVisible(false);
	  }
  }
  
  @Override
  public void getFromModel()
  {
	  // This local variable shadows the inherited field with a narrower type, so the typed getters
	  // can be called.
	  CFMMepStatsDialogModel  model = (CFMMepStatsDialogModel)this.model;
	  // Each non-null model value is used as a resource key and shown in its localized form, and
	  // null shows the NOT_APPLICABELE text. For example, a null getRxLbm leaves v_rxlbm showing
	  // NOT_APPLICABELE, even if its row is visible.
	  v_rxccm.setText(model.getRxCcm() != null ? GlobalResources.getLocalString(model.getRxCcm()) : NOT_APPLICABELE);
	  v_rxccmwrdi.setText(model.getRxCcmWRdi() != null ? GlobalResources.getLocalString(model.getRxCcmWRdi()) : NOT_APPLICABELE);
	  v_rxlbm.setText(model.getRxLbm() != null ? GlobalResources.getLocalString(model.getRxLbm()) : NOT_APPLICABELE);
	  v_rxlbr.setText(model.getRxLbr() != null ? GlobalResources.getLocalString(model.getRxLbr()) : NOT_APPLICABELE);
	  v_rxltm.setText(model.getRxLtm() != null ? GlobalResources.getLocalString(model.getRxLtm()) : NOT_APPLICABELE);
	  v_rxltr.setText(model.getRxLtr() != null ? GlobalResources.getLocalString(model.getRxLtr()) : NOT_APPLICABELE);
	  v_rxdmm.setText(model.getRxDmm() != null ? GlobalResources.getLocalString(model.getRxDmm()) : NOT_APPLICABELE);
	  v_rxdmr.setText(model.getRxDmr() != null ? GlobalResources.getLocalString(model.getRxDmr()) : NOT_APPLICABELE);
	  v_rxcond.setText(model.getRxCond() != null ? GlobalResources.getLocalString(model.getRxCond()) : NOT_APPLICABELE);
	  v_txccm.setText(model.getTxCcm() != null ? GlobalResources.getLocalString(model.getTxCcm()) : NOT_APPLICABELE);
	  v_txccmwrdi.setText(model.getTxCcmWRdi() != null ? GlobalResources.getLocalString(model.getTxCcmWRdi()) : NOT_APPLICABELE);
	  v_txlbm.setText(model.getTxLbm() != null ? GlobalResources.getLocalString(model.getTxLbm()) : NOT_APPLICABELE);
	  v_txlbr.setText(model.getTxLbr() != null ? GlobalResources.getLocalString(model.getTxLbr()) : NOT_APPLICABELE);
	  v_txltm.setText(model.getTxLtm() != null ? GlobalResources.getLocalString(model.getTxLtm()) : NOT_APPLICABELE);
	  v_txltr.setText(model.getTxLtr() != null ? GlobalResources.getLocalString(model.getTxLtr()) : NOT_APPLICABELE);
	  // Values are written to the DMM/DMR labels even when setModelObject has hidden them.
	  v_txdmm.setText(model.getTxDmm() != null ? GlobalResources.getLocalString(model.getTxDmm()) : NOT_APPLICABELE);
	  v_txdmr.setText(model.getTxDmr() != null ? GlobalResources.getLocalString(model.getTxDmr()) : NOT_APPLICABELE);
  }

      
    

  @Override
  public Class<? extends DialogModel> getModelClass() 
  {
    return CFMMepStatsDialogModel.class;
  }
  
  
  //Component initialization
    private void jbInit() throws Exception {
      // The same 40x40 dimension is used for the current, minimum and maximum size.
      setSize(new Dimension(40, 40));
      setMinimumSize(new Dimension(40, 40));
      setMaximumSize(new Dimension(40, 40));
      // This one GridBagLayout instance manages this container and all four panels; each component
      // is looked up by its own constraints entry.
      this.setLayout(gridBagLayout1);
      rx_panel.setLayout(gridBagLayout1);
      tx_panel.setLayout(gridBagLayout1);
      labelPanel.setLayout(gridBagLayout1);
      collisions_panel.setLayout(gridBagLayout1);

      l_rxccm.setText(GlobalResources.getLocalString("CFMMepStatsDialogContent.rxccm"));
      l_rxccmwrdi.setText(GlobalResources.getLocalString("CFMMepStatsDialogContent.rxccmwrdi"));
      l_rxlbm.setText(GlobalResources.getLocalString("CFMMepStatsDialogContent.rxlbm"));
      l_rxlbr.setText(GlobalResources.getLocalString("CFMMepStatsDialogContent.rxlbr"));
      l_rxltm.setText(GlobalResources.getLocalString("CFMMepStatsDialogContent.rxltm"));
      l_rxltr.setText(GlobalResources.getLocalString("CFMMepStatsDialogContent.rxltr"));
      l_rxdmm.setText(GlobalResources.getLocalString("CFMMepStatsDialogContent.rxdmm"));
      l_rxdmr.setText(GlobalResources.getLocalString("CFMMepStatsDialogContent.rxdmr"));
      l_rxcond.setText(GlobalResources.getLocalString("CFMMepStatsDialogContent.rxcond"));
      
      l_txccm.setText(GlobalResources.getLocalString("CFMMepStatsDialogContent.txccm"));
      l_txccmwrdi.setText(GlobalResources.getLocalString("CFMMepStatsDialogContent.txccmwrdi"));
      l_txlbm.setText(GlobalResources.getLocalString("CFMMepStatsDialogContent.txlbm"));
      l_txlbr.setText(GlobalResources.getLocalString("CFMMepStatsDialogContent.txlbr"));
      l_txltm.setText(GlobalResources.getLocalString("CFMMepStatsDialogContent.txltm"));
      l_txltr.setText(GlobalResources.getLocalString("CFMMepStatsDialogContent.txltr"));
      l_txdmm.setText(GlobalResources.getLocalString("CFMMepStatsDialogContent.txdmm"));
      l_txdmr.setText(GlobalResources.getLocalString("CFMMepStatsDialogContent.txdmr"));          
      
      rx_panel.setTitle(GlobalResources.getLocalString("CFMMepStatsDialogContent.RXPanelTitle"));
      tx_panel.setTitle(GlobalResources.getLocalString("CFMMepStatsDialogContent.TXPanelTitle"));
      
      labelNote.setText(GlobalResources.getLocalString("CFMMepStatsDialogContent.Note"));
      jLabel1.setToolTipText("");
      this.setVerifyInputWhenFocusTarget(true);
      
      // Labels are indented 23 pixels and values 40, and every row sits 3 pixels below the one
      // above it.
      Insets insetsLabels = new Insets(3, 23, 0, 0);
      Insets insetsvalues = new Insets(3, 40, 0, 0);
      // Labels go in column 0 and values in column 2, with horizontal internal padding of 53 and
      // 70. Both objects are reused for every row, which works because GridBagLayout keeps its own
      // copy of the constraints given to add, so later gridy changes do not move rows already
      // added.
      GridBagConstraints labelConstraints = new GridBagConstraints(0, 0, 1, 1, 0, 0,
          GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insetsLabels, 53, 0);
      GridBagConstraints valueConstraints = new GridBagConstraints(2, 0, 1, 1, 0, 0,
          GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insetsvalues, 70, 0);
      
      // The container stacks vertically: labelPanel in row 0, rx_panel in row 1, tx_panel in row 2
      // and the note in row 3.
      this.add(rx_panel, new GridBagConstraints(0, 1, 2, 1, 1, 1,
          GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
      this.add(tx_panel, new GridBagConstraints(0, 2, 2, 1, 1, 1,
          GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
      this.add(labelNote, new GridBagConstraints(0, 3, 1, 1, 1, 1,
          GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
      
      //RX 
      rx_panel.add(l_rxccm, labelConstraints);
      rx_panel.add(v_rxccm, valueConstraints);
      // Both gridy counters advance together after each pair, so a caption and its value always
      // share a row. In the RX panel the rows run from 0 for ccm to 8 for cond.
      labelConstraints.gridy++;
      valueConstraints.gridy++;
      rx_panel.add(l_rxccmwrdi, labelConstraints);
      rx_panel.add(v_rxccmwrdi, valueConstraints);
      labelConstraints.gridy++;
      valueConstraints.gridy++;
      rx_panel.add(l_rxlbm, labelConstraints);
      rx_panel.add(v_rxlbm, valueConstraints);
      labelConstraints.gridy++;
      valueConstraints.gridy++;
      rx_panel.add(l_rxlbr, labelConstraints);
      rx_panel.add(v_rxlbr, valueConstraints);
      labelConstraints.gridy++;
      valueConstraints.gridy++;
      rx_panel.add(l_rxltm, labelConstraints);
      rx_panel.add(v_rxltm, valueConstraints);
      labelConstraints.gridy++;
      valueConstraints.gridy++;
      rx_panel.add(l_rxltr, labelConstraints);
      rx_panel.add(v_rxltr, valueConstraints);
      labelConstraints.gridy++;
      valueConstraints.gridy++;
      rx_panel.add(l_rxdmm, labelConstraints);
      rx_panel.add(v_rxdmm, valueConstraints);
      labelConstraints.gridy++;
      valueConstraints.gridy++;
      rx_panel.add(l_rxdmr, labelConstraints);
      rx_panel.add(v_rxdmr, valueConstraints);
      labelConstraints.gridy++;
      valueConstraints.gridy++;
      rx_panel.add(l_rxcond, labelConstraints);
      rx_panel.add(v_rxcond, valueConstraints);
      // Fixed at row 7 rather than the running counter, so in the RX panel it shares a row with
      // the dmr pair.
      rx_panel.add(jLabel1, new GridBagConstraints(0, 7, 2, 1, 0, 0
              ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 200, 0));
      
      //TX
      labelConstraints.gridy++;
      valueConstraints.gridy++;
      tx_panel.add(l_txccm, labelConstraints);
      tx_panel.add(v_txccm, valueConstraints);
      labelConstraints.gridy++;
      valueConstraints.gridy++;
      tx_panel.add(l_txccmwrdi, labelConstraints);
      tx_panel.add(v_txccmwrdi, valueConstraints);
      labelConstraints.gridy++;
      valueConstraints.gridy++;
      tx_panel.add(l_txlbm, labelConstraints);
      tx_panel.add(v_txlbm, valueConstraints);
      labelConstraints.gridy++;
      valueConstraints.gridy++;
      tx_panel.add(l_txlbr, labelConstraints);
      tx_panel.add(v_txlbr, valueConstraints);
      labelConstraints.gridy++;
      valueConstraints.gridy++;
      tx_panel.add(l_txltm, labelConstraints);
      tx_panel.add(v_txltm, valueConstraints);
      labelConstraints.gridy++;
      valueConstraints.gridy++;
      tx_panel.add(l_txltr, labelConstraints);
      tx_panel.add(v_txltr, valueConstraints);
      labelConstraints.gridy++;
      valueConstraints.gridy++;
      tx_panel.add(l_txdmm, labelConstraints);
      tx_panel.add(v_txdmm, valueConstraints);
      labelConstraints.gridy++;
      valueConstraints.gridy++;
      tx_panel.add(l_txdmr, labelConstraints);
      tx_panel.add(v_txdmr, valueConstraints);
      // Also fixed at row 7, a row that tx_panel otherwise leaves empty, because its label rows
      // start at 9.
      tx_panel.add(jLabel2, new GridBagConstraints(0, 7, 2, 1, 0, 0
              ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 200, 0));
      
      // Although it is added last, labelPanel takes row 0 of the outer grid and holds no
      // components.
      this.add(labelPanel, new GridBagConstraints(0, 0, 2, 1, 1, 1
              ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));     
      
      // Being non-opaque, the empty panel lets the background behind it show through.
      labelPanel.setOpaque(false);       
    }

    

  
  //Dialog stays open after OK
  
    @Override
    public boolean disposeAfterEdit()
    {
        return false;
    }
  
  //Refresh button is always enabled
 
    @Override
    public boolean isRefreshEnabled()
    {
        return true;
    }
    
    //Return parameter for warning
    
    @Override
    public boolean needWarning()
    {
        return true;
    }
    
    //Return the warning message
    
    @Override
    public String getWarningMessage()
    {
        // The cast assumes that setModelObject was given a CFMMepStatsDialogModel.
        CFMMepStatsDialogModel model = (CFMMepStatsDialogModel) this.model;
		String aidStr;
		// Only the first AID index is used. When it is 0, the text is the prefix alone; otherwise
		// it is the prefix, a hyphen and the index, so an index of 3 gives "<prefix>-3".
		if (model.getAid().getIndexes()[0] == 0)
		{
			aidStr = model.getAid().getPrefix().toString();
		}
		else
		{
			aidStr = model.getAid().getPrefix().toString() + "-"+ model.getAid().getIndexes()[0];
		}

		// The AID text fills placeholder {0} of the localized warning template.
		return MessageFormat.format(GlobalResources.getLocalString("CFMMepStatsDialogContent.WarnMSG"),aidStr);

    }

    //Return parameters enabling OK button

    @Override
    public boolean isOKEnabled()
    {
        return true;
    }
    

    
    //Return the input error message
    /* (non-Javadoc)
     * @see com.belreNex.pcgui.view.DialogContent#getInputErrorMessageIfNeeded()
     * Returns an error message when the TL1 command is not permitted.
     */
    @Override
    public InputErrorMessage getInputErrorMessageIfNeeded()
    {
        // A null return means no input error. The permission check covers the one command from
        // getTl1OperationConmmands.
        if (model.isTl1CommandPermmited(getTl1OperationConmmands()))
            return null;
        InputErrorMessage inputErrorMessage = new InputErrorMessage();
        inputErrorMessage.setMessage(GlobalResources.getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted"));
        return inputErrorMessage;
    }
    
    /* (non-Javadoc)
     * @see com.belreNex.pcgui.view.DialogContent#getTl1OperationConmmands()
     */
    @Override
    public String[] getTl1OperationConmmands()
    {   
        // The array always has exactly one element, the statistics command below.
        return new String[]{getTl1Command()};
    }
    
    /**
     * Being static, this lets the command text be built without an instance. It combines verb INIT
     * with the modifiers CFMMEP and STATS, in that order.
     */
    public static String getTl1Command()
    {
        // The exact command string is produced by Tl1CommandBuilder from these three enum values.
        return Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.CFMMEP, CommandModifier.STATS);
    }
    
}
