/*
 * Builds and fills a statistics dialog that lays out received, transmitted and collision counters
 * as caption/value rows in three titled sub-panels, with a heading row on top. jbInit creates the
 * whole grid once in the constructor and seeds every value with a dash placeholder. getFromModel
 * then copies counter strings from an ETHStatsDialogModel into the common and LAN columns, and
 * shows or hides the HSL and ETH columns depending on the model's CPE flag and
 * SupportItem.ETH_PORTS_50_EFM. The OK action runs the model's edit and reloads the labels;
 * refresh only goes to the model. Before an edit the dialog asks for a warning that names the
 * model's AID. Whether the action is allowed is decided by checking the three TL1 INIT commands
 * from getTl1Command.
 */
package com.belreNex.pcgui.view.dialog;

import com.dalmetro.mlenum.CommandModifier;
import com.dalmetro.mlenum.CommandVerb;
import com.dalmetro.util.Tl1CommandBuilder;
import com.dalmetro.version.SupportItem;
import com.belreNex.pcgui.ControlDialog;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.comp.DialogBoldLabel;
import com.belreNex.pcgui.comp.DialogPlainLabel;
import com.belreNex.pcgui.comp.DialogSubGroupPanel;
import com.belreNex.pcgui.model.DialogModel;
import com.belreNex.pcgui.model.dialog.ETHStatsDialogModel;
import com.belreNex.pcgui.model.dialog.HSLStatsDialogModel;
import com.belreNex.pcgui.view.DialogContent;
import com.belreNex.pcgui.view.InputErrorMessage;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class ETHStatsDialogContent extends DialogContent{
	
	  /**
	   * Selects the model class in getModelClass: true gives HSLStatsDialogModel, false gives
	   * ETHStatsDialogModel. Only the String[] constructor sets it, and it does so after the
	   * one-argument constructor has already finished.
	   */
	  private boolean isHSL = false;


  /**
   * Receive-side pairs. Each bold l_ label holds a localized caption in column 0 of rx_panel, and
   * its plain v_ partner holds the common value in column 2 of the same row. getFromModel
   * overwrites the v_ text on each load.
   */
  private DialogBoldLabel l_rxframes = new DialogBoldLabel();
  private DialogPlainLabel v_rxframes = new DialogPlainLabel();
  private DialogBoldLabel l_rxuframes = new DialogBoldLabel();
  private DialogPlainLabel v_rxuframes = new DialogPlainLabel();
  private DialogBoldLabel l_rxbframes = new DialogBoldLabel();
  private DialogPlainLabel v_rxbframes = new DialogPlainLabel();
  private DialogBoldLabel l_rxmframes = new DialogBoldLabel();
  private DialogPlainLabel v_rxmframes = new DialogPlainLabel();
  private DialogBoldLabel l_rxbytes = new DialogBoldLabel();
  private DialogPlainLabel v_rxbytes = new DialogPlainLabel();
  private DialogBoldLabel l_rxdiscards = new DialogBoldLabel();
  private DialogPlainLabel v_rxdiscards = new DialogPlainLabel();
  private DialogBoldLabel l_rxCrcErrors = new DialogBoldLabel();
  private DialogPlainLabel v_rxCrcErrors = new DialogPlainLabel();
  private DialogBoldLabel l_rxAlignmentErrors = new DialogBoldLabel();
  private DialogPlainLabel v_rxAlignmentErrors = new DialogPlainLabel();
  private DialogBoldLabel l_rxUndersizeErrors = new DialogBoldLabel();
  private DialogPlainLabel v_rxUndersizeErrors = new DialogPlainLabel();
  private DialogBoldLabel l_rxOversizeErrors = new DialogBoldLabel();
  private DialogPlainLabel v_rxOversizeErrors = new DialogPlainLabel();
  
  
  /**
   * Transmit-side pairs, placed in tx_panel. l_collFrames and v_collFrames are the exception and
   * go in collisions_panel. As with the receive side, captions are set once in jbInit and the
   * values are rewritten by getFromModel.
   */
  private DialogBoldLabel l_txframes = new DialogBoldLabel();
  private DialogPlainLabel v_txframes = new DialogPlainLabel();
  private DialogBoldLabel l_txuframes = new DialogBoldLabel();
  private DialogPlainLabel v_txuframes = new DialogPlainLabel();
  private DialogBoldLabel l_txbframes = new DialogBoldLabel();
  private DialogPlainLabel v_txbframes = new DialogPlainLabel();
  private DialogBoldLabel l_txmframes = new DialogBoldLabel();
  private DialogPlainLabel v_txmframes = new DialogPlainLabel();
  private DialogBoldLabel l_txbytes = new DialogBoldLabel();
  private DialogPlainLabel v_txbytes = new DialogPlainLabel();
  private DialogBoldLabel l_txerrors = new DialogBoldLabel();
  private DialogPlainLabel v_txerrors = new DialogPlainLabel();
  private DialogBoldLabel l_txdiscards = new DialogBoldLabel();
  private DialogPlainLabel v_txdiscards = new DialogPlainLabel();
  private DialogBoldLabel l_collFrames= new DialogBoldLabel();
  private DialogPlainLabel v_collFrames = new DialogPlainLabel();
 

  //LAN values
  private DialogPlainLabel v_lanrxframes = new DialogPlainLabel();
  /**
   * The LAN column is filled on every getFromModel call and is never hidden. A null getter result
   * sets null text rather than the NotAvailable string used by the common column.
   */
  private DialogPlainLabel v_lanrxbytes = new DialogPlainLabel();
  private DialogPlainLabel v_lanrxdiscards= new DialogPlainLabel();
  private DialogPlainLabel v_lanrxCrcErrors = new DialogPlainLabel();
  private DialogPlainLabel v_lanrxAlignmentErrors = new DialogPlainLabel();
  private DialogPlainLabel v_lanrxUndersizeErrors = new DialogPlainLabel();
  private DialogPlainLabel v_lanrxOversizeErrors = new DialogPlainLabel();
   private DialogPlainLabel v_lantxframes = new DialogPlainLabel();
   private DialogPlainLabel v_lantxbytes = new DialogPlainLabel();
   private DialogPlainLabel v_lantxerrors = new DialogPlainLabel();
   private DialogPlainLabel v_lantxdiscards = new DialogPlainLabel();
  private DialogPlainLabel v_lancollFrames= new DialogPlainLabel();
 
  //HSL values
  private DialogPlainLabel v_hslrxframes = new DialogPlainLabel();
  /**
   * HSL column labels. getFromModel writes and shows them only when isCpeStats() is true.
   * Otherwise they are hidden but keep whatever text they held before.
   */
  private DialogPlainLabel v_hslrxbytes = new DialogPlainLabel();
  private DialogPlainLabel v_hslrxdiscards= new DialogPlainLabel();
  private DialogPlainLabel v_hslrxCrcErrors = new DialogPlainLabel();
  private DialogPlainLabel v_hslrxAlignmentErrors = new DialogPlainLabel();
  private DialogPlainLabel v_hslrxUndersizeErrors = new DialogPlainLabel();
  private DialogPlainLabel v_hslrxOversizeErrors = new DialogPlainLabel();
   private DialogPlainLabel v_hsltxframes = new DialogPlainLabel();
   private DialogPlainLabel v_hsltxbytes = new DialogPlainLabel();
   private DialogPlainLabel v_hsltxerrors = new DialogPlainLabel();
   private DialogPlainLabel v_hsltxdiscards = new DialogPlainLabel();
  private DialogPlainLabel v_hslcollFrames= new DialogPlainLabel();
  
 //ETH values
   private DialogPlainLabel v_ethrxframes = new DialogPlainLabel();
   /**
    * ETH column labels. They are written whenever isCpeStats() is true, but are visible only if
    * the model also reports SupportItem.ETH_PORTS_50_EFM.
    */
   private DialogPlainLabel v_ethrxbytes = new DialogPlainLabel();
   private DialogPlainLabel v_ethrxdiscards= new DialogPlainLabel();
   private DialogPlainLabel v_ethrxCrcErrors = new DialogPlainLabel();
   private DialogPlainLabel v_ethrxAlignmentErrors = new DialogPlainLabel();
   private DialogPlainLabel v_ethrxUndersizeErrors = new DialogPlainLabel();
   private DialogPlainLabel v_ethrxOversizeErrors = new DialogPlainLabel();
   private DialogPlainLabel v_ethtxframes = new DialogPlainLabel();
   private DialogPlainLabel v_ethtxbytes = new DialogPlainLabel();
   private DialogPlainLabel v_ethtxerrors = new DialogPlainLabel();
  private DialogPlainLabel v_ethtxdiscards = new DialogPlainLabel();
   private DialogPlainLabel v_ethcollFrames= new DialogPlainLabel();

   /**
    * Column headings placed in labelPanel. lan, wan and idle follow isCpeStats(). hsl and eth are
    * shown or hidden together with their value columns in getFromModel.
    */
   private DialogBoldLabel lan = new DialogBoldLabel();
   private DialogBoldLabel wan = new DialogBoldLabel();
   private DialogBoldLabel hsl = new DialogBoldLabel();
   private DialogBoldLabel eth = new DialogBoldLabel();
   /**
    * Holds the heading row in row 0 of this panel. All five headings share one grid cell and are
    * separated only by their left insets.
    */
   private JPanel labelPanel=new JPanel();
   private DialogBoldLabel idle = new DialogBoldLabel();


  /**
   * The three titled groups are stacked in rows 1, 2 and 3 of this panel, below the heading row.
   */
  private DialogSubGroupPanel rx_panel = new DialogSubGroupPanel();
  private DialogSubGroupPanel tx_panel = new DialogSubGroupPanel();
  private DialogSubGroupPanel collisions_panel = new DialogSubGroupPanel();

  /**
   * This single GridBagLayout instance becomes the layout of this panel, rx_panel, tx_panel,
   * labelPanel and collisions_panel. Changing its settings therefore affects all five containers.
   */
  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  /**
   * jLabel2 to jLabel7 never receive text. They are added with large internal padding or a large
   * right inset, so in the grid they only take up width.
   */
  private JLabel jLabel2 = new JLabel();
  private JLabel jLabel3 = new JLabel();
  private JLabel jLabel4 = new JLabel();
  private JLabel jLabel5 = new JLabel();
  private JLabel jLabel6 = new JLabel();
  private JLabel jLabel7 = new JLabel();

  /**
   * Constructor
   *
   * @param newControlDialog ControlDialog - the control dialog instance of DialogContent.
   * @param arg String []
   */
  public ETHStatsDialogContent(ControlDialog newControlDialog, String[] arg) {
     // Builds the full layout and button labels first, then inspects the arguments. For example,
     // {"hsl"} or {"HSL"} sets isHSL to true, while null, an empty array, {null} or {"ETH"} leave
     // it false.
     this(newControlDialog);
     // The checks run left to right, so a null array, an empty array or a null first element stop
     // the test before equalsIgnoreCase is called.
     if (arg != null && arg.length > 0 && arg[0] != null && arg[0].equalsIgnoreCase("HSL")) {      
       isHSL = true;
     }
   }
  
  /**
   * Constructor
   *
   * @param newControlDialog ControlDialog - the control dialog instance of DialogContent.
   */
  public ETHStatsDialogContent(ControlDialog newControlDialog) {
    // The base class receives the control dialog before jbInit runs, so every component exists
    // before the button labels are set.
    super(newControlDialog);
    // An exception thrown in jbInit is printed and swallowed. The constructor then continues with
    // whatever part of the layout was built and still sets the three button labels.
    try {
      jbInit();
    } catch(Exception e) {
      e.printStackTrace();
    }
    // The OK, Refresh and Cancel captions come from resource keys under the ETHStatsDialogContent
    // prefix, looked up once at construction.
    setOKButtonLabel(GlobalResources.getLocalString("ETHStatsDialogContent.OKButton"));
    setRefreshButtonLabel(GlobalResources.getLocalString("ETHStatsDialogContent.RefreshButton"));
    setCancelButtonLabel(GlobalResources.getLocalString("ETHStatsDialogContent.CancelButton"));
  }

  /**
   * Performs the edit on the model and reloads the values from it.
   *
   */
  @Override
	public boolean performEdit() {
	  // The edit runs on the model first and getFromModel runs second, so the labels show the
	  // counters as they stand after the edit. The method returns true in every case, including
	  // when the model reports nothing.
	  model.performEdit();
	  getFromModel();
	  return true;
  }


  /**
   * Perform refresh on all values
   */
  @Override
	public void performRefresh(){
  // Only the model is refreshed here. This method does not call getFromModel itself, so the labels
  // change only when getFromModel runs.
  model.performRefresh();
}

  /**
   * Get values saved in the model
   *
   */
  @Override
	public void getFromModel() {
	 // This local variable shadows the inherited field with a typed view of it. The cast succeeds
	 // only if the model is an ETHStatsDialogModel or a subclass; any other type throws
	 // ClassCastException.
	 ETHStatsDialogModel model = (ETHStatsDialogModel)this.model;
	 // OK button is hidden for SDU4xx products
   if( model.getMetaLightNE().getProductSupport().isSDU4xx() ) {
		 setOkButtonVisible(false);
	 }else{
		 // Visibility is set in both branches, so each load reflects the current product rather
		 // than an earlier state of this content.
		 setOkButtonVisible(true);
	 }
	 
    // For the common column, each non-null getter result is passed through
    // GlobalResources.getLocalString like a resource key. A null result shows the localized
    // NotAvailable text instead. For example, if getRxFrames() returns null, v_rxframes shows the
    // NotAvailable string rather than staying at "---".
    v_rxframes.setText( (model.getRxFrames()!= null ? GlobalResources.getLocalString(model.getRxFrames()) :
    		GlobalResources.getLocalString("ETHStatsDialogContent.NotAvailable") ) );
    v_rxuframes.setText( (model.getRxUFrames()!= null ? GlobalResources.getLocalString(model.getRxUFrames()) :
    		GlobalResources.getLocalString("ETHStatsDialogContent.NotAvailable") ) );
    v_rxbframes.setText( (model.getRxBFrames()!= null ? GlobalResources.getLocalString(model.getRxBFrames()) :
    		GlobalResources.getLocalString("ETHStatsDialogContent.NotAvailable") ) );
    v_rxmframes.setText( (model.getRxMFrames()!= null ? GlobalResources.getLocalString(model.getRxMFrames()) :
    		GlobalResources.getLocalString("ETHStatsDialogContent.NotAvailable") ) );
    v_rxbytes.setText( (model.getRxBytes()!= null ? GlobalResources.getLocalString(model.getRxBytes()) :
    		GlobalResources.getLocalString("ETHStatsDialogContent.NotAvailable") ) );
    v_rxCrcErrors.setText( (model.getRxCrcErrors()!= null ? GlobalResources.getLocalString(model.getRxCrcErrors()) :
    		GlobalResources.getLocalString("ETHStatsDialogContent.NotAvailable") ) );
    v_rxAlignmentErrors.setText( (model.getRxAlignErrors()!= null ? GlobalResources.getLocalString(model.getRxAlignErrors()) :
    		GlobalResources.getLocalString("ETHStatsDialogContent.NotAvailable") ) );
    v_rxUndersizeErrors.setText( (model.getRxUndersizeErrors()!= null ? GlobalResources.getLocalString(model.getRxUndersizeErrors()) :
    		GlobalResources.getLocalString("ETHStatsDialogContent.NotAvailable") ) );
    v_rxOversizeErrors.setText( (model.getRxOversizeErrors()!= null ? GlobalResources.getLocalString(model.getRxOversizeErrors()) :
    		GlobalResources.getLocalString("ETHStatsDialogContent.NotAvailable") ) );
    v_rxdiscards.setText( (model.getRxDiscards()!= null ? GlobalResources.getLocalString(model.getRxDiscards()) :
    		GlobalResources.getLocalString("ETHStatsDialogContent.NotAvailable") ) );

    // The transmit values follow the same null rule as the receive values, each falling back to
    // NotAvailable.
    v_txframes.setText( (model.getTxFrames()!= null ? GlobalResources.getLocalString(model.getTxFrames()) :
    		GlobalResources.getLocalString("ETHStatsDialogContent.NotAvailable") ) );
    v_txbframes.setText( (model.getTxBFrames()!= null ? GlobalResources.getLocalString(model.getTxBFrames()) :
    		GlobalResources.getLocalString("ETHStatsDialogContent.NotAvailable") ) );
    v_txuframes.setText( (model.getTxUFrames()!= null ? GlobalResources.getLocalString(model.getTxUFrames()) :
    		GlobalResources.getLocalString("ETHStatsDialogContent.NotAvailable") ) );
    v_txmframes.setText( (model.getTxMFrames()!= null ? GlobalResources.getLocalString(model.getTxMFrames()) :
    		GlobalResources.getLocalString("ETHStatsDialogContent.NotAvailable") ) );
    v_txbytes.setText( (model.getTxBytes()!= null ? GlobalResources.getLocalString(model.getTxBytes()) :
    		GlobalResources.getLocalString("ETHStatsDialogContent.NotAvailable") ) );
    v_txerrors.setText( (model.getTxErrors()!= null ? GlobalResources.getLocalString(model.getTxErrors()) :
    		GlobalResources.getLocalString("ETHStatsDialogContent.NotAvailable") ) );
    v_txdiscards.setText( (model.getTxDiscards()!= null ? GlobalResources.getLocalString(model.getTxDiscards()) :
    		GlobalResources.getLocalString("ETHStatsDialogContent.NotAvailable") ) );
    // v_collFrames is set twice in a row. Only the later call, driven by getCollisions(), decides
    // the text that stays on the label.
    v_collFrames.setText( (model.getTxDiscards()!= null ? GlobalResources.getLocalString(model.getTxDiscards()) :
    		GlobalResources.getLocalString("ETHStatsDialogContent.NotAvailable") ) );
    v_collFrames.setText( (model.getCollisions()!= null ? GlobalResources.getLocalString(model.getCollisions()) :
    		GlobalResources.getLocalString("ETHStatsDialogContent.NotAvailable") ) );

    // LAN values go through getLocalString only when the getter returns non-null. Otherwise
    // setText(null) leaves the label with no text at all, not NotAvailable.
    v_lanrxframes.setText( (model.getLANRxFrames()!= null ? GlobalResources.getLocalString(model.getLANRxFrames()) : null) );
    v_lanrxbytes.setText( (model.getLANRxBytes()!= null ? GlobalResources.getLocalString(model.getLANRxBytes()) : null) );
    v_lanrxCrcErrors.setText( (model.getLANRxCrcErrors()!= null ? GlobalResources.getLocalString(model.getLANRxCrcErrors()) : null) );
    v_lanrxAlignmentErrors.setText( (model.getLANRxAlignErrors()!= null ? GlobalResources.getLocalString(model.getLANRxAlignErrors()) : null) );
    v_lanrxUndersizeErrors.setText( (model.getLANRxUndersizeErrors()!= null ? GlobalResources.getLocalString(model.getLANRxUndersizeErrors()) : null) );
    v_lanrxOversizeErrors.setText( (model.getLANRxOversizeErrors()!= null ? GlobalResources.getLocalString(model.getLANRxOversizeErrors()) : null) );
    v_lanrxdiscards.setText( (model.getLANRxDiscards()!= null ? GlobalResources.getLocalString(model.getLANRxDiscards()) : null) );

    v_lantxframes.setText( (model.getLANTxFrames()!= null ? GlobalResources.getLocalString(model.getLANTxFrames()) : null) );																			  
    v_lantxbytes.setText( (model.getLANTxBytes()!= null ? GlobalResources.getLocalString(model.getLANTxBytes()) : null) );																		  
    v_lantxerrors.setText( (model.getLANTxErrors()!= null ? GlobalResources.getLocalString(model.getLANTxErrors()) : null) );																		  
    v_lantxdiscards.setText( (model.getLANTxDiscards()!= null ? GlobalResources.getLocalString(model.getLANTxDiscards()) : null) );
    // As with v_collFrames, the second setText on v_lancollFrames wins, so the label ends up
    // showing getLANCollisions().
    v_lancollFrames.setText( (model.getLANTxDiscards()!= null ? GlobalResources.getLocalString(model.getLANTxDiscards()) : null) );
    v_lancollFrames.setText( (model.getLANCollisions()!= null ? GlobalResources.getLocalString(model.getLANCollisions()) : null) );
    
    
  
    
    
    // The CPE flag decides whether the HSL and ETH columns take part in the display. In the
    // non-CPE branch neither column is written or shown.
    if(model.isCpeStats())
    {
    	    	   
	    // ETH values are written whenever CPE statistics apply, even if the support check below
	    // then hides them. Hidden labels therefore still carry current text.
	    v_ethrxframes.setText( (model.getETHRxFrames()!= null ? GlobalResources.getLocalString(model.getETHRxFrames()) : null) );
	    v_ethrxbytes.setText( (model.getETHRxBytes()!= null ? GlobalResources.getLocalString(model.getETHRxBytes()) : null) );
	    v_ethrxCrcErrors.setText( (model.getETHRxCrcErrors()!= null ? GlobalResources.getLocalString(model.getETHRxCrcErrors()) : null) );
	    v_ethrxAlignmentErrors.setText( (model.getETHRxAlignErrors()!= null ? GlobalResources.getLocalString(model.getETHRxAlignErrors()) : null) );
	    v_ethrxUndersizeErrors.setText( (model.getETHRxUndersizeErrors()!= null ? GlobalResources.getLocalString(model.getETHRxUndersizeErrors()) : null) );
	    v_ethrxOversizeErrors.setText( (model.getETHRxOversizeErrors()!= null ? GlobalResources.getLocalString(model.getETHRxOversizeErrors()) : null) );
	    v_ethrxdiscards.setText( (model.getETHRxDiscards()!= null ? GlobalResources.getLocalString(model.getETHRxDiscards()) : null) );
	
	    v_ethtxframes.setText( (model.getETHTxFrames()!= null ? GlobalResources.getLocalString(model.getETHTxFrames()) : null) );																			  
	    v_ethtxbytes.setText( (model.getETHTxBytes()!= null ? GlobalResources.getLocalString(model.getETHTxBytes()) : null) );																		  
	    v_ethtxerrors.setText( (model.getETHTxErrors()!= null ? GlobalResources.getLocalString(model.getETHTxErrors()) : null) );																		  
	    v_ethtxdiscards.setText( (model.getETHTxDiscards()!= null ? GlobalResources.getLocalString(model.getETHTxDiscards()) : null) );
	    // The later setText on v_ethcollFrames, driven by getETHCollisions(), is the one that
	    // remains.
	    v_ethcollFrames.setText( (model.getETHTxDiscards()!= null ? GlobalResources.getLocalString(model.getETHTxDiscards()) : null) );
	    v_ethcollFrames.setText( (model.getETHCollisions()!= null ? GlobalResources.getLocalString(model.getETHCollisions()) : null) );
	    
	    //HSL statistics for CPE
	    v_hslrxframes.setText( (model.getHSLRxFrames()!= null ? GlobalResources.getLocalString(model.getHSLRxFrames()) : null) );
	    // The HSL column uses the same null-to-null-text rule as the LAN column.
	    v_hslrxbytes.setText( (model.getHSLRxBytes()!= null ? GlobalResources.getLocalString(model.getHSLRxBytes()) : null) );
	    v_hslrxCrcErrors.setText( (model.getHSLRxCrcErrors()!= null ? GlobalResources.getLocalString(model.getHSLRxCrcErrors()) : null) );
	    v_hslrxAlignmentErrors.setText( (model.getHSLRxAlignErrors()!= null ? GlobalResources.getLocalString(model.getHSLRxAlignErrors()) : null) );
	    v_hslrxUndersizeErrors.setText( (model.getHSLRxUndersizeErrors()!= null ? GlobalResources.getLocalString(model.getHSLRxUndersizeErrors()) : null) );
	    v_hslrxOversizeErrors.setText( (model.getHSLRxOversizeErrors()!= null ? GlobalResources.getLocalString(model.getHSLRxOversizeErrors()) : null) );
	    v_hslrxdiscards.setText( (model.getHSLRxDiscards()!= null ? GlobalResources.getLocalString(model.getHSLRxDiscards()) : null) );

	    v_hsltxframes.setText( (model.getHSLTxFrames()!= null ? GlobalResources.getLocalString(model.getHSLTxFrames()) : null) );																			  
	    v_hsltxbytes.setText( (model.getHSLTxBytes()!= null ? GlobalResources.getLocalString(model.getHSLTxBytes()) : null) );																		  
	    v_hsltxerrors.setText( (model.getHSLTxErrors()!= null ? GlobalResources.getLocalString(model.getHSLTxErrors()) : null) );																		  
	    v_hsltxdiscards.setText( (model.getHSLTxDiscards()!= null ? GlobalResources.getLocalString(model.getHSLTxDiscards()) : null) );
	    // The second setText wins here too, so v_hslcollFrames shows getHSLCollisions().
	    v_hslcollFrames.setText( (model.getHSLTxDiscards()!= null ? GlobalResources.getLocalString(model.getHSLTxDiscards()) : null) );
	    v_hslcollFrames.setText( (model.getHSLCollisions()!= null ? GlobalResources.getLocalString(model.getHSLCollisions()) : null) );
	
		// Every HSL value label and the hsl heading are made visible together, so the column and
		// its heading always match.
		v_hslrxframes.setVisible(true);
		v_hslrxbytes.setVisible(true);
		v_hslrxdiscards.setVisible(true);
		v_hslrxCrcErrors.setVisible(true);
		v_hslrxAlignmentErrors.setVisible(true);
		v_hslrxUndersizeErrors.setVisible(true);
		v_hslrxOversizeErrors.setVisible(true);
	
	
		v_hsltxframes.setVisible(true);
		v_hsltxbytes.setVisible(true);
		v_hsltxerrors.setVisible(true);
		v_hsltxdiscards.setVisible(true);
		v_hslcollFrames.setVisible(true);
		hsl.setVisible(true);
	    
	    // Inside the CPE branch, the ETH column depends on a further capability check. Its eleven
	    // value labels and the eth heading are shown only when the model reports ETH_PORTS_50_EFM.
	    if(model.isSupported(SupportItem.ETH_PORTS_50_EFM))
	    {
	    	 v_ethrxframes.setVisible(true);
			 v_ethrxbytes.setVisible(true);
			 v_ethrxdiscards.setVisible(true);
			 v_ethrxCrcErrors.setVisible(true);
			 v_ethrxAlignmentErrors.setVisible(true);
			 v_ethrxUndersizeErrors.setVisible(true);
			 v_ethrxOversizeErrors.setVisible(true);
	
	
			 v_ethtxframes.setVisible(true);
			 v_ethtxbytes.setVisible(true);
			 v_ethtxerrors.setVisible(true);
			 v_ethtxdiscards.setVisible(true);
			 v_ethcollFrames.setVisible(true);
			 eth.setVisible(true);

	    }
	    else
	    {
	    	// Without that support item, every ETH value label and the eth heading are hidden.
	    	v_ethrxframes.setVisible(false);
			 v_ethrxbytes.setVisible(false);
			 v_ethrxdiscards.setVisible(false);
			 v_ethrxCrcErrors.setVisible(false);
			 v_ethrxAlignmentErrors.setVisible(false);
			 v_ethrxUndersizeErrors.setVisible(false);
			 v_ethrxOversizeErrors.setVisible(false);
	
	
			 v_ethtxframes.setVisible(false);
			 v_ethtxbytes.setVisible(false);
			 v_ethtxerrors.setVisible(false);
			 v_ethtxdiscards.setVisible(false);
			 v_ethcollFrames.setVisible(false);
			 eth.setVisible(false);
	    }
   
    }
    else
    {
    	
    	// Without CPE statistics, both the HSL and ETH columns are hidden along with their
    	// headings. The common and LAN value labels are not touched here and stay visible.
    	v_hslrxframes.setVisible(false);
		 v_hslrxbytes.setVisible(false);
		 v_hslrxdiscards.setVisible(false);
		 v_hslrxCrcErrors.setVisible(false);
		 v_hslrxAlignmentErrors.setVisible(false);
		 v_hslrxUndersizeErrors.setVisible(false);
		 v_hslrxOversizeErrors.setVisible(false);
	
	
		 v_hsltxframes.setVisible(false);
		 v_hsltxbytes.setVisible(false);
		 v_hsltxerrors.setVisible(false);
		 v_hsltxdiscards.setVisible(false);
		 v_hslcollFrames.setVisible(false);
		 hsl.setVisible(false);
		 
		 
		 v_ethrxframes.setVisible(false);
		 v_ethrxbytes.setVisible(false);
		 v_ethrxdiscards.setVisible(false);
		 v_ethrxCrcErrors.setVisible(false);
		 v_ethrxAlignmentErrors.setVisible(false);
		 v_ethrxUndersizeErrors.setVisible(false);
		 v_ethrxOversizeErrors.setVisible(false);

		 v_ethtxframes.setVisible(false);
		 v_ethtxbytes.setVisible(false);
		 v_ethtxerrors.setVisible(false);
		 v_ethtxdiscards.setVisible(false);
		 v_ethcollFrames.setVisible(false);
		 eth.setVisible(false);
    }
    
    // Each of the three headings is tied directly to isCpeStats(), so they appear and disappear
    // together with the HSL column.
    lan.setVisible(model.isCpeStats());
    wan.setVisible(model.isCpeStats());
    idle.setVisible(model.isCpeStats());

  }

  @Override
  public Class<? extends DialogModel> getModelClass() {
      // The model class depends only on isHSL. Because getFromModel casts to ETHStatsDialogModel,
      // the HSL choice works there only if that class can be cast to ETHStatsDialogModel.
      return isHSL ? HSLStatsDialogModel.class :  ETHStatsDialogModel.class;
  }

  /**
   * Creates the contents
   *
   * @throws Exception
   */
  private void jbInit() throws Exception {
    // The size, minimum size and maximum size are all set to 40 by 40. The containing layout
    // decides how far these bounds are honoured.
    this.setSize(new Dimension(40, 40));
    this.setMinimumSize(new Dimension(40, 40));
    this.setMaximumSize(new Dimension(40, 40));
    this.setLayout(gridBagLayout1);

    // The same layout instance is assigned to all four sub-panels, so their children are
    // positioned by the constraints given in each add call below.
    rx_panel.setLayout(gridBagLayout1);
    tx_panel.setLayout(gridBagLayout1);
    labelPanel.setLayout(gridBagLayout1);
    collisions_panel.setLayout(gridBagLayout1);

    //RX

    l_rxframes.setText(GlobalResources.getLocalString("ETHStatsDialogContent.GoodFramesRec"));
    // Every caption is a localized string under the ETHStatsDialogContent prefix. Changing a key
    // here changes only the label text, not which counter fills the row.
    l_rxuframes.setText(GlobalResources.getLocalString("ETHStatsDialogContent.GoodUFramesRec"));
    l_rxbframes.setText(GlobalResources.getLocalString("ETHStatsDialogContent.GoodBFramesRec"));
    l_rxmframes.setText(GlobalResources.getLocalString("ETHStatsDialogContent.GoodMFramesRec"));
    l_rxbytes.setText(GlobalResources.getLocalString("ETHStatsDialogContent.OctetsRec"));

    //TX

    l_txframes.setText(GlobalResources.getLocalString("ETHStatsDialogContent.FramesTransmitted"));
    l_txuframes.setText(GlobalResources.getLocalString("ETHStatsDialogContent.UFramesTransmitted"));
    l_txbframes.setText(GlobalResources.getLocalString("ETHStatsDialogContent.BFramesTransmitted"));
    l_txmframes.setText(GlobalResources.getLocalString("ETHStatsDialogContent.MFramesTransmitted"));
    // Although it sits among the TX captions, this line sets the caption of the receive-side
    // discards row in rx_panel.
    l_rxdiscards.setText(GlobalResources.getLocalString("ETHStatsDialogContent.RecFramesDiscard"));
    
    l_rxCrcErrors.setText(GlobalResources.getLocalString("ETHStatsDialogContent.CrcErroredFramesReceived"));
    l_rxAlignmentErrors.setText(GlobalResources.getLocalString("ETHStatsDialogContent.AlignmentErroredFramesReceived"));
    l_rxUndersizeErrors.setText(GlobalResources.getLocalString("ETHStatsDialogContent.UndersizeFramesReceived"));
    l_rxOversizeErrors.setText(GlobalResources.getLocalString("ETHStatsDialogContent.OversizeFramesReceived"));

    l_txbytes.setText(GlobalResources.getLocalString("ETHStatsDialogContent.OctetsSent"));
    l_txerrors.setText(GlobalResources.getLocalString("ETHStatsDialogContent.ErrorFramesSent"));
    l_txdiscards.setText(GlobalResources.getLocalString("ETHStatsDialogContent.OutboundFramesDiscard"));
    l_collFrames.setText(GlobalResources.getLocalString("ETHStatsDialogContent.CollisionsFrames"));

    // Placeholders stay on screen until getFromModel runs. The common column uses "---", while
    // several column labels use " ---" or "  ---" with leading spaces.
    v_rxframes.setText("---");
    v_rxbytes.setText("---");
    v_rxdiscards.setText("---");
    v_txframes.setText("---");
    v_rxCrcErrors.setText("---");
    v_rxAlignmentErrors.setText("---");
    v_rxUndersizeErrors.setText("---");
    v_rxOversizeErrors.setText("---");
    // v_txbytes gets a fixed 15 by 14 size for minimum, maximum and preferred size. In the grid,
    // ipadx 70 and HORIZONTAL fill are added on top of that.
    v_txbytes.setMaximumSize(new Dimension(15, 14));
    v_txbytes.setMinimumSize(new Dimension(15, 14));
    v_txbytes.setPreferredSize(new Dimension(15, 14));
    v_txbytes.setText("---");
    v_lantxbytes.setText(" ---");
    v_txerrors.setText("---");
    v_txdiscards.setText("---");
    v_collFrames.setText(" ---");
    v_lancollFrames.setText(" ---");
    v_lanrxCrcErrors.setText(" ---");


    //column headings
    lan.setText(GlobalResources.getLocalString("ETHStatsDialogContent.LAN"));
    wan.setText(GlobalResources.getLocalString("ETHStatsDialogContent.WAN"));
    hsl.setText(GlobalResources.getLocalString("ETHStatsDialogContent.CO_HSL"));
    eth.setText(GlobalResources.getLocalString("ETHStatsDialogContent.CO_ETH"));
    // eth is enabled explicitly. Its visibility is still decided later in getFromModel.
    eth.setEnabled(true);
    
    // These titles head the three stacked groups; the header row itself has no title.
    rx_panel.setTitle(GlobalResources.getLocalString("ETHStatsDialogContent.RXPanelTitle"));
    tx_panel.setTitle(GlobalResources.getLocalString("ETHStatsDialogContent.TXPanelTitle"));
    collisions_panel.setTitle(GlobalResources.getLocalString("ETHStatsDialogContent.CollisionsPanelTitle"));
    jLabel4.setToolTipText("");
    v_lanrxframes.setText(" ---");
    v_lanrxAlignmentErrors.setText(" ---");
    v_lanrxUndersizeErrors.setText(" ---");
    v_lanrxOversizeErrors.setText(" ---");
    v_lanrxdiscards.setText(" ---");
    v_lanrxbytes.setText(" ---");
    v_lantxframes.setText(" ---");
    v_lantxerrors.setText(" ---");
    v_lantxdiscards.setText(" ---");
    v_lanrxCrcErrors.setText(" ---");

    // The HSL placeholders are set here. v_hslcollFrames and v_hsltxbytes get their own text and
    // sizing further down.
    v_hslrxframes.setText(" ---");
    v_hslrxAlignmentErrors.setText(" ---");
    v_hslrxUndersizeErrors.setText(" ---");
    v_hslrxOversizeErrors.setText(" ---");
    v_hslrxdiscards.setText(" ---");
    v_hslrxbytes.setText(" ---");
    v_hsltxframes.setText(" ---");
    v_hsltxerrors.setText(" ---");
    v_hsltxdiscards.setText(" ---");
    v_hslrxCrcErrors.setText(" ---");

    // The ETH placeholders mirror the HSL list, with v_ethcollFrames and v_ethtxbytes handled
    // further down.
    v_ethrxframes.setText(" ---");
    v_ethrxAlignmentErrors.setText(" ---");
    v_ethrxUndersizeErrors.setText(" ---");
    v_ethrxOversizeErrors.setText(" ---");
    v_ethrxdiscards.setText(" ---");
    v_ethrxbytes.setText(" ---");
    v_ethtxframes.setText(" ---");
    v_ethtxerrors.setText(" ---");
    v_ethtxdiscards.setRequestFocusEnabled(true);
    v_ethtxdiscards.setText(" ---");
    v_ethrxCrcErrors.setText(" ---");

    
    v_ethcollFrames.setToolTipText("");
    v_ethcollFrames.setText("  ---");
    v_hslcollFrames.setRequestFocusEnabled(true);
    v_hslcollFrames.setToolTipText("");
    v_hslcollFrames.setText("  ---");
    // v_hsltxbytes and v_ethtxbytes get the same fixed 15 by 14 size as v_txbytes, so the three
    // byte cells in that row are sized alike.
    v_hsltxbytes.setMaximumSize(new Dimension(15, 14));
    v_hsltxbytes.setMinimumSize(new Dimension(15, 14));
    v_hsltxbytes.setPreferredSize(new Dimension(15, 14));
    v_hsltxbytes.setToolTipText("");
    v_hsltxbytes.setText("  ---");
    v_ethtxbytes.setMaximumSize(new Dimension(15, 14));
    v_ethtxbytes.setMinimumSize(new Dimension(15, 14));
    v_ethtxbytes.setPreferredSize(new Dimension(15, 14));
    v_ethtxbytes.setRequestFocusEnabled(true);
    v_ethtxbytes.setText("  ---");
    // Input verification runs when this panel becomes a focus target.
    this.setVerifyInputWhenFocusTarget(true);
    
   
    // The three groups fill rows 1 to 3 across two columns. Their weights are all 1.0 in both
    // directions, so extra space is shared between them. Row 0 is taken by labelPanel, which is
    // added at the end of jbInit.
    this.add(rx_panel, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.WEST,
          GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    this.add(tx_panel, new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0, GridBagConstraints.WEST,
          GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    this.add(collisions_panel, new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0, GridBagConstraints.WEST,
          GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));


    //common values
        
    rx_panel.add(l_rxframes, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 23, 0, 0), 0, 0));
    // Each common value sits in column 2 of its caption's row, 40 pixels from the left, with 70
    // pixels of internal width. Captions span columns 0 and 1 with a 23-pixel left inset.
    rx_panel.add(v_rxframes, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 40, 0, 0), 70, 0));

    rx_panel.add(l_rxbytes, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 23, 0, 0), 0, 0));
    rx_panel.add(v_rxbytes, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 40, 0, 0), 70, 0));

    rx_panel.add(l_rxuframes, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 23, 0, 0), 0, 0));
    rx_panel.add(v_rxuframes, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 40, 0, 0), 70, 0));

    rx_panel.add(l_rxbframes, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 23, 0, 0), 0, 0));
    rx_panel.add(v_rxbframes, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 40, 0, 0), 70, 0));

    rx_panel.add(l_rxmframes, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 23, 0, 0), 0, 0));
    rx_panel.add(v_rxmframes, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 40, 0, 0), 70, 0));

    // CRC, alignment, undersize and oversize rows follow the frame counters in rows 5 to 8. Some
    // of their value labels span two columns instead of one.
    rx_panel.add(l_rxCrcErrors,  new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 23, 0, 0), 0, 0));
    rx_panel.add(v_rxCrcErrors,  new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 40, 0, 0), 1, 0));

    rx_panel.add(l_rxAlignmentErrors, new GridBagConstraints(0, 6, 2, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 23, 0, 0), 0, 0));
    rx_panel.add(v_rxAlignmentErrors, new GridBagConstraints(2, 6, 2, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 40, 0, 0), 0, 0));

    rx_panel.add(l_rxUndersizeErrors, new GridBagConstraints(0, 7, 2, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 23, 0, 0), 0, 0));
    rx_panel.add(v_rxUndersizeErrors, new GridBagConstraints(2, 7, 2, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 40, 0, 0), 0, 0));
    
    rx_panel.add(l_rxOversizeErrors, new GridBagConstraints(0, 8, 2, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 23, 0, 0), 0, 0));
    rx_panel.add(v_rxOversizeErrors, new GridBagConstraints(2, 8, 2, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 40, 0, 0), 0, 0));
    
    // The discards row is the last receive row and is the only one with a 3-pixel bottom inset,
    // which closes off the group.
    rx_panel.add(l_rxdiscards, new GridBagConstraints(0, 9, 2, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 23, 3, 0), 0, 0));
    rx_panel.add(v_rxdiscards, new GridBagConstraints(2, 9, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 40, 3, 0), 0, 0));


   
    //ETH statistics
    rx_panel.add(v_ethrxframes,  new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), 70, 0));   
    // ETH receive values use column 2 with a left inset of 0, in rows 0, 1 and 5 to 9. These are
    // the same cells as the common values, which use a left inset of 40, so the two labels overlap
    // within each cell.
    rx_panel.add(v_ethrxbytes,  new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), 70, 0));   
    rx_panel.add(v_ethrxCrcErrors, new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), 70, 0));    
    rx_panel.add(v_ethrxAlignmentErrors, new GridBagConstraints(2, 6, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), 70, 0));    
    rx_panel.add(v_ethrxUndersizeErrors, new GridBagConstraints(2, 7, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), 0, 0));    
    rx_panel.add(v_ethrxOversizeErrors, new GridBagConstraints(2, 8, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), 0, 0));    
    rx_panel.add(v_ethrxdiscards, new GridBagConstraints(2, 9, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), 0, 0));   

    
    //HSL statistics
    rx_panel.add(v_hslrxframes,  new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 40, 0, 0), 0, 0));   
    // HSL receive values occupy rows 0 to 6 of column 2 with the same 40-pixel inset as the common
    // values. Their row order differs from the common rows; for example, CRC is in row 2 here but
    // row 5 for the common value.
    rx_panel.add(v_hslrxbytes,  new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 40, 0, 0), 0, 0));   
    rx_panel.add(v_hslrxCrcErrors, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 40, 0, 0), 0, 0));    
    rx_panel.add(v_hslrxAlignmentErrors, new GridBagConstraints(2, 3, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 40, 0, 0), 0, 0));    
    rx_panel.add(v_hslrxUndersizeErrors, new GridBagConstraints(2, 4, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 40, 0, 0), 0, 0));    
    rx_panel.add(v_hslrxOversizeErrors, new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 40, 0, 0), 0, 0));    
    rx_panel.add(v_hslrxdiscards, new GridBagConstraints(2, 6, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 40, 0, 0), 0, 0));   
    
    
    //LAN statistics
    rx_panel.add(v_lanrxframes,  new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 270, 0, 0), 70, 0));   
    // LAN receive values share column 2 but are pushed right by a 270-pixel left inset.
    // v_lanrxframes has weightx 1.0, which gives column 2 all the extra horizontal space of
    // rx_panel.
    rx_panel.add(v_lanrxbytes,  new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 270, 3, 0), 0, 0));   
    rx_panel.add(v_lanrxCrcErrors, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 270, 0, 0), 0, 0));    
    rx_panel.add(v_lanrxAlignmentErrors, new GridBagConstraints(2, 3, 2, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 270, 0, 0), 0, 0));    
    rx_panel.add(v_lanrxUndersizeErrors, new GridBagConstraints(2, 4, 2, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 270, 0, 0), 0, 0));    
    rx_panel.add(v_lanrxOversizeErrors, new GridBagConstraints(2, 5, 2, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 270, 0, 0), 0, 0));    
    rx_panel.add(v_lanrxdiscards, new GridBagConstraints(2, 6, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 270, 0, 0), 0, 0));   
    // These two text-less labels pad the grid. jLabel2 spans four columns in row 4 with a
    // 210-pixel right inset, and jLabel4 spans two columns in row 7 with 260 pixels of internal
    // width.
    rx_panel.add(jLabel2, new GridBagConstraints(0, 4, 4, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 210), 0, 0));
    rx_panel.add(jLabel4, new GridBagConstraints(0, 7, 2, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 260, 0));
    
    //#####################TX
    
    //common values
    
    tx_panel.add(l_txframes, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 23, 0, 0), 0, 0));
    // Transmit rows 0 to 6 list frames, bytes, the u/b/m frame counters, errors and discards.
    // Every value label here has 70 pixels of internal width.
    tx_panel.add(v_txframes, new GridBagConstraints(2, 0, 2, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 40, 0, 0), 70, 0));

    tx_panel.add(l_txbytes, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 23, 0, 0), 0, 0));
    tx_panel.add(v_txbytes, new GridBagConstraints(2, 1, 2, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 40, 0, 0), 70, 0));

    tx_panel.add(l_txuframes, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 23, 0, 0), 0, 0));
    tx_panel.add(v_txuframes, new GridBagConstraints(2, 2, 2, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 40, 0, 0), 70, 0));

    tx_panel.add(l_txbframes, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 23, 0, 0), 0, 0));
    tx_panel.add(v_txbframes, new GridBagConstraints(2, 3, 2, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 40, 0, 0), 70, 0));

    tx_panel.add(l_txmframes, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 23, 0, 0), 0, 0));
    tx_panel.add(v_txmframes, new GridBagConstraints(2, 4, 2, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 40, 0, 0), 70, 0));

    tx_panel.add(l_txerrors, new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 23, 0, 0), 0, 0));
    tx_panel.add(v_txerrors, new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 40, 0, 0), 70, 0));

    tx_panel.add(l_txdiscards, new GridBagConstraints(0, 6, 2, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 23, 0, 0), 0, 0));
    tx_panel.add(v_txdiscards, new GridBagConstraints(2, 6, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 40, 0, 0), 70, 0));
    // jLabel3 and jLabel5 both sit in row 7 of tx_panel and repeat the padding pattern used by
    // jLabel2 and jLabel4 in rx_panel.
    tx_panel.add(jLabel3, new GridBagConstraints(0, 7, 4, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 210), 0, 0));
    tx_panel.add(jLabel5, new GridBagConstraints(0, 7, 2, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 260, 0));
    
    //-----eth--
    tx_panel.add(v_ethtxframes,  new GridBagConstraints(2, 0, 2, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), 70, 0));   
    // ETH transmit values sit in rows 0, 1, 5 and 6 with a left inset of 0, sharing cells with the
    // common values in those rows.
    tx_panel.add(v_ethtxbytes,  new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), 70, 0));   
    tx_panel.add(v_ethtxerrors, new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), 70, 0));    
    tx_panel.add(v_ethtxdiscards, new GridBagConstraints(2, 6, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 0, 0, 0), 70, 0));    
    
    //-----hsl--
    tx_panel.add(v_hsltxframes,  new GridBagConstraints(2, 0, 2, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 40, 0, 0), 70, 0));   
    // HSL transmit values sit in rows 0 to 3 with a 40-pixel inset. The ETH and HSL frames labels
    // also carry weightx 1.0.
    tx_panel.add(v_hsltxbytes,  new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 40, 0, 0), 70, 0));   
    tx_panel.add(v_hsltxerrors, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 40, 0, 0), 70, 0));    
    tx_panel.add(v_hsltxdiscards, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 40, 0, 0), 70, 0));    
    
    //LAN
    tx_panel.add(v_lantxframes,  new GridBagConstraints(2, 0, 2, 1, 1.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 270, 0, 0), 70, 0));   
    // LAN transmit values sit in rows 0 to 3 with the 270-pixel inset. Only the bytes label has a
    // 3-pixel bottom inset.
    tx_panel.add(v_lantxbytes,  new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 270, 3, 0), 70, 0));
    tx_panel.add(v_lantxerrors, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 270, 0, 0), 70, 0));    
    tx_panel.add(v_lantxdiscards, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 270, 0, 0), 70, 0));    

    //-------Collisions
    collisions_panel.add(l_collFrames, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 23, 3, 0), 0, 0));
    // Cell (2,0) of the collisions group holds four value labels. Only their left insets tell them
    // apart: 40 for the common value, 270 for LAN, 0 for ETH and 40 for HSL.
    collisions_panel.add(v_collFrames, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 40, 3, 0), 70, 0));
    
    collisions_panel.add(v_lancollFrames, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 270, 3, 0), 70, 0));

    collisions_panel.add(v_ethcollFrames,  new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 0, 3, 0), 70, 0));   
    collisions_panel.add(v_hslcollFrames,  new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 40, 3, 0), 70, 0));   
    
    // jLabel6 and jLabel7 share cell (0,0) with the collisions caption and only supply width,
    // through 260 pixels of internal padding or a 210-pixel right inset.
    collisions_panel.add(jLabel6, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 260, 0)); 
    
    collisions_panel.add(jLabel7, new GridBagConstraints(0, 0, 4, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 210), 0, 0));
    
    //--Labels
    this.add(labelPanel, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.WEST,GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    // Turning opacity off lets the parent's background show through the heading row.
    labelPanel.setOpaque(false);
    // All five headings sit in cell (0,0). idle fills the cell with 260 pixels of internal width,
    // while wan, hsl, eth and lan are offset by left insets of 415, 325, 235 and 505.
    labelPanel.add(idle, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 260, 0));
    labelPanel.add(wan, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(0, 415, 0, 0), 50, 0));
    labelPanel.add(hsl, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(0, 325, 0, 0), 50, 0));
    labelPanel.add(eth, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,GridBagConstraints.NONE, new Insets(0, 235, 0, 3), 50, 0));
    labelPanel.add(lan, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 505, 0, 11), 35, -2));

  }


    @Override
	public boolean isRefreshEnabled() {
    // Always true, so the dialog always offers a refresh, and that refresh goes through
    // performRefresh.
    return true;
  }
  @Override
	public boolean disposeAfterEdit(){
	  // Always false, so the content does not ask to be closed after performEdit. The reloaded
	  // values stay on screen.
	  return false;
  }


  /**
   * Indicates whether the model needed warning problem
   * @return boolean
   */
  @Override
	public boolean needWarning(){
	  // Always true, so the base dialog can always request getWarningMessage before an edit.
	  return true;
  }

  @Override
	public String getWarningMessage(){
	  // The AID text is built from its prefix and first index. The index is left out when it is 0.
	  // For example, index 3 gives the prefix followed by "-3", and index 0 gives the prefix
	  // alone. getIndexes() must return at least one element.
	  ETHStatsDialogModel model = (ETHStatsDialogModel)this.model;
	  String aidStr;
	  if( model.getAid().getIndexes()[0] == 0 )
	  	  aidStr = model.getAid().getPrefix().toString();
	  else
	  	  aidStr = model.getAid().getPrefix().toString()+"-"+model.getAid().getIndexes()[0];


	  // MessageFormat puts the AID text into the {0} slot of the localized WarnMSG pattern. In
	  // that pattern, single quotes and braces follow MessageFormat's own escaping rules.
	  return MessageFormat.format(GlobalResources.getLocalString("ETHStatsDialogContent.WarnMSG"), aidStr);
  }

  @Override
	public boolean isOKEnabled(){
	  // Always true. Whether the OK button is shown is controlled separately, in getFromModel.
	  return true;
  }

  //------------Dynamic button----------------

  /**
   * Checks whether the TL1 commands of this dialog are permitted.
   *
   * @return InputErrorMessage, or null if permitted
   */
  @Override
	public InputErrorMessage getInputErrorMessageIfNeeded() {
    // The permission check covers the whole command list at once, and null means allowed. If the
    // model does not permit them, a new InputErrorMessage carries the localized
    // CommandIsNotPermitted text.
    if (model.isTl1CommandPermmited(getTl1OperationConmmands())) {
        return null;
    } else {
        InputErrorMessage inputErrorMessage = new InputErrorMessage();
        inputErrorMessage.setMessage(GlobalResources.getLocalString("DynamicButton.ErrorMsg.CommandIsNotPermitted"));
        return inputErrorMessage;
       }
    }

  /**
   * Return tl1 operations.
   *
   * @return String array of operations used by this dialog.
   */
  @Override
	public String[] getTl1OperationConmmands() {
      // This delegates to the static list, so the commands checked for permission match those
      // available without an instance.
      return getTl1Command();
  }
public static String[] getTl1Command() {
   	// A fresh array is built on every call, holding INIT with STATS ETH, STATS CPE and PMSTATS
   	// HSL, in that order. A caller that changes the array does not affect later calls.
   	return new String[]{
                Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.STATS, CommandModifier.ETH),
                Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.STATS, CommandModifier.CPE),
                Tl1CommandBuilder.getCommand(CommandVerb.INIT, CommandModifier.PMSTATS, CommandModifier.HSL)};
    }
}
