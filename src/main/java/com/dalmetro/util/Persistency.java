package com.dalmetro.util;

import com.dalmetro.pcgui.NetworkElement;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class Persistency {

	private static String FILE_NAME = null;

	private static Properties properties;

	static {
		load();
	} // static

	private Persistency() {

	} // Persistency

	public static void setProperty(NetworkElement ne, String property,
			String value) {
		properties.setProperty(ne.getKey() + property, value == null ? ""
				: value);
	} // setProperty

	public static void setProperty(NetworkElement ne, String property,
			boolean value) {
		properties.setProperty(ne.getKey() + property, String.valueOf(value));
	} // setProperty

	public static void setProperty(NetworkElement ne, String property,
			int value) {
		properties.setProperty(ne.getKey() + property, String.valueOf(value));
	} // setProperty

	public static void setProperty(String property, String value) {
		properties.setProperty(property, value == null ? "" : value);
	} // setProperty

	public static void setProperty(String property, boolean value) {
		properties.setProperty(property, String.valueOf(value));
	} // setProperty

	public static void setProperty(String property, int value) {
		properties.setProperty(property, String.valueOf(value));
	} // setProperty

	public static void setProperty(String property, Object value) {
		properties.setProperty(property, value == null ? "" : value.toString());
	} // setProperty

	public static String getProperty(NetworkElement ne, String property) {
		return properties.getProperty(ne.getKey() + property);
	}

	public static String getProperty(String property) {
		return properties.getProperty(property);
	}

	public static Boolean getBooleanProperty(NetworkElement ne, String property) {
		Boolean ret = null;
		String ret_str = properties.getProperty(ne.getKey() + property);
		if (ret_str != null) {
			try {
				ret = Boolean.valueOf(ret_str);
			} catch (Exception exc) {

			}
		}
		return ret;
	}

	public static Boolean getBooleanProperty(String property) {
		Boolean ret = null;
		String ret_str = properties.getProperty(property);
		if (ret_str != null) {
			try {
				ret = Boolean.valueOf(ret_str);
			} catch (Exception exc) {

			}
		}
		return ret;
	}

	public static Integer getIntegerProperty(NetworkElement ne, String property) {
		Integer ret = null;
		String ret_str = properties.getProperty(ne.getKey() + property);
		if (ret_str != null) {
			try {
				ret = Integer.valueOf(ret_str);
			} catch (Exception exc) {

			}
		}
		return ret;
	}

	public static Integer getIntegerProperty(String property) {
		Integer ret = null;
		String ret_str = properties.getProperty(property);
		if (ret_str != null) {
			try {
				ret = Integer.valueOf(ret_str);
			} catch (Exception exc) {

			}
		}
		return ret;
	}

	public static void save() {
		BufferedOutputStream out = null;
		try {
			out = new BufferedOutputStream(new FileOutputStream(getFileName()));
			properties
					.store(
							out,
							"Dalmetro Networks. MetaASSIST Persistency. Do not edit manually !!");
			out.flush();
		} catch (Exception exc) {
			DebugUtil.printStackTrace(exc, DebugUtil.HIGH);
		} finally {
			if(out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static void save(String path) {
		BufferedOutputStream out = null;
		try {
			out = new BufferedOutputStream(new FileOutputStream(new File(path,
					MetaAssistFiles.PERSISTENCY.getFileName())));
			properties
					.store(
							out,
							"Dalmetro Networks. MetaASSIST Persistency. Do not edit manually !!");
			out.flush();
		} catch (Exception exc) {
			DebugUtil.printStackTrace(exc, DebugUtil.HIGH);
		} finally {
			if(out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static String getFileName() {
		return MetaAssistFiles.PERSISTENCY.getAbsouluteName();
	}

	public static void load() {
		BufferedInputStream in = null;
		properties = new Properties();
		try {
			upgradeFromOldFile();
			File propFile = new File(getFileName());
			if (propFile != null && propFile.exists()){
				in = new BufferedInputStream(new FileInputStream(getFileName()));
				properties.load(in);
			}
		} catch (Exception exc) {
			DebugUtil.printStackTrace(exc, DebugUtil.HIGH);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	// Moves a persistency file left under the plain file name to its absolute location.
	private static void upgradeFromOldFile() {
		File oldFile = new File(MetaAssistFiles.PERSISTENCY.getFileName());
		if(oldFile.exists()) {
			File curFile = new File(getFileName());
			if(curFile.exists()) {
				oldFile.delete();
			} else {
				FileUtil.copyFile(oldFile, curFile);
				oldFile.delete();
			}
		}
	}

} // Persistency
