/*
 * Chooses two per-user directories from the operating system name, creates them, and keeps them in
 * static fields for the getters. On Windows the two differ: one is the file system view's default
 * directory and the other is under the APPDATA environment folder. On Linux, Solaris and macOS
 * both resolve to the same path under the user's home, and on other systems both resolve to the
 * current directory. A directory that cannot be created is logged, and its field is set to null.
 */
package com.ralvinix.oamp.util;

import com.ralvinix.util.UtilSpy;

import java.io.File;

import javax.swing.filechooser.FileSystemView;

public class UtilFileHandling {
	
	private static File workingDirectory = null;
	private static File appDataDirectory = null;
	
	public static void createWorkingDirectory() {
		String userHome = System.getProperty("user.home", ".");
		// os.name is lowercased so the contains checks match regardless of case. Windows is tested
		// first, and "mac" matches names such as mac os x.
		String osName = System.getProperty("os.name").toLowerCase();
		if (osName.contains("windows")) {
			workingDirectory = new File(FileSystemView.getFileSystemView().getDefaultDirectory(), "omp");
		} else if (osName.contains("linux") || osName.contains("solaris")) {
			// Gives a hidden .omp folder in the home directory.
			workingDirectory = new File(userHome, '.' + "omp".toLowerCase());
		} else if (osName.contains("mac")) {
			workingDirectory = new File(userHome, "Library/Application Support/omp");
		} else {
			workingDirectory = new File(".");
		}
		// mkdirs also creates any missing parent folders.
		if (!workingDirectory.exists()) {
			if (!workingDirectory.mkdirs()) {
				// ERROR message - Creating directory failed
				UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilFileHandling.class, "Creating working directory '" + workingDirectory + "' failed");
				workingDirectory = null;
			} else {
				// OUT message - Directory created
				UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilFileHandling.class, "Working directory '" + workingDirectory + "' created");
			}
		} else {
			// OUT message - Directory already exists
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilFileHandling.class, "Working directory '" + workingDirectory + "' already exists");
		}
	}
	
	public static void createAppDataDirectory() {
		String userHome = System.getProperty("user.home", ".");
		String osName = System.getProperty("os.name").toLowerCase();
		if (osName.contains("windows")) {
			// If APPDATA is unset, File ignores the null parent, and this resolves to omp relative
			// to the current directory.
			appDataDirectory = new File(System.getenv("APPDATA"), "omp");
		} else if (osName.contains("linux") || osName.contains("solaris")) {
			appDataDirectory = new File(userHome, '.' + "omp".toLowerCase());
		} else if (osName.contains("mac")) {
			appDataDirectory = new File(userHome, "Library/Application Support/omp");
		} else {
			appDataDirectory = new File(".");
		}
		if (!appDataDirectory.exists()) {
			if (!appDataDirectory.mkdirs()) {
				// ERROR message - Creating directory failed
				UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilFileHandling.class, "Creating application data directory '" + appDataDirectory + "' failed");
				appDataDirectory = null;
			} else {
				// OUT message - Directory created
				UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilFileHandling.class, "Application data directory '" + appDataDirectory + "' created");
			}
		} else {
			// OUT message - Directory already exists
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, UtilFileHandling.class, "Application data directory '" + appDataDirectory + "' already exists");
		}
	}
	
	/**
	 * Call only after createWorkingDirectory has succeeded. Before that, or after a failed
	 * creation, the field is null and getPath would throw.
	 */
	public static String getWorkingDirectory() {
		return workingDirectory.getPath();
	}
	
	/**
	 * The same rule applies here with createAppDataDirectory.
	 */
	public static String getAppDataDirectory() {
		return appDataDirectory.getPath();
	}
	
}
