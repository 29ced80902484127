/*
 * Builds the SSH server configuration screen, which shows whether public-key authentication is on,
 * the host key's signature, type, size and generation status, and a table of keys. The constructor
 * lays out the components through jbInit. setModelObject binds the table to the SSHServerModel's
 * table data, and refreshFromModel then copies the model's values into the labels and decides
 * which buttons are enabled. initButtonsActions gives each DynamicButton its dialog class and TL1
 * commands. Replace and delete follow the single-row table selection, and getSelectedKey maps that
 * row back to a key in the model's table data.
 */
package com.belreNex.pcgui.view.config;

import com.dalmetro.metalight.IAgentEntity;
import com.dalmetro.utils.groupOperations.IMultiView;
import com.belreNex.metalight.SSHServer;
import com.belreNex.mlenum.ProgStatus;
import com.belreNex.pcgui.ConfigViewTypeSpecifier;
import com.belreNex.pcgui.GlobalResources;
import com.belreNex.pcgui.ProgressBarPanel;
import com.belreNex.pcgui.comp.DynamicButton;
import com.belreNex.pcgui.comp.EntityTable;
import com.belreNex.pcgui.comp.FieldLabel;
import com.belreNex.pcgui.comp.GroupPanel;
import com.belreNex.pcgui.comp.LinkButton;
import com.belreNex.pcgui.comp.ValueLabel;
import com.belreNex.pcgui.model.ConfigScreenModel;
import com.belreNex.pcgui.model.config.SSHServerModel;
import com.belreNex.pcgui.view.ConfigView;
import com.belreNex.pcgui.view.dialog.SSHServerAddKeyDialogContent;
import com.belreNex.pcgui.view.dialog.SSHServerConfigDialogContent;
import com.belreNex.pcgui.view.dialog.SSHServerDeleteKeyDialogContent;
import com.belreNex.pcgui.view.dialog.SSHServerEditKeyDialogContent;
import com.belreNex.pcgui.view.dialog.SSHServerKeyGenDialogContent;
import com.belreNex.version.MLSupport;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

public class SSHServerView extends ConfigView implements IMultiView {
	private static final String TABLE_NAME = "SSHServerTable";
	/**
	 * Both column identifiers share the table-name prefix, giving "SSHServerTable.KeyId" and
	 * "SSHServerTable.AuthKey".
	 */
	private static final String KEY_NAME_COLUMN = TABLE_NAME + ".KeyId",KEY_SIGN_COLUMN = TABLE_NAME + ".AuthKey";

	/**
	 * Casts both rows to SSHServer.Key, so any other row type throws ClassCastException. It
	 * compares the string form of the key id, which makes the order lexicographic: "10" sorts
	 * before "9".
	 */
	private static final Comparator<Object> KEY_NAME_COMPARATOR = new Comparator<Object>() {

		@Override
		public int compare(Object o1, Object o2) {
			return((SSHServer.Key)o1).getKeyId().toString().compareTo(((SSHServer.Key)o2).getKeyId().toString());
		}

		// Returns false for every argument, even the comparator itself, so no two comparators are
		// ever treated as equal.
		@Override
		public boolean equals(Object obj) {
			return(false);
		}

	},KEY_SIGN_COMPARATOR = new Comparator<Object>() {

		// Orders rows by the string form of each key's auth key; the same cast rule applies as for
		// the name comparator.
		@Override
		public int compare(Object o1, Object o2) {
			return((((SSHServer.Key)o1).getAuthKey()).toString().compareTo((((SSHServer.Key)o2).getAuthKey().toString())));
		}

		@Override
		public boolean equals(Object obj) {
			return(false);
		}

	};
	/**
	 * The key-id column gets width 100 and the much longer auth-key column gets 480, each with its
	 * own comparator for sorting.
	 */
	private static final EntityTable.ColumnDescriptor[] columns = 
	{
			new EntityTable.ColumnDescriptor(KEY_NAME_COLUMN,100,KEY_NAME_COMPARATOR),
			new EntityTable.ColumnDescriptor(KEY_SIGN_COLUMN,480,KEY_SIGN_COMPARATOR)	
	};
	private final EntityTable table = new EntityTable();

	private final DynamicButton b_replace = new DynamicButton(),b_delete = new DynamicButton(),
			b_add = new DynamicButton(),b_config = new DynamicButton(),b_generate = new DynamicButton();

	private final ValueLabel v_publicKeyAuthen = new ValueLabel(),v_publicKeySign = new ValueLabel(),
			v_publicKeyType = new ValueLabel(),v_publicKeySize = new ValueLabel(),
			v_keyGenStatus = new ValueLabel();
	private final ProgressBarPanel progress = new ProgressBarPanel();
	private final LinkButton b_viewpeer = new LinkButton();
	/**
	 * Any exception from jbInit is only printed, so the view is still constructed even if the
	 * layout was left incomplete. Single selection is set afterwards, which is what lets replace
	 * and delete act on exactly one key.
	 */
	public SSHServerView() {
		super(ConfigViewTypeSpecifier.SSHSERVER);
		treeLabelFormat = new MessageFormat(
				GlobalResources.getLocalString("SSHServerView.TreeLabelFormat"));
		titleFormat = new MessageFormat(
				GlobalResources.getLocalString("SSHServerView.TitleFormat"));
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

	}

	/**
	 * The superclass refresh runs first and the model is then read as an SSHServerModel, so a
	 * model of any other type fails the cast here.
	 */
	@Override
	public void refreshFromModel() {
		super.refreshFromModel();
		SSHServerModel model = (SSHServerModel) super.getModel();
		v_publicKeyAuthen.setText(model.isAuthEnabled()?
				GlobalResources.getLocalString("SSHServerView.AuthEnabled") : 
					GlobalResources.getLocalString("SSHServerView.AuthDisabled"));
		v_publicKeySign.setText(model.getKeySign());
		v_publicKeyType.setText(GlobalResources.getLocalString(model.getKeyType()));
		v_publicKeySize.setText(MessageFormat.format(GlobalResources.getLocalString("SSHServerView.Bits"),model.getKeySize().toString()));
		v_keyGenStatus.setText(model.getKeyGenStatus());
		// Generation is offered only once the previous status is COMPLETED, so the button stays
		// off while a generation runs or after any other status.
		b_generate.setEnabled(model.getKeyGenStatus()==ProgStatus.COMPLETED);
		// Configure needs at least one key or authentication already on, and the next line also
		// turns it off while work is in progress. For example, with 0 keys and authentication off
		// it is disabled.
		b_config.setEnabled((model.getKeyListCount()!=0) || model.isAuthEnabled());
		b_config.setEnabled(b_config.isEnabled() && ! model.isInProgress());
		updateEditVisibility(model.getKeyListCount() != 0);
		// Delete is held off only when exactly one key is left and authentication is enabled. With
		// 1 key and authentication off, or with 2 keys, it can be used.
		updateDeleteVisibility(model.getKeyListCount()!=1 || model.isAuthEnabled() == false);
		// Up to 19 keys, Add opens its dialog. At 20 or more, the button is given an error message
		// to show instead.
		if (model.getKeyListCount() < 20){
			b_add.setDialogToInvoke(SSHServerAddKeyDialogContent.class);
			b_add.setTl1Commands(SSHServerAddKeyDialogContent.getTl1Command());			
		}
		else b_add.setErrorMessage("SSHServerView.KeyListIsFull");
		// ANDs the link's current enabled state with peer adminability, so this call can switch
		// the link off but never back on.
		b_viewpeer.setEnabled(b_viewpeer.isEnabled() && model.isPeerAdminable());
		// The action command names the target as "peer" when the element is attached and
		// "attached" otherwise, followed by this model's class name.
		if(b_viewpeer.isEnabled())
			b_viewpeer.setActionCommand("navigate:"+(model.getMetaLightNE().isAttached()?"peer":"attached")+":com.belreNex.pcgui.model.config.SSHServerModel");
		// The progress bar is shown only while work is in progress, and only then is it given the
		// model's percentage.
		progress.setVisible(model.isInProgress());
		if (model.isInProgress()) 
			progress.setProgressValue(model.getPercentDone());

		b_viewpeer.setText(GlobalResources.getLocalString("SSHServerView.ViewInPeer"));
		//Refresh the table so its renderers match the values
		table.refresh();
	}

	/**
	 * A null model clears the table data instead of throwing.
	 */
	@Override
	public void setModelObject(ConfigScreenModel model) {
		super.setModelObject(model);
		table.setEntityTableData(model == null? null:((SSHServerModel)model).getTableData());
	}

	/**
	 * Places the config group in row 0 and the keys group with the progress panel in row 1.
	 * Details take row 2, the key table row 3, and row 4 holds the peer link on the left and the
	 * add, replace and delete buttons on the right.
	 */
	private void jbInit() throws Exception {
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
		JPanel jPanel1 = new JPanel();
		FlowLayout flowLayout1 = new FlowLayout();
		GroupPanel p_config = new GroupPanel(),p_keys = new GroupPanel(),p_details = new GroupPanel();

		FieldLabel l_publicKeyAuthen = new FieldLabel();
		FieldLabel l_publicKeySign = new FieldLabel();
		FieldLabel l_publicKeyType = new FieldLabel();
		FieldLabel l_publicKeySize = new FieldLabel();
		FieldLabel l_keyGenStatus = new FieldLabel();
		JPanel panelProgress_content = new JPanel();
		this.setLayout(gridBagLayout1);
		table.setBackground(Color.white);
		table.setColumns(columns);

		jScrollPane1.setViewportView(table);
		jPanel1.setLayout(flowLayout1);
		jPanel1.setOpaque(false);
		progress.setMinimumSize(new Dimension(190, 30));
		p_keys.setMinimumSize(new Dimension(259, 119));
		p_keys.setPreferredSize(new Dimension(259, 119));
		p_config.setTitle(GlobalResources.getLocalString("SSHServerView.ConfigPanelTitle"));
		p_details.setTitle(GlobalResources.getLocalString("SSHServerView.DetailsPanelTitle"));
		p_keys.setTitle(GlobalResources.getLocalString("SSHServerView.KeysPanelTitle"));

		l_publicKeyAuthen.setText(GlobalResources.getLocalString("SSHServerView.PublicKeyAuthen"));
		l_publicKeySign.setText(GlobalResources.getLocalString("SSHServerView.PublicKeySign"));
		l_publicKeyType.setText(GlobalResources.getLocalString("SSHServerView.KeyType"));
		l_publicKeySize.setText(GlobalResources.getLocalString("SSHServerView.KeySize"));
		l_keyGenStatus.setText(GlobalResources.getLocalString("SSHServerView.KeyGenStatus"));
		b_replace.setText(GlobalResources.getLocalString("SSHServerView.ReplaceKey"));
		b_delete.setText(GlobalResources.getLocalString("SSHServerView.DeleteKey"));
		b_add.setText(GlobalResources.getLocalString("SSHServerView.AddKey"));
		b_config.setText(GlobalResources.getLocalString("SSHServerView.Configure"));
		b_generate.setText(GlobalResources.getLocalString("SSHServerView.GenerateKey"));

		flowLayout1.setHgap(4);
		flowLayout1.setVgap(0);
		// These placeholders are shown until the first refreshFromModel fills in real values.
		v_publicKeyAuthen.setText("---");
		v_publicKeySign.setText("---");
		v_publicKeyType.setText("---");
		v_publicKeySize.setText("---");
		v_keyGenStatus.setText("---");
		panelProgress_content.setOpaque(false);
		panelProgress_content.add(progress);
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so this group spans the rest of its
		// row. The keys and details groups use the same setting.
		this.add(p_config, 			new GridBagConstraints(0, 0, 0, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		p_config.add(l_publicKeyAuthen, 			new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_config.add(v_publicKeyAuthen,      new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_config.add(b_config, 						new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 3), 0, 0));

		this.add(p_keys, 			new GridBagConstraints(0, 1, 0, 1, 1.0, 0.0
				,GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		p_keys.add(l_publicKeySign,    	   new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_keys.add(v_publicKeySign,        new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 5, 0, 0), 0, 0));
		p_keys.add(l_publicKeyType,    		new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_keys.add(v_publicKeyType,        new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_keys.add(l_publicKeySize,    		new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_keys.add(v_publicKeySize,        new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_keys.add(l_keyGenStatus,    			new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_keys.add(v_keyGenStatus,        	new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_keys.add(b_generate, 			new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
				,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 3), 0, 0));

		this.add(panelProgress_content, 			new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(20, 0, 0, 0), 0, 0));
		this.add(p_details, 			new GridBagConstraints(0, 2, 0, 1, 1.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		// This is the only cell with a weighty of 1.0, so the key table takes all the extra
		// vertical space.
		this.add(jScrollPane1,       new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 9, 2, 3), 0, 0));
		this.add(jPanel1,    		new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 4, -1), 0, 0));
		this.add(b_viewpeer,    		new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0
				,GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(5, 9, 4, 0), 0, 0));
		// The buttons appear left to right in the order add, replace, delete.
		jPanel1.add(b_add, null);
		jPanel1.add(b_replace, null);
		jPanel1.add(b_delete, null);
	}


	
	/**
	 * When true, replace gets dynamic refresh back and all three buttons re-check their enable
	 * criteria. When false, replace is disabled through invokeLater, so this runs after events
	 * already queued on the event thread.
	 */
	public void updateEditVisibility(boolean isVisibile) {
		if(isVisibile){
			b_replace.setDynamicRefreshEnabled(true);
			b_replace.refresh();
			b_delete.refresh();
			b_add.refresh();
		}
		else{
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					b_replace.setEnabled(false);
					b_replace.setDynamicRefreshEnabled(false);
				}
			});
		}
	}

	
	/**
	 * Mirrors updateEditVisibility but for the delete button; both refresh all three buttons when
	 * turned on.
	 */
	public void updateDeleteVisibility(boolean isVisibile) {
		if(isVisibile){
			b_delete.setDynamicRefreshEnabled(true);
			b_replace.refresh();
			b_delete.refresh();
			b_add.refresh();
		}else{
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					b_delete.setEnabled(false);
					b_delete.setDynamicRefreshEnabled(false);
				}
			});
		}
	}

	/**
	 * Hands back whatever entities the table reports as selected, with no conversion.
	 */
	public IAgentEntity[] getSelctedEntities() {
		return table.getSelectedEntities();
	}
	/**
	 * Returns null when no row is selected (row -1). Otherwise the view row index is used directly
	 * as the index into the model's table data.
	 */
	public SSHServer.Key getSelectedKey(){
		int row = table.getSelectedRow();
		return (row==-1?null:(SSHServer.Key)
				((SSHServerModel)model).getTableData().getEntityAt(row));
	}
	
	/**
	 * The peer link's support comes from the version's RtAsPeer capability.
	 */
	@Override
	public void setVersionSupport(MLSupport ver) {
		b_viewpeer.setSupport(ver.getRtAsPeerSupport());
	}

	
	/**
	 * Detaches the table from its data after the superclass has cleaned up.
	 */
	@Override
	public void destroy() {
		super.destroy();
		table.setEntityTableData(null);
	}

	/**
	 * Add is not wired here, because refreshFromModel picks its dialog or error message from the
	 * current key count. The others get a fixed dialog class and that dialog's TL1 commands.
	 */
	@Override
	public void initButtonsActions() {
		b_replace.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
		b_delete.setEnableCriterion(DynamicButton.SINGLE_SELECTION);
		b_replace.setEntityTable(table);
		b_delete.setEntityTable(table);
		// The peer link stays enabled even when the view is read-only, while the other buttons get
		// no such setting here.
		b_viewpeer.setEnabledOnReadOnly(true);
		b_delete.setDialogToInvoke(SSHServerDeleteKeyDialogContent.class);
		b_delete.setTl1Commands(SSHServerDeleteKeyDialogContent.getTl1Command());
		b_replace.setDialogToInvoke(SSHServerEditKeyDialogContent.class);
		b_replace.setTl1Commands(SSHServerEditKeyDialogContent.getTl1Command());
		b_config.setDialogToInvoke(SSHServerConfigDialogContent.class);
		b_config.setTl1Commands(SSHServerConfigDialogContent.getTl1Command());
		b_generate.setDialogToInvoke(SSHServerKeyGenDialogContent.class);	
		b_generate.setTl1Commands(SSHServerKeyGenDialogContent.getTl1Command());
	}
}
