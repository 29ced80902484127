package com.dalmetro.util;

import com.dalmetro.guipackage.NEPersistencySerDb;
import com.dalmetro.pcgui.ConnectionParameters;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * NEPersistencyManager responsible for saving and loading NEPersistency objects from Persistency file.<br>
 *
 */
public class NEPersistencyManager {


	private static final String OLD_FILE_NAME = "NesDb.dat";
	private static final String COLUMN_DELIMITER = ",";
	private static final int IP_COLUMN_INDEX = 0;
	private static final int TID_COLUMN_INDEX = 1;
	private static NEPersistencyManager instance;
	private static List<NEPersistency> nesToDelete = new ArrayList<NEPersistency>();
	
	private NEPersistencyManager() {}
	public static NEPersistencyManager getInstance() {
		if(instance == null) {
			instance = new NEPersistencyManager();
		}
		return instance;
	}
	
	/**
	 * Read the file and return the NE's list
	 * @return <code>List<NEPersistency></code> 
	 */
	public List<NEPersistency> getNEList() {
		// Must run before the read so a pending move from the old format is already in the text
		// file.
		upgradeFromOldFile();
		BufferedReader bufferedReader = null;
		List<NEPersistency> neList = new ArrayList<NEPersistency>();
		
		File file = new File(MetaAssistFiles.NELIST_TXT.getAbsouluteName());
		// A missing file gives an empty list, not null. A read error keeps the rows parsed before
		// the failure.
		if(file.exists()) {
			try {
				bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(MetaAssistFiles.NELIST_TXT.getAbsouluteName())));
				String line = null;
			    while ((line = bufferedReader.readLine()) != null) {
	                if(line != null) {
	                	NEPersistency nePersistency = getParsedObject(line);
	                	if(nePersistency != null) {
	                		neList.add(nePersistency);
	                	}
	                }
	            }
			}  catch (Exception e) {
				e.printStackTrace();
			}  finally {
				try {	
					if(bufferedReader != null) {
						bufferedReader.close();
					}
				} catch(IOException e) {
					e.printStackTrace();
				}
			}
		}
		return neList;
	}

	/**
	 * Parse the NE's list from object into string which represents the object
	 * @param neList
	 * @return <code>List<String></code>
	 */
	private List<String> getListInFileFormat(List<NEPersistency> neList) {
		List<String> rowsList = new ArrayList<String>();
		try {
			if(neList != null) {
				for(NEPersistency nePersistency : neList) {
					// build string row
					String row = nePersistency.getIpAddress() + COLUMN_DELIMITER + (nePersistency.getTid() != null ? nePersistency.getTid() : "");
					rowsList.add(row);
				}
			}
		} catch(RuntimeException e) {
			e.printStackTrace();
		}
		return rowsList;
	}
	
	/**
	 * Save the NE's list by overwriting the old file with new <code>List<String></code>
	 * @param neList
	 */
	private void storeNeList(List<NEPersistency> neList) {
		List<String> rowsList = getListInFileFormat(neList);	
		BufferedWriter bufferedWriter = null;
		try {
			// Opening with append=false truncates the file before any row is written, so an error
			// part-way leaves a shortened list. An empty list leaves an empty file.
			bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(MetaAssistFiles.NELIST_TXT.getAbsouluteName(), false)));
			if(rowsList != null && rowsList.size() > 0) {
				for(String row : rowsList) {
					bufferedWriter.write(row);
					bufferedWriter.write("\r\n");
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}  finally {
			try {	
				if(bufferedWriter != null) {
					bufferedWriter.close();
				}
			} catch(IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Parse the object from string row and return new NEPersistency object
	 * @param row
	 * @return <code>NEPersistency</code>
	 */
	private NEPersistency getParsedObject(String row) {
		try {
			if(row == null) {
				return null;
			}
			String[] columns = row.split("[" +COLUMN_DELIMITER+"]");
			if(columns == null || columns.length < 1) {
				return null;
			}
			
			NEPersistency nePersistency = new NEPersistency();
			
			// An empty line yields a single empty column, so an entry with an empty address is
			// still returned.
			nePersistency.setIpAddress(columns[IP_COLUMN_INDEX]);
			if(columns.length >= 2) {
				nePersistency.setTid(columns[TID_COLUMN_INDEX]);
			}
			return nePersistency;
		} catch(RuntimeException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * OLD_FILE_NAME is relative, so it resolves against the process working directory. Returns
	 * null when the file is missing or cannot be read.
	 */
	private HashMap<String,ConnectionParameters> getOldNeMap() {
		FileInputStream fileInputStream = null;
		ObjectInputStream objectInputStream = null;
		HashMap<String, ConnectionParameters> neDb = null;
		try {
			File file = new File(OLD_FILE_NAME);
			fileInputStream = new FileInputStream(file);
			objectInputStream = new ObjectInputStream(fileInputStream);
			NEPersistencySerDb serNeDb = null;	
			
			try {
				serNeDb = (NEPersistencySerDb) objectInputStream.readObject();
				neDb = serNeDb.getNeDbMap();
			} catch (Exception ex) {
				DebugUtil.printStackTrace(ex, DebugUtil.MEDIUM);
				// A file that cannot be deserialized is deleted so the next start does not try it
				// again; the method then returns null.
				file.delete();
			}
			
		} catch (Exception e) {
			DebugUtil.printStackTrace(e, DebugUtil.MEDIUM);
		} finally {
			if (objectInputStream != null) {
				try {
					objectInputStream.close();
				} catch (IOException ex1) {
					DebugUtil.printStackTrace(ex1, DebugUtil.MEDIUM);
				}
			}
			if (fileInputStream != null) {
				try {
					fileInputStream.close();
				} catch (IOException ex1) {
					DebugUtil.printStackTrace(ex1, DebugUtil.MEDIUM);
				}
			}
		}  
		return neDb;
	}
	

	/**
	 * One-time move from the serialized map to the text file. If the text file already exists, the
	 * old file is dropped unread. An old file that is unreadable or empty is deleted without
	 * writing anything.
	 */
	private void upgradeFromOldFile() {
		File oldFile = new File(OLD_FILE_NAME);
		// check if old file exists
		if(oldFile.exists()) {
			// check if current file exists. that means that an upgrade has been occurred already.
			File curFile = new File(MetaAssistFiles.NELIST_TXT.getAbsouluteName());
			if(curFile.exists()) {
				oldFile.delete();		
			} else {
				// load old file
				HashMap<String,ConnectionParameters> oldMap = getOldNeMap();
				if(oldMap != null && oldMap.size() > 0) {
					List<NEPersistency> neList = new ArrayList<NEPersistency>();
					for(ConnectionParameters connectionParameters : oldMap.values()) {
						NEPersistency nePersistency = new NEPersistency();
						nePersistency.setIpAddress(connectionParameters.getIp_address());
						nePersistency.setTid(connectionParameters.getTid());
						
						neList.add(nePersistency);
					}
					// store new file
					storeNeList(neList);
				}
				// delete old file
				oldFile.delete();
			}
		}
	}
	
	/**
	 * add NEPersistency to the persistency file
	 * @param NEPersistency to add
	 * @return <code>List<NEPersistency></code> 
	 */
	public List<NEPersistency> addNE(NEPersistency nePersistency) {
		try {
			if(nePersistency == null) {
				return null; 
			}
			List<NEPersistency> neList = getNEList();
			
			// Duplicates are detected with NEPersistency.equals. A duplicate returns null and the
			// file stays unchanged, the same result as a null argument or an error.
			if(neList.contains(nePersistency)) {
				return null;
			}
			neList.add(nePersistency);
			storeNeList(neList);
			
			return neList;
		} catch(RuntimeException e) {
			DebugUtil.printStackTrace(e, DebugUtil.MEDIUM);
		}
		return null;
	}
	
	private NEPersistency getNEPersistency(ConnectionParameters connectionParameters) {
		if(connectionParameters != null) {
			NEPersistency nePersistency = new NEPersistency();
			nePersistency.setIpAddress(connectionParameters.getIp_address());
			nePersistency.setTid(connectionParameters.getTid());
			return nePersistency;
		}
		return null;
	}

	/**
	 * add ConnectionParameters to the persistency file
	 * @param ConnectionParameters to add
	 * @return <code>List<NEPersistency></code> 
	 */
	public List<NEPersistency> addNE(ConnectionParameters connectionParameters) {
		return addNE(getNEPersistency(connectionParameters));		
	}

	/**
	 * Remove NE according to NEPersistency object from the file
	 * @param NEPersistency to remove
	 * @return <code>List<NEPersistency></code> 
	 */
	public List<NEPersistency> removeNE(NEPersistency nePersistency) {
		try {
			if(nePersistency == null) {
				return null; 
			}
			List<NEPersistency> neList = getNEList();
			// Removes only the first equal entry. The file is rewritten even when nothing matched.
			neList.remove(nePersistency);
			storeNeList(neList);
			
			return neList;
		} catch(RuntimeException e) {
			DebugUtil.printStackTrace(e, DebugUtil.MEDIUM);
		}
		return null;
	}
	
	/**
	 * Remove NE according to ConnectionParameters object from the file
	 * @param ConnectionParameters to remove
	 * @return List<NEPersistency> 
	 */
	public List<NEPersistency> removeNE(ConnectionParameters connectionParameters) {
		return removeNE(getNEPersistency(connectionParameters));
	}
	
	/**
	 * update NEPersistency to the persistency file
	 * @param nePersistency the updated nePersistency value to set 
	 * @return <code>List<NEPersistency></code> 
	 */
	public List<NEPersistency> updateNE(NEPersistency nePersistency) {
		if(nePersistency != null) {
			return updateNE(nePersistency.getIpAddress(), nePersistency);
		}
		return null;
	}
	
	/**
	 * update NEPersistency to the persistency file
	 * The method can also update ip adress using the oldIp variable
	 * @param oldIp
	 * @param nePersistency the updated nePersistency value to set 
	 * @return <code>List<NEPersistency></code> list of saved neList 
	 */
	public List<NEPersistency> updateNE(String oldIp, NEPersistency nePersistency) {
		try {
			if(nePersistency != null) {
				List<NEPersistency> neList = getNEList();
				// In case of updating the IP address, will be change by the selected one.
				NEPersistency persistency = null;
				for(NEPersistency temp : neList) {
					// oldIp must be non-null. A null oldIp throws here, the exception is caught,
					// and the method returns null.
					if(oldIp.equals(temp.getIpAddress())) {
						persistency = temp;
						break;
					}
				}
				if(persistency != null) {
					// Only the first entry with oldIp is removed, and only in memory; nothing is
					// saved unless the new value is added below.
					neList.remove(persistency);
				}
				// If an equal entry remains after the removal, the method returns null and the
				// file is not rewritten, so the old entry stays on disk.
				if(nePersistency != null && !neList.contains(nePersistency)) {
					neList.add(nePersistency);
					storeNeList(neList);
					return neList; 
				}
			}
		} catch (Exception e) {
			DebugUtil.printStackTrace(e, DebugUtil.MEDIUM);
		}
		return null;
	}
	
	/**
	 * update NEPersistency to the persistency file
	 * The method can also update ip adress using the oldIp variable
	 * @param oldIp
	 * @param ConnectionParameters the updated ConnectionParameters value to set 
	 * @return <code>List<NEPersistency></code> list of saved neList 
	 */
	public List<NEPersistency> updateNE(String oldIp, ConnectionParameters connectionParameters) {
		return updateNE(oldIp, getNEPersistency(connectionParameters));
	}
		
	/**
	 * nesToDelete is static and starts empty. Each entry is removed through a separate read and
	 * rewrite of the file.
	 */
	public void deleteIllegalNes() {
		for (NEPersistency nePersistency : nesToDelete) {
			removeNE(nePersistency);
		}
	}
	
	/**
	 * Ordering: null entries last, then empty or null addresses, then "Port" names (compared as
	 * text), then names containing ":", then plain text, then parsed dotted IPs by numeric value.
	 * Equal numeric IPs return 0, and a failure while comparing returns 1.
	 */
	public static final Comparator<NEPersistency> IP_ADDRESS_COMPERATOR = new Comparator<NEPersistency>() {
		@Override
		public int compare(NEPersistency e1, NEPersistency e2) {
			String o1Ip ="";
			String o2Ip = "";
			
			try {
				if (e1 ==  null && e2 == null) {
					return 0;
				}
				if (e2 == null)
					return -1;
				if (e1 == null)
					return 1;
			
				o1Ip = e1.getIpAddress();
				o2Ip = e2.getIpAddress();
				
				// A null address on only one side reaches equals() on null; that
				// NullPointerException is caught by the general handler below, which returns 1.
				if ((o1Ip == null && o2Ip == null) || (o1Ip.equals("") && o2Ip.equals(""))) {
					return 0;
				}
				if (o2Ip ==  null || o2Ip.equals(""))
					return -1;
				if (o1Ip == null || o1Ip.equals(""))
					return 1;
				
				if (o1Ip.startsWith("Port") && o2Ip.startsWith("Port")) {
					return o1Ip.compareTo(o2Ip);
				}
		
				if (o1Ip.startsWith("Port"))
					return 1;
				if (o2Ip.startsWith("Port"))
					return -1;
				
				if (o1Ip.contains(":") && !o2Ip.contains(":"))
					return 1;
				if (!o1Ip.contains(":") && o2Ip.contains(":"))
					return -1;
				
				if (o2Ip.contains(":") && o1Ip.contains(":"))
					return o1Ip.trim().compareTo(o2Ip.trim());
		
		
				boolean firstIsIp = false;
				boolean secondIsIp =false;
				// An address that contains "." but fails to parse is treated as plain text, not as
				// an IP.
				try {
					if (o1Ip.contains(".")) {
						new IPAddress(o1Ip.trim(), false);
						firstIsIp = true;
					}
				} catch (IllegalArgumentException ex) {
				}
				try { 
					if (o2Ip.contains(".")) {
						new IPAddress(o2Ip.trim(), false);
						secondIsIp =true;
					}
				} catch (IllegalArgumentException iae) {
					iae.printStackTrace();
				}
				if (!secondIsIp  && !firstIsIp) {
					return o1Ip.trim().compareTo(o2Ip.trim());
				}
	
				if (!secondIsIp  && firstIsIp) {
					return 1;
				}
				if (secondIsIp  && !firstIsIp) {
					return -1;
				}
				if (o2Ip.contains(".") && o1Ip.contains(".")) {
					// If either numeric value comes back null, the two entries compare as equal.
					Long ip1 = IPAddress.getAsInt(o1Ip);
					Long ip2 = IPAddress.getAsInt(o2Ip);
					
					if (ip1 == null || ip2 == null) {
						return 0;
					}
					if (ip1 < ip2 ) {
						return -1;
					} else {
						if (ip1 > ip2 ) {
							return 1;
						} else {
							return 0;
						}
					}
				}
			} catch (IllegalArgumentException iave) {
				iave.printStackTrace();
				System.out.println("NEPersistencyManager.enclosing_method() " + o1Ip + " " + o2Ip);
				return 1;
			} catch (Exception ave) {
				ave.printStackTrace();
				System.out.println("NEPersistencyManager.enclosing_method() " + o1Ip + " " + o2Ip);
				return 1;
			}
			return 1;
		}
	};

}
