/*
 * Swing detail panel that lists, edits, imports and exports the MAC access filter entries of one
 * WLAN profile at a time. The constructor builds the tabs through lazy getters, and each profile's
 * table is created once and cached in an array indexed by profile id minus one; setProfile swaps
 * the visible table. Create, change and delete requests go to the owning main panel. Data
 * notifications for the current profile, and click or selection events from the table, call
 * configureInputFields, which resets fields and buttons to match the selection. When the main
 * panel is not in config mode, the panel is read-only: the import and export tabs and the editing
 * controls are left out, and utilErrorComp stays null.
 */
package com.ralvinix.oamp.wlan;

import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.guiutil.GuiUtilButton;
import com.ralvinix.oamp.guiutil.GuiUtilDetailPanel;
import com.ralvinix.oamp.guiutil.GuiUtilDialog;
import com.ralvinix.oamp.guiutil.GuiUtilFileChooser;
import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.guiutil.GuiUtilTextField;
import com.ralvinix.oamp.guiutil.GuiUtilTextFieldFS;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilMisc;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.DataRecord;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.WLANProfileHandler;
import com.ralvinix.omilib.WLANProfileHandler.ACLEntry;
import com.ralvinix.omilibgui.ConfiguratorTable;
import com.ralvinix.omilibgui.ConfiguratorTableEventInterface;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixCommon;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixScrollPane;
import com.ralvinix.util.UtilSpy;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.TableColumnModel;

public class WlanProfileACLDetailPanel extends GuiUtilDetailPanel implements ConfiguratorTableEventInterface, ConfiguratorTable.MultiSelectionNotificationInterface {

	private static final long serialVersionUID = 1L;
	/**
	 * Tab indexes depend on the order in which initialize adds tabs: export is index 2 only
	 * because import sits at 1, which holds only in editable mode, the one mode in which these
	 * constants are read.
	 */
	private static final int TAB_GENERAL = 0; 
	private static final int TAB_EXPORT = 2;
	
	private WlanProfileMainPanel wlanProfileMainPanel = null;
	private WLANProfileHandler wlanProfileHandler = null;
	/**
	 * 1-based profile id; the cached scroll pane for it sits at index id - 1, so with 20 slots
	 * valid ids run from 1 to 20.
	 */
	private int currentProfileId = 1;
	/**
	 * Created only in config mode; in read-only mode it stays null, so code that uses it runs only
	 * behind isEditable or from controls that exist only when editable.
	 */
	private UtilErrorComp utilErrorComp = null;
	/**
	 * Set to true by the Create button and to false by Configure or a double-click; the OK handler
	 * reads it to choose between creating and changing an entry.
	 */
	private boolean createMode = false;
	
	private RalvinixButton buttonCancel = null;
	
	// General + Tabs
	private RalvinixPanel tabGeneral = null;
	private RalvinixPanel panelTable = null;
	private ConfiguratorTable currentACLTable = null;
	private RalvinixPanel panelConfigureACL = null;

	private GuiUtilTextFieldFS textFieldEthAddr = null;
	private GuiUtilTextFieldFS textFieldName = null;
	
	/**
	 * One scroll pane per profile id, each created on first use and then reused when the user
	 * switches back to that profile.
	 */
	private ScrollPaneACLTable[] scrollPaneACLTable = null;
	private RalvinixButton buttonCreateACLEntry = null;
	private RalvinixButton buttonConfigureACLEntry = null;
	private RalvinixButton buttonDeleteACLEntry = null;
	private RalvinixButton buttonOK;
	
	// Import
	private RalvinixPanel tabImport = null;
	private RalvinixButton buttonImport = null;
	private RalvinixButton buttonFile = null;
	private GuiUtilTextField textFieldImportFile = null;
	private String importFileName = null;
	/**
	 * Buffer filled by processACLFile and read back by importACLFile; a fresh 512-slot array is
	 * allocated for each import.
	 */
	private ACLEntry aclImport[] = null;
	private GuiUtilFileChooser importFileChooser = null;
	// Export
	private RalvinixPanel tabExport = null;
	private RalvinixButton buttonExport = null;
	private RalvinixButton buttonExportDir = null;
	private GuiUtilTextField textFieldExportDir = null;
	private String exportDirName = null;
	/**
	 * Cleared in initialize when the main panel is not in config mode; getTabGeneral,
	 * getPanelTable and getACLTable all read it, so it must be settled before any of them run.
	 */
	private boolean isEditable = true;
	private GuiUtilFileChooser exportFileChooser = null;

	
	 /**
	  * @param wlanProfileMainPanel parent Wlan Profile main panel
	  * @param wlanProfileHandler database handler for Wlan Profile
	  */
	protected WlanProfileACLDetailPanel(WlanProfileMainPanel wlanProfileMainPanel, WLANProfileHandler wlanProfileHandler) {
		super(400, 220);
		this.wlanProfileMainPanel = wlanProfileMainPanel;
		this.wlanProfileHandler = wlanProfileHandler;
		// Runs after both references are stored, because building the GUI queries
		// wlanProfileMainPanel and reads the handler's ACL database.
		initialize();
	}
	
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// Editability is decided before any tab is built, since the tab, table and column setup
		// all branch on isEditable.
		if (wlanProfileMainPanel.isGuiNavPanelTypeConfig()) {
			this.utilErrorComp = new UtilErrorComp();
		} else {
			isEditable = false;
		}
		// The header starts with profile 1; setProfile rewrites it with the same format when the
		// profile changes.
		labelHeaderBar.setText(String.format("%s #%d - %s",
				UtilLocale.getString("TXT_WLAN_PROFILE"),
				currentProfileId,
				UtilLocale.getString("TXT_MAC_ACCESS_FILTER")));

		panelTabbed.addTab(UtilLocale.getString("TXT_GENERAL_20"), getTabGeneral());
		// Import and export tabs are only added when editable, which gives them indexes 1 and 2 to
		// match TAB_EXPORT.
		if (isEditable) {
			panelTabbed.addTab(UtilLocale.getString("TXT_IMPORT_20"), getTabImport());
			panelTabbed.addTab(UtilLocale.getString("TXT_EXPORT_20"), getTabExport());
		}
		panelButtonBar.add(getButtonCancel());
	}

	
	// ######################################################################################## 
	// GUI

	// ########## General + Tabs
	
	/**
	 * This method initializes tabGeneral
	 * 
	 * @return RalvinixPanel
	 */
	private RalvinixPanel getTabGeneral() {
		if (tabGeneral == null) {
			tabGeneral = new RalvinixPanel();
			tabGeneral.setLayout(new BoxLayout(tabGeneral, BoxLayout.X_AXIS));
			// Fixed 30-pixel gap before the table in the horizontal box layout.
			tabGeneral.add(Box.createRigidArea(new Dimension(30,0)));
			
			tabGeneral.add(getPanelTable());
			// The configure panel registers its fields with utilErrorComp, which exists only in
			// editable mode, so the panel must not be built otherwise.
			if (isEditable) {
				tabGeneral.add(getPanelConfigureACL());
			}
		}
		return tabGeneral;
	}

	
	// ########## Button Bar
	
	/**
	 * This method initializes buttonCancel	
	 * 	
	 * @return RalvinixButton
	 */
	protected RalvinixButton getButtonCancel() {
		if (buttonCancel == null) {
			buttonCancel = GuiUtilButton.ButtonCancel(230, 15);
			buttonCancel.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					// utilErrorComp is null in read-only mode, so error marks are cleared only
					// when editable.
					if (isEditable) {
						utilErrorComp.clearComponents();
					}
					// Closing is left to the main panel, which owns this detail panel.
					wlanProfileMainPanel.removeWlanProfileACLDetailPanel();
				}
			});
		}
		return buttonCancel;
	}

	
	// ########## Table Panel
	
	/**
	 * This method initializes panelTable
	 * 	
	 * @return RalvinixPanel
	 */
	private RalvinixPanel getPanelTable() {
		if (panelTable == null) {
			panelTable = new RalvinixPanel();
			Dimension dim = null;
			// The panel is sized to its column widths: 125 + 175 = 300 when editable and 115 + 165
			// = 280 when read-only, plus room for the always-visible scrollbar.
			if (isEditable) {
				dim = new Dimension(330, 250);
			} else {
				dim = new Dimension(310, 250);
			}
			panelTable.setMinimumSize(dim);
			panelTable.setPreferredSize(dim);
			panelTable.setMaximumSize(dim);
			panelTable.setLayout(new BoxLayout(panelTable, BoxLayout.X_AXIS));
			
			// Shows the table for the initial profile, and sets currentACLTable here because every
			// event handler and configureInputFields read it.
			panelTable.add(getScrollPaneACLTable(currentProfileId));
			currentACLTable = scrollPaneACLTable[currentProfileId-1].getTable(); 
		}
		return panelTable;
	}

	/**
	 * This method initializes scrollPaneACLTable
	 * 	
	 * @param profileId current Profile Id
	 * @return ScrollPaneACLTable
	 */
	private ScrollPaneACLTable getScrollPaneACLTable(int profileId) {
		// Converts the 1-based id to an array slot, for example profile 3 maps to slot 2; an id
		// outside 1..20 throws ArrayIndexOutOfBoundsException.
		int index = profileId - 1;
		if (scrollPaneACLTable == null) {
			scrollPaneACLTable = new ScrollPaneACLTable[20];
		}
		// A table is built only on first request, so each profile keeps one table instance for the
		// panel's lifetime.
		if (scrollPaneACLTable[index] == null) {
			scrollPaneACLTable[index] = new ScrollPaneACLTable(getACLTable(profileId));
		}
		return scrollPaneACLTable[index];
	}

	/**
	 * ScrollPane for the ACL Table
	 */
	private class ScrollPaneACLTable extends RalvinixScrollPane {
		private static final long serialVersionUID = 1L;
		private ConfiguratorTable table = null;
		
		/**
		 * Constructor 
		 *
		 * @param table ACL Table
		 */
		private ScrollPaneACLTable(ConfiguratorTable table) {
			// Keeps a direct reference to the table because the scroll pane is what gets added to
			// panelTable, while callers need the table itself.
			super(table);
			this.table = table;
			setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		}
		
		private ConfiguratorTable getTable() {
			return table;
		}
	}
	
	/**
	 * This method initializes ACLTable for profileId
	 * 	
	 * @param profileId current Profile Id
	 * @return ConfiguratorTable
	 */
	private ConfiguratorTable getACLTable(int profileId) {
		// The table is backed by the handler's ACL database for this profile, with model columns 0
		// and 1 shown and header reordering disabled.
		ConfiguratorTable table = new ConfiguratorTable(wlanProfileHandler.getAclDb(profileId));
		int cols[] = { 0, 1 };
		table.setColumnArr(cols, cols.length);
		table.getTableHeader().setReorderingAllowed(false);

		TableColumnModel tcm = table.getColumnModel(); 
		// In editable mode this panel receives click, double-click, selection and multi-select
		// events; in read-only mode no listener is registered and only single selection is
		// allowed.
		if (isEditable) {
			// Register event listener 
			table.registerEventListener(this); 
			table.registerMultiSelectListener(this);
			
			tcm.getColumn(0).setPreferredWidth(125);		tcm.getColumn(0).setResizable(false);
			tcm.getColumn(1).setPreferredWidth(175);		tcm.getColumn(1).setResizable(false);
		} else {
			// Set selection mode
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);		
			// Set columns width
			tcm.getColumn(0).setPreferredWidth(115);		tcm.getColumn(0).setResizable(false);
			tcm.getColumn(1).setPreferredWidth(165);		tcm.getColumn(1).setResizable(false);
		}
		
		return table;
	}

	
	// ########## Configure ACL Panel
	
	/**
	 * This method initializes panelConfigureACL
	 * 
	 * @return RalvinixPanel
	 */
	private RalvinixPanel getPanelConfigureACL() {
		if (panelConfigureACL == null) {
			panelConfigureACL = new RalvinixPanel();
			// Null layout: each child is placed with absolute bounds set in its own getter.
			panelConfigureACL.setLayout(null);
			panelConfigureACL.setMaximumSize(new Dimension(400, 300));
			
			RalvinixLabel labelEthAddr = new RalvinixLabel();
			labelEthAddr.setBounds(30, 20, 140, 16);
			labelEthAddr.setText(UtilLocale.getString("TXT_MAC_ADDRESS"));
			RalvinixLabel labelName = new RalvinixLabel();
			labelName.setBounds(30, 70, 140, 16);
			labelName.setText(UtilLocale.getString("TXT_NAME"));
			
			panelConfigureACL.add(labelEthAddr);
			panelConfigureACL.add(getTextFieldEthAddr());
			panelConfigureACL.add(labelName);
			panelConfigureACL.add(getTextFieldName());
			
			panelConfigureACL.add(getButtonCreateACLEntry());
			panelConfigureACL.add(getButtonConfigureACLEntry());
			panelConfigureACL.add(getButtonDeleteACLEntry());
			panelConfigureACL.add(getButtonOK());
			
			// register components 
			utilErrorComp.put(OmiMessage.ACLEntryType.ethAddr.name(), labelEthAddr, textFieldEthAddr);
			utilErrorComp.put(OmiMessage.ACLEntryType.name.name(), labelName, textFieldName);
		}
		return panelConfigureACL;
	}

	/**
	 * This method initializes textFieldEthAddr	
	 * 	
	 * @return GuiUtilTextFieldFS
	 */
	private GuiUtilTextFieldFS getTextFieldEthAddr() {
		if (textFieldEthAddr == null) {
			textFieldEthAddr = new GuiUtilTextFieldFS(30, 40, RalvinixCommon.TextFieldSizeType.m);
			// Starts disabled; Create enables it, while Configure and a double-click enable only
			// the name field and leave this one locked.
			textFieldEthAddr.setEnabled(false);
			// Any key release enables OK, even when the text ends up unchanged;
			// configureInputFields disables OK again on the next refresh.
			textFieldEthAddr.addKeyListener(new KeyListener() {
				@Override
				public void keyReleased(KeyEvent e) {
					buttonOK.setEnabled(true);
				}
				@Override public void keyPressed(KeyEvent e) {}
				@Override public void keyTyped(KeyEvent e) {}
			});
		}
		return textFieldEthAddr;
	}

	/**
	 * This method initializes textFieldName	
	 * 	
	 * @return GuiUtilTextFieldFS
	 */
	private GuiUtilTextFieldFS getTextFieldName() {
		if (textFieldName == null) {
			textFieldName = new GuiUtilTextFieldFS(30, 90, RalvinixCommon.TextFieldSizeType.m);
			textFieldName.setEnabled(false);
			textFieldName.addKeyListener(new KeyListener() {
				@Override
				public void keyReleased(KeyEvent e) {
					buttonOK.setEnabled(true);
				}
				@Override public void keyPressed(KeyEvent e) {}
				@Override public void keyTyped(KeyEvent e) {}
			});
		}
		return textFieldName;
	}

	/**
	 * This method initializes buttonOK	
	 * 	
	 * @return RalvinixButton
	 */
	protected RalvinixButton getButtonOK() {
		if (buttonOK == null) {
			// OK stays disabled until a key is released in one of the two input fields.
			buttonOK = GuiUtilButton.ButtonOK(140, 270);
			buttonOK.setEnabled(false);
			buttonOK.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					String ethAddr = textFieldEthAddr.getText();
					
					// Old error marks are cleared before validating, so only the current failure
					// stays marked.
					utilErrorComp.clearComponents();
					
					// On an invalid MAC address the handler returns with OK still enabled, so the
					// user can correct the field and submit again.
					if (!UtilMisc.validateMACAddress(ethAddr)) {
						GuiInfoConsole.showError(UtilLocale.getString("TXT_MAC_ADDRESS_FORMAT_INVALID"));
						markErrorComponent(OmiMessage.ACLEntryType.ethAddr.name());
						return;
					}

					// In change mode the MAC field cannot be edited, so the entry carries the
					// selected record's address together with the edited name.
					ACLEntry aclEntry = new ACLEntry();
					aclEntry.ethAddr = ethAddr;
					aclEntry.name = textFieldName.getText();
					
					if (createMode) {
						wlanProfileMainPanel.createACLEntry(aclEntry, currentProfileId);
					} else {
						wlanProfileMainPanel.changeACLEntry(aclEntry, currentProfileId);
					}
					// Disabled after submitting; the table and fields are refreshed later through
					// processACLDataNotification when the data changes.
					buttonOK.setEnabled(false);
				}
			});
		}
		return buttonOK;
	}

	/**
	 * This method initializes buttonCreateACLEntry
	 * 	
	 * @return RalvinixButton
	 */
	private RalvinixButton getButtonCreateACLEntry() {
		if (buttonCreateACLEntry == null) {
			buttonCreateACLEntry = new RalvinixButton();
			buttonCreateACLEntry.setBounds(140, 130, 90, 25);
			buttonCreateACLEntry.setText(UtilLocale.getString("TXT_CREATE_20"));
			buttonCreateACLEntry.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					utilErrorComp.clearComponents();
					// The selection is cleared so that no existing row is shown while a new entry
					// is being typed.
					currentACLTable.clearSelection();
					textFieldEthAddr.setEnabled(true);
					textFieldEthAddr.setText(null);
					textFieldName.setEnabled(true);
					textFieldName.setText(null);
					// Create stays disabled until configureInputFields re-enables it, which it
					// does whenever the table holds fewer than 512 rows.
					buttonCreateACLEntry.setEnabled(false);
					createMode = true;
				}
			});
		}
		return buttonCreateACLEntry;
	}

	/**
	 * This method initializes buttonConfigureACLEntry	
	 * 	
	 * @return RalvinixButton
	 */
	private RalvinixButton getButtonConfigureACLEntry() {
		if (buttonConfigureACLEntry == null) {
			buttonConfigureACLEntry = new RalvinixButton();
			buttonConfigureACLEntry.setBounds(140, 170, 90, 25);
			buttonConfigureACLEntry.setText(UtilLocale.getString("TXT_CONFIGURE_20"));
			buttonConfigureACLEntry.setEnabled(false);
			buttonConfigureACLEntry.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					utilErrorComp.clearComponents();
					// Only the name becomes editable, so a change keeps the entry's MAC address.
					textFieldName.setEnabled(true);
					buttonConfigureACLEntry.setEnabled(false);
					createMode = false;
				}
			});
		}
		return buttonConfigureACLEntry;
	}

	/**
	 * This method initializes buttonDeleteACLEntry	
	 * 	
	 * @return RalvinixButton
	 */
	private RalvinixButton getButtonDeleteACLEntry() {
		if (buttonDeleteACLEntry == null) {
			buttonDeleteACLEntry = new RalvinixButton();
			buttonDeleteACLEntry.setBounds(140, 210, 90, 25);
			buttonDeleteACLEntry.setText(UtilLocale.getString("TXT_DELETE_20"));
			buttonDeleteACLEntry.setEnabled(false);
			buttonDeleteACLEntry.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					utilErrorComp.clearComponents();
					// Yes / No - ask if sure that acl entries shall be deleted
					GuiUtilDialog dialog = new GuiUtilDialog( GuiUtilDialog.GuiUtilDialogMessageTypeEnum.MessageWarning,
							 								  GuiUtilDialog.GuiUtilDialogOptionTypeEnum.OptionYesNo,
							                                  UtilLocale.getString("TXT_DELETE_SELECTED_MAC_ACCESS_FILTER_ENTRIES_?"),
							                                  true);    
					// Nothing is deleted unless the user answers Yes.
					if ( dialog.getAction() == GuiUtilDialog.GuiUtilDialogActionEnum.ActionYes ){
						int recNbr = currentACLTable.getRowCount();
						int selectedRecNbr = currentACLTable.getSelectedRowCount();
						
						if (selectedRecNbr > 0) {
							// When every row is selected, a single delete-all request replaces
							// sending each entry.
							if (recNbr == selectedRecNbr) {
								wlanProfileMainPanel.deleteAllACLEntries(currentProfileId);
							} else {
								int[] selectedRows = currentACLTable.getSelectedRows();
								ACLEntry[] aclEntryArr = new ACLEntry[selectedRecNbr];
								
								for (int i=0; i<selectedRows.length; i++) {
									// View rows are mapped to model rows because the table's view
									// order may differ from the database order; for example, view
									// row 0 may be model row 4.
									int idx = currentACLTable.convertRowIndexToModel(selectedRows[i]);
									aclEntryArr[i] = wlanProfileHandler.getAclEntryByTableIdx(currentProfileId, idx); 
								}
								wlanProfileMainPanel.deleteACLEntries(aclEntryArr, currentProfileId);
							}
						}
					}
				}
			});
		}
		return buttonDeleteACLEntry;
	}

	
	// ########## Import Tab

	/**
	 * This method initializes tabImport	
	 * 	
	 * @return RalvinixPanel 
	 */
	private RalvinixPanel getTabImport() {
		if (tabImport == null) {
			tabImport = new RalvinixPanel();
			tabImport.setLayout(null);
			tabImport.add(getButtonFile());
			tabImport.add(getTextFieldImportFile());	
			tabImport.add(getButtonImport());	
		}
		return tabImport;
	}

	/**
	 * This method initializes buttonFile	
	 * 	
	 * @return RalvinixButton
	 */
	protected RalvinixButton getButtonFile() {
		if (buttonFile == null) {
			buttonFile = new RalvinixButton(GuiUtilIcon.getIconDocumentAdd());
			buttonFile.setText(UtilLocale.getString("TXT_FILE"));
			buttonFile.setBounds(30, 60, 106, 25);
			buttonFile.setToolTipText(UtilLocale.getString("TXT_SELECT_MAC_ACCESS_FILTER_FILE_TO_IMPORT"));
			buttonFile.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					File file = null; 
					// A null result from the chooser clears the chosen file and disables Import,
					// so Import can only run with a selected path.
					if ((file = getImportFileChooser(tabImport).fileChooser()) != null) {
						importFileName = file.getAbsolutePath();
						buttonImport.setEnabled(true);
					} else {
						importFileName = null;
						buttonImport.setEnabled(false);
					}
					// The display field mirrors importFileName, which is blank after a cancel.
					textFieldImportFile.setText(importFileName);
				}
			});
		}
		return buttonFile;
	}

	/**
	 * This method initializes textFieldImportFile	
	 * 		
	 * @return GuiUtilTextField	
	 */
	private GuiUtilTextField getTextFieldImportFile() {
		if (textFieldImportFile == null) {
			textFieldImportFile = new GuiUtilTextField();
			textFieldImportFile.setBounds(170, 60, 425, 18);
			// Disabled field used only to display the path picked with the chooser.
			textFieldImportFile.setEnabled(false);
		}
		return textFieldImportFile;
	}

	/**
	 * This method initializes buttonImport	
	 * 	
	 * @return RalvinixButton
	 */
	protected RalvinixButton getButtonImport() {
		if (buttonImport == null) {
			buttonImport = new RalvinixButton();
			buttonImport.setBounds(30, 105, 106, 25);
			buttonImport.setText(UtilLocale.getString("TXT_IMPORT_20"));
			buttonImport.setEnabled(false);
			buttonImport.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					importACLFile();
				}
			});
		}
		return buttonImport;
	}
	
	/**
	 * @param parent Parent Component
	 * @return GuiUtilFileChooser Utility
	 */
	private GuiUtilFileChooser getImportFileChooser(RalvinixPanel parent) {
		if (importFileChooser == null) {
			importFileChooser = new GuiUtilFileChooser(parent);
		}
		return importFileChooser;
	}

	
	// ########## Export Tab

	/**
	 * This method initializes tabExport	
	 * 	
	 * @return RalvinixPanel	
	 */
	private RalvinixPanel getTabExport() {
		if (tabExport == null) {
			tabExport = new RalvinixPanel();
			tabExport.setLayout(null);
			
			RalvinixLabel label = new RalvinixLabel();
			label.setText(UtilLocale.getString("TXT_FILE"));
			label.setBounds(30, 100, 76, 16);
			
			RalvinixLabel labelFileName = new RalvinixLabel();
			// Shows the same fixed file name that writeExportFile appends to the chosen directory.
			labelFileName.setText("export_mac_access_filter.csv");
			labelFileName.setBounds(170, 100, 300, 18);
			
			tabExport.add(getButtonExportDir());
			tabExport.add(getTextFieldExportDir());
			tabExport.add(label);
			tabExport.add(labelFileName);
			tabExport.add(getButtonExport());
		}
		return tabExport;
	}

	/**
	 * This method initializes buttonExportDir	
	 * 	
	 * @return RalvinixButton
	 */
	private RalvinixButton getButtonExportDir() {
		if (buttonExportDir == null) {
			buttonExportDir = new RalvinixButton(GuiUtilIcon.getIconFolderAdd());
			buttonExportDir.setText(UtilLocale.getString("TXT_DIRECTORY"));
			buttonExportDir.setBounds(30, 60, 106, 25);
			buttonExportDir.setToolTipText(UtilLocale.getString("TXT_SELECT_DIRECTORY_TO_SAVE_MAC_ACCESS_FILTER_FILE"));
			buttonExportDir.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					File file = null; 
					// A null result from the directory chooser clears the directory and disables
					// Export, so Export never runs without a directory.
					if ((file = getExportFileChooser(tabExport).directoryChooser()) != null) {
						exportDirName = file.getAbsolutePath();
						buttonExport.setEnabled(true);
					} else {
						exportDirName = null;
						buttonExport.setEnabled(false);
					}
					textFieldExportDir.setText(exportDirName);
				}
			});
		}
		return buttonExportDir;
	}

	/**
	 * This method initializes textFieldExportDir	
	 * 		
	 * @return GuiUtilTextField	
	 */
	private GuiUtilTextField getTextFieldExportDir() {
		if (textFieldExportDir == null) {
			textFieldExportDir = new GuiUtilTextField();
			textFieldExportDir.setBounds(170, 60, 425, 18);
			// exportDirName is still null when this field is first built, so it starts empty.
			textFieldExportDir.setText(exportDirName);
			textFieldExportDir.setEnabled(false);
		}
		return textFieldExportDir;
	}

	/**
	 * This method initializes buttonExport	
	 * 	
	 * @return RalvinixButton
	 */
	private RalvinixButton getButtonExport() {
		if (buttonExport == null) {
			buttonExport = new RalvinixButton();
			buttonExport.setBounds(30, 135, 106, 25);
			buttonExport.setText(UtilLocale.getString("TXT_EXPORT_20"));
			buttonExport.setEnabled(false);
			buttonExport.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					writeExportFile();
				}
			});
		}
		return buttonExport;
	}
	
	/**
	 * @param parent Parent Component
	 * @return GuiUtilFileChooser Utility
	 */
	private GuiUtilFileChooser getExportFileChooser(RalvinixPanel parent) {
		if (exportFileChooser == null) {
			exportFileChooser = new GuiUtilFileChooser(parent);
		}
		return exportFileChooser;
	}

	/**
	 * Set Tab to Default (first tab)
	 */
	protected void setDefaultTab() {
		panelTabbed.setFirstTab();
	}

	
	// ######################################################################################## 
	// Funktionen

	/**
	 * Set current Profile to Id
	 * @param id New profile id
	 */
	protected void setProfile(int id) {
		// The table is swapped only when the id changes: the old scroll pane is removed and the
		// cached or newly created one for the new id is added. The input fields are refreshed in
		// both cases.
		if (currentProfileId != id) {
			panelTable.remove(getScrollPaneACLTable(currentProfileId));
			currentProfileId = id;
			panelTable.add(getScrollPaneACLTable(currentProfileId));
			// currentACLTable must follow the switch, since every handler reads selections and row
			// counts from it.
			currentACLTable = scrollPaneACLTable[currentProfileId - 1].getTable(); 
			labelHeaderBar.setText(String.format("%s #%d - %s",
					UtilLocale.getString("TXT_WLAN_PROFILE"),
					currentProfileId,
					UtilLocale.getString("TXT_MAC_ACCESS_FILTER")));
		}
		configureInputFields();
	}

	/**
	 * Get the error label text for actual error component
	 * @param errorCompKey JComponent Key
	 * @return Label Text or null if component is not in map
	 */
	public String getErrorLabelText(String errorCompKey) {
		// A null key yields null without touching utilErrorComp.
		if (errorCompKey == null)
			return null;
		return this.utilErrorComp.getLabelText(errorCompKey);
	}

	/**
	 * Set an component in error mode
	 * @param errorCompKey JComponent Key
	 */
	public void markErrorComponent(String errorCompKey) {
		if (errorCompKey == null) {
			return;
		}
		// A key that was never registered returns no field, and nothing is marked.
		JComponent comp = this.utilErrorComp.getField(errorCompKey);
		if (comp != null) {
			this.utilErrorComp.markComponent(comp);
		}
	}

	/**
	 * Configure all input fields with the selected record
	 */
	private void configureInputFields() {
		
		// In read-only mode none of these controls exist, so the method does nothing.
		if (isEditable) {
			int[] selectedRows = currentACLTable.getSelectedRows();
			int selectedNr = selectedRows.length;
			
			// An empty table has nothing to export, so the export tab is disabled; if it is the
			// tab being shown, the panel switches to General first.
			if (currentACLTable.getRowCount() == 0) {
				if (panelTabbed.getSelectedIndex() == TAB_EXPORT) {
					panelTabbed.setSelectedIndex(TAB_GENERAL);
				}
				panelTabbed.setEnabledAt(TAB_EXPORT, false);
			} else {
				panelTabbed.setEnabledAt(TAB_EXPORT, true);
			}
			// At exactly 512 rows, the same limit as the import buffer, creating further entries
			// is blocked.
			if (currentACLTable.getRowCount() == 512) {
				buttonCreateACLEntry.setEnabled(false);
			} else {
				buttonCreateACLEntry.setEnabled(true);
			}
			// No selection clears and locks the fields. One selected row shows that entry and
			// enables Configure and Delete. Several selected rows show the tri-state placeholder
			// and allow Delete only.
			if (selectedNr == 0) {
				textFieldEthAddr.setEnabled(false);
				textFieldEthAddr.setText(null);
				textFieldName.setEnabled(false);
				textFieldName.setText(null);
				buttonConfigureACLEntry.setEnabled(false);
				buttonDeleteACLEntry.setEnabled(false);
			} else if (selectedNr == 1) {
				int idx = currentACLTable.convertRowIndexToModel(selectedRows[0]);
				ACLEntry aclEntry = wlanProfileHandler.getAclEntryByTableIdx(currentProfileId, idx); 
				textFieldEthAddr.setEnabled(false);
				textFieldEthAddr.setText(aclEntry.ethAddr);
				textFieldName.setEnabled(false);
				textFieldName.setText(aclEntry.name);
				buttonConfigureACLEntry.setEnabled(true);
				buttonDeleteACLEntry.setEnabled(true);
			} else {
				textFieldEthAddr.setEnabled(false);
				textFieldEthAddr.setText(RalvinixCommon.RalvinixTriStateText);
				textFieldName.setEnabled(false);
				textFieldName.setText(RalvinixCommon.RalvinixTriStateText);
				buttonConfigureACLEntry.setEnabled(false);
				buttonDeleteACLEntry.setEnabled(true);
			}
			// Every refresh removes error marks and disables OK, so edits not yet submitted are
			// dropped when the selection or data changes.
			this.utilErrorComp.clearComponents();
			buttonOK.setEnabled(false);
		}
	}
	
	/**
	 * Process ACL data notification
	 * @param profileId profile id of changed table
	 * @param dataNotificationType Notification
	 * @param info Additional information
	 */
	protected void processACLDataNotification(int profileId, DataNotificationEnum dataNotificationType, String info) {
		
		// Notifications for profiles other than the one shown are ignored.
		if (profileId == currentProfileId) {
			switch (dataNotificationType) {
			case NEW_DATA:
			case DATA_CHANGED:
			case DATA_DELETED:
				configureInputFields();
				break;
			default:
				break;
			}
		}
	}

	
	// ########## Import ACL
	
	/**
	 * Import ACL file 
	 */
	private void importACLFile() {
		BufferedReader br = null;
		int entries = 0;

		aclImport = new ACLEntry[512];
		
		try {
			// The file is decoded as UTF-8, matching the charset the export writes.
			br = new BufferedReader(new InputStreamReader(new FileInputStream(importFileName), "UTF8"));
		} catch (UnsupportedEncodingException e) {
			UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "Reading MAC access filter list file '" + importFileName + "' failed (unsupported encoding)");							
			GuiInfoConsole.showInfo(String.format(UtilLocale.getString("TXT_IMPORT_OF_MAC_ACCESS_FILTER_FILE_*_FAILED"), importFileName));
			return;
		} catch (FileNotFoundException e) {
			UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "Reading ACL file '" + importFileName + "' failed (not found)");							
			GuiInfoConsole.showInfo(String.format(UtilLocale.getString("TXT_IMPORT_OF_MAC_ACCESS_FILTER_FILE_*_FAILED"), importFileName));
			return;
		}

		try {
			entries = processACLFile(br);
			br.close();
		} catch (IOException e) {
			// The reader is closed on a read error as well, and any failure while closing it is
			// ignored.
			try { br.close(); } catch (IOException ex) { }
			UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "Reading ACL file '" + importFileName + "' failed (IO exception)");							
			GuiInfoConsole.showInfo(String.format(UtilLocale.getString("TXT_IMPORT_OF_MAC_ACCESS_FILTER_FILE_*_FAILED"), importFileName));
			return;
		}
		
		// When no line held a valid MAC address, nothing is created and the user is told.
		if (entries == 0) {
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "MAC access filter file import - no valid entries");
			GuiInfoConsole.showInfo(String.format(UtilLocale.getString("TXT_MAC_ACCESS_FILTER_FILE_*_CONTAINS_NO_VALID_ENTRIES"), importFileName));
			return;
		}

		UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, String.format("MAC access filter file import successful - %d entries", entries));
		GuiInfoConsole.showInfo(String.format(UtilLocale.getString("TXT_MAC_ACCESS_FILTER_FILE_*_WITH_*_VALID_ENTRIES_IMPORTED_SUCCESSFULLY"), importFileName, entries));
		// Each collected entry becomes one create request to the main panel; for example, a file
		// of three lines with one bad MAC address gives entries = 2 and two requests.
		for (int i=0; i<entries; i++) {
			wlanProfileMainPanel.createACLEntry(aclImport[i], currentProfileId);
		}
	}
	
	/**
	 * Read through the whole file line by line and collect the accepted entries in the import list.
	 * @param br BufferedReader	for ACL file
	 * @return number of valid entries 
	 * @throws IOException
	 */
	private int processACLFile(BufferedReader br) throws IOException {
		String line = null;
		int cnt = 0;
		
		while ((line = br.readLine()) != null) {
			// Reading stops once 512 entries have been accepted, and any further lines are left
			// unread.
			if (cnt >= 512) {
				UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "MAC access filter file import - too much entries");
				break;
			}
			// The split is limited to two parts, so only the first semicolon separates the fields:
			// "A;b;c" gives "A" and "b;c". A line without a semicolon gives one part, and the
			// entry's name stays unset.
			String[] list = line.split(";", 2);
			
			// Lines with an invalid MAC address are logged and skipped and do not count toward the
			// 512 limit.
			if (!UtilMisc.validateMACAddress(list[0])) {
				UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, String.format("MAC access filter file import - invalid entry mac: '%s'", list[0]));
			} else {
				aclImport[cnt] = new ACLEntry();
				aclImport[cnt].ethAddr = list[0];
				if (list.length == 2) {
					aclImport[cnt].name = list[1];
				} 
				cnt++;
			}
		}
		return cnt;
	}
	
	
	// ########## Export ACL Entries
	
	/**
	 * Exports the acl list to an file. The filename is fix.
	 */
	private void writeExportFile() {
		BufferedWriter bw = null;
		// The file name is fixed, so each export to the same directory replaces the previous file,
		// since FileOutputStream truncates an existing file.
		String exportFileName = exportDirName + File.separator + "export_mac_access_filter.csv";

		UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "Exporting MAC access filter file to '" + exportFileName + "'");							

		try {
			// The file is written as UTF-8 so that importACLFile can read it back.
			bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(exportFileName), Charset.forName("UTF8")));
		} catch (FileNotFoundException e) {
			UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "MAC access filter file  '" + exportFileName + "' failed (not found)");							
			GuiInfoConsole.showError(String.format(UtilLocale.getString("TXT_MAC_ACCESS_FILTER_FILE_EXPORT_PATH_*_NOT_FOUND"), exportFileName));
			return;
		}
		
		try {
			writeACLToFile(bw);
			bw.close();
		} catch (IOException e) {
			try { bw.close(); } catch (IOException ex) { }
			UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "MAC access filter file  '" + exportFileName + "' failed (IO exception)");							
			GuiInfoConsole.showError(String.format(UtilLocale.getString("TXT_EXPORT_OF_MAC_ACCESS_FILTER_TO_FILE_*_FAILED"), exportFileName));
			return;
		}
		
		UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_GEN_INFO, this, "MAC access filter file export successful");
		GuiInfoConsole.showInfo(String.format(UtilLocale.getString("TXT_MAC_ACCESS_FILTER_FILE_*_EXPORTED_SUCCESSFULLY"), exportFileName));
	}
	
	/**
	 * Writes the ACL entries into the csv file.
	 * @param bw BufferedWriter for ACL file
	 * @throws IOException
	 */
	private void writeACLToFile(BufferedWriter bw) throws IOException {
		// The entries are read by model index 0..n-1, which gives database order rather than the
		// table's view order.
		int aclTableSize = wlanProfileHandler.getAclDb(currentProfileId).getRecordNumber();
		
		for (int i=0; i<aclTableSize; i++) {
			ACLEntry acl = wlanProfileHandler.getAclEntryByTableIdx(currentProfileId, i);
			
			String line = null; 
			// An entry with an empty name is written as its MAC address alone, the same one-field
			// form that processACLFile accepts.
			if (acl.name.isEmpty()) {
				line = acl.ethAddr;
			} else {
				line = String.format("%s;%s", acl.ethAddr, acl.name); 
			}
			
			bw.write(line);
			bw.newLine();
		}
	}
	
	
	// ########## ConfiguratorTableEventInterface
	
	@Override
	public void processTableMouseClick(DataRecord record) {
		// A single click refreshes the fields from the current selection.
		configureInputFields();
	}

	@Override
	public void processTableMouseDoubleClick(DataRecord record) {
		// A double-click on a single row opens that entry for editing in one step, like selecting
		// it and pressing Configure: only the name is editable, and createMode is set to false so
		// OK sends a change.
		if (this.isEditable) {
			int[] selectedRows = currentACLTable.getSelectedRows();
			
			if (selectedRows.length == 1) {
				int idx = currentACLTable.convertRowIndexToModel(selectedRows[0]);
				ACLEntry aclEntry = wlanProfileHandler.getAclEntryByTableIdx(currentProfileId, idx);
				textFieldEthAddr.setEnabled(false);
				textFieldEthAddr.setText(aclEntry.ethAddr);
				textFieldName.setEnabled(true);
				textFieldName.setText(aclEntry.name);
				buttonConfigureACLEntry.setEnabled(false);
				buttonDeleteACLEntry.setEnabled(true);
				buttonOK.setSelected(false);
				createMode = false;
				
				this.utilErrorComp.clearComponents();
			}
		}
	}

	@Override
	public void processTableSelectionChanged(DataRecord recordOld) {
		// Any change in selection refreshes fields and buttons through the same path as a click.
		configureInputFields();
	}

	@Override
	public void processMultiSelectionChanged(DataRecord[] recordOld) {
		// Not needed
		return;
	}

}
