package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.pcgui.comp.DialogTextFieldDecimal;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.COfedRepeatersType;
import com.talnoTec.mlenum.EfmMode;
import com.talnoTec.mlenum.HsTonesMode;
import com.talnoTec.mlenum.IntrlvrAct;
import com.talnoTec.pcgui.ControlDialog;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogBoldLabel;
import com.talnoTec.pcgui.comp.DialogButton;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogSubGroupPanel;
import com.talnoTec.pcgui.comp.DialogTextArea;
import com.talnoTec.pcgui.comp.DialogTextField;
import com.talnoTec.pcgui.comp.EnumerationRadioButton;
import com.talnoTec.pcgui.comp.MultiValueCheckBox;
import com.talnoTec.pcgui.view.InnerDialogContent;
import com.talnoTec.util.text.IntegerDocument;
import com.talnoTec.version.MLSupport;

import java.awt.Component;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Content panel for HSL configuration. setVersionSupport shows or hides controls according to the
 * support levels reported for the connected unit's version.
 */
@SuppressWarnings("serial")
public class HSLConfigDialogContent extends InnerDialogContent {

	private DialogBoldLabel l_interleaver = new DialogBoldLabel();
	
	private DialogComboBox cb_interleaver = new DialogComboBox(IntrlvrAct.class);
	
	private DialogComboBox cb_sealing = new DialogComboBox(BoolYN.class);
	private DialogBoldLabel l_sealing = new DialogBoldLabel();
	
	private DialogBoldLabel l_lnkid = new DialogBoldLabel();
	private DialogTextField tf_lnkid = new DialogTextField();
	
	private DialogTextField tf_lowbw = new DialogTextField();
	private DialogBoldLabel l_kbpsLowBW = new DialogBoldLabel();
	private JLabel l_lowbwRange = new JLabel();
	
	private DialogComboBox autoCalibrationComboBox = new DialogComboBox(BoolYN.class);
	private DialogBoldLabel autoCalibrationLabel = new DialogBoldLabel();
	
	private MultiValueCheckBox cb_lowbw = new MultiValueCheckBox();
	
	private DialogComboBox repeaterComboBox = new DialogComboBox(BoolYN.class);
	private DialogBoldLabel repeaterLabel = new DialogBoldLabel();
	
	private MultiValueCheckBox cb_llcfTrght = new MultiValueCheckBox();
	private final DialogTextField tf_llcfTrght = new DialogTextField();
	private DialogBoldLabel l_kbps3 = new DialogBoldLabel();
	private final JLabel l_llcfTrghtRange = new JLabel();
	
	private MultiValueCheckBox ch_snmpAlias = new MultiValueCheckBox();
	
	private DialogComboBox cofedrepnComboBox = new DialogComboBox(COfedRepeatersType.class);
	
	private final DialogTextField tf_restoreBwTh = new DialogTextField();
	private final DialogSubGroupPanel p_restoreBw = new DialogSubGroupPanel();
	private final DialogTextField tf_restoreBwHours = new DialogTextField();
	private final DialogTextField tf_restoreBwMinutes = new DialogTextField();
	private final EnumerationRadioButton rb_restoreBwImm = new EnumerationRadioButton();
	private final EnumerationRadioButton rb_restoreBwTime = new EnumerationRadioButton();
	private final DialogPlainLabel l_restoreBwTime = new DialogPlainLabel();
	
	private final DialogSubGroupPanel p_restoreBw2 = new DialogSubGroupPanel();
	private final DialogTextField tf_restoreBwTh2 = new DialogTextField();
	
	private final MultiValueCheckBox cb_lowBwThDS = new MultiValueCheckBox();
	private final DialogPlainLabel labellowBwThDSRange = new DialogPlainLabel();
	private final DialogTextField tf_lowBwThDS = new DialogTextField();
	private final MultiValueCheckBox cb_lowBwThUS = new MultiValueCheckBox();
	private final DialogPlainLabel labellowBwThUSRange = new DialogPlainLabel();
	private final DialogTextField tf_lowBwThUS = new DialogTextField();
	
	private final DialogBoldLabel labelDpboProfile = new DialogBoldLabel();
	private final DialogComboBox cb_DpboProfile = new DialogComboBox();
	
	/**
	 * The decimal field takes arguments 3, 0.5 and 1. Their meaning is defined by
	 * DialogTextFieldDecimal.
	 */
	private final DialogTextFieldDecimal tf_DpboEsel = new DialogTextFieldDecimal(3, 0.5, 1);
	private final DialogBoldLabel labelDpboEsel = new DialogBoldLabel();
	private final DialogPlainLabel labelDpboEselRange = new DialogPlainLabel();
	
	private final MultiValueCheckBox cb_BBA = new MultiValueCheckBox();
	
	private boolean canBeEnabled;
	
	private final DialogSubGroupPanel panelLongDescr = new DialogSubGroupPanel();
	private final DialogTextArea ta_LongDescr = new DialogTextArea();
	private final DialogButton b_fromFile = new DialogButton();
	
	private final DialogPlainLabel l_hscarierset = new DialogPlainLabel();
	private DialogComboBox cb_hscarierset = new DialogComboBox(HsTonesMode.class);
	
	private final DialogPlainLabel l_ahscarierset = new DialogPlainLabel();
	private DialogTextField tf_ahscarierset = new DialogTextField();
	
	private final DialogPlainLabel l_efmmode = new DialogPlainLabel();
	private DialogComboBox cb_efmmode = new DialogComboBox(EfmMode.class);
	
	public HSLConfigDialogContent(ControlDialog newControlDialog) {
		this(newControlDialog, null);
	}
	
	public HSLConfigDialogContent(ControlDialog newControlDialog, String []arg) {
		super(newControlDialog, arg);
		
		// A first argument of "PEER", matched case-insensitively, clears canBeEnabled. A null or
		// empty argument array leaves it true.
		canBeEnabled = true;
		if(arg != null && arg.length > 0)
			if(arg[0].equalsIgnoreCase("PEER"))
				canBeEnabled = false;
		
		// Exceptions from building the layout are printed and swallowed. The constructor still
		// goes on to install renderers and documents on whatever components exist.
		try {
			jbInit();
		}catch(Exception e) {
			e.printStackTrace();
		}
		
		// Displays BoolYN.YES as the localized "On" text. Every other value, including null, shows
		// "Off".
		cb_sealing.setRenderer(new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	        {
	            JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
	            label.setText(value == BoolYN.YES ? 
	            			   GlobalResources.getLocalString("SystemConfigDialogContent.On") :
	            			   GlobalResources.getLocalString("SystemConfigDialogContent.Off"));
	            return label;
	        }
		});
		
		autoCalibrationComboBox.setRenderer(new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	        {
	            JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
	            label.setText(value == BoolYN.YES ?
	            			   GlobalResources.getLocalString("SystemConfigDialogContent.On") :
	            			   GlobalResources.getLocalString("SystemConfigDialogContent.Off"));
	            return label;
	        }
		});

		repeaterComboBox.setRenderer(new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	        {
	            JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
	            label.setText(value == BoolYN.YES ?
		     			   GlobalResources.getLocalString("HSLListView.Repeater.Yes") :
		     			   GlobalResources.getLocalString("HSLListView.Repeater.No"));
	            return label;
	        }
		});
		
		// This renderer replaces the On/Off renderer set for the same combo box above. Only this
		// Yes/No text from the AutoCalib keys is ever shown.
		autoCalibrationComboBox.setRenderer(new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	        {
	            JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
	            label.setText(value == BoolYN.YES ?
		     			   GlobalResources.getLocalString("HSLConfigDialogContent.AutoCalib.Yes") :
		     			   GlobalResources.getLocalString("HSLConfigDialogContent.AutoCalib.No"));
	            return label;
	        }
		});
		
		// IntegerDocument limits the text length. For example, 6 allows bandwidth values up to
		// 999999, and 2 keeps hours and minutes to two digits. Replacing a document drops any text
		// already in the field, so these must be set before values are loaded.
		tf_lowbw.setDocument(new IntegerDocument(6));
		tf_restoreBwTh.setDocument(new IntegerDocument(6));
		tf_restoreBwHours.setDocument(new IntegerDocument(2));
		tf_restoreBwMinutes.setDocument(new IntegerDocument(2));
		tf_llcfTrght.setDocument(new IntegerDocument(6));
		tf_lowBwThDS.setDocument(new IntegerDocument(6));
		tf_lowBwThUS.setDocument(new IntegerDocument(6));
		tf_restoreBwTh2.setDocument(new IntegerDocument(6));
	}

	// Support levels: 3 shows an item as supported, 1 hides it as unsupported.
	public void setVersionSupport(MLSupport support) {		
		l_interleaver.setSupport(support.getHSLInterleaverSupport());
		cb_interleaver.setSupport(support.getHSLInterleaverSupport());
		l_interleaver.setVisible(support.getHSLInterleaverSupport() != 1);
		cb_interleaver.setVisible(support.getHSLInterleaverSupport() != 1);
		
		autoCalibrationComboBox.setSupport(support.getDipSwitchSupport());
		autoCalibrationLabel.setSupport(support.getDipSwitchSupport());
		// The plain yes/no repeater combo box appears only if HSL repeaters are supported and
		// CO-fed repeaters are not. When CO-fed repeaters are supported, the COfedRepeatersType
		// combo box is shown instead, and the repeater label stays visible for both.
		repeaterComboBox.setVisible(support.getHslRepeaterSupport() == 3
									&&
									support.getCOFedRepeaterSupport() == 1);
		repeaterLabel.setVisible(support.getHslRepeaterSupport() == 3);
		cofedrepnComboBox.setVisible(support.getCOFedRepeaterSupport() == 3);
		
		autoCalibrationComboBox.setVisible(support.getDipSwitchSupport() == 3);
		autoCalibrationLabel.setVisible(support.getDipSwitchSupport() == 3);
		
		panelLongDescr.setVisible(support.getLongDescriptionSupport() == 3);
		ta_LongDescr.setSupport(support.getLongDescriptionSupport());
		ta_LongDescr.setVisible(support.getLongDescriptionSupport() == 3);
		b_fromFile.setSupport(support.getLongDescriptionSupport());
		b_fromFile.setVisible(support.getLongDescriptionSupport() == 3);
		
		cb_llcfTrght.setSupport(support.getLlcftrgthSupport());
		cb_llcfTrght.setVisible(support.getLlcftrgthSupport() == 3);
		
		tf_llcfTrght.setSupport(support.getLlcftrgthSupport());
		tf_llcfTrght.setVisible(support.getLlcftrgthSupport() == 3);
		
		l_kbps3.setSupport(support.getLlcftrgthSupport());
		l_kbps3.setVisible(support.getLlcftrgthSupport() == 3);
		l_llcfTrghtRange.setVisible(support.getLlcftrgthSupport() == 3);
		
		ch_snmpAlias.setVisible(support.getIfaliasSupport() == 3);
		ch_snmpAlias.setSupport(support.getIfaliasSupport());
		
		// Link ID and sealing current are mutually exclusive. When RT-as-peer is supported,
		// sealing is shown and link ID is hidden. Otherwise the reverse holds. Both support and
		// visibility are switched together, so the pair stays consistent.
		if (support.getRtAsPeerSupport() == 3) {
			l_lnkid.setSupport(1);
			tf_lnkid.setSupport(1);
			
			l_sealing.setSupport(3);
			cb_sealing.setSupport(3);
			
			l_lnkid.setVisible(false);
			tf_lnkid.setVisible(false);
			
			l_sealing.setVisible(true);
			cb_sealing.setVisible(true);
		}else{
			l_lnkid.setSupport(3);
			tf_lnkid.setSupport(3);
			
			l_sealing.setSupport(1);
			cb_sealing.setSupport(1);
			
			l_lnkid.setVisible(true);
			tf_lnkid.setVisible(true);
			
			l_sealing.setVisible(false);
			cb_sealing.setVisible(false);
		}
		
		p_restoreBw.setVisible(support.getRestoreBwSupport() == 3);
		
		// Low-bandwidth alarm fields are the inverse of DMT. When DMT support is 3 they are marked
		// unsupported (1), and otherwise they are marked supported (3). The separate downstream
		// and upstream thresholds below take their place on DMT.
		cb_lowbw.setSupport(support.getDMTSupport() == 3 
				            ? 1
				            : 3);
		
		tf_lowbw.setSupport(support.getDMTSupport() == 3 
					 ? 1
					 : 3);
		
		l_kbpsLowBW.setSupport(support.getDMTSupport() == 3 
					 ? 1
					 : 3);
		
		// Treats a return value of 3 as meaning the unit runs release 7.1.4 or later. When this
		// holds on DMT, the BBA checkbox replaces the DPBO profile combo box.
		boolean isVerR7_14 = support.isTl1VerSupport_7_1_4andUp() == 3; 
		boolean isVerR8_2 = support.getVerSupport_8_2_0AndUpSupport() == 3;
		final int dmtSupprot = support.getDMTSupport(); 
		final boolean isDMT = support.getDMTSupport() == 3;
		final boolean isVerR8_2_1 = support.getVerSupport_8_2_1AndUpSupport() == 3; 
		
		// Both carrier-set controls need DMT and release 8.2.0 or later. EFM mode below needs
		// 8.2.1 or later, and only its support level is set here.
		l_hscarierset.setVisible(isDMT && isVerR8_2);
		cb_hscarierset.setVisible(isDMT && isVerR8_2);
		l_ahscarierset.setVisible(isDMT && isVerR8_2);
		tf_ahscarierset.setVisible(isDMT && isVerR8_2);
		
		l_hscarierset.setSupport(isDMT && isVerR8_2 ? 3 : 1); 
		cb_hscarierset.setSupport(isDMT && isVerR8_2 ? 3 : 1); 
		l_ahscarierset.setSupport(isDMT && isVerR8_2 ? 3 : 1); 
		tf_ahscarierset.setSupport(isDMT && isVerR8_2 ? 3 : 1); 

		l_efmmode.setSupport(isDMT && isVerR8_2_1 ? 3 : 1);
		cb_efmmode.setSupport(isDMT && isVerR8_2_1 ? 3 : 1);
		
		cb_lowbw.setVisible(!isDMT);

		tf_lowbw.setVisible(!isDMT);

		l_kbpsLowBW.setVisible(dmtSupprot != 3);
		l_lowbwRange.setVisible(dmtSupprot != 3);
		
		labelDpboEsel.setVisible(isDMT);
		// Label, field and range for DPBO E-side length are given the raw DMT support level rather
		// than a mapped 3 or 1. Their visibility still requires exactly 3.
		labelDpboEsel.setSupport(dmtSupprot);
		
		tf_DpboEsel.setSupport(dmtSupprot);
		tf_DpboEsel.setVisible(isDMT);
		
		labelDpboEselRange.setSupport(dmtSupprot);
		labelDpboEselRange.setVisible(isDMT);
		
		labelDpboProfile.setVisible(isDMT && !isVerR7_14);
		cb_DpboProfile.setVisible(isDMT && !isVerR7_14);
		
		cb_DpboProfile.setSupport(isDMT && !isVerR7_14 ? 3 : 1);
		labelDpboProfile.setSupport(isDMT && !isVerR7_14 ? 3 : 1);
		cb_BBA.setVisible(isDMT && isVerR7_14);
		cb_BBA.setSupport(isDMT && isVerR7_14 ? 3 : 1);
		
		cb_lowBwThDS.setSupport(support.getDMTSupport());
		labellowBwThDSRange.setSupport(support.getDMTSupport());
		tf_lowBwThDS.setSupport(support.getDMTSupport());
		cb_lowBwThUS.setSupport(support.getDMTSupport());
		labellowBwThUSRange.setSupport(support.getDMTSupport());
		tf_lowBwThUS.setSupport(support.getDMTSupport());
		
		cb_lowBwThDS.setVisible(support.getDMTSupport() == 3);
		labellowBwThDSRange.setVisible(support.getDMTSupport() == 3);
		tf_lowBwThDS.setVisible(support.getDMTSupport() == 3);
		cb_lowBwThUS.setVisible(support.getDMTSupport() == 3);
		labellowBwThUSRange.setVisible(support.getDMTSupport() == 3);
		tf_lowBwThUS.setVisible(support.getDMTSupport() == 3);
		
		p_restoreBw2.setVisible(support.getRestoreBWTH2Support() == 3);
		
		p_restoreBw2.setVisible(support.getRestoreBWTH2Support() == 3);
		// The immediate and timed restore radio buttons are visible only when the second restore
		// threshold is unsupported (1). With support at 3, only the time label and the second
		// threshold panel show. A level other than 1 or 3 hides both.
		rb_restoreBwImm.setVisible(support.getRestoreBWTH2Support() == 1);
		rb_restoreBwTime.setVisible(support.getRestoreBWTH2Support() == 1);
		l_restoreBwTime.setVisible(support.getRestoreBWTH2Support() == 3);
	}
	
	/**
	 * The title names IP as well as MAC swap only when the model supports the IPLPBK_PORT item.
	 */
	public String getSwapTitle() {
		if(model.isSupported(SupportItem.IPLPBK_PORT))
			return GlobalResources.getLocalString("EthernetPortView.MACAndIPSwap");
		
		return GlobalResources.getLocalString("EthernetPortView.MACSwap");
	}
}
