/*
 * Saves and loads a single MaAccount through Java object serialization in a file named
 * MaAccount.dat. Every method is synchronized on the instance, so calls through one instance never
 * interleave. Errors are printed to standard output and swallowed instead of thrown.
 */
package com.belreNex.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class MetaAssistPrs {
private final String FILENAME = "MaAccount.dat";

	

	public synchronized MaAccount getMaAccount() {
		ObjectInputStream in = null;
		MaAccount maAccount = null;
		try {
			in = new ObjectInputStream(new FileInputStream(FILENAME));
			maAccount = (MaAccount) in.readObject();
			in.close();
			return maAccount;

		} catch (ClassNotFoundException ex1) {
			System.out.println("getMaAccount faild: ClassNotFoundException ");
		} catch (IOException ex1) {
			System.out.print("getMaAccount faild: IOException "
					+ ex1.getMessage());
		} catch (Exception ex1) {
			System.out.print("getMaAccount faild: Exception " + ex1.getMessage());
		}
		// Reached on any failure, including a missing file, so callers must treat null as "no
		// stored account".
		return null;
	}

	public synchronized void storeMaAccount(MaAccount maAccount) {
		ObjectOutputStream out = null;

		try {
			// FileOutputStream truncates the file, so each store replaces the previously saved
			// account.
			out = new ObjectOutputStream(new FileOutputStream(FILENAME));
			out.writeObject(maAccount);

			out.close();
			
		} catch (IOException ex1) {
			System.out.print("storeMaAccount faild: IOException "
					+ ex1.getMessage());
		}catch (Exception ex1) {
			System.out.print("storeMaAccount faild: Exception " + ex1.getMessage());
		}

		
	}
	
	public synchronized void storeMaAccount(MaAccount maAccount, String path) {
		ObjectOutputStream out = null;

		try {
			// The path is prepended as-is, so the caller must supply the trailing separator:
			// "conf/" yields "conf/MaAccount.dat". getMaAccount reads only the working-directory
			// file.
			out = new ObjectOutputStream(new FileOutputStream(path+FILENAME));
			out.writeObject(maAccount);

			out.close();
			
		} catch (IOException ex1) {
			System.out.print("storeMaAccount faild: IOException "
					+ ex1.getMessage());
		}catch (Exception ex1) {
			System.out.print("storeMaAccount faild: Exception " + ex1.getMessage());
		}

		
	}

	


}
