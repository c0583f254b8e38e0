/*
 * Opens a file or directory chooser over the given panel and returns the selection only if it
 * exists as that kind of entry. Both methods share the file field. A valid selection becomes the
 * start location of the next chooser, while a cancel or an invalid pick resets the field to null.
 */
package com.ralvinix.oamp.guiutil;

import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.style.RalvinixFileChooser;
import com.ralvinix.style.RalvinixPanel;

import java.io.File;

import javax.swing.JFileChooser;

public class GuiUtilFileChooser {

	private RalvinixPanel parent = null;
	private File file = null;

	public GuiUtilFileChooser(RalvinixPanel parent) {
		this.parent = parent;
	}

	public File directoryChooser() {

		RalvinixFileChooser file_chooser = new RalvinixFileChooser(this.file,
				JFileChooser.DIRECTORIES_ONLY, UtilLocale
						.getString("TXT_SELECT_DIRECTORY"));

		if (file_chooser.showOpenDialog(this.parent) == JFileChooser.APPROVE_OPTION) {
			this.file = file_chooser.getSelectedFile();
			// A selected path that does not exist as a directory is reported on the info console
			// and yields null.
			if (this.file.isDirectory() == false) {
				GuiInfoConsole.showError(String.format(UtilLocale
						.getString("TXT_DIRECTORY_*_NOT_FOUND"), this.file
						.getAbsolutePath()));
				this.file = null;
			}
		} else {
			// Cancel or close returns null.
			this.file = null;
		}

		return this.file;
	}

	public File fileChooser() {

		RalvinixFileChooser file_chooser = new RalvinixFileChooser(this.file,
				JFileChooser.FILES_ONLY, UtilLocale.getString("TXT_SELECT_FILE"));

		if (file_chooser.showOpenDialog(this.parent) == JFileChooser.APPROVE_OPTION) {
			this.file = file_chooser.getSelectedFile();
			if (this.file.isFile() == false) {
				GuiInfoConsole.showError(String.format(UtilLocale
						.getString("TXT_FILE_*_NOT_FOUND"), this.file
						.getAbsolutePath()));
				this.file = null;
			}
		} else {
			this.file = null;
		}

		return this.file;
	}

}
