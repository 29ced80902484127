/*
 * Lets a dialog edit the user-account policy of a network element: the password aging and flip
 * values, the duration, the maximum invalid count, password complexity, user sessions,
 * inactive-user disable and login info. The getters read the element's user DB live. The update
 * methods only stage new values in transient fields, and performEdit later writes them to the
 * stored userDB and calls updateAgent. The staging must happen before performEdit, and userDB must
 * first be set by initFromView or by one of the initAndPerformEdit methods. The same staged values
 * can then be applied to further elements through those init methods.
 */
package com.talnoTec.pcgui.model.dialog;

import com.dalmetro.metalight.IUserDB;
import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.mlenum.PswdCmplx;
import com.dalmetro.mlenum.UserPrivilege;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.dalmetro.utils.groupOperations.IMultiDialogModel;
import com.talnoTec.metalight.MetaLightNE;
import com.talnoTec.mlenum.NodeConfig;
import com.talnoTec.pcgui.model.DialogModel;
import com.talnoTec.pcgui.view.ConfigView;

public class UserListConfigDialogModel extends DialogModel implements
		IMultiDialogModel {

	/**
	 * Target that performEdit writes to. It is set per element, so one set of staged values can be
	 * pushed to several elements in turn.
	 */
	private transient IUserDB userDB;

	private transient Integer defaultPasswordAging;
	private transient Integer defaultPasswordFlip;
	private transient String duration;
	private transient Integer maxInvalid;
	private transient boolean passwordComplex;
	private transient PswdCmplx passwordComplexEnum;
	/**
	 * Chooses which complexity setting performEdit writes: the enum form with the newer fields
	 * when true, or the boolean form when false. It stays false until updateParametersNew runs.
	 */
	private transient boolean passwordEnum;
	private transient Integer userSessions;
	private transient Integer userDisable;
    private transient boolean logininfo;
    protected IMetaLightNE iMetaLightNE;

	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		userDB = ne.getUserDB();

	}

	/**
	 * Each getter goes through ne on every call rather than through the userDB field, so it always
	 * reads the dialog's own element.
	 */
	public Integer getDeafultPasswordAging() {
		return ne.getUserDB().getDeafultPasswordAging();
	}

	public Integer getDeafultPasswordFlip() {
		return ne.getUserDB().getDeafultPasswordFlip();
	}

	public Integer getMaxInvalid() {
		return ne.getUserDB().getMaxInvalid();
	}

	public String getDuration() {
		return ne.getUserDB().getDuration();
	}

	public Boolean getPasswordComplex() {
		return ne.getUserDB().getPasswordComplex();
	}

	public Boolean getLogininfo() {
		return ne.getUserDB().getLogininfo();
	}

	public PswdCmplx getPasswordComplexEnum() {
		return ne.getUserDB().getPasswordComplexEnum();
	}

	public Integer getUserSessions() {
		return ne.getUserDB().getUserSessions();
	}

	public Integer getInactUserDisable() {
		return ne.getUserDB().getInactUserDisable();
	}

	/**
	 * Older staging form. It sets passwordEnum to false, so performEdit writes only the boolean
	 * complexity and leaves sessions, disable and login info untouched.
	 */
	public void updateParameters(Integer newDefaultPasswordAging,
			Integer newDefaultPasswordFlip, String newDuration,
			Integer newMaxInvalid, boolean newPasswordComplex) {

		this.defaultPasswordAging = newDefaultPasswordAging;

		this.defaultPasswordFlip = newDefaultPasswordFlip;

		this.duration = newDuration;

		this.maxInvalid = newMaxInvalid;

		this.passwordComplex = newPasswordComplex;

		this.passwordEnum = false;

	}

	/**
	 * Newer staging form. It sets passwordEnum to true, so performEdit writes the enum complexity
	 * together with the sessions, disable and login-info values.
	 */
	public void updateParametersNew(Integer newDefaultPasswordAging,
			Integer newDefaultPasswordFlip, String newDuration,
			Integer newMaxInvalid, PswdCmplx newPasswordComplex,
			Integer newUserSessions, Integer newUserDisable, boolean newLogininfo) {

		this.defaultPasswordAging = newDefaultPasswordAging;

		this.defaultPasswordFlip = newDefaultPasswordFlip;

		this.duration = newDuration;

		this.maxInvalid = newMaxInvalid;

		this.passwordComplexEnum = newPasswordComplex;

		this.userSessions = newUserSessions;

		this.userDisable = newUserDisable;
		
		this.logininfo = newLogininfo;

		this.passwordEnum = true;

	}

	@Override
	public boolean performEdit() {
		// The four common fields are written in both branches. If no update method ran, these
		// staged Integers and the String are still null, and the else branch writes false for the
		// complexity.
		userDB.setDeafultPasswordAging(defaultPasswordAging);
		userDB.setDeafultPasswordFlip(defaultPasswordFlip);
		userDB.setDuration(duration);
		userDB.setMaxInvalid(maxInvalid);

		if (passwordEnum) {
			userDB.setInactUserDisable(userDisable);
			userDB.setUserSessions(userSessions);
			userDB.setPasswordComplexEnum(passwordComplexEnum);
			userDB.setLogininfo(logininfo);
		} else {
			userDB.setPasswordComplex(passwordComplex);
		}

		// Pushes the accumulated setter values to the agent in one step, so it has to come after
		// all the setters.
		userDB.updateAgent();

		return true;
	}

	@Override
	public Object[] getTitleParams() {
		return new Object[] { ne.getSystemParams().getNodeConfig(),
				ne.getTID() };
	}

	public NodeConfig getPeerConfig() {
		return (NodeConfig) ne.getPair().getPeer(ne).getISystemParams()
				.getNodeConfig();
	}

	public String getPeerTID() {
		return ne.getPair().getPeer(ne).getTID();
	}

	@Override
	public boolean isPeerAvailable() {
		// Evaluates left to right and stops at the first failure. The ne null check therefore
		// guards the calls after it, and both this element and its peer must be logged in.
		return (ne != null)
				&& (ne.getConnectionStatus() == NEConnectionStatus.LOGGED_IN)
				&& (ne.getPair().getPeer(ne) != null)
				&& (ne.getPair().getPeer(ne).getConnectionStatus() == NEConnectionStatus.LOGGED_IN);
	}

	@Override
	@Deprecated
	public boolean isPeerEditable() {
		return isPeerAvailable()
				&& ne.getPair().getPeer(ne).getISession().getPrivilege() != UserPrivilege.R;
	}

	@Override
	@Deprecated
	public boolean isPeerAdminable() {
		return isPeerAvailable()
				&& ne.getPair().getPeer(ne).getISession().getPrivilege() == UserPrivilege.RWA;
	}

	@Override
	public void initAndPerformEdit(IMetaLightNE metaLightNE) {
		// ne is replaced only for the concrete MetaLightNE type, but userDB is always taken from
		// the argument, so the write goes to the argument's user DB in either case.
		if (metaLightNE instanceof MetaLightNE)
			ne = (MetaLightNE) metaLightNE;
		userDB = metaLightNE.getIUserDB();
		performEdit();

	}

	/**
	 * Has no effect for this model.
	 */
	@Override
	public void delete(IMetaLightNE newMetaLightNE) {

	}

	/**
	 * Stores the element and takes userDB from it, so performEdit writes to that element's user
	 * DB.
	 */
	@Override
	public void initAndPerformEditIMetalighNE(IMetaLightNE newMetaLightNE) {
		this.iMetaLightNE = newMetaLightNE;
		userDB = newMetaLightNE.getIUserDB();
		performEdit();

	}

}
