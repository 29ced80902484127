package com.talnoTec.pcgui.view.dialog;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CEthAid;
import com.dalmetro.pcgui.comp.IPv4v6RBPanel;
import com.dalmetro.pcgui.view.IIPv6FormatsChanges;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.EthLearningType;
import com.talnoTec.mlenum.EthMode;
import com.talnoTec.mlenum.EthPriority;
import com.talnoTec.mlenum.QoSType;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.pcgui.comp.DialogButton;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogNoteLabel;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.model.dialog.EthernetDialogModel;
import com.talnoTec.pcgui.view.InnerDialogContent;
import com.talnoTec.util.AsciiDocument;
import com.talnoTec.util.DebugUtil;
import com.talnoTec.util.Persistency;
import com.talnoTec.util.text.IntegerDocument;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.MessageFormat;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.Document;

public class EthernetDialogContent extends InnerDialogContent implements IIPv6FormatsChanges
{
	/**
	 * The mode, priority, LLCF and RED combos are locked and overwritten by setLAGTemplet while
	 * the port belongs to a LAG.
	 */
	private final DialogComboBox comboboxMode       = new DialogComboBox( EthMode.class ) ;
	private final DialogComboBox comboboxPriority   = new DialogComboBox( EthPriority.class ) ;
	private final DialogComboBox comboboxLlcf       = new DialogComboBox( BoolYN.class ) ;
	private final DialogSubGroupPanel panelMacSec = new DialogSubGroupPanel() ;
	private final DialogComboBox comboboxRed = new DialogComboBox(BoolYN.class) ;

	private final DialogComboBox comboboxEthLearning  = new DialogComboBox( EthLearningType.class ) ;
	private final DialogComboBox comboboxLAGs  			= new DialogComboBox() ;
	private final DialogPlainLabel labelLAGsWarning = new DialogPlainLabel() ;

  private DialogSubGroupPanel panelProbeIp = new DialogSubGroupPanel() ;
  private MultiValueCheckBox cbxIpProbe = new MultiValueCheckBox(GlobalResources.getLocalString("EthernetDialogContent.cbx.ClearProbeIp")) ;
  private IPv4v6RBPanel ipv4v6Panel = new IPv4v6RBPanel();
  private DialogPlainLabel labelProbeIp = new DialogPlainLabel(GlobalResources.getLocalString("EthernetDialogContent.Label.ProbeIp")) ;
  private final DialogTextField textFieldProbeIp = new DialogTextField() ;
  private final DialogPlainLabel labelProbeSubnet = new DialogPlainLabel(GlobalResources.getLocalString("EthernetDialogContent.Label.ProbeSubnet")) ;
  private final DialogPlainLabel labelProbeSubnetBits = new DialogPlainLabel(GlobalResources.getLocalString("EthernetDialogContent.Label.ProbeSubnetBits")) ;
  private final DialogTextField textFieldProbeSubnet = new DialogTextField() ;
  private final DialogPlainLabel labelProbeVid = new DialogPlainLabel(GlobalResources.getLocalString("EthernetDialogContent.Label.ProbeVid")) ;
  private final DialogComboBox comboboxProbeVid = new DialogComboBox() ;

  // TWAMP support
  private final DialogPlainLabel labelTwampEnable       = new DialogPlainLabel(GlobalResources.getLocalString("EthernetPortIPProbeView.Label.TwampEnable")) ;
  private final DialogComboBox   comboTwampEnable       = new DialogComboBox(BoolYN.class) ;
  private final DialogPlainLabel labelTwampL4PortDa     = new DialogPlainLabel(GlobalResources.getLocalString("EthernetPortIPProbeView.Label.TwampL4PortDA")) ;
  private final DialogTextField       txtTwampL4PortDa  = new DialogTextField();

  // MAC address note of the IP probe
  private final DialogNoteLabel	 noteMacAddress     = new DialogNoteLabel();

	DialogTextField  macSecKey = new DialogTextField();
	protected final DialogPlainLabel labelMacSecKey = new DialogPlainLabel(GlobalResources.getLocalString("EthernetPortView.MACsec.MacSecKey"));
	private final MultiValueCheckBox checkBoxMacSec = new MultiValueCheckBox();
	private final DialogPlainLabel labalBoxMacSecVlanInClear = new DialogPlainLabel(GlobalResources.getLocalString("EthernetDialogContent.MacSecVlanInClear"));
	private final DialogComboBox comboBoxMacSecVlanInClear = new DialogComboBox();
	final DialogButton b_browse = new DialogButton();
	
	DialogPlainLabel labelRange = new DialogPlainLabel(MessageFormat.format(GlobalResources.getLocalString("Label.Range.NoMeasure"), 1,65534));

	
	/**
	 * Builds the probe panel with IP, subnet, VID, TWAMP and MAC note rows. It adds a new listener
	 * to the clear checkbox on each call.
	 */
	public void createProbeIpPanel() {
		
		  ipv4v6Panel.setTextFieldIPsFreeText(this, textFieldProbeIp, textFieldProbeSubnet);
		  ipv4v6Panel.setName("Prim");

		panelProbeIp.setLayout( new GridBagLayout() ) ;
		panelProbeIp.setTitle( GlobalResources.getLocalString("EthernetPortView.TabbedPane.IpProbeViewT") ) ;

		textFieldProbeIp.setPreferredSize( new Dimension( 170, 21 ) ) ;
		textFieldProbeIp.setMaximumSize( new Dimension( 170, 21 ) ) ;

		textFieldProbeSubnet.setPreferredSize( new Dimension( 160, 21 ) ) ;
		textFieldProbeSubnet.setMaximumSize( new Dimension( 160, 21 ) ) ;

		txtTwampL4PortDa.setDocument(new IntegerDocument(5));
		cbxIpProbe.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e) {clearIpProbePane();}
		});
		
		Insets insetsLabels = new Insets(0,5,0,0);
		// The negative left inset pulls each value column back 100 px toward its label. The units
		// label uses -95 for the same reason. The rows depend on gridy++ running once per row, so
		// reordering rows moves them.
		Insets insetsValues = new Insets(2,-100,0,0);
		
//Row 0
		GridBagConstraints grids = new GridBagConstraints(0,0,1,1,0,0,GridBagConstraints.WEST, 
				GridBagConstraints.NONE, insetsLabels, 0,0);
		panelProbeIp.add(cbxIpProbe,grids);

//Row 1 IPv4/IPv6 selection
		grids.gridx = 0;
    grids.gridy++;
		grids.gridwidth=2;
		panelProbeIp.add(ipv4v6Panel,grids);
		
//Row 2
		grids.gridx=0;
		grids.gridy++;
		grids.insets = insetsLabels;
		grids.gridwidth=1;
		grids.fill = GridBagConstraints.NONE ;
	    grids.weightx = 0.0;   
		panelProbeIp.add(labelProbeIp, grids);
		grids.gridx++;
		grids.insets = insetsValues;
	    // weightx stays 1.0 for every row added after this one, because the constraints object is
	    // reused.
	    grids.weightx = 1.0;   
	    grids.fill = GridBagConstraints.NONE ;
		panelProbeIp.add(textFieldProbeIp, grids);

//Row 3
		grids.fill = GridBagConstraints.NONE ;
		grids.gridx=0;
		grids.gridy++;
		grids.insets = insetsLabels;
		panelProbeIp.add(labelProbeSubnet, grids);
		grids.gridx++;
		grids.insets = insetsValues;
		panelProbeIp.add(textFieldProbeSubnet, grids);
		// subnet bits label
		grids.gridx++;
		grids.insets = new Insets(2,-95,0,0);
		panelProbeIp.add(labelProbeSubnetBits, grids);
		
//Row 4

		grids.fill = GridBagConstraints.NONE ;
		grids.gridx=0;
		grids.gridy++;
		grids.insets = insetsLabels;
		panelProbeIp.add(labelProbeVid, grids);
		grids.gridx++;
		grids.insets = insetsValues;
		panelProbeIp.add(comboboxProbeVid, grids);
		
//Row 5 TWAMP Enable
    grids.fill = GridBagConstraints.NONE;
    grids.gridx = 0;
    grids.gridy++;
    grids.insets = insetsLabels;
    panelProbeIp.add(labelTwampEnable, grids);

    grids.gridx++;
    grids.insets = insetsValues;
    panelProbeIp.add(comboTwampEnable, grids);

    // Row 6 TWAMP L4 Port

    grids.fill = GridBagConstraints.NONE;
    grids.gridx = 0;
    grids.gridy++;
    grids.insets = insetsLabels;
    panelProbeIp.add(labelTwampL4PortDa, grids);

    grids.gridx++;
    grids.insets = insetsValues;
    panelProbeIp.add(txtTwampL4PortDa, grids);
    grids.gridx++;
    grids.insets = new Insets(2,-95,0,0);
    // The range label sits right of the TWAMP port field. Its text says 1 to 65534.
    grids.fill = GridBagConstraints.NONE ;
    grids.weightx = 1.0;   
    panelProbeIp.add(labelRange, grids);
    
    //Row 7 MAC address Note
    
    grids.gridx = 0;
    grids.gridy++;
    grids.insets = new Insets(3,5,0,0);
    grids.gridwidth=2;
    grids.fill = GridBagConstraints.BOTH;
    panelProbeIp.add(noteMacAddress, grids);

	}

	
	/**
	 * Builds the probe panel without TWAMP rows. It also registers the clear-checkbox listener.
	 */
	public void createML600ProbeIpPanel() {
		
		  ipv4v6Panel.setTextFieldIPsFreeText(this, textFieldProbeIp, textFieldProbeSubnet);
		  ipv4v6Panel.setName("Prim");

		panelProbeIp.setLayout( new GridBagLayout() ) ;
		panelProbeIp.setTitle( GlobalResources.getLocalString("EthernetPortView.TabbedPane.IpProbeView") ) ;

		textFieldProbeIp.setPreferredSize( new Dimension( 170, 21 ) ) ;
		textFieldProbeIp.setMaximumSize( new Dimension( 170, 21 ) ) ;

		textFieldProbeSubnet.setPreferredSize( new Dimension( 160, 21 ) ) ;
		textFieldProbeSubnet.setMaximumSize( new Dimension( 160, 21 ) ) ;

		txtTwampL4PortDa.setDocument(new IntegerDocument(5));
		cbxIpProbe.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e) {clearIpProbePane();}
		});
		
		
		// This layout has no TWAMP rows and uses small positive insets, unlike createProbeIpPanel.
		Insets insetsLabels = new Insets(0,0,0,0);
		Insets insetsValues = new Insets(2,5,2,0);
		
//Row 0
		GridBagConstraints grids = new GridBagConstraints(0,0,1,1,0,0,GridBagConstraints.WEST, 
				GridBagConstraints.NONE, new Insets(0,5,2,0), 0,0);
    grids.anchor = GridBagConstraints.WEST;
    grids.insets = insetsLabels;
		panelProbeIp.add(cbxIpProbe,grids);
    grids.insets = insetsLabels;

    //ROW 1 IPv4/IPv6 selection
		grids.gridx = 0;
    grids.gridy++;
		grids.gridwidth=3;
		// fill stays HORIZONTAL for rows 2 to 4, so those cells stretch across their columns. Row
		// 5 switches it to BOTH.
		grids.fill = GridBagConstraints.HORIZONTAL;
		panelProbeIp.add(ipv4v6Panel,grids);
		// Reset to one column so the label and value rows below get one cell each.
		grids.gridwidth=1;

    //Row 2
    grids.insets = insetsLabels;
    grids.gridy++;
		panelProbeIp.add(labelProbeIp, grids);
    grids.insets = insetsValues;
    grids.gridx++;
		panelProbeIp.add(textFieldProbeIp, grids);
    grids.insets = insetsLabels;

//Row 3
		grids.gridx=0;
		grids.gridy++;
    
		panelProbeIp.add(labelProbeSubnet, grids);
    grids.insets = insetsValues;
		grids.gridx++;
		panelProbeIp.add(textFieldProbeSubnet, grids);
    grids.insets = insetsValues;
		grids.gridx++;
		panelProbeIp.add(labelProbeSubnetBits, grids);
    grids.insets = insetsValues;
		
    // Row 4	
		grids.gridx=0;
		grids.gridy++;
    
		panelProbeIp.add(labelProbeVid, grids);
    grids.insets = insetsValues;
		grids.gridx++;
		panelProbeIp.add(comboboxProbeVid, grids);
    grids.insets = insetsLabels;
		
   // ROW 5 MAC address Note
    grids.gridx = 0;
    grids.gridy++;
    grids.insets = new Insets(3,5,0,0);
    grids.gridwidth=2;
    grids.fill = GridBagConstraints.BOTH;
    panelProbeIp.add(noteMacAddress, grids);
	}
	
	/**
	 * MACsec rows: the enable checkbox, VLAN-in-clear, then the key field with a browse button
	 * that loads the key from a file.
	 */
	private void createPanelMacSec()
	{
	    Document docAuthKey = new AsciiDocument(65);
	    macSecKey.setDocument(docAuthKey);
	    // The width is set in columns. The document passed above governs what may be typed.
	    macSecKey.setColumns(40);
	    
		panelMacSec.add(checkBoxMacSec,      new GridBagConstraints(0,0,1,1,0,0,GridBagConstraints.WEST, 
			GridBagConstraints.NONE, new Insets(0,5,0,0), 0,0));
		panelMacSec.add(labalBoxMacSecVlanInClear,      new GridBagConstraints(0,1,1,1,0,0,GridBagConstraints.WEST, 
				GridBagConstraints.NONE, new Insets(2,10,0,0), 0,0));
		panelMacSec.add(comboBoxMacSecVlanInClear,      new GridBagConstraints(1,1,1,1,0,0,GridBagConstraints.WEST, 
				GridBagConstraints.NONE, new Insets(0,5,0,0), 0,0));

		panelMacSec.add(labelMacSecKey, new GridBagConstraints(0,2,1,1,0,0,GridBagConstraints.WEST, 
			GridBagConstraints.NONE, new Insets(2,10,0,0), 0,0));
		panelMacSec.add(macSecKey,      new GridBagConstraints(1,2,1,1,0,0,GridBagConstraints.WEST, 
			GridBagConstraints.NONE, new Insets(5,5,0,0), 0,0));
		panelMacSec.add(b_browse,      new GridBagConstraints(2,2,1,1,0,0,GridBagConstraints.WEST, 
				GridBagConstraints.NONE, new Insets(5,5,0,3), 0,0));

		b_browse.setText(GlobalResources.getLocalString("SSHServerAddKeyDialogContent.Button.Browse"));
	    
	    b_browse.addActionListener(new ActionListener()
	    {
			public void actionPerformed(ActionEvent e) {doBrowse(e);}
		});

	}

	
	
	  	private void doBrowse(ActionEvent e)
		{
			// Starts from the last key file stored under "getkey.file", or the current directory
			// when none is stored.
			String lastFileName = Persistency.getProperty("getkey.file");
			File lastFile;
			if (lastFileName==null)
				lastFile = new File(".");
			else
				lastFile = new File(lastFileName);
		    
			BrowseDialog browse = new BrowseDialog(lastFile);
			int returnVal = browse.showOpenDialog(EthernetDialogContent.this);
	        
		    if(returnVal == JFileChooser.APPROVE_OPTION) {
		        File selected = browse.getSelectedFile();

				try (BufferedReader d = new BufferedReader(new FileReader(selected))) {
			        
			        // Only the first line of the file is used. An empty file clears the field.
			        // Read errors are only logged, and the field keeps its old text.
			        String key = d.readLine();
			        macSecKey.setText((key!=null)?key:"");
			        }
				catch (Exception exc){DebugUtil.printStackTrace(exc, 2) ;}
		    }
		}
		private static class BrowseDialog extends JFileChooser
		{
			private final static String                uiClassID                          = "PCGUIFileChooserUI" ;

			BrowseDialog(File lastFile)
			{
				super(lastFile);
				setDialogType(OPEN_DIALOG);
				this.setDialogTitle(GlobalResources.getLocalString("SSHServerAddKeyDialogContent.LoadDialog.Title"));
				setMultiSelectionEnabled(false);
				setFileSelectionMode(JFileChooser.FILES_ONLY);
				this.setSelectedFile(lastFile);

				// .pub files and directories filter 
	            this.addChoosableFileFilter(new FileFilter()
				{
	                public boolean accept(File f)
				    {
	                	String fname = f.getName();
	                	// Matches the extension case-insensitively, so "a.PUB" passes. A name with
	                	// no dot gives -1 and is rejected. Directories always pass so the user can
	                	// navigate.
	                	int sufixIndex = f.getName().lastIndexOf(".");
						return ((sufixIndex>=0&&fname.substring(sufixIndex).equalsIgnoreCase(".pub")) || f.isDirectory());
	                }
				    public String getDescription() {return GlobalResources.getLocalString("SSHServerAddKeyDialogContent.LoadDialog.pubFileFilter");}
				});

			}
		    
		    public void addNotify() 
		    {
			    // Call super first, because the chooser is only inside its dialog once it is
			    // displayable. The ancestor lookup depends on that.
			    super.addNotify();
			    JDialog d = (JDialog) SwingUtilities.getAncestorOfClass(JDialog.class, this);
			    d.setResizable(false);
				d.getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		    }
		    
		}

  private void clearIpProbePane() {
    ipv4v6Panel.setEnabled( !cbxIpProbe.isSelected());
    textFieldProbeIp.setEnabled(!cbxIpProbe.isSelected());
    textFieldProbeSubnet.setEnabled(!cbxIpProbe.isSelected());
    comboboxProbeVid.setEnabled(!cbxIpProbe.isSelected());
    if (cbxIpProbe.isSelected()) {
      textFieldProbeIp.setText("0.0.0.0");
      textFieldProbeSubnet.setText("0.0.0.0");
      comboboxProbeVid.removeAllItems();
      comboboxProbeVid.addItem( AIDPrefix.ANY );
      comboboxProbeVid.setSelectedItem(AIDPrefix.ANY);
    } else {
      EthernetDialogModel model = (EthernetDialogModel)this.model;
      if (model != null) {
        comboboxProbeVid.removeAllItems();
        // ANY is offered only with TWAMP support, after the VLAN list. Without TWAMP the list
        // comes from the narrower set that also leaves out PWE, ERPS and stack ports.
        if (model.isTwampSupport()) {
          comboboxProbeVid.addItems( model.getVlansWithoutMgmnt() );
          comboboxProbeVid.addItem( AIDPrefix.ANY );
        } else {
          comboboxProbeVid.addItems( model.getVlansWithoutMgmntPweErpsStackPorts() );
        }
      }
    }
  }

  /**
   * Copies the selected LAG's settings into this port's fields and locks them while the port is in
   * a LAG. Otherwise it unlocks them. The model is cast without a check and is used right away.
   */
  public void setLAGTemplet()
	{
		EthernetDialogModel model = (EthernetDialogModel) this.model ;

		if (model.isLAGAssignPort( (CEthAid)comboboxLAGs.getSelectedItem() ))
		{
			// Values are copied only when the LAG exists. The fields below are disabled even when
			// it does not.
			if (model.isLAGExist( (CEthAid) comboboxLAGs.getSelectedItem() ))
			{
				if (model.isSupported(SupportItem.FRWDB_MACLIMIT)) comboboxEthLearning.setSelectedItem(model.getLAGEthLearning( (CEthAid) comboboxLAGs.getSelectedItem(), (EthLearningType)comboboxEthLearning.getEnumValue() )) ;
				if (model.isSupported(SupportItem.ETH_LLCF)) comboboxLlcf.setSelectedItem( model.getLagLLCF((CEthAid) comboboxLAGs.getSelectedItem(), (BoolYN)(comboboxLlcf.getEnumValue())) );
				// With LAG priority off, the LAG's QoS type goes into the priority combo instead
				// of an EthPriority. A null result from either getter keeps the current selection.
				if (model.isLAGPriorityOFF( (CEthAid)comboboxLAGs.getSelectedItem() ))
				{
					QoSType qos = model.getLagQoS((CEthAid) comboboxLAGs.getSelectedItem()) ;
					if (qos!=null) comboboxPriority.setSelectedItem(qos) ;
				}
				else
				{
					EthPriority priority = model.getLagEthPriority((CEthAid) comboboxLAGs.getSelectedItem()) ;
					if (priority!=null) comboboxPriority.setSelectedItem(priority) ;
				}

				comboboxRed.setSelectedItem(model.getLagRed((CEthAid) comboboxLAGs.getSelectedItem(), (BoolYN)(comboboxRed.getEnumValue())) );
			}
			comboboxRed.setEnabled( false ) ;
			comboboxPriority.setEnabled( false ) ;
			if (model.isSupported(SupportItem.ETH_LLCF)) comboboxLlcf.setEnabled(false) ;
			if (model.isSupported(SupportItem.FRWDB_MACLIMIT)) {}
			comboboxMode.setEnabled(false) ;
			
			// the port takes the mode of its LAG; warn when it differs from the port's own mode
			
			EthMode lagMode = model.getLAGMode( (CEthAid)comboboxLAGs.getSelectedItem(), (EthMode)comboboxMode.getEnumValue()) ;
			// The port's own mode comes from the stored "Mode" value, or the model's default when
			// none is stored. It is compared with the LAG mode for the warning.
			EthMode ethMode = (EthMode)model.getEnumerationValue("Mode") ;
			if (ethMode == null)
				ethMode = model.getDefaultMode() ;

			
			
			// The LAG mode is selected even when it is null. Only the warning text depends on the
			// null check.
			comboboxMode.setSelectedItem( lagMode ) ;

			if (lagMode!=null)
			{
				if (!lagMode.equals(ethMode))
				{
					labelLAGsWarning.setText(MessageFormat.format(GlobalResources.getLocalString("EthernetDialogContent.Note.ModeChangedDueToLag"),
						GlobalResources.getLocalString(ethMode),GlobalResources.getLocalString(lagMode))) ;
					labelLAGsWarning.setForeground(Color.red) ;
				}
				else
					labelLAGsWarning.setText("") ;
			}
			else
				labelLAGsWarning.setText("") ;
		}
		else
		{
			// port not assigned to a LAG: re-enable the fields

			// mode is enabled only when the port does not support LAG_HSL_PORT
			if(!model.isSupported(SupportItem.LAG_HSL_PORT))
				comboboxMode.setEnabled(true) ;

			comboboxRed.setEnabled( true ) ;
			comboboxPriority.setEnabled( true ) ;
			if (model.isSupported(SupportItem.FRWDB_MACLIMIT)) comboboxEthLearning.setEnabled(true) ;
			if (model.isSupported(SupportItem.ETH_LLCF)) comboboxLlcf.setEnabled(true) ;
		}
	}

}
