package com.dalmetro.pcgui;

import com.dalmetro.commontoversion.IVersionTopFrameStarter;
import com.dalmetro.util.DebugUtil;

/**
 * The one place that knows the version parts: it maps a version jar name ("Ver3", "Ver4",
 * "Ver5", as LoginDialogLogic names them) to the package root of that part, and starts that
 * part's pcgui.VersionTopFrameStarter by reflection. It is created once by
 * CommonTopFrameStarter.
 */
public class TopFrameFactory {

	/** Jar name and package root of each version part. */
	private static final String[][] VERSION_PACKAGES = {
		{ "Ver3", "com.zalvaLix" },
		{ "Ver4", "com.belreNex" },
		{ "Ver5", "com.talnoTec" },
	};

	private static final String STARTER_CLASS = ".pcgui.VersionTopFrameStarter";

	/**
	 * Static and set by the constructor, so the TopFrameFactory created last wins. It is null
	 * until one is created.
	 */
	private static CommonTopFrameStarter commonTopFrameStarter;

	/** Jar name of the version part started last; null before the first one. */
	private static String versionNumber;

	public TopFrameFactory(CommonTopFrameStarter starter) {
		commonTopFrameStarter = starter;
	}

	public static CommonTopFrameStarter getCommonTopFrameStarter() {
		return commonTopFrameStarter;
	}

	/**
	 * Package root of the version part with the given jar name, e.g. "Ver5" gives
	 * "com.talnoTec". A name that no part has gives "com.dalmetro_" + jarName, where no class
	 * is found.
	 */
	public static String getVersionPackage(String jarName) {
		for (String[] version : VERSION_PACKAGES) {
			if (version[0].equals(jarName))
				return version[1];
		}
		// The fallback yields a class name that Class.forName cannot find, so
		// getVersionTopFrameStarter returns null for an unknown name.
		return "com.dalmetro_" + jarName;
	}

	/**
	 * Starts the version part with the given jar name and makes it the current version.
	 * @return its VersionTopFrameStarter, or null for an unknown name or a part that can't be
	 * loaded
	 */
	public static IVersionTopFrameStarter getVersionTopFrameStarter(String jarName) {
		// For example, "Ver4" gives "com.belreNex.pcgui.VersionTopFrameStarter".
		String className = getVersionPackage(jarName) + STARTER_CLASS;
		try {
			// The class needs an accessible no-argument constructor and must implement
			// IVersionTopFrameStarter; otherwise null is returned.
			IVersionTopFrameStarter starter = (IVersionTopFrameStarter) Class.forName(className)
					.getDeclaredConstructor().newInstance();
			// Set only after a successful start; a failed start keeps the previous current
			// version.
			versionNumber = jarName;
			return starter;
		} catch (ReflectiveOperationException | LinkageError | ClassCastException ex) {
			DebugUtil.println("TopFrameFactory cannot start version " + jarName + ": " + ex);
			return null;
		}
	}

	/**
	 * @return the jar name of the version part started last
	 */
	public static String getVersionNumber() {
		return versionNumber;
	}

	/**
	 * @return the jar name of the version part that holds the given package, or the current
	 * version for a package of the common part
	 */
	public static String getVersionNumber(Package versionPackage) {
		if (versionPackage != null) {
			String name = versionPackage.getName();
			for (String[] version : VERSION_PACKAGES) {
				// Matches the root itself or a subpackage. A package such as "com.talnoTecX" does
				// not count as "com.talnoTec".
				if (name.equals(version[1]) || name.startsWith(version[1] + "."))
					return version[0];
			}
		}
		return versionNumber;
	}
}
