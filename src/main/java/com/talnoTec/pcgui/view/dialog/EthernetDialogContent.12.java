package com.talnoTec.pcgui.view.dialog;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.pcgui.view.IIPv6FormatsChanges;
import com.dalmetro.version.SupportItem;
import com.talnoTec.mlenum.EthMode;
import com.talnoTec.mlenum.EthPriority;
import com.talnoTec.mlenum.Feature;
import com.talnoTec.mlenum.MDIType;
import com.talnoTec.mlenum.SchedulerType;
import com.talnoTec.pcgui.GlobalResources;
import com.talnoTec.pcgui.comp.DialogComboBox;
import com.talnoTec.pcgui.comp.DialogPlainLabel;
import com.talnoTec.pcgui.comp.DialogRadioButton;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.model.dialog.EthernetDialogModel;
import com.talnoTec.pcgui.view.InnerDialogContent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

@SuppressWarnings("serial")
public class EthernetDialogContent extends InnerDialogContent  implements IIPv6FormatsChanges {

	private final DialogPlainLabel labelPinout = new DialogPlainLabel();
	private final DialogComboBox comboboxMode = new DialogComboBox( EthMode.class );
	private final DialogComboBox comboboxPinout = new DialogComboBox( MDIType.class );
	private final DialogComboBox comboboxPriority = new DialogComboBox( EthPriority.class );
	private final DialogComboBox comboboxFlowControl = new DialogComboBox( BoolYN.class );
	private final DialogComboBox comboboxSchedule = new DialogComboBox( SchedulerType.class );
	private final DialogComboBox comboboxEgressLimitSize = new DialogComboBox( );
	private final DialogComboBox comboboxIngressLimitSize = new DialogComboBox( );
	private final DialogPlainLabel labelKbpsIngress1 = new DialogPlainLabel();
	private final DialogPlainLabel labelKbpsEgress4 = new DialogPlainLabel();
	private final DialogPlainLabel labelRed = new DialogPlainLabel();
	private final DialogComboBox comboboxRed = new DialogComboBox( BoolYN.class );
	
	// QCluster profile
	protected final DialogComboBox comboQclusterProfileAid = new DialogComboBox();

	// QC Set profile
	private final DialogRadioButton rbQCSetProfile = new DialogRadioButton( false, GlobalResources.getLocalString("EthernetPortQClusterProfileView.Label.QCSetProfile").replace(":", "") );
	protected final DialogComboBox comboQCSetProfileAid = new DialogComboBox();

	
	@Override
	public void setModelObject(DialogModel model) {
		super.setModelObject(model);
		// The cast reads this.model, which super.setModelObject has just assigned.
		EthernetDialogModel myModel = (EthernetDialogModel) this.model;
		EthMode mode = (EthMode) myModel.getEnumerationValue( "Mode" );
		
		boolean isSDU44xCard = model.getMetaLightNE().getProductSupport().isSDU44x();
		boolean isSDU45xCard = model.getMetaLightNE().getProductSupport().isSDU45x();

		// SDU400 ETH ports get a mode list rebuilt from scratch instead of trimmed. When no mode
		// is stored, AUTO or the model default is selected.
		if (model.isSupported(SupportItem.SDU400_CARD) && ((EthernetDialogModel) model).getAid().getPrefix().equals(AIDPrefix.ETH)){
		    // Ports 1 and 2 offer 10M up to 1000M and auto
		    if ( ((EthernetDialogModel) model).getAid().getIndexes()[0] == 1
                    || ((EthernetDialogModel) model).getAid().getIndexes()[0] == 2 )
		        {
    		        comboboxMode.removeAllItems();
    		        comboboxMode.addItem( EthMode.FULL_10 );
    		        comboboxMode.addItem( EthMode.FULL_100 );
    		        comboboxMode.addItem( EthMode.FULL_1000 );
    		        comboboxMode.addItem(EthMode.AUTO);
    		        comboboxMode.setSelectedItem( mode != null ? mode : EthMode.AUTO );
		        }else{
		        if(myModel.isSupport2000FullMode()) {
					comboboxMode.removeAllItems();
					comboboxMode.addItem(EthMode.FULL_1000);
					comboboxMode.addItem(EthMode.FULL_2500);
					comboboxMode.setSelectedItem( mode != null ? mode : myModel.getDefaultMode());
				} else {
					comboboxMode.removeAllItems();
					comboboxMode.addItem( EthMode.FULL_100 );
					comboboxMode.addItem( EthMode.FULL_1000 );
					comboboxMode.addItem(EthMode.AUTO);
					comboboxMode.setSelectedItem( mode != null ? mode : EthMode.AUTO );
				}
		    }
		} else if ( ((EthernetDialogModel) model).isPortGigaOptic() ) {
			comboboxMode.removeItem(EthMode.FULL_10);
			comboboxMode.removeItem(EthMode.HALF_10);
			comboboxMode.removeItem(EthMode.HALF_100);
			comboboxMode.removeItem(EthMode.HALF_1000);
			comboboxMode.removeItem(EthMode.FULL_2500);

			if(model.isSupported(SupportItem.ML60_CARD) ) {
				// ML650S ports 5 and 6 get a fixed rebuilt list, and the trimming rules below do
				// not apply to them.
				if(model.isSupported(SupportItem.ML650S_CARD) && (((EthernetDialogModel) model).getAid().getIndexes()[0] ==5 || ((EthernetDialogModel) model).getAid().getIndexes()[0] ==6)){
					comboboxMode.removeAllItems();
					comboboxMode.addItem(EthMode.AUTO);
					comboboxMode.addItem(EthMode.FULL_100);
					comboboxMode.addItem(EthMode.FULL_1000);
					comboboxMode.setSelectedItem(mode != null ? mode : EthMode.AUTO);
				} else if(model.getMetaLightNE().getProductSupport().isTl1VerSupport_6_1andUp() && ((EthernetDialogModel) model).getAid().getIndexes()[0] == 5) {
					if(!((EthernetDialogModel) model).isPortSupportOnly1000() && !model.getMetaLightNE().getProductSupport().isModel698()) {
						if (!isAutoSep()) {
							comboboxMode.removeItem( EthMode.AUTO );
							comboboxMode.removeItem( EthMode.FULL_1000 );
							comboboxMode.removeItem(EthMode.FULL_2500);
						}
					}
					// remove AUTO for ML688 and model 698
					else
					{
						if (!isAutoSep()) {
							if (model.getMetaLightNE().getProductSupport().isML688() || model.getMetaLightNE().getProductSupport().isModel698()) {
								comboboxMode.removeItem(EthMode.AUTO);
								comboboxMode.removeItem(EthMode.FULL_1000);
								comboboxMode.removeItem(EthMode.FULL_2500);
							}
							else if(model.getMetaLightNE().getProductSupport().isML638())
							{
								comboboxMode.removeItem( EthMode.FULL_100 );
								comboboxMode.removeItem( EthMode.FULL_2500);
							}
						}
					}
				}else if(model.getProductSupport().isFeatureSupported(Feature.M97)) {
					if (!isAutoSep()) {
						comboboxMode.removeItem( EthMode.AUTO );
						comboboxMode.removeItem( EthMode.FULL_1000 );
						comboboxMode.removeItem(EthMode.FULL_2500);
					}

				} else {
					if(!model.isSupported(SupportItem.ML638_GBE_PORT_AUTO_MODE)) {
						comboboxMode.removeItem( EthMode.FULL_2500 );
					} else {
						if (((EthernetDialogModel) model).getAid().getIndexes()[0] == 5) {
							comboboxMode.removeItem(EthMode.FULL_100);
							comboboxMode.removeItem(EthMode.FULL_2500);
						}
					}
				}
			}
			// With SFP auto support and isAutoSep(), flow control is forced to NO.
			if(model.isSupported(SupportItem.AUTOS_OF_SFP) && isAutoSep()){
				comboboxFlowControl.setSelectedItem(BoolYN.NO);
			}
		}else if ( ((EthernetDialogModel) model).isPortGigaCopper()
				|| (model.isSupported(SupportItem.ETH_3_4_MODE_1000M_FULL) && (((EthernetDialogModel) model).getAid().getIndexes()[0] ==3 || ((EthernetDialogModel) model).getAid().getIndexes()[0]==4))) {
			if(model.getProductSupport().isModelNgn()) {
				comboboxMode.removeItem(EthMode.HALF_1000);
				comboboxMode.removeItem(EthMode.FULL_2500);
			}
		}else{
			if(!model.getProductSupport().isModelNgn())
				comboboxMode.removeItem( EthMode.FULL_1000 );
			comboboxMode.removeItem( EthMode.HALF_1000 );
			comboboxMode.removeItem(EthMode.FULL_2500);
			// FULL_1000 stays only on NGN models, or on ports 3 and 4 when ETH_3_4_MODE_1000M_FULL
			// is supported.
			if((!model.isSupported(SupportItem.ETH_3_4_MODE_1000M_FULL) || (((EthernetDialogModel) model).getAid().getIndexes()[0] !=3 && ((EthernetDialogModel) model).getAid().getIndexes()[0]!=4))
				&& !model.getProductSupport().isModelNgn()) {
				comboboxMode.removeItem(EthMode.FULL_1000);
			}
			if (((EthernetDialogModel) model).isColan() && isSDU45xCard) {
				comboboxMode.removeItem(EthMode.HALF_10);
				comboboxMode.removeItem(EthMode.HALF_100);
			} else if (((EthernetDialogModel) model).isPortNotSupport10M())
			{
				comboboxMode.removeItem((EthMode.HALF_10));
				comboboxMode.removeItem(EthMode.FULL_10);
			} else if(((EthernetDialogModel) model).isColan() && model.getProductSupport().isModelNgn()){
				comboboxMode.removeItem((EthMode.FULL_1000));
				comboboxMode.removeItem(EthMode.HALF_1000);
			}
		}

		// Port groups always show the pinout, but disabled, even when MDI is not supported.
		if ( ! ((EthernetDialogModel) model).isPortSupportMDI() && !myModel.isPortsGroup()) {
			this.labelPinout.setVisible( false );
			this.comboboxPinout.setVisible( false );
		} else {
			this.labelPinout.setVisible( true );
			this.comboboxPinout.setVisible( true );
			if(myModel.isPortsGroup()){
				this.labelPinout.setEnabled(false);
				this.comboboxPinout.setEnabled(false);
			}
		}

		// The two priority sets do not overlap. MEF support keeps the letter-coded levels, and
		// otherwise only the named levels remain. Model 60 variants other than 640 lose four
		// further letter levels.
		if (model.isSupported( SupportItem.MEF_ETH_PRIORITY ) ) {
			this.comboboxPriority.removeItem(EthPriority.HIGHEST);
			this.comboboxPriority.removeItem(EthPriority.HIGH);
			this.comboboxPriority.removeItem(EthPriority.MEDIUM);
			this.comboboxPriority.removeItem(EthPriority.LOW);
			if( model.getMetaLightNE().getProductSupport().isModel60() && ! model.getMetaLightNE().getProductSupport().isModel640() ) {
				this.comboboxPriority.removeItem(EthPriority.HHH);
				this.comboboxPriority.removeItem(EthPriority.H);
				this.comboboxPriority.removeItem(EthPriority.ML);
				this.comboboxPriority.removeItem(EthPriority.LL);
			}
		} else {
			this.comboboxPriority.removeItem(EthPriority.HHH);
			this.comboboxPriority.removeItem(EthPriority.HH);
			this.comboboxPriority.removeItem(EthPriority.H);
			this.comboboxPriority.removeItem(EthPriority.MH);
			this.comboboxPriority.removeItem(EthPriority.ML);
			this.comboboxPriority.removeItem(EthPriority.L);
			this.comboboxPriority.removeItem(EthPriority.LL);
			this.comboboxPriority.removeItem(EthPriority.LLL);
		}

		// Schedulers follow the same split: MEF bridge scheduling keeps only the SP/WFQ mixes, and
		// otherwise only STRICT and WFQ remain.
		if (model.isSupported( SupportItem.MEF_SCHEDULE_IN_BRIDGE ) ) {
			this.comboboxSchedule.removeItem(SchedulerType.STRICT);
			this.comboboxSchedule.removeItem(SchedulerType.WFQ);
		} else {
			this.comboboxSchedule.removeItem(SchedulerType.SP0WFQ8);
			this.comboboxSchedule.removeItem(SchedulerType.SP2WFQ6);
			this.comboboxSchedule.removeItem(SchedulerType.SP4WFQ4);
			this.comboboxSchedule.removeItem(SchedulerType.SP6WFQ2);
			this.comboboxSchedule.removeItem(SchedulerType.SP8WFQ0);
		}

		// RED is hidden on SDU44x cards even when the feature is supported.
		this.comboboxRed.setVisible(model.isSupported(SupportItem.ETH_RED) && !isSDU44xCard);
		this.labelRed.setVisible(model.isSupported(SupportItem.ETH_RED) && !isSDU44xCard);

		createQosPanel(myModel, isSDU44xCard);

		// Each mode change rebuilds both rate-limit lists, so the current selections are read
		// first and restored afterwards. A disabled limit combo counts as 0 rather than as its
		// selected item.
		comboboxMode.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						Integer ingress = EthernetDialogContent.this.comboboxIngressLimitSize.isEnabled() ? (Integer)EthernetDialogContent.this.comboboxIngressLimitSize.getSelectedItem() : 0; 
						Integer egress = EthernetDialogContent.this.comboboxEgressLimitSize.isEnabled() ? (Integer)EthernetDialogContent.this.comboboxEgressLimitSize.getSelectedItem() : 0;

						if(myModel.isHslAid()) {
							EthernetDialogContent.this.setIngressHSLCombo(myModel);
							EthernetDialogContent.this.setEgressHSLCombo(myModel);
						} else {
							EthernetDialogContent.this.setIngressETHCombo(myModel);
							EthernetDialogContent.this.setEgressETHCombo(myModel);
						}

						// The range labels are recomputed from the rebuilt lists before the old
						// values are reselected, so the label always matches the list for the new
						// mode.
						EthernetDialogContent.this.setLabelLimitSize();
						EthernetDialogContent.this.comboboxIngressLimitSize.setSelectedItem( ingress );
						EthernetDialogContent.this.comboboxEgressLimitSize.setSelectedItem( egress );
						
					}
				});
		
		
		if (model.isSupported( SupportItem.QCLUSTERPROFILES )) {
			this.comboQclusterProfileAid.removeAllItems();
			
			IAgentEntity[] list = myModel.getAvailableQClusterProfiles();
			
	        for ( IAgentEntity profileAid: list )
	            this.comboQclusterProfileAid.addItem( profileAid );
  
	        comboQclusterProfileAid.setRenderer(new ProfileNameCellRenderer());
	        
	        IAgentEntity profileEntity = myModel.getQClusterProfileEntity();
	        if (profileEntity != null){
	        	this.comboQclusterProfileAid.setSelectedItem(profileEntity);
	        } else {
	        	// Without a stored profile the first available one is selected, so this expects at
	        	// least one QCluster profile.
	        	this.comboQclusterProfileAid.setSelectedIndex(0);
	        }
		}
		
		
		if (model.isSupported( SupportItem.QCSETPROFILE )) {
			this.comboQCSetProfileAid.removeAllItems();
			
			IAgentEntity[] list = myModel.getAvailableQCSetProfile();
			
	        for ( IAgentEntity profileAid: list )
	            this.comboQCSetProfileAid.addItem( profileAid );
  
	        IAgentEntity profileEntity = myModel.getQCSetProfileEntity();
	        if (profileEntity != null){
	        	this.comboQCSetProfileAid.setSelectedItem(profileEntity);
	                // The QC set radio button is turned on only when the port already has a QC set
	                // profile.
	                this.rbQCSetProfile.setSelected(true);
	        } else {
	        	// The catch lets an empty profile list leave the combo without a selection instead
	        	// of failing setup.
	        	try{
	        		this.comboQCSetProfileAid.setSelectedIndex(0);
	        	} catch (Exception e){};
	        }
		}
		
	}

	/**
	 * Sets both range labels from the first meaningful item and the last item of each limit list.
	 * The lists must hold Integers, and enough of them for the leading 0 or -1 entries to be
	 * skipped.
	 */
	private void setLabelLimitSize(){
		int minSize = (int)comboboxEgressLimitSize.getItemAt(0);

		// Leading 0 or -1 entries are not real limits and are skipped. For example, egress items
		// -1, 0, 64, ..., 100000 give a minimum of 64 and a maximum of 100000.
		if( (minSize) == 0 || (minSize) == -1 )
			minSize = (int)comboboxEgressLimitSize.getItemAt(1);
		if( minSize == 0)
			minSize = (int)comboboxEgressLimitSize.getItemAt(2);

		int maxSize = (int)comboboxEgressLimitSize.getItemAt(comboboxEgressLimitSize.getItemCount() - 1);
		// NGN models show a fixed maximum instead of the last list item: 999000 for egress and
		// 250000 for ingress.
		if( model.getIProductSupport().isModelNgn())
		    maxSize = 999000;

		this.labelKbpsEgress4.setText( MessageFormat.format( GlobalResources.getLocalString( "Label.Range" ),
				minSize, maxSize , GlobalResources.getLocalString( "Label.Kbps" ) ));

		minSize = (int)comboboxIngressLimitSize.getItemAt(0);
		if( (minSize) == 0 || (minSize) == -1)
			minSize = (int)comboboxIngressLimitSize.getItemAt(1);
		// Unlike the egress check, this second check also skips -1 in the second ingress position.
		if( minSize == 0 || minSize == -1)
			minSize = (int)comboboxIngressLimitSize.getItemAt(2);

		maxSize = (int)comboboxIngressLimitSize.getItemAt(comboboxIngressLimitSize.getItemCount() - 1);
		if( model.getIProductSupport().isModelNgn())
		    maxSize = 250000;

		this.labelKbpsIngress1.setText( MessageFormat.format( GlobalResources.getLocalString( "Label.Range" ),
				minSize, maxSize , GlobalResources.getLocalString( "Label.Kbps" ) ));
	}
}
