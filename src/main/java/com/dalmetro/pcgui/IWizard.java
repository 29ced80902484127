package com.dalmetro.pcgui;

/**
 * A wizard is a tree of steps that starts at getRoot.
 */
public interface IWizard {

	/**
	 * @return the root
	 */
	public abstract IWizardStep getRoot();

	/**
	 * @return the base directory of the wizard steps.
	 */
	public abstract String getBaseDir();

}
