/*
 * Swing detail panel for creating or editing one site record: name, an id field shown only when
 * creating, and feature settings (high-quality audio, DECT security, terminal video, SRTP), each
 * of the last three shown only when the management connection reports that capability. The
 * constructor builds all components through lazy getters. setSiteDetailData must then be called
 * before display; it fills the fields, chooses CREATE or CHANGE mode and enables or locks each
 * feature control from the allowed flags. OK hands off to SiteMainPanel's createSite or changeSite
 * by mode, and getSiteDetailData reads the fields back into a Site. In read-only (non-config) mode
 * there is no OK button, no change handler and every control is disabled.
 */
package com.ralvinix.oamp.site;

import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.guiutil.GuiUtilChangeHandler;
import com.ralvinix.oamp.guiutil.GuiUtilCheckBox;
import com.ralvinix.oamp.guiutil.GuiUtilComboBox;
import com.ralvinix.oamp.guiutil.GuiUtilDetailPanel;
import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.guiutil.GuiUtilTextField;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilMisc;
import com.ralvinix.oamp.util.UtilSetPanelEditable;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.SiteDataHandler;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

/**
 * Panel size is fixed by the superclass constructor; components are placed with absolute bounds on
 * a null layout.
 */
public class SiteDetailPanel extends GuiUtilDetailPanel {

	private static final long serialVersionUID = 1L;
	/**
	 * Set only by setSiteDetailData: CHANGE when a site was passed in, CREATE when null; the OK
	 * handler uses it to pick createSite or changeSite.
	 */
	private enum ActionModeEnum { CREATE, CHANGE };

	private SiteMainPanel siteMainPanel = null;

	private RalvinixButton buttonOK = null;
	private RalvinixButton buttonCancel = null;
	private RalvinixPanel tabGeneral = null;
	private RalvinixLabel labelName = null;
	private GuiUtilTextField textFieldName = null;
	private RalvinixLabel labelId = null;
	private GuiUtilTextField textFieldId = null;
	private RalvinixLabel labelWideband = null;
	private GuiUtilCheckBox checkBoxWideband = null;
	private RalvinixLabel labelInfoSiteChange = null;
	private RalvinixLabel labelSrtp = null;
	private GuiUtilComboBox comboBoxSrtp = null;
	private RalvinixLabel labelDectSecurity = null;
	private GuiUtilCheckBox checkBoxDectSecurity = null;
	private RalvinixLabel labelVideoStreaming = null;
	private GuiUtilCheckBox checkBoxVideoStreaming = null;

	private GuiUtilChangeHandler utilChangeHandler = null;
	private UtilErrorComp utilErrorComp = null;

	private GuiMain.GuiNavPanelTypeEnum guiNavPanelType = null;
	private SiteDataHandler.Site site = null;
	/**
	 * Capability flags are read once, when the field initializers run, so they hold for the
	 * panel's whole life; the components they gate are never added later.
	 */
	private boolean haveSRTP = GuiMain.getOmiManagementObject().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveSRTP);
	private boolean haveVideo = GuiMain.getOmiManagementObject().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveVideo);
	/**
	 * DECT security is gated on the same capability flag as SRTP.
	 */
	private boolean haveDECTSecurity = haveSRTP;
	/**
	 * Starts true and is cleared in initialize for non-config panels; the component getters read
	 * it, so it must be set before they run.
	 */
	private boolean isEditable = true;
	/**
	 * These three flags are overwritten on every setSiteDetailData call and read later by the
	 * control listeners.
	 */
	private boolean widebandAndVideoAllowed = false;
	private boolean srtpAllowed = false;
	private boolean dectSecurityAllowed = false;
	private ActionModeEnum actionMode;


	public SiteDetailPanel(SiteMainPanel siteMainPanel, GuiMain.GuiNavPanelTypeEnum guiNavPanelType, UtilErrorComp utilErrorComp) {
		super(240, 150);

		this.siteMainPanel = siteMainPanel;
		this.guiNavPanelType = guiNavPanelType;
		this.utilErrorComp = utilErrorComp;

		initialize();
	}

	/**
	 * Runs once from the constructor and builds the whole tab, so every field that
	 * setSiteDetailData dereferences directly exists afterwards.
	 */
	private void initialize()
	{
		// Button handling
		if (guiNavPanelType == GuiMain.GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG) {
			// The change handler exists only for config panels; elsewhere it stays null and
			// components get a null handler, which is why later calls on it are guarded by
			// isEditable.
			utilChangeHandler = new GuiUtilChangeHandler(getButtonOK(), getButtonCancel(), false);
			panelButtonBar.add(getButtonOK());
		}
		else {
			// Must be set before getButtonCancel and getTabGeneral run below, since both read it
			// for layout and for disabling.
			isEditable = false;
		}
		panelButtonBar.add(getButtonCancel());

		panelTabbed.addTab(UtilLocale.getString("TXT_GENERAL"), getTabGeneral());
	}


	private GuiUtilTextField getTextFieldName()
	{
		if (textFieldName == null) {
			textFieldName = new GuiUtilTextField(utilChangeHandler);
			textFieldName.setBounds(185, 15, 150, 18);
		}
		return textFieldName;
	}

	private GuiUtilCheckBox getCheckBoxWideband()
	{
		if (checkBoxWideband == null) {
			// The change handler is wired into the checkbox, and the position is passed to the
			// constructor rather than set with setBounds.
			checkBoxWideband = new GuiUtilCheckBox(utilChangeHandler, 180, 45);
			if (isEditable) {
				checkBoxWideband.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// When the feature is not allowed, a box that was on may be turned off but
						// not back on. Example: allowed=false, site.wideband=true, so
						// setSiteDetailData left the box enabled; the user unchecks it, and this
						// listener disables it and adds the tooltip.
						if (!widebandAndVideoAllowed) {
							if (!checkBoxWideband.isSelected()) {
								checkBoxWideband.setEnabled(false);
								checkBoxWideband.setToolTipText(UtilLocale.getString("TXT_SITE_HI_Q_AUDIO_TECHNOLOGY_TOOL_TIP"));
							}
						}
					}
				});
			}
		}
		return checkBoxWideband;
	}

	private GuiUtilCheckBox getCheckBoxDectSecurity()
	{
		if (checkBoxDectSecurity == null) {
			checkBoxDectSecurity = new GuiUtilCheckBox(utilChangeHandler, 180, 75);
			if (isEditable) {
				checkBoxDectSecurity.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// Same one-way rule as wideband, driven by dectSecurityAllowed instead.
						if (!dectSecurityAllowed) {
							if (!checkBoxDectSecurity.isSelected()) {
								checkBoxDectSecurity.setEnabled(false);
								checkBoxDectSecurity.setToolTipText(UtilLocale.getString("TXT_SITE_DECT_SECURITY_TOOL_TIP"));
							}
						}
					}
				});
			}
		}
		return checkBoxDectSecurity;
	}

	private GuiUtilCheckBox getCheckBoxVideoStreaming()
	{
		if (checkBoxVideoStreaming == null) {
			checkBoxVideoStreaming = new GuiUtilCheckBox(utilChangeHandler, 180, 105);
			if (isEditable) {
				checkBoxVideoStreaming.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// Video shares widebandAndVideoAllowed with the wideband box.
						if (!widebandAndVideoAllowed) {
							if (!checkBoxVideoStreaming.isSelected()) {
								checkBoxVideoStreaming.setEnabled(false);
								checkBoxVideoStreaming.setToolTipText(UtilLocale.getString("TXT_SITE_TERMINAL_VIDEO_TOOL_TIP"));
							}
						}
					}
				});
			}
		}
		return checkBoxVideoStreaming;
	}

	private GuiUtilComboBox getComboBoxSrtp()
	{
		if (comboBoxSrtp== null) {
			comboBoxSrtp = new GuiUtilComboBox(utilChangeHandler);
			comboBoxSrtp.setBounds(185, 140, 150, 20);
			// Items are the enum constants' toString values; setSiteDetailData selects by toString
			// and the listener and getSiteDetailData map back with guiValueToEnum, so these
			// strings must match in both directions.
			for (int i = 0; i < OmiMessage.SrtpStateType.values().length; i++) {
				comboBoxSrtp.addItem(OmiMessage.SrtpStateType.values()[i].toString());
			}

			// Note:
			// When adding the action listener to the combobox later on, the item listener 
			// is triggerd and calls below action listener. If the site parameters are changed,
			// the action listener must be deactivated (see methode setSiteDetailData).
			if (isEditable) {
				comboBoxSrtp.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						OmiMessage.SrtpStateType internalValue = OmiMessage.SrtpStateType.guiValueToEnum((String)comboBoxSrtp.getSelectedItem());
						// Locks the combo whenever SRTP is not allowed and Disabled is selected;
						// any other selection keeps it usable so it can be moved back to Disabled.
						if (!srtpAllowed && internalValue == OmiMessage.SrtpStateType.Disabled) {
							comboBoxSrtp.setEnabled(false);
							comboBoxSrtp.setToolTipText(UtilLocale.getString("TXT_SITE_SRTP_TOOL_TIP"));
						} else {
							comboBoxSrtp.setEnabled(true);
							comboBoxSrtp.setToolTipText(null);
						}
					}
				});
			}
			comboBoxSrtp.activateActionListener();
		}
		return comboBoxSrtp;
	}

	private GuiUtilTextField getTextFieldId()
	{
		if (textFieldId == null) {
			textFieldId = new GuiUtilTextField(utilChangeHandler);
			textFieldId.setBounds(185, 180, 50, 18);
			textFieldId.setVisible(false);
		}
		return textFieldId;
	}

	private RalvinixButton getButtonOK()
	{
		if (buttonOK == null) {
			buttonOK = new RalvinixButton();
			buttonOK.setBounds(70, 15, 90, 25);
			buttonOK.setText(UtilLocale.getString("TXT_OK"));
			// Starts disabled.
			buttonOK.setEnabled(false);

			buttonOK.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Stops change tracking before handing off, then clears error marks left by a
					// previous attempt.
					utilChangeHandler.deactivate();
					utilErrorComp.clearComponents();

					if (actionMode == ActionModeEnum.CHANGE) {
						siteMainPanel.changeSite();
					}
					else {
						siteMainPanel.createSite();
					}
				}
			});
		}
		return buttonOK;
	}

	private RalvinixButton getButtonCancel()
	{
		if (buttonCancel == null) {
			buttonCancel = new RalvinixButton();
			// With no OK button in read-only mode, Cancel is placed further left.
			if (isEditable) {
				buttonCancel.setBounds(230, 15, 90, 25);
			}
			else {
				buttonCancel.setBounds(150, 15, 90, 25);
			}
			buttonCancel.setText(UtilLocale.getString("TXT_CANCEL"));

			buttonCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The change handler is null in read-only mode, so it is touched only when
					// editable.
					if (isEditable) {
						utilChangeHandler.deactivate();
					}
					siteMainPanel.removeSiteDetailPanel();
				}
			});
		}
		return buttonCancel;
	}

	private RalvinixPanel getTabGeneral()
	{
		if (tabGeneral == null) {
			labelName = new RalvinixLabel();
			labelName.setBounds(30, 15, 91, 32);
			labelName.setText("<html>" + UtilLocale.getString("TXT_NAME") + "</html>");

			labelWideband = new RalvinixLabel();
			labelWideband.setBounds(30, 45, 140, 32);
			labelWideband.setText("<html>" + UtilLocale.getString("TXT_HI-Q_AUDIO_TECHNOLOGY") + "</html>");

			labelInfoSiteChange = new RalvinixLabel();
			labelInfoSiteChange.setBounds(350, 45, 250, 64);
			labelInfoSiteChange.setText("<html>" + UtilLocale.getString("TXT_INFO_CHANGING_SITE_PARAMS") + "</html>");
			labelInfoSiteChange.setIcon(GuiUtilIcon.getIconInfo(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeMedium));

			// Optional labels and controls are created and added under the same flags; getters for
			// absent features are never called, so their fields stay null.
			if (haveDECTSecurity) {
				labelDectSecurity = new RalvinixLabel();
				labelDectSecurity.setBounds(30, 75, 140, 32);
				labelDectSecurity.setText("<html>" + UtilLocale.getString("TXT_ENHANCED_DECT_SECURITY") + "</html>");
			}
			if (haveVideo) {
				labelVideoStreaming = new RalvinixLabel();
				labelVideoStreaming.setBounds(30, 105, 140, 32);
				labelVideoStreaming.setText("<html>" + UtilLocale.getString("TXT_TERMINAL_VIDEO") + "</html>");
			}
			if (haveSRTP) {
				labelSrtp = new RalvinixLabel();
				labelSrtp.setBounds(30, 140, 140, 16);
				labelSrtp.setText("SRTP");
			}
			labelId = new RalvinixLabel();
			labelId.setBounds(30, 180, 30, 16);
			labelId.setText(UtilLocale.getString("TXT_ID"));
			labelId.setVisible(false);

			tabGeneral = new RalvinixPanel();
			tabGeneral.setLayout(null);

			tabGeneral.add(labelName);
			tabGeneral.add(getTextFieldName());
			tabGeneral.add(labelWideband);
			tabGeneral.add(getCheckBoxWideband());
			tabGeneral.add(labelInfoSiteChange);
			if (haveDECTSecurity) {
				tabGeneral.add(labelDectSecurity);
				tabGeneral.add(getCheckBoxDectSecurity());
			}
			if (haveVideo) {
				tabGeneral.add(labelVideoStreaming);
				tabGeneral.add(getCheckBoxVideoStreaming());
			}
			if (haveSRTP) {
				tabGeneral.add(labelSrtp);
				tabGeneral.add(getComboBoxSrtp());
			}
			tabGeneral.add(labelId);
			tabGeneral.add(getTextFieldId());

			// Error keys follow the SiteType constants, so a key reported against a field can be
			// mapped to its label and component by getErrorLabelText and markErrorComponent.
			if (isEditable) {
				utilErrorComp.put(OmiMessage.SiteType.name.toString(), labelName, textFieldName);
				utilErrorComp.put(OmiMessage.SiteType.id.toString(), labelId, textFieldId);
				utilErrorComp.put(OmiMessage.SiteType.wideband.name(), labelWideband, checkBoxWideband);
				if (haveVideo) {
					utilErrorComp.put(OmiMessage.SiteType.videoStreaming.name(), labelVideoStreaming, checkBoxVideoStreaming);
				}
				if (haveDECTSecurity) {
					utilErrorComp.put(OmiMessage.SiteType.dectSecurity.name(), labelDectSecurity, checkBoxDectSecurity);
				}
				if (haveSRTP) {
					utilErrorComp.put(OmiMessage.SiteType.srtp.name(), labelSrtp, comboBoxSrtp);
				}
			}
			else {
				// In read-only mode nothing is registered for error marking and the whole tab is
				// disabled at once.
				UtilSetPanelEditable.setDisabled(tabGeneral);
			}
		}
		return tabGeneral;
	}

	/**
	 * Fills the form and sets the mode; null siteData means a new site. The id field and info
	 * label are hidden first and shown again only in the matching branch, so leftovers from an
	 * earlier call never remain.
	 */
	public void setSiteDetailData(SiteDataHandler.Site siteData, boolean widebandAndVideoAllowed, boolean srtpAllowed, boolean dectSecurityAllowed)
	{
		// Save parameters
		this.widebandAndVideoAllowed = widebandAndVideoAllowed;
		this.srtpAllowed = srtpAllowed;
		this.dectSecurityAllowed = dectSecurityAllowed;

		labelId.setVisible(false);
		textFieldId.setVisible(false);
		labelInfoSiteChange.setVisible(false);

		if (siteData != null) {
			// The panel keeps the result of siteData.clone(), not siteData, and getSiteDetailData
			// later writes into it.
			site = siteData.clone();
			labelHeaderBar.setText(UtilLocale.getString("TXT_SITE") + " #" + site.id);
			textFieldName.setText(site.name);
			checkBoxWideband.setSelected(site.wideband);
			if (isEditable) { 
				labelInfoSiteChange.setVisible(true);
			}
			if (haveDECTSecurity) {
				checkBoxDectSecurity.setSelected(site.dectSecurity);
			}
			if (haveSRTP) {
				// Setting the selection programmatically would otherwise run the combo's listener
				// before the allowed flags are applied below.
				comboBoxSrtp.deactivateActionListener();
				comboBoxSrtp.setSelectedItem(site.srtp.toString());
				comboBoxSrtp.activateActionListener();
			}
			if (haveVideo) {
				checkBoxVideoStreaming.setSelected(site.videoStreaming);
			}
			actionMode = ActionModeEnum.CHANGE;
		}
		else {
			// Clearing site makes getSiteDetailData start from a new Site and makes the lock
			// checks below treat every feature as off.
			site = null;
			if (isEditable) {
				labelId.setVisible(true);
				textFieldId.setVisible(true);
				labelHeaderBar.setText(UtilLocale.getString("TXT_NEW_SITE"));
			} else {
				labelHeaderBar.setText(UtilLocale.getString("TXT_RECORD_INVALID"));
			}

			textFieldName.setText("");
			textFieldId.setText("");
			checkBoxWideband.setSelected(false);
			if (haveDECTSecurity) {
				checkBoxDectSecurity.setSelected(false);
			}
			if (haveSRTP) {
				comboBoxSrtp.deactivateActionListener();
				comboBoxSrtp.setSelectedItem(OmiMessage.SrtpStateType.Disabled.toString());
				comboBoxSrtp.activateActionListener();
			}
			if (haveVideo) {
				checkBoxVideoStreaming.setSelected(false);
			}
			actionMode = ActionModeEnum.CREATE;
		}

		if (isEditable) {
			// A control is locked only when its feature is not allowed and the current value is
			// off or this is a new site. Example: widebandAndVideoAllowed=false and
			// site.wideband=true leave the box enabled so it can be turned off; with
			// site.wideband=false it is disabled with a tooltip.
			if (!widebandAndVideoAllowed && ((site == null) || !site.wideband)) {
				checkBoxWideband.setEnabled(false);
				checkBoxWideband.setToolTipText(UtilLocale.getString("TXT_SITE_HI_Q_AUDIO_TECHNOLOGY_TOOL_TIP"));
			}
			else {
				checkBoxWideband.setEnabled(true);
				checkBoxWideband.setToolTipText(null);
			}

			if (haveVideo) {
				if (!widebandAndVideoAllowed && ((site == null) || !site.videoStreaming)) {
					checkBoxVideoStreaming.setEnabled(false);
					checkBoxVideoStreaming.setToolTipText(UtilLocale.getString("TXT_SITE_TERMINAL_VIDEO_TOOL_TIP"));
				}
				else {
					checkBoxVideoStreaming.setEnabled(true);
					checkBoxVideoStreaming.setToolTipText(null);
				}
			}

			if (haveDECTSecurity) {
				if (!dectSecurityAllowed && ((site == null) || !site.dectSecurity)) {
					checkBoxDectSecurity.setEnabled(false);
					checkBoxDectSecurity.setToolTipText(UtilLocale.getString("TXT_SITE_DECT_SECURITY_TOOL_TIP"));
				}
				else {
					checkBoxDectSecurity.setEnabled(true);
					checkBoxDectSecurity.setToolTipText(null);
				}
			}

			if (haveSRTP) {
				// For SRTP the off state is the Disabled constant rather than a false flag.
				if (!srtpAllowed && ((site == null) || site.srtp == OmiMessage.SrtpStateType.Disabled)) {
					comboBoxSrtp.setEnabled(false);
					comboBoxSrtp.setToolTipText(UtilLocale.getString("TXT_SITE_SRTP_TOOL_TIP"));
				}
				else {
					comboBoxSrtp.setEnabled(true);
					comboBoxSrtp.setToolTipText(null);
				}
			}

			// Rebinds change tracking to the current root pane on every fill; only valid when
			// editable, as the handler exists only then.
			utilChangeHandler.initRootPane(getRootPane());
			getTextFieldName().requestFocusInWindow();
		}
		else {
			getButtonCancel().requestFocusInWindow();
		}
		// Enter triggers Cancel in both modes, never OK.
		getRootPane().setDefaultButton(getButtonCancel());
	}


	/**
	 * Builds the result in the stored site or a new one. Returns null, after reporting the
	 * problem, when the id cannot be parsed or the name is empty. Fields set before that point
	 * stay set on the stored site.
	 */
	public SiteDataHandler.Site getSiteDetailData()
	{
		if (site == null) {
			site = new SiteDataHandler.Site();
		}

		// The id field is visible only in editable CREATE mode, so in CHANGE mode the id kept in
		// the stored site is left untouched.
		if (textFieldId.isVisible()) {
			if (textFieldId.getText().isEmpty()) {
				// An empty id is sent as 0.
				site.id = 0;
			}
			else {
				// The helper's result of -1 is treated as failure; the check relies on it having
				// already reported the problem.
				site.id = UtilMisc.getIntFromTextField(textFieldId, UtilLocale.getString("TXT_ID"), utilErrorComp, 10);
				if (site.id == -1)
					return null;
			}
		}

		String name = textFieldName.getText();
		// The name is checked only for being non-empty; the feature fields are copied only after
		// it passes, and only for the features present.
		if (name.length() > 0) {
			site.name = name;
			site.wideband = checkBoxWideband.isSelected();
			if (haveDECTSecurity) {
				site.dectSecurity = checkBoxDectSecurity.isSelected();
			}
			if (haveSRTP) {
				site.srtp = OmiMessage.SrtpStateType.guiValueToEnum((String)comboBoxSrtp.getSelectedItem());
			}
			if (haveVideo) {
				site.videoStreaming = checkBoxVideoStreaming.isSelected();
			}
		}
		else {
			// Reports the missing name and marks its label and field through the same keys used
			// for other errors.
			GuiInfoConsole.showError(String.format(UtilLocale.getString("TXT_PARAMETER_*_MISSING"), UtilLocale.getString("TXT_NAME")));
			markErrorComponent(OmiMessage.SiteType.name.toString());
			return null;
		}

		return site;
	}


	/**
	 * A null key gives null without consulting utilErrorComp.
	 */
	public String getErrorLabelText(String componentKey)
	{
		if (componentKey == null) {
			return null;
		}
		return utilErrorComp.getLabelText(componentKey);
	}

	/**
	 * Null or unregistered keys are ignored silently, which includes every key in read-only mode,
	 * since nothing is registered there.
	 */
	public void markErrorComponent(String componentKey)
	{
		if (componentKey != null) {
			JComponent component = utilErrorComp.getField(componentKey);
			if (component != null) {
				utilErrorComp.markComponent(component);
			}
		}
	}

}
