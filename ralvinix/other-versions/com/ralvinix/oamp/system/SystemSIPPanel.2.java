/*
 * Builds the tabbed SIP settings screen and ties its Swing controls to a CommonDataHandler and an
 * error-highlighting registry. Every component comes from a lazy getter that creates it once and
 * returns the cached instance after that. So getTabbedPaneSIP pulls in each tab, and each tab
 * pulls in its border panels, fields and button bar. On each shown button bar, OK deactivates the
 * bar's change handler, clears error marks and calls a change method, while Cancel asks the
 * handler for the data items again. The isEditable flag decides whether button bars and error
 * mappings are added, or the panels are disabled instead.
 */
package com.ralvinix.oamp.system;

import com.ralvinix.oamp.gui.GuiComponentActivationInterface;
import com.ralvinix.oamp.guiutil.GuiUtilBorderPanel;
import com.ralvinix.oamp.guiutil.GuiUtilButtonBar;
import com.ralvinix.oamp.guiutil.GuiUtilCheckBox;
import com.ralvinix.oamp.guiutil.GuiUtilTabbedPane;
import com.ralvinix.oamp.guiutil.GuiUtilTextField;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilSetPanelEditable;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.OmiManagement;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.style.RalvinixCommon;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;

/**
 * The getters dereference commonDataHandler, utilErrorComp, omiManagement and panelBasicButtonBar
 * without null checks, so these must be set before the first getter that uses them runs.
 */
public class SystemSIPPanel extends RalvinixPanel implements CommonDataHandler.CommonDataNotificationInterface,
		GuiComponentActivationInterface {

	/**
	 * Error key for the waiting-time field, made by joining the RegTrafficShape item name with the
	 * timeout field name. The other two traffic-shaping keys use only the field name, so lookups
	 * for this field must use the same combined form.
	 */
	private static final String KEY_REG_TRAFFIC_SHAPE_TIMEOUT = CommonDataHandler.CommonDataItemEnum.RegTrafficShape.name()
			+ OmiMessage.RegistrationTrafficShapingType.timeout.name();

	private CommonDataHandler commonDataHandler = null;
	private UtilErrorComp utilErrorComp = null;
	private GuiUtilTabbedPane tabbedPaneSIP = null;
	/**
	 * Defaults to true. When false, getTabBasic and getTabTrafficShaping leave out their button
	 * bars, and the panel getters disable their panels and register no error mappings.
	 */
	private boolean isEditable = true;
	/**
	 * Read in getTabbedPaneSIP for the haveConference attribute, so it must be non-null before the
	 * pane is built.
	 */
	private OmiManagement omiManagement = null;

	//Basic
	private RalvinixLabel labelUnitSec = null;
	private RalvinixPanel tabBasic = null;
	private RalvinixPanel panelGeneralBasic = null;
	private RalvinixLabel labelProxyServer = null;
	private GuiUtilTextField textFieldProxyServer = null;
	private RalvinixLabel labelProxyPort = null;
	private GuiUtilTextField textFieldProxyPort = null;
	private RalvinixLabel labelRegistrarServer = null;
	private GuiUtilTextField textFieldRegistrarServer = null;
	private RalvinixLabel labelRegistrarPort = null;
	private GuiUtilTextField textFieldRegistrarPort = null;
	private RalvinixLabel labelRegistrationPeriod = null;
	private GuiUtilTextField textFieldRegistrationPeriod = null;
	private GuiUtilCheckBox checkBoxGruu = null;
	private RalvinixLabel labelOutboundProxyServer = null;
	private GuiUtilTextField textFieldOutboundProxyServer = null;
	private RalvinixLabel labelOutboundProxyPort = null;
	private GuiUtilTextField textFieldOutboundProxyPort = null;
	private RalvinixLabel labelTransportProtocol = null;
	/**
	 * Shared by every Basic-tab input: each field getter passes this bar's utilChangeHandler, and
	 * each error mapping in getPanelGeneralBasic names this bar as its owner.
	 */
	private GuiUtilButtonBar panelBasicButtonBar = null;
	//Traffic shaping
	private RalvinixPanel tabTrafficShaping = null;
	private GuiUtilButtonBar panelTrafficShapingButtonBar = null;
	private RalvinixPanel panelTrafficShaping = null;
	private GuiUtilTextField textFieldTrafficShapingMaxReg = null;
	private GuiUtilTextField textFieldTrafficShapingWaitingTime = null;
	private GuiUtilTextField textFieldTrafficShapingRenewalTimer = null;
	//RTP
	private GuiUtilButtonBar panelRTPButtonBar = null;
	//DTMF
	private GuiUtilButtonBar panelDTMFButtonBar = null;
	//Suppl Services
	private GuiUtilButtonBar panelSupplServicesButtonBar = null;
	//Conference
	private GuiUtilButtonBar panelConferenceButtonBar = null;
	//Intercom
	private GuiUtilButtonBar panelIntercomButtonBar = null;
	
	/**
	 * The bar receives whatever tabbedPaneSIP holds at the moment of creation, so it gets the live
	 * pane only if this runs after getTabbedPaneSIP has assigned that field. Both buttons
	 * deactivate the change handler before doing anything else.
	 */
	protected GuiUtilButtonBar getPanelRTPButtonBar() {
		if (panelRTPButtonBar == null) {
			panelRTPButtonBar = new GuiUtilButtonBar(800, tabbedPaneSIP);
			panelRTPButtonBar.buttonOK.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					panelRTPButtonBar.utilChangeHandler.deactivate();
					// Error marks are cleared before changeRTP runs, so highlights from an earlier
					// attempt do not stay on the tab.
					utilErrorComp.clearComponents();
					changeRTP();
				}
			});
			panelRTPButtonBar.buttonCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					panelRTPButtonBar.utilChangeHandler.deactivate();
					// Cancel drops local edits by requesting the RTP item from the handler again,
					// rather than restoring the old values from the widgets.
					commonDataHandler.sendGetReq(CommonDataHandler.CommonDataItemEnum.RTP);
					utilErrorComp.clearComponents();
				}
			});
		}
		return panelRTPButtonBar;
	}

	/**
	 * Same pattern as the RTP bar, bound to the DTMF item and changeDTMF.
	 */
	protected GuiUtilButtonBar getPanelDTMFButtonBar() {
		if (panelDTMFButtonBar == null) {
			panelDTMFButtonBar = new GuiUtilButtonBar(800, tabbedPaneSIP);
			panelDTMFButtonBar.buttonOK.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					panelDTMFButtonBar.utilChangeHandler.deactivate();
					utilErrorComp.clearComponents();
					changeDTMF();
				}
			});
			panelDTMFButtonBar.buttonCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					panelDTMFButtonBar.utilChangeHandler.deactivate();
					commonDataHandler.sendGetReq(CommonDataHandler.CommonDataItemEnum.DTMF);
					utilErrorComp.clearComponents();
				}
			});
		}
		return panelDTMFButtonBar;
	}

	/**
	 * Same pattern as the RTP bar, except that Cancel requests two items, SuplServ and
	 * DistinctiveRinging, so both are reloaded together.
	 */
	protected GuiUtilButtonBar getPanelSupplServicesButtonBar() {
		if (panelSupplServicesButtonBar == null) {
			panelSupplServicesButtonBar = new GuiUtilButtonBar(800, tabbedPaneSIP);
			panelSupplServicesButtonBar.buttonOK.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					panelSupplServicesButtonBar.utilChangeHandler.deactivate();
					utilErrorComp.clearComponents();
					changeSupplServices();
				}
			});
			panelSupplServicesButtonBar.buttonCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					panelSupplServicesButtonBar.utilChangeHandler.deactivate();
					commonDataHandler.sendGetReq(CommonDataHandler.CommonDataItemEnum.SuplServ);
					commonDataHandler.sendGetReq(CommonDataHandler.CommonDataItemEnum.DistinctiveRinging);
					utilErrorComp.clearComponents();
				}
			});
		}
		return panelSupplServicesButtonBar;
	}

	/**
	 * Same pattern as the RTP bar, bound to the ConferenceServerSIP item and changeConference.
	 */
	protected GuiUtilButtonBar getPanelConferenceButtonBar() {
		if (panelConferenceButtonBar == null) {
			panelConferenceButtonBar = new GuiUtilButtonBar(800, tabbedPaneSIP);
			panelConferenceButtonBar.buttonOK.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					panelConferenceButtonBar.utilChangeHandler.deactivate();
					utilErrorComp.clearComponents();
					changeConference();
				}
			});
			panelConferenceButtonBar.buttonCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					panelConferenceButtonBar.utilChangeHandler.deactivate();
					commonDataHandler.sendGetReq(CommonDataHandler.CommonDataItemEnum.ConferenceServerSIP);
					utilErrorComp.clearComponents();
				}
			});
		}
		return panelConferenceButtonBar;
	}

	/**
	 * Same pattern as the RTP bar, bound to the IntercomCallHandlingSIP item and changeIntercom.
	 */
	protected GuiUtilButtonBar getPanelIntercomButtonBar() {
		if (panelIntercomButtonBar == null) {
			panelIntercomButtonBar = new GuiUtilButtonBar(800, tabbedPaneSIP);
			panelIntercomButtonBar.buttonOK.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					panelIntercomButtonBar.utilChangeHandler.deactivate();
					utilErrorComp.clearComponents();
					changeIntercom();
				}
			});
			panelIntercomButtonBar.buttonCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					panelIntercomButtonBar.utilChangeHandler.deactivate();
					commonDataHandler.sendGetReq(CommonDataHandler.CommonDataItemEnum.IntercomCallHandlingSIP);
					utilErrorComp.clearComponents();
				}
			});
		}
		return panelIntercomButtonBar;
	}

	/**
	 * Tabs are added in a fixed order, so their indices depend on position: Basic 0, Advanced 1,
	 * traffic shaping 2, Backup 3, RTP 4, DTMF 5, intercom 6, supplementary services 7.
	 */
	private GuiUtilTabbedPane getTabbedPaneSIP() {
		if (tabbedPaneSIP == null) {
			// The field is assigned before any addTab call, so any button bar created while the
			// tab getters below run receives this pane rather than null.
			tabbedPaneSIP = new GuiUtilTabbedPane();
			// Preferred and maximum size are both 800 by 555. This matches the 800 width passed to
			// each button bar and keeps BoxLayout from stretching the pane.
			tabbedPaneSIP.setPreferredSize(new Dimension(800, 555));
			tabbedPaneSIP.setMaximumSize(new Dimension(800, 555));
			tabbedPaneSIP.setAlignmentX(Component.LEFT_ALIGNMENT);
			tabbedPaneSIP.addTab(UtilLocale.getString("TXT_BASIC_SETTINGS"), getTabBasic());
			tabbedPaneSIP.addTab(UtilLocale.getString("TXT_ADVANCED_SETTINGS"), getTabAdvanced());
			tabbedPaneSIP.addTab(UtilLocale.getString("TXT_REGISTRATION_TRAFFIC_SHAPING"),
					getTabTrafficShaping());
			tabbedPaneSIP.addTab(UtilLocale.getString("TXT_BACKUP_SETTINGS"), getTabBackup());
			tabbedPaneSIP.addTab(UtilLocale.getString("TXT_RTP_SETTINGS"), getTabRTP());
			tabbedPaneSIP.addTab(UtilLocale.getString("TXT_DTMF_SETTINGS"), getTabDTMF());
			tabbedPaneSIP.addTab(UtilLocale.getString("TXT_INTERCOM_PUSH_TO_TALK"), getTabIntercom());			
			tabbedPaneSIP.addTab(UtilLocale.getString("TXT_SUPPLEMENTARY_SERVICES"), getTabSupplServices());
			// The conference tab is added only when the haveConference attribute is true. Security
			// then moves from index 8 to index 9.
			if (omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveConference))
				tabbedPaneSIP.addTab(UtilLocale.getString("TXT_CONFERENCE"), getTabConference());
			tabbedPaneSIP.addTab(UtilLocale.getString("TXT_SECURITY"), getTabSecurity());
		}
		return tabbedPaneSIP;
	}

	/**
	 * Stacks the Basic tab vertically: a spacer, the general panel, a spacer, the port-range
	 * panel, then a 5-pixel gap and the button bar only when editable.
	 */
	private RalvinixPanel getTabBasic() {
		if (tabBasic == null) {
			tabBasic = new RalvinixPanel();
			tabBasic.setLayout(new BoxLayout(tabBasic, BoxLayout.Y_AXIS));
			// Called before the panels are built so that panelBasicButtonBar is in place when the
			// field getters read its utilChangeHandler and when the error mappings name it. Moving
			// this call lower would dereference null.
			getPanelBasicButtonBar();

			tabBasic.add(Box.createRigidArea(RalvinixCommon.DimensionRigidAreaHeight));
			tabBasic.add(getPanelGeneralBasic());

			tabBasic.add(Box.createRigidArea(RalvinixCommon.DimensionRigidAreaHeight));
			tabBasic.add(getPanelPortRange());

			if (isEditable) {
				tabBasic.add(Box.createRigidArea(new Dimension(0, 5)));
				tabBasic.add(panelBasicButtonBar);
			}
		}
		return tabBasic;
	}

	/**
	 * Same layout as the Basic tab, with the traffic-shaping panel as its only content.
	 */
	private RalvinixPanel getTabTrafficShaping() {
		if (tabTrafficShaping == null) {
			tabTrafficShaping = new RalvinixPanel();
			tabTrafficShaping.setLayout(new BoxLayout(tabTrafficShaping, BoxLayout.Y_AXIS));
			// Must run before getPanelRegTrafficShaping, whose error mappings name
			// panelTrafficShapingButtonBar.
			getPanelTrafficShapingButtonBar();

			tabTrafficShaping.add(Box.createRigidArea(RalvinixCommon.DimensionRigidAreaHeight));
			tabTrafficShaping.add(getPanelRegTrafficShaping());

			if (isEditable) {
				tabTrafficShaping.add(Box.createRigidArea(new Dimension(0, 5)));
				tabTrafficShaping.add(panelTrafficShapingButtonBar);
			}
		}
		return tabTrafficShaping;
	}

	/**
	 * Places every control with setBounds at fixed pixel positions inside a border panel 310 high.
	 * Rows are 30 pixels apart from y=30 to y=270, with labels at x=30 and inputs at x=220.
	 */
	private RalvinixPanel getPanelGeneralBasic() {
		if (panelGeneralBasic == null) {
			panelGeneralBasic = new GuiUtilBorderPanel(310, UtilLocale.getString("TXT_GENERAL"));
			labelProxyServer = new RalvinixLabel();
			labelProxyServer.setText(UtilLocale.getString("TXT_PROXY_SERVER"));
			labelProxyPort = new RalvinixLabel();
			labelProxyPort.setText(UtilLocale.getString("TXT_PROXY_PORT"));
			labelRegistrarServer = new RalvinixLabel();
			labelRegistrarServer.setText(UtilLocale.getString("TXT_REGISTRAR_SERVER"));
			labelRegistrarPort = new RalvinixLabel();
			labelRegistrarPort.setText(UtilLocale.getString("TXT_REGISTRAR_PORT"));
			labelRegistrationPeriod = new RalvinixLabel();
			labelRegistrationPeriod.setText(UtilLocale.getString("TXT_REGISTRATION_PERIOD"));

			labelUnitSec = new RalvinixLabel();
			labelUnitSec.setText(UtilLocale.getString("TXT_UNIT_SECOND"));

			RalvinixLabel labelGruu = new RalvinixLabel();
			// This label uses HTML text and is 31 pixels tall instead of 16, so its text can wrap
			// over two lines.
			labelGruu.setTextHtml(UtilLocale.getString("TXT_SIP_GRUU"));

			labelOutboundProxyServer = new RalvinixLabel();
			labelOutboundProxyServer.setText(UtilLocale.getString("TXT_OUTBOUND_PROXY_SERVER"));
			labelOutboundProxyPort = new RalvinixLabel();
			labelOutboundProxyPort.setText(UtilLocale.getString("TXT_OUTBOUND_PROXY_PORT"));
			labelTransportProtocol = new RalvinixLabel();
			labelTransportProtocol.setText(UtilLocale.getString("TXT_TRANSPORT_PROTOCOL"));

			labelProxyServer.setBounds(30, 30, 180, 16);
			labelProxyPort.setBounds(30, 60, 180, 16);
			labelRegistrarServer.setBounds(30, 90, 180, 16);
			labelRegistrarPort.setBounds(30, 120, 180, 16);
			labelRegistrationPeriod.setBounds(30, 150, 180, 16);
			// The seconds label sits at x=305, just right of the registration period field, which
			// spans 220 to 300 (x 220 plus width 80).
			labelUnitSec.setBounds(305, 150, 31, 16);
			labelGruu.setBounds(30, 180, 180, 31);
			labelOutboundProxyServer.setBounds(30, 210, 180, 16);
			labelOutboundProxyPort.setBounds(30, 240, 180, 16);
			labelTransportProtocol.setBounds(30, 270, 180, 16);

			panelGeneralBasic.add(labelProxyServer);
			panelGeneralBasic.add(getTextFieldProxyServer());
			panelGeneralBasic.add(labelProxyPort);
			panelGeneralBasic.add(getTextFieldProxyPort());
			panelGeneralBasic.add(labelRegistrarServer);
			panelGeneralBasic.add(getTextFieldRegistrarServer());
			panelGeneralBasic.add(labelRegistrarPort);
			panelGeneralBasic.add(getTextFieldRegistrarPort());
			panelGeneralBasic.add(labelRegistrationPeriod);
			panelGeneralBasic.add(getTextFieldRegistrationPeriod());
			panelGeneralBasic.add(labelUnitSec);
			panelGeneralBasic.add(labelGruu);
			panelGeneralBasic.add(getCheckBoxGruu());
			panelGeneralBasic.add(labelOutboundProxyServer);
			panelGeneralBasic.add(getTextFieldOutboundProxyServer());
			panelGeneralBasic.add(labelOutboundProxyPort);
			panelGeneralBasic.add(getTextFieldOutboundProxyPort());
			panelGeneralBasic.add(labelTransportProtocol);
			panelGeneralBasic.add(getComboBoxTransportProtocol());

			// Each mapping ties a BasicSIPType key to its label, its field and the Basic bar, so
			// an error reported under that key can mark the matching row. The GRUU checkbox and
			// the transport combo get no mapping.
			if (isEditable) {
				utilErrorComp.put(OmiMessage.BasicSIPType.proxyServer.toString(), labelProxyServer, textFieldProxyServer,
						panelBasicButtonBar);
				utilErrorComp.put(OmiMessage.BasicSIPType.proxyPort.toString(), labelProxyPort, textFieldProxyPort,
						panelBasicButtonBar);
				utilErrorComp.put(OmiMessage.BasicSIPType.regServer.toString(), labelRegistrarServer, textFieldRegistrarServer,
						panelBasicButtonBar);
				utilErrorComp.put(OmiMessage.BasicSIPType.regPort.toString(), labelRegistrarPort, textFieldRegistrarPort,
						panelBasicButtonBar);
				utilErrorComp.put(OmiMessage.BasicSIPType.outboundProxyServer.toString(), labelOutboundProxyServer,
						textFieldOutboundProxyServer, panelBasicButtonBar);
				utilErrorComp.put(OmiMessage.BasicSIPType.outboundProxyPort.toString(), labelOutboundProxyPort,
						textFieldOutboundProxyPort, panelBasicButtonBar);
				utilErrorComp.put(OmiMessage.BasicSIPType.regPeriod.toString(), labelRegistrationPeriod,
						textFieldRegistrationPeriod, panelBasicButtonBar);
			} else {
				// In read-only mode the whole panel is disabled instead of registering mappings.
				UtilSetPanelEditable.setDisabled(panelGeneralBasic);
			}
		}
		return panelGeneralBasic;
	}

	/**
	 * Each Basic field getter passes the Basic bar's change handler, so panelBasicButtonBar must
	 * be non-null before the first call.
	 */
	private GuiUtilTextField getTextFieldProxyServer() {
		if (textFieldProxyServer == null) {
			textFieldProxyServer = new GuiUtilTextField(panelBasicButtonBar.utilChangeHandler);
			textFieldProxyServer.setBounds(220, 30, 150, 18);
		}
		return textFieldProxyServer;
	}

	private GuiUtilTextField getTextFieldProxyPort() {
		if (textFieldProxyPort == null) {
			textFieldProxyPort = new GuiUtilTextField(panelBasicButtonBar.utilChangeHandler);
			// Port fields are 50 pixels wide, against 150 for the server fields, on the same x=220
			// column.
			textFieldProxyPort.setBounds(220, 60, 50, 18);
		}
		return textFieldProxyPort;
	}

	private GuiUtilTextField getTextFieldRegistrarServer() {
		if (textFieldRegistrarServer == null) {
			textFieldRegistrarServer = new GuiUtilTextField(panelBasicButtonBar.utilChangeHandler);
			textFieldRegistrarServer.setBounds(220, 90, 150, 18);
		}
		return textFieldRegistrarServer;
	}

	private GuiUtilTextField getTextFieldRegistrarPort() {
		if (textFieldRegistrarPort == null) {
			textFieldRegistrarPort = new GuiUtilTextField(panelBasicButtonBar.utilChangeHandler);
			textFieldRegistrarPort.setBounds(220, 120, 50, 18);
		}
		return textFieldRegistrarPort;
	}

	private GuiUtilTextField getTextFieldRegistrationPeriod() {
		if (textFieldRegistrationPeriod == null) {
			textFieldRegistrationPeriod = new GuiUtilTextField(panelBasicButtonBar.utilChangeHandler);
			textFieldRegistrationPeriod.setBounds(220, 150, 80, 18);
		}
		return textFieldRegistrationPeriod;
	}

	private GuiUtilCheckBox getCheckBoxGruu() {
		if (checkBoxGruu == null) {
			// The checkbox gets its position, 215 by 180, through its constructor, 5 pixels left
			// of the text fields' x=220 column.
			checkBoxGruu = new GuiUtilCheckBox(panelBasicButtonBar.utilChangeHandler, 215, 180);
		}
		return checkBoxGruu;
	}

	private RalvinixPanel getPanelRegTrafficShaping() {
		if (panelTrafficShaping == null) {
			// A border panel 190 high holds rows at y=30, 60, 90 and 130. The last row's label
			// ends at 146.
			panelTrafficShaping = new GuiUtilBorderPanel(190);

			RalvinixLabel labelMaxReg = new RalvinixLabel();
			labelMaxReg.setText(UtilLocale.getString("TXT_SIMULTANEOUS_REGISTRATIONS"));
			labelMaxReg.setBounds(30, 30, 230, 16);

			RalvinixLabel labelWT = new RalvinixLabel();
			labelWT.setText(UtilLocale.getString("TXT_WAITING_TIME"));
			labelWT.setBounds(30, 60, 230, 16);

			RalvinixLabel labelUnitMS = new RalvinixLabel();
			labelUnitMS.setText(UtilLocale.getString("TXT_UNIT_MILLISECOND"));
			labelUnitMS.setBounds(335, 60, 46, 16);

			RalvinixLabel labelSpreadRenewal = new RalvinixLabel();
			labelSpreadRenewal.setTextHtml(UtilLocale.getString("TXT_SPREAD_REGISTRATION_RENEWALS"));
			// The spread-renewal label is 31 pixels tall for wrapped HTML and spans y=90 to 121,
			// so the renewal row below starts at 130 rather than 120.
			labelSpreadRenewal.setBounds(30, 90, 230, 31);

			RalvinixLabel labelRenewal = new RalvinixLabel();
			labelRenewal.setText(UtilLocale.getString("TXT_RENEWAL_TIMER"));
			labelRenewal.setBounds(30, 130, 230, 16);

			RalvinixLabel labelUnitS = new RalvinixLabel();
			labelUnitS.setText(UtilLocale.getString("TXT_UNIT_SECOND"));
			// The seconds label for the renewal timer sits at x=355, further right than the
			// milliseconds label at x=335.
			labelUnitS.setBounds(355, 130, 46, 16);

			panelTrafficShaping.add(labelMaxReg);
			panelTrafficShaping.add(getTextFieldRegTrafficShapingMaxReg());
			panelTrafficShaping.add(labelWT);
			panelTrafficShaping.add(labelUnitMS);
			panelTrafficShaping.add(getTextFieldRegTrafficShapingWaitingTime());
			panelTrafficShaping.add(labelSpreadRenewal);
			panelTrafficShaping.add(getCheckBoxRegTrafficShapingSpreadRegRenewal());
			panelTrafficShaping.add(labelRenewal);
			panelTrafficShaping.add(getTextFieldRegTrafficShapingRenewalTimer());
			panelTrafficShaping.add(labelUnitS);

			if (isEditable) {
				// The three mappings use three key forms: maxRegistrations through toString, the
				// combined constant for waiting time, and renewalTimer through name. The
				// spread-renewal checkbox gets no mapping.
				utilErrorComp.put(OmiMessage.RegistrationTrafficShapingType.maxRegistrations.toString(), labelMaxReg,
						textFieldTrafficShapingMaxReg, panelTrafficShapingButtonBar);
				utilErrorComp.put(KEY_REG_TRAFFIC_SHAPE_TIMEOUT, labelWT, textFieldTrafficShapingWaitingTime,
						panelTrafficShapingButtonBar);
				utilErrorComp.put(OmiMessage.RegistrationTrafficShapingType.renewalTimer.name(), labelRenewal,
						textFieldTrafficShapingRenewalTimer, panelTrafficShapingButtonBar);
			} else {
				// In read-only mode the panel is disabled instead, and no traffic-shaping error
				// mappings are registered.
				UtilSetPanelEditable.setDisabled(panelTrafficShaping);
			}
		}
		return panelTrafficShaping;
	}
}
