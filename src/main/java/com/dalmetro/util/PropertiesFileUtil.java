package com.dalmetro.util;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.pcgui.ExcHandler;
import com.dalmetro.pcgui.NetworkElement;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class PropertiesFileUtil {

	private String fileName;

	private Properties properties;

	public PropertiesFileUtil(String fileName) {
		this.fileName = fileName;
		this.load();
	} // constructor

	public void setProperty(NetworkElement ne, String property, String value) {
		properties.setProperty(ne.getKey() + property, value == null ? ""
				: value);
	} // setProperty

	public void setProperty(NetworkElement ne, String property, boolean value) {
		properties.setProperty(ne.getKey() + property, String.valueOf(value));
	} // setProperty

	public void setProperty(NetworkElement ne, String property, int value) {
		properties.setProperty(ne.getKey() + property, String.valueOf(value));
	} // setProperty

	public void setProperty(String property, String value) {
		properties.setProperty(property, value == null ? "" : value);
	} // setProperty

	public void setProperty(String property, boolean value) {
		properties.setProperty(property, String.valueOf(value));
	} // setProperty

	public void setProperty(String property, int value) {
		properties.setProperty(property, String.valueOf(value));
	} // setProperty

	public void setProperty(String property, long value) {
		properties.setProperty(property, String.valueOf(value));
	} // setProperty

	public String getProperty(NetworkElement ne, String property) {
		try {
			String prop = properties.getProperty(ne.getKey() + property);
			if(prop == null || prop.trim().length() <= 0) {
					return null;
			}
			return prop;
		} catch (Exception e) {
			new ExcHandler().handle(e);
		}
		return null;
	}

	public String getProperty(String property) {
		try {
			String prop = properties.getProperty(property);
			if(prop == null || prop.trim().length() <= 0) {
					return null;
			}
			return prop;
		} catch (Exception e) {
			new ExcHandler().handle(e);
		}
		return null;
	}

	public Boolean getBooleanProperty(NetworkElement ne, String property) {
		Boolean ret = null;
		String ret_str = properties.getProperty(ne.getKey() + property);
		if (ret_str != null && !ret_str.equals("")) {
			try {
				if (ret_str.equalsIgnoreCase(Boolean.TRUE.toString())) {
					ret = Boolean.TRUE;
				} else if (ret_str.equalsIgnoreCase(Boolean.FALSE.toString())) {
					ret = Boolean.FALSE;
				}
			} catch (Exception exc) {
				 DebugUtil.printStackTrace(exc, DebugUtil.HIGH);
				ret = null;
			}
		}
		return ret;
	}

	public Boolean getBooleanProperty(String property) {
		Boolean ret = null;
		String ret_str = properties.getProperty(property);
		if (ret_str != null && !ret_str.equals("")) {
			try {
				if (ret_str.equalsIgnoreCase(Boolean.TRUE.toString())) {
					ret = Boolean.TRUE;
				} else if (ret_str.equalsIgnoreCase(Boolean.FALSE.toString())) {
					ret = Boolean.FALSE;
				}
			} catch (Exception exc) {
				 DebugUtil.printStackTrace(exc, DebugUtil.HIGH);
				ret = null;
			}
		}
		return ret;
	}

	public Integer getIntegerProperty(NetworkElement ne, String property) {
		Integer ret = null;
		String ret_str = properties.getProperty(ne.getKey() + property);
		if (ret_str != null && !ret_str.equals("")) {
			try {
				ret = Integer.valueOf(ret_str);
			} catch (Exception exc) {
				 DebugUtil.printStackTrace(exc, DebugUtil.HIGH);
				ret = null;
			}
		}
		return ret;
	}

	public Integer getIntegerProperty(String property) {
		Integer ret = null;
		String ret_str = properties.getProperty(property);
		if (ret_str != null && !ret_str.equals("")) {
			try {
				ret = Integer.valueOf(ret_str);
			} catch (Exception exc) {
				 DebugUtil.printStackTrace(exc, DebugUtil.HIGH);
				ret = null;
			}
		}
		return ret;
	}

	public Long getLongProperty(String property) {
		Long ret = null;
		String ret_str = properties.getProperty(property);
		if (ret_str != null && !ret_str.equals("")) {
			try {
				ret = Long.valueOf(ret_str);
			} catch (Exception exc) {
				 DebugUtil.printStackTrace(exc, DebugUtil.HIGH);
				ret = null;
			}
		}
		return ret;
	}
	
	public BoolYN getBoolYNProperty(String property) {
		BoolYN ret = null;
		String ret_str = properties.getProperty(property);
		if (ret_str != null && !ret_str.equals("")) {
			try {
				ret = BoolYN.valueOf(ret_str);
			} catch (Exception exc) {
				 DebugUtil.printStackTrace(exc, DebugUtil.HIGH);
				ret = null;
			}
		}
		return ret;
	}

	public void save() {
		BufferedOutputStream out = null;
		try {
			out = new BufferedOutputStream(new FileOutputStream(fileName));
			properties
					.store(
							out,
							"Dalmetro Networks. MetaASSIST Persistency. Do not edit manually !!");
			out.flush();
		} catch (Exception exc) {
			DebugUtil.printStackTrace(exc, DebugUtil.HIGH);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void save(String path) {
		BufferedOutputStream out = null;
		try {
			out = new BufferedOutputStream(new FileOutputStream(path + fileName));
			properties
					.store(
							out,
							"Dalmetro Networks. MetaASSIST Persistency. Do not edit manually !!");
			out.flush();
		} catch (Exception exc) {
			DebugUtil.printStackTrace(exc, DebugUtil.HIGH);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void load() {
		BufferedInputStream in = null;
		properties = new Properties();
		try {
			File propFile = new File(fileName);
			if (propFile != null && propFile.exists()) {
				in = new BufferedInputStream(new FileInputStream(fileName));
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
	
	private void propertiesPrint()
	{
	    properties.list(System.out);
	}

} // PropertiesFileUtil
