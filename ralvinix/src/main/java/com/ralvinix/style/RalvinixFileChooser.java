package com.ralvinix.style;

import java.io.File;
import javax.swing.JFileChooser;

/**
 * File chooser with a title and selection mode.
 */
public class RalvinixFileChooser extends JFileChooser {

	private static final long serialVersionUID = -3158078971402804973L;

	/**
	 * File chooser of the given selection mode (JFileChooser.FILES_ONLY ...) and title.
	 */
	public RalvinixFileChooser(int fileSelectionMode, String title) {
		this(null, fileSelectionMode, title);
	}

	/**
	 * As above, starting at the given file or directory (null: the user's default directory).
	 */
	public RalvinixFileChooser(File start, int fileSelectionMode, String title) {
		super(start);
		this.setFileSelectionMode(fileSelectionMode);
		this.setDialogTitle(title);
		this.setFont(RalvinixCommon.RalvinixFontCommon);
	}
}
