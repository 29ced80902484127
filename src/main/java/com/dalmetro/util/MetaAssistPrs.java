/*
 * Saves and restores one MaAccount object with Java serialization in MaAccount.dat, by default in
 * the working directory. Failures are printed to standard output and swallowed. Loading therefore
 * returns null for a missing or unreadable file, and a failed store leaves no sign beyond the
 * message.
 */
package com.dalmetro.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class MetaAssistPrs {

	private final String FILENAME = "MaAccount.dat";

	/**
	 * synchronized locks only this instance, so calls are kept from overlapping only when they go
	 * through the same MetaAssistPrs object.
	 */
	public synchronized MaAccount getMaAccount() {
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(FILENAME));
			MaAccount maAccount = (MaAccount) in.readObject();
			in.close();
			return maAccount;
		} catch (ClassNotFoundException ex1) {
			System.out.println("getMaAccount faild: ClassNotFoundException ");
		}catch (IOException ex1) {
			System.out.print("getMaAccount faild: IOException " + ex1.getMessage());
		}catch (Exception ex1) {
			System.out.print("getMaAccount faild: Exception " + ex1.getMessage());
		}
		return null;
	}

	public synchronized void storeMaAccount(MaAccount maAccount) {
		try {
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(FILENAME));
			out.writeObject(maAccount);
			out.close();
		}catch (IOException ex1) {
			System.out.print("storeMaAccount faild: IOException " + ex1.getMessage());
		}catch (Exception ex1) {
			System.out.print("storeMaAccount faild: Exception " + ex1.getMessage());
		}
	}
	
	public synchronized void storeMaAccount(MaAccount maAccount, String path) {
		try {
			// path is joined straight to the file name with no separator, so it must end with one;
			// "conf/" gives conf/MaAccount.dat.
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path+FILENAME));
			out.writeObject(maAccount);
			out.close();
		}catch (IOException ex1) {
			System.out.print("storeMaAccount faild: IOException " + ex1.getMessage());
		}catch (Exception ex1) {
			System.out.print("storeMaAccount faild: Exception " + ex1.getMessage());
		}
	}

}
