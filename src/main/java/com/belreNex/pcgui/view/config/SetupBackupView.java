/*
 * Builds and refreshes a Swing screen that sets the running setup of a network element beside a
 * pending setup copied from a host, with buttons to upload, download, apply, delete, dual-download
 * and map Ethernet ports. jbInit, run once from the constructor, lays out an upload group (running
 * values and upload status), a download group (pending values, download status and an activation
 * note) and the button rows. setVersionSupport and setModelObject then show or hide fields and
 * buttons, and setVersionSupport picks which right-hand column the two config panels use. Each
 * refreshFromModel call reads the SetupBackupModel, fills the labels, wires buttons to dialogs and
 * TL1 commands, decides which buttons are enabled, and chooses the status texts and group titles.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.version.SupportItem;
import com.belreNex.mlenum.ASCIISetupError;
import com.belreNex.mlenum.ASCIISetupForm;
import com.belreNex.mlenum.CalibLevel;
import com.belreNex.mlenum.CardType;
import com.belreNex.mlenum.ProgStatus;
import com.belreNex.mlenum.SetupCopyOperation;
import com.belreNex.mlenum.Site;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.ProcessWindow;
import com.belreNex.pcgui.UIResources;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.pcgui.comp.GroupPanel;
import com.belreNex.pcgui.comp.LinkButton;
import com.belreNex.pcgui.comp.SubGroupPanel;
import com.belreNex.pcgui.comp.ValueLabel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.SetupBackupModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.dialog.CancelSetupDialogContent;
import com.belreNex.pcgui.view.dialog.EthMapDialogContent;
import com.belreNex.pcgui.view.dialog.SetupApplyDialogContent;
import com.belreNex.pcgui.view.dialog.SetupAsciiApplyDialogContent;
import com.belreNex.pcgui.view.dialog.SetupCopyDialogContent;
import com.belreNex.pcgui.view.dialog.SetupSaveDialogContent;
import com.belreNex.version.MLSupport;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

public class SetupBackupView
  extends ConfigView 
{
  /**
   * Upload group: its title carries the running setup's last copy date, and it stacks the
   * running-config sub-panel over the upload status line. The Left, Middle, Right and RightPTP
   * panels are columns inside p_uploadConfig, and setVersionSupport keeps either Middle plus
   * RightPTP or Right alone next to Left.
   */
  private final GroupPanel p_upload = new GroupPanel();
  private final SubGroupPanel p_uploadConfig = new SubGroupPanel();
  private final JPanel p_uploadConfigLeft = new JPanel();
  private final JPanel p_uploadConfigMiddle = new JPanel();
  private final JPanel p_uploadConfigRight = new JPanel();
  private final JPanel p_uploadConfigRightPTP = new JPanel();
  /**
   * Download group, built the same way for the pending setup: its title carries the pending copy
   * date, and setVersionSupport swaps its column panels exactly as it does the upload ones.
   */
  private final GroupPanel p_download = new GroupPanel();
  private final SubGroupPanel p_downloadConfig = new SubGroupPanel();
  private final JPanel p_downloadConfigLeft = new JPanel();
  private final JPanel p_downloadConfigMiddle = new JPanel();
  private final JPanel p_downloadConfigRight = new JPanel();
  private final JPanel p_downloadConfigRightPTP = new JPanel();
  
  /**
   * Running setup values. Each value label starts as --- in jbInit and is rewritten on refresh,
   * with an empty string where the model has no value.
   */
  private final FieldLabel l_runTid = new FieldLabel();   
  private final ValueLabel v_runTid = new ValueLabel();   
  private final ValueLabel v_runNodeConfig = new ValueLabel();
  private final ValueLabel v_runIpAddr = new ValueLabel();
  private final ValueLabel v_runCraft = new ValueLabel();
  private final ValueLabel v_runCtcMode = new ValueLabel();
  private final ValueLabel v_runHslMode = new ValueLabel();
  private final ValueLabel v_runVlanMode = new ValueLabel();
  private final ValueLabel v_runChsType = new ValueLabel();
  private final ValueLabel v_runSwRev = new ValueLabel();
  
  /**
   * The SDU type appears twice, once in the Right column and once as the PTP copy in RightPTP, so
   * it is present whichever column setVersionSupport keeps; refreshFromModel writes the same text
   * to both. v_runSwVer is filled alongside v_runSwRev.
   */
  private final FieldLabel l_runSduType = new FieldLabel();
  private final ValueLabel v_runSduType = new ValueLabel();   
  private final ValueLabel v_runMluType = new ValueLabel();   
  private final ValueLabel v_runSwVer = new ValueLabel();   
  private final ValueLabel v_runSduTypePTP = new ValueLabel();   
  
  /**
   * Upload status line: a formatted message, the status value in bold font and a failure
   * description in parentheses. After a refresh at most one of the upload and download lines
   * carries text.
   */
  private final ValueLabel v_uploadStatus = new ValueLabel();
  private final ValueLabel v_uploadStatusBold = new ValueLabel();
  private final ValueLabel v_uploadFailDesc = new ValueLabel();

  /**
   * Pending setup values, mirroring the running ones. In dual setup each label holds both values
   * placed into the SetupBackupView.DualSetup pattern.
   */
  private final FieldLabel l_newTid = new FieldLabel();   
  private final ValueLabel v_newTid = new ValueLabel();   
  private final ValueLabel v_newNodeConfig = new ValueLabel();   
  private final ValueLabel v_newIpAddr = new ValueLabel();   
  private final ValueLabel v_newCraft = new ValueLabel();
  private final ValueLabel v_newCtcMode = new ValueLabel();
  private final ValueLabel v_newHslMode = new ValueLabel();
  private final ValueLabel v_newVlanMode = new ValueLabel();
  private final ValueLabel v_newChsType = new ValueLabel();
  private final ValueLabel v_newSwRev = new ValueLabel();
  
  private final FieldLabel l_newSduType = new FieldLabel();
  private final ValueLabel v_newSduType = new ValueLabel();   
  private final ValueLabel v_newMluType = new ValueLabel();   
  private final ValueLabel v_newSduTypePTP = new ValueLabel();   
  
  /**
   * Download status line, made of the same three parts as the upload line, filled for copies from
   * the host to the local or peer side.
   */
  private final ValueLabel v_downloadStatus = new ValueLabel();
  private final ValueLabel v_downloadStatusBold = new ValueLabel();
  private final ValueLabel v_downloadFailDesc = new ValueLabel();
  
  /**
   * A JTextPane rather than a label, because the ASCII activation note bolds a character range
   * inside its text; the bold label beside it shows the ASCII status.
   */
  private final JTextPane v_completedStatus = new JTextPane();
  private final ValueLabel v_completedStatusBold = new ValueLabel();
  
  /**
   * Preset and site rows sit in the Right columns; setVersionSupport shows the preset rows only
   * when preset and seal-system support are both 3, and the site rows only when HSL-mode and
   * seal-system support are both 3.
   */
  private final FieldLabel l_runPreset = new FieldLabel();
  private final ValueLabel v_runPreset = new ValueLabel();   
  private final FieldLabel l_newPreset = new FieldLabel();
  private final ValueLabel v_newPreset = new ValueLabel();

  private final FieldLabel l_runSite = new FieldLabel();
  private final ValueLabel v_runSite = new ValueLabel();   
  private final FieldLabel l_newSite = new FieldLabel();
  private final ValueLabel v_newSite = new ValueLabel();
  
  /**
   * Source form of the pending setup and, for the ASCII form, whether it was modified; both rows
   * sit in the download Left column.
   */
  private final FieldLabel l_setupFrom = new FieldLabel();
  private final ValueLabel v_setupFrom = new ValueLabel();
  
  private final FieldLabel l_asciiModified = new FieldLabel();
  private final ValueLabel v_asciiModified = new ValueLabel();
  
  /**
   * Download-group buttons. Their dialogs and TL1 commands are set in initButtonsActions and,
   * except for b_delete, again on every refresh.
   */
  private final DynamicButton b_download = new DynamicButton();
  private final DynamicButton b_apply = new DynamicButton();
  private final DynamicButton b_delete = new DynamicButton();
  
  /**
   * p_button holds only the upload button; b_viewpeer is a link whose action command navigates to
   * this same screen for the peer or the attached side.
   */
  private final JPanel p_button = new JPanel();
  private final DynamicButton b_upload = new DynamicButton();
  private final LinkButton b_viewpeer = new LinkButton();  
  private final DynamicButton b_downloadDual = new DynamicButton();  
  private final DynamicButton b_ethMap = new DynamicButton();
  

  /**
   * Loads the localized title and tree-label patterns, then builds the layout. An exception from
   * jbInit is only printed, so construction goes on with whatever layout was built before the
   * failure. The read-only flags are set after the layout: false for the upload, download, dual
   * download and Ethernet-map buttons, true for the peer link.
   */
  public SetupBackupView()
  {
    super(ConfigViewTypeSpecifier.SETUPBACKUP);
    titleFormat = new MessageFormat(GlobalResources.getLocalString("SetupBackupView.TitleFormat"));
    treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("SetupBackupView.TreeLabelFormat"));
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    b_upload.setEnabledOnReadOnly(false);
    b_download.setEnabledOnReadOnly(false);
    b_downloadDual.setEnabledOnReadOnly(false);
    b_ethMap.setEnabledOnReadOnly(false);
    b_viewpeer.setEnabledOnReadOnly(true);
  }

  /**
   * Adapts the screen to the element's support levels by comparing each level with a fixed value:
   * the SDU type rows need the card level to equal 1; delete, Ethernet map, dual download and the
   * ASCII-modified row need 3. setModelObject also sets the visibility of the dual-download and
   * Ethernet-map buttons, so whichever of the two runs later decides it.
   */
  public void setVersionSupport(MLSupport ver)
  {
    l_runSduType.setVisible(ver.getMlxxCardSupport() == 1);
    v_runSduType.setVisible(ver.getMlxxCardSupport() == 1);
    l_newSduType.setVisible(ver.getMlxxCardSupport() == 1);
    v_newSduType.setVisible(ver.getMlxxCardSupport() == 1);
    b_viewpeer.setSupport(ver.getRtAsPeerSupport());
    b_delete.setVisible(ver.getDeleteSetupSupport() == 3);
    l_newPreset.setVisible(ver.getPresetSupport() == 3 && ver.getSealSystemSupport() == 3);
    v_newPreset.setVisible(ver.getPresetSupport() == 3 && ver.getSealSystemSupport() == 3);
    l_runPreset.setVisible(ver.getPresetSupport() == 3 && ver.getSealSystemSupport() == 3);
    v_runPreset.setVisible(ver.getPresetSupport() == 3 && ver.getSealSystemSupport() == 3);
    l_newSite.setVisible(ver.getSetupHSlModeSupport() == 3 && ver.getSealSystemSupport() == 3);
    v_newSite.setVisible(ver.getSetupHSlModeSupport() == 3 && ver.getSealSystemSupport() == 3);
    l_runSite.setVisible(ver.getSetupHSlModeSupport() == 3 && ver.getSealSystemSupport() == 3);
    v_runSite.setVisible(ver.getSetupHSlModeSupport() == 3 && ver.getSealSystemSupport() == 3);
    b_ethMap.setSupport(ver.getEthMapSupport());
    b_ethMap.setVisible(ver.getEthMapSupport() == 3);
    b_downloadDual.setSupport(ver.getDualSetupSupport());
    b_downloadDual.setVisible(ver.getDualSetupSupport() == 3);
    l_asciiModified.setSupport(ver.getSetupAsciiFormSupport());
    l_asciiModified.setVisible(ver.getSetupAsciiFormSupport() == 3);
    v_asciiModified.setSupport(ver.getSetupAsciiFormSupport());
    v_asciiModified.setVisible(ver.getSetupAsciiFormSupport() == 3);
    // With the peer level at 3 the config groups use Left, Middle and the PTP right column;
    // otherwise only Left and the plain right column. removeAll comes first so repeated calls do
    // not stack duplicate columns, and panels not re-added leave the layout together with the
    // labels they hold.
    if(ver.getRtAsPeerSupport() == 3)
    {
      p_uploadConfig.removeAll();
      p_uploadConfig.add(p_uploadConfigLeft, null);
      p_uploadConfig.add(p_uploadConfigMiddle, null);
      p_uploadConfig.add(p_uploadConfigRightPTP, null);
      p_downloadConfig.removeAll();
      p_downloadConfig.add(p_downloadConfigLeft, null);
      p_downloadConfig.add(p_downloadConfigMiddle, null);
      p_downloadConfig.add(p_downloadConfigRightPTP, null);
    }
    else
    {
      p_uploadConfig.removeAll();
      p_uploadConfig.add(p_uploadConfigLeft, null);
      p_uploadConfig.add(p_uploadConfigRight, null);
      p_downloadConfig.removeAll();
      p_downloadConfig.add(p_downloadConfigLeft, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
              ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
      p_downloadConfig.add(p_downloadConfigRight, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
              ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, -30, 0, 0), 0, 0));
    }
  }
  
  /**
   * Hands the model to the base class, then, for a model whose product is not SDU3xx, adjusts the
   * two extra buttons: with isSDU44x and isTl1VerSupport_6_1_2 both true they get SDU-44x
   * captions, otherwise they are hidden. A null model or an SDU3xx product leaves the buttons as
   * they were.
   */
  public void setModelObject(ConfigScreenModel model)
  {
    super.setModelObject(model);
    if(model != null && ! model.getIProductSupport().isSDU3xx())
    {
      if(model.getIProductSupport().isSDU44x() && model.getIProductSupport().isTl1VerSupport_6_1_2())
      {
        b_downloadDual.setText(GlobalResources.getLocalString("SetupBackupView.Button.DownloadDual.SDU-44x"));
        b_ethMap.setText(GlobalResources.getLocalString("SetupBackupView.Button.ConfigEthPort.SDU-44x"));
      }
      else
      {
        b_downloadDual.setVisible(false);
        b_ethMap.setVisible(false);
      }
    }
  }
  
  /**
   * Rewrites the screen from the model, which must be a SetupBackupModel because of the cast.
   * Steps run in a fixed order: apply wiring, running values, pending values (dual or single),
   * status flags, button wiring and enabling, status lines, the activation note, group titles,
   * then the peer link. Later steps overwrite earlier ones, for example the
   * completed-without-pending-TID check clears the download line just written.
   */
  public void refreshFromModel()
  {
    super.refreshFromModel();
    SetupBackupModel model = (SetupBackupModel)getModel();
    // An ASCII pending form takes the ASCII apply dialog and its TL1 commands; any other form,
    // null included, takes the plain apply dialog. This must precede the activation-note step,
    // which checks apply's TL1 commands for permission.
    if(model.getPendingSetupForm() == ASCIISetupForm.ASCII)
    {
      b_apply.setDialogToInvoke(SetupAsciiApplyDialogContent.class);
      b_apply.setTl1Commands(SetupAsciiApplyDialogContent.getTl1Command());
    } 
    else 
    {
      b_apply.setDialogToInvoke(SetupApplyDialogContent.class);
      b_apply.setTl1Commands(SetupApplyDialogContent.getTl1Command());
    }
    v_runTid.setText((model.getRunningTid() != null) ? model.getRunningTid() : "");
    v_runNodeConfig.setText((model.getRunningNodeConfig() != null) ? 
            	GlobalResources.getLocalString(model.getRunningNodeConfig()) : "");
    v_runIpAddr.setText((model.getRunningIpAddr() != null) ? model.getRunningIpAddr().toString() : "");
    // Craft: no value gives an empty label, BoolYN.NO the localized off text, and any other value
    // the craft rate, or an empty string when the rate is missing.
    if(model.getRunningCraft() != null)
    	if(model.getRunningCraft() == BoolYN.NO) {
    		v_runCraft.setText(GlobalResources.getLocalString("SetupBackupView.CraftOff"));
    	}
        else {
    		v_runCraft.setText((model.getRunningCraftRate() != null) ? model.getRunningCraftRate() : "");
    	}
    else {
    	v_runCraft.setText("");
    }
    // Nested ternary: null gives an empty string, YES the localized ON text, and any other value
    // the OFF text.
    v_runCtcMode.setText((model.getRunningCtcMode() != null) ? 
    		(model.getRunningCtcMode() == BoolYN.YES) ? GlobalResources.getLocalString("SystemView.Value.Mode.ON"):
            	GlobalResources.getLocalString("SystemView.Value.Mode.OFF") : "");
    // getCalibString returns null when the model has no HSL mode.
    v_runHslMode.setText(getCalibString(model.getRunningHslMode()));
    v_runVlanMode.setText(GlobalResources.getLocalString(model.getRunningVlanMode()));
    v_runSduType.setText((model.getRunningSduType() != null) ? model.getRunningSduType() : "");
    v_runSduTypePTP.setText((model.getRunningSduType() != null) ? model.getRunningSduType() : "");
    v_runMluType.setText((model.getRunningMluType() != null) ? model.getRunningMluType() : "");
    // The chassis type comes back as a plain Object: an ObjectEnumerationType is localized,
    // anything else is handed to the label unchanged.
    Object cardType = model.getRunningChsType();
    if(cardType != null)
    {
      if(cardType instanceof ObjectEnumerationType)
        v_runChsType.setText(GlobalResources.getLocalString((ObjectEnumerationType)cardType));
      else
        v_runChsType.setText(cardType);
    }
    else {
    	v_runChsType.setText("");
    }
    // The same software version feeds both revision labels.
    v_runSwRev.setText((model.getRunningSwVer() != null) ? model.getRunningSwVer() : "");
    v_runSwVer.setText((model.getRunningSwVer() != null) ? model.getRunningSwVer() : "");
    // The running site is shown only when the element supports both MLxx_CARD and PRESET, the
    // running preset is true and a chassis type is known; every other path empties the label. For
    // an ML688 chassis, STU_C gives the Site688_CO_CO text and any other site the Site688_CO_CPE
    // text, while other chassis localize the site itself.
    if(model.getMetaLightNE().isSupported(SupportItem.MLxx_CARD) && 
    	model.getMetaLightNE().isSupported(SupportItem.PRESET)) {
    	if(model.getRunningPreset() != null && model.getRunningPreset().booleanValue()) {
    		if(model.getRunningChsType() != null) {
    			if(model.getRunningChsType().equals(CardType.ML688)) {
    				v_runSite.setText(model.getRunningSite() != null? (model.getRunningSite() ==  Site.STU_C)?
    			    		GlobalResources.getLocalString("SetupBackupView.Site688_CO_CO"):
    			    			GlobalResources.getLocalString("SetupBackupView.Site688_CO_CPE"):"");
    			}
    			else {
    				v_runSite.setText(model.getRunningSite() != null? 
			        	GlobalResources.getLocalString(model.getRunningSite() ):"");
    			}
    		}
    		else {
    			v_runSite.setText("");
    		}
    	}
    	else {
    		v_runSite.setText("");
    	}
    }
    else {
    	v_runSite.setText("");
    }
    
    
    // The dual display runs only when the model reports dual and not single setup. Each pending
    // field then needs both values: with either missing the label is emptied, otherwise both go
    // into the SetupBackupView.DualSetup pattern as its first and second arguments. Labels not
    // written in this branch, such as CTC, HSL and VLAN modes, MLU type, presets, pending site and
    // setup source, keep their earlier text.
    if(model.isDualSetup() && !model.isSingleSetup()) {
        v_newTid.setText((model.getPendingTid() != null && model.getPendingTid2() != null) ? 
        		MessageFormat.format(GlobalResources.getLocalString("SetupBackupView.DualSetup"), model.getPendingTid(), model.getPendingTid2() ) : "" );
        v_newNodeConfig.setText((model.getPendingNodeConfig() != null && model.getPendingNodeConfig2() != null
          				) ? MessageFormat.format(GlobalResources.getLocalString("SetupBackupView.DualSetup"),
          				GlobalResources.getLocalString(model.getPendingNodeConfig()), GlobalResources.getLocalString(model.getPendingNodeConfig2())
          				) : "");
        v_newIpAddr.setText((model.getPendingIpAddr() != null && model.getPendingIpAddr2() != null) ? 
        		MessageFormat.format(GlobalResources.getLocalString("SetupBackupView.DualSetup")
        				, model.getPendingIpAddr().toString(), model.getPendingIpAddr2().toString() ) : "" );
        // Four craft cases, NO showing as the localized off text and any other value as the
        // localized rate; for example a first NO and a second YES give the off text as the first
        // argument and the localized second rate as the second. If either craft value is missing
        // the label is emptied.
        if(model.getPendingCraft() != null && model.getPendingCraft2() != null) {
        	if(model.getPendingCraft() == BoolYN.NO && model.getPendingCraft2() == BoolYN.NO ) {
        		v_newCraft.setText(MessageFormat.format(GlobalResources.getLocalString("SetupBackupView.DualSetup"), 
        				 GlobalResources.getLocalString("SetupBackupView.CraftOff"),GlobalResources.getLocalString("SetupBackupView.CraftOff")   ));
        	}
        	else if(model.getPendingCraft() == BoolYN.NO ) {
        		v_newCraft.setText(MessageFormat.format(GlobalResources.getLocalString("SetupBackupView.DualSetup"), 
        				 GlobalResources.getLocalString("SetupBackupView.CraftOff"),GlobalResources.getLocalString(model.getPendingCraftRate2())    ));
        	}
        	else if(model.getPendingCraft2() == BoolYN.NO ) {
        		v_newCraft.setText(MessageFormat.format(GlobalResources.getLocalString("SetupBackupView.DualSetup"), 
        				GlobalResources.getLocalString(model.getPendingCraftRate()),GlobalResources.getLocalString("SetupBackupView.CraftOff") ));
        	}
        	else {
      			v_newCraft.setText(MessageFormat.format(GlobalResources.getLocalString("SetupBackupView.DualSetup"), 
        				GlobalResources.getLocalString(model.getPendingCraftRate()),GlobalResources.getLocalString(model.getPendingCraftRate2()) ));
     		}
        }
        else {
        	v_newCraft.setText("");
        }
        // In this path both SDU types are localized before formatting, unlike the single-setup
        // path, which shows them as returned.
        v_newSduType.setText((model.getPendingSduType() != null && model.getPendingSduType2() != null) ?  MessageFormat.format(GlobalResources.getLocalString("SetupBackupView.DualSetup"), 
        		GlobalResources.getLocalString(model.getPendingSduType()), GlobalResources.getLocalString(model.getPendingSduType2()) ): "" );
        Object pendChs = model.getPendingChsType();
        String pendChsStr="";
        Object pendChs2 = model.getPendingChsType2();
        String pendChs2Str="";
        // A StringEnumeration chassis value is localized; any other value is shown through
        // toString, and null becomes an empty string.
        if(pendChs instanceof StringEnumeration){
        	pendChsStr = GlobalResources.getLocalString(pendChs);}
        else{pendChsStr=pendChs==null?"":pendChs.toString();}
        
        if(pendChs2 instanceof StringEnumeration){
        			pendChs2Str = GlobalResources.getLocalString(pendChs2);}
        else{pendChs2Str=pendChs2==null?"":pendChs2.toString();}
        v_newChsType.setText((pendChs != null) && (pendChs2 != null) ? MessageFormat.format(GlobalResources.getLocalString("SetupBackupView.DualSetup"),
        		pendChsStr,pendChs2Str):"" );
        
        // The chassis label is written again from the same two values, now tested for
        // ObjectEnumerationType: two enumerations are both localized, a mixed pair localizes only
        // the enumeration side and passes the other object to MessageFormat, and a pair with no
        // enumeration, or with a missing value, empties the label.
        cardType = model.getPendingChsType();
        Object  cardType2 = model.getPendingChsType2();
        if(cardType != null && cardType2 != null) {
        	if((cardType instanceof ObjectEnumerationType) && (cardType2 instanceof ObjectEnumerationType) )
        		v_newChsType.setText(MessageFormat.format(GlobalResources.getLocalString("SetupBackupView.DualSetup"),
        				GlobalResources.getLocalString( cardType), GlobalResources.getLocalString( cardType2)
        						));
        	else if ( (cardType instanceof ObjectEnumerationType) && !(cardType2 instanceof ObjectEnumerationType) ) {
        		v_newChsType.setText(MessageFormat.format(GlobalResources.getLocalString("SetupBackupView.DualSetup"),
        				GlobalResources.getLocalString( cardType), cardType2
        				
        				));
        	}
        	else if ( !(cardType instanceof ObjectEnumerationType) && (cardType2 instanceof ObjectEnumerationType) ) {
        		v_newChsType.setText(MessageFormat.format(GlobalResources.getLocalString("SetupBackupView.DualSetup"),
        				cardType, GlobalResources.getLocalString( cardType2)
        				));
        	}
        	else {
        		v_newChsType.setText("");
        	}
        }
        else {
        	v_newChsType.setText("");
        }
        // Software versions are formatted without localization.
        v_newSwRev.setText((model.getPendingSwVer() != null && model.getPendingSwVer2() != null) ? 
        		MessageFormat.format(GlobalResources.getLocalString("SetupBackupView.DualSetup")
        				, model.getPendingSwVer(), model.getPendingSwVer2()  ) : "" );
    	
    }
    else 
    {
    	// Single-setup path. The running site is computed again with the same rules as before the
    	// branch, so it gets the same text.
    	if(model.getMetaLightNE().isSupported(SupportItem.MLxx_CARD) && 
    		model.getMetaLightNE().isSupported(SupportItem.PRESET)) {
    		if(model.getRunningPreset() != null && model.getRunningPreset().booleanValue()) {
    			if(model.getRunningChsType() != null) {
    				if(model.getRunningChsType().equals(CardType.ML688)) {
    					v_runSite.setText(model.getRunningSite() != null? (model.getRunningSite() ==  Site.STU_C)?
    			        		GlobalResources.getLocalString("SetupBackupView.Site688_CO_CO"):
    			        			GlobalResources.getLocalString("SetupBackupView.Site688_CO_CPE"):"");
    				}
    				else {
    					v_runSite.setText(model.getRunningSite() != null? 
			            	GlobalResources.getLocalString(model.getRunningSite() ):"");
    				}
    			}
    			else {
    				v_runSite.setText("");
    			}
    		}
    		else {
    			v_runSite.setText("");
    		}
    	}
    	else {
    		v_runSite.setText("");
    	}
    	// The pending site follows the running-site rules but reads the pending preset, chassis
    	// type and site; support is still checked on the element itself.
    	if(model.getMetaLightNE().isSupported(SupportItem.MLxx_CARD) && 
    		model.getMetaLightNE().isSupported(SupportItem.PRESET)) {
    		if( model.getPendingPreset() != null && model.getPendingPreset().booleanValue()) {
    			if(model.getPendingChsType() != null) {
    				if(model.getPendingChsType().equals(CardType.ML688)) {
    					v_newSite.setText(model.getPendingSite() != null? (model.getPendingSite() ==  Site.STU_C)?
    			    		GlobalResources.getLocalString("SetupBackupView.Site688_CO_CO"):
    			    			GlobalResources.getLocalString("SetupBackupView.Site688_CO_CPE"):"");
    				}
    				else {
    					v_newSite.setText( model.getPendingChsType()!=null?
    			        	GlobalResources.getLocalString(model.getPendingSite() ):"");
    				}	
    			}
    			else {
    				v_newSite.setText("");
    			}
    		}
    		else {
    			v_newSite.setText("");
    		}
    	}
    	else {
    		v_newSite.setText("");
    	}
    	
    	// Preset text: null gives an empty string, YES the Enabled text and any other value the
    	// Disabled text. The running preset label is written only on this path.
    	v_runPreset.setText((model.getRunningPreset() != null) ? 
    		(model.getRunningPreset() == BoolYN.YES) ? GlobalResources.getLocalString("SystemView.Preset.Mode.Enabled"):
    			GlobalResources.getLocalString("SystemView.Preset.Mode.Disabled") : "");
    	
    	v_newTid.setText((model.getPendingTid() != null) ? model.getPendingTid() : "" );
    	
    	
        v_newNodeConfig.setText((model.getPendingNodeConfig() != null) ? 
          	GlobalResources.getLocalString(model.getPendingNodeConfig()) : "");
        v_newIpAddr.setText((model.getPendingIpAddr() != null) ? model.getPendingIpAddr().toString() : "");
        // Pending craft: NO gives the off text and any other value the rate as returned, without
        // the localization the dual path applies.
        if(model.getPendingCraft() != null) {
        	if(model.getPendingCraft() == BoolYN.NO) { 
        		v_newCraft.setText(GlobalResources.getLocalString("SetupBackupView.CraftOff"));
        	}
        	else { 
        		v_newCraft.setText(model.getPendingCraftRate());
        	}
        }
        else {
        	v_newCraft.setText("");
        }
        
        // Setup source. A known form is shown, and the ASCII-modified row appears only for the
        // ASCII form; booleanValue is called on the modified flag, so the model must supply it
        // whenever the form is ASCII. With no form the row is hidden and BINARY is shown only if a
        // pending version exists. These calls override the visibility setVersionSupport chose for
        // the row.
        ASCIISetupForm form = model.getPendingSetupForm();
        if(form != null)
        {
          v_setupFrom.setText(form);
          if(form.equals(ASCIISetupForm.ASCII))
          {
            boolean mod = model.getPendingAsciiModified().booleanValue();
            v_asciiModified.setText(mod? 
              GlobalResources.getLocalString("SetupBackupView.AsciiModified.Yes") : 
              GlobalResources.getLocalString("SetupBackupView.AsciiModified.No"));
            l_asciiModified.setVisible(true);
            v_asciiModified.setVisible(true);
          }
          else
          {
            l_asciiModified.setVisible(false);
            v_asciiModified.setVisible(false);
          }
        }
        else
        {
          l_asciiModified.setVisible(false);
          v_asciiModified.setVisible(false);
          if(model.isPendingVersionExists())
            v_setupFrom.setText(ASCIISetupForm.BINARY.toString());
          else
            v_setupFrom.setText("");
        }
        v_newCtcMode.setText((model.getPendingCtcMode() != null) ? 
        	(model.getPendingCtcMode() == BoolYN.YES) ? GlobalResources.getLocalString("SystemView.Value.Mode.ON") :
          			GlobalResources.getLocalString("SystemView.Value.Mode.OFF") : "");
        v_newHslMode.setText(getCalibString(model.getPendingHslMode()));
        v_newVlanMode.setText((model.getPendingVlanMode() != null) ? GlobalResources.getLocalString(model.getPendingVlanMode()) : "");
        v_newSduType.setText((model.getPendingSduType() != null) ? model.getPendingSduType() : "");
        v_newSduTypePTP.setText((model.getPendingSduType() != null) ? model.getPendingSduType() : "");
        v_newMluType.setText((model.getPendingMluType() != null) ? model.getPendingMluType() : "");
        // A CardType or any other non-null chassis object goes to the label as is; null becomes an
        // empty string.
        Object pendChs = model.getPendingChsType();
        if(pendChs instanceof CardType)
          v_newChsType.setText(pendChs );
        else
          v_newChsType.setText((pendChs != null) ? pendChs : "" );
        
        v_newSwRev.setText((model.getPendingSwVer() != null) ? model.getPendingSwVer() : "");
        v_newPreset.setText((model.getPendingPreset() != null) ? 
            		(model.getPendingPreset() == BoolYN.YES) ? GlobalResources.getLocalString("SystemView.Preset.Mode.Enabled"):
                			GlobalResources.getLocalString("SystemView.Preset.Mode.Disabled") : "");
    }   
    // Each flag is true when either the copy status or the ASCII status has that value. Any of the
    // three resets the ProcessWindow; any other pair of statuses leaves it alone.
    boolean isInProgress = (model.getCurrentStatus() == ProgStatus.IN_PROGRESS || model.getAsciiStatus() == ProgStatus.IN_PROGRESS);
    boolean isFailed = (model.getCurrentStatus() == ProgStatus.FAILED || model.getAsciiStatus() == ProgStatus.FAILED);
    boolean isCompleted = (model.getCurrentStatus() == ProgStatus.COMPLETED || model.getAsciiStatus() == ProgStatus.COMPLETED);
    if( isInProgress || isFailed || isCompleted ){
    	ProcessWindow.reset();
    }
    // Both branches wire the same dialogs and TL1 commands, the dual download dialog getting the
    // argument SDU3xxToSDU4xx. When isNotSupportIpLessFileTransfer is true the four transfer
    // buttons also get a warning: the CPE variant if at least one HSL is CPE, the plain one
    // otherwise.
    SetupCopyOperation operation = model.getCurrentOperation();
    if(model.isNotSupportIpLessFileTransfer()) { 
    	b_download.setDialogToInvoke(SetupCopyDialogContent.class);
    	b_download.setTl1Commands(SetupCopyDialogContent.getTl1Command());
    	b_downloadDual.setDialogToInvoke(SetupCopyDialogContent.class);
    	b_downloadDual.setArgs("SDU3xxToSDU4xx");
    	b_downloadDual.setTl1Commands(SetupCopyDialogContent.getTl1Command());
    	b_ethMap.setDialogToInvoke(EthMapDialogContent.class);
    	b_ethMap.setTl1Commands(EthMapDialogContent.getTl1Command());
    	b_upload.setDialogToInvoke(SetupSaveDialogContent.class);
  	  	b_upload.setTl1Commands(SetupSaveDialogContent.getTl1Command());
    	if(model.isAtLeastOneHslIsCPE()) {
    		b_upload.setWarnnigMessage(FILE_TRANSFER_IP_LESS_CPE_WARNING);
    		b_download.setWarnnigMessage(FILE_TRANSFER_IP_LESS_CPE_WARNING);
    		b_downloadDual.setWarnnigMessage(FILE_TRANSFER_IP_LESS_CPE_WARNING);
    		b_ethMap.setWarnnigMessage(FILE_TRANSFER_IP_LESS_CPE_WARNING);
    	}
    	else {
    		b_upload.setWarnnigMessage(FILE_TRANSFER_IP_LESS_WARNING);
    		b_download.setWarnnigMessage(FILE_TRANSFER_IP_LESS_WARNING);
    		b_downloadDual.setWarnnigMessage(FILE_TRANSFER_IP_LESS_WARNING);
    		b_ethMap.setWarnnigMessage(FILE_TRANSFER_IP_LESS_WARNING);
    	}
    }
    else {
    	b_download.setDialogToInvoke(SetupCopyDialogContent.class);
    	b_download.setTl1Commands(SetupCopyDialogContent.getTl1Command());
    	b_downloadDual.setDialogToInvoke(SetupCopyDialogContent.class);
    	b_downloadDual.setArgs("SDU3xxToSDU4xx");
    	b_downloadDual.setTl1Commands(SetupCopyDialogContent.getTl1Command());
    	b_ethMap.setDialogToInvoke(EthMapDialogContent.class);
    	b_ethMap.setTl1Commands(EthMapDialogContent.getTl1Command());
    	b_upload.setDialogToInvoke(SetupSaveDialogContent.class);
    	b_upload.setTl1Commands(SetupSaveDialogContent.getTl1Command());
    }
    // Apply needs a pending version and an admin-able model; delete needs a pending version and an
    // editable model. These run before the in-progress check so that it can override them.
    if(model.isPendingVersionExists() && model.isAdminable()) {
    	b_apply.setEnabled(true);
    }
    else {
    	b_apply.setEnabled(false);
    }
    if(model.isPendingVersionExists() && model.isEditable()) {
        b_delete.setEnabled(true);
    }
    else {
    	b_delete.setEnabled(false);  
    }
    // While a copy or ASCII activation is in progress, all six action buttons are disabled,
    // overriding the choices above; when nothing is in progress they stay as already set.
    if(operation != null){
      if(isInProgress){
        b_upload.setEnabled(false);
        b_download.setEnabled(false);
        b_downloadDual.setEnabled(false);
        b_ethMap.setEnabled(false);
        b_apply.setEnabled(false);
        b_delete.setEnabled(false);
      }else{
      	if(model.isEditable()) {
          b_upload.setEnabled(b_upload.isEnabled());
          b_download.setEnabled(b_download.isEnabled());
          b_downloadDual.setEnabled(b_downloadDual.isEnabled());
          b_ethMap.setEnabled(b_ethMap.isEnabled());
          b_apply.setEnabled(b_apply.isEnabled());
          b_delete.setEnabled(b_delete.isEnabled());
      	}
      }
    }
    // Both status lines are cleared unless an operation, a status and a last copy date are all
    // known.
    if(operation == null || model.getCurrentStatus() == null || model.getLastCopyDate() == null){
      v_downloadStatus.setText("");
      v_downloadStatusBold.setText("");
      v_downloadFailDesc.setText("");
      v_uploadStatus.setText("");
      v_uploadStatusBold.setText("");
      v_uploadFailDesc.setText("");
    }
    else if((operation == SetupCopyOperation.HOSTTOLOCAL) || (operation == SetupCopyOperation.HOSTTOPEER))
    {
      v_downloadStatus.setText(MessageFormat.format(GlobalResources.getLocalString("SetupCopyDialogContent.StatusMsg"),
                                                    model.getCurrentOperation(),
                                                    (model.getHostIpAddr() != null) ? model.getHostIpAddr().toString() : "",
                                                    GlobalResources.fullFormatDate(model.getLastCopyDate()), ""));  // end of msg
      v_downloadStatusBold.setText(model.getCurrentStatus());
      // The failure description is shown in parentheses for FAIL, and for FAILED only when it is
      // non-empty; FAILED with the description timeout gives (timeout), while FAILED with an empty
      // description shows nothing.
      if(model.getCurrentStatus().equals(ProgStatus.FAIL) || 
          (model.getCurrentStatus().equals(ProgStatus.FAILED) && 
              model.getCurrentFailureDesc() != null && model.getCurrentFailureDesc().length() > 0)){
        v_downloadFailDesc.setText("(" + model.getCurrentFailureDesc() + ")");
      }
      else{ 
        v_downloadFailDesc.setText("");
      }
      v_uploadStatus.setText("");
      v_uploadStatusBold.setText("");
      v_uploadFailDesc.setText("");
    }
    else
    {
      v_uploadStatus.setText(MessageFormat.format(GlobalResources.getLocalString("SetupSaveDialogContent.StatusMsg"),
                                                  model.getCurrentOperation(),
                                                  (model.getHostIpAddr() != null) ? model.getHostIpAddr().toString() : "",
                                                  GlobalResources.fullFormatDate(model.getLastCopyDate()), ""));  // end of msg
      v_uploadStatusBold.setText(model.getCurrentStatus());
      if(model.getCurrentStatus().equals(ProgStatus.FAIL) || 
          (model.getCurrentStatus().equals(ProgStatus.FAILED) &&
              model.getCurrentFailureDesc() != null && model.getCurrentFailureDesc().length() > 0)){
        v_uploadFailDesc.setText("(" + model.getCurrentFailureDesc() + ")");
      }
      else{
        v_uploadFailDesc.setText("");
      }
      v_downloadStatus.setText("");
      v_downloadStatusBold.setText("");
      v_downloadFailDesc.setText("");
    }
    // A completed copy with no pending TID clears the download line just written; this must stay
    // after the status lines are filled, or they would overwrite it.
    if(model.getCurrentStatus() != null && model.getCurrentStatus().equals(ProgStatus.COMPLETED)
    		&& model.getPendingTid() == null) {
    	v_downloadStatus.setText("");
    	v_downloadStatusBold.setText("");
        v_downloadFailDesc.setText("");
    }
    
    // The download note depends on the pending version. The ASCII form with a known ASCII status
    // shows the activation note unless the status is IDLE, in which case both note labels keep
    // their earlier text. Other forms, or a null ASCII status, show the completed message, using
    // the not-admin variant when apply's TL1 commands are not permitted. No pending version
    // empties the note.
    if(model.isPendingVersionExists())
    {
      ProgStatus asciiInProgress = model.getAsciiStatus();
      if(asciiInProgress != null && model.getPendingSetupForm() == ASCIISetupForm.ASCII)
      {
        if(asciiInProgress != ProgStatus.IDLE)
        {
          Date asciiLastAtt = model.getAsciiLastAtt();
          // The factory setting is localized; stop-on-error becomes YES only for
          // ASCIISetupError.LAST and is then localized as a BoolYN.
          String factory = GlobalResources.getLocalString(model.getFactory());
          String stop = GlobalResources.getLocalString((model.getStopOnError() == ASCIISetupError.LAST)? BoolYN.YES : BoolYN.NO);
          StyledDocument doc = v_completedStatus.getStyledDocument();
          // A style named Bold is registered on the pane on each pass, and the note is formatted
          // with factory, stop flag, the localized last attempt date and an empty fourth argument.
          Style style = v_completedStatus.addStyle("Bold", null);
          StyleConstants.setBold(style, true);
          v_completedStatus.setText( MessageFormat.format(
              GlobalResources.getLocalString("SetupBackupView.Note.AsciiActivating"),
              factory, stop, GlobalResources.getLocalString(asciiLastAtt), ""));
          // Bolds 39 characters starting at offset 35 of the note, replacing their attributes; it
          // runs after setText so it styles the new content rather than the old.
          doc.setCharacterAttributes(35, 39, v_completedStatus.getStyle("Bold"), true);
          v_completedStatusBold.setText(asciiInProgress);
        }
      }
      else
      {
        if (model.isTl1CommandPermitted(b_apply.getTl1Commands())) 
        {
            v_completedStatus.setText( GlobalResources.getLocalString("SetupCopyDialogContent.CompletedMsg"));
            v_completedStatusBold.setText("");
        } else {
            v_completedStatus.setText(GlobalResources.getLocalString("SetupCopyDialogContent.CompletedMsgNotAdmin"));
            v_completedStatusBold.setText("");
        }
      }
    }
    else
    {
      v_completedStatus.setText("");
      v_completedStatusBold.setText("");
    }
    // Group titles include the full-format copy date when the model has one and a no-date title
    // otherwise; upload uses the running date and download the pending date.
    if(model.getRunningLastCopyDate() != null)
    {
      p_upload.setTitle(MessageFormat.format(
                GlobalResources.getLocalString("SetupBackupView.Title.UploadWithDate"),
                GlobalResources.fullFormatDate(model.getRunningLastCopyDate())));
    }
    else{ 
      p_upload.setTitle(GlobalResources.getLocalString("SetupBackupView.Title.UploadNoDate"));
    }
    if(model.getPendingLastCopyDate() != null)
    {
      p_download.setTitle(MessageFormat.format(
                GlobalResources.getLocalString("SetupBackupView.Title.DownloadWithDate"),
                GlobalResources.fullFormatDate(model.getPendingLastCopyDate())));
    }
    else{ 
      p_download.setTitle(GlobalResources.getLocalString("SetupBackupView.Title.DownloadNoDate"));
    }
    repaint();
    // The link stays enabled only if it already was and the model's peer is editable; as an AND
    // with its own state, this line can turn the link off but not on.
    b_viewpeer.setEnabled(b_viewpeer.isEnabled() && model.isPeerEditable());
    if(b_viewpeer.isEnabled())
    {
      // The action command names the target side and the model class:
      // navigate:peer:com.belreNex.pcgui.model.config.SetupBackupModel when the element is
      // attached, navigate:attached: followed by the same class otherwise.
      b_viewpeer.setActionCommand("navigate:" + (model.getMetaLightNE().isAttached()? "peer" : "attached") + ":" +
                                  "com.belreNex.pcgui.model.config.SetupBackupModel");
    }
    // These captions are set on each refresh rather than in jbInit; both TID field labels get the
    // same text.
    b_viewpeer.setText(GlobalResources.getLocalString("ACLView.ViewInPeer"));
    l_runTid.setText(GlobalResources.getLocalString("SetupBackupView.Tid"));
    l_newTid.setText(GlobalResources.getLocalString("SetupBackupView.Tid"));
  }

	/**
	 * Maps an HSL calibration level to display text: null returns null, DIAG the not-calibrated
	 * text, FORCE the force text, and every other level the calibrated text. Callers pass the
	 * result straight to a label.
	 */
	private String getCalibString(CalibLevel calibLevel){
		String retStr=null;
		if(calibLevel!=null){
			if(calibLevel==CalibLevel.DIAG){
				retStr = GlobalResources.getLocalString("com.belreNex.metalight.logic.HSLCalibMode.NOTCALIB");
			}else{
				if(calibLevel==CalibLevel.FORCE){
					retStr = GlobalResources.getLocalString("com.belreNex.mlenum.CalibLevel.FORCE");
				}else{
					retStr = GlobalResources.getLocalString("com.belreNex.metalight.logic.HSLCalibMode.CALIBRATED");
				}
			}
		}
		return retStr;
	}

  /**
   * Builds the component tree once, from the constructor. Many panels share one GridBagLayout
   * instance, and p_button, p_uploadConfig and p_downloadConfig share one GridLayout whose 2-pixel
   * horizontal gap is set after it is assigned. The config value labels start as --- until the
   * first refresh, and both config groups receive all four column panels here, of which
   * setVersionSupport later keeps two or three.
   */
  private void jbInit()
    throws Exception
  {
    // Labels and panels that refreshFromModel never changes are kept as locals.
    SubGroupPanel p_uploadStatus = new SubGroupPanel();
    SubGroupPanel p_downloadStatus = new SubGroupPanel();
    FieldLabel l_runNodeConfig = new FieldLabel();
    FieldLabel l_runIpAddr = new FieldLabel();
    FieldLabel l_runCraft = new FieldLabel();
    FieldLabel l_runCtcMode = new FieldLabel();
    FieldLabel l_runHslMode = new FieldLabel();
    FieldLabel l_runVlanMode = new FieldLabel();
    FieldLabel l_runChsType = new FieldLabel();
    FieldLabel l_runSwRev = new FieldLabel();
    FieldLabel l_runMluType = new FieldLabel();   
    FieldLabel l_runSwVer = new FieldLabel();
    FieldLabel l_runSduTypePTP = new FieldLabel();  
    FieldLabel l_newNodeConfig = new FieldLabel();
    FieldLabel l_newIpAddr = new FieldLabel();
    FieldLabel l_newCraft = new FieldLabel();
    FieldLabel l_newCtcMode = new FieldLabel();
    FieldLabel l_newHslMode = new FieldLabel();
    FieldLabel l_newVlanMode = new FieldLabel();
    FieldLabel l_newChsType = new FieldLabel();
    FieldLabel l_newSwRev = new FieldLabel();
    FieldLabel l_newMluType = new FieldLabel();   
    FieldLabel l_newSduTypePTP = new FieldLabel();
    FieldLabel l_newSwVer = new FieldLabel();
    ValueLabel v_newSwVer = new ValueLabel();
    GridBagLayout gridBagLayout = new GridBagLayout();
    GridLayout gridLayout = new GridLayout();
    JPanel p_buttons = new JPanel();
    JPanel p_buttons2 = new JPanel();
    this.setLayout(gridBagLayout);
    v_runTid.setText("---");
    l_runNodeConfig.setText(GlobalResources.getLocalString("SetupBackupView.NodeConfig"));
    v_runNodeConfig.setText("---");
    l_runIpAddr.setText(GlobalResources.getLocalString("SetupBackupView.IpAddr"));
    v_runIpAddr.setText("---");
    l_runCraft.setText(GlobalResources.getLocalString("SetupBackupView.Craft"));
    v_runCraft.setText("---");
    l_runCtcMode.setText(GlobalResources.getLocalString("SetupBackupView.CtcMode"));
    v_runCtcMode.setText("---");
    l_runHslMode.setText(GlobalResources.getLocalString("SetupBackupView.HslMode"));
    v_runHslMode.setText("---");
    l_runVlanMode.setText(GlobalResources.getLocalString("SetupBackupView.VlanMode"));
    v_runVlanMode.setText("---");
    l_runSduType.setText(GlobalResources.getLocalString("SetupBackupView.SduCType"));
    l_runSduTypePTP.setText(GlobalResources.getLocalString("SetupBackupView.SduCType"));
    v_runSduType.setText("---");
    v_runSduTypePTP.setText("---");
    l_runMluType.setText(GlobalResources.getLocalString("SetupBackupView.MluCType"));
    v_runMluType.setText("---");
    l_runChsType.setText(GlobalResources.getLocalString("SetupBackupView.ChsCType"));
    v_runChsType.setText("---");
    l_runSwRev.setText(GlobalResources.getLocalString("SetupBackupView.SwRev"));
    v_runSwRev.setText("---");
    l_runPreset.setText(GlobalResources.getLocalString("SetupBackupView.Preset"));
    v_runPreset.setText("---");
    l_newPreset.setText(GlobalResources.getLocalString("SetupBackupView.Preset"));
    v_newPreset.setText("---");
    l_runSite.setText(GlobalResources.getLocalString("SetupBackupView.Site"));
    v_runSite.setText("---");
    l_newSite.setText(GlobalResources.getLocalString("SetupBackupView.Site"));
    v_newSite.setText("---");
    v_newTid.setText("---");
    l_newNodeConfig.setText(GlobalResources.getLocalString("SetupBackupView.NodeConfig"));
    v_newNodeConfig.setText("---");
    l_newIpAddr.setText(GlobalResources.getLocalString("SetupBackupView.IpAddr"));
    v_newIpAddr.setText("---");
    l_newCraft.setText(GlobalResources.getLocalString("SetupBackupView.Craft"));
    v_newCraft.setText("---");
    l_newCtcMode.setText(GlobalResources.getLocalString("SetupBackupView.CtcMode"));
    v_newCtcMode.setText("---");
    l_newHslMode.setText(GlobalResources.getLocalString("SetupBackupView.HslMode"));
    v_newHslMode.setText("---");
    l_newVlanMode.setText(GlobalResources.getLocalString("SetupBackupView.VlanMode"));
    v_newVlanMode.setText("---");
    l_newSduType.setText(GlobalResources.getLocalString("SetupBackupView.SduCType"));
    v_newSduType.setText("---");
    l_newSduTypePTP.setText(GlobalResources.getLocalString("SetupBackupView.SduCType"));
    v_newSduTypePTP.setText("---");
    l_newMluType.setText(GlobalResources.getLocalString("SetupBackupView.MluCType"));
    v_newMluType.setText("---");
    l_newChsType.setText(GlobalResources.getLocalString("SetupBackupView.ChsCType"));
    v_newChsType.setText("---");
    l_newSwRev.setText(GlobalResources.getLocalString("SetupBackupView.SwRev"));
    v_newSwRev.setText("---");
    l_newSwVer.setText(GlobalResources.getLocalString("SetupBackupView.SwRev"));
    v_newSwVer.setText("---");
    l_runSwVer.setText(GlobalResources.getLocalString("SetupBackupView.SwRev"));
    v_runSwVer.setText("---");
    l_setupFrom.setText(GlobalResources.getLocalString("SetupBackupView.SetupFrom"));
    // The setup source starts as BINARY rather than ---.
    v_setupFrom.setText(ASCIISetupForm.BINARY.toString());
    l_asciiModified.setText(GlobalResources.getLocalString("SetupBackupView.AsciiModified"));
    v_asciiModified.setText("---");
    p_uploadConfig.setTitle(GlobalResources.getLocalString("SetupBackupView.Title.UploadConfig"));
    p_uploadStatus.setTitle(GlobalResources.getLocalString("SetupBackupView.Title.UploadStatus"));
    p_downloadConfig.setTitle(GlobalResources.getLocalString("SetupBackupView.Title.DownloadConfig"));
    p_downloadStatus.setTitle(GlobalResources.getLocalString("SetupBackupView.Title.DownloadStatus"));
    // p_buttons centres its buttons with a 5-pixel vertical gap; p_buttons2 uses a 2-pixel
    // horizontal gap and no vertical gap.
    p_buttons.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 5));
    FlowLayout flowLayout = new FlowLayout();
    flowLayout.setHgap(2);
    flowLayout.setVgap(0);
    p_buttons2.setLayout(flowLayout);
    p_button.setLayout(gridLayout);
    b_download.setText(GlobalResources.getLocalString("SetupBackupView.Button.Download"));
    b_apply.setText(GlobalResources.getLocalString("SetupBackupView.Button.Apply"));
    b_delete.setText(GlobalResources.getLocalString("SetupBackupView.Button.Delete"));
    b_downloadDual.setText(GlobalResources.getLocalString("SetupBackupView.Button.DownloadDual"));
    b_ethMap.setText(GlobalResources.getLocalString("SetupBackupView.Button.ConfigEthPort"));
    gridLayout.setHgap(2);
    p_buttons.setOpaque(false);
    p_buttons2.setOpaque(false);
    p_uploadConfig.setLayout(gridLayout);
    p_uploadConfig.setOpaque(false);
    p_uploadConfigLeft.setLayout(gridBagLayout);
    p_uploadConfigMiddle.setLayout(gridBagLayout);
    p_uploadConfigRight.setLayout(gridBagLayout);
    p_uploadConfigRightPTP.setLayout(gridBagLayout);
    p_uploadConfigLeft.setOpaque(false);
    p_uploadConfigMiddle.setOpaque(false);
    p_uploadConfigRight.setOpaque(false);
    p_uploadConfigRightPTP.setOpaque(false);
    p_downloadConfig.setLayout(gridLayout);
    p_downloadConfig.setOpaque(false);
    p_downloadConfigLeft.setLayout(gridBagLayout);
    p_downloadConfigMiddle.setLayout(gridBagLayout);
    p_downloadConfigRight.setLayout(gridBagLayout);
    p_downloadConfigRightPTP.setLayout(gridBagLayout);
    p_downloadConfigLeft.setOpaque(false);
    p_downloadConfigMiddle.setOpaque(false);
    p_downloadConfigRight.setOpaque(false);
    p_downloadConfigRightPTP.setOpaque(false);
    b_upload.setText(GlobalResources.getLocalString("SetupBackupView.Button.Upload"));
    // The upload button takes a copy of the download button's preferred size, measured now that
    // the download caption is set, so the two buttons match.
    b_upload.setPreferredSize(new Dimension(b_download.getPreferredSize()));
    // A gridwidth of 0 equals GridBagConstraints.REMAINDER, so the upload group fills the rest of
    // row 0.
    this.add(p_upload, new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
    p_uploadConfig.add(p_uploadConfigLeft, null);
    p_uploadConfig.add(p_uploadConfigMiddle, null);
    p_uploadConfig.add(p_uploadConfigRight, null);
    p_uploadConfig.add(p_uploadConfigRightPTP, null);
    p_upload.add(p_uploadStatus, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
    // Right column rows: SDU type in row 0 and chassis type in row 1 are added further down, then
    // software revision, preset and site take rows 2 to 4.
    p_uploadConfigRight.add(l_runSwRev, new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
    p_uploadConfigRight.add(v_runSwRev, new GridBagConstraints(1, 2, 1, 1, 0.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
    p_uploadConfigRight.add(l_runPreset, new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));
    p_uploadConfigRight.add(v_runPreset, new GridBagConstraints(1, 3, 1, 1, 0.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
    p_uploadConfigRight.add(l_runSite, new GridBagConstraints(0, 4, 1, 1, 0.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));
    p_uploadConfigRight.add(v_runSite, new GridBagConstraints(1, 4, 1, 1, 0.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
    // The PTP right column holds VLAN mode, the SDU type copy and MLU type in rows 3 to 5, so VLAN
    // mode and MLU type are visible only when setVersionSupport keeps this column.
    p_uploadConfigRightPTP.add(l_runVlanMode, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
    		,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));
    p_uploadConfigRightPTP.add(v_runVlanMode, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
    		,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
    p_uploadConfigRightPTP.add(l_runSduTypePTP, new GridBagConstraints(0, 4, 1, 1, 0.0, 1.0
    		,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
    p_uploadConfigRightPTP.add(v_runSduTypePTP, new GridBagConstraints(4, 4, 1, 1, 0.0, 1.0
    		,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
    p_uploadConfigRightPTP.add(l_runMluType, new GridBagConstraints(0, 5, 1, 1, 0.0, 1.0
    		,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));
    p_uploadConfigRightPTP.add(v_runMluType, new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0
    		,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
    // The three bold status labels share the Dialog.BoldLabel.FONT resource.
    v_uploadStatusBold.setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));
    v_downloadStatusBold.setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));
    v_completedStatusBold.setFont(UIResources.getFontResource("Dialog.BoldLabel.FONT"));
    // Status sub-panel columns: the plain message in column 0 (added further down), the bold
    // status in 1 and the failure description in 2.
    p_uploadStatus.add(v_uploadStatusBold, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));
    p_uploadStatus.add(v_uploadFailDesc, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));
    p_download.add(p_downloadConfig, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
    p_download.add(p_downloadStatus, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
    p_downloadConfig.add(p_downloadConfigLeft, null);
    p_downloadConfig.add(p_downloadConfigMiddle, null);
    p_downloadConfig.add(p_downloadConfigRight, null);
    p_downloadConfig.add(p_downloadConfigRightPTP, null);
    p_downloadConfigLeft.add(l_newIpAddr, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 9, 0, 0), 0, 0));
    p_downloadConfigLeft.add(v_newIpAddr, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
    p_downloadConfigLeft.add(l_newCraft, new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0
    		,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 9, 0, 0), 0, 0));
    p_downloadConfigLeft.add(v_newCraft, new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0
    		,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
    p_downloadConfigLeft.add(l_setupFrom, new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
    p_downloadConfigLeft.add(v_setupFrom, new GridBagConstraints(1, 3, 1, 1, 1.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
    p_downloadConfigLeft.add(l_asciiModified, new GridBagConstraints(0, 4, 1, 1, 0.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 9, 0, 0), 0, 0));
    p_downloadConfigLeft.add(v_asciiModified, new GridBagConstraints(1, 4, 1, 1, 1.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
    p_downloadConfigMiddle.add(l_newNodeConfig, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));
    p_downloadConfigMiddle.add(v_newNodeConfig, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
    p_downloadConfigMiddle.add(l_newCtcMode, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));
    p_downloadConfigMiddle.add(v_newCtcMode, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
    p_downloadConfigMiddle.add(l_newHslMode, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));
    p_downloadConfigMiddle.add(v_newHslMode, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
    p_downloadConfigRight.add(l_newSwRev, new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));
    p_downloadConfigRight.add(v_newSwRev, new GridBagConstraints(1, 2, 1, 1, 0.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
    p_downloadConfigRight.add(l_newPreset, new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));
    p_downloadConfigRight.add(v_newPreset, new GridBagConstraints(1, 3, 1, 1, 0.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
    p_downloadConfigRight.add(l_newSite, new GridBagConstraints(0, 4, 1, 1, 0.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));
    p_downloadConfigRight.add(v_newSite, new GridBagConstraints(1, 4, 1, 1, 0.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
    p_downloadConfigRightPTP.add(l_newVlanMode, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
    		,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));
    p_downloadConfigRightPTP.add(v_newVlanMode, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
    		,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
    p_downloadConfigRightPTP.add(l_newSduTypePTP, new GridBagConstraints(0, 4, 1, 1, 0.0, 1.0
    		,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));
    p_downloadConfigRightPTP.add(v_newSduTypePTP, new GridBagConstraints(1, 4, 1, 1, 0.0, 1.0
    		,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
    p_downloadConfigRightPTP.add(l_newMluType, new GridBagConstraints(0, 5, 1, 1, 0.0, 1.0
    		,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));
    p_downloadConfigRightPTP.add(v_newMluType, new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0
    		,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
    // Row 0 of the download status holds the copy status line; row 1 holds the activation or
    // completed note with its bold ASCII status.
    p_downloadStatus.add(v_downloadStatusBold, new GridBagConstraints(1, 0, 1, 1, 0.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));
    p_downloadStatus.add(v_downloadFailDesc, new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));
    p_downloadStatus.add(v_completedStatus, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 9, 0, 0), 0, 0));
    p_downloadStatus.add(v_completedStatusBold, new GridBagConstraints(1, 1, 1, 1, 0.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));
    // Rows of the main grid: 0 upload group, 1 upload button, 2 download group, 3 download
    // buttons, 4 dual and Ethernet-map buttons. The peer link shares cell (0,3) with the download
    // buttons, anchored to the opposite corner.
    this.add(p_buttons, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0
            ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(-2, 0, 0, 0), 0, 0));
    this.add(p_buttons2, new GridBagConstraints(0, 4, 1, 1, 0.0, 1.0
            ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(-1, 0, 0, 0), 0, 0));
    // Buttons in each flow row appear in add order: dual download then Ethernet map; delete,
    // apply, download.
    p_buttons2.add(b_downloadDual, null);
    p_buttons2.add(b_ethMap, null);
    p_buttons.add(b_delete, null);    
    p_buttons.add(b_apply, null);
    p_buttons.add(b_download, null);
    this.add(p_button, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(2, 9, 1, 3), 0, 0));
    p_button.add(b_upload, null);
    this.add(b_viewpeer, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
            ,GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 2, 0), 0, 0));
    // The download status panel was already added above; Swing removes a child before adding it to
    // the same parent again, so these WEST-anchored constraints are the ones kept.
    p_download.add(p_downloadStatus, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
    		,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
    p_upload.add(p_uploadConfig, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
    		,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
    this.add(p_download, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
    		,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 3, 0), 0, 0));
    // The pending TID is row 0 of the download Left column, above IP address, craft, setup source
    // and the ASCII-modified row.
    p_downloadConfigLeft.add(l_newTid, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
    		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 9, 0, 0), 0, 0));
    p_downloadConfigLeft.add(v_newTid, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
    		,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
    
    p_uploadConfigRight.add(l_runSduType, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));
    p_uploadConfigRight.add(v_runSduType, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
    p_uploadConfigRight.add(l_runChsType, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));
    p_uploadConfigRight.add(v_runChsType, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
    p_downloadConfigRight.add(l_newSduType, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
    		,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));
    p_downloadConfigRight.add(v_newSduType, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
    		,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
    p_downloadConfigRight.add(l_newChsType, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
    		,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));
    p_downloadConfigRight.add(v_newChsType, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
    		,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
    
    p_downloadStatus.add(v_downloadStatus, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
    		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 9, 0, 0), 0, 0));
    p_uploadStatus.add(v_uploadStatus, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
    		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 9, 0, 0), 0, 0));
    // Running Left column: TID, IP address and craft in rows 0 to 2; the Middle column below gets
    // node config, CTC mode and HSL mode.
    p_uploadConfigLeft.add(v_runTid, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
    		,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
    p_uploadConfigLeft.add(l_runTid, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
    		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 9, 0, 0), 0, 0));
    p_uploadConfigLeft.add(l_runIpAddr, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
    		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
    p_uploadConfigLeft.add(v_runIpAddr, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
    		,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
    p_uploadConfigLeft.add(l_runCraft, new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0
    		,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
    p_uploadConfigLeft.add(v_runCraft, new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0
    		,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
    p_uploadConfigMiddle.add(l_runNodeConfig, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
    		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));
    p_uploadConfigMiddle.add(v_runNodeConfig, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
    		,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
    p_uploadConfigMiddle.add(l_runCtcMode, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
    		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));
    p_uploadConfigMiddle.add(v_runCtcMode, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
    		,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
    p_uploadConfigMiddle.add(l_runHslMode, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
    		,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));
    p_uploadConfigMiddle.add(v_runHslMode, new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0
    		,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 0, 0), 0, 0));
  }
  
  /**
   * Wires each of the six action buttons to its dialog class and TL1 command set. The apply choice
   * depends on the pending setup form exactly as in refreshFromModel, so a SetupBackupModel must
   * already be set. refreshFromModel rewires every button except delete, whose cancel dialog comes
   * only from here.
   */
  @Override
  public void initButtonsActions() {
	  SetupBackupModel model = (SetupBackupModel)getModel();
	  if(model.getPendingSetupForm() == ASCIISetupForm.ASCII) {
      	b_apply.setDialogToInvoke(SetupAsciiApplyDialogContent.class);
      	b_apply.setTl1Commands(SetupAsciiApplyDialogContent.getTl1Command());
       } 
    else {
    	b_apply.setDialogToInvoke(SetupApplyDialogContent.class);
    	b_apply.setTl1Commands(SetupApplyDialogContent.getTl1Command());
    }
	  b_delete.setDialogToInvoke(CancelSetupDialogContent.class);
	  b_delete.setTl1Commands(CancelSetupDialogContent.getTl1Command());
	  
	  b_download.setDialogToInvoke(SetupCopyDialogContent.class);
    b_download.setTl1Commands(SetupCopyDialogContent.getTl1Command());
    	
    b_downloadDual.setDialogToInvoke(SetupCopyDialogContent.class);
    b_downloadDual.setArgs("SDU3xxToSDU4xx");
    b_downloadDual.setTl1Commands(SetupCopyDialogContent.getTl1Command());
    
    b_ethMap.setDialogToInvoke(EthMapDialogContent.class);
    b_ethMap.setTl1Commands(EthMapDialogContent.getTl1Command());
    
    b_upload.setDialogToInvoke(SetupSaveDialogContent.class);
	  b_upload.setTl1Commands(SetupSaveDialogContent.getTl1Command());  
    
  }

}
