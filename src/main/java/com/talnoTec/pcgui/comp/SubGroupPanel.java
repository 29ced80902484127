/*
 * A transparent panel with a GridBag layout, framed by a titled line border whose colours and font
 * come from UIResources. The title is padded with a space on each side. When supportType is 1, the
 * panel does not paint at all. Enabling the panel rebuilds the border in its normal colour, and
 * doEnable greys the title when disabling.
 */
package com.talnoTec.pcgui.comp;

import com.dalmetro.util.SwingUtil;
import com.talnoTec.pcgui.UIResources;
import com.talnoTec.version.MLSupportUtil;
import com.talnoTec.version.MLSupportable;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class SubGroupPanel extends JPanel  implements MLSupportable {
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private int supportType = 3;
    public SubGroupPanel() {
    	// A setup failure is only printed; the panel is still created.
    	try {
      	jbInit();
    	}
    	catch(Exception ex) {
      	ex.printStackTrace();
    	}
  	}

  	void jbInit() throws Exception {
  		this.setBorder(new TitledBorder(BorderFactory.createLineBorder(
  				UIResources.getColorResource("ObjectArea.Group.Frame.COLOR"),1), "",
  				TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION,
  				UIResources.getFontResource("ObjectArea.Group.FONT"),
  				UIResources.getColorResource("ObjectArea.Group.FG")));
    	this.setOpaque(false);
    	this.setLayout(gridBagLayout1);
  	}
  	
  	public void setTitle(String title) {
  		// A null or empty title leaves the current title unchanged.
  		if (title != null && !title.isEmpty())
  			((TitledBorder)getBorder()).setTitle(" "+title+" ");
  	}
  	
	/**
	 * Sets the support level.
	 * @param supportType The support level.
	 */
 	public void setSupport(int supportType) {
 		this.supportType = supportType;
 		MLSupportUtil.setSupport(this, supportType);
 	}
 	
 	/**Does not paint itself when supportType is 1.*/
	public void paint(Graphics graph) {
		if (supportType != 1)
			super.paint(graph);
	}
	
	/**Enables the component towards user interaction.*/
	public void doEnable(boolean enabled) {
		((TitledBorder)getBorder()).setTitleColor(!enabled ? Color.gray :
			UIResources.getColorResource("ObjectArea.Group.FG"));
		// Calls the superclass directly, so the border rebuild in the setEnabled override below
		// does not run.
		super.setEnabled(enabled);
	}

	public void setEnabled(boolean b) {
		super.setEnabled(b);
		try {
			String title = ((TitledBorder)getBorder()).getTitle();
			// Only enabling rebuilds the border, which restores the normal title colour after
			// doEnable(false) greyed it. Disabling keeps the border as it is.
			if(title != null && !"".equals(title) && b){
				setBorder(new TitledBorder(BorderFactory.createLineBorder(
						UIResources.getColorResource("ObjectArea.Group.Frame.COLOR"),1), title,
						TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION,
						UIResources.getFontResource("ObjectArea.Group.FONT"),UIResources.getColorResource("ObjectArea.Group.FG")));
			}
		}catch (Exception e) {
			// A border that is not a TitledBorder makes the cast fail; the error is printed and
			// the panel stays as it is.
			e.printStackTrace();
		}
	}
	
	public void setEnabledState(boolean enabled){
		SwingUtil.changeComponentEditableState(this,enabled);
	}


}
