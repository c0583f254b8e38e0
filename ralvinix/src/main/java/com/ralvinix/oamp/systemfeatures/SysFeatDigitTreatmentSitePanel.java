/*
 * Modal dialog that lets the user pick sites for a digit treatment entry and writes the choice
 * back into the caller's text field. The constructor saves the field's current text, then builds
 * one checkbox per site from the site data handler, pre-selecting the IDs found in that text. It
 * also adds an "all sites" checkbox that disables and clears the per-site boxes. OK turns the
 * selection into text in the field and activates the change handler only when that text differs
 * from the saved value; Cancel just hides the dialog.
 */
package com.ralvinix.oamp.systemfeatures;

import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.guiutil.GuiUtilChangeHandler;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.omilib.DigitTreatmentHandlerExpanded;
import com.ralvinix.omilib.SiteDataHandler;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixCheckBox;
import com.ralvinix.style.RalvinixDialog;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixScrollPane;
import com.ralvinix.style.RalvinixTextField;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class SysFeatDigitTreatmentSitePanel extends RalvinixDialog {
	
	private static final long serialVersionUID = 1L;

	private RalvinixPanel siteSelectionPanel = null;
	
	private SiteDataHandler siteDataHandler = null;
	private GuiUtilChangeHandler utilChangeHandlerDetailPanel = null;
	
	/**
	 * Copy of the field text taken before initialize(). It must be set first because both the
	 * checkbox list and the "all sites" box read it to preset their state.
	 */
	private String strSitesInput = null;

	private RalvinixButton buttonOK = null;
	private RalvinixButton buttonCancel = null;

	private RalvinixScrollPane itemlistScrollPanel = null;
	private RalvinixPanel itemListPanel = null;
	
	private RalvinixCheckBox checkBoxNoSiteSelection = null;
	/**
	 * Parallel to siteIdArray: entry i is the box for the site at table index i, so a box's index
	 * maps it back to its site ID.
	 */
	private RalvinixCheckBox[] checkBoxActiveArray = null;
	
	private RalvinixTextField textFieldSites = null;
	
	private int[] siteIdArray = null;
	
	public SysFeatDigitTreatmentSitePanel(SiteDataHandler siteDataHandler, GuiUtilChangeHandler utilChangeHandlerDetailPanel, RalvinixTextField textFieldSites) {

		super(GuiMain.getGuiMainObject());
		
		this.siteDataHandler = siteDataHandler;
		this.utilChangeHandlerDetailPanel = utilChangeHandlerDetailPanel;
		this.textFieldSites = textFieldSites;
		
		// save initial values of digit treatment entry to be able to check changes
		this.strSitesInput = this.textFieldSites.getText();
		
		initialize();
	}

	private void initialize() {
		
		this.setSize(290, 445);
		this.setResizable(false);
		this.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		this.setLocationRelativeTo(null);
		this.setTitle(UtilLocale.getString("TXT_SELECT_SITES"));
		this.setContentPane(getSiteSelectionPanel());
		this.getRootPane().setDefaultButton(getButtonOK());
	}
	
	private RalvinixPanel getSiteSelectionPanel() {
		
		if (siteSelectionPanel == null) {
			siteSelectionPanel = new RalvinixPanel();
			siteSelectionPanel.setLayout(null);
			
			siteSelectionPanel.add(getItemListScrollPanel());
			siteSelectionPanel.add(getCheckNoSiteSelection());
			siteSelectionPanel.add(getButtonOK());
			siteSelectionPanel.add(getButtonCancel());
		}
		return siteSelectionPanel;
	}
	private RalvinixScrollPane getItemListScrollPanel() {
		
		if (itemlistScrollPanel == null) {
			itemlistScrollPanel = new RalvinixScrollPane(getItemListPanel());
			itemlistScrollPanel.setBounds(9, 9, 268, 300);
		}
		return itemlistScrollPanel;
	}
	private RalvinixPanel getItemListPanel() {
		
		if (itemListPanel == null) {
			itemListPanel = new RalvinixPanel();
			itemListPanel.setLayout(null);
			buildSitesCheckBoxList();
		}
		return itemListPanel;
	}
	/**
	 * Fills itemListPanel, so it may only run from getItemListPanel after that field is assigned.
	 * Input such as "3,7" is split on commas and each token parsed. A token that is not a plain
	 * integer, including one with surrounding spaces, makes the Integer constructor throw
	 * NumberFormatException.
	 */
	private void buildSitesCheckBoxList()
	{
		int i = 0;
		int iSiteIdFoundIdx = 0;
		int iTableSize = siteDataHandler.getNumberOfSites();
		int[] siteIdFoundArray = null;
		
		// preset sites selection from digit treatment entry
		if (strSitesInput.length() > 0) {
			
			if (strSitesInput.equals(DigitTreatmentHandlerExpanded.getStrAllSites()) == false) {
				
				String array[] = strSitesInput.split(",");
				siteIdFoundArray = new int[array.length];
				
				for(i = 0; i < array.length;i++) {
					siteIdFoundArray[i] = new Integer(array[i]);
				}
			}
		}
		// Reserves 27 px per site so the scroll pane can scroll. With 10 sites the height is 270,
		// which covers the last box at y 245 to 267.
		itemListPanel.setPreferredSize(new Dimension(1, iTableSize * 27));

		siteIdArray = new int[iTableSize];
		checkBoxActiveArray = new RalvinixCheckBox[iTableSize];
		
		for (i = 0; i < iTableSize; i++) {
			
			SiteDataHandler.Site site = siteDataHandler.getSiteByTableIdx(i);
			siteIdArray[i] = site.id;
			checkBoxActiveArray[i] = new RalvinixCheckBox();
			// Boxes stack every 25 px, starting at y 20.
			checkBoxActiveArray[i].setBounds(30, 20 + (i * 25), 230, 22);
			// The ID is padded to three places, so site 5 named Lab shows as    5 - "Lab".
			checkBoxActiveArray[i].setText(String.format(" %3d - \"%s\"", site.id, site.name));
			// Boxes start disabled and stay so unless the input listed IDs. With empty input or
			// the all-sites value, they become enabled only when the all-sites box is deselected.
			checkBoxActiveArray[i].setEnabled(false);
			checkBoxActiveArray[i].setSelected(false);
			
			// preset sites from digit treatment entry
			if (siteIdFoundArray != null) {
				for (iSiteIdFoundIdx = 0; iSiteIdFoundIdx < siteIdFoundArray.length; iSiteIdFoundIdx++) {
					
					// This runs on the first pass of the loop, so any non-empty ID list enables
					// the box whether or not its ID matches.
					checkBoxActiveArray[i].setEnabled(true);
					
					if (siteIdFoundArray[iSiteIdFoundIdx] == site.id) {
						checkBoxActiveArray[i].setSelected(true);
						break;
					}
				}
			}
						
			// The listener does nothing; box states are read only when OK is pressed.
			checkBoxActiveArray[i].addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
				}
			});
			itemListPanel.add(checkBoxActiveArray[i]);
		}
	}		
	
	private RalvinixCheckBox getCheckNoSiteSelection() {
		
		if (checkBoxNoSiteSelection == null) {
			
			checkBoxNoSiteSelection = new RalvinixCheckBox();
			checkBoxNoSiteSelection.setBounds(40, 320, 150, 22);
			checkBoxNoSiteSelection.setText("  " + UtilLocale.getString("TXT_ALL_SITES")); 
			checkBoxNoSiteSelection.setToolTipText(UtilLocale.getString("TXT_APPLY_ENTRY_TO_ALL_SITES"));
			checkBoxNoSiteSelection.setSelected(false);
			
			// preset no site selection based on digit treatment entry
			if (strSitesInput.length() > 0) {
				if (strSitesInput.equals(DigitTreatmentHandlerExpanded.getStrAllSites())) {
					checkBoxNoSiteSelection.setSelected(true);
				}
			}
					
			checkBoxNoSiteSelection.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					
					// Selecting disables and clears every site box; deselecting re-enables them
					// without restoring earlier ticks. checkBoxActiveArray already exists here
					// because getSiteSelectionPanel adds the scroll pane before this box.
					boolean bState = checkBoxNoSiteSelection.isSelected();
					
					for (int i = 0; i < checkBoxActiveArray.length; i++) {
						if (bState) {
							checkBoxActiveArray[i].setEnabled(false);
							checkBoxActiveArray[i].setSelected(false);
						}
						else {
							checkBoxActiveArray[i].setEnabled(true);
						}
					}
				}
			});
		}
		return checkBoxNoSiteSelection;
	}
	
	private RalvinixButton getButtonOK() {
		
		if (buttonOK == null) {
			buttonOK = new RalvinixButton();
			buttonOK.setBounds(43, 365, 76, 26);
			buttonOK.setText(UtilLocale.getString("TXT_OK"));
			buttonOK.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// The field is written before the dialog is hidden, so the new text is in
					// place once it closes.
					setTextFieldSites();
					setVisible(false);
				}
			});
		}
		return buttonOK;
	}

	private RalvinixButton getButtonCancel() {
		
		if (buttonCancel == null) {
			buttonCancel = new RalvinixButton();
			buttonCancel.setBounds(162, 365, 76, 26);
			buttonCancel.setText(UtilLocale.getString("TXT_CANCEL"));
			buttonCancel.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					setVisible(false);
				}
			});
		}
		return buttonCancel;
	}
	
	/**
	 * IDs are joined in table order, not input order. Ticking sites 3 and 7 gives "3,7", so an
	 * input of "7,3" with the same choice still counts as a change. Ticking nothing yields an
	 * empty string.
	 */
	private void setTextFieldSites() {
		
		String sites = "";
		int length = checkBoxActiveArray.length;
		
		if (checkBoxNoSiteSelection.isSelected()) {
			sites = DigitTreatmentHandlerExpanded.getStrAllSites();
		}
		else {
			for (int i = 0; i < length; i++) {
				if (checkBoxActiveArray[i].isSelected()) {
					if (sites.length() > 0) sites += ",";
					sites += siteIdArray[i];
				}
			}
		}
		textFieldSites.setText(sites);
		if (sites.equals(strSitesInput) == false) {
			utilChangeHandlerDetailPanel.activate();
		}
	}
}
