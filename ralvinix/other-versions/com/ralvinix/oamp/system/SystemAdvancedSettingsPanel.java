/*
 * Builds a tabbed panel of advanced system settings and keeps its controls in step with a shared
 * CommonDataHandler. The constructor registers the panel for each data item it shows. initialize()
 * then builds every tab through lazy getters. Each hand-built tab owns a button bar: OK copies
 * control values into a data object and passes it to setData and commitChangesToOmm, while Cancel
 * requests the stored values again. Values arrive in processCommonDataNotification, which writes
 * them into the controls. Errors arrive in commonDataErrorNotificationHandler, which finds the
 * offending field through UtilErrorComp and marks it. Outside the configuration navigation type
 * the panel is read-only.
 */
package com.ralvinix.oamp.system;

import static com.ralvinix.style.RalvinixCommon.DimensionRigidAreaHeight;

import com.ralvinix.oamp.gui.GuiComponentActivationInterface;
import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.gui.GuiMain.GuiNavPanelTypeEnum;
import com.ralvinix.oamp.guiutil.GuiUtilBorderPanel;
import com.ralvinix.oamp.guiutil.GuiUtilButtonBar;
import com.ralvinix.oamp.guiutil.GuiUtilCheckBox;
import com.ralvinix.oamp.guiutil.GuiUtilComboBox;
import com.ralvinix.oamp.guiutil.GuiUtilDialog;
import com.ralvinix.oamp.guiutil.GuiUtilDialog.GuiUtilDialogActionEnum;
import com.ralvinix.oamp.guiutil.GuiUtilDialog.GuiUtilDialogMessageTypeEnum;
import com.ralvinix.oamp.guiutil.GuiUtilDialog.GuiUtilDialogOptionTypeEnum;
import com.ralvinix.oamp.guiutil.GuiUtilTabbedPane;
import com.ralvinix.oamp.guiutil.GuiUtilTextField;
import com.ralvinix.oamp.system.SystemUtil.ToolsSystemSettings;
import com.ralvinix.oamp.system.advanced.AdvancedElinPanel;
import com.ralvinix.oamp.system.advanced.AdvancedSecurityPanel;
import com.ralvinix.oamp.system.advanced.AdvancedSupplicantPanel;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilErrorHandling;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilSetPanelEditable;
import com.ralvinix.omilib.CipherSuitesHandler;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.CommonDataHandler.AdditionalSettingsClass;
import com.ralvinix.omilib.CommonDataHandler.CommonDataItemEnum;
import com.ralvinix.omilib.CommonDataHandler.CommonDataNotificationInterface;
import com.ralvinix.omilib.CommonDataHandler.DECTPpSettings;
import com.ralvinix.omilib.CommonDataHandler.DataNotAvaillableException;
import com.ralvinix.omilib.CommonDataHandler.GDPRComplianceClass;
import com.ralvinix.omilib.CommonDataHandler.IMACnfClass;
import com.ralvinix.omilib.CommonDataHandler.NTPServerCnfClass;
import com.ralvinix.omilib.CommonDataHandler.NetParamClass;
import com.ralvinix.omilib.CommonDataHandler.UserMonitoringClass;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.OmiManagement;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessage.NetParamType;
import com.ralvinix.omilib.OmiMessage.OpenRespAttribType;
import com.ralvinix.omilib.OmiMessage.attribIds;
import com.ralvinix.omilib.OmiMessage.elemIds;
import com.ralvinix.omilib.OmiMessage.errorCodes;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixScrollPane;
import com.ralvinix.style.RalvinixTextArea;
import com.ralvinix.util.UtilSpy;
import com.ralvinix.util.UtilSpy.SpyIdEnum;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Implements the data notification interface so the CommonDataHandler can push both values and
 * error replies into this panel. The component activation callbacks of the second interface are
 * empty.
 */
public class SystemAdvancedSettingsPanel extends RalvinixPanel implements
		CommonDataNotificationInterface, GuiComponentActivationInterface {
	private static final long serialVersionUID = 1L;

	/**
	 * Width shared by the panel and every button bar. The height is applied to the panel itself in
	 * initialize().
	 */
	private static final int panelWidth = 800;
	private static final int panelHeight = 470;

	private static final int tabbedPaneWidth = panelWidth;
	/**
	 * The tabbed pane is 65 pixels taller than the panel's own size, so 470 + 65 = 535.
	 */
	private static final int tabbedPaneHeight = panelHeight + 65;

	/**
	 * Shared settings store. This panel listens to it for incoming values and commits edits
	 * through it, always as a setData call followed by commitChangesToOmm for the same item.
	 */
	private CommonDataHandler commonDataHandler = null;
	private CipherSuitesHandler cipherSuitesHandler = null;

	private GuiNavPanelTypeEnum guiNavPanelType = null;

	/**
	 * Maps error keys (attribute or element names) to a label, a field and the owning button bar.
	 * It is created only in configuration mode, so every put and clear call on it is guarded by
	 * isEditable or sits in a handler reachable only from a button bar, which is added only when
	 * editable.
	 */
	private UtilErrorComp utilErrorComp = null;
	/**
	 * Parses text field input for the commit methods; a return of -1 from its getters is treated
	 * as a rejected entry. It is built around utilErrorComp and, like that map, stays null in
	 * read-only mode.
	 */
	private ToolsSystemSettings toolsSystem = null;

	/**
	 * Handed to every button bar and to several sub-tabs. It is assigned before any tab getter
	 * runs, so those components receive the real pane.
	 */
	private GuiUtilTabbedPane tabbedPaneSysSet = null;

	/**
	 * Cleared in initialize() when the navigation type is not the configuration one. When false,
	 * panels are disabled, button bars are not added and no error keys are registered.
	 */
	private boolean isEditable = true;

	/**
	 * Source of the capability flags haveUMO, haveDECTPpSettings and haveRFPOMM. These flags
	 * decide which data items are registered, which tabs and panels are built, and which commits
	 * and reloads run.
	 */
	private OmiManagement omiManagement = null;

	private RalvinixPanel tabNet = null;
	private RalvinixPanel panelNet = null;
	private GuiUtilComboBox comboBoxQoSInputMode = null;
	private GuiUtilTextField textFieldToSVoice = null;
	private GuiUtilTextField textFieldDiffServVoice = null;
	private GuiUtilTextField textFieldToSSignalling = null;
	private GuiUtilTextField textFieldDiffServSignalling = null;
	private RalvinixLabel labelTTL = null;
	private GuiUtilTextField textFieldTTL = null;
	private RalvinixLabel labelEthPrioVoice = null;
	private GuiUtilComboBox comboBoxEthPrioVoice = null;
	private RalvinixLabel labelEthPrioSignalling = null;
	private GuiUtilComboBox comboBoxEthPrioSignalling = null;
	private GuiUtilButtonBar panelNetButtonBar = null;

	private RalvinixPanel tabPP = null;
	private RalvinixPanel panelPpDevice = null;
	private GuiUtilCheckBox checkBoxDialByNumberOnly = null;
	private GuiUtilCheckBox checkBoxPPBootTextHeadlineEnabled = null;
	private GuiUtilTextField textFieldPPBootTextHeadline = null;
	private GuiUtilCheckBox checkBoxPPBootTextStartupEnabled = null;
	private GuiUtilTextField textFieldPPBootTextStartup = null;
	private GuiUtilButtonBar panelPPButtonBar = null;

	private RalvinixPanel tabIMA = null;
	private GuiUtilBorderPanel panelIma = null;
	private GuiUtilCheckBox checkBoxImaRouting = null;
	private GuiUtilButtonBar panelIMAButtonBar = null;

	private RalvinixPanel tabUserService = null;
	private RalvinixPanel panelPpUser = null;
	private RalvinixPanel panelUserService = null;
	private RalvinixPanel panelReverseDirectoryLookup = null;
	private GuiUtilButtonBar panelUserServiceButtonBar = null;
	private GuiUtilCheckBox checkBoxPPTruncateUserName = null;
	private GuiUtilCheckBox checkBoxUseSipUserName = null;
	private GuiUtilCheckBox checkBoxUseSipUserAuthentication = null;
	private GuiUtilCheckBox checkBoxPpUiSystemAdministration = null;
	private GuiUtilCheckBox checkBoxDirLookupActive = null;
	private GuiUtilComboBox comboBoxDirLookupMatchingDigits = null;
	private RalvinixPanel panelUserEvents = null;

	private GuiUtilCheckBox checkBoxChargerMonitoring = null;
	
	private RalvinixPanel tabPreLoginBanner = null;
	private RalvinixPanel panelPreLoginBanner = null;
	private GuiUtilButtonBar panelPreLoginBannerButtonBar = null;
	private GuiUtilCheckBox checkBoxBannerActive = null;
	private RalvinixTextArea textAreaBanner = null;
	private RalvinixScrollPane scrollPaneBannerText = null;

	private RalvinixPanel tabAdditional = null;
	private RalvinixPanel panelVoiceMail = null;
	private RalvinixLabel labelVoiceMailNumber = null;
	private GuiUtilTextField textFieldVoiceMailNumber = null;
	private GuiUtilButtonBar panelAdditionalButtonBar = null;
	private RalvinixPanel panelNTPServer = null;
	private GuiUtilTextField textFieldNTPServer1 = null;
	private GuiUtilTextField textFieldNTPServer2 = null;
	private GuiUtilTextField textFieldNTPServer3 = null;
	private RalvinixButton buttonNTPServerDefault = null;

	private RalvinixPanel tabUserMonitoring = null;
	private RalvinixPanel panelUserMonitoring = null;
	private RalvinixLabel labelLocatingEscalation = null;
	private GuiUtilCheckBox checkBoxLocatingEscalation = null;
	private RalvinixLabel labelStartupDelay = null;
	private GuiUtilTextField textFieldStartupDelay = null;
	private RalvinixLabel labelEscalationDelay = null;
	private GuiUtilTextField textFieldEscalationDelay = null;
	private RalvinixLabel labelActivityTimeout1 = null;
	private GuiUtilTextField textFieldActivityTimeout1 = null;
	private RalvinixLabel labelActivityTimeout2 = null;
	private GuiUtilTextField textFieldActivityTimeout2 = null;
	private RalvinixLabel labelBatteryThreshold = null;
	private GuiUtilComboBox comboBoxBatteryThreshold = null;
	private RalvinixLabel labelUnitPercent = null;
	private GuiUtilButtonBar panelUserMonitoringButtonBar = null;

	private SystemUtilCertificatePanel tabOmmCertificate = null;
	private AdvancedSupplicantPanel tabSupplicant = null;
	private RalvinixPanel tabSNMP = null;
	private RalvinixPanel tabSecurity = null;
	private RalvinixPanel tabElin = null;
	private RalvinixPanel tabTimeZones = null;
	private RalvinixPanel tabRFP = null;
	private RalvinixPanel panelRFP = null;
	private GuiUtilButtonBar panelRFPButtonBar = null;
	private GuiUtilCheckBox checkBoxLedDimming = null;

	/**
	 * Registers for each data item before any control exists. The capability checks here mirror
	 * those in the tab getters, so UserMonitoring, DECTPpSettings and NTPServer are subscribed
	 * only when the controls that show them will be built.
	 */
	public SystemAdvancedSettingsPanel(GuiNavPanelTypeEnum guiNavPanelType,
			CommonDataHandler commonDataHandler,
			CipherSuitesHandler cipherSuitesHandler) {
		super();

		this.commonDataHandler = commonDataHandler;
		this.cipherSuitesHandler = cipherSuitesHandler;

		// Fetched first because the capability flags checked by the registrations below are read
		// from it.
		this.omiManagement = GuiMain.getOmiManagementObject();

		this.commonDataHandler.registerDataNotificationListener(
				CommonDataItemEnum.NetParams, this);
		this.commonDataHandler.registerDataNotificationListener(
				CommonDataItemEnum.VoiceboxNum, this);
		this.commonDataHandler.registerDataNotificationListener(
				CommonDataItemEnum.AdditionalSettings, this);
		this.commonDataHandler.registerDataNotificationListener(
				CommonDataItemEnum.GDPRCompliance, this);
		this.commonDataHandler.registerDataNotificationListener(
				CommonDataItemEnum.LedDimming, this);
		this.commonDataHandler.registerDataNotificationListener(
				CommonDataItemEnum.ChargeStateMonitoring, this);
		
		if (this.omiManagement
				.getOmmAttribBool(OpenRespAttribType.haveUMO))
			this.commonDataHandler.registerDataNotificationListener(
					CommonDataItemEnum.UserMonitoring, this);

		if (this.omiManagement
				.getOmmAttribBool(OpenRespAttribType.haveDECTPpSettings))
			this.commonDataHandler.registerDataNotificationListener(
					CommonDataItemEnum.DECTPpSettings, this);
		if (this.omiManagement
				.getOmmAttribBool(OpenRespAttribType.haveRFPOMM))
			this.commonDataHandler.registerDataNotificationListener(
					CommonDataItemEnum.NTPServer, this);
		this.commonDataHandler.registerDataNotificationListener(
				CommonDataItemEnum.IMA, this);

		// Must be stored before initialize(), which reads it to choose between editable and
		// read-only mode.
		this.guiNavPanelType = guiNavPanelType;

		initialize();
	}

	/**
	 * The mode is decided before the tabs are built, because building them reads isEditable and,
	 * in configuration mode, fills utilErrorComp.
	 */
	private void initialize() {
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		setSize(new Dimension(panelWidth, panelHeight));

		if (guiNavPanelType == GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG) {
			utilErrorComp = new UtilErrorComp();
			toolsSystem = new ToolsSystemSettings(utilErrorComp);
		} else {
			isEditable = false;
		}

		// Building the tabbed pane builds every tab, its controls and its button bar.
		add(getTabbedPaneSysSet());
	}

	/**
	 * Lazily creates the network tab's OK/Cancel bar. OK stops change tracking, clears earlier
	 * error marks and commits through changeNet. Cancel discards edits by requesting NetParams
	 * again; the NetParams case of processCommonDataNotification then refills the fields.
	 */
	protected GuiUtilButtonBar getPanelNetButtonBar() {
		if (panelNetButtonBar == null) {
			panelNetButtonBar = new GuiUtilButtonBar(panelWidth,
					tabbedPaneSysSet);

			panelNetButtonBar.buttonOK.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					panelNetButtonBar.utilChangeHandler.deactivate();
					// Clearing before the commit removes marks left by an earlier failed attempt.
					// Any new error from the server is marked again by the error handler.
					utilErrorComp.clearComponents();

					changeNet();
				}
			});
			panelNetButtonBar.buttonCancel
					.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							panelNetButtonBar.utilChangeHandler.deactivate();
							commonDataHandler
									.sendGetReq(CommonDataItemEnum.NetParams);
							utilErrorComp.clearComponents();
						}
					});
		}
		return panelNetButtonBar;
	}

	/**
	 * OK commits through changePP. Cancel requests DECTPpSettings only when the device reports
	 * them, which is the same condition under which the PP device panel and its registration
	 * exist.
	 */
	protected GuiUtilButtonBar getPanelPPButtonBar() {
		if (panelPPButtonBar == null) {
			panelPPButtonBar = new GuiUtilButtonBar(panelWidth,
					tabbedPaneSysSet);
			panelPPButtonBar.buttonOK.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent arg0) {
					panelPPButtonBar.utilChangeHandler.deactivate();
					utilErrorComp.clearComponents();

					changePP();
				}
			});
			panelPPButtonBar.buttonCancel
					.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent arg0) {
							panelPPButtonBar.utilChangeHandler.deactivate();
							if (omiManagement
									.getOmmAttribBool(OpenRespAttribType.haveDECTPpSettings))
								commonDataHandler
										.sendGetReq(CommonDataItemEnum.DECTPpSettings);
							utilErrorComp.clearComponents();
						}
					});
		}
		return panelPPButtonBar;
	}

	/**
	 * Commits or reloads the LedDimming item. Unlike most bars, neither handler clears error
	 * marks, because the LED checkbox has no key in utilErrorComp.
	 */
	protected GuiUtilButtonBar getPanelRFPButtonBar() {
		if (this.panelRFPButtonBar == null) {
			this.panelRFPButtonBar = new GuiUtilButtonBar(panelWidth,
					this.tabbedPaneSysSet);
			this.panelRFPButtonBar.buttonOK
					.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent arg0) {
							panelRFPButtonBar.utilChangeHandler.deactivate();
							changeRfp();
						}
					});
			this.panelRFPButtonBar.buttonCancel
					.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent arg0) {
							panelRFPButtonBar.utilChangeHandler.deactivate();
							commonDataHandler
									.sendGetReq(CommonDataItemEnum.LedDimming);
						}
					});
		}
		return this.panelRFPButtonBar;
	}

	/**
	 * This bar covers two items. OK runs changeAdditional. Cancel requests the voice mail number
	 * and, when haveRFPOMM holds, the NTP servers, which are the same items changeAdditional
	 * commits.
	 */
	protected GuiUtilButtonBar getPanelAdditionalButtonBar() {
		if (panelAdditionalButtonBar == null) {
			panelAdditionalButtonBar = new GuiUtilButtonBar(panelWidth,
					tabbedPaneSysSet);
			panelAdditionalButtonBar.buttonOK
					.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent arg0) {
							panelAdditionalButtonBar.utilChangeHandler
									.deactivate();
							utilErrorComp.clearComponents();
							changeAdditional();
						}
					});
			panelAdditionalButtonBar.buttonCancel
					.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent arg0) {
							panelAdditionalButtonBar.utilChangeHandler
									.deactivate();
							commonDataHandler
									.sendGetReq(CommonDataItemEnum.VoiceboxNum);
							if (omiManagement
									.getOmmAttribBool(OpenRespAttribType.haveRFPOMM))
								commonDataHandler
										.sendGetReq(CommonDataItemEnum.NTPServer);
							utilErrorComp.clearComponents();
						}
					});
		}
		return panelAdditionalButtonBar;
	}

	/**
	 * One bar serves the whole user service tab across two data items. OK commits
	 * AdditionalSettings and ChargeStateMonitoring in changeUserService, and Cancel requests both
	 * again so every checkbox and the combo box are refilled.
	 */
	protected GuiUtilButtonBar getPanelUserServiceButtonBar() {
		if (panelUserServiceButtonBar == null) {
			panelUserServiceButtonBar = new GuiUtilButtonBar(panelWidth,
					tabbedPaneSysSet);
			panelUserServiceButtonBar.buttonOK
					.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent arg0) {
							panelUserServiceButtonBar.utilChangeHandler
									.deactivate();
							utilErrorComp.clearComponents();
							changeUserService();
						}
					});
			panelUserServiceButtonBar.buttonCancel
					.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent arg0) {
							panelUserServiceButtonBar.utilChangeHandler
									.deactivate();
							commonDataHandler
									.sendGetReq(CommonDataItemEnum.AdditionalSettings);
							commonDataHandler.sendGetReq(CommonDataItemEnum.ChargeStateMonitoring);
							utilErrorComp.clearComponents();
						}
					});
		}
		return panelUserServiceButtonBar;
	}

	/**
	 * Commits or reloads GDPRCompliance, which carries both the banner's active flag and its text.
	 */
	protected GuiUtilButtonBar getPanelPreLoginBannerButtonBar() {
		if (panelPreLoginBannerButtonBar == null) {
			panelPreLoginBannerButtonBar = new GuiUtilButtonBar(panelWidth,
					tabbedPaneSysSet);
			panelPreLoginBannerButtonBar.buttonOK
					.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent arg0) {
							panelPreLoginBannerButtonBar.utilChangeHandler
									.deactivate();
							utilErrorComp.clearComponents();
							changeGDPRCompliance();
						}
					});
			panelPreLoginBannerButtonBar.buttonCancel
					.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent arg0) {
							panelPreLoginBannerButtonBar.utilChangeHandler
									.deactivate();
							commonDataHandler
									.sendGetReq(CommonDataItemEnum.GDPRCompliance);
							utilErrorComp.clearComponents();
						}
					});
		}
		return panelPreLoginBannerButtonBar;
	}

	/**
	 * Reached only when haveUMO holds, since the user monitoring tab that calls it is built only
	 * then.
	 */
	protected GuiUtilButtonBar getPanelUserMonitoringButtonBar() {
		if (panelUserMonitoringButtonBar == null) {
			panelUserMonitoringButtonBar = new GuiUtilButtonBar(panelWidth,
					tabbedPaneSysSet);
			panelUserMonitoringButtonBar.buttonOK
					.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent arg0) {
							panelUserMonitoringButtonBar.utilChangeHandler
									.deactivate();
							utilErrorComp.clearComponents();
							changeUserMonitoring();
						}
					});
			panelUserMonitoringButtonBar.buttonCancel
					.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent arg0) {
							panelUserMonitoringButtonBar.utilChangeHandler
									.deactivate();
							commonDataHandler
									.sendGetReq(CommonDataItemEnum.UserMonitoring);
							utilErrorComp.clearComponents();
						}
					});
		}
		return panelUserMonitoringButtonBar;
	}

	/**
	 * Builds every tab in display order. The field is assigned before the first addTab call, so
	 * tab getters that pass tabbedPaneSysSet to button bars and sub-panels get the pane rather
	 * than null.
	 */
	private GuiUtilTabbedPane getTabbedPaneSysSet() {
		if (tabbedPaneSysSet == null) {
			tabbedPaneSysSet = new GuiUtilTabbedPane();
			tabbedPaneSysSet.setPreferredSize(new Dimension(tabbedPaneWidth,
					tabbedPaneHeight));
			tabbedPaneSysSet.setMaximumSize(new Dimension(tabbedPaneWidth,
					tabbedPaneHeight));
			tabbedPaneSysSet.setAlignmentX(LEFT_ALIGNMENT);

			// Each getTabX call builds its whole tab on first use. The order of these addTab calls
			// is the tab order the user sees.
			tabbedPaneSysSet.addTab(UtilLocale.getString("TXT_NET_PARAMETERS"),
					getTabNet());

			tabbedPaneSysSet.addTab(
					UtilLocale.getString("TXT_PORTABLE_PARTS_20"), getTabPP());

			tabbedPaneSysSet.addTab(UtilLocale
					.getString("TXT_RADIO_FIXED_PARTS_20"), getTabRFP());

			tabbedPaneSysSet.addTab("IMA", getTabIMA());
			
			tabbedPaneSysSet.addTab(
					UtilLocale.getString("TXT_ADDITIONAL_SERVICES"),
					getTabAdditional());

			tabbedPaneSysSet.addTab(UtilLocale.getString("TXT_USER_SERVICE"),
					getTabUserService());
			
			tabbedPaneSysSet.addTab(
					UtilLocale.getString("TXT_PRE_LOGIN_BANNER"),
					getTabPreLoginBanner());

			// Same haveUMO condition as the UserMonitoring registration in the constructor, so the
			// item is only listened to when its tab exists.
			if (this.omiManagement.getOmmAttribBool(OpenRespAttribType.haveUMO))
				tabbedPaneSysSet.addTab(
						UtilLocale.getString("TXT_USER_MONITORING"),
						getTabUserMonitoring());

			// The certificate, 802.1X, SNMP, security and emergency location tabs are separate
			// panel classes built with the same data handler. This panel only hosts them.
			tabbedPaneSysSet.addTab(
					UtilLocale.getString("TXT_OMM_CERTIFICATE"),
					getTabOmmCertificate());
			
			tabbedPaneSysSet.addTab(UtilLocale.getString("TXT_802_1X"), getTabSupplicant());

			tabbedPaneSysSet.addTab("SNMP", getTabSNMP());

			tabbedPaneSysSet.addTab(UtilLocale.getString("TXT_SECURITY_20"),
					getTabSecurity());

			tabbedPaneSysSet.addTab(
					UtilLocale.getString("TXT_EMERGENCY_LOCATION"),
					getTabElin());

			// In read-only mode the time zone tab is left out entirely rather than shown disabled.
			// It also needs haveRFPOMM, the flag that gates the NTP server panel.
			if (this.omiManagement
					.getOmmAttribBool(OpenRespAttribType.haveRFPOMM)
					&& this.isEditable) {
				this.tabbedPaneSysSet.addTab(
						UtilLocale.getString("TXT_TIME_ZONES_20"),
						getTabTimeZones());
			}
		}
		return tabbedPaneSysSet;
	}

	/**
	 * The button bar is created before the device panel because the checkbox and text field
	 * constructors read panelPPButtonBar.utilChangeHandler. Without haveDECTPpSettings the tab
	 * holds only the bar in editable mode and nothing in read-only mode.
	 */
	private RalvinixPanel getTabPP() {
		if (tabPP == null) {
			tabPP = new RalvinixPanel();
			tabPP.setLayout(new BoxLayout(tabPP, BoxLayout.Y_AXIS));
			getPanelPPButtonBar();

			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveDECTPpSettings)) {
				tabPP.add(Box.createRigidArea(DimensionRigidAreaHeight));
				tabPP.add(getPanelPpDevice());
			}

			if (isEditable)
				tabPP.add(panelPPButtonBar);
		}
		return tabPP;
	}

	/**
	 * Absolute layout: labels sit at x 30 and controls at x 250, on rows 45 pixels apart starting
	 * at y 25 (25, 70, 115, 160, 205). The border panel height of 240 leaves room below the last
	 * row.
	 */
	private RalvinixPanel getPanelPpDevice() {
		if (panelPpDevice == null) {
			panelPpDevice = new GuiUtilBorderPanel(240, UtilLocale.getString("TXT_PP_DEVICE"));
			panelPpDevice.setLayout(null);
			panelPpDevice.setAlignmentX(LEFT_ALIGNMENT);

			RalvinixLabel labelDialByNumberOnly = new RalvinixLabel();
			labelDialByNumberOnly.setBounds(30, 25, 200, 31);
			labelDialByNumberOnly.setTextHtml(UtilLocale.getString("TXT_DIAL_EDITOR_SUPPORTS_DIGITS_ONLY"));
			panelPpDevice.add(labelDialByNumberOnly);
			
			panelPpDevice.add(getCheckBoxDialByNumberOnly());

			RalvinixLabel labelBootTextHeadlineEnabled = new RalvinixLabel();
			labelBootTextHeadlineEnabled.setBounds(30, 70, 200, 31);
			labelBootTextHeadlineEnabled.setTextHtml(UtilLocale.getString("TXT_STARTUP_WINDOW_HEADLINE_ENABLED"));
			panelPpDevice.add(labelBootTextHeadlineEnabled);
			
			panelPpDevice.add(getCheckBoxPPBootTextHeadlineEnabled());
			
			RalvinixLabel labelBootTextHeadline = new RalvinixLabel();
			labelBootTextHeadline.setBounds(30, 115, 200, 31);
			labelBootTextHeadline.setTextHtml(UtilLocale.getString("TXT_STARTUP_WINDOW_HEADLINE"));
			panelPpDevice.add(labelBootTextHeadline);
			
			panelPpDevice.add(getTextFieldPPBootTextHeadline());

			RalvinixLabel labelBootTextStartupEnabled = new RalvinixLabel();
			labelBootTextStartupEnabled.setBounds(30, 160, 200, 31);
			labelBootTextStartupEnabled.setTextHtml(UtilLocale.getString("TXT_STARTUP_WINDOW_TEXT_ENABLED"));
			panelPpDevice.add(labelBootTextStartupEnabled);
			
			panelPpDevice.add(getCheckBoxPPBootTextStartupEnabled());

			RalvinixLabel labelBootTextStartup = new RalvinixLabel();
			labelBootTextStartup.setBounds(30, 205, 200, 31);
			labelBootTextStartup.setTextHtml(UtilLocale.getString("TXT_STARTUP_WINDOW_TEXT"));
			panelPpDevice.add(labelBootTextStartup);
			
			panelPpDevice.add(getTextFieldPPBootTextStartup());
			
			if (isEditable) {
				// The two boot text fields are registered under element names instead of attribute
				// names. These are the keys the error handler substitutes when the server reports
				// a bad text attribute for one of them.
				utilErrorComp.put(elemIds.bootTextHeadline.name(), labelBootTextHeadline,
						textFieldPPBootTextHeadline, panelPPButtonBar);
				utilErrorComp.put(elemIds.bootTextStartup.name(), labelBootTextStartup,
						textFieldPPBootTextStartup, panelPPButtonBar);
			} else {
				// In read-only mode the whole panel is disabled and no error keys are registered.
				UtilSetPanelEditable.setDisabled(panelPpDevice);
			}
		}
		return panelPpDevice;
	}

	/**
	 * GuiUtilCheckBox is given the bar's change handler plus its x and y position. Here y 25 lines
	 * the checkbox up with its label row.
	 */
	private GuiUtilCheckBox getCheckBoxDialByNumberOnly() {
		if (checkBoxDialByNumberOnly == null) {
			checkBoxDialByNumberOnly = new GuiUtilCheckBox(
					panelPPButtonBar.utilChangeHandler, 250, 25);
			checkBoxDialByNumberOnly.setToolTipText(UtilLocale.getString("TXT_DIAL_EDITOR_SUPPORTS_DIGITS_ONLY_HELP"));
		}
		return checkBoxDialByNumberOnly;
	}

	/**
	 * In editable mode, clicking the checkbox sets whether the headline field can be edited. The
	 * DECTPpSettings case of the notification handler applies the same rule when stored values
	 * arrive.
	 */
	private GuiUtilCheckBox getCheckBoxPPBootTextHeadlineEnabled() {
		if (checkBoxPPBootTextHeadlineEnabled == null) {
			checkBoxPPBootTextHeadlineEnabled = new GuiUtilCheckBox(
					panelPPButtonBar.utilChangeHandler, 250, 70);
			if (isEditable)
				checkBoxPPBootTextHeadlineEnabled.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent arg0) {
						textFieldPPBootTextHeadline.setEditable(checkBoxPPBootTextHeadlineEnabled.isSelected());
					}
				});
		}
		return checkBoxPPBootTextHeadlineEnabled;
	}
	
	/**
	 * Sits on the 115 row beside its label, 300 pixels wide. Whether it can be edited follows the
	 * headline checkbox.
	 */
	private GuiUtilTextField getTextFieldPPBootTextHeadline() {
		if (textFieldPPBootTextHeadline == null) {
			textFieldPPBootTextHeadline = new GuiUtilTextField(
					panelPPButtonBar.utilChangeHandler);
			textFieldPPBootTextHeadline.setBounds(250, 115, 300, 18);
		}
		return textFieldPPBootTextHeadline;
	}

	/**
	 * Same pattern as the headline checkbox. Its listener toggles editing of the startup text
	 * field, and it sits on the 160 row.
	 */
	private GuiUtilCheckBox getCheckBoxPPBootTextStartupEnabled() {
		if (checkBoxPPBootTextStartupEnabled == null) {
			checkBoxPPBootTextStartupEnabled = new GuiUtilCheckBox(
					panelPPButtonBar.utilChangeHandler, 250, 160);
			if (isEditable)
				checkBoxPPBootTextStartupEnabled.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent arg0) {
						textFieldPPBootTextStartup.setEditable(checkBoxPPBootTextStartupEnabled.isSelected());
					}
				});
		}
		return checkBoxPPBootTextStartupEnabled;
	}
	
	private GuiUtilTextField getTextFieldPPBootTextStartup() {
		if (textFieldPPBootTextStartup == null) {
			textFieldPPBootTextStartup = new GuiUtilTextField(
					panelPPButtonBar.utilChangeHandler);
			textFieldPPBootTextStartup.setBounds(250, 205, 300, 18);
		}
		return textFieldPPBootTextStartup;
	}

	/**
	 * The bar is created first for the same reason as on the other tabs: the text fields and combo
	 * boxes below are built with its change handler.
	 */
	private RalvinixPanel getTabNet() {
		if (tabNet == null) {
			tabNet = new RalvinixPanel();
			tabNet.setLayout(new BoxLayout(tabNet, BoxLayout.Y_AXIS));
			getPanelNetButtonBar();

			tabNet.add(Box.createRigidArea(DimensionRigidAreaHeight));
			tabNet.add(getPanelNet());

			if (isEditable)
				tabNet.add(panelNetButtonBar);
		}
		return tabNet;
	}

	/**
	 * Fixed 780x370 area with absolute positions. The QoS input mode row exists only in
	 * configuration mode; without it, both the ToS and DiffServ columns are simply shown disabled.
	 */
	private RalvinixPanel getPanelNet() {
		if (panelNet == null) {
			// Initialised to null because it is assigned and added only in configuration mode,
			// both under the same check.
			RalvinixLabel labelInputFormatQoS = null;
			RalvinixLabel labelQoSVoice;
			RalvinixLabel labelTosVoice;
			RalvinixLabel labelDiffServVoice;
			RalvinixLabel labelQoSSignalling;
			RalvinixLabel labelTosSignalling;
			RalvinixLabel labelDiffServSignalling;

			panelNet = new RalvinixPanel();
			panelNet.setLayout(null);
			panelNet.setAlignmentX(LEFT_ALIGNMENT);
			Dimension dimension = new Dimension(780, 370);
			panelNet.setPreferredSize(dimension);
			panelNet.setMaximumSize(dimension);
			panelNet.setMinimumSize(dimension);

			if (guiNavPanelType == GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG) {
				labelInputFormatQoS = new RalvinixLabel();
				labelInputFormatQoS
						.setTextHtml(UtilLocale.getString("TXT_INPUT_FORMAT_QOS_PARAMETER"));
				labelInputFormatQoS.setBounds(30, 30, 150, 31);
			}

			labelQoSVoice = new RalvinixLabel();
			labelQoSVoice
					.setTextHtml(UtilLocale.getString("TXT_QOS_FOR_VOICE_PACKETS"));
			labelQoSVoice.setBounds(30, 75, 150, 31);

			labelTosVoice = new RalvinixLabel();
			labelTosVoice.setText(UtilLocale.getString("TXT_TOS_20"));
			labelTosVoice.setBounds(210, 75, 30, 16);

			labelDiffServVoice = new RalvinixLabel();
			labelDiffServVoice.setText(UtilLocale.getString("TXT_DIFFSERV_20"));
			labelDiffServVoice.setBounds(340, 75, 50, 16);

			labelQoSSignalling = new RalvinixLabel();
			labelQoSSignalling.setBounds(30, 120, 150, 31);
			labelQoSSignalling.setTextHtml(UtilLocale.getString("TXT_QOS_FOR_SIGNALLING_PACKETS"));

			labelTosSignalling = new RalvinixLabel();
			labelTosSignalling.setText(UtilLocale.getString("TXT_TOS_20"));
			labelTosSignalling.setBounds(210, 120, 30, 16);

			labelDiffServSignalling = new RalvinixLabel();
			labelDiffServSignalling.setText(UtilLocale.getString("TXT_DIFFSERV_20"));
			labelDiffServSignalling.setBounds(340, 120, 50, 16);

			labelTTL = new RalvinixLabel();
			labelTTL.setBounds(30, 165, 150, 31);
			labelTTL.setTextHtml(UtilLocale.getString("TXT_TIME_TO_LIVE"));

			labelEthPrioVoice = new RalvinixLabel();
			labelEthPrioVoice.setTextHtml(UtilLocale.getString("TXT_802_1P_VOICE_PRIORITY"));
			labelEthPrioVoice.setBounds(30, 210, 150, 31);

			labelEthPrioSignalling = new RalvinixLabel();
			labelEthPrioSignalling.setBounds(30, 255, 150, 31);
			labelEthPrioSignalling.setTextHtml(UtilLocale.getString("TXT_802_1P_SIGNALING_PRIORITY"));

			if (guiNavPanelType == GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG) {
				panelNet.add(labelInputFormatQoS);
				panelNet.add(getComboBoxQoSInputMode());
			}
			panelNet.add(labelQoSVoice);
			panelNet.add(labelTosVoice);
			panelNet.add(getTextFieldToSVoice());
			panelNet.add(labelDiffServVoice);
			panelNet.add(getTextFieldDiffServVoice());
			panelNet.add(labelQoSSignalling);
			panelNet.add(labelTosSignalling);
			panelNet.add(getTextFieldToSSignalling());
			panelNet.add(labelDiffServSignalling);
			panelNet.add(getTextFieldDiffServSignalling());
			panelNet.add(labelTTL);
			panelNet.add(getTextFieldTTL());
			panelNet.add(labelEthPrioVoice);
			panelNet.add(getComboBoxEthPrioVoice());
			panelNet.add(labelEthPrioSignalling);
			panelNet.add(getComboBoxEthPrioSignalling());

			// Only three error keys are registered. The voiceToS and sigToS keys start bound to
			// the ToS fields, and the input mode combo later rebinds them. The two Ethernet
			// priority combos have no error key.
			if (isEditable) {
				utilErrorComp.put(NetParamType.voiceToS.toString(),
						labelQoSVoice, textFieldToSVoice, panelNetButtonBar);
				utilErrorComp.put(NetParamType.sigToS.toString(),
						labelQoSSignalling, textFieldToSSignalling,
						panelNetButtonBar);
				utilErrorComp.put(NetParamType.ttl.toString(), labelTTL,
						textFieldTTL, panelNetButtonBar);
			} else {
				UtilSetPanelEditable.setDisabled(panelNet);
			}
		}

		return panelNet;
	}

	/**
	 * Index 0 selects ToS entry in hexadecimal and index 1 selects DiffServ entry in decimal. The
	 * listener makes only the chosen pair of fields editable and points the voiceToS and sigToS
	 * error keys at that pair, so a server error marks the field the user actually typed in.
	 * changeNet reads the same index to choose the parser.
	 */
	private GuiUtilComboBox getComboBoxQoSInputMode() {
		if (comboBoxQoSInputMode == null) {
			comboBoxQoSInputMode = new GuiUtilComboBox();
			comboBoxQoSInputMode.setBounds(210, 30, 80, 20);

			comboBoxQoSInputMode.addItem(UtilLocale.getString("TXT_TOS_20"));
			comboBoxQoSInputMode.addItem(UtilLocale.getString("TXT_DIFFSERV_20"));
			comboBoxQoSInputMode.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					if (comboBoxQoSInputMode.getSelectedIndex() == 0) {
						// The lazy getters are used because this listener may run while panelNet
						// is still adding its components. The getters create the text fields on
						// demand.
						SystemAdvancedSettingsPanel.this.getTextFieldToSVoice()
								.setEditable(true);
						SystemAdvancedSettingsPanel.this
								.getTextFieldDiffServVoice().setEditable(false);
						SystemAdvancedSettingsPanel.this.getTextFieldToSSignalling()
								.setEditable(true);
						SystemAdvancedSettingsPanel.this
								.getTextFieldDiffServSignalling().setEditable(
										false);
						utilErrorComp.setField(
								NetParamType.voiceToS.toString(),
								SystemAdvancedSettingsPanel.this
										.getTextFieldToSVoice());
						utilErrorComp.setField(NetParamType.sigToS.toString(),
								SystemAdvancedSettingsPanel.this
										.getTextFieldToSSignalling());

					} else {
						SystemAdvancedSettingsPanel.this.getTextFieldToSVoice()
								.setEditable(false);
						SystemAdvancedSettingsPanel.this
								.getTextFieldDiffServVoice().setEditable(true);
						SystemAdvancedSettingsPanel.this.getTextFieldToSSignalling()
								.setEditable(false);
						SystemAdvancedSettingsPanel.this
								.getTextFieldDiffServSignalling().setEditable(
										true);
						utilErrorComp.setField(
								NetParamType.voiceToS.toString(),
								SystemAdvancedSettingsPanel.this
										.getTextFieldDiffServVoice());
						utilErrorComp.setField(NetParamType.sigToS.toString(),
								SystemAdvancedSettingsPanel.this
										.getTextFieldDiffServSignalling());
					}
				}
			});

			// Starts in ToS mode, which matches the initial error key bindings made in
			// getPanelNet.
			comboBoxQoSInputMode.setSelectedIndex(0);
		}
		return comboBoxQoSInputMode;
	}

	/**
	 * The tooltip asks for hexadecimal because the notification handler writes the ToS byte in
	 * upper-case hex. For example, 184 is shown as B8.
	 */
	private GuiUtilTextField getTextFieldToSVoice() {
		if (textFieldToSVoice == null) {
			textFieldToSVoice = new GuiUtilTextField(
					panelNetButtonBar.utilChangeHandler);
			textFieldToSVoice.setBounds(250, 75, 60, 18);
			textFieldToSVoice
					.setToolTipText(UtilLocale.getString("TXT_INPUT_FORMAT_HEXADECIMAL"));
		}
		return textFieldToSVoice;
	}

	/**
	 * Decimal DiffServ view of the voice ToS value. The notification handler fills it with the ToS
	 * value shifted right by two, so ToS B8 (184) appears here as 46.
	 */
	private GuiUtilTextField getTextFieldDiffServVoice() {
		if (textFieldDiffServVoice == null) {
			textFieldDiffServVoice = new GuiUtilTextField(
					panelNetButtonBar.utilChangeHandler);
			textFieldDiffServVoice.setBounds(400, 75, 60, 18);
			textFieldDiffServVoice
					.setToolTipText(UtilLocale.getString("TXT_INPUT_FORMAT_DECIMAL"));
		}
		return textFieldDiffServVoice;
	}

	/**
	 * Signalling counterpart of the voice ToS field, also shown in upper-case hex and placed on
	 * the 120 row.
	 */
	private GuiUtilTextField getTextFieldToSSignalling() {
		if (textFieldToSSignalling == null) {
			textFieldToSSignalling = new GuiUtilTextField(
					panelNetButtonBar.utilChangeHandler);
			textFieldToSSignalling.setBounds(250, 120, 60, 18);
			textFieldToSSignalling
					.setToolTipText(UtilLocale.getString("TXT_INPUT_FORMAT_HEXADECIMAL"));
		}
		return textFieldToSSignalling;
	}

	/**
	 * Signalling counterpart of the voice DiffServ field, filled with the signalling ToS value
	 * shifted right by two.
	 */
	private GuiUtilTextField getTextFieldDiffServSignalling() {
		if (textFieldDiffServSignalling == null) {
			textFieldDiffServSignalling = new GuiUtilTextField(
					panelNetButtonBar.utilChangeHandler);
			textFieldDiffServSignalling.setBounds(400, 120, 60, 18);
			textFieldDiffServSignalling
					.setToolTipText(UtilLocale.getString("TXT_INPUT_FORMAT_DECIMAL"));
		}
		return textFieldDiffServSignalling;
	}

	/**
	 * Decimal time-to-live field. changeNet parses it with getUnsignedDecimalIntFromTextField and
	 * treats a result of -1 as invalid.
	 */
	private GuiUtilTextField getTextFieldTTL() {
		if (textFieldTTL == null) {
			textFieldTTL = new GuiUtilTextField(
					panelNetButtonBar.utilChangeHandler);
			textFieldTTL.setBounds(210, 165, 60, 18);
		}

		return textFieldTTL;
	}

	/**
	 * The items run from 0 to 7, so the selected index equals the priority. changeNet sends the
	 * index, and the notification handler selects the received value as an index. The action
	 * listener is switched on only after the items are added, the same pattern the notification
	 * handler uses around programmatic selection.
	 */
	private GuiUtilComboBox getComboBoxEthPrioVoice() {
		if (comboBoxEthPrioVoice == null) {
			comboBoxEthPrioVoice = new GuiUtilComboBox(
					panelNetButtonBar.utilChangeHandler);
			comboBoxEthPrioVoice.setBounds(210, 210, 50, 20);

			for (int i = 0; i <= 7; i++) {
				comboBoxEthPrioVoice.addItem(String.valueOf(i));
			}
			comboBoxEthPrioVoice.activateActionListener();
		}
		return comboBoxEthPrioVoice;
	}

	/**
	 * Same 0 to 7 list as the voice priority combo, so the index again equals the signalling
	 * priority.
	 */
	private GuiUtilComboBox getComboBoxEthPrioSignalling() {
		if (comboBoxEthPrioSignalling == null) {
			comboBoxEthPrioSignalling = new GuiUtilComboBox(
					panelNetButtonBar.utilChangeHandler);
			comboBoxEthPrioSignalling.setBounds(210, 255, 50, 20);

			for (int i = 0; i <= 7; i++) {
				comboBoxEthPrioSignalling.addItem(String.valueOf(i));
			}
			comboBoxEthPrioSignalling.activateActionListener();
		}
		return comboBoxEthPrioSignalling;
	}

	/**
	 * Same structure as the other hand-built tabs: the bar is created first, then a rigid gap and
	 * the panel, and the bar is added only when editable.
	 */
	private RalvinixPanel getTabIMA() {
		if (tabIMA == null) {
			tabIMA = new RalvinixPanel();
			tabIMA.setLayout(new BoxLayout(tabIMA, BoxLayout.Y_AXIS));
			getPanelIMAButtonBar();

			tabIMA.add(Box.createRigidArea(DimensionRigidAreaHeight));
			tabIMA.add(getPanelIMA());

			if (isEditable)
				tabIMA.add(panelIMAButtonBar);
		}
		return tabIMA;
	}
	
	/**
	 * No error key exists for the IMA checkbox, so unlike most bars neither handler clears error
	 * marks.
	 */
	protected GuiUtilButtonBar getPanelIMAButtonBar() {
		if (panelIMAButtonBar == null) {
			panelIMAButtonBar = new GuiUtilButtonBar(panelWidth,
					tabbedPaneSysSet);
			panelIMAButtonBar.buttonOK.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent arg0) {
					panelIMAButtonBar.utilChangeHandler.deactivate();
					changeIMA();
				}
			});
			panelIMAButtonBar.buttonCancel
					.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent arg0) {
							panelIMAButtonBar.utilChangeHandler.deactivate();
							commonDataHandler.sendGetReq(CommonDataItemEnum.IMA);
						}
					});
		}
		return panelIMAButtonBar;
	}
	
	/**
	 * Builds a fresh IMACnfClass on each commit. Only enable comes from the UI, and url is set to
	 * null. setData stores the object in the handler and commitChangesToOmm sends that item.
	 */
	public void changeIMA() {
		IMACnfClass imacc = new IMACnfClass ();
		
		imacc.enable = this.checkBoxImaRouting.isSelected ();
		imacc.url = null;
		
		UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Setting "+CommonDataItemEnum.IMA.name()+":"+imacc.enable);
		commonDataHandler.setData(CommonDataItemEnum.IMA, imacc);
		commonDataHandler.commitChangesToOmm(CommonDataItemEnum.IMA);
	}

	
	/**
	 * Border panel 80 pixels high holding one labelled checkbox. In read-only mode it is disabled
	 * as a whole.
	 */
	private RalvinixPanel getPanelIMA () {
		if (this.panelIma == null) {
			this.panelIma = new GuiUtilBorderPanel (80, UtilLocale.getString("TXT_IMA"));
			this.panelIma.setLayout(null);
			this.panelIma.setAlignmentX(LEFT_ALIGNMENT);
			
			RalvinixLabel labelIma = new RalvinixLabel();
			labelIma.setBounds(30, 25, 200, 31);
			labelIma.setTextHtml(UtilLocale.getString("TXT_INTERNAL_MESSAGE_ROUTING"));
			this.panelIma.add(labelIma);
			
			this.panelIma.add (getCheckBoxImaRouting());
			
			if (!this.isEditable) {
				UtilSetPanelEditable.setDisabled(this.panelIma);
			}
		}
		
		return this.panelIma;
	}

	/**
	 * The checkbox shares the IMA bar's change handler and sits at x 245 on the label's row.
	 */
	private GuiUtilCheckBox getCheckBoxImaRouting () {
		if (this.checkBoxImaRouting == null) {
			this.checkBoxImaRouting = new GuiUtilCheckBox (this.panelIMAButtonBar.utilChangeHandler, 245, 25);
		}
		
		return this.checkBoxImaRouting;
	}
	
	/**
	 * Receives the same editable flag and tabbed pane as the other sub-tabs, plus the two data
	 * items it handles. Its title is formed by joining two locale strings with " / ".
	 */
	private SystemUtilCertificatePanel getTabOmmCertificate() {
		if (tabOmmCertificate == null) {
			tabOmmCertificate = new SystemUtilCertificatePanel(this,
					commonDataHandler, isEditable, tabbedPaneSysSet,
					CommonDataItemEnum.OmmCertificate,
					CommonDataItemEnum.SecureOMMCertificateServer,
					String.format("%s / %s",
							UtilLocale.getString("TXT_PROVISIONING"), UtilLocale.getString("TXT_OMM_CERTIFICATE_SERVER")), false);
		}
		return tabOmmCertificate;
	}

	/**
	 * The 802.1X panel receives the editable flag directly instead of the navigation type.
	 */
	private AdvancedSupplicantPanel getTabSupplicant() {
		if (tabSupplicant == null) {
			tabSupplicant = new AdvancedSupplicantPanel(
					commonDataHandler, tabbedPaneSysSet, isEditable);
		}
		return tabSupplicant;
	}

	/**
	 * SNMP, security and time zones receive the navigation type rather than isEditable and decide
	 * their own mode from it.
	 */
	private RalvinixPanel getTabSNMP() {
		if (tabSNMP == null) {
			tabSNMP = new SystemSNMPPanel(guiNavPanelType, commonDataHandler);
		}
		return tabSNMP;
	}

	private RalvinixPanel getTabSecurity() {
		if (tabSecurity == null) {
			tabSecurity = new AdvancedSecurityPanel(guiNavPanelType,
					commonDataHandler, cipherSuitesHandler);
		}
		return tabSecurity;
	}

	/**
	 * Like the 802.1X tab, the emergency location panel receives the tabbed pane and the editable
	 * flag.
	 */
	private RalvinixPanel getTabElin() {
		if (tabElin == null) {
			tabElin = new AdvancedElinPanel(commonDataHandler,
					tabbedPaneSysSet, isEditable);
		}
		return tabElin;
	}

	private RalvinixPanel getTabTimeZones() {
		if (tabTimeZones == null) {
			tabTimeZones = new SystemTimeZonePanel(guiNavPanelType, commonDataHandler);
		}
		return tabTimeZones;
	}

	/**
	 * Uses fixed 7-pixel gaps instead of DimensionRigidAreaHeight. The NTP panel is built only
	 * with haveRFPOMM, so textFieldNTPServer1 to 3 stay null otherwise, and every later use of
	 * them checks the same flag first.
	 */
	private RalvinixPanel getTabAdditional() {
		if (tabAdditional == null) {
			tabAdditional = new RalvinixPanel();
			tabAdditional.setLayout(new BoxLayout(tabAdditional,
					BoxLayout.Y_AXIS));
			getPanelAdditionalButtonBar();

			tabAdditional.add(Box.createRigidArea(new Dimension(0, 7)));
			tabAdditional.add(getPanelVoiceMail());
			tabAdditional.add(Box.createRigidArea(new Dimension(0, 7)));
			
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveRFPOMM)) {
				tabAdditional.add(getPanelNTPServer());
			}

			if (isEditable)
				tabAdditional.add(panelAdditionalButtonBar);
		}
		return tabAdditional;
	}

	/**
	 * Four stacked border panels share one button bar, which is why the bar is created before any
	 * of them. Rigid gaps separate the panels.
	 */
	private RalvinixPanel getTabUserService() {
		if (tabUserService == null) {
			tabUserService = new RalvinixPanel();
			tabUserService.setLayout(new BoxLayout(tabUserService,
					BoxLayout.Y_AXIS));
			getPanelUserServiceButtonBar();

			tabUserService.add(Box.createRigidArea(DimensionRigidAreaHeight));
			tabUserService.add(getPanelPpUser());
			tabUserService.add(Box.createRigidArea(DimensionRigidAreaHeight));
			tabUserService.add(getPanelUserService());
			tabUserService.add(Box.createRigidArea(DimensionRigidAreaHeight));
			tabUserService.add(getPanelUserEvents());
			tabUserService.add(Box.createRigidArea(DimensionRigidAreaHeight));
			tabUserService.add(getPanelReverseDirectoryLookup());

			if (isEditable)
				tabUserService.add(panelUserServiceButtonBar);
		}
		return tabUserService;
	}

	/**
	 * Border panel 65 pixels high holding the truncate-user-name checkbox. Like the other user
	 * service panels, it is disabled as a whole in read-only mode.
	 */
	private RalvinixPanel getPanelPpUser() {
		if (panelPpUser == null) {
			panelPpUser = new GuiUtilBorderPanel(65, UtilLocale.getString("TXT_PP_USER"));
			panelPpUser.setLayout(null);
			panelPpUser.setAlignmentX(LEFT_ALIGNMENT);

			RalvinixLabel labelTruncateUserName = new RalvinixLabel();
			labelTruncateUserName.setBounds(30, 25, 200, 31);
			labelTruncateUserName.setTextHtml(UtilLocale.getString("TXT_TRUNCATE_PP_USER_NAME"));
			panelPpUser.add(labelTruncateUserName);
			
			
			panelPpUser.add(getCheckBoxPPTruncateUserName());
			
			if (!isEditable) {
				UtilSetPanelEditable.setDisabled(panelPpUser);
			}
		}
		return panelPpUser;
	}

	private GuiUtilCheckBox getCheckBoxPPTruncateUserName() {
		if (checkBoxPPTruncateUserName == null) {
			checkBoxPPTruncateUserName = new GuiUtilCheckBox(
					panelUserServiceButtonBar.utilChangeHandler, 245, 25);
		}
		return checkBoxPPTruncateUserName;
	}

	/**
	 * Three checkbox rows, 40 pixels apart at y 25, 65 and 105, inside a 145-pixel border panel.
	 * Each checkbox sits at x 245 on the matching row.
	 */
	private RalvinixPanel getPanelUserService() {
		if (panelUserService == null) {
			panelUserService = new GuiUtilBorderPanel(145, UtilLocale.getString("TXT_USER_SERVICE"));
			panelUserService.setLayout(null);
			panelUserService.setAlignmentX(LEFT_ALIGNMENT);

			RalvinixLabel labelUseSipUserName = new RalvinixLabel();
			labelUseSipUserName.setBounds(30, 25, 200, 31);
			labelUseSipUserName.setTextHtml(UtilLocale.getString("TXT_USE_SIP_USER_NAME"));
			panelUserService.add(labelUseSipUserName);
			
			panelUserService.add(getCheckBoxUseSipUserName());

			RalvinixLabel labelUseSipUserAuthentication = new RalvinixLabel();
			labelUseSipUserAuthentication.setBounds(30, 65, 200, 31);
			labelUseSipUserAuthentication.setTextHtml(UtilLocale.getString("TXT_USE_SIP_USER_AUTHENTICATION"));
			panelUserService.add(labelUseSipUserAuthentication);
			
			panelUserService.add(getCheckBoxUseSipUserAuthentication());
			
			RalvinixLabel labelPpUiSystemAdministration = new RalvinixLabel();
			labelPpUiSystemAdministration.setBounds(30, 105, 200, 31);
			labelPpUiSystemAdministration.setTextHtml(UtilLocale.getString("TXT_PP_UI_SYSTEM_MENU_ADMINISTRATION"));
			panelUserService.add(labelPpUiSystemAdministration);
			
			panelUserService.add(getCheckBoxPpUiSystemAdministration());
			
			if (!isEditable) {
				UtilSetPanelEditable.setDisabled(panelUserService);
			}
		}
		return panelUserService;
	}

	private GuiUtilCheckBox getCheckBoxUseSipUserName() {
		if (checkBoxUseSipUserName == null) {
			checkBoxUseSipUserName = new GuiUtilCheckBox(
					panelUserServiceButtonBar.utilChangeHandler, 245, 25);
		}
		return checkBoxUseSipUserName;
	}

	private GuiUtilCheckBox getCheckBoxUseSipUserAuthentication() {
		if (checkBoxUseSipUserAuthentication == null) {
			checkBoxUseSipUserAuthentication = new GuiUtilCheckBox(
					panelUserServiceButtonBar.utilChangeHandler, 245, 65);
		}
		return checkBoxUseSipUserAuthentication;
	}

	private GuiUtilCheckBox getCheckBoxPpUiSystemAdministration() {
		if (checkBoxPpUiSystemAdministration == null) {
			checkBoxPpUiSystemAdministration = new GuiUtilCheckBox(
					panelUserServiceButtonBar.utilChangeHandler, 245, 105);
		}
		return checkBoxPpUiSystemAdministration;
	}

	/**
	 * The charger monitoring checkbox sits on the user service tab but belongs to a separate data
	 * item, ChargeStateMonitoring. changeUserService commits it after AdditionalSettings.
	 */
	private RalvinixPanel getPanelUserEvents() {
		if (panelUserEvents == null) {
			panelUserEvents = new GuiUtilBorderPanel(70, UtilLocale.getString("TXT_USER_EVENTS"));
			panelUserEvents.setLayout(null);
			panelUserEvents.setAlignmentX(LEFT_ALIGNMENT);

			RalvinixLabel labelChargerMonitoring = new RalvinixLabel();
			labelChargerMonitoring.setBounds(30, 25, 200, 31);
			labelChargerMonitoring.setTextHtml(UtilLocale.getString("TXT_CHARGER_MONITORING"));
			panelUserEvents.add(labelChargerMonitoring);
			
			
			panelUserEvents.add(getCheckBoxChargerMonitoring());
			
			if (!isEditable) {
				UtilSetPanelEditable.setDisabled(panelUserEvents);
			}
		}
		return panelUserEvents;
	}

	private GuiUtilCheckBox getCheckBoxChargerMonitoring() {
		if (checkBoxChargerMonitoring == null) {
			checkBoxChargerMonitoring = new GuiUtilCheckBox(
					panelUserServiceButtonBar.utilChangeHandler, 245, 25);
		}
		return checkBoxChargerMonitoring;
	}

	/**
	 * Two rows inside a 105-pixel border panel: the lookup active checkbox at y 25 and the
	 * matching digits combo at y 65. Both are disabled in read-only mode.
	 */
	private RalvinixPanel getPanelReverseDirectoryLookup() {
		if (panelReverseDirectoryLookup == null) {
			panelReverseDirectoryLookup = new GuiUtilBorderPanel(105, UtilLocale.getString("TXT_REVERSE_XSI_DIRECTORY_LOOKUP"));
			panelReverseDirectoryLookup.setLayout(null);
			panelReverseDirectoryLookup.setAlignmentX(LEFT_ALIGNMENT);

			RalvinixLabel labelDirLookupActive = new RalvinixLabel();
			labelDirLookupActive.setBounds(30, 25, 200, 31);
			labelDirLookupActive.setText(UtilLocale.getString("TXT_ACTIVE"));

			panelReverseDirectoryLookup.add(labelDirLookupActive);
			panelReverseDirectoryLookup.add(getCheckBoxDirLookupActive());

			RalvinixLabel labelMatchingDigits = new RalvinixLabel();
			labelMatchingDigits.setBounds(30, 65, 200, 31);
			labelMatchingDigits
					.setTextHtml(UtilLocale.getString("TXT_MAXIMUM_NUMBER_OF_MATCHING_DIGITS"));

			panelReverseDirectoryLookup.add(labelMatchingDigits);
			panelReverseDirectoryLookup.add(getComboBoxDirLookupMatchingDigits());

			if (!isEditable) {
				UtilSetPanelEditable.setDisabled(panelReverseDirectoryLookup);
			}
		}
		return panelReverseDirectoryLookup;
	}

	private GuiUtilCheckBox getCheckBoxDirLookupActive() {
		if (checkBoxDirLookupActive == null) {
			checkBoxDirLookupActive = new GuiUtilCheckBox(
					panelUserServiceButtonBar.utilChangeHandler, 245, 25);
		}
		return checkBoxDirLookupActive;
	}

	/**
	 * Index 0 is the "all" entry, and indexes 1 to 9 hold the digits 1 to 9. The index is
	 * therefore sent unchanged as revXsiDirLookupMatchingDigits: 0 for all, 4 for four digits.
	 */
	private GuiUtilComboBox getComboBoxDirLookupMatchingDigits() {
		if (comboBoxDirLookupMatchingDigits == null) {
			comboBoxDirLookupMatchingDigits = new GuiUtilComboBox(
					panelUserServiceButtonBar.utilChangeHandler);
			comboBoxDirLookupMatchingDigits.setBounds(250, 65, 50, 20);

			comboBoxDirLookupMatchingDigits.addItem(UtilLocale.getString("TXT_ALL"));
			for (int i = 1; i <= 9; i++) {
				comboBoxDirLookupMatchingDigits.addItem(String.valueOf(i));
			}
			comboBoxDirLookupMatchingDigits.activateActionListener();
		}
		return comboBoxDirLookupMatchingDigits;
	}

	/**
	 * Unlike the other panels, the banner panel is not disabled as a whole in read-only mode. Its
	 * checkbox and text area apply isEditable themselves.
	 */
	private RalvinixPanel getTabPreLoginBanner() {
		if (tabPreLoginBanner == null) {
			tabPreLoginBanner = new RalvinixPanel();
			tabPreLoginBanner.setLayout(new BoxLayout(tabPreLoginBanner, BoxLayout.Y_AXIS));
			getPanelPreLoginBannerButtonBar();

			tabPreLoginBanner.add(Box.createRigidArea(DimensionRigidAreaHeight));
			tabPreLoginBanner.add(getPanelPreLoginBanner());
		}

		if (isEditable)
			tabPreLoginBanner.add(panelPreLoginBannerButtonBar);

		return tabPreLoginBanner;
	}

	/**
	 * A 300-pixel border panel with the active checkbox at y 25 and a 200-pixel-high scrolling
	 * text area starting at y 65.
	 */
	private RalvinixPanel getPanelPreLoginBanner() {
		if (panelPreLoginBanner == null) {
			panelPreLoginBanner = new GuiUtilBorderPanel(300, UtilLocale.getString("TXT_PRE_LOGIN_BANNER"));
			panelPreLoginBanner.setLayout(null);
			panelPreLoginBanner.setAlignmentX(LEFT_ALIGNMENT);

			RalvinixLabel labelBannerActive = new RalvinixLabel();
			labelBannerActive.setBounds(30, 25, 200, 31);
			labelBannerActive.setText(UtilLocale.getString("TXT_ACTIVE"));

			panelPreLoginBanner.add(labelBannerActive);
			panelPreLoginBanner.add(getCheckBoxBannerActive());

			RalvinixLabel labelBannerMessage = new RalvinixLabel();
			labelBannerMessage.setBounds(30, 65, 200, 31);
			labelBannerMessage.setText(UtilLocale.getString("TXT_BANNER_MESSAGE"));

			panelPreLoginBanner.add(labelBannerMessage);
			panelPreLoginBanner.add(getScrollPaneBannerText());
		}
		return panelPreLoginBanner;
	}

	private GuiUtilCheckBox getCheckBoxBannerActive() {
		if (checkBoxBannerActive == null) {
			checkBoxBannerActive = new GuiUtilCheckBox(
					panelPreLoginBannerButtonBar.utilChangeHandler, 180, 25);
			// Read-only mode disables only this control, since getPanelPreLoginBanner does not
			// disable the panel.
			checkBoxBannerActive.setEnabled(isEditable);
		}
		return checkBoxBannerActive;
	}

	/**
	 * The text area is a RalvinixTextArea, not a GuiUtil control built with a change handler. In
	 * editable mode, a key listener therefore calls activate() on the banner bar's change handler
	 * after each key release, reporting the edit the same way the GuiUtil controls do.
	 */
	private RalvinixScrollPane getScrollPaneBannerText() {
		if (scrollPaneBannerText == null) {
			textAreaBanner = new RalvinixTextArea();
			textAreaBanner.setEditable(isEditable);
			if (isEditable) {
				textAreaBanner.addKeyListener(new KeyListener() {
					@Override
					public void keyPressed(KeyEvent e) {
						// do nothing
					}

					@Override
					public void keyTyped(KeyEvent e) {
						// do nothing
					}

					@Override
					public void keyReleased(KeyEvent e) {
						panelPreLoginBannerButtonBar.utilChangeHandler
								.activate();
					}
				});
			}

			// The text area is wrapped in a scroll pane, which is what gets placed on the panel at
			// x 180 and is 580 by 200 pixels.
			scrollPaneBannerText = new RalvinixScrollPane(textAreaBanner);
			scrollPaneBannerText.setBounds(180, 65, 580, 200);
		}
		return scrollPaneBannerText;
	}

	/**
	 * A 60-pixel border panel with one labelled field. In editable mode, the field is registered
	 * under the voiceboxNum attribute name so a server error on that attribute marks it.
	 */
	private RalvinixPanel getPanelVoiceMail() {
		if (panelVoiceMail == null) {
			panelVoiceMail = new GuiUtilBorderPanel(60, UtilLocale.getString("TXT_VOICE_MAIL"));

			labelVoiceMailNumber = new RalvinixLabel();
			labelVoiceMailNumber.setBounds(30, 25, 130, 32);
			labelVoiceMailNumber
					.setTextHtml(UtilLocale.getString("TXT_VOICE_MAIL_NUMBER"));

			panelVoiceMail.add(labelVoiceMailNumber);
			panelVoiceMail.add(getTextFieldVoiceMailNumber());

			if (isEditable) {
				utilErrorComp.put(attribIds.voiceboxNum.toString(),
						labelVoiceMailNumber, textFieldVoiceMailNumber,
						panelAdditionalButtonBar);
			} else {
				UtilSetPanelEditable.setDisabled(panelVoiceMail);
			}
		}
		return panelVoiceMail;
	}

	private GuiUtilTextField getTextFieldVoiceMailNumber() {
		if (textFieldVoiceMailNumber == null) {
			textFieldVoiceMailNumber = new GuiUtilTextField(
					panelAdditionalButtonBar.utilChangeHandler);
			textFieldVoiceMailNumber.setBounds(185, 25, 230, 18);
		}
		return textFieldVoiceMailNumber;
	}

	private RalvinixPanel getPanelNTPServer() {
		if (panelNTPServer == null) {
			// The panel grows by 40 pixels in editable mode to fit the default button: 120 + 40 =
			// 160.
			int height = 120;
			if (isEditable)
				height += 40;
			panelNTPServer = new GuiUtilBorderPanel(height, UtilLocale.getString("TXT_NTP_SERVER"));

			RalvinixLabel labelNtpServer1 = new RalvinixLabel();
			RalvinixLabel labelNtpServer2 = new RalvinixLabel();
			RalvinixLabel labelNtpServer3 = new RalvinixLabel();

			labelNtpServer1.setBounds(30, 25, 220, 16);
			labelNtpServer2.setBounds(30, 55, 220, 16);
			labelNtpServer3.setBounds(30, 85, 220, 16);

			labelNtpServer1.setText("NTP Server 1");
			labelNtpServer2.setText("NTP Server 2");
			labelNtpServer3.setText("NTP Server 3");

			// The three server fields are created here directly rather than through lazy getters,
			// so they exist only once this panel has been built.
			textFieldNTPServer1 = new GuiUtilTextField(
					panelAdditionalButtonBar.utilChangeHandler);
			textFieldNTPServer2 = new GuiUtilTextField(
					panelAdditionalButtonBar.utilChangeHandler);
			textFieldNTPServer3 = new GuiUtilTextField(
					panelAdditionalButtonBar.utilChangeHandler);

			textFieldNTPServer1.setBounds(185, 25, 450, 18);
			textFieldNTPServer2.setBounds(185, 55, 450, 18);
			textFieldNTPServer3.setBounds(185, 85, 450, 18);

			panelNTPServer.add(labelNtpServer1);
			panelNTPServer.add(labelNtpServer2);
			panelNTPServer.add(labelNtpServer3);
			panelNTPServer.add(textFieldNTPServer1);
			panelNTPServer.add(textFieldNTPServer2);
			panelNTPServer.add(textFieldNTPServer3);

			// Asks for confirmation with a yes/no warning dialog. On Yes, it sends a SetNTPServer
			// message with default=true straight through the OMI handler, bypassing
			// commonDataHandler, and logs a line to the info console.
			if (isEditable) {
				buttonNTPServerDefault = new RalvinixButton();
				buttonNTPServerDefault.setText(UtilLocale.getString("TXT_DEFAULT"));
				buttonNTPServerDefault.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						GuiUtilDialog dlg = new GuiUtilDialog (
								GuiUtilDialogMessageTypeEnum.MessageWarning,
								GuiUtilDialogOptionTypeEnum.OptionYesNo,
								UtilLocale.getString("TXT_NTP_SERVER_RESET_TO_DEFAULT"), true);
						if (dlg.getAction () == GuiUtilDialogActionEnum.ActionYes) {
							OmiMessage message = new OmiMessage (elemIds.SetNTPServer);
							message.addAttrib("default", true);
							GuiMain.getOmiManagementObject().getOmiHandler().sendOmiMessage (message);
							GuiInfoConsole.showInfo(UtilLocale.getString("TXT_NTP_SERVER_DEFAULT_LOG"));
						}
					}
				});
				// Placed below the three server rows at y 115. Its 25-pixel height ends at 140,
				// inside the 160 pixels the panel has in editable mode.
				buttonNTPServerDefault.setBounds(185, 115, 106, 25);
				panelNTPServer.add(buttonNTPServerDefault);
			}

			// Keys use the ntpServerName1 to 3 attribute names, so an error naming one of them
			// marks the matching field and re-arms the Additional bar.
			if (isEditable) {
				utilErrorComp.put(attribIds.ntpServerName1.name(),
						labelNtpServer1, textFieldNTPServer1,
						panelAdditionalButtonBar);
				utilErrorComp.put(attribIds.ntpServerName2.name(),
						labelNtpServer2, textFieldNTPServer2,
						panelAdditionalButtonBar);
				utilErrorComp.put(attribIds.ntpServerName3.name(),
						labelNtpServer3, textFieldNTPServer3,
						panelAdditionalButtonBar);
			} else {
				UtilSetPanelEditable.setDisabled(panelNTPServer);
			}
		}
		return panelNTPServer;
	}

	/**
	 * Built only when haveUMO holds. The bar is created first because every control on this tab is
	 * built with its change handler.
	 */
	private RalvinixPanel getTabUserMonitoring() {
		if (tabUserMonitoring == null) {
			tabUserMonitoring = new RalvinixPanel();
			tabUserMonitoring.setLayout(new BoxLayout(tabUserMonitoring,
					BoxLayout.Y_AXIS));
			getPanelUserMonitoringButtonBar();

			tabUserMonitoring
					.add(Box.createRigidArea(DimensionRigidAreaHeight));
			tabUserMonitoring.add(getPanelUserMonitoring());

			if (isEditable)
				tabUserMonitoring.add(panelUserMonitoringButtonBar);
		}
		return tabUserMonitoring;
	}

	/**
	 * A fixed 780x370 area. Labels sit at x 30, inputs at x 250 and unit labels near x 310, on
	 * rows at y 30, 60, 90, 120, 165 and 210. The four timing fields get error keys; the battery
	 * combo and the escalation checkbox do not.
	 */
	private RalvinixPanel getPanelUserMonitoring() {
		if (panelUserMonitoring == null) {
			panelUserMonitoring = new RalvinixPanel();
			panelUserMonitoring.setLayout(null);
			panelUserMonitoring.setAlignmentX(LEFT_ALIGNMENT);
			panelUserMonitoring.setPreferredSize(new Dimension(780, 370));
			panelUserMonitoring.setMaximumSize(new Dimension(780, 370));
			panelUserMonitoring.setMinimumSize(new Dimension(780, 370));

			labelLocatingEscalation = new RalvinixLabel();
			labelLocatingEscalation.setBounds(30, 30, 210, 16);
			labelLocatingEscalation
					.setText(UtilLocale.getString("TXT_LOCATING_ESCALATION"));

			labelStartupDelay = new RalvinixLabel();
			labelStartupDelay.setBounds(30, 60, 210, 16);
			labelStartupDelay.setText(UtilLocale.getString("TXT_STARTUP_DELAY"));
			RalvinixLabel labelStartupDelayUnit = new RalvinixLabel();
			labelStartupDelayUnit.setBounds(310, 60, 40, 16);
			labelStartupDelayUnit.setText(UtilLocale.getString("TXT_UNIT_MINUTE"));

			labelEscalationDelay = new RalvinixLabel();
			labelEscalationDelay.setBounds(30, 90, 210, 16);
			labelEscalationDelay.setText(UtilLocale.getString("TXT_ESCALATION_DELAY"));
			RalvinixLabel labelEscalationDelayUnit = new RalvinixLabel();
			labelEscalationDelayUnit.setBounds(310, 90, 40, 16);
			labelEscalationDelayUnit
					.setText(UtilLocale.getString("TXT_UNIT_MINUTE"));

			labelActivityTimeout1 = new RalvinixLabel();
			labelActivityTimeout1.setBounds(30, 120, 210, 31);
			// The format places the timeout number after the localized label and the monitoring
			// mode on a second line. The label is 31 pixels high so both lines fit.
			labelActivityTimeout1.setTextHtml(String.format("%s %d <br>(%s)",
					UtilLocale.getString("TXT_ACTIVITY_TIMEOUT"), 1, UtilLocale.getString("TXT_PASSIVE_MONITORING")));
			RalvinixLabel labelActivityTimeout1Unit = new RalvinixLabel();
			labelActivityTimeout1Unit.setBounds(310, 120, 40, 16);
			labelActivityTimeout1Unit
					.setText(UtilLocale.getString("TXT_UNIT_MINUTE"));

			labelActivityTimeout2 = new RalvinixLabel();
			labelActivityTimeout2.setBounds(30, 165, 210, 31);
			labelActivityTimeout2.setTextHtml(String.format("%s %d <br>(%s)",
					UtilLocale.getString("TXT_ACTIVITY_TIMEOUT"), 2, UtilLocale.getString("TXT_ACTIVE_MONITORING")));
			RalvinixLabel labelActivityTimeout2Unit = new RalvinixLabel();
			labelActivityTimeout2Unit.setBounds(310, 165, 40, 16);
			labelActivityTimeout2Unit
					.setText(UtilLocale.getString("TXT_UNIT_MINUTE"));

			labelBatteryThreshold = new RalvinixLabel();
			labelBatteryThreshold.setBounds(30, 210, 210, 16);
			labelBatteryThreshold.setText(UtilLocale.getString("TXT_BATTERY_THRESHOLD"));

			labelUnitPercent = new RalvinixLabel();
			labelUnitPercent.setBounds(320, 210, 20, 16);
			labelUnitPercent.setText("%");

			panelUserMonitoring.add(labelLocatingEscalation);
			panelUserMonitoring.add(getCheckBoxLocatingEscalation());

			panelUserMonitoring.add(labelStartupDelay);
			panelUserMonitoring.add(getTextFieldStartupDelay());
			panelUserMonitoring.add(labelStartupDelayUnit);

			panelUserMonitoring.add(labelEscalationDelay);
			panelUserMonitoring.add(getTextFieldEscalationDelay());
			panelUserMonitoring.add(labelEscalationDelayUnit);

			panelUserMonitoring.add(labelActivityTimeout1);
			panelUserMonitoring.add(getTextFieldActivityTimeout1());
			panelUserMonitoring.add(labelActivityTimeout1Unit);

			panelUserMonitoring.add(labelActivityTimeout2);
			panelUserMonitoring.add(getTextFieldActivityTimeout2());
			panelUserMonitoring.add(labelActivityTimeout2Unit);

			panelUserMonitoring.add(labelBatteryThreshold);
			panelUserMonitoring.add(getComboBoxBatteryThreshold());
			panelUserMonitoring.add(labelUnitPercent);

			if (isEditable) {
				utilErrorComp.put(attribIds.startupDelay.toString(),
						labelStartupDelay, textFieldStartupDelay,
						panelUserMonitoringButtonBar);
				utilErrorComp.put(attribIds.escalationDelay.toString(),
						labelEscalationDelay, textFieldEscalationDelay,
						panelUserMonitoringButtonBar);
				utilErrorComp.put(attribIds.activityTimeout1.toString(),
						labelActivityTimeout1, textFieldActivityTimeout1,
						panelUserMonitoringButtonBar);
				utilErrorComp.put(attribIds.activityTimeout2.toString(),
						labelActivityTimeout2, textFieldActivityTimeout2,
						panelUserMonitoringButtonBar);
			} else {
				UtilSetPanelEditable.setDisabled(panelUserMonitoring);
			}
		}
		return panelUserMonitoring;
	}

	private GuiUtilCheckBox getCheckBoxLocatingEscalation() {
		if (checkBoxLocatingEscalation == null) {
			checkBoxLocatingEscalation = new GuiUtilCheckBox(
					panelUserMonitoringButtonBar.utilChangeHandler, 245, 30);
		}
		return checkBoxLocatingEscalation;
	}

	private GuiUtilTextField getTextFieldStartupDelay() {
		if (textFieldStartupDelay == null) {
			textFieldStartupDelay = new GuiUtilTextField(
					panelUserMonitoringButtonBar.utilChangeHandler);
			textFieldStartupDelay.setBounds(250, 60, 50, 18);
			textFieldStartupDelay.setHorizontalAlignment(JTextField.RIGHT);
			// The tooltip range is in minutes, the unit shown beside the field. The stored value
			// is sixty times larger, since the notification handler divides it by 60 for display.
			textFieldStartupDelay.setToolTipText("2 .. 15");
		}
		return textFieldStartupDelay;
	}

	private GuiUtilTextField getTextFieldEscalationDelay() {
		if (textFieldEscalationDelay == null) {
			textFieldEscalationDelay = new GuiUtilTextField(
					panelUserMonitoringButtonBar.utilChangeHandler);
			textFieldEscalationDelay.setBounds(250, 90, 50, 18);
			textFieldEscalationDelay.setHorizontalAlignment(JTextField.RIGHT);
			// Range in minutes, as for the startup delay. Zero is allowed here.
			textFieldEscalationDelay.setToolTipText("0 .. 5");
		}
		return textFieldEscalationDelay;
	}

	private GuiUtilTextField getTextFieldActivityTimeout1() {
		if (textFieldActivityTimeout1 == null) {
			textFieldActivityTimeout1 = new GuiUtilTextField(
					panelUserMonitoringButtonBar.utilChangeHandler);
			textFieldActivityTimeout1.setBounds(250, 120, 50, 18);
			textFieldActivityTimeout1.setHorizontalAlignment(JTextField.RIGHT);
			// Range in minutes, from 30 up to 1440.
			textFieldActivityTimeout1.setToolTipText("30 .. 1440");
		}
		return textFieldActivityTimeout1;
	}

	private GuiUtilTextField getTextFieldActivityTimeout2() {
		if (textFieldActivityTimeout2 == null) {
			textFieldActivityTimeout2 = new GuiUtilTextField(
					panelUserMonitoringButtonBar.utilChangeHandler);
			textFieldActivityTimeout2.setBounds(250, 165, 50, 18);
			textFieldActivityTimeout2.setHorizontalAlignment(JTextField.RIGHT);
			// Range in minutes for the active monitoring timeout.
			textFieldActivityTimeout2.setToolTipText("5 .. 60");
		}
		return textFieldActivityTimeout2;
	}

	/**
	 * Adds 21 Integer items (0, 5, … 100), so index × 5 gives the percentage. changeUserMonitoring
	 * multiplies by 5, and the notification handler divides by 5.
	 */
	private GuiUtilComboBox getComboBoxBatteryThreshold() {
		if (comboBoxBatteryThreshold == null) {
			comboBoxBatteryThreshold = new GuiUtilComboBox(
					panelUserMonitoringButtonBar.utilChangeHandler);
			comboBoxBatteryThreshold.setBounds(250, 210, 60, 20);

			for (int i = 0; i <= 100; i = i + 5) {
				comboBoxBatteryThreshold.addItem(Integer.valueOf(i));
			}
			comboBoxBatteryThreshold.activateActionListener();
		}
		return comboBoxBatteryThreshold;
	}

	/**
	 * Parses every field even after one fails, so each bad entry is checked in a single pass. In
	 * either input mode, the result lands in voiceToS and sigToS. A -1 from any parser blocks the
	 * commit.
	 */
	public void changeNet() {
		boolean valid = true;
		NetParamClass npc = new NetParamClass();

		// Index 0 means ToS mode, the same index the input mode combo's listener checks. This
		// combo exists only in configuration mode, which is the only mode in which OK can call
		// this method.
		if (comboBoxQoSInputMode.getSelectedIndex() == 0) {
			npc.voiceToS = toolsSystem.getUnsignedHexIntFromTextField(
					textFieldToSVoice,
					UtilLocale.getString("TXT_QOS_FOR_VOICE_PACKETS"));
			if (npc.voiceToS == -1)
				valid = false;
			npc.sigToS = toolsSystem.getUnsignedHexIntFromTextField(
					textFieldToSSignalling,
					UtilLocale.getString("TXT_QOS_FOR_SIGNALLING_PACKETS"));
			if (npc.sigToS == -1)
				valid = false;
		} else {
			npc.voiceToS = toolsSystem.getDiffServFromTextField(
					textFieldDiffServVoice,
					UtilLocale.getString("TXT_QOS_FOR_VOICE_PACKETS"));
			if (npc.voiceToS == -1)
				valid = false;
			npc.sigToS = toolsSystem.getDiffServFromTextField(
					textFieldDiffServSignalling,
					UtilLocale.getString("TXT_QOS_FOR_SIGNALLING_PACKETS"));
			if (npc.sigToS == -1)
				valid = false;
		}

		npc.ttl = toolsSystem.getUnsignedDecimalIntFromTextField(
				textFieldTTL, UtilLocale.getString("TXT_TIME_TO_LIVE"));
		if (npc.ttl == -1)
			valid = false;
		// Each combo index is the priority itself, because the items run from 0 to 7.
		npc.voiceEthPrio = comboBoxEthPrioVoice.getSelectedIndex();
		npc.sigEthPrio = comboBoxEthPrioSignalling.getSelectedIndex();

		if (valid) {
			UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Setting "
					+ CommonDataItemEnum.NetParams.toString() + ":"
					+ npc.voiceToS + "," + npc.sigToS + "," + npc.ttl + ","
					+ npc.voiceEthPrio + "," + npc.sigEthPrio);
			commonDataHandler.setData(CommonDataItemEnum.NetParams, npc);
			commonDataHandler.commitChangesToOmm(CommonDataItemEnum.NetParams);
		} else {
			// Instead of committing, hands control back to the network bar's change handler in its
			// error state.
			panelNetButtonBar.utilChangeHandler.activateOnError();
		}

	}

	/**
	 * Does nothing without haveDECTPpSettings, because the PP device controls are never built in
	 * that case. Both texts are sent as typed, even when their enable box is clear.
	 */
	public void changePP() {
		if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveDECTPpSettings)) {
			DECTPpSettings settings = new DECTPpSettings ();
			
			settings.dialByNumberOnly = checkBoxDialByNumberOnly.isSelected();
			
			settings.bootTextHeadline.enable = this.checkBoxPPBootTextHeadlineEnabled.isSelected();
			settings.bootTextHeadline.text = this.textFieldPPBootTextHeadline.getText();
			settings.bootTextStartup.enable = this.checkBoxPPBootTextStartupEnabled.isSelected();
			settings.bootTextStartup.text = this.textFieldPPBootTextStartup.getText();
			
			UtilSpy.spyOut(SpyIdEnum.GUI_DB, this,
					"Setting " + CommonDataItemEnum.DECTPpSettings + "=" + settings.dialByNumberOnly 
					+ "', '" + settings.bootTextHeadline.enable + "', '" +  settings.bootTextHeadline.text
					+ "', '" + settings.bootTextStartup.enable + "', '" +  settings.bootTextStartup.text
					+ "'");
			commonDataHandler.setData(CommonDataItemEnum.DECTPpSettings,
					settings);
			commonDataHandler.commitChangesToOmm(CommonDataItemEnum.DECTPpSettings);
		}
	}

	/**
	 * Commits two items in order: the five user service flags plus the matching digits index as
	 * AdditionalSettings, then the charger checkbox alone as ChargeStateMonitoring. Neither has
	 * input that needs parsing.
	 */
	public void changeUserService() {
		AdditionalSettingsClass asc = new AdditionalSettingsClass ();
		
		asc.truncatePpUserName = checkBoxPPTruncateUserName.isSelected();
		asc.useSipUserName = checkBoxUseSipUserName.isSelected();
		asc.useSipUserAuthentication = checkBoxUseSipUserAuthentication.isSelected();
		asc.ppUIAdministration = checkBoxPpUiSystemAdministration.isSelected();
		asc.revXsiDirLookup = this.checkBoxDirLookupActive.isSelected ();
		// The combo index is sent unchanged. Index 0 is the "all" entry, and otherwise the index
		// equals the digit count.
		asc.revXsiDirLookupMatchingDigits = this.comboBoxDirLookupMatchingDigits.getSelectedIndex ();
				
		UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Setting " + CommonDataItemEnum.AdditionalSettings.name() + ": "
				+ attribIds.truncatePpUserName.name() + " = " + asc.truncatePpUserName + ", " 
				+ attribIds.useSIPUserName.name() + " = " + asc.useSipUserName + ", " 
				+ attribIds.useSIPUserAuthentication.name() + " = " + asc.useSipUserAuthentication + ", " 
				+ attribIds.ppUIAdministration.name() + " = " + asc.ppUIAdministration + ", " 
				+ attribIds.revXsiDirLookup.name() + " = " + asc.revXsiDirLookup + ", " 
				+ attribIds.revXsiDirLookupMatchingDigits.name() + " = " + asc.revXsiDirLookupMatchingDigits
				);
		
		commonDataHandler.setData(CommonDataItemEnum.AdditionalSettings, asc);
		commonDataHandler.commitChangesToOmm(CommonDataItemEnum.AdditionalSettings);
		
		boolean selected = checkBoxChargerMonitoring.isSelected();
		UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Setting " + CommonDataItemEnum.ChargeStateMonitoring.name() + ": "
				+ attribIds.enable.name() + " = " + selected);
		
		commonDataHandler.setData(CommonDataItemEnum.ChargeStateMonitoring,
				selected);
		commonDataHandler.commitChangesToOmm(CommonDataItemEnum.ChargeStateMonitoring);
	}

	/**
	 * The banner flag and text are sent as entered. This method performs no validation.
	 */
	public void changeGDPRCompliance() {
		GDPRComplianceClass gdprcc = new GDPRComplianceClass ();
		
		gdprcc.enable = checkBoxBannerActive.isSelected();
		gdprcc.text = textAreaBanner.getText();
		
		commonDataHandler.setData(CommonDataItemEnum.GDPRCompliance, gdprcc);
		commonDataHandler.commitChangesToOmm(CommonDataItemEnum.GDPRCompliance);
	}
	
	/**
	 * Sends the voice mail number as raw text. The NTP object is always created, but it is filled
	 * and committed only when haveRFPOMM holds, since the NTP text fields exist only then.
	 */
	public void changeAdditional() {
		boolean valid = true;
		NTPServerCnfClass ntpscc;
		String number = null;

		number = textFieldVoiceMailNumber.getText();
		
		ntpscc = new NTPServerCnfClass ();

		if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveRFPOMM)) {
			ntpscc.srv1 = textFieldNTPServer1.getText();
			ntpscc.srv2 = textFieldNTPServer2.getText();
			ntpscc.srv3 = textFieldNTPServer3.getText();
		}

		if (valid) {
			UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Setting "
					+ CommonDataItemEnum.VoiceboxNum.toString() + "='"
					+ number + "'");
			commonDataHandler.setData(CommonDataItemEnum.VoiceboxNum, number);
			commonDataHandler
					.commitChangesToOmm(CommonDataItemEnum.VoiceboxNum);

			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveRFPOMM)) {
				commonDataHandler.setData(CommonDataItemEnum.NTPServer, ntpscc);
				commonDataHandler
						.commitChangesToOmm(CommonDataItemEnum.NTPServer);
			}
		} else {
			panelAdditionalButtonBar.utilChangeHandler.activateOnError();
		}
	}

	/**
	 * Each timing field is converted by getSecondsFromMinuteTextField, with a -1 result marking it
	 * invalid. The descriptive text passed in matches the field's label; for the timeouts it is
	 * built from the same strings as the two-line labels.
	 */
	public void changeUserMonitoring() {
		int threshold = -1;
		boolean valid = true;
		UserMonitoringClass umc;
		
		threshold = comboBoxBatteryThreshold.getSelectedIndex();
		
		umc = new UserMonitoringClass ();

		// The checkbox value needs no validation and is copied as is.
		umc.locatingEscalation = checkBoxLocatingEscalation.isSelected();
		umc.startupDelay = toolsSystem.getSecondsFromMinuteTextField(
				textFieldStartupDelay, UtilLocale.getString("TXT_STARTUP_DELAY"));
		if (umc.startupDelay == -1)
			valid = false;
		
		umc.escalationDelay = toolsSystem.getSecondsFromMinuteTextField(
				textFieldEscalationDelay, UtilLocale.getString("TXT_ESCALATION_DELAY"));
		if (umc.escalationDelay == -1)
			valid = false;
		
		umc.activityTimeout1 = toolsSystem.getSecondsFromMinuteTextField(
				textFieldActivityTimeout1, UtilLocale.getString("TXT_ACTIVITY_TIMEOUT")
						+ " 1 (" + UtilLocale.getString("TXT_PASSIVE_MONITORING") + ")");
		if (umc.activityTimeout1 == -1)
			valid = false;
		
		umc.activityTimeout2 = toolsSystem.getSecondsFromMinuteTextField(
				textFieldActivityTimeout2, UtilLocale.getString("TXT_ACTIVITY_TIMEOUT")
						+ " 2 (" + UtilLocale.getString("TXT_ACTIVE_MONITORING") + ")");
		if (umc.activityTimeout2 == -1)
			valid = false;
		
		// combo box entries are the thresholds in 5 % steps
		umc.batteryThresholdValue = threshold*5;
		
		// Commits only when all four timing fields parsed. Otherwise the bar's change handler goes
		// into its error state.
		if (valid) {
			UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Setting "
					+ CommonDataItemEnum.UserMonitoring.toString() + "="
					+ umc.locatingEscalation + "," + umc.startupDelay + "," 
					+ umc.escalationDelay + "," + umc.activityTimeout1
					+ "," + umc.activityTimeout2 + "," + umc.batteryThresholdValue);
			
			commonDataHandler.setData(CommonDataItemEnum.UserMonitoring, umc);
			commonDataHandler
					.commitChangesToOmm(CommonDataItemEnum.UserMonitoring);
		} else {
			panelUserMonitoringButtonBar.utilChangeHandler.activateOnError();
		}
	}

	/**
	 * Same tab pattern as the others: the bar is created first, then the panel, and the bar is
	 * added only when editable.
	 */
	private RalvinixPanel getTabRFP() {
		if (this.tabRFP == null) {
			this.tabRFP = new RalvinixPanel();
			
			this.tabRFP.setLayout(new BoxLayout(this.tabRFP, BoxLayout.Y_AXIS));
			getPanelRFPButtonBar();

			this.tabRFP.add(Box.createRigidArea(DimensionRigidAreaHeight));
			this.tabRFP.add(getPanelRFP());

			if (isEditable)
				this.tabRFP.add(this.panelRFPButtonBar);
		}
		return this.tabRFP;
	}
	
	/**
	 * An 80-pixel border panel without a title, holding one labelled checkbox. It is disabled as a
	 * whole in read-only mode.
	 */
	private RalvinixPanel getPanelRFP() {
		if (this.panelRFP == null) {
			this.panelRFP = new GuiUtilBorderPanel(80);
			this.panelRFP.setLayout(null);
			this.panelRFP.setAlignmentX(LEFT_ALIGNMENT);

			RalvinixLabel labelDisableLed = new RalvinixLabel();
			labelDisableLed.setBounds(30, 25, 200, 31);
			labelDisableLed.setTextHtml(UtilLocale.getString("TXT_DISABLE_LED"));
			this.panelRFP.add(labelDisableLed);
			
			this.panelRFP.add(getCheckBoxLedDimming ());
			
			if (!isEditable) {
				UtilSetPanelEditable.setDisabled(this.panelRFP);
			}
		}
		return this.panelRFP;
	}
	
	private GuiUtilCheckBox getCheckBoxLedDimming () {
		if (this.checkBoxLedDimming == null) {
			this.checkBoxLedDimming = new GuiUtilCheckBox (this.panelRFPButtonBar.utilChangeHandler, 245, 25);
		}
		
		return this.checkBoxLedDimming;
	}
	
	/**
	 * The checkbox state is sent as the LedDimming value. No parsing is needed, so there is no
	 * error path.
	 */
	private void changeRfp () {
		boolean selected = this.checkBoxLedDimming.isSelected ();
		UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Setting "
				+ CommonDataItemEnum.LedDimming.name() + ":" + selected);
		commonDataHandler.setData(CommonDataItemEnum.LedDimming, selected);
		commonDataHandler.commitChangesToOmm(CommonDataItemEnum.LedDimming);
	}
	
	/**
	 * Reads errCode, bad, maxLen and info from the reply, shows a localized message naming the
	 * field's label, marks the field registered under bad, and puts its bar's change handler in
	 * the error state. Returns the possibly rewritten key, or null when nothing was reported or
	 * the key was timeout. The error map is a parameter, so any UtilErrorComp can be passed.
	 */
	String commonDataErrorNotificationHandler (
			DataNotificationEnum dne, CommonDataItemEnum cdie,
			OmiMessage message, UtilErrorComp utilErrorComp) {
		String err;
		String bad;
		String max;
		String info = null;

		err = message.getAttribVal(attribIds.errCode.name());
		bad = message.getAttribVal(attribIds.bad.name());
		max = message.getAttribVal(attribIds.maxLen.name());
		info = message.getAttribVal(attribIds.info.name());
		JComponent comp = null;
		String label;

		// Errors are reported only in editable mode and only when an errCode is present. Otherwise
		// the method returns null without logging or showing anything.
		if (isEditable && err != null) {
			UtilSpy.spyError(SpyIdEnum.GUI_MSG, this,
					"Common data error notification: " + dne.toString() 
					+ ",item=" + cdie
					+ ",errCode=" + err + ",bad=" + bad + ",maxLen=" + max);
			if (info != null)
				UtilSpy.spyError(SpyIdEnum.GUI_MSG, this, "   info=" + info);
				
			// An errCode string that is not a constant of errorCodes leaves errCode null. The user
			// then sees the generic unknown-error text instead of a specific message.
			errorCodes errCode = null;
			try {
				errCode = errorCodes.valueOf(err);
			} catch (IllegalArgumentException e) {
				errCode = null;
				UtilSpy.spyError(SpyIdEnum.GUI_MSG, this,
						"Common data error notification: Unknown errorCode=" + err);
			}
			
			// a bad "text" attribute is mapped to the boot text element named in info
			if (info != null && bad != null && bad.equals(attribIds.text.name())) {
				// Example: bad equal to "text" with an info attribute containing bootTextStartup
				// becomes the key bootTextStartup, under which getPanelPpDevice registered the
				// startup text field.
				if (info.contains(elemIds.bootTextHeadline.name())) { 
					bad = elemIds.bootTextHeadline.name();
				} else if (info.contains(elemIds.bootTextStartup.name())) {
					bad = elemIds.bootTextStartup.name();
				}
			}
			
			label = null;
			// The label text fills the field name in the error message. If bad is null, or no
			// label is registered for it, null is passed on.
			if (bad != null)
				label = utilErrorComp.getLabelText(bad);

			if (errCode != null) {
				GuiInfoConsole.showError( UtilErrorHandling.getErrorMessage(errCode, label, max));
			} else {
				GuiInfoConsole.showError(UtilLocale.getString("TXT_UNKNOWN_ERROR"));
			}

			comp = null;
			GuiUtilButtonBar buttonBar = null;

			if (bad != null) {
				// A timeout still shows the message but returns null without marking anything.
				if (bad.equals(attribIds.timeout.name()))
					return null;

				// Marks the field and puts the owning bar in its error state only if the key is
				// registered, so unknown keys only produce the message.
				comp = utilErrorComp.getField(bad);
				if (comp != null) 
					utilErrorComp.markComponent(comp);

				buttonBar = utilErrorComp.getButtonBar(bad);
				if (buttonBar != null)
					buttonBar.utilChangeHandler.activateOnError();
			}
			return bad;
		}
		return null;
	}

	/**
	 * Forwards to the package-level handler with this panel's own error map. In read-only mode
	 * that map is null, but the handler stops at its isEditable check before using it.
	 */
	@Override
	public void processCommonDataErrorNotification(DataNotificationEnum dne,
			CommonDataItemEnum cdie, OmiMessage message) {
		commonDataErrorNotificationHandler(dne, cdie, message,
				this.utilErrorComp);
	}

	/**
	 * Each case reads its item with getData, logs the value, and returns early if the data are not
	 * available. It then writes the value into controls that initialize() already built.
	 */
	@Override
	public void processCommonDataNotification(DataNotificationEnum dne,
			CommonDataItemEnum cdie) {
		UtilSpy.spyOut(SpyIdEnum.GUI_MSG, this, "Common data notification: "
				+ dne.toString() + "," + cdie.toString());

		switch (cdie) {
		case IMA:
			IMACnfClass imacc;

			try {
				imacc = (IMACnfClass) this.commonDataHandler.getData(CommonDataItemEnum.IMA);
				UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading "+ CommonDataItemEnum.IMA.toString()+"="+imacc.enable);
			} catch (DataNotAvaillableException e) {
				UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading "+ CommonDataItemEnum.IMA.toString()+" failed");
				return;
			}
			
			// Writes directly to the field, which the IMA tab built during initialize().
			this.checkBoxImaRouting.setSelected(imacc.enable);
			
			break;
			
		case NetParams:
			NetParamClass npc = null;

			try {
				npc = (NetParamClass) commonDataHandler
						.getData(CommonDataItemEnum.NetParams);
				UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading "
						+ CommonDataItemEnum.NetParams.toString() + "="
						+ npc.voiceToS + "," + npc.sigToS
						+ "," + npc.ttl + "," + npc.voiceEthPrio + ","
						+ npc.sigEthPrio + " received");
			} catch (DataNotAvaillableException e) {
				UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading "
						+ CommonDataItemEnum.NetParams.toString() + " failed");
				return;
			}

			// the DiffServ code point is the ToS value without its two lowest bits
			getTextFieldToSVoice().setText(
					Integer.toHexString(npc.voiceToS).toUpperCase());
			// Example: voiceToS 184 gives "B8" in the ToS field and 46 in the DiffServ field. Both
			// pairs are filled whichever input mode is selected, so switching modes shows the same
			// value in the other form.
			getTextFieldDiffServVoice().setText(
					Integer.toString(npc.voiceToS >> 2));
			getTextFieldToSSignalling().setText(
					Integer.toHexString(npc.sigToS).toUpperCase());
			getTextFieldDiffServSignalling().setText(
					Integer.toString(npc.sigToS >> 2));
			getTextFieldTTL().setText(String.valueOf(npc.ttl));
			// After fresh values arrive, marks left on the three registered fields are removed.
			// This is only done in editable mode, because utilErrorComp exists only there.
			if (isEditable) {
				utilErrorComp.clearComponent(textFieldToSVoice);
				utilErrorComp.clearComponent(textFieldToSSignalling);
				utilErrorComp.clearComponent(textFieldTTL);
			}

			// The listener is off while the received priority is selected as an index; index and
			// value are equal for items 0 to 7.
			getComboBoxEthPrioVoice().deactivateActionListener();
			getComboBoxEthPrioVoice().setSelectedIndex(npc.voiceEthPrio);
			getComboBoxEthPrioVoice().activateActionListener();

			getComboBoxEthPrioSignalling().deactivateActionListener();
			getComboBoxEthPrioSignalling().setSelectedIndex(
					npc.sigEthPrio);
			getComboBoxEthPrioSignalling().activateActionListener();
			break;
			
		case VoiceboxNum:
			String cvalue = null;

			try {
				cvalue = (String) commonDataHandler
						.getData(CommonDataItemEnum.VoiceboxNum);
				UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading"
						+ CommonDataItemEnum.VoiceboxNum.toString() + "='"
						+ cvalue + "'");
			} catch (DataNotAvaillableException e) {
				UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading "
						+ CommonDataItemEnum.VoiceboxNum.toString() + " failed");
				return;
			}

			// The voice mail number is written as received.
			getTextFieldVoiceMailNumber().setText(cvalue);
			break;

		case UserMonitoring:
			UserMonitoringClass umc = null;

			try {
				umc = (UserMonitoringClass) commonDataHandler
						.getData(CommonDataItemEnum.UserMonitoring);
				UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading "
						+ CommonDataItemEnum.UserMonitoring.toString()
						+ ":" + umc.locatingEscalation + "," + umc.startupDelay
						+ "," + umc.escalationDelay + ","
						+ umc.activityTimeout1 + "," + umc.activityTimeout2
						+ "," + umc.batteryThresholdValue);
			} catch (DataNotAvaillableException e) {
				UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading "
						+ CommonDataItemEnum.UserMonitoring.toString() + " failed");
				return;
			}

			getCheckBoxLocatingEscalation().setSelected(
					umc.locatingEscalation);
			// Stored seconds are shown as whole minutes. Integer division drops any remainder, so
			// 300 shows as 5 and 330 also shows as 5.
			getTextFieldStartupDelay().setText(
					String.valueOf(umc.startupDelay / 60));
			getTextFieldEscalationDelay().setText(
					String.valueOf(umc.escalationDelay / 60));
			getTextFieldActivityTimeout1().setText(
					String.valueOf(umc.activityTimeout1 / 60));
			getTextFieldActivityTimeout2().setText(
					String.valueOf(umc.activityTimeout2 / 60));

			if (isEditable) {
				utilErrorComp.clearComponent(textFieldStartupDelay);
				utilErrorComp.clearComponent(textFieldEscalationDelay);
				utilErrorComp.clearComponent(textFieldActivityTimeout1);
				utilErrorComp.clearComponent(textFieldActivityTimeout2);
			}

			// Converts percent back to an index: 35 / 5 = 7, the eighth item. The listener is off
			// while it is set.
			getComboBoxBatteryThreshold().deactivateActionListener();
				getComboBoxBatteryThreshold().setSelectedIndex(umc.batteryThresholdValue/5);
			getComboBoxBatteryThreshold().activateActionListener();
			break;
			
		case DECTPpSettings:
			DECTPpSettings data = null;
			try {
				data = (DECTPpSettings) commonDataHandler.getData(CommonDataItemEnum.DECTPpSettings);
			} catch (DataNotAvaillableException e) {
				UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading " + CommonDataItemEnum.DECTPpSettings.name() + " failed");
				return;
			}
			
			UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, 
					"Reading " + CommonDataItemEnum.DECTPpSettings.name() + ": '" + data.dialByNumberOnly 
					+ "', '" + data.bootTextHeadline.enable + "', '" + data.bootTextHeadline.text
					+ "', '" + data.bootTextStartup.enable + "', '" + data.bootTextStartup.text
					+ "'");
			
			checkBoxDialByNumberOnly.setSelected(data.dialByNumberOnly);
			
			// Each text field's editability follows its enable flag, the same rule the checkbox
			// listeners apply on user clicks. In read-only mode the fields stay as the disabled
			// panel left them.
			this.checkBoxPPBootTextHeadlineEnabled.setSelected(data.bootTextHeadline.enable);
			if (isEditable)
				this.textFieldPPBootTextHeadline.setEditable(data.bootTextHeadline.enable);
			if (data.bootTextHeadline!=null)
				this.textFieldPPBootTextHeadline.setText(data.bootTextHeadline.text);
	
			this.checkBoxPPBootTextStartupEnabled.setSelected(data.bootTextStartup.enable);
			if (isEditable)
				this.textFieldPPBootTextStartup.setEditable(data.bootTextStartup.enable);
			if (data.bootTextStartup!=null)
				this.textFieldPPBootTextStartup.setText(data.bootTextStartup.text);
			
			break;
		case AdditionalSettings: 
			AdditionalSettingsClass data1 = null;
			try {
				data1 = (AdditionalSettingsClass) commonDataHandler.getData(CommonDataItemEnum.AdditionalSettings);
			} catch (DataNotAvaillableException e) {
				UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading " + CommonDataItemEnum.AdditionalSettings.name() + " failed");
				return;
			}
			
			UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading " + CommonDataItemEnum.AdditionalSettings.name() + ": "
					+ attribIds.truncatePpUserName.name() + " = " + data1.truncatePpUserName + ", " 
					+ attribIds.useSIPUserName.name() + " = " + data1.useSipUserName + ", " 
					+ attribIds.useSIPUserAuthentication.name() + " = " + data1.useSipUserAuthentication + ", " 
					+ attribIds.ppUIAdministration.name() + " = " + data1.ppUIAdministration + ", " 
					+ attribIds.revXsiDirLookup.name() + " = " + data1.revXsiDirLookup + ", " 
					+ attribIds.revXsiDirLookupMatchingDigits.name() + " = " + data1.revXsiDirLookupMatchingDigits
					);
			
			// Copies each flag into its checkbox. These checkboxes exist whenever the user service
			// tab was built, which happens in every mode.
			checkBoxPPTruncateUserName.setSelected(data1.truncatePpUserName);
			this.checkBoxUseSipUserName.setSelected(data1.useSipUserName);
			this.checkBoxUseSipUserAuthentication.setSelected(data1.useSipUserAuthentication);
			this.checkBoxPpUiSystemAdministration.setSelected(data1.ppUIAdministration);
			this.checkBoxDirLookupActive.setSelected(data1.revXsiDirLookup);
			// The received digit count is used directly as the combo index: 0 selects "all", 1 to
			// 9 select that digit.
			this.comboBoxDirLookupMatchingDigits.deactivateActionListener();
				this.comboBoxDirLookupMatchingDigits.setSelectedIndex(data1.revXsiDirLookupMatchingDigits);
			this.comboBoxDirLookupMatchingDigits.activateActionListener();
			
			break;
			
		case GDPRCompliance:
			GDPRComplianceClass data2 = new GDPRComplianceClass ();
			
			try {
				data2 = (GDPRComplianceClass) commonDataHandler.getData(CommonDataItemEnum.GDPRCompliance);
			} catch (DataNotAvaillableException e) {
				UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading " + CommonDataItemEnum.GDPRCompliance.name() + " failed");
				return;
			}
			
			UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading " + CommonDataItemEnum.GDPRCompliance.name());
			
			// Sets the banner flag and text. The text area has no change tracking of its own, so
			// this does not signal an edit.
			checkBoxBannerActive.setSelected(data2.enable);
			textAreaBanner.setText(data2.text);
			break;
			
		case NTPServer:
			// Checked again because textFieldNTPServer1 to 3 exist only when haveRFPOMM caused the
			// NTP panel to be built. A null server name leaves that field's current text in place.
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveRFPOMM)) {
				try {
					NTPServerCnfClass data3 = (NTPServerCnfClass) commonDataHandler.getData(CommonDataItemEnum.NTPServer);
					
					UtilSpy.spyOut(SpyIdEnum.GUI_DB, this,
							"Reading" + CommonDataItemEnum.NTPServer.toString() + "= '" + data3 + "'");
					
					if (data3.srv1 != null)
						textFieldNTPServer1.setText(data3.srv1);
					if (data3.srv2 != null)
						textFieldNTPServer2.setText(data3.srv2);
					if (data3.srv3 != null)
						textFieldNTPServer3.setText(data3.srv3);
				} catch (DataNotAvaillableException e) {
					UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading "
							+ CommonDataItemEnum.NTPServer.toString() + " failed");
					return;
				}
			}
			break;
			
		case LedDimming:
			boolean selected;
			
			try {
				// The stored value is cast to Boolean and unboxed into the local flag.
				selected = (Boolean) commonDataHandler.getData(CommonDataItemEnum.LedDimming);
			} catch (DataNotAvaillableException e) {
				UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading " + CommonDataItemEnum.LedDimming.name() + " failed");
				return;
			}
			
			UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading " + CommonDataItemEnum.LedDimming.name() + "=" + selected);
			getCheckBoxLedDimming ().setSelected(selected);
			break;
			
		case ChargeStateMonitoring:
			boolean selected2;
			
			try {
				selected2 = (Boolean) commonDataHandler.getData(CommonDataItemEnum.ChargeStateMonitoring);
			} catch (DataNotAvaillableException e) {
				UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading " + CommonDataItemEnum.ChargeStateMonitoring.name() + " failed");
				return;
			}
			
			UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading " + CommonDataItemEnum.ChargeStateMonitoring.name() + "=" + selected2);
			// The lazy getter returns the checkbox already placed on the user events panel.
			getCheckBoxChargerMonitoring().setSelected(selected2);
			
			break;
			
		// Any other item needs no action here, because this panel registered only for the items
		// handled above.
		default:
			break;
		}		
	}

	/**
	 * Both activation callbacks are empty. Tab visibility needs no refresh, since all updates come
	 * through the data notifications.
	 */
	@Override
	public void componentActivated(Component component) {
		// nothing to do
	}

	@Override
	public void componentDeactivated() {
		// nothing to do
	}
}
