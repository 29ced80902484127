/*
 * Shows a read-only panel of details for one MLP and keeps it current. jbInit builds a two-column
 * grid of localized captions and values that start as ---. setModelObject must then run: it
 * registers the panel as the model's agent listener, wires the auto-refresh check box, creates the
 * timer and ticks the box, in that order. Each agentChanged call redraws every value through
 * getFromModel, which formats the model's rates, statuses and margins through localized message
 * patterns. The 15-second timer and performRefresh both ask the model to refresh, and dispose
 * stops the timer.
 */
package com.zalvaLix.pcgui.view.dialog;

import com.dalmetro.metalight.event.AgentChangeEvent;
import com.zalvaLix.metalight.logic.MLPStatus;
import com.zalvaLix.pcgui.ControlDialog;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DialogBoldLabel;
import com.zalvaLix.pcgui.comp.DialogPlainLabel;
import com.zalvaLix.pcgui.comp.MultiValueCheckBox;
import com.zalvaLix.pcgui.model.DialogModel;
import com.zalvaLix.pcgui.model.dialog.MLPDetailsDialogModel;
import com.zalvaLix.pcgui.view.DialogContent;
import com.zalvaLix.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.StringTokenizer;

import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.Timer;

/**
* Class of MLP Details Dialog
* This class contain all the element which construct the MLP details dialog window.
*/

public class MLPDetailsDialog extends DialogContent {

/**
* this is GridBagLayout and it contain all containing in MLP Details Dialog */
	private final GridBagLayout gridBagLayout1 = new GridBagLayout();
	/**
	 * Caption labels in grid column 1; each pairs with the v_ label of the same suffix in column 2
	 * on the same row.
	 */
	private final DialogBoldLabel l_aid = new DialogBoldLabel();
	private final DialogBoldLabel l_status = new DialogBoldLabel();
	private final DialogBoldLabel l_Qual = new DialogBoldLabel();
	private final DialogBoldLabel l_Info = new DialogBoldLabel();
	private final DialogBoldLabel l_AdjRate = new DialogBoldLabel();
	private final DialogBoldLabel l_ExcCTMLPs = new DialogBoldLabel();
	private final DialogBoldLabel l_SNR = new DialogBoldLabel();
	private final DialogBoldLabel l_PeerSNR = new DialogBoldLabel();
	/**
	 * Value labels in grid column 2; each shows --- until getFromModel first fills it, and
	 * getFromModel sets an empty string where the model has no value.
	 */
	private final DialogPlainLabel v_aid = new DialogPlainLabel();
	private final DialogPlainLabel v_status = new DialogPlainLabel();
	private final DialogPlainLabel v_Qual = new DialogPlainLabel();
	private final DialogPlainLabel v_Info = new DialogPlainLabel();
	private final DialogPlainLabel v_AdjRate = new DialogPlainLabel();
	private final DialogPlainLabel v_ExcCTMLPs = new DialogPlainLabel();
	private final DialogPlainLabel v_SNR = new DialogPlainLabel();
	private final DialogPlainLabel v_PeerSNR = new DialogPlainLabel();
	private final JLabel jLabel1 = new JLabel();//empty spacer label
	private final JLabel jLabel2 = new JLabel();//empty spacer label
	private final JLabel jLabel3 = new JLabel();//empty spacer label
	/**
	 * Ticking it starts the refresh timer and unticking stops it; setModelObject ticks it, so
	 * auto-refresh is on by default.
	 */
	private final MultiValueCheckBox refreshEvery15CheckBox = new MultiValueCheckBox();

/**
* define constant which is demonstrate the time which is need to refresh the information */
	public static final int FIFTEEN_SECOND = 15000;

/**
* is timer which use to refresh the information.
* if it start every 15 sec need to refresh and if is stop don't refresh */
	private Timer timer;
	/**
	 * Caption for the modulation row (row 9); its text is a fixed string, not a resource lookup
	 * like the other captions.
	 */
	private final DialogBoldLabel jLabel4 = new DialogBoldLabel();
	private final DialogPlainLabel v_Modulation = new DialogPlainLabel();

/**
* constructor of the  class
* @param newControlDialog is ControlDialog and its send use of the parent class (DialogContent)constructor */
	public MLPDetailsDialog(ControlDialog newControlDialog) {
		super(newControlDialog);
		// Any exception from jbInit is printed and swallowed, so the panel is still constructed,
		// possibly with only part of its grid added.
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

/**
* update the Excessive CTMLPs fields according to the version support
* @param sup is the MLSupport of the version */
	public void setVersionSupport(MLSupport sup) {
		// Label and value both receive the version's support flag; a flag of exactly 1 hides the
		// whole Excessive CTMLPs row, and any other value shows it.
		l_ExcCTMLPs.setSupport(sup.getExCTMLPsSupport());
		v_ExcCTMLPs.setSupport(sup.getExCTMLPsSupport());
		l_ExcCTMLPs.setVisible(!(sup.getExCTMLPsSupport()==1));
		v_ExcCTMLPs.setVisible(!(sup.getExCTMLPsSupport()==1));
	}

/**
* set the parameter to the MLPDetailsDialog dialog */
	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		l_aid.setText(GlobalResources.getLocalString("MLPDetailsDialog.Aid"));
		l_status.setText(GlobalResources.getLocalString("MLPDetailsDialog.Status"));
		l_Qual.setText(GlobalResources.getLocalString("MLPDetailsDialog.Qualification"));
		l_Info.setText(GlobalResources.getLocalString("MLPDetailsDialog.Info"));
		l_AdjRate.setText(GlobalResources.getLocalString("MLPDetailsDialog.AdjustedRate"));
		l_ExcCTMLPs.setText(GlobalResources.getLocalString("MLPDetailsDialog.ExcessiveCTMLPs"));
		l_SNR.setText(GlobalResources.getLocalString("MLPDetailsDialog.SNR"));
		l_PeerSNR.setText(GlobalResources.getLocalString("MLPDetailsDialog.PeerSNR"));
		v_SNR.setText("---");
		v_PeerSNR.setText("---");
		v_AdjRate.setText("---");
		v_ExcCTMLPs.setText("---");
		v_aid.setText("---");
		v_status.setText("---");
		v_Qual.setText("---");
		v_Info.setText("---");
		refreshEvery15CheckBox.setText(GlobalResources.getLocalString("MLPDetailsDialog.RefreshEvery15sec"));
		setCancelButtonLabel(GlobalResources.getLocalString("MLPDetailsDialog.Close"));
		setRefreshButtonLabel(GlobalResources.getLocalString("MLPDetailsDialog.RefreshNow"));
		jLabel4.setText("Modulation:");
		v_Modulation.setText("---");
		// Grid rows: 0 AID, 1 status, 2 info, 3 qualification, 4 adjusted rate, 5 SNR, 6 peer SNR,
		// 9 modulation, 10 excessive CTMLPs, 11 check box; rows 7 and 8 hold no component, so
		// GridBagLayout gives them no height.
		this.add(l_aid, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.add(l_status, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(l_Qual, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(l_Info, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		// Values have weightx 1.0 and captions 0.0, so any extra panel width goes to the value
		// column.
		this.add(v_aid, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		this.add(v_status, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(v_Qual, new GridBagConstraints(2, 3, 1, 1, 1.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(v_Info, new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(l_AdjRate, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(l_ExcCTMLPs, new GridBagConstraints(1, 10, 1, 1, 0.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(v_AdjRate, new GridBagConstraints(2, 4, 1, 1, 1.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(v_ExcCTMLPs, new GridBagConstraints(2, 10, 1, 1, 1.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(l_SNR, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(l_PeerSNR, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(v_SNR, new GridBagConstraints(2, 5, 1, 1, 1.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		this.add(v_PeerSNR, new GridBagConstraints(2, 6, 1, 1, 1.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		// Spans all three columns from column 0, so the check box starts left of the caption
		// column.
		this.add(refreshEvery15CheckBox, new GridBagConstraints(0, 11, 3, 1, 0.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(9, 0, 0, 0), 0, 0));
		// The invisible spacers set minimum widths through their right insets: 400 pixels across
		// all columns, 180 for the caption column and 20 for column 0, which indents the captions
		// relative to the check box.
		this.add(jLabel1, new GridBagConstraints(0, 12, 3, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 400), 0, 0));
		this.add(jLabel2, new GridBagConstraints(1, 13, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 180), 0, 0));
		this.add(jLabel3, new GridBagConstraints(0, 14, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 20), 0, 0));
		this.add(jLabel4, new GridBagConstraints(1, 9, 1, 1, 0.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(v_Modulation, new GridBagConstraints(2, 9, 1, 1, 1.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
	}

/**
* get the information and show it in MLPDetailsDialog */
	public void getFromModel() {
		// The cast relies on the installed model being the class that getModelClass names.
		MLPDetailsDialogModel model = (MLPDetailsDialogModel)this.model;
		// A disabled model only blanks fields through restartValue; the modulation line at the end
		// runs in both branches.
		if(model.isEnabled()) {
			v_aid.setText(model.getAid().toString());
			//set status
			if(model.getCurrentRate() != null) {
				// The operational status is itself a resource key whose pattern receives the
				// current rate; that text is then nested into the MLUStatusFormat pattern together
				// with 1 when protected and 0 otherwise.
				String status = MessageFormat.format(GlobalResources.getLocalString(model.getOperationalStatus())
					,model.getCurrentRate());
				v_status.setText(MessageFormat.format(GlobalResources.getLocalString("MLPDetailsDialog.Value.MLUStatusFormat")
					,status,model.isProtected()?new Integer(1):new Integer(0)));
			}
			else if(model.isMaintenance()!= null//if MLP in Maintenance show
					&& model.isMaintenance().booleanValue()) {// it and else show empty
				// Reached only with no current rate; a null from isMaintenance counts as not in
				// maintenance and leaves the status empty.
				v_status.setText(GlobalResources.getLocalString(MLPStatus.MAINT));
			}
			else {
				v_status.setText("");
			}
  			v_Info.setText(GlobalResources.getLocalString(model.getInfoStatus()));
  			//set qual
  			Integer qual_rate = model.getQualifiedRate();
  			// Statuses are matched by reference to the MLPStatus constants; QUAL, QRATEREDUCED and
  			// QADJUSTING each use their own pattern with the localized status and the qualified
  			// rate, a null rate showing as 0, and any other status shows its localized text alone.
  			if(model.getQualificationStatus() == MLPStatus.QUAL) {
  				String text =MessageFormat.format(GlobalResources.getLocalString("MLPDetailsDialog.Value.QUALFormat")
				  		,GlobalResources.getLocalString(model.getQualificationStatus())
				  		,(qual_rate == null)?"0":GlobalResources.getLocalString(qual_rate));
				v_Qual.setText(text);
			}
			else if(model.getQualificationStatus() == MLPStatus.QRATEREDUCED) {
				String text =MessageFormat.format(GlobalResources.getLocalString("MLPListDetailsTable.Value.QUALQRATEREDUCEDFormat")
			  		,GlobalResources.getLocalString(model.getQualificationStatus())
			  		,(qual_rate == null)?"0":GlobalResources.getLocalString(qual_rate));
				v_Qual.setText(text);
			}
			else if(model.getQualificationStatus() == MLPStatus.QADJUSTING) {
				String text =MessageFormat.format(GlobalResources.getLocalString("MLPListDetailsTable.Value.QUALQADJUSTINGFormat")
			  		,GlobalResources.getLocalString(model.getQualificationStatus())
			  		,(qual_rate == null)?"0":GlobalResources.getLocalString(qual_rate));
				v_Qual.setText(text);
			}
  			else v_Qual.setText(GlobalResources.getLocalString(model.getQualificationStatus()));
  			//set AdjustedRate
			Integer adj_rate = model.getAdjustedRate();
			if(adj_rate != null) {
				// Adjusted rate, SNR and peer SNR follow one rule: null gives an empty field,
				// otherwise the number goes through a format pattern; both SNR fields share the
				// SNRFormat pattern.
				v_AdjRate.setText( MessageFormat.format(GlobalResources.getLocalString("MLPDitailsDialogContent.RateFormat")
								,GlobalResources.getLocalString(adj_rate)));
			}
			else v_AdjRate.setText("");
			//set SNRMargin
			Integer snr = model.getSNRMargin();
			if(snr != null) {
				v_SNR.setText( MessageFormat.format(GlobalResources.getLocalString("MLPDitailsDialogContent.SNRFormat")
								,GlobalResources.getLocalString(snr)));
			}
			else v_SNR.setText("");
			//set RemoteSNRMargin
			Integer peerSNR = model.getRemoteSNRMargin();
			if(peerSNR != null) {
				v_PeerSNR.setText( MessageFormat.format(GlobalResources.getLocalString("MLPDitailsDialogContent.SNRFormat")
								,GlobalResources.getLocalString(peerSNR)));
			}
			else v_PeerSNR.setText("");
			//set Excessive CTMLPs: the '&' separated list is shown comma separated
            v_ExcCTMLPs.setText(model.getExcessiveCTMLPs());
			// The raw text set just above is replaced by the joined form whenever the list is
			// non-null.
			String excctmlps = model.getExcessiveCTMLPs();
			if( excctmlps != null ){
				StringTokenizer strtok = new StringTokenizer(excctmlps, "&");
				StringBuffer buff = new StringBuffer();
				int i = strtok.countTokens();
				// All tokens but the last are appended with a trailing comma and space, then the
				// last is appended bare: for 3&7&12 countTokens is 3, the loop runs while i is 3
				// and 2, giving "3, 7, ", and the final step adds 12 for "3, 7, 12"; input with no
				// tokens gives an empty field.
				while(i-- > 1 ){
					buff.append( strtok.nextToken()).append(", ");
				}
				if( strtok.hasMoreElements() ){
					buff.append( strtok.nextToken() );
				}
				v_ExcCTMLPs.setText(buff.toString());
			}
			else v_ExcCTMLPs.setText("");
		}
		else{
			restartValue();
		}
		// Modulation is refreshed even when the model is disabled.
		v_Modulation.setText( GlobalResources.getLocalString(model.getModulation()) );	//Modulation
	}

/** set all information display to empty */
	private void restartValue() {
		// Clears six of the value fields; SNR, peer SNR and modulation keep whatever text they
		// last showed.
		v_aid.setText("");
		v_status.setText("");
		v_Qual.setText("");
		v_Info.setText("");
		v_AdjRate.setText("");
		v_ExcCTMLPs.setText("");
	}

/**
* create timer which is check every 15 sec */
	private void createTimer() {
		// Swing Timer ticks repeat every FIFTEEN_SECOND ms on the event dispatch thread and only
		// ask the model to refresh; the fields change only when getFromModel runs, as it does on
		// agentChanged.
		timer = new Timer(FIFTEEN_SECOND,new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				model.performRefresh();
			}
		});
	}

/**
* add listener to refresh check box*/
	private void addRefresh15Listener() {
		refreshEvery15CheckBox.addItemListener( new ItemListener(){
			public void itemStateChanged(ItemEvent evt) {
				// Any state change other than SELECTED stops the timer; timer must already exist
				// when this listener fires.
				int sate = evt.getStateChange();
	    		if(sate == ItemEvent.SELECTED) timer.start();
	    		else timer.stop();
    		}
    	});
	}

/**
* over riding abstract
* @return the MLPDetailsDialogModel.class class type */
	public Class<? extends DialogModel> getModelClass() {
		return MLPDetailsDialogModel.class;
	}

/**
* overriding abstract */
	public boolean performEdit() { return model.performEdit();
	}

/**
* overriding abstract */
	public void performRefresh() { model.performRefresh();
	}

/**
* overriding abstract */
	public boolean isRefreshEnabled() { return true;
	}

/**
* stop the refresh timer */
	public void dispose() { timer.stop();
	}

	public void setModelObject(DialogModel model) {
		// The listener is added and the timer created before the box is ticked, so if ticking
		// fires itemStateChanged, the timer it starts already exists.
		super.setModelObject(model);
		model.addAgentListener(this);
		addRefresh15Listener();
		createTimer();
		refreshEvery15CheckBox.setSelected(true);
	}

	public void agentChanged(AgentChangeEvent evt) {
		// The event's contents are not read; any agent change redraws all fields from the model.
		getFromModel();
	}

    public javax.swing.Action[] getActions() {
        // Refresh comes first and cancel second in the returned array.
        Action[] actions = new Action[2];
        actions[0] = controlDialog.REFRESH_ACTION;
        actions[1] = controlDialog.CANCEL_ACTION;
        return actions;
    }
}
