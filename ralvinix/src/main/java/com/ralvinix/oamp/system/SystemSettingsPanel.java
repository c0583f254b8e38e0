/*
 * Builds the system settings view as a tabbed Swing panel with General, DECT and WLAN tabs, plus a
 * software image URL tab when the OMM reports haveSoftwareImageURL, and keeps its widgets in step
 * with OMM data. The constructor registers this panel with the common data handler for each item
 * it shows, choosing items by OMM capability flags, and with the optional software-management and
 * site-summary handlers. Incoming notifications read the cached value and write it into the
 * matching widget, usually with the widget's action listener switched off. Each tab has its own
 * button bar: OK stages the tab's widgets with setData and then commits them with
 * commitChangesToOmm, while Cancel re-requests the stored values with sendGetReq. Error responses
 * are routed through a UtilErrorComp that maps attribute names to a label, a field and a button
 * bar; outside the configuration navigation type every panel is disabled and no button bar is
 * shown.
 */
package com.ralvinix.oamp.system;

import com.ralvinix.oamp.gui.GuiComponentActivationInterface;
import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.gui.GuiMain.GuiNavPanelTypeEnum;
import com.ralvinix.oamp.gui.GuiStatusBar;
import com.ralvinix.oamp.guiutil.GuiUtilBorderPanel;
import com.ralvinix.oamp.guiutil.GuiUtilButtonBar;
import com.ralvinix.oamp.guiutil.GuiUtilCheckBox;
import com.ralvinix.oamp.guiutil.GuiUtilComboBox;
import com.ralvinix.oamp.guiutil.GuiUtilDialog;
import com.ralvinix.oamp.guiutil.GuiUtilDialog.GuiUtilDialogActionEnum;
import com.ralvinix.oamp.guiutil.GuiUtilDialog.GuiUtilDialogMessageTypeEnum;
import com.ralvinix.oamp.guiutil.GuiUtilDialog.GuiUtilDialogOptionTypeEnum;
import com.ralvinix.oamp.guiutil.GuiUtilElementCollection;
import com.ralvinix.oamp.guiutil.GuiUtilElementCollection.GuiElement;
import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.guiutil.GuiUtilIcon.GuiUtilIconSizeEnum;
import com.ralvinix.oamp.guiutil.GuiUtilTabbedPane;
import com.ralvinix.oamp.guiutil.GuiUtilTextField;
import com.ralvinix.oamp.guiutil.GuiUtilTextFieldTime;
import com.ralvinix.oamp.system.SystemUtil.ToolsSystemSettings;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilErrorHandling;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilMisc;
import com.ralvinix.oamp.util.UtilPreferences;
import com.ralvinix.oamp.util.UtilSetPanelEditable;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.CommonDataHandler.CommonDataItemEnum;
import com.ralvinix.omilib.CommonDataHandler.CommonDataNotificationInterface;
import com.ralvinix.omilib.CommonDataHandler.DECTSubscriptionMode;
import com.ralvinix.omilib.CommonDataHandler.DataNotAvaillableException;
import com.ralvinix.omilib.CommonDataHandler.SyslogCnfClass;
import com.ralvinix.omilib.CommonDataHandler.TimeZoneListClass;
import com.ralvinix.omilib.CommonDataHandler.UrlClass;
import com.ralvinix.omilib.CommonDataHandler.WLANRegDomainElem;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.OmiManagement;
import com.ralvinix.omilib.OmiManagementEventEnum;
import com.ralvinix.omilib.OmiManagementEventInterface;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessage.DECTRegDomainType;
import com.ralvinix.omilib.OmiMessage.DECTSubscriptionModeType;
import com.ralvinix.omilib.OmiMessage.OpenRespAttribType;
import com.ralvinix.omilib.OmiMessage.PPLoginVariantType;
import com.ralvinix.omilib.OmiMessage.ParkServerResultType;
import com.ralvinix.omilib.OmiMessage.SoftwareUpdateType;
import com.ralvinix.omilib.OmiMessage.SyslogCnfType;
import com.ralvinix.omilib.OmiMessage.ToneSchemeType;
import com.ralvinix.omilib.OmiMessage.URLType;
import com.ralvinix.omilib.OmiMessage.WlanRegDomainInvalidType;
import com.ralvinix.omilib.OmiMessage.attribIds;
import com.ralvinix.omilib.OmiMessage.elemIds;
import com.ralvinix.omilib.OmiMessage.errorCodes;
import com.ralvinix.omilib.SWManagementHandler;
import com.ralvinix.omilib.SWManagementHandler.SWManagementDataNotificationInterface;
import com.ralvinix.omilib.SWManagementHandler.SoftwareUpdate;
import com.ralvinix.omilib.SiteSummaryHandler;
import com.ralvinix.omilib.SiteSummaryHandler.SiteSummaryClass;
import com.ralvinix.omilib.SiteSummaryHandler.SiteSummaryNotificationInterface;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.util.UtilSpy;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.SwingConstants;

public class SystemSettingsPanel extends RalvinixPanel implements
		OmiManagementEventInterface, CommonDataNotificationInterface,
		GuiComponentActivationInterface, SWManagementDataNotificationInterface,
		SiteSummaryNotificationInterface {

	private static final long serialVersionUID = 1L;

	/**
	 * Fixed pixel sizes. The panel itself takes tabbedPaneWidth as its width and panelHeight (470)
	 * as its height, while the tab pane's preferred and maximum height is the larger
	 * tabbedPaneHeight (535). Button bars take panelWidth as their width.
	 */
	private static final int panelWidth = 800;
	private static final int panelHeight = 470;
	private static final int tabbedPaneWidth = 800;
	private static final int tabbedPaneHeight = 535;

	/**
	 * Handlers passed in by the constructor. When the software management or site summary handler
	 * is null at construction, this panel registers no listener with it and so receives none of
	 * its notifications.
	 */
	private CommonDataHandler commonDataHandler = null;
	private SiteSummaryHandler siteSummaryHandler = null;
	private SWManagementHandler swMgmtHandler = null;
	private GuiStatusBar guiStatusBar = null;
	/**
	 * Decides the panel's mode in initialize. Only GUI_NAV_PANEL_CONFIG keeps isEditable true and
	 * creates utilErrorComp and toolsSystem; any other type makes the panel read-only.
	 */
	private GuiNavPanelTypeEnum guiNavPanelType = null;

	/**
	 * Maps OMM attribute names to the label, field and button bar registered with put, so an error
	 * response naming an attribute can find the widget to mark and the bar to re-enable. It is
	 * null in read-only mode, which is why each use in the builders and notification handlers sits
	 * behind an isEditable check.
	 */
	private UtilErrorComp utilErrorComp = null;
	/**
	 * Parses numbers typed into text fields for changeGeneral and reports problems through
	 * utilErrorComp. A result of -1 from its getters is treated as invalid input by every caller
	 * in this file.
	 */
	private ToolsSystemSettings toolsSystem = null;
	/**
	 * Last time zone list received. Its list order matches the combo box items one to one, so a
	 * combo index maps directly to list[index].id. It stays null until a TimeZoneList notification
	 * is read successfully, and until then no time zone can be selected or sent.
	 */
	private TimeZoneListClass tzoneList = null;

	private SysSetTabbedPane tabbedPaneSysSet = null;
	/**
	 * Starts true and is cleared only inside initialize, so any code that tests it must run after
	 * initialize has been called, otherwise it would always see true.
	 */
	private boolean isEditable = true;
	/**
	 * Value of the first two hex digits of a 10-character PARK, set by the PARK notification. The
	 * value 0 means it is not yet known, and the paging area combo then keeps its plain labels
	 * without area counts.
	 */
	private int parkLengthIdentifier = 0;

	/**
	 * Fetched from GuiMain in the constructor. Its boolean attributes decide which widgets exist,
	 * which items are registered and which items Cancel requests again, and the same checks are
	 * repeated wherever those widgets are used.
	 */
	private OmiManagement omiManagement = null;

	/**
	 * Static, so every instance of this panel shares one value. It is set when a non-empty SARI is
	 * read and cleared on LINK_READY; buttonSARISetVisible reads it through isSariSet to decide
	 * whether the SARI button may show.
	 */
	private static boolean sariSet = false;

	/**
	 * Tabbed pane that asks the user to save or cancel pending changes.
	 */
	private final class SysSetTabbedPane extends GuiUtilTabbedPane {

		private static final long serialVersionUID = 1L;

		/**
		 * Overrides the base pane's hook with a warning dialog that has only an OK option, asking
		 * the user to save or cancel pending changes before moving on.
		 */
		@Override
		public void showChangeDialog() {
			new GuiUtilDialog(GuiUtilDialog.GuiUtilDialogMessageTypeEnum.MessageWarning,
					GuiUtilDialog.GuiUtilDialogOptionTypeEnum.OptionOK, UtilLocale.getString("TXT_PLEASE_SAVE_OR_CANCEL_YOUR_CHANGES"), true);
		}

	}

	/**
	 * Creates a SystemSettingsPanel object.
	 * 
	 * @param commonDataHandler
	 *            A reference to the common data handler
	 */
	public SystemSettingsPanel(GuiNavPanelTypeEnum guiNavPanelType,
			CommonDataHandler commonDataHandler,
			SWManagementHandler swMgmtHandler,
			SiteSummaryHandler siteSummaryHandler) {

		// Handlers are stored in fields before any registration, so the notification methods can
		// reach them through the fields.
		this.commonDataHandler = commonDataHandler;
		this.swMgmtHandler = swMgmtHandler;
		this.siteSummaryHandler = siteSummaryHandler;

		// Both objects come from GuiMain statics. The status bar may be null, which every
		// notification case checks before it updates the status bar.
		omiManagement = GuiMain.getOmiManagementObject();

		guiStatusBar = GuiMain.getGuiStatusBarObject();

		// Registration for management events lets processManagementEvent reset the shared SARI
		// flag when a new link becomes ready.
		omiManagement.registerManagementEventListener(this);

		// Each item registered here has a case in processCommonDataNotification. Optional items
		// are registered only under the same OMM attribute checks that create their widgets; for
		// example SARI is registered only with haveSARI, which is why the SARI case can use
		// textFieldSARI without a null check.
		this.commonDataHandler.registerDataNotificationListener(
				CommonDataItemEnum.SystemName, this);
		this.commonDataHandler.registerDataNotificationListener(
				CommonDataItemEnum.RemoteAccess, this);
		this.commonDataHandler.registerDataNotificationListener(
				CommonDataItemEnum.SyslogCnf, this);
		this.commonDataHandler.registerDataNotificationListener(
				CommonDataItemEnum.ToneSchemeType, this);

		this.commonDataHandler.registerDataNotificationListener(
				CommonDataItemEnum.PARK, this);
		if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveSARI)) {
			this.commonDataHandler.registerDataNotificationListener(
					CommonDataItemEnum.SARI, this);
		}
		this.commonDataHandler.registerDataNotificationListener(
				CommonDataItemEnum.DECTEncryption, this);
		this.commonDataHandler.registerDataNotificationListener(
				CommonDataItemEnum.DECTRegDomain, this);
		this.commonDataHandler.registerDataNotificationListener(
				CommonDataItemEnum.DECTPowerLimit, this);
		this.commonDataHandler.registerDataNotificationListener(
				CommonDataItemEnum.DECTAuthCode, this);
		this.commonDataHandler.registerDataNotificationListener(
				CommonDataItemEnum.PagingAreaSize, this);
		if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveUnboundDevices)) {
			// PPDevAutoCreate and PreserveUserDeviceRelation need haveUnboundDevices, and
			// PPLoginVariant additionally needs haveSIP; these nested conditions mirror the ones
			// in getPanelDECT, changeDECT and the DECT Cancel button.
			this.commonDataHandler.registerDataNotificationListener(
					CommonDataItemEnum.PPDevAutoCreate, this);
			this.commonDataHandler
					.registerDataNotificationListener(
							CommonDataItemEnum.PreserveUserDeviceRelation, this);
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveSIP)) {
				this.commonDataHandler.registerDataNotificationListener(
						CommonDataItemEnum.PPLoginVariant, this);
			}
		}
		this.commonDataHandler.registerDataNotificationListener(
				CommonDataItemEnum.WLANRegDomainList, this);
		this.commonDataHandler.registerDataNotificationListener(
				CommonDataItemEnum.WLANRegDomain, this);
		this.commonDataHandler.registerDataNotificationListener(
				CommonDataItemEnum.DECTSubscriptMode, this);
		this.commonDataHandler
				.registerDataNotificationListener(
						CommonDataItemEnum.RestrictedSubscriptionDuration, this);
		// timezones are not supported on every system
		if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveTZones)) {
			this.commonDataHandler.registerDataNotificationListener(
					CommonDataItemEnum.TimeZone, this);
			this.commonDataHandler.registerDataNotificationListener(
					CommonDataItemEnum.TimeZoneList, this);
		}

		this.guiNavPanelType = guiNavPanelType;

		// Optional handlers. When either is null, this panel receives no software update or site
		// summary notifications from it.
		if (this.swMgmtHandler != null) {
			this.swMgmtHandler.registerDataNotificationListener(this);
		}
		if (this.siteSummaryHandler != null) {
			this.siteSummaryHandler.registerSiteSummaryNotificationListener(this);
		}

		// Builds every tab and decides isEditable. It must follow the assignments above because
		// the builders read omiManagement attributes and hand the handlers' data to widgets.
		initialize();

		// isEditable is only cleared inside initialize, so testing it before that call would
		// always see true and register the park server result listener for read-only panels as
		// well.
		if (isEditable) {
			// must be done after initialize()
			this.commonDataHandler.registerDataNotificationListener(
					CommonDataItemEnum.ParkServerResult, this);
		}
	}

	/**
	 * Initialize the panel.
	 */
	private void initialize() {
		// Stacks the single tab pane vertically; the width comes from tabbedPaneWidth and the
		// height from panelHeight.
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		setSize(new Dimension(tabbedPaneWidth, panelHeight));

		// Gives the None constants of both regulatory domain enums a translated text before any
		// combo box or notification handler calls getStrTranslated on them.
		DECTRegDomainType.None
				.setStrTranslated(UtilLocale.getString("TXT_NONE"));
		WlanRegDomainInvalidType.None.setStrTranslated(UtilLocale
				.getString("TXT_NONE"));

		// Only the configuration navigation type gets an error component and the number parser;
		// any other type turns the whole panel read-only, and later builders then disable their
		// panels and leave out button bars.
		if (guiNavPanelType == GuiNavPanelTypeEnum.GUI_NAV_PANEL_CONFIG) {
			utilErrorComp = new UtilErrorComp();
			toolsSystem = new ToolsSystemSettings(utilErrorComp);
		} else {
			isEditable = false;
		}

		// Building the tab pane creates every tab, panel and button bar in one go, in the order
		// the tabs are added.
		add(getTabbedPaneSysSet());
	}

	/**
	 * This method initializes the button panel for the General Panel.
	 */
	private GuiUtilButtonBar panelGeneralButtonBar = null;

	/**
	 * Lazily creates the General tab's button bar. The first call must happen after
	 * tabbedPaneSysSet is assigned, which getTabbedPaneSysSet ensures by assigning the field
	 * before adding any tab. Besides OK and Cancel, this bar offers Update and Restart buttons,
	 * wired below.
	 */
	protected GuiUtilButtonBar getPanelGeneralButtonBar() {
		if (panelGeneralButtonBar == null) {
			panelGeneralButtonBar = new GuiUtilButtonBar(panelWidth,
					tabbedPaneSysSet, true, false);

			panelGeneralButtonBar.buttonOK
					.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							// OK first stops change tracking and clears old error marks, then
							// hands over to changeGeneral. If validation there fails,
							// changeGeneral calls activateOnError so the bar is usable again for
							// the correction.
							panelGeneralButtonBar.utilChangeHandler
									.deactivate();
							utilErrorComp.clearComponents();
							changeGeneral();
						}
					});
			panelGeneralButtonBar.buttonCancel
					.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							// Cancel discards the edits by requesting each General-tab item again
							// with sendGetReq. TimeZone and OMP are requested only under their
							// capability flags, the current software update state is requested as
							// well, and error marks are cleared last.
							panelGeneralButtonBar.utilChangeHandler
									.deactivate();
							commonDataHandler
									.sendGetReq(CommonDataItemEnum.SystemName);
							commonDataHandler
									.sendGetReq(CommonDataItemEnum.ToneSchemeType);
							commonDataHandler
									.sendGetReq(CommonDataItemEnum.RemoteAccess);
							commonDataHandler
									.sendGetReq(CommonDataItemEnum.SyslogCnf);
							if (omiManagement
									.getOmmAttribBool(OpenRespAttribType.haveTZones)) {
								commonDataHandler
										.sendGetReq(CommonDataItemEnum.TimeZone);
							}
							if (omiManagement
									.getOmmAttribBool(OpenRespAttribType.haveOMP)) {
								commonDataHandler
										.sendGetReq(CommonDataItemEnum.OMP);
							}
							// Get the current software update state from OMM
							swMgmtHandler.sendGetSoftwareUpdate();
							utilErrorComp.clearComponents();
						}
					});
			panelGeneralButtonBar.buttonUpdate
					.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							// Starts a new search for RFP software and only reports that it runs
							// in the background; this listener does not wait for a result.
							swMgmtHandler.sendSoftwareUpdate();
							GuiInfoConsole
									.showInfo(UtilLocale
											.getString("TXT_PERFORMING_NEW_RFP_SW_SEARCH_IN_BACKGROUND"));
						}
					});
			panelGeneralButtonBar.buttonRestart
					.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							// Opens the restart dialog, passing the software management handler it
							// uses.
							new SystemRestartDlg(swMgmtHandler)
									.setVisible(true);
						}
					});
		}

		return panelGeneralButtonBar;
	}

	/**
	 * This method initializes the button panel for the DECT Panel.
	 */
	private GuiUtilButtonBar panelDECTButtonBar = null;

	/**
	 * DECT tab button bar, built like the General one but with different flags and only OK and
	 * Cancel handlers.
	 */
	protected GuiUtilButtonBar getPanelDECTButtonBar() {
		if (panelDECTButtonBar == null) {
			panelDECTButtonBar = new GuiUtilButtonBar(panelWidth,
					tabbedPaneSysSet, false, true);

			panelDECTButtonBar.buttonOK
					.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							// OK stops tracking, clears marks and hands over to changeDECT, which
							// may ask the user to confirm a new regulatory domain before anything
							// is sent.
							panelDECTButtonBar.utilChangeHandler.deactivate();
							utilErrorComp.clearComponents();
							changeDECT();
						}
					});
			panelDECTButtonBar.buttonCancel
					.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							// Cancel re-requests every DECT item under the same capability checks
							// used at registration, and additionally PPFirmwareUpdate when
							// havePPFirmwareUpdate is set.
							panelDECTButtonBar.utilChangeHandler.deactivate();

							commonDataHandler
									.sendGetReq(CommonDataItemEnum.PARK);
							commonDataHandler
									.sendGetReq(CommonDataItemEnum.DECTEncryption);
							commonDataHandler
									.sendGetReq(CommonDataItemEnum.RestrictedSubscriptionDuration);
							commonDataHandler
									.sendGetReq(CommonDataItemEnum.DECTRegDomain);
							commonDataHandler
									.sendGetReq(CommonDataItemEnum.DECTPowerLimit);
							commonDataHandler
									.sendGetReq(CommonDataItemEnum.DECTAuthCode);
							commonDataHandler
									.sendGetReq(CommonDataItemEnum.PagingAreaSize);
							if (omiManagement
									.getOmmAttribBool(OpenRespAttribType.haveUnboundDevices)) {
								commonDataHandler
										.sendGetReq(CommonDataItemEnum.PPDevAutoCreate);
								commonDataHandler
										.sendGetReq(CommonDataItemEnum.PreserveUserDeviceRelation);
								if (omiManagement
										.getOmmAttribBool(OpenRespAttribType.haveSIP)) {
									commonDataHandler
											.sendGetReq(CommonDataItemEnum.PPLoginVariant);
								}
							}
							if (omiManagement
									.getOmmAttribBool(OpenRespAttribType.havePPFirmwareUpdate)) {
								commonDataHandler
										.sendGetReq(CommonDataItemEnum.PPFirmwareUpdate);
							}
							utilErrorComp.clearComponents();
						}
					});
		}

		return panelDECTButtonBar;
	}

	/**
	 * This method initializes the button panel for the WLAN Panel.
	 */
	private GuiUtilButtonBar panelWLANButtonBar = null;

	/**
	 * The WLAN bar uses the two-argument constructor; its only data item is the WLAN regulatory
	 * domain.
	 */
	protected GuiUtilButtonBar getPanelWLANButtonBar() {
		if (panelWLANButtonBar == null) {
			panelWLANButtonBar = new GuiUtilButtonBar(panelWidth,
					tabbedPaneSysSet);
			panelWLANButtonBar.buttonOK.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					panelWLANButtonBar.utilChangeHandler.deactivate();
					utilErrorComp.clearComponents();
					changeWLAN();
				}
			});
			panelWLANButtonBar.buttonCancel
					.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							panelWLANButtonBar.utilChangeHandler.deactivate();
							commonDataHandler
									.sendGetReq(CommonDataItemEnum.WLANRegDomain);
							utilErrorComp.clearComponents();
						}
					});
		}

		return panelWLANButtonBar;
	}

	/**
	 * This method initializes the JTabbedPane.
	 */
	private SysSetTabbedPane getTabbedPaneSysSet() {
		// tabbedPaneSysSet is assigned before any tab is added because the tab builders pass this
		// field to their button bars; assigning it afterwards would hand them null.
		if (tabbedPaneSysSet == null) {
			tabbedPaneSysSet = new SysSetTabbedPane();
			tabbedPaneSysSet.setPreferredSize(new Dimension(tabbedPaneWidth,
					tabbedPaneHeight));
			tabbedPaneSysSet.setMaximumSize(new Dimension(tabbedPaneWidth,
					tabbedPaneHeight));
			tabbedPaneSysSet.setAlignmentX(Component.LEFT_ALIGNMENT);

			tabbedPaneSysSet.addTab(UtilLocale.getString("TXT_GENERAL"),
					getTabGeneral());

			tabbedPaneSysSet.addTab("DECT", getTabDECT());

			tabbedPaneSysSet.addTab("WLAN", getTabWLAN());

			// The software image URL tab exists only when the OMM reports haveSoftwareImageURL;
			// otherwise its button bar, panel, error component and notification handler are never
			// created.
			if (omiManagement
					.getOmmAttribBool(OpenRespAttribType.haveSoftwareImageURL)) {
				tabbedPaneSysSet.addTab(
						UtilLocale.getString("TXT_SOFTWARE_UPDATE_URL"),
						getTabSoftwareImageURL());
			}
		}
		return tabbedPaneSysSet;
	}

	/**
	 * This method initializes the tab page "General" (general settings and
	 * settings about the software update).
	 */
	private RalvinixPanel tabGeneral = null;

	/**
	 * Stacks the General, SysLog and RFP software update panels with 10 pixel gaps between them;
	 * the button bar is added only in edit mode.
	 */
	private RalvinixPanel getTabGeneral() {
		if (tabGeneral == null) {
			tabGeneral = new RalvinixPanel();
			tabGeneral.setLayout(new BoxLayout(tabGeneral, BoxLayout.Y_AXIS));

			// The widget getters below dereference panelGeneralButtonBar.utilChangeHandler
			// directly, so calling them before this line would throw a NullPointerException.
			getPanelGeneralButtonBar(); // must be called before the panels
										// that use its change handler

			tabGeneral.add(Box.createRigidArea(new Dimension(0, 10)));
			tabGeneral.add(getPanelGeneral());
			tabGeneral.add(Box.createRigidArea(new Dimension(0, 10)));
			tabGeneral.add(getPanelSysLog());
			tabGeneral.add(Box.createRigidArea(new Dimension(0, 10)));
			tabGeneral.add(getPanelRfpSwUpdate());

			// time zones are not supported on every system
			if (isEditable) {
				// The gap above the button bar compensates for the General panel's height: 125 +
				// 45 without time zones equals 155 + 15 with them, so the bar ends up at the same
				// height either way.
				if (omiManagement
						.getOmmAttribBool(OpenRespAttribType.haveTZones)) {
					tabGeneral.add(Box.createRigidArea(new Dimension(0, 15)));
				} else {
					tabGeneral.add(Box.createRigidArea(new Dimension(0, 45)));
				}
				tabGeneral.add(panelGeneralButtonBar);
			}
		}
		return tabGeneral;
	}

	/**
	 * This method initializes the "General" panel (system name, remote access,
	 * tone scheme).
	 */
	private RalvinixPanel panelGeneral = null;
	private RalvinixLabel labelSystemName = null;
	private GuiUtilTextField textFieldSystemName = null;
	private RalvinixLabel labelRemoteAccess = null;
	private GuiUtilCheckBox checkBoxRemoteAccess = null;
	// time zones are not supported on every system
	private RalvinixLabel labelTZone = null;
	private GuiUtilComboBox comboBoxTZone = null;

	private RalvinixPanel getPanelGeneral() {
		if (panelGeneral == null) {
			// The border height grows by 30 for the extra time zone row at y = 120, giving 155
			// instead of 125.
			int borderHeight = 125;
			// time zones are not supported on every system
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveTZones)) {
				borderHeight += 30;
			}
			panelGeneral = new GuiUtilBorderPanel(borderHeight,
					UtilLocale.getString("TXT_GENERAL"));

			// Labels use absolute bounds; rows are 30 pixels apart starting at y = 30, and the
			// value widgets sit in the column at x = 250.
			labelSystemName = new RalvinixLabel();
			labelSystemName.setBounds(new Rectangle(30, 30, 120, 16));
			labelSystemName.setText(UtilLocale.getString("TXT_SYSTEM_NAME"));

			labelRemoteAccess = new RalvinixLabel();
			labelRemoteAccess.setBounds(new Rectangle(30, 60, 120, 16));
			labelRemoteAccess.setText(UtilLocale.getString("TXT_REMOTE_ACCESS"));

			labelToneScheme = new RalvinixLabel();
			labelToneScheme.setBounds(new Rectangle(30, 90, 130, 16));
			labelToneScheme.setText(UtilLocale.getString("TXT_TONE_SCHEME"));

			// time zones are not supported on every system
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveTZones)) {
				labelTZone = new RalvinixLabel();
				labelTZone.setBounds(new Rectangle(30, 120, 120, 16));
				labelTZone.setText(UtilLocale.getString("TXT_TIME_ZONE"));
			}

			panelGeneral.add(labelSystemName);
			panelGeneral.add(getTextFieldSystemName());
			panelGeneral.add(labelRemoteAccess);
			panelGeneral.add(getCheckBoxRemoteAccess());
			panelGeneral.add(labelToneScheme);
			panelGeneral.add(getComboBoxToneSchemeType());

			// time zones are not supported on every system
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveTZones)) {
				panelGeneral.add(labelTZone);
				panelGeneral.add(getComboBoxTZone());
			}

			// Registers the system name field under the name attribute so an error naming it marks
			// this label and field and re-enables the General bar; a read-only panel is disabled
			// as a whole instead.
			if (isEditable) {
				utilErrorComp.put(attribIds.name.toString(),
						labelSystemName, textFieldSystemName,
						panelGeneralButtonBar);
			} else {
				UtilSetPanelEditable.setDisabled(panelGeneral);
			}
		}
		return panelGeneral;
	}

	/**
	 * This method initializes the textfield for the system name (General Panel
	 * of the Tabpage "General").
	 */
	private GuiUtilTextField getTextFieldSystemName() {
		if (textFieldSystemName == null) {
			// Created with the General bar's change handler, so edits to the name are tracked by
			// that bar.
			textFieldSystemName = new GuiUtilTextField(
					panelGeneralButtonBar.utilChangeHandler);

			textFieldSystemName.setBounds(new Rectangle(250, 30, 150, 18));
		}
		return textFieldSystemName;
	}

	/**
	 * This method initializes the checkbox for the remote diagnosis (General
	 * Panel of the Tabpage "General").
	 */
	private GuiUtilCheckBox getCheckBoxRemoteAccess() {
		if (checkBoxRemoteAccess == null) {
			checkBoxRemoteAccess = new GuiUtilCheckBox(
					panelGeneralButtonBar.utilChangeHandler, 245, 60);
		}
		return checkBoxRemoteAccess;
	}

	/**
	 * This method initializes Time-Zone combobox (General Panel of the Tabpage
	 * "General").
	 */
	private GuiUtilComboBox getComboBoxTZone() {
		if (comboBoxTZone == null) {
			// Items are filled later by the TimeZoneList notification; until then the combo is
			// empty and changeGeneral sends no time zone.
			comboBoxTZone = new GuiUtilComboBox(
					panelGeneralButtonBar.utilChangeHandler);
			comboBoxTZone.setBounds(new Rectangle(250, 120, 260, 20));

			comboBoxTZone.activateActionListener();
		}
		return comboBoxTZone;
	}

	// Sys Log
	private RalvinixPanel panelSysLog = null;
	private GuiUtilCheckBox checkBoxSysLogActive = null;
	private GuiUtilTextField textFieldSysLogIPAddress = null;
	private GuiUtilTextField textFieldSysLogPort = null;
	private GuiUtilCheckBox checkBoxSysLogForward = null;
	private RalvinixLabel labelInfoSysLog = null;

	/**
	 * This method initializes the checkbox Use SysLog
	 */
	private GuiUtilCheckBox getCheckBoxSysLogActive() {
		// Returns the existing field; once getPanelSysLog has run, that is the check box taken
		// from its GuiElement.
		if (checkBoxSysLogActive == null) {
			checkBoxSysLogActive = new GuiUtilCheckBox(
					panelGeneralButtonBar.utilChangeHandler, 245, 30);
		}
		return checkBoxSysLogActive;
	}

	// Tone scheme
	private RalvinixLabel labelToneScheme = null;
	private GuiUtilComboBox comboBoxToneScheme = null;

	/**
	 * This method initializes Tone Scheme Type Combo-box (General Panel of the
	 * Tabpage "General").
	 */
	private GuiUtilComboBox getComboBoxToneSchemeType() {
		// Lists every ToneSchemeType constant in declaration order. The notification selects by
		// constant and changeGeneral casts the selected item back to ToneSchemeType, so the items
		// must remain enum values rather than strings.
		if (comboBoxToneScheme == null) {
			comboBoxToneScheme = new GuiUtilComboBox(
					panelGeneralButtonBar.utilChangeHandler);
			comboBoxToneScheme.setBounds(new Rectangle(250, 90, 60, 20));

			for (int i = 0; i < ToneSchemeType.values().length; i++) {
				comboBoxToneScheme.addItem(ToneSchemeType.values()[i]);
			}
			comboBoxToneScheme.activateActionListener();
		}
		return comboBoxToneScheme;
	}

	/**
	 * This method initializes the SysLog panel of the Tabpage "General".
	 */
	private RalvinixPanel getPanelSysLog() {
		if (panelSysLog == null) {
			// The element collection's change handler is set by a static call, so it must be set
			// again before each group of elements, as getPanelDECT does with the DECT bar's
			// handler.
			panelSysLog = new GuiUtilBorderPanel(125, "SysLog");

			// all elements created below share this change handler
			GuiUtilElementCollection.setChangeHandler(panelGeneralButtonBar.utilChangeHandler);

			// "Use SysLog checkbox":
			GuiElement elementActive = new GuiElement(UtilLocale.getString("TXT_ACTIVE"), 30, 130,
					GuiUtilCheckBox.class, 245, 45);
			// Keeps a reference to the element's check box so the SyslogCnf notification and
			// changeGeneral can reach it.
			checkBoxSysLogActive = elementActive
					.getCheckBox();

			// "IP Address" label and text field:
			GuiElement elementIpAddress = new GuiElement(UtilLocale.getString("TXT_IP_ADDRESS"), 30, 130,
					GuiUtilTextField.class, 250, 150);
			textFieldSysLogIPAddress = elementIpAddress
					.getTextField();

			// "Port" label and text field:
			GuiElement elementPort = new GuiElement(UtilLocale.getString("TXT_PORT"), 30, 130,
					GuiUtilTextField.class, 250, 60);
			textFieldSysLogPort = elementPort.getTextField();
			// The tooltip only names the default port; the field stays empty until the SyslogCnf
			// notification fills it.
			textFieldSysLogPort.setToolTipText(UtilLocale.getString("TXT_DEFAULT") + ": 514");

			// Info label:
			GuiElement elementInfo = new GuiElement("<html>" + UtilLocale.getString("TXT_INFO_SYSLOG")
					+ "</html>", 440, 280, null, 0, 0);
			// The info label is a label-only element without a value class; its text and icon
			// switch between info and warning through the forward check box listener below.
			labelInfoSysLog = elementInfo.label;
			labelInfoSysLog.setIcon(GuiUtilIcon
					.getIconInfo(GuiUtilIconSizeEnum.IconSizeMedium));
			// Label heights of 47 pixels are used for the three-line info labels in this file, 31
			// for two-line labels.
			elementInfo.labelYSize = 47;

			// "forward OMM log" checkbox and label:
			GuiElement elementForward = new GuiElement("<html>" + UtilLocale.getString("TXT_FORWARD_OMMLOG_TO_SYSLOG")
					+ "</html>", 440, 180, GuiUtilCheckBox.class, 620, 45);
			checkBoxSysLogForward = elementForward
					.getCheckBox();
			elementForward.ySize = 25;
			elementForward.labelYSize = 31;

			// Hide elements of the syslog panel if not supported:
			if (!omiManagement
					.getOmmAttribBool(OpenRespAttribType.haveOmmLogForward)) {
				// Without haveOmmLogForward the forward check box, its label and the info label
				// are hidden; setSyslogForward then ignores updates and changeGeneral leaves
				// syslogCnf.forward untouched.
				checkBoxSysLogForward.setVisible(false);
				labelInfoSysLog.setVisible(false);
				elementForward.label.setVisible(false);
			}

			// switch the info label between info and warning
			checkBoxSysLogForward.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent ie) {
					if (checkBoxSysLogForward.isSelected()) {
						labelInfoSysLog.setText("<html>"
								+ UtilLocale.getString("TXT_FORWARD_OMMLOG_WARNING")
								+ "</html>");
						labelInfoSysLog.setIcon(GuiUtilIcon
								.getIconWarning(GuiUtilIconSizeEnum.IconSizeMedium));
					} else {
						labelInfoSysLog.setText("<html>"
								+ UtilLocale.getString("TXT_INFO_SYSLOG")
								+ "</html>");
						labelInfoSysLog.setIcon(GuiUtilIcon
								.getIconInfo(GuiUtilIconSizeEnum.IconSizeMedium));
					}
				}
			});

			// Add all elements:
			GuiUtilElementCollection elementCollection = new GuiUtilElementCollection();
			elementCollection.addElement(elementActive); // Order of
															// elements is
															// important for
															// positioning!
			elementCollection.addElement(elementForward);
			elementCollection.addElement(elementIpAddress);
			elementCollection.addElement(elementInfo);
			elementCollection.addElement(elementPort);

			elementCollection.addToPanel(panelSysLog);

			// Port, IP address and forward are registered under the SyslogCnfType names so an
			// error on SyslogCnf marks the right field and re-enables the General bar.
			if (isEditable) {
				utilErrorComp.put(SyslogCnfType.port.toString(),
						elementPort.label, textFieldSysLogPort,
						panelGeneralButtonBar);
				utilErrorComp.put(SyslogCnfType.ipAddr.toString(),
						elementIpAddress.label, textFieldSysLogIPAddress,
						panelGeneralButtonBar);
				utilErrorComp.put(SyslogCnfType.forward.toString(),
						elementForward.label, checkBoxSysLogForward,
						panelGeneralButtonBar);
			} else {
				UtilSetPanelEditable.setDisabled(panelSysLog);
			}
		}

		return panelSysLog;
	}

	/**
	 * Writes the forward flag only when the check box exists and is visible, so on a system
	 * without log forwarding the hidden box keeps its state.
	 */
	private void setSyslogForward(boolean b) {
		if ((checkBoxSysLogForward != null)) {
			if (checkBoxSysLogForward.isVisible()) {
				checkBoxSysLogForward.setSelected(b);
			}
		}
	}

	// Software Update Panel
	// Update type
	private RalvinixPanel panelRfpSwUpdate = null;
	/**
	 * Fields of the RFP software update panel. The Calc pair shows the update time the OMM
	 * calculated and is created without a change handler, so it only displays values.
	 */
	private GuiUtilComboBox comboBoxRfpSwUpdateMode = null;
	private GuiUtilCheckBox checkBoxTimedUpdate = null;
	private GuiUtilTextFieldTime.GuiUtilTextFieldHour textFieldUpdateHour = null;
	private GuiUtilTextFieldTime.GuiUtilTextFieldMinute textFieldUpdateMinute = null;
	private GuiUtilTextField textFieldUpdateMaxDelay = null;
	private GuiUtilTextFieldTime.GuiUtilTextFieldHour textFieldUpdateHourCalc = null;
	private GuiUtilTextFieldTime.GuiUtilTextFieldMinute textFieldUpdateMinuteCalc = null;

	/**
	 * This method initializes the RFP Software Update Panel of the Tabpage
	 * "General".
	 */
	private RalvinixPanel getPanelRfpSwUpdate() {
		if (panelRfpSwUpdate == null) {
			panelRfpSwUpdate = new GuiUtilBorderPanel(125,
					UtilLocale.getString("TXT_RFP_SW_UPDATE"));

			RalvinixLabel labelMode = new RalvinixLabel();
			labelMode.setBounds(new Rectangle(30, 30, 220, 16));
			labelMode.setText(UtilLocale.getString("TXT_MODE"));

			RalvinixLabel labelTimedUpdate = new RalvinixLabel();
			labelTimedUpdate.setBounds(new Rectangle(30, 60, 220, 16));
			labelTimedUpdate
					.setText(UtilLocale.getString("TXT_TIME_CONTROLLED"));

			RalvinixLabel labelUpdateTime = new RalvinixLabel();
			labelUpdateTime.setBounds(new Rectangle(350, 60, 150, 16));
			labelUpdateTime.setText(UtilLocale.getString("TXT_UPDATE_TIME"));
			labelUpdateTime.setHorizontalAlignment(SwingConstants.RIGHT);

			RalvinixLabel labelUpdateTimeSeparator = new RalvinixLabel();
			labelUpdateTimeSeparator.setBounds(new Rectangle(538, 60, 10, 16));
			labelUpdateTimeSeparator.setText(":");

			RalvinixLabel labelMaxDelay = new RalvinixLabel();
			labelMaxDelay.setBounds(new Rectangle(30, 90, 150, 16));
			labelMaxDelay.setText(UtilLocale.getString("TXT_MAXIMUM_DELAY"));

			RalvinixLabel labelMaxDelayUnit = new RalvinixLabel();
			labelMaxDelayUnit.setBounds(new Rectangle(290, 90, 50, 16));
			labelMaxDelayUnit.setText(UtilLocale.getString("TXT_UNIT_MINUTE"));

			RalvinixLabel labelCalculatedUpdateTime = new RalvinixLabel();
			labelCalculatedUpdateTime.setBounds(new Rectangle(350, 90, 150, 16));
			labelCalculatedUpdateTime
					.setText(UtilLocale.getString("TXT_CALCULATED_UPDATE_TIME"));
			labelCalculatedUpdateTime.setHorizontalAlignment(SwingConstants.RIGHT);

			RalvinixLabel labelCalculatedUpdateTimeSeparator = new RalvinixLabel();
			labelCalculatedUpdateTimeSeparator.setBounds(new Rectangle(538, 90, 10, 16));
			labelCalculatedUpdateTimeSeparator.setText(":");

			panelRfpSwUpdate.add(labelMode);
			panelRfpSwUpdate.add(getComboBoxRfpSwUpdateMode());
			panelRfpSwUpdate.add(labelTimedUpdate);
			panelRfpSwUpdate.add(getCheckBoxTimedUpdate());
			panelRfpSwUpdate.add(labelUpdateTime);
			panelRfpSwUpdate.add(getTextFieldUpdateHour());
			panelRfpSwUpdate.add(labelUpdateTimeSeparator);
			panelRfpSwUpdate.add(getTextFieldUpdateMinute());
			panelRfpSwUpdate.add(labelMaxDelay);
			panelRfpSwUpdate.add(getTextFieldUpdateMaxDelay());
			panelRfpSwUpdate.add(labelMaxDelayUnit);
			panelRfpSwUpdate.add(labelCalculatedUpdateTime);
			panelRfpSwUpdate.add(getTextFieldUpdateHourCalc());
			panelRfpSwUpdate.add(labelCalculatedUpdateTimeSeparator);
			panelRfpSwUpdate.add(getTextFieldUpdateMinuteCalc());

			// Hour and minute share the update time label, so an error on either names the same
			// label in the message.
			if (isEditable) {
				utilErrorComp.put(SoftwareUpdateType.hour.name(),
						labelUpdateTime, textFieldUpdateHour,
						panelGeneralButtonBar);
				utilErrorComp.put(SoftwareUpdateType.minute.name(),
						labelUpdateTime, textFieldUpdateMinute,
						panelGeneralButtonBar);
				utilErrorComp.put(SoftwareUpdateType.maxDelay.name(),
						labelMaxDelay, textFieldUpdateMaxDelay,
						panelGeneralButtonBar);
			} else {
				UtilSetPanelEditable.setDisabled(panelRfpSwUpdate);
			}
		}
		return panelRfpSwUpdate;
	}

	/**
	 * This method initializes the Update Type combo-box (Software Update Panel
	 * of the Tabpage "General").
	 */
	private GuiUtilComboBox getComboBoxRfpSwUpdateMode() {
		if (comboBoxRfpSwUpdateMode == null) {
			comboBoxRfpSwUpdateMode = new GuiUtilComboBox(
					panelGeneralButtonBar.utilChangeHandler);

			comboBoxRfpSwUpdateMode.setBounds(new Rectangle(250, 30, 170, 20));
			// Index 0 is one-by-one and index 1 is all-at-once; changeGeneral and
			// processSWManagementDataNotification both depend on this order.
			comboBoxRfpSwUpdateMode
					.addItem(UtilLocale.getString("TXT_ONE_BY_ONE"));
			comboBoxRfpSwUpdateMode.addItem(UtilLocale.getString("TXT_ALL_AT_ONCE"));

			comboBoxRfpSwUpdateMode.activateActionListener();
		}
		return comboBoxRfpSwUpdateMode;
	}

	/**
	 * This method initializes the timed RFP sw update check box (Software
	 * Update panel).
	 */
	private GuiUtilCheckBox getCheckBoxTimedUpdate() {
		if (checkBoxTimedUpdate == null) {
			checkBoxTimedUpdate = new GuiUtilCheckBox(
					panelGeneralButtonBar.utilChangeHandler, 245, 60);
			checkBoxTimedUpdate
					.setToolTipText(UtilLocale.getString("TXT_RFP_TIMED_UPDATE_HELP"));

			// Only editable panels react to the check box; read-only ones stay disabled and never
			// change editability.
			if (isEditable) {
				checkBoxTimedUpdate.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent ae) {
						boolean isSelected = ((GuiUtilCheckBox) ae.getSource())
								.isSelected();
						// allow/disallow timed update
						textFieldUpdateHour.setEditable(isSelected);
						textFieldUpdateMinute.setEditable(isSelected);
						textFieldUpdateMaxDelay.setEditable(isSelected);
						// changeGeneral skips hour, minute and delay when timed update is off, so
						// error marks left on those fields would otherwise remain with nothing to
						// correct.
						if (!isSelected) {
							// don't check values
							utilErrorComp.clearComponent(textFieldUpdateHour);
							utilErrorComp
									.clearComponent(textFieldUpdateMinute);
							utilErrorComp
									.clearComponent(textFieldUpdateMaxDelay);
						}
					}
				});
			}
		}
		return checkBoxTimedUpdate;
	}

	/**
	 * This method initializes the text field for update hour (Software Update
	 * Panel whithin the Tabpage "General").
	 */
	private GuiUtilTextFieldTime.GuiUtilTextFieldHour getTextFieldUpdateHour() {
		if (textFieldUpdateHour == null) {
			// Each time field comes from a fresh GuiUtilTextFieldTime outer instance because the
			// hour and minute classes are inner classes and need one to be created.
			textFieldUpdateHour = (new GuiUtilTextFieldTime()).new GuiUtilTextFieldHour(
					510, 60, panelGeneralButtonBar.utilChangeHandler);
		}
		return textFieldUpdateHour;
	}

	/**
	 * This method initializes the text field for update minute (Software Update
	 * Panel within the Tabpage "General").
	 */
	private GuiUtilTextFieldTime.GuiUtilTextFieldMinute getTextFieldUpdateMinute() {
		if (textFieldUpdateMinute == null) {
			textFieldUpdateMinute = (new GuiUtilTextFieldTime()).new GuiUtilTextFieldMinute(
					545, 60, panelGeneralButtonBar.utilChangeHandler);
		}
		return textFieldUpdateMinute;
	}

	/**
	 * This method initializes the text field for update maximum delay (Software
	 * Update Panel within the Tabpage "General").
	 */
	private GuiUtilTextField getTextFieldUpdateMaxDelay() {
		if (textFieldUpdateMaxDelay == null) {
			textFieldUpdateMaxDelay = new GuiUtilTextField(
					panelGeneralButtonBar.utilChangeHandler);
			textFieldUpdateMaxDelay.setBounds(new Rectangle(250, 90, 35, 18));
		}
		return textFieldUpdateMaxDelay;
	}

	/**
	 * This method initializes the text field for time control version of the
	 * update hour (Software Update Panel whithin the Tabpage "General").
	 */
	private GuiUtilTextFieldTime.GuiUtilTextFieldHour getTextFieldUpdateHourCalc() {
		if (textFieldUpdateHourCalc == null) {
			// Created without a change handler, unlike the editable hour field at y = 60, because
			// this row only shows the calculated time.
			textFieldUpdateHourCalc = (new GuiUtilTextFieldTime()).new GuiUtilTextFieldHour(
					510, 90);
		}
		return textFieldUpdateHourCalc;
	}

	/**
	 * This method initializes the text field for time control version of the
	 * update minute (Software Update Panel within the Tabpage "General").
	 */
	private GuiUtilTextFieldTime.GuiUtilTextFieldMinute getTextFieldUpdateMinuteCalc() {
		if (textFieldUpdateMinuteCalc == null) {
			textFieldUpdateMinuteCalc = (new GuiUtilTextFieldTime()).new GuiUtilTextFieldMinute(
					545, 90);
		}
		return textFieldUpdateMinuteCalc;
	}

	/**
	 * This method initializes Tab "DECT".
	 */
	private RalvinixPanel tabDECT = null;

	/**
	 * The DECT tab holds one panel and, in edit mode, the button bar below it.
	 */
	private RalvinixPanel getTabDECT() {
		if (tabDECT == null) {
			tabDECT = new RalvinixPanel();

			getPanelDECTButtonBar(); // must be called before the panel
										// that uses its change handler

			tabDECT.setLayout(new BoxLayout(tabDECT, BoxLayout.Y_AXIS));
			tabDECT.add(Box.createRigidArea(new Dimension(0, 10)));
			tabDECT.add(getPanelDECT());
			if (isEditable) {
				tabDECT.add(Box.createRigidArea(new Dimension(0, 10)));
				tabDECT.add(panelDECTButtonBar);
			}
		}
		return tabDECT;
	}

	/**
	 * This method initializes Panel "DECT" (Tab "DECT").
	 */
	private RalvinixPanel panelDECT = null;
	private GuiUtilTextField textFieldPARK = null;
	private RalvinixButton buttonPARKDlg = null;
	private GuiUtilTextField textFieldSARI = null;
	private RalvinixButton buttonSARI = null;
	private GuiUtilCheckBox checkBoxDECTEncryption = null;
	private GuiUtilCheckBox checkBoxRestrictedSubscriptionDuration = null;
	private GuiUtilComboBox comboBoxDECTRegDomain = null;
	private GuiUtilTextField textFieldDECTAuthCode = null;
	private GuiUtilComboBox comboBoxPagingAreaSize = null;
	private GuiUtilCheckBox checkBoxPpDevAutoCreate = null;
	private GuiUtilComboBox comboBoxPPLoginType = null;
	/**
	 * Sizes offered in the paging area combo, index for index; changeDECT's switch and the
	 * PagingAreaSize case both assume this order.
	 */
	private int pagingAreaSizeArray[] = { 16, 32, 64, 128, 256 };

	// Preserve user device relation
	private GuiUtilCheckBox checkBoxPreserveUserDeviceRelation = null;

	// "DECT power limit` at 100mW`:"
	private GuiUtilCheckBox checkBoxDECTPowerLimit = null;

	private RalvinixPanel getPanelDECT() {
		if (panelDECT == null) {
			GuiElement elementSari = null;
			GuiElement elementSariButton = null;
			panelDECT = new GuiUtilBorderPanel(420);
			// Layout columns: labels at x = 30, values at 250 and buttons at 470; check boxes are
			// placed 5 pixels left of the value column.
			int labelColumn = 30;
			int valueColumn = 250;
			int yOffset = 210;
			int buttonColumn = 470;

			// all elements created below share this change handler
			GuiUtilElementCollection.setChangeHandler(panelDECTButtonBar.utilChangeHandler);

			// PARK string textfield and config server button
			GuiElement elementPark = new GuiElement("PARK", labelColumn, yOffset,
					GuiUtilTextField.class, valueColumn, 150);
			textFieldPARK = elementPark.getTextField();
			// The PARK field is read-only even in edit mode. PARK is configured through
			// SystemPARKDialog, and the PARK notification shows that button only while the PARK is
			// empty.
			textFieldPARK.setEditable(false);
			GuiElement elementParkButton = new GuiElement(UtilLocale.getString("TXT_PARK_CONFIGURATION"), 0, 0,
					RalvinixButton.class, buttonColumn, 106);
			buttonPARKDlg = elementParkButton.getButton();
			buttonPARKDlg.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Application-modal, so the rest of the application is blocked until the PARK
					// dialog closes.
					SystemPARKDialog systemPARKDialog = new SystemPARKDialog(
							GuiMain.getGuiMainObject());
					systemPARKDialog.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
					systemPARKDialog.setVisible(true);
				}
			});

			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveSARI)) {
				// SARI string textfield and generation button
				elementSari = new GuiElement(UtilLocale.getString("TXT_SARI"), labelColumn, yOffset,
						GuiUtilTextField.class, valueColumn, 150);
				textFieldSARI = elementSari.getTextField();
				// SARI is never typed in; the button copies the current PARK into SARI through
				// generateSARI.
				textFieldSARI.setEditable(false);
				elementSariButton = new GuiElement(UtilLocale.getString("TXT_GENERATE_SARI_20"), 0, 0,
						RalvinixButton.class, buttonColumn, 106);
				buttonSARI = elementSariButton.getButton();
				buttonSARI.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent ae) {
						// hide the button before the SARI is requested
						buttonSARI.setVisible(false);
						generateSARI();
					}
				});
			}

			GuiElement elementAuthCode = new GuiElement("<html>" + UtilLocale.getString("TXT_DECT_AUTHENTICATION_CODE")
					+ "</html>", labelColumn, yOffset, GuiUtilTextField.class,
					valueColumn, 150);
			// needs 2*15 pixels for two line label
			elementAuthCode.labelYSize = 31;
			textFieldDECTAuthCode = elementAuthCode
					.getTextField();

			GuiElement elementRegDomain = new GuiElement("<html>"
					+ UtilLocale.getString("TXT_REGULATORY_DOMAIN") + "</html>", labelColumn, yOffset,
					GuiUtilComboBox.class, valueColumn, 200);
			comboBoxDECTRegDomain = elementRegDomain.getComboBox();

			// note: index starts from 1, skip "0" == none
			for (int i = 1; i < DECTRegDomainType.values().length; i++) {
				comboBoxDECTRegDomain
						.addItem(DECTRegDomainType.values()[i].getStrTranslated());
			}
			comboBoxDECTRegDomain.activateActionListener();

			GuiElement elementRegDomainInfo = new GuiElement("<html>"
					+ UtilLocale.getString("TXT_INFO_SET_DECT_REGULATORY_DOMAIN")
					+ "</html>", buttonColumn, 300, null, 0, 0);
			elementRegDomainInfo.label.setIcon(GuiUtilIcon
					.getIconInfo(GuiUtilIconSizeEnum.IconSizeMedium));
			elementRegDomainInfo.labelYSize = 47;

			GuiElement elementPagingArea = new GuiElement("<html>"
					+ UtilLocale.getString("TXT_PAGING_AREA_SIZE") + "</html>", labelColumn, yOffset,
					GuiUtilComboBox.class, valueColumn, 200);
			// needs 2*15 pixels for two line label
			elementPagingArea.labelYSize = 31;
			comboBoxPagingAreaSize = elementPagingArea
					.getComboBox();
			for (int i = 0; i < pagingAreaSizeArray.length; i++) {
				comboBoxPagingAreaSize.addItem(pagingAreaSizeArray[i] + " "
						+ UtilLocale.getString("TXT_RFPS"));
			}
			// Starts on the last entry, 256 RFPs, until the PagingAreaSize notification selects
			// the stored value.
			comboBoxPagingAreaSize.setSelectedIndex(pagingAreaSizeArray.length - 1);
			comboBoxPagingAreaSize.activateActionListener();

			GuiElement elementPowerLimit = new GuiElement("<html>"
					+ UtilLocale.getString("TXT_DECT_POWER_LIMIT_100MW") + "</html>",
					labelColumn, yOffset, GuiUtilCheckBox.class,
					valueColumn - 5, 50);
			elementPowerLimit.labelYSize = 31;
			checkBoxDECTPowerLimit = elementPowerLimit
					.getCheckBox();

			GuiElement elementEncryption = new GuiElement(UtilLocale.getString("TXT_ENCRYPTION"), labelColumn,
					yOffset, GuiUtilCheckBox.class, valueColumn - 5, 50);
			checkBoxDECTEncryption = elementEncryption
					.getCheckBox();

			GuiElement elementRestrictedSubscription = new GuiElement("<html>"
					+ UtilLocale.getString("TXT_RESTRICTED_SUBSCRIPTION_DURATION") + "</html>",
					labelColumn, yOffset, GuiUtilCheckBox.class,
					valueColumn - 5, 50);
			elementRestrictedSubscription.labelYSize = 31;
			checkBoxRestrictedSubscriptionDuration = elementRestrictedSubscription
					.getCheckBox();

			GuiElement elementPpDevAutoCreate = null;
			GuiElement elementPpLoginType = null;
			GuiElement elementPreserveUserDeviceRelation = null;
			if (omiManagement
					.getOmmAttribBool(OpenRespAttribType.haveUnboundDevices)) {
				elementPpDevAutoCreate = new GuiElement("<html>"
						+ UtilLocale.getString("TXT_AUTO-CREATE_ON_SUBSCRIPTION") + "</html>",
						labelColumn, yOffset, GuiUtilCheckBox.class,
						valueColumn - 5, 50);
				// needs 2*15 pixels for two line label
				elementPpDevAutoCreate.labelYSize = 31;
				checkBoxPpDevAutoCreate = elementPpDevAutoCreate
						.getCheckBox();

				if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveSIP)) {
					elementPpLoginType = new GuiElement("<html>"
							+ UtilLocale.getString("TXT_PP_USER_LOGIN_TYPE") + "</html>", labelColumn, yOffset,
							GuiUtilComboBox.class, valueColumn, 200);
					// needs 2*15 pixels for two line label
					elementPpLoginType.labelYSize = 31;
					// The translated texts are stored on the shared enum constants. The combo
					// items are these texts, the notification selects by them and changeDECT maps
					// the selection back with getValFromTxt, so all three must use the same
					// strings.
					PPLoginVariantType.NUMBER
							.setTxt(UtilLocale.getString("TXT_PHONE_NUMBER_/_SIP_USER_NAME_20"));
					PPLoginVariantType.ID.setTxt(UtilLocale.getString("TXT_LOGIN_ID"));
					comboBoxPPLoginType = elementPpLoginType
							.getComboBox();
					comboBoxPPLoginType
							.addItem(PPLoginVariantType.NUMBER.txt);
					comboBoxPPLoginType.addItem(PPLoginVariantType.ID.txt);
					comboBoxPPLoginType.activateActionListener();
				}
				elementPreserveUserDeviceRelation = new GuiElement("<html>"
						+ UtilLocale.getString("TXT_PRESERVE_USER_DEV_RELS") + "</html>", labelColumn, yOffset,
						GuiUtilCheckBox.class, valueColumn - 5, 50);
				elementPreserveUserDeviceRelation.labelYSize = 47;
				checkBoxPreserveUserDeviceRelation = elementPreserveUserDeviceRelation
						.getCheckBox();
			}

			// Add all collection elements to DECT panel:
			GuiUtilElementCollection elementCollection = new GuiUtilElementCollection();
			// Insertion order decides each element's vertical position. The PARK and SARI buttons
			// and the regulatory domain info are added only in edit mode, so read-only panels
			// leave them out.
			elementCollection.addElement(elementPark);
			if (isEditable) {
				elementCollection.addElement(elementParkButton);
			}
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveSARI)) {
				elementCollection.addElement(elementSari);
				if (isEditable) {
					elementCollection.addElement(elementSariButton);
				}
			}
			elementCollection.addElement(elementAuthCode);
			elementCollection.addElement(elementRegDomain);
			if (isEditable) {
				elementCollection.addElement(elementRegDomainInfo);
			}
			elementCollection.addElement(elementPagingArea);
			elementCollection.addElement(elementPowerLimit);
			elementCollection.addElement(elementEncryption);
			elementCollection.addElement(elementRestrictedSubscription);
			if (elementPpDevAutoCreate != null) {
				elementCollection.addElement(elementPpDevAutoCreate);
			}
			if (elementPpLoginType != null) {
				elementCollection.addElement(elementPpLoginType);
			}
			if (elementPreserveUserDeviceRelation != null) {
				elementCollection.addElement(elementPreserveUserDeviceRelation);
			}
			elementCollection.addToPanel(panelDECT);

			// Error mapping covers park, sari when present, ac for the authentication code and
			// enable for encryption; the other DECT fields have no entry, so errors on them are
			// reported without marking a field.
			if (isEditable) {
				utilErrorComp.put(attribIds.park.toString(),
						elementPark.label, textFieldPARK,
						panelDECTButtonBar);
				if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveSARI)) {
					utilErrorComp.put(attribIds.sari.toString(),
							elementSari.label, textFieldSARI,
							panelDECTButtonBar);
				}
				utilErrorComp.put(attribIds.ac.toString(),
						elementAuthCode.label, textFieldDECTAuthCode,
						panelDECTButtonBar);
				utilErrorComp.put(attribIds.enable.toString(),
						elementEncryption.label, checkBoxDECTEncryption,
						panelDECTButtonBar);
			} else {
				UtilSetPanelEditable.setDisabled(panelDECT);
			}
		}

		return panelDECT;
	}

	/*
	 * The encryption check box is locked while encryption is enabled and the
	 * site summary reports sites with DECT security.
	 */
	private void enableCheckBoxDECTEncryption() {
		// An unchecked box is always enabled. A checked box is locked while the site summary
		// counts at least one DECT security site; for example dectSecuritySiteNum = 2 disables it
		// and shows the tooltip, while 0 enables it and clears the tooltip.
		if (checkBoxDECTEncryption == null) {
			return;
		}
		if ((checkBoxDECTEncryption.isSelected())
				&& (siteSummaryHandler.getSummary().dectSecuritySiteNum > 0)) {
			checkBoxDECTEncryption.setEnabled(false);
			checkBoxDECTEncryption
					.setToolTipText(UtilLocale.getString("TXT_ENCRYPTION_TOOL_TIP"));
		} else {
			checkBoxDECTEncryption.setEnabled(true);
			checkBoxDECTEncryption.setToolTipText(null);
		}
	}

	/*
	 * Sends the current PARK as SARI to the OMM.
	 */
	private void generateSARI() {
		// Uses the PARK exactly as displayed; the SARI button is only visible while that text is
		// non-empty. setData followed by an immediate commit sends SARI without going through the
		// DECT OK button.
		String strCurrentPARKForSARIgeneration = textFieldPARK.getText();
		UtilSpy.spyOut(
				UtilSpy.SpyIdEnum.GUI_DB,
				this,
				"Setting "
						+ CommonDataItemEnum.SARI.toString() + "='"
						+ strCurrentPARKForSARIgeneration + "'");
		commonDataHandler.setData(
				CommonDataItemEnum.SARI,
				strCurrentPARKForSARIgeneration);
		commonDataHandler.commitChangesToOmm(CommonDataItemEnum.SARI);
	}

	/**
	 * Shows the SARI button only when both fields exist, a PARK is present and no SARI has been
	 * read since the last link; otherwise hides it. For example, after PARK is read and SARI is
	 * empty the button shows, and once the SARI notification sets sariSet it hides.
	 */
	private void buttonSARISetVisible() {
		if (buttonSARI != null) {
			if (textFieldPARK != null
					&& textFieldSARI != null
					&& !textFieldPARK.getText().isEmpty()
					&& (!isSariSet())) {
				buttonSARI.setVisible(true);
			} else {
				buttonSARI.setVisible(false);
			}
		}
	}

	/**
	 * This method initializes Tab "WLAN".
	 */
	private RalvinixPanel tabWLAN = null;

	private RalvinixPanel getTabWLAN() {
		if (tabWLAN == null) {
			tabWLAN = new RalvinixPanel();
			tabWLAN.setLayout(new BoxLayout(tabWLAN, BoxLayout.Y_AXIS));

			getPanelWLANButtonBar(); // must be called before the panel
										// that uses its change handler

			tabWLAN.add(Box.createRigidArea(new Dimension(0, 10)));
			tabWLAN.add(getPanelWLAN());
			if (isEditable) {
				// A fixed 310 pixel gap places the bar well below the 90 pixel high WLAN panel.
				tabWLAN.add(Box.createRigidArea(new Dimension(0, 310)));
				tabWLAN.add(panelWLANButtonBar);
			}
		}
		return tabWLAN;
	}

	/**
	 * This method initializes Panel "WLAN" (Tab "WLAN").
	 */
	private RalvinixPanel panelWLAN = null;
	private RalvinixLabel labelWLANRegDomain = null;
	private GuiUtilComboBox comboBoxWLANRegDomain = null;
	private RalvinixLabel labelInfoWLANRegDomain = null;

	private RalvinixPanel getPanelWLAN() {
		if (panelWLAN == null) {
			panelWLAN = new GuiUtilBorderPanel(90);

			labelWLANRegDomain = new RalvinixLabel();
			labelWLANRegDomain.setBounds(new Rectangle(30, 30, 121, 31));
			labelWLANRegDomain.setText("<html>"
							+ UtilLocale.getString("TXT_REGULATORY_DOMAIN") + "</html>");
			labelInfoWLANRegDomain = new RalvinixLabel();
			labelInfoWLANRegDomain.setBounds(new Rectangle(400, 25, 280, 47));
			labelInfoWLANRegDomain
					.setText("<html>"
							+ UtilLocale.getString("TXT_INFO_SET_WLAN_REGULATORY_DOMAIN")
							+ "</html>");
			labelInfoWLANRegDomain.setIcon(GuiUtilIcon
					.getIconInfo(GuiUtilIconSizeEnum.IconSizeMedium));

			panelWLAN.add(labelWLANRegDomain);
			panelWLAN.add(getComboBoxWLANRegDomain());
			panelWLAN.add(labelInfoWLANRegDomain);

			if (!isEditable) {
				UtilSetPanelEditable.setDisabled(panelWLAN);
			}
		}
		return panelWLAN;
	}

	/**
	 * This method initializes Reg. Domain combobox (General Panel of the
	 * Tabpage "WLAN").
	 */
	private GuiUtilComboBox getComboBoxWLANRegDomain() {
		if (comboBoxWLANRegDomain == null) {
			// Items come only from the WLANRegDomainList notification through
			// fillComboBoxWLANRegDomain.
			comboBoxWLANRegDomain = new GuiUtilComboBox(
					panelWLANButtonBar.utilChangeHandler);
			comboBoxWLANRegDomain.setBounds(new Rectangle(165, 30, 150, 20));
			comboBoxWLANRegDomain.activateActionListener();
		}
		return comboBoxWLANRegDomain;
	}

	/**
	 * This method fills Reg. Domain combobox (General Panel of the Tabpage
	 * "WLAN").
	 */
	private void fillComboBoxWLANRegDomain() {
		// Starts with an empty array, and removeAllItems runs only after a successful read, so a
		// failed read keeps the previous items, while an empty list from the OMM leaves the combo
		// empty.
		String[] archRegDomains = {};
		// Ensures the combo exists before its action listener is switched off around the refill.
		getComboBoxWLANRegDomain();
		comboBoxWLANRegDomain.deactivateActionListener();
		try {
			archRegDomains = (String[]) commonDataHandler
					.getData(CommonDataItemEnum.WLANRegDomainList);
			comboBoxWLANRegDomain.removeAllItems();
			for (int i = 0; i < archRegDomains.length; i++) {
				comboBoxWLANRegDomain.addItem(archRegDomains[i]);
			}
		} catch (DataNotAvaillableException e) {
			UtilSpy.spyError(
					UtilSpy.SpyIdEnum.GUI_DB,
					this,
					"Reading "
							+ CommonDataItemEnum.WLANRegDomainList.toString()
							+ " failed");
		}
		comboBoxWLANRegDomain.activateActionListener();
	}

	/**
	 * This method initializes the tab page "Software Image URL".
	 */
	private RalvinixPanel tabSoftwareImageURL = null;

	/**
	 * Separate error component for the URL tab, null in read-only mode; this tab's buttons and
	 * notification handler use it instead of utilErrorComp.
	 */
	private UtilErrorComp utilErrorCompSoftwareImageURL = null;

	private SystemUtilUrlBorderPanel panelSoftwareImageURL = null;

	private RalvinixPanel getTabSoftwareImageURL() {
		if (tabSoftwareImageURL == null) {
			tabSoftwareImageURL = new RalvinixPanel();

			tabSoftwareImageURL.setLayout(new BoxLayout(tabSoftwareImageURL,
					BoxLayout.Y_AXIS));

			getPanelSoftwareImageURLButtonBar(); // must be called before the
													// panel that uses it

			tabSoftwareImageURL.add(Box.createRigidArea(new Dimension(0, 10)));
			tabSoftwareImageURL.add(getPanelSoftwareImageURL());
			if (isEditable) {
				tabSoftwareImageURL.add(panelSoftwareImageURLButtonBar);
			}
		}
		return tabSoftwareImageURL;
	}

	/**
	 * This method initializes the Software Image URL Button Panel.
	 */
	private GuiUtilButtonBar panelSoftwareImageURLButtonBar = null;

	protected GuiUtilButtonBar getPanelSoftwareImageURLButtonBar() {
		if (panelSoftwareImageURLButtonBar == null) {
			panelSoftwareImageURLButtonBar = new GuiUtilButtonBar(panelWidth,
					tabbedPaneSysSet);

			panelSoftwareImageURLButtonBar.buttonOK
					.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							// OK clears this tab's own error marks before changeSoftwareImageURL
							// reads the URL from the panel.
							panelSoftwareImageURLButtonBar.utilChangeHandler
									.deactivate();
							utilErrorCompSoftwareImageURL.clearComponents();
							changeSoftwareImageURL();
						}
					});
			panelSoftwareImageURLButtonBar.buttonCancel
					.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							panelSoftwareImageURLButtonBar.utilChangeHandler
									.deactivate();
							commonDataHandler
									.sendGetReq(CommonDataItemEnum.SoftwareImageUrl);
							utilErrorCompSoftwareImageURL.clearComponents();
						}
					});
		}
		return panelSoftwareImageURLButtonBar;
	}

	/**
	 * This method sends the Software Image URL of the panel to the OMM.
	 */
	public void changeSoftwareImageURL() {

		// A null URL from the panel counts as invalid input; then nothing is sent and
		// activateOnError makes the button bar usable again.
		boolean ok = true;

		// The new UrlClass is replaced straight away by the panel's result.
		UrlClass url = new UrlClass();

		url = panelSoftwareImageURL.getUrl();
		if (url == null) {
			ok = false;
		}

		if (ok) {
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Setting "
					+ CommonDataItemEnum.SoftwareImageUrl.toString() + ":" + url + "'");
			commonDataHandler.setData(CommonDataItemEnum.SoftwareImageUrl, url);
			commonDataHandler
					.commitChangesToOmm(CommonDataItemEnum.SoftwareImageUrl);
		} else {
			panelSoftwareImageURLButtonBar.utilChangeHandler.activateOnError();
		}

	}

	/**
	 * This method initializes the Software Image URL panel.
	 */
	private RalvinixPanel getPanelSoftwareImageURL() {
		if (panelSoftwareImageURL == null) {
			// The error component is created before the panel because the panel receives it in its
			// constructor.
			if (isEditable) {
				utilErrorCompSoftwareImageURL = new UtilErrorComp();
			}

			panelSoftwareImageURL = new SystemUtilUrlBorderPanel(
					UtilLocale.getString("TXT_SOFTWARE_UPDATE_URL"),
					panelSoftwareImageURLButtonBar, utilErrorCompSoftwareImageURL, isEditable,
					16639,
					null, null, true, null);

			panelSoftwareImageURL.setFileName("/iprfp3G.dnld");
			RalvinixLabel labelActive = panelSoftwareImageURL.labelActive;
			labelActive
					.setText("<html>"
							+ UtilLocale.getString("TXT_CONFIGURE_SPECIFIC_SOURCE")
							+ "</html>");
			// Keeps the label's width but sets its height to 25 pixels for the two-line HTML text.
			labelActive.setSize(labelActive.getWidth(), 25);

			if (!isEditable) {
				UtilSetPanelEditable.setDisabled(panelSoftwareImageURL);
			}
			/*
			 * SoftwareImageUrl gets its own notification handler, which
			 * reports errors to its own error component.
			 */
			class CommonDataNotificationHandler implements
					CommonDataNotificationInterface {

				/**
				 * Separate listener for SoftwareImageUrl so its errors go to
				 * utilErrorCompSoftwareImageURL rather than the main error component; a failed
				 * read leaves the panel's current URL in place.
				 */
				@Override
				public void processCommonDataNotification(DataNotificationEnum dne,
						CommonDataItemEnum item) {
					UrlClass url = null;
					try {
						url = (UrlClass) commonDataHandler
								.getData(CommonDataItemEnum.SoftwareImageUrl);
						UtilSpy.spyOut(
								UtilSpy.SpyIdEnum.GUI_DB,
								this,
								"Reading"
										+ CommonDataItemEnum.SoftwareImageUrl
												.toString() + "= '" + url + "'");
					} catch (DataNotAvaillableException e) {
						UtilSpy.spyError(
								UtilSpy.SpyIdEnum.GUI_DB,
								this,
								"Reading "
										+ CommonDataItemEnum.SoftwareImageUrl
												.toString() + " failed");
						return;
					}
					panelSoftwareImageURL.setUrl(url);
				}

				@Override
				public void processCommonDataErrorNotification(
						DataNotificationEnum dne, CommonDataItemEnum item,
						OmiMessage response) {
					// The shared handler marks the field registered for the bad attribute; for a
					// bad password the confirmation field is marked as well.
					String errorAttrib = commonDataErrorNotificationHandler(
							dne, item, response, utilErrorCompSoftwareImageURL);
					if ((errorAttrib != null)
							&& (errorAttrib.equals(URLType.password.name()))) {
						utilErrorCompSoftwareImageURL
								.markComponent(panelSoftwareImageURL.passwordFieldUrlPasswordConfirm);
					}
				}
			}
			// Registered from inside the builder, so the listener exists only when the URL tab was
			// built.
			commonDataHandler.registerDataNotificationListener(
					CommonDataItemEnum.SoftwareImageUrl,
					new CommonDataNotificationHandler());

		}
		return panelSoftwareImageURL;
	}

	/**
	 * This method is executed if the General Panel Button "Change" is pressed.
	 * The values in the General Panel are sent to the OMM.
	 */
	public void changeGeneral() {
		// Reads every General-tab widget and validates the IP address, the port and, for timed
		// updates, hour, minute and delay; any failure leaves ok false and nothing is sent. On
		// success each item is first staged with setData, then committed one by one, and finally
		// the software update settings are sent.
		String systemName = null;
		ToneSchemeType toneScheme = null;
		SyslogCnfClass syslogCnf = new SyslogCnfClass();
		String zone = null;
		boolean bRemoteDaigEnabled = false;
		boolean ok = true;
		// The time zone id is looked up by combo index in tzoneList; for example index 3 yields
		// tzoneList.list[3].id. Without a list or a selection zone stays null, and neither setData
		// nor a commit is issued for it.
		systemName = textFieldSystemName.getText();
		// remote access
		bRemoteDaigEnabled = checkBoxRemoteAccess.isSelected();
		// time zones are not supported on every system
		if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveTZones)
				&& (tzoneList != null) && (comboBoxTZone.getSelectedIndex() >= 0)) {
			// without a received list no time zone is set or sent
			zone = tzoneList.list[comboBoxTZone
					.getSelectedIndex()].id;
		}
		syslogCnf.enable = checkBoxSysLogActive.isSelected();
		String ipadr = textFieldSysLogIPAddress.getText();
		// An invalid address is reported and marked, but checking goes on, so every invalid field
		// is marked in one pass.
		if (UtilMisc.validateIPAddress(ipadr)) {
			syslogCnf.ipAddr = ipadr;
		} else {
			GuiInfoConsole.showError(UtilLocale.getString("TXT_IP_ADDRESS_FORMAT_INVALID"));
			utilErrorComp.markComponent(textFieldSysLogIPAddress);
			ok = false;
		}
		// A result of -1 marks the port as invalid; the value is otherwise written into syslogCnf
		// as parsed.
		syslogCnf.port = toolsSystem
				.getUnsignedDecimalIntFromTextField(textFieldSysLogPort,
						UtilLocale.getString("TXT_PORT"));
		if (syslogCnf.port == -1) {
			ok = false;
		}
		if (omiManagement
				.getOmmAttribBool(OpenRespAttribType.haveOmmLogForward)) {
			syslogCnf.forward = checkBoxSysLogForward.isSelected();
		}
		// tone scheme
		toneScheme = (ToneSchemeType) comboBoxToneScheme.getSelectedItem();
		UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading "
				+ CommonDataItemEnum.ToneSchemeType.toString() + "=" + toneScheme);

		// The software update settings start from the handler's current values and are overwritten
		// from the widgets below.
		SoftwareUpdate su = swMgmtHandler.getSwUpdate();
		// Combo index 1 means all-at-once; any other index means one-by-one.
		su.allAtOnce = comboBoxRfpSwUpdateMode.getSelectedIndex() == 1 ? true
				: false;
		su.timedUpdate = checkBoxTimedUpdate.isSelected();
		// Hour, minute and delay are read only for timed updates; otherwise su keeps the values it
		// had from getSwUpdate.
		if (su.timedUpdate) {
			su.hour = toolsSystem.getHourFromTextField(textFieldUpdateHour,
					UtilLocale.getString("TXT_HOUR"));
			if (su.hour == -1) {
				ok = false;
			}
			su.minute = toolsSystem.getMinuteFromTextField(
					textFieldUpdateMinute, UtilLocale.getString("TXT_MINUTE"));
			if (su.minute == -1) {
				ok = false;
			}
			su.maxDelay = toolsSystem.getUnsignedDecimalIntFromTextField(
					textFieldUpdateMaxDelay, UtilLocale.getString("TXT_MAXIMUM_DELAY"));
			if (su.maxDelay == -1) {
				ok = false;
			}
		}
		if (ok) {
			UtilSpy.spyOut(
					UtilSpy.SpyIdEnum.GUI_DB,
					this,
					"Setting "
							+ CommonDataItemEnum.SystemName.toString() + "='"
							+ systemName + "'");
			commonDataHandler.setData(CommonDataItemEnum.SystemName,
					systemName);
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Setting "
					+ CommonDataItemEnum.RemoteAccess.toString() + "="
					+ bRemoteDaigEnabled);
			commonDataHandler.setData(CommonDataItemEnum.RemoteAccess,
					bRemoteDaigEnabled);
			if (zone != null) {
				UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Setting "
						+ CommonDataItemEnum.TimeZone.toString() + "="
						+ zone);
				commonDataHandler.setData(CommonDataItemEnum.TimeZone, zone);
			}
			UtilSpy.spyOut(
					UtilSpy.SpyIdEnum.GUI_DB,
					this,
					"Setting "
							+ CommonDataItemEnum.SyslogCnf.toString() + ":"
							+ syslogCnf.enable + ",'" + syslogCnf.ipAddr
							+ "'," + syslogCnf.port);
			commonDataHandler.setData(CommonDataItemEnum.SyslogCnf,
					syslogCnf);
			UtilSpy.spyOut(
					UtilSpy.SpyIdEnum.GUI_DB,
					this,
					"Setting "
							+ CommonDataItemEnum.ToneSchemeType.toString()
							+ ":" + toneScheme);
			commonDataHandler.setData(
					CommonDataItemEnum.ToneSchemeType, toneScheme);

			// Commits follow all setData calls; TimeZone is committed only when a zone was staged.
			commonDataHandler.commitChangesToOmm(CommonDataItemEnum.SystemName);
			commonDataHandler
					.commitChangesToOmm(CommonDataItemEnum.RemoteAccess);
			if (zone != null) {
				commonDataHandler
						.commitChangesToOmm(CommonDataItemEnum.TimeZone);
			}
			commonDataHandler
					.commitChangesToOmm(CommonDataItemEnum.SyslogCnf);
			commonDataHandler
					.commitChangesToOmm(CommonDataItemEnum.ToneSchemeType);

			// trigger SW update
			swMgmtHandler.sendSoftwareUpdate(su);
		} else {
			// Makes the General bar usable again after OK deactivated it, so the user can correct
			// the marked fields and retry.
			panelGeneralButtonBar.utilChangeHandler.activateOnError();
		}
	}

	/**
	 * This method is executed if the DECT Panel Button "Change" is pressed. The
	 * values in the DECT Panel are sent to the OMM.
	 */
	public void changeDECT() {
		// The text is used as a String.format pattern that receives the translated name of the
		// newly selected domain.
		String confirmMessage = UtilLocale.getString("TXT_WARNING_SET_DECT_REGULATORY_DOMAIN_*");
		String park = null;
		boolean dectEncryption = false;
		boolean restrictedSubscriptionDuration = false;
		DECTRegDomainType regDomain = null;
		boolean powerLimit100mW = false;
		String dectAuthCode = null;
		int pagingAreaSize = 0;
		boolean ppDevAutoCreate = false;
		boolean preserveUserDeviceRelation = false;
		PPLoginVariantType ppLoginVariant = null;
		boolean ok = true;
		park = textFieldPARK.getText();
		dectEncryption = checkBoxDECTEncryption.isSelected();
		restrictedSubscriptionDuration = checkBoxRestrictedSubscriptionDuration
				.isSelected();
		DECTRegDomainType selectedRegDomain = null;
		// The stored domain is the base for comparison; if it cannot be read it stays null and the
		// user is always asked.
		try {
			selectedRegDomain = (DECTRegDomainType) commonDataHandler
					.getData(CommonDataItemEnum.DECTRegDomain);
			UtilSpy.spyOut(
					UtilSpy.SpyIdEnum.GUI_DB,
					this,
					"Reading "
							+ CommonDataItemEnum.DECTRegDomain.toString() + "="
							+ selectedRegDomain);
		} catch (DataNotAvaillableException e) {
			UtilSpy.spyError(
					UtilSpy.SpyIdEnum.GUI_DB,
					this,
					"Reading "
							+ CommonDataItemEnum.DECTRegDomain.toString()
							+ " failed");
		}
		// Maps the translated combo text back to the enum constant, so each domain's translated
		// text has to identify it.
		DECTRegDomainType newSelectedRegDomain = DECTRegDomainType
				.getValFromStrTranslated(comboBoxDECTRegDomain
						.getSelectedItem().toString());
		// Asks when the stored domain is unknown or differs from the selection. Choosing No
		// restores the stored entry and sets ok to false, which abandons the whole DECT change and
		// not only the domain.
		if ((selectedRegDomain == null)
				|| ((selectedRegDomain != null) && (selectedRegDomain != newSelectedRegDomain))) {
			// Only prompt user if selected domain is not current domain
			GuiUtilDialog dlg = new GuiUtilDialog(
					GuiUtilDialogMessageTypeEnum.MessageWarning,
					GuiUtilDialogOptionTypeEnum.OptionYesNo,
					String.format(confirmMessage,
							newSelectedRegDomain.getStrTranslated()), true);
			if (dlg.getAction() == GuiUtilDialogActionEnum.ActionNo) {
				comboBoxDECTRegDomain.deactivateActionListener();
				// The combo is editable only while the item is set, because a non-editable
				// JComboBox ignores a selection that is not in its list, such as the None domain
				// the list skips.
				comboBoxDECTRegDomain.setEditable(true);
				if (selectedRegDomain != null) {
					comboBoxDECTRegDomain.setSelectedItem(selectedRegDomain
							.getStrTranslated());
				}
				comboBoxDECTRegDomain.setEditable(false);
				comboBoxDECTRegDomain.activateActionListener();
				ok = false;
			}
		}
		regDomain = newSelectedRegDomain;
		powerLimit100mW = checkBoxDECTPowerLimit.isSelected();
		dectAuthCode = textFieldDECTAuthCode.getText();
		// Index to size mapping mirrors pagingAreaSizeArray: 0 to 16, 1 to 32, 2 to 64 and 3 to
		// 128; index 4 and anything else, including -1 for no selection, become 256.
		switch (comboBoxPagingAreaSize.getSelectedIndex()) {
		case 0:
			pagingAreaSize = 16;
			break;
		case 1:
			pagingAreaSize = 32;
			break;
		case 2:
			pagingAreaSize = 64;
			break;
		case 3:
			pagingAreaSize = 128;
			break;
		default:
			pagingAreaSize = 256;
			break;
		}
		if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveUnboundDevices)) {
			ppDevAutoCreate = checkBoxPpDevAutoCreate.isSelected();
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveSIP)) {
				ppLoginVariant = PPLoginVariantType
						.getValFromTxt((String) comboBoxPPLoginType
								.getSelectedItem());
			}
		}
		if (ok) {
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this,
					"Setting " + CommonDataItemEnum.PARK.toString() + "='"
							+ park + "'");
			commonDataHandler.setData(CommonDataItemEnum.PARK, park);
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this,
					"Setting " + CommonDataItemEnum.DECTEncryption.toString()
							+ "=" + dectEncryption);
			commonDataHandler.setData(CommonDataItemEnum.DECTEncryption,
					dectEncryption);
			UtilSpy.spyOut(
					UtilSpy.SpyIdEnum.GUI_DB,
					this,
					"Setting "
							+ CommonDataItemEnum.RestrictedSubscriptionDuration
									.toString() + "="
							+ restrictedSubscriptionDuration);
			commonDataHandler
					.setData(
							CommonDataItemEnum.RestrictedSubscriptionDuration,
							restrictedSubscriptionDuration);
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this,
					"Setting " + CommonDataItemEnum.DECTRegDomain.toString()
							+ "=" + regDomain);
			commonDataHandler.setData(CommonDataItemEnum.DECTRegDomain,
					regDomain);
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this,
					"Setting " + CommonDataItemEnum.DECTPowerLimit.toString()
							+ "=" + powerLimit100mW);
			commonDataHandler.setData(CommonDataItemEnum.DECTPowerLimit,
					powerLimit100mW);
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this,
					"Setting " + CommonDataItemEnum.DECTAuthCode.toString()
							+ "='" + dectAuthCode + "'");
			commonDataHandler
					.setData(CommonDataItemEnum.DECTAuthCode, dectAuthCode);
			UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this,
					"Setting " + CommonDataItemEnum.PagingAreaSize.toString()
							+ "=" + pagingAreaSize);
			commonDataHandler.setData(CommonDataItemEnum.PagingAreaSize,
					pagingAreaSize);
			if (omiManagement
					.getOmmAttribBool(OpenRespAttribType.haveUnboundDevices)) {
				UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this,
						"Setting " + CommonDataItemEnum.PPDevAutoCreate
								.toString() + "=" + ppDevAutoCreate);
				commonDataHandler.setData(
						CommonDataItemEnum.PPDevAutoCreate, ppDevAutoCreate);
				// The preserve-relation flag is read here on the commit path, under the same
				// haveUnboundDevices check that creates its check box.
				preserveUserDeviceRelation = checkBoxPreserveUserDeviceRelation
						.isSelected();
				commonDataHandler.setData(
						CommonDataItemEnum.PreserveUserDeviceRelation,
						preserveUserDeviceRelation);
				if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveSIP)) {
					UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this,
							"Setting " + CommonDataItemEnum.PPLoginVariant.toString() + "=" + ppLoginVariant);
					commonDataHandler.setData(CommonDataItemEnum.PPLoginVariant, ppLoginVariant);
				}
			}
			// Commits are issued in a fixed order after all values are staged; the optional items
			// follow the same capability checks as their setData calls.
			commonDataHandler
					.commitChangesToOmm(CommonDataItemEnum.DECTEncryption);
			commonDataHandler
					.commitChangesToOmm(CommonDataItemEnum.RestrictedSubscriptionDuration);
			commonDataHandler
					.commitChangesToOmm(CommonDataItemEnum.DECTRegDomain);
			commonDataHandler
					.commitChangesToOmm(CommonDataItemEnum.DECTPowerLimit);
			commonDataHandler
					.commitChangesToOmm(CommonDataItemEnum.DECTAuthCode);
			commonDataHandler
					.commitChangesToOmm(CommonDataItemEnum.PagingAreaSize);
			if (omiManagement
					.getOmmAttribBool(OpenRespAttribType.haveUnboundDevices)) {
				commonDataHandler
						.commitChangesToOmm(CommonDataItemEnum.PPDevAutoCreate);
				commonDataHandler
						.commitChangesToOmm(CommonDataItemEnum.PreserveUserDeviceRelation);
				if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveSIP)) {
					commonDataHandler
							.commitChangesToOmm(CommonDataItemEnum.PPLoginVariant);
				}
			}

		} else {
			// When the user declined the domain change, only Cancel is re-enabled, whereas the
			// General and URL tabs call activateOnError on failure.
			panelDECTButtonBar.buttonCancel.setEnabled(true);
		}
	}

	/**
	 * This method is executed if the WLAN Panel Button "Change" is pressed. The
	 * values in the WLAN Panel are sent to the OMM.
	 */
	public void changeWLAN() {
		String confirmMessage = UtilLocale.getString("TXT_WARNING_SET_WLAN_REGULATORY_DOMAIN_*");
		String wlanRegDomain = null;
		boolean ok = true;
		// Same confirmation flow as changeDECT, but the domain is a plain string compared with
		// equals.
		try {
			wlanRegDomain = ((WLANRegDomainElem) commonDataHandler
					.getData(CommonDataItemEnum.WLANRegDomain)).domain;
			UtilSpy.spyOut(
					UtilSpy.SpyIdEnum.GUI_DB,
					this,
					"Reading "
							+ CommonDataItemEnum.WLANRegDomain.toString()
							+ "=" + wlanRegDomain);
		} catch (DataNotAvaillableException e) {
			UtilSpy.spyError(
					UtilSpy.SpyIdEnum.GUI_DB,
					this,
					"Reading "
							+ CommonDataItemEnum.WLANRegDomain.toString()
							+ " failed");
		}
		String newWlanRegDomain = (String) comboBoxWLANRegDomain
				.getSelectedItem();
		if ((wlanRegDomain == null)
				|| ((wlanRegDomain != null) && (!wlanRegDomain
						.equals(newWlanRegDomain)))) {
			// Only prompt user if selected domain is not current domain
			GuiUtilDialog dlg = new GuiUtilDialog(
					GuiUtilDialogMessageTypeEnum.MessageWarning,
					GuiUtilDialogOptionTypeEnum.OptionYesNo,
					String.format(confirmMessage, newWlanRegDomain), true);
			if (dlg.getAction() == GuiUtilDialogActionEnum.ActionNo) {
				comboBoxWLANRegDomain.deactivateActionListener();
				comboBoxWLANRegDomain.setEditable(true);
				// Restores the stored domain with the listener off; editable mode lets a value
				// outside the item list be shown.
				comboBoxWLANRegDomain.setSelectedItem(wlanRegDomain);
				comboBoxWLANRegDomain.setEditable(false);
				comboBoxWLANRegDomain.activateActionListener();
				ok = false;
			}
		}
		if (ok) {
			// The new element is staged only when the OMM reports haveWLAN; the commit follows in
			// either case.
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveWLAN)) {
				UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Setting "
						+ CommonDataItemEnum.WLANRegDomain + "="
						+ newWlanRegDomain);
				WLANRegDomainElem elem = new WLANRegDomainElem(newWlanRegDomain);
				commonDataHandler.setData(CommonDataItemEnum.WLANRegDomain,
						elem);
			}
			commonDataHandler.commitChangesToOmm(CommonDataItemEnum.WLANRegDomain);
		}
	}

	/**
	 * @param dne
	 * @param item
	 * @param response
	 * @param comp
	 * @return The attribute that caused the error notification.
	 */
	private String commonDataErrorNotificationHandler(DataNotificationEnum dne,
			CommonDataItemEnum item, OmiMessage response, UtilErrorComp comp) {

		// Each attribute may be absent and is then null. Without errCode, or in read-only mode,
		// nothing is shown, nothing is marked and null is returned.
		String errorCode = response.getAttribVal(attribIds.errCode.name());
		String badElem = response.getAttribVal(attribIds.bad.name());
		String maxLenStr = response.getAttribVal(attribIds.maxLen.name());
		String info = response.getAttribVal(attribIds.info.name());

		String labelTxt = null;

		if (isEditable && errorCode != null) {

			UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_MSG, this,
					"Common data error notification: " + dne.toString()
							+ ",item=" + item + ",errCode=" + errorCode
							+ ",bad=" + badElem + ",maxLen=" + maxLenStr);
			if (info != null) {
				UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_MSG, this, "   info=" + info);
			}
			errorCodes errorCodeEnum;
			try {
				// valueOf throws IllegalArgumentException for names outside errorCodes; such codes
				// are logged and fall back to the generic unknown error text.
				errorCodeEnum = errorCodes.valueOf(errorCode);
			} catch (IllegalArgumentException e) {
				errorCodeEnum = null;
				UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_MSG, this,
						"Common data error notification: Unknown errorCode="
								+ errorCode);
			}

			// An error on the text attribute is narrowed to the boot text element named in info,
			// so the message and marking use that element; for example info containing
			// bootTextStartup sets badElem to that name.
			if (info != null && badElem != null && badElem.equals(attribIds.text.name())) {
				if (info.contains(elemIds.bootTextHeadline.name())) {
					badElem = elemIds.bootTextHeadline.name();
				} else if (info.contains(elemIds.bootTextStartup.name())) {
					badElem = elemIds.bootTextStartup.name();
				}
			}

			// The label text is looked up before the message is built so the message can name the
			// field.
			if (badElem != null) {
				labelTxt = comp.getLabelText(badElem);
			}

			if (errorCodeEnum != null) {
				GuiInfoConsole.showError(UtilErrorHandling.getErrorMessage(
						errorCodeEnum, labelTxt, maxLenStr));
			} else {
				GuiInfoConsole.showError(UtilLocale.getString("TXT_UNKNOWN_ERROR"));
			}

			JComponent comp2Mark = null;
			GuiUtilButtonBar panelButtonBar2Enable = null;

			if (badElem != null) {
				// A timeout names no widget, so the message is shown but nothing is marked and
				// null is returned.
				if (badElem.equals(attribIds.timeout.name())) {
					return null;
				}

				// mark the component first ...
				comp2Mark = comp.getField(badElem);
				if (comp2Mark != null) {
					comp.markComponent(comp2Mark);
				}

				// ... then enable the button panel
				panelButtonBar2Enable = comp.getButtonBar(badElem);
				if (panelButtonBar2Enable != null) {
					panelButtonBar2Enable.utilChangeHandler.activateOnError();
				}
			}
			// Returns the possibly rewritten attribute name so callers can add their own marking,
			// as the URL tab does for the password.
			return (badElem);
		}
		return (null);
	}

	@Override
	public void processCommonDataErrorNotification(DataNotificationEnum dne,
			CommonDataItemEnum item, OmiMessage response) {
		// The main listener routes all errors through the shared utilErrorComp; the returned
		// attribute name is not needed here.
		commonDataErrorNotificationHandler(dne, item, response, utilErrorComp);
	}

	@Override
	public void processCommonDataNotification(DataNotificationEnum dne,
			CommonDataItemEnum item) {
		// Each case reads its item from the handler and, if the read throws
		// DataNotAvaillableException, logs the failure and leaves the widgets as they are. Most
		// combo box updates switch the action listener off first and back on afterwards.
		UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_MSG, this,
				"Common data notification: " + dne.toString() + "," + item);
		switch (item) {
		case SystemName:
			String name = null;
			try {
				name = (String) commonDataHandler
						.getData(CommonDataItemEnum.SystemName);
				UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this,
						"Reading "
								+ CommonDataItemEnum.SystemName.toString()
								+ "='" + name + "'");
			} catch (DataNotAvaillableException e) {
				UtilSpy.spyError(
						UtilSpy.SpyIdEnum.GUI_DB,
						this,
						"Reading "
								+ CommonDataItemEnum.SystemName
										.toString() + " failed");
				break;
			}
			// Uses the getter, so the field exists even if this notification arrives early; the
			// name is also stored in the preferences.
			getTextFieldSystemName().setText(name);
			if (isEditable) {
				utilErrorComp.clearComponent(textFieldSystemName);
			}
			UtilPreferences.setOmmSystemName(name);
			break;
		case RemoteAccess:
			boolean remoteAccess = false;
			try {
				remoteAccess = (Boolean) commonDataHandler
						.getData(CommonDataItemEnum.RemoteAccess);
				UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this,
						"Reading "
								+ CommonDataItemEnum.RemoteAccess.toString() + "="
								+ remoteAccess);
			} catch (DataNotAvaillableException e) {
				UtilSpy.spyError(
						UtilSpy.SpyIdEnum.GUI_DB,
						this,
						"Reading "
								+ CommonDataItemEnum.RemoteAccess.toString()
								+ " failed");
				break;
			}
			getCheckBoxRemoteAccess().setSelected(remoteAccess);
			break;
		case DECTAuthCode:
			String auth = null;
			try {
				auth = (String) commonDataHandler
						.getData(CommonDataItemEnum.DECTAuthCode);
				UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this,
						"Reading "
								+ CommonDataItemEnum.DECTAuthCode.toString() + "='"
								+ auth + "'");
			} catch (DataNotAvaillableException e) {
				UtilSpy.spyError(
						UtilSpy.SpyIdEnum.GUI_DB,
						this,
						"Reading "
								+ CommonDataItemEnum.DECTAuthCode.toString()
								+ " failed");
				break;
			}
			if (textFieldDECTAuthCode != null) {
				textFieldDECTAuthCode.setText(auth);
			}
			if (isEditable) {
				utilErrorComp.clearComponent(textFieldDECTAuthCode);
			}
			break;
		case DECTEncryption:
			boolean encryption = false;
			try {
				encryption = (Boolean) commonDataHandler
						.getData(CommonDataItemEnum.DECTEncryption);
				UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this,
						"Reading "
								+ CommonDataItemEnum.DECTEncryption.toString() + "="
								+ encryption);
			} catch (DataNotAvaillableException e) {
				UtilSpy.spyError(
						UtilSpy.SpyIdEnum.GUI_DB,
						this,
						"Reading "
								+ CommonDataItemEnum.DECTEncryption.toString()
								+ " failed");
				break;
			}
			if (checkBoxDECTEncryption != null) {
				checkBoxDECTEncryption.setSelected(encryption);
			}
			// The lock depends on the checked value just set, so it is recomputed after
			// setSelected; the status bar mirrors the state even in read-only mode.
			if (isEditable) {
				enableCheckBoxDECTEncryption();
			}
			if (guiStatusBar != null) {
				guiStatusBar.showEncryptionState(encryption);
			}
			break;
		case RestrictedSubscriptionDuration:
			try {
				boolean isRestricted = (Boolean) commonDataHandler
						.getData(CommonDataItemEnum.RestrictedSubscriptionDuration);
				UtilSpy.spyOut(
						UtilSpy.SpyIdEnum.GUI_DB,
						this,
						"Reading "
								+ CommonDataItemEnum.RestrictedSubscriptionDuration
										.name() + ": " + isRestricted);
				checkBoxRestrictedSubscriptionDuration.setSelected(isRestricted);
			} catch (DataNotAvaillableException e) {
				UtilSpy.spyOut(
						UtilSpy.SpyIdEnum.GUI_DB,
						this,
						"Reading "
								+ CommonDataItemEnum.RestrictedSubscriptionDuration
										.name() + " failed");
				return;
			}
			break;
		case DECTRegDomain:
			DECTRegDomainType regDomain = null;
			try {
				regDomain = (DECTRegDomainType) commonDataHandler
						.getData(CommonDataItemEnum.DECTRegDomain);
				UtilSpy.spyOut(
						UtilSpy.SpyIdEnum.GUI_DB,
						this,
						"Reading "
								+ CommonDataItemEnum.DECTRegDomain.toString()
								+ "=" + regDomain);
			} catch (DataNotAvaillableException e) {
				UtilSpy.spyError(
						UtilSpy.SpyIdEnum.GUI_DB,
						this,
						"Reading "
								+ CommonDataItemEnum.DECTRegDomain.toString()
								+ " failed");
				break;
			}
			// Same editable toggle as in changeDECT, so a domain missing from the list, such as
			// None, can still be shown.
			if (comboBoxDECTRegDomain != null) {
				comboBoxDECTRegDomain.deactivateActionListener();
				comboBoxDECTRegDomain.setEditable(true);
				comboBoxDECTRegDomain.setSelectedItem(regDomain
						.getStrTranslated());
				comboBoxDECTRegDomain.setEditable(false);
				comboBoxDECTRegDomain.activateActionListener();
			}
			break;
		case DECTPowerLimit:
			boolean powerLimit100mW = false;
			try {
				powerLimit100mW = (Boolean) commonDataHandler
						.getData(CommonDataItemEnum.DECTPowerLimit);
				UtilSpy.spyOut(
						UtilSpy.SpyIdEnum.GUI_DB,
						this,
						"Reading "
								+ CommonDataItemEnum.DECTPowerLimit.toString()
								+ "=" + powerLimit100mW);
			} catch (DataNotAvaillableException e) {
				UtilSpy.spyError(
						UtilSpy.SpyIdEnum.GUI_DB,
						this,
						"Reading "
								+ CommonDataItemEnum.DECTPowerLimit.toString()
								+ " failed");
				break;
			}
			if (checkBoxDECTPowerLimit != null) {
				checkBoxDECTPowerLimit.setSelected(powerLimit100mW);
			}
			break;
		case PARK:
			String PARKstring = null;
			try {
				PARKstring = (String) commonDataHandler
						.getData(CommonDataItemEnum.PARK);
				UtilSpy.spyOut(
						UtilSpy.SpyIdEnum.GUI_DB,
						this,
						"Reading " + CommonDataItemEnum.PARK.toString() + "='"
								+ PARKstring + "'");
			} catch (DataNotAvaillableException e) {
				UtilSpy.spyError(
						UtilSpy.SpyIdEnum.GUI_DB,
						this,
						"Reading " + CommonDataItemEnum.PARK.toString()
								+ " failed");
				break;
			}
			// Both PARK and InitialPARK must be readable; if InitialPARK fails, the field, the
			// buttons and the status bar all keep their previous state.
			String initialPARKstring = null;
			try {
				initialPARKstring = (String) commonDataHandler
						.getData(CommonDataItemEnum.InitialPARK);
				UtilSpy.spyOut(
						UtilSpy.SpyIdEnum.GUI_DB,
						this,
						"Reading "
								+ CommonDataItemEnum.InitialPARK.toString()
								+ "='" + initialPARKstring + "'");
			} catch (DataNotAvaillableException e) {
				UtilSpy.spyError(
						UtilSpy.SpyIdEnum.GUI_DB,
						this,
						"Reading "
								+ CommonDataItemEnum.InitialPARK.toString()
								+ " failed");
				break;
			}
			if (textFieldPARK != null) {
				textFieldPARK.setText(PARKstring);
			}
			// The PARK button is offered only while no PARK is set. Afterwards the SARI button is
			// recomputed because it depends on the PARK text.
			if (PARKstring.isEmpty()) {
				buttonPARKDlg.setVisible(true);
			} else {
				buttonPARKDlg.setVisible(false);
			}
			buttonSARISetVisible();
			if (isEditable) {
				utilErrorComp.clearComponent(textFieldPARK);
			}
			// The status bar shows the initial PARK rather than the current one.
			if (guiStatusBar != null) {
				guiStatusBar.showPARK(initialPARKstring);
			}

			// PARK length indicator from the first two hex digits
			if (PARKstring != null && PARKstring.length() == 10) {
				// For a 10-character PARK beginning with 1F the identifier becomes 0x1F = 31;
				// other lengths keep the previous value.
				parkLengthIdentifier = Integer.parseInt(
						PARKstring.substring(0, 2), 16);
			}
			break;
		case PPDevAutoCreate:
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveUnboundDevices)) {
				boolean ppDevAutoCreate = false;
				try {
					ppDevAutoCreate = (Boolean) commonDataHandler
							.getData(CommonDataItemEnum.PPDevAutoCreate);
					UtilSpy.spyOut(
							UtilSpy.SpyIdEnum.GUI_DB,
							this,
							"Reading "
									+ CommonDataItemEnum.PPDevAutoCreate.toString()
									+ "=" + ppDevAutoCreate);
				} catch (DataNotAvaillableException e) {
					UtilSpy.spyError(
							UtilSpy.SpyIdEnum.GUI_DB,
							this,
							"Reading "
									+ CommonDataItemEnum.PPDevAutoCreate.toString()
									+ " failed");
					break;
				}
				checkBoxPpDevAutoCreate.setSelected(ppDevAutoCreate);
				if (guiStatusBar != null) {
					guiStatusBar.showPpDevAutoCreateState(ppDevAutoCreate);
				}
			}
			break;
		case PreserveUserDeviceRelation:
			boolean preserveUserDeviceRelation = false;
			try {
				preserveUserDeviceRelation = (Boolean) commonDataHandler
						.getData(CommonDataItemEnum.PreserveUserDeviceRelation);
				UtilSpy.spyOut(
						UtilSpy.SpyIdEnum.GUI_DB,
						this,
						"Reading "
								+ CommonDataItemEnum.PreserveUserDeviceRelation.name()
								+ ": " + preserveUserDeviceRelation);
				if (checkBoxPreserveUserDeviceRelation != null) {
					checkBoxPreserveUserDeviceRelation.setSelected(preserveUserDeviceRelation);
				}
			} catch (DataNotAvaillableException e) {
				UtilSpy.spyOut(
						UtilSpy.SpyIdEnum.GUI_DB,
						this,
						"Reading "
								+ CommonDataItemEnum.PreserveUserDeviceRelation.name()
								+ " failed");
				return;
			}
			break;
		case PPLoginVariant:
			PPLoginVariantType ppLoginVariant = null;
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveUnboundDevices)) {
				if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveSIP)) {
					try {
						ppLoginVariant = (PPLoginVariantType) commonDataHandler
								.getData(CommonDataItemEnum.PPLoginVariant);
						UtilSpy.spyOut(
								UtilSpy.SpyIdEnum.GUI_DB,
								this,
								"Reading "
										+ CommonDataItemEnum.PPLoginVariant.toString()
										+ "=" + ppLoginVariant.toString());
					} catch (DataNotAvaillableException e) {
						UtilSpy.spyError(
								UtilSpy.SpyIdEnum.GUI_DB,
								this,
								"Reading "
										+ CommonDataItemEnum.PPLoginVariant.toString()
										+ " failed");
						break;
					}
					if (ppLoginVariant != null) {
						// Selects by the translated text stored on the enum constant in
						// getPanelDECT.
						comboBoxPPLoginType.deactivateActionListener();
						comboBoxPPLoginType.setSelectedItem(ppLoginVariant.txt);
						comboBoxPPLoginType.activateActionListener();
					}
				}
			}
			break;
		case SARI:
			String SARIstring = null;
			try {
				SARIstring = (String) commonDataHandler
						.getData(CommonDataItemEnum.SARI);
				UtilSpy.spyOut(
						UtilSpy.SpyIdEnum.GUI_DB,
						this,
						"Reading "
								+ CommonDataItemEnum.SARI.toString() + "='"
								+ SARIstring + "'");
			} catch (DataNotAvaillableException e) {
				UtilSpy.spyError(
						UtilSpy.SpyIdEnum.GUI_DB,
						this,
						"Reading " + CommonDataItemEnum.SARI.toString()
								+ " failed");
				break;
			}
			// A non-empty SARI sets the shared flag; an empty one leaves it as it is, so only
			// LINK_READY clears it.
			if (!SARIstring.isEmpty()) {
				sariSet = true;
			}
			textFieldSARI.setText(SARIstring);
			buttonSARISetVisible();
			break;
		case SyslogCnf:
			SyslogCnfClass syslogCnf = null;
			try {
				syslogCnf = (SyslogCnfClass) commonDataHandler
						.getData(CommonDataItemEnum.SyslogCnf);
				UtilSpy.spyOut(
						UtilSpy.SpyIdEnum.GUI_DB,
						this,
						"Reading "
								+ CommonDataItemEnum.SyslogCnf.toString()
								+ ":" + syslogCnf.enable + ","
								+ syslogCnf.ipAddr + "," + syslogCnf.port);
			} catch (DataNotAvaillableException e) {
				UtilSpy.spyError(
						UtilSpy.SpyIdEnum.GUI_DB,
						this,
						"Reading "
								+ CommonDataItemEnum.SyslogCnf
										.toString() + " failed");
				break;
			}
			// The getter makes sure the active box exists; a null forward flag is treated as off.
			getCheckBoxSysLogActive().setSelected(syslogCnf.enable);
			if (textFieldSysLogIPAddress != null) {
				textFieldSysLogIPAddress.setText(syslogCnf.ipAddr);
			}
			if (textFieldSysLogPort != null) {
				textFieldSysLogPort.setText(String.valueOf(syslogCnf.port));
			}
			if (checkBoxSysLogForward != null) {
				if (syslogCnf.forward != null) {
					setSyslogForward(syslogCnf.forward);
				} else {
					setSyslogForward(false);
				}
			}
			if (isEditable) {
				utilErrorComp.clearComponent(textFieldSysLogIPAddress);
				utilErrorComp.clearComponent(textFieldSysLogPort);
				utilErrorComp.clearComponent(checkBoxSysLogForward);
			}
			break;
		case ToneSchemeType:
			ToneSchemeType toneScheme = null;
			try {
				toneScheme = (ToneSchemeType) commonDataHandler
						.getData(CommonDataItemEnum.ToneSchemeType);
				UtilSpy.spyOut(
						UtilSpy.SpyIdEnum.GUI_DB,
						this,
						"Reading "
								+ CommonDataItemEnum.ToneSchemeType.toString()
								+ "='" + toneScheme + "'");
			} catch (DataNotAvaillableException e) {
				UtilSpy.spyError(
						UtilSpy.SpyIdEnum.GUI_DB,
						this,
						"Reading "
								+ CommonDataItemEnum.ToneSchemeType.toString()
								+ " failed");
				break;
			}
			// Selects by enum constant, matching the items added in getComboBoxToneSchemeType.
			getComboBoxToneSchemeType().deactivateActionListener();
			getComboBoxToneSchemeType().setSelectedItem(toneScheme);
			getComboBoxToneSchemeType().activateActionListener();
			break;
		case TimeZone:
			String zone = null;
			try {
				zone = (String) commonDataHandler
						.getData(CommonDataItemEnum.TimeZone);
				UtilSpy.spyOut(
						UtilSpy.SpyIdEnum.GUI_DB,
						this,
						"Reading"
								+ CommonDataItemEnum.TimeZone.toString() + "='"
								+ zone + "'");
			} catch (DataNotAvaillableException e) {
				UtilSpy.spyError(
						UtilSpy.SpyIdEnum.GUI_DB,
						this,
						"Reading "
								+ CommonDataItemEnum.TimeZone.toString()
								+ " failed");
				break;
			}
			// Needs the list; a zone arriving before the list is not shown, and the TimeZoneList
			// case selects it later. For example, an id found at position 5 selects index 5, and
			// an id not found selects index 0.
			if (tzoneList != null) {
				int idx = 0;
				while ((idx < tzoneList.list.length)
						&& !tzoneList.list[idx].id.equals(zone)) {
					idx++;
				}
				getComboBoxTZone().deactivateActionListener();
				/*
				 * It is possible that a time-zone does not come from the
				 * timezone list. In this case select the first entry.
				 */
				if (idx < tzoneList.list.length) {
					getComboBoxTZone().setSelectedIndex(idx);
				} else {
					getComboBoxTZone().setSelectedIndex(0);
				}
				getComboBoxTZone().activateActionListener();
			}
			break;
		case TimeZoneList:
			try {
				tzoneList = (TimeZoneListClass) commonDataHandler
						.getData(CommonDataItemEnum.TimeZoneList);
				UtilSpy.spyOut(
						UtilSpy.SpyIdEnum.GUI_DB,
						this,
						"Reading"
								+ CommonDataItemEnum.TimeZoneList
										.toString() + "="
								+ tzoneList.list.length + " time zones");
			} catch (DataNotAvaillableException e) {
				UtilSpy.spyError(
						UtilSpy.SpyIdEnum.GUI_DB,
						this,
						"Reading "
								+ CommonDataItemEnum.TimeZoneList
										.toString() + " failed");
				break;
			}
			// Rebuilds the items from the names in list order, keeping combo indexes aligned with
			// tzoneList.list, then selects the stored zone's position, or index 0 when TimeZone is
			// not available yet.
			getComboBoxTZone().deactivateActionListener();
			getComboBoxTZone().removeAllItems();
			for (int idx = 0; idx < tzoneList.list.length; idx++) {
				getComboBoxTZone().addItem(tzoneList.list[idx].name);
			}
			int savedIdx = 0;
			try {
				String savedZone = (String) commonDataHandler
						.getData(CommonDataItemEnum.TimeZone);
				while ((savedIdx < tzoneList.list.length)
						&& !tzoneList.list[savedIdx].id.equals(savedZone)) {
					savedIdx++;
				}
			} catch (DataNotAvaillableException e) {
				// might come during start up
				savedIdx = 0;
			}
			getComboBoxTZone().setSelectedIndex(savedIdx);
			getComboBoxTZone().activateActionListener();
			break;
		case WLANRegDomain:
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveWLAN)) {
				String wlanRegDomain = null;
				try {
					wlanRegDomain = ((WLANRegDomainElem) commonDataHandler
							.getData(CommonDataItemEnum.WLANRegDomain)).domain;
					UtilSpy.spyOut(
							UtilSpy.SpyIdEnum.GUI_DB,
							this,
							"Reading "
									+ CommonDataItemEnum.WLANRegDomain.toString()
									+ "=" + wlanRegDomain);
				} catch (DataNotAvaillableException e) {
					UtilSpy.spyError(
							UtilSpy.SpyIdEnum.GUI_DB,
							this,
							"Reading "
									+ CommonDataItemEnum.WLANRegDomain.toString()
									+ " failed");
					break;
				}
				comboBoxWLANRegDomain.deactivateActionListener();
				comboBoxWLANRegDomain.setEditable(true);
				comboBoxWLANRegDomain.setSelectedItem(wlanRegDomain);
				comboBoxWLANRegDomain.setEditable(false);
				comboBoxWLANRegDomain.activateActionListener();
			}
			break;
		case WLANRegDomainList:
			if (omiManagement.getOmmAttribBool(OpenRespAttribType.haveWLAN)) {
				fillComboBoxWLANRegDomain();
			}
			break;
		case DECTSubscriptMode:
			DECTSubscriptionMode subscriptionMode = null;
			try {
				subscriptionMode = (DECTSubscriptionMode) commonDataHandler
						.getData(CommonDataItemEnum.DECTSubscriptMode);
				UtilSpy.spyOut(
						UtilSpy.SpyIdEnum.GUI_DB,
						this,
						"Reading "
								+ CommonDataItemEnum.DECTSubscriptMode.toString()
								+ "=" + subscriptionMode.mode.toString());
			} catch (DataNotAvaillableException e) {
				UtilSpy.spyError(
						UtilSpy.SpyIdEnum.GUI_DB,
						this,
						"Reading "
								+ CommonDataItemEnum.DECTSubscriptMode.toString()
								+ " failed");
				break;
			}
			if (guiStatusBar != null) {
				// Any mode other than Off counts as subscription enabled on the status bar.
				if (subscriptionMode.mode == DECTSubscriptionModeType.Off) {
					guiStatusBar.showSubscriptionState(false);
				} else {
					guiStatusBar.showSubscriptionState(true);
				}
			}
			break;
		case PagingAreaSize:
			int pagingAreaSize = 0;
			try {
				pagingAreaSize = (Integer) commonDataHandler
						.getData(CommonDataItemEnum.PagingAreaSize);
				UtilSpy.spyOut(
						UtilSpy.SpyIdEnum.GUI_DB,
						this,
						"Reading "
								+ CommonDataItemEnum.PagingAreaSize.toString()
								+ "=" + pagingAreaSize);
			} catch (DataNotAvaillableException e) {
				UtilSpy.spyError(
						UtilSpy.SpyIdEnum.GUI_DB,
						this,
						"Reading "
								+ CommonDataItemEnum.PagingAreaSize.toString()
								+ " failed");
				break;
			}
			if (comboBoxPagingAreaSize != null) {
				comboBoxPagingAreaSize.deactivateActionListener();
				// With a known identifier the labels are rebuilt to include paging area counts.
				// nbOfPagingAreas equals 1 << (39 - identifier), since minNumber 1 cancels out in
				// max - min + 1. For identifier 35 that gives 16, so the 16 RFP entry shows 16 /
				// 16 = 1 with the singular text; counts use integer division and only a count
				// above 1 takes the plural.
				if (parkLengthIdentifier != 0) {
					int minNumber = 1;
					int maxNumber = 1 << (39 - parkLengthIdentifier);
					int nbOfPagingAreas = maxNumber - minNumber + 1;
					
					String pagingAreaSizeString = null;
					
					comboBoxPagingAreaSize.removeAllItems();
					for (int i = 0; i < pagingAreaSizeArray.length; i++) {
						pagingAreaSizeString = pagingAreaSizeArray[i]
								+ " "
								+ UtilLocale.getString("TXT_RFPS")
								+ " ("
								+ nbOfPagingAreas
								/ pagingAreaSizeArray[i];
						pagingAreaSizeString += (nbOfPagingAreas / pagingAreaSizeArray[i] > 1) ? (" " + UtilLocale.getString("TXT_PAGING_AREAS_20"))
								: (" " + UtilLocale.getString("TXT_PAGING_AREA_20"));
						pagingAreaSizeString += ")";
						comboBoxPagingAreaSize.addItem(pagingAreaSizeString);
					}
					
				}
				// Finds the index of the received size; a value not in pagingAreaSizeArray, such
				// as 48, runs past the end and falls back to index 0 (16 RFPs).
				int selectedIndex = 0;
				for (selectedIndex = 0; selectedIndex < pagingAreaSizeArray.length; selectedIndex++) {
					if (pagingAreaSize == pagingAreaSizeArray[selectedIndex]) {
						break;
					}
				}
				if (selectedIndex == pagingAreaSizeArray.length) {
					/* unknown value: select the first entry */
					selectedIndex = 0;
				}
				comboBoxPagingAreaSize.setSelectedIndex(selectedIndex);
				comboBoxPagingAreaSize.activateActionListener();
			}
			break;
		case ParkServerResult:
			try {
				String strContent = (String) commonDataHandler
						.getData(CommonDataItemEnum.ParkServerResult);
				UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading"
						+ CommonDataItemEnum.ParkServerResult.toString()
						+ "= '" + strContent + "'");

				// The result text is converted to ParkServerResultType; unknown text becomes null
				// and shows the same error message as any non-success result, including the raw
				// content.
				ParkServerResultType parkResult = null;
				try {
					parkResult = OmiMessage.ParkServerResultType
							.valueOf(strContent);
				} catch (IllegalArgumentException iae) {
					parkResult = null;
				}

				if (parkResult != null) {
					switch (parkResult) {
					case Success:
						// log success
						GuiInfoConsole
								.showInfo(UtilLocale.getString("TXT_PARK_SUCCESSFUL_CONFIGURED"));
						break;
					default:
						GuiInfoConsole
								.showError(UtilLocale.getString("TXT_PARK_ONLINE_REQUEST")
										+ " : "
										+ UtilLocale.getString("TXT_ERROR")
										+ ": "
										+ strContent);
					}
				} else {
					GuiInfoConsole
							.showError(UtilLocale.getString("TXT_PARK_ONLINE_REQUEST")
									+ " : "
									+ UtilLocale.getString("TXT_ERROR")
									+ ": "
									+ strContent);
				}
			} catch (DataNotAvaillableException dnae) {
				UtilSpy.spyError(
						UtilSpy.SpyIdEnum.GUI_DB,
						this,
						"Reading "
								+ CommonDataItemEnum.ParkServerResult.toString()
								+ " failed");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void componentActivated(Component ca) {
		// On activation an editable panel starts site summary requests, which feed the encryption
		// lock, focuses the system name, and hands the root pane to the General bar's change
		// handler with Cancel as default button. Read-only panels do nothing.
		if (isEditable) {
			siteSummaryHandler.activateRequest();
			getTextFieldSystemName().requestFocusInWindow();
			panelGeneralButtonBar.utilChangeHandler.initRootPane(getRootPane());
			// default button for the Enter key
			getRootPane().setDefaultButton(panelGeneralButtonBar.buttonCancel);
		}
	}

	@Override
	public void componentDeactivated() {
		// Pairs with componentActivated to stop the site summary requests.
		if (isEditable) {
			siteSummaryHandler.deactivateRequest();
		}
	}

	@Override
	public void processSiteSummaryNotification(SiteSummaryClass ssc) {
		// Each new site summary may change the DECT security site count, so the encryption lock is
		// recomputed.
		enableCheckBoxDECTEncryption();
	}
	@Override
	public void processSiteSummaryErrorNotification(OmiMessage errComm) {
	}

	@Override
	public void processSWManagementDataNotification(DataNotificationEnum item) {
		UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_MSG, this,
				"SW management data notification: " + item.toString());
		// Only SOFTWARE_UPDATE is handled; the widgets are filled from the handler's current
		// SoftwareUpdate.
		if (item == DataNotificationEnum.SOFTWARE_UPDATE) {
			SoftwareUpdate su = swMgmtHandler.getSwUpdate();
			UtilSpy.spyOut(
					UtilSpy.SpyIdEnum.GUI_MSG,
					this,
					String.format(
							"timedUpdate=%s, allAtOnce=%s, time=%02d:%02d, maxDelay=%d, calculated time=%02d:%02d",
							su.timedUpdate, su.allAtOnce, su.hour, su.minute,
							su.maxDelay, su.hourCalculated, su.minuteCalculated));

			comboBoxRfpSwUpdateMode.deactivateActionListener();
			// Index 1 means all-at-once, the inverse of changeGeneral's mapping.
			if (su.allAtOnce) {
				comboBoxRfpSwUpdateMode.setSelectedIndex(1);
			} else {
				comboBoxRfpSwUpdateMode.setSelectedIndex(0);
			}
			comboBoxRfpSwUpdateMode.activateActionListener();
			checkBoxTimedUpdate.setSelected(su.timedUpdate);
			// allow/disallow timed update
			if (isEditable) {
				textFieldUpdateHour.setEditable(su.timedUpdate);
				textFieldUpdateMinute.setEditable(su.timedUpdate);
				textFieldUpdateMaxDelay.setEditable(su.timedUpdate);
			}
			// Values are shown even when timed update is off; only editability follows the flag.
			textFieldUpdateHour.setVal(su.hour);
			textFieldUpdateMinute.setVal(su.minute);
			textFieldUpdateMaxDelay.setText(String.valueOf(su.maxDelay));
			// calculated update time
			textFieldUpdateHourCalc.setVal(su.hourCalculated);
			textFieldUpdateMinuteCalc.setVal(su.minuteCalculated);
		}
	}

	@Override
	public void processSWManagementErrorNotification(
			DataNotificationEnum dne, OmiMessage response) {
		// Same reporting as commonDataErrorNotificationHandler, but always against utilErrorComp,
		// without boot text remapping or timeout handling, and with no return value.
		String errorCode = response.getAttribVal(attribIds.errCode.name());
		String badElem = response.getAttribVal(attribIds.bad.name());
		String maxLenStr = response.getAttribVal(attribIds.maxLen.name());

		String labelTxt = null;

		if (isEditable && errorCode != null) {

			UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_MSG, this,
					"SW management error notification: " + dne.toString()
							+ ",errCode=" + errorCode + ",bad=" + badElem);
			errorCodes errorCodeEnum;
			try {
				errorCodeEnum = errorCodes.valueOf(errorCode);
			} catch (IllegalArgumentException e) {
				errorCodeEnum = null;
				UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_MSG, this,
						"SW management error notification: Unknown errorCode="
								+ errorCode);
			}

			if (badElem != null) {
				labelTxt = utilErrorComp.getLabelText(badElem);
			}

			if (errorCodeEnum != null) {
				GuiInfoConsole.showError(UtilErrorHandling.getErrorMessage(
						errorCodeEnum, labelTxt, maxLenStr));
			} else {
				GuiInfoConsole.showError(UtilLocale.getString("TXT_UNKNOWN_ERROR"));
			}

			JComponent comp2Mark = null;
			GuiUtilButtonBar panelButtonBar2Enable = null;

			if (badElem != null) {
				// mark the component first ...
				comp2Mark = utilErrorComp.getField(badElem);
				if (comp2Mark != null) {
					utilErrorComp.markComponent(comp2Mark);
				}

				// ... then enable the button panel
				panelButtonBar2Enable = utilErrorComp.getButtonBar(badElem);
				if (panelButtonBar2Enable != null) {
					panelButtonBar2Enable.utilChangeHandler.activateOnError();
				}
			}
		}
	}

	@Override
	public void processManagementEvent(OmiManagementEventEnum oe) {
		// On LINK_READY the flag resets, so the SARI button can show again once a PARK is present
		// and no SARI has been read.
		if (oe == OmiManagementEventEnum.LINK_READY) {
			// new link: SARI state is unknown again
			sariSet = false;
		}
	}

	/**
	 * Static accessor for the shared flag, read by buttonSARISetVisible.
	 */
	public static boolean isSariSet() {
		return sariSet;
	}
}
