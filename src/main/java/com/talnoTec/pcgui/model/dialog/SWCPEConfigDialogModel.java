/*
 * Dialog model for automatic CPE software settings. Getters read the current values from the
 * element's copy-software progress object, while setters keep pending values in fields.
 * performEdit packs those three fields into a Properties object and sends it with editSysCPE.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.mlenum.BoolYN;
import com.talnoTec.formatter.properties.SWUpgradeProperty;
import com.talnoTec.metalight.CopySWProgress;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;

import java.util.Properties;

public class SWCPEConfigDialogModel extends DialogModel
{
	private CopySWProgress copySwProgress;
	private String userName;
	private String password;
	private BoolYN enableSW;

	public SWCPEConfigDialogModel()
	{}

	public BoolYN getEnableSW()
	{
		// copySwProgress is set by initFromView, which must run before any getter.
		return copySwProgress.getAutoSwState();

	}

	public void setEnableSW(BoolYN enableSW)
	{
		this.enableSW = enableSW;
	}

	public String getUserName()
	{
		return copySwProgress.getCpeUserName();
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	public String getPassword()
	{
		return copySwProgress.getCpePassword();
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	@Override
	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
		copySwProgress = ne.getCopySWProgress();
	}

	@Override
	public boolean performEdit()
	{
		Properties props = new Properties();
		// Properties is a Hashtable, so put throws NullPointerException on a null value; each
		// setter must have stored a non-null value before performEdit.
		props.put(SWUpgradeProperty.SYS_CPE_ENABLEAUTOSW, enableSW);
		props.put(SWUpgradeProperty.SYS_CPE_USER, userName);
		props.put(SWUpgradeProperty.SYS_CPE_PWD, password);
		copySwProgress.editSysCPE(props);
		return true;
	}

	@Override
	public Object[] getTitleParams()
	{
		return new Object[] {ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}
}
