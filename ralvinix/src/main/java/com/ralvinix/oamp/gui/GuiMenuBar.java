package com.ralvinix.oamp.gui;

import com.ralvinix.oamp.util.UtilConvert;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilProdInfo;
import com.ralvinix.omilib.VersionHandler;
import com.ralvinix.style.RalvinixCheckBoxMenuItem;
import com.ralvinix.style.RalvinixMenu;
import com.ralvinix.style.RalvinixMenuBar;
import com.ralvinix.style.RalvinixMenuItem;
import com.ralvinix.util.UtilSpy;

import java.awt.ComponentOrientation;
import java.awt.Dimension;

/**
 * This class is used to implements a menu bar with the menu entries: Help,
 * General and, for private production builds, Debug
 * 
 */
public class GuiMenuBar extends RalvinixMenuBar {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;

	/** The gui main object. */
	private GuiMain guiMain = null;

	/** The version handler. */
	private VersionHandler versionHandler = null;

	/** The menu help. */
	private RalvinixMenu menuHelp = null;

	/** The menu general. */
	private RalvinixMenu menuGeneral = null;

	/** The menu debug. */
	private RalvinixMenu menuDebug = null;

	/** The menu item options. */
	private RalvinixMenuItem menuItemOptions = null;

	/** The menu item exit. */
	private RalvinixMenuItem menuItemExit = null;

	/** The menu item spy console. */
	private RalvinixCheckBoxMenuItem menuItemSpyConsole = null;

	/** The menu item exception. */
	private RalvinixMenuItem menuItemException = null;

	/** The menu item default size. */
	private RalvinixMenuItem menuItemDefaultSize = null;

	/** The menu item about axi. */
	private RalvinixMenuItem menuItemAboutAXI = null;

	/** The menu item eula. */
	private RalvinixMenuItem menuItemEula = null;

	/** The menu item about omp. */
	private RalvinixMenuItem menuItemAboutOMP = null;

	// reference to the spy console dialog

	/** The spy console. */
	private GuiSpyConsole spyConsole = GuiMain.getSpyConsole();

	/**
	 * Default constructor
	 * 
	 * @param versionHandler
	 *            the version handler
	 */
	public GuiMenuBar(VersionHandler versionHandler) {
		super();

		// save reference of main dialog
		guiMain = GuiMain.getGuiMainObject();

		// save private object of the AXI version service
		this.versionHandler = versionHandler;

		// initialize GUI
		initialize();
	}

	/**
	 * This method initializes this.
	 * 
	 */
	private void initialize() {
		// set size
		this.setSize(new Dimension(350, 26));
		// set right-to-left orientation
		this.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		// add general menu entry
		this.add(getMenuHelp());
		// Help must be built before General, because getMenuGeneral reads the help menu's
		// mnemonic. With right-to-left orientation, the first menu added ends up at the right end.
		this.add(getMenuGeneral());
		if (UtilProdInfo.isPrivateProduction()) {
			this.add(getMenuDebug());
		}

		// initialize link and configuration
		this.spyConsole.initializeGuiMenuBarObject(this);
	}

	/**
	 * This method initializes the debug menu
	 * 
	 * @return com.ralvinix.style.RalvinixMenu
	 */
	private RalvinixMenu getMenuDebug() {
		// Built once. Later calls return the same menu, so items are never added twice.
		if (this.menuDebug == null) {

			this.menuDebug = new RalvinixMenu();
			this.menuDebug.setText("Debug");
			// add spy menu
			this.menuDebug.add(getMenuItemSpyConsole());

			// add test menu
			this.menuDebug.add(getMenuItemException());
			// add default size
			this.menuDebug.add(getMenuItemDefaultSize());
		}
		return this.menuDebug;

	}

	/**
	 * This method initializes menu help
	 * 
	 * @return the menu help
	 */
	private RalvinixMenu getMenuHelp() {
		// check for help menu
		if (this.menuHelp == null) {

			// set text
			this.menuHelp = new RalvinixMenu();
			String helpMenuText = UtilLocale.getString("TXT_HELP");
			this.menuHelp.setText(helpMenuText);

			// set mnemonics
			Integer keyMnemonic = null;
			// find the first character to define the mnemonic
			for (int i = 0; i < helpMenuText.length(); i++) {
				// The first character that maps to a key event becomes the mnemonic. If no
				// character maps, no mnemonic is set.
				keyMnemonic = UtilConvert.getKeyEvent(helpMenuText.charAt(i));
				// if one found, then break for
				if (keyMnemonic != null) {
					break;
				}
			}
			// check whether a mnemonic was found and set it
			if (keyMnemonic != null) {
				this.menuHelp.setMnemonic(keyMnemonic);
			}

			// add submenu
			this.menuHelp.add(getMenuItemEula());
			// Order matters: the About AXI item skips the EULA item's mnemonic, so the EULA item
			// must already exist. About OMP skips both.
			this.menuHelp.add(getMenuItemAboutAXI());
			this.menuHelp.add(getMenuItemAboutOMP());
		}
		return this.menuHelp;
	}

	/**
	 * This method initializes menuItemSpyConsole
	 * 
	 * @return com.ralvinix.style.RalvinixCheckBoxMenuItem
	 */
	private RalvinixCheckBoxMenuItem getMenuItemSpyConsole() {
		if (this.menuItemSpyConsole == null) {
			this.menuItemSpyConsole = new RalvinixCheckBoxMenuItem();
			this.menuItemSpyConsole.setText(UtilLocale.getString("TXT_EXPERT_CONSOLE"));
			this.menuItemSpyConsole.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {

					// The check box has already toggled when the action fires, so isSelected gives
					// the new state. Console visibility and the second output flag are kept equal.
					if (GuiMenuBar.this.menuItemSpyConsole.isSelected()) {

						// show spy console dialog
						GuiMenuBar.this.spyConsole.setVisible(true);

						// enable system output
						UtilSpy.spySetOutputConfiguration(true, true);

					} else {

						// hide spy console dialog
						GuiMenuBar.this.spyConsole.setVisible(false);

						// disable system output
						UtilSpy.spySetOutputConfiguration(true, false);
					}
				}
			});
		}
		return this.menuItemSpyConsole;
	}

	/**
	 * This method initializes menuItemException
	 * 
	 * @return com.ralvinix.style.RalvinixMenuItem
	 */
	private RalvinixMenuItem getMenuItemException() {
		if (this.menuItemException == null) {
			this.menuItemException = new RalvinixMenuItem();
			this.menuItemException.setText("Throw exception");
			this.menuItemException.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Throws on the event dispatch thread on purpose. The exception leaves the
					// listener uncaught.
					throw new NullPointerException();
				}
			});
		}
		return this.menuItemException;
	}

	/**
	 * This method initializes menuItemDefaultSize
	 * 
	 * @return com.ralvinix.style.RalvinixMenuItem
	 */
	private RalvinixMenuItem getMenuItemDefaultSize() {
		if (this.menuItemDefaultSize == null) {
			this.menuItemDefaultSize = new RalvinixMenuItem();
			this.menuItemDefaultSize.setText("Set default size");
			this.menuItemDefaultSize.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Resizes the main window to a fixed 1024 x 810, regardless of its current
					// size or the screen.
					GuiMenuBar.this.guiMain.setSize(1024, 810);
				}
			});

		}
		return this.menuItemDefaultSize;
	}

	/**
	 * This method initializes menu item eula
	 * 
	 * @return com.ralvinix.style.RalvinixMenuItem
	 */
	private RalvinixMenuItem getMenuItemEula() {
		// check for eula menu item
		if (this.menuItemEula == null) {

			// set text
			this.menuItemEula = new RalvinixMenuItem();
			String eulaMenuText = UtilLocale.getString("TXT_INFO_20");
			this.menuItemEula.setText(eulaMenuText);

			// set mnemonics
			Integer keyMnemonic = null;
			// find the first character to define the mnemonic
			for (int i = 0; i < eulaMenuText.length(); i++) {
				keyMnemonic = UtilConvert.getKeyEvent(eulaMenuText.charAt(i));
				// if one found, then break for
				if (keyMnemonic != null) {
					break;
				}
			}
			// check whether a mnemonic was found and set it
			if (keyMnemonic != null) {
				this.menuItemEula.setMnemonic(keyMnemonic);
			}

			// enable menu
			this.menuItemEula.setEnabled(true);

			// add action listener
			this.menuItemEula.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// show eula dialog
					new GuiEulaDlg(GuiMenuBar.this.guiMain, true, null).setVisible(true);
				}
			});
		}
		// return menu entry
		return this.menuItemEula;
	}

	/**
	 * This method initializes menuItemAboutAxi.
	 * 
	 * @return the menu item about axi
	 */
	private RalvinixMenuItem getMenuItemAboutAXI() {
		// check for about axi menu item
		if (this.menuItemAboutAXI == null) {

			// set text
			this.menuItemAboutAXI = new RalvinixMenuItem();
			String aboutMenuText = UtilLocale.getString("TXT_ABOUT") + " AXI";
			this.menuItemAboutAXI.setText(aboutMenuText);

			// set mnemonics
			Integer keyMnemonic = null;
			// find the first character to define the mnemonic
			for (int i = 0; i < aboutMenuText.length(); i++) {
				keyMnemonic = UtilConvert.getKeyEvent(aboutMenuText.charAt(i));
				// if one found and the current mnemonic is not already used,
				// then break for
				if ((keyMnemonic != null) && (keyMnemonic.compareTo(this.menuItemEula.getMnemonic()) != 0)) {
					break;
				}
			}
			// check whether a mnemonic was found and set it
			if (keyMnemonic != null) {
				this.menuItemAboutAXI.setMnemonic(keyMnemonic);
			}

			// enable menu
			this.menuItemAboutAXI.setEnabled(true);

			// add action listener
			this.menuItemAboutAXI.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// show version dialog
					new GuiVersionInfoDlg(GuiMenuBar.this.versionHandler).setVisible(true);
				}
			});
		}
		// return menu item
		return this.menuItemAboutAXI;
	}

	/**
	 * This method initializes menuItemAboutOmp
	 * 
	 * @return the menu item about omp
	 */
	private RalvinixMenuItem getMenuItemAboutOMP() {
		// check for about omp menu item
		if (this.menuItemAboutOMP == null) {

			// set text
			this.menuItemAboutOMP = new RalvinixMenuItem();
			String aboutMenuText = UtilLocale.getString("TXT_ABOUT") + " " + "OMP";
			this.menuItemAboutOMP.setText(aboutMenuText);

			// set mnemonics
			Integer keyMnemonic = null;
			// find the first character to define the mnemonic
			for (int i = 0; i < aboutMenuText.length(); i++) {
				keyMnemonic = UtilConvert.getKeyEvent(aboutMenuText.charAt(i));
				// if one found and the current mnemonic is not already used,
				// then break for
				if ((keyMnemonic != null)
						&& (keyMnemonic.compareTo(this.menuItemEula.getMnemonic()) != 0)
						&& keyMnemonic.compareTo(this.menuItemAboutAXI.getMnemonic()) != 0) {
					break;
				}
			}
			// check whether a mnemonic was found and set it
			if (keyMnemonic != null) {
				this.menuItemAboutOMP.setMnemonic(keyMnemonic);
			}

			// enable menu
			this.menuItemAboutOMP.setEnabled(true);

			// add action listener
			this.menuItemAboutOMP.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// show about dialog
					new GuiAboutDlg(GuiMenuBar.this.guiMain).setVisible(true);
				}
			});
		}
		// return menu item
		return this.menuItemAboutOMP;
	}

	/**
	 * Sets the state of the menu item spy mode.
	 * 
	 * @param state
	 *            true if spy console is visible, else false
	 */
	public void setMenuItemSpyConsole(Boolean state) {
		// The spy console item is created only inside the debug menu, which exists only in private
		// production builds. Otherwise this call hits a null field. A null state also fails when
		// it is unboxed.
		this.menuItemSpyConsole.setSelected(state);
	}

	/**
	 * This method initializes menu general.
	 * 
	 * @return the menu general
	 */
	private RalvinixMenu getMenuGeneral() {

		if (this.menuGeneral == null) {
			this.menuGeneral = new RalvinixMenu();
			String generalMenuText = UtilLocale.getString("TXT_GENERAL");
			this.menuGeneral.setText(generalMenuText);

			// set mnemonics
			Integer keyMnemonic = null;
			// find the first character to define the mnemonic
			for (int i = 0; i < generalMenuText.length(); i++) {
				keyMnemonic = UtilConvert.getKeyEvent(generalMenuText.charAt(i));
				// if one found and the current mnemonic is not already used,
				// then break for
				if ((keyMnemonic != null) && (keyMnemonic.compareTo(this.menuHelp.getMnemonic()) != 0)) {
					break;
				}
			}
			// check whether a mnemonic was found and set it
			if (keyMnemonic != null) {
				this.menuGeneral.setMnemonic(keyMnemonic);
			}

			// add submenu
			this.menuGeneral.add(getMenuItemOptions());
			// Options must be built before Exit, because the Exit mnemonic search reads the
			// Options item's mnemonic.
			this.menuGeneral.add(getMenuItemExit());
		}

		return this.menuGeneral;

	}

	/**
	 * This method initializes menuItemOptions
	 * 
	 * @return com.ralvinix.style.RalvinixMenuItem
	 */
	private RalvinixMenuItem getMenuItemOptions() {
		if (this.menuItemOptions == null) {
			this.menuItemOptions = new RalvinixMenuItem();
			String optionsMenuText = UtilLocale.getString("TXT_OPTIONS");
			this.menuItemOptions.setText(optionsMenuText);

			// set mnemonic
			Integer keyMnemonic = UtilConvert.getKeyEvent(optionsMenuText.charAt(0));
			// check whether a mnemonic was found and set it
			if (keyMnemonic != null) {
				this.menuItemOptions.setMnemonic(keyMnemonic);
			}

			this.menuItemOptions.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					new GuiOptionsDlg().setVisible(true);
				}
			});
		}
		return this.menuItemOptions;
	}

	/**
	 * This method initializes menuItemExit
	 * 
	 * @return com.ralvinix.style.RalvinixMenuItem
	 */
	private RalvinixMenuItem getMenuItemExit() {
		if (this.menuItemExit == null) {
			this.menuItemExit = new RalvinixMenuItem();
			String exitMenuText = UtilLocale.getString("TXT_EXIT");
			this.menuItemExit.setText(exitMenuText);

			// set mnemonics
			Integer keyMnemonic = null;
			// find the first character to define the mnemonic
			for (int i = 0; i < exitMenuText.length(); i++) {
				keyMnemonic = UtilConvert.getKeyEvent(exitMenuText.charAt(i));
				// if one found and the current mnemonic is not already used,
				// then break for
				if ((keyMnemonic != null) && (keyMnemonic.compareTo(this.menuItemOptions.getMnemonic()) != 0)) {
					break;
				}
			}
			// check whether a mnemonic was found and set it
			if (keyMnemonic != null) {
				this.menuItemExit.setMnemonic(keyMnemonic);
			}

			this.menuItemExit.addActionListener(new java.awt.event.ActionListener() {

				// guiMain was captured at construction time and may be null if no main object
				// existed then; in that case Exit does nothing.
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// do exit only on existing gui main
					if (GuiMenuBar.this.guiMain != null) {
						// trigger application close
						GuiMenuBar.this.guiMain.exitApplication(true, null);
					}
				}
			});
		}
		return this.menuItemExit;
	}
}
