/*
 * Shows a DSx1 entity's configuration in one titled group: the type, the CES load and the
 * cesJBufSize value, plus a link button to the port list and an edit button. The constructor loads
 * localized title and tree label patterns and builds the layout once. refreshFromModel fills the
 * value labels from the CESDsx1Model and sets the link's navigate command on each call.
 * setVersionSupport decides on its own whether the cesJBufSize row is shown.
 */
package com.zalvaLix.pcgui.view.config;

import com.dalmetro.version.SupportItem;
import com.zalvaLix.pcgui.ConfigViewTypeSpecifier;
import com.zalvaLix.pcgui.GlobalResources;
import com.zalvaLix.pcgui.comp.DynamicButton;
import com.zalvaLix.pcgui.comp.FieldLabel;
import com.zalvaLix.pcgui.comp.GroupPanel;
import com.zalvaLix.pcgui.comp.LinkButton;
import com.zalvaLix.pcgui.comp.ValueLabel;
import com.zalvaLix.pcgui.model.config.CESDsx1Model;
import com.zalvaLix.pcgui.model.config.DSx1PortListModel;
import com.zalvaLix.pcgui.view.ConfigView;
import com.zalvaLix.version.MLSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;

/**
 * DSx1 configuration main panel class, display the configuration entity
 * attributes of the DSx1, allows the user to change the configuration
 */
public class CESDsx1View extends ConfigView {

	/**
	 * Its action command names the DSx1 system config dialog content.
	 */
	private final DynamicButton b_sysConfig = new DynamicButton();
	/**
	 * Its action command is set on each refresh rather than in the builder, because it depends on
	 * whether the model's network element is attached.
	 */
	private final LinkButton b_viewDSPorts = new LinkButton();
	private final ValueLabel v_dsx1Type = new ValueLabel();
	private final FieldLabel l_dsx1Type = new FieldLabel();
	private final ValueLabel v_ceload = new ValueLabel();
	private final FieldLabel l_ceload = new FieldLabel();
	
	
	private final ValueLabel v_cesJBufSize = new ValueLabel();
	private final FieldLabel l_cesJBufSize = new FieldLabel();
	
	public CESDsx1View() {
		super(ConfigViewTypeSpecifier.CESDSX1);
		titleFormat = new MessageFormat(
				GlobalResources
						.getLocalString("CESDsx1View.TitleFormat")); //$NON-NLS-1$
		treeLabelFormat = new MessageFormat(
				GlobalResources
						.getLocalString("CESDsx1View.TreeLabelFormat")); //$NON-NLS-1$
		// A builder exception is printed and swallowed, leaving a partly built view.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void refreshFromModel() {
		super.refreshFromModel();
		// A model that is not a CESDsx1Model throws ClassCastException here.
		final CESDsx1Model model = (CESDsx1Model) getModel();

		// Builds "navigate:attached:" or "navigate:peer:" and then appends the port list model's
		// class name, for example
		// "navigate:peer:com.zalvaLix.pcgui.model.config.DSx1PortListModel".
		final String navigate = "navigate:"
				+ (model.getMetaLightNE().isAttached() ? "attached" : "peer")
				+ ":";
		b_viewDSPorts.setActionCommand(navigate
				+ DSx1PortListModel.class.getName());
		// A null type leaves the previous text in place.
		if (model.getDsx1Type() != null) {
			 v_dsx1Type.setText(GlobalResources.getLocalString(model.getDsx1Type()));
		}

		// Frames take priority over bytes. For example, frames 8 gives "8 " followed by the
		// localized Frame word. Bytes are used only when frames is null, and empty text is shown
		// when both are null.
		if (model.getCesLoadByFrames() != null) {
			v_ceload
					.setText((model.getCesLoadByFrames())
							+ " " 
							+ GlobalResources.getLocalString("CESDsx1View.label.Frame"));
		} else if (model.getCesLoadByBytes() != null) {
			v_ceload
					.setText(model.getCesLoadByBytes()
							+ " " + GlobalResources.getLocalString("CESDsx1View.label.Byte"));
		} else {
			v_ceload
					.setText("");
		}
		
		// Written only when the value is non-null and the element supports CES. Otherwise the
		// label's text is not changed.
		if (model.getCesJBufSize() != null && model.getMetaLightNE().isSupported(SupportItem.CES)) {
			v_cesJBufSize.setText(model.getCesJBufSize() + " " + GlobalResources.getLocalString("CESDsx1View.label.MS"));
		}
	}

	private void jbInit() throws Exception {
		GridBagLayout gridBagLayout1 = new GridBagLayout();
		GroupPanel p_Conf = new GroupPanel();
		GridBagLayout gridBagLayout2 = new GridBagLayout();
		JPanel panelSysButtons = new JPanel();

		setLayout(gridBagLayout1);
		p_Conf
				.setTitle(GlobalResources
						.getLocalString("CESDsx1View.TitleConf")); //$NON-NLS-1$
		// Only p_Conf uses the second layout; the view itself uses the first.
		p_Conf.setLayout(gridBagLayout2);
		b_viewDSPorts.setText(GlobalResources
				.getLocalString("CESDsx1View.linkLabel.viewPorts")); //$NON-NLS-1$
		b_sysConfig.setText(GlobalResources
				.getLocalString("CESDsx1View.Button.EditConfig")); //$NON-NLS-1$
		l_dsx1Type.setText(GlobalResources
				.getLocalString("CESDsx1View.label.DSX1TYPE"));
		l_ceload.setText(GlobalResources
				.getLocalString("CESDsx1View.label.ceload"));
		
		l_cesJBufSize.setText(GlobalResources
				.getLocalString("CESDsx1View.label.cesJBufSize"));
		panelSysButtons.setOpaque(false);
		panelSysButtons.add(b_viewDSPorts, null);
		panelSysButtons.add(b_sysConfig, null);
		b_sysConfig
				.setActionCommand("invokedialog:com.zalvaLix.pcgui.view.dialog.DSx1SystemConfigDialogContent"); //$NON-NLS-1$
		add(p_Conf, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
				new Insets(2, 0, 0, 0), 0, 0));
		// The buttons sit at column 2, row 4, anchored northeast, below the three value rows.
		p_Conf.add(panelSysButtons, new GridBagConstraints(2, 4, 1, 1, 1.0,
				0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
				new Insets(5, 0, 4, 0), 0, 0));
		p_Conf.add(l_dsx1Type, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 19, 0, 0), 0, 0));
		// The negative left inset of -60 pulls each value toward its label, which is indented by
		// 19.
		p_Conf.add(v_dsx1Type, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, -60, 0, 0), 0, 0));
		p_Conf.add(l_ceload, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(3, 19, 0, 0), 0, 0));
		p_Conf.add(v_ceload, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(3, -60, 0, 0), 0, 0));
		p_Conf.add(l_cesJBufSize, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(3, 19, 0, 0), 0, 0));
		p_Conf.add(v_cesJBufSize, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(3, -60, 0, 0), 0, 0));
	}

	/**
	 * Both label and value get the same support level, and the row is visible only when that level
	 * equals 3; any other level hides it. This runs separately from refreshFromModel, so it does
	 * not depend on the CES check there.
	 */
	@Override
	public void setVersionSupport(MLSupport ver) {
		l_cesJBufSize.setSupport(ver.getCesJBufSizeSupport());
		v_cesJBufSize.setSupport(ver.getCesJBufSizeSupport());
		
		l_cesJBufSize.setVisible(ver.getCesJBufSizeSupport() == 3);
		v_cesJBufSize.setVisible(ver.getCesJBufSizeSupport() == 3);
	}
}
