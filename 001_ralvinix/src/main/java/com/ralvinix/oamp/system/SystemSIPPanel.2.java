package com.ralvinix.oamp.system;

import com.ralvinix.oamp.gui.GuiComponentActivationInterface;
import com.ralvinix.oamp.guiutil.GuiUtilBorderPanel;
import com.ralvinix.oamp.guiutil.GuiUtilButtonBar;
import com.ralvinix.oamp.guiutil.GuiUtilCheckBox;
import com.ralvinix.oamp.guiutil.GuiUtilDialog;
import com.ralvinix.oamp.guiutil.GuiUtilTabbedPane;
import com.ralvinix.oamp.guiutil.GuiUtilTextField;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilSetPanelEditable;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.OmiManagement;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;

/**
 * Tabbed editor for the SIP system settings. Every part is built lazily on first access, and
 * isEditable and omiManagement are read only at that moment. Both must therefore be set before
 * getTabbedPaneSIP runs, because later changes do not rebuild the tabs.
 */
public class SystemSIPPanel extends RalvinixPanel implements CommonDataHandler.CommonDataNotificationInterface, GuiComponentActivationInterface {

	/**
	 * Error-marking key for the waiting-time field. It joins the two enum constant names, so it
	 * reads "RegTrafficShape" followed by "timeout", giving "RegTrafficShapetimeout". The
	 * registration in getPanelRegTrafficShaping must use this same string, or errors for that
	 * field are never shown.
	 */
	private static final String KEY_REG_TRAFFIC_SHAPE_TIMEOUT = CommonDataHandler.CommonDataItemEnum.RegTrafficShape.name() + OmiMessage.RegistrationTrafficShapingType.timeout.name();
	
	private CommonDataHandler commonDataHandler = null;
	private UtilErrorComp utilErrorComp = null;
	private SIPTabbedPane tabbedPaneSIP = null;
	private boolean isEditable = true;
	private OmiManagement omiManagement = null;


	private final class SIPTabbedPane extends GuiUtilTabbedPane {

		private static final long serialVersionUID = 1L;

		/**
		 * Opens a modal warning that asks the user to save or cancel pending changes.
		 */
		public void showChangeDialog() {
			new GuiUtilDialog(GuiUtilDialog.GuiUtilDialogMessageTypeEnum.MessageWarning,GuiUtilDialog.GuiUtilDialogOptionTypeEnum.OptionOK, UtilLocale.getString("TXT_PLEASE_SAVE_OR_CANCEL_YOUR_CHANGES"),true);
		}
	}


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
	private RalvinixLabel labelUnitMsec3 = null;
	private RalvinixLabel labelTransportProtocol = null;
	private GuiUtilButtonBar panelBasicButtonBar = null;
	private RalvinixPanel tabTrafficShaping = null;
	private GuiUtilButtonBar panelTrafficShapingButtonBar = null;
	private RalvinixPanel panelRegTrafficShaping = null;
	private RalvinixLabel labelRegTrafficShapingMaxReg = null;
	private GuiUtilTextField textFieldRegTrafficShapingMaxReg = null;
	private RalvinixLabel labelRegTrafficShapingWaitingTime = null;
	private GuiUtilTextField textFieldRegTrafficShapingWaitingTime = null;
	private GuiUtilTextField textFieldRegTrafficShapingRenewalTimer = null;
	private GuiUtilButtonBar panelDTMFButtonBar = null;
	private GuiUtilButtonBar panelSupplServicesButtonBar = null;
	private GuiUtilButtonBar panelConferenceButtonBar = null;
	private GuiUtilButtonBar panelIntercomButtonBar = null;
	

	/**
	 * The DTMF button bar is 800 wide to match the tab pane. It is tied to tabbedPaneSIP, so it
	 * has to be created after that field is assigned.
	 */
	protected GuiUtilButtonBar getPanelDTMFButtonBar() {
		if(panelDTMFButtonBar == null) {
			panelDTMFButtonBar = new GuiUtilButtonBar(800, tabbedPaneSIP);
			// OK first stops change tracking and clears old error markings, and only then sends
			// the DTMF change.
			panelDTMFButtonBar.buttonOK.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					panelDTMFButtonBar.utilChangeHandler.deactivate();
					utilErrorComp.clearComponents();
					changeDTMF();
				}
			});
			// Cancel discards edits by asking the server for the DTMF item again instead of
			// restoring the fields locally. Clearing the markings afterwards removes errors left
			// over from the rejected input.
			panelDTMFButtonBar.buttonCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					panelDTMFButtonBar.utilChangeHandler.deactivate();
					commonDataHandler.sendGetReq(CommonDataHandler.CommonDataItemEnum.DTMF);
					utilErrorComp.clearComponents();
				}
			});
		}
		
		return panelDTMFButtonBar;
	}
	
	
	protected GuiUtilButtonBar getPanelSupplServicesButtonBar() {
		if(panelSupplServicesButtonBar == null) {
			panelSupplServicesButtonBar = new GuiUtilButtonBar(800, tabbedPaneSIP);
			panelSupplServicesButtonBar.buttonOK.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					panelSupplServicesButtonBar.utilChangeHandler.deactivate();
					utilErrorComp.clearComponents();
					changeSupplServices();
				}
			});
			panelSupplServicesButtonBar.buttonCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					panelSupplServicesButtonBar.utilChangeHandler.deactivate();
					// The reload item here is SuplServ. It must match the item the
					// supplementary-services tab is filled from, or Cancel would not restore that
					// tab.
					commonDataHandler.sendGetReq(CommonDataHandler.CommonDataItemEnum.SuplServ);
					utilErrorComp.clearComponents();
				}
			});
		}
		
		return panelSupplServicesButtonBar;
	}


	protected GuiUtilButtonBar getPanelConferenceButtonBar() {
		if(panelConferenceButtonBar == null) {
			panelConferenceButtonBar = new GuiUtilButtonBar(800, tabbedPaneSIP);
			panelConferenceButtonBar.buttonOK.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					panelConferenceButtonBar.utilChangeHandler.deactivate();
					utilErrorComp.clearComponents();
					changeConference();
				}
			});
			panelConferenceButtonBar.buttonCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					panelConferenceButtonBar.utilChangeHandler.deactivate();
					// Cancel reloads the SIP conference server item.
					commonDataHandler.sendGetReq(CommonDataHandler.CommonDataItemEnum.ConferenceServerSIP);
					utilErrorComp.clearComponents();
				}
			});
		}
		
		return panelConferenceButtonBar;
	}

	
	protected GuiUtilButtonBar getPanelIntercomButtonBar() {
		if(panelIntercomButtonBar == null) {
			panelIntercomButtonBar = new GuiUtilButtonBar(800, tabbedPaneSIP);
			panelIntercomButtonBar.buttonOK.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					panelIntercomButtonBar.utilChangeHandler.deactivate();
					utilErrorComp.clearComponents();
					changeIntercom();
				}
			});
			panelIntercomButtonBar.buttonCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					panelIntercomButtonBar.utilChangeHandler.deactivate();
					// Cancel reloads the SIP intercom call handling item.
					commonDataHandler.sendGetReq(CommonDataHandler.CommonDataItemEnum.IntercomCallHandlingSIP);
					utilErrorComp.clearComponents();
				}
			});
		}
		
		return panelIntercomButtonBar;
	}


	private SIPTabbedPane getTabbedPaneSIP() {
		if(tabbedPaneSIP == null) {
			// The field is assigned before any tab is built. The button bars created while adding
			// tabs take tabbedPaneSIP as an argument and would otherwise receive null.
			tabbedPaneSIP = new SIPTabbedPane();
			// Preferred and maximum sizes are equal, so the pane never grows past 800 x 555.
			tabbedPaneSIP.setPreferredSize(new Dimension(800, 555));
			tabbedPaneSIP.setMaximumSize(new Dimension(800, 555));
			tabbedPaneSIP.setAlignmentX(Component.LEFT_ALIGNMENT);
			tabbedPaneSIP.addTab(UtilLocale.getString("TXT_BASIC_SETTINGS"), getTabBasic());
			tabbedPaneSIP.addTab(UtilLocale.getString("TXT_ADVANCED_SETTINGS"), getTabAdvanced());
			tabbedPaneSIP.addTab(UtilLocale.getString("TXT_REGISTRATION_TRAFFIC_SHAPING"), getTabTrafficShaping());
			tabbedPaneSIP.addTab(UtilLocale.getString("TXT_BACKUP_SETTINGS"), getTabBackup());
			tabbedPaneSIP.addTab(UtilLocale.getString("TXT_RTP_SETTINGS"), getTabRTP());
			tabbedPaneSIP.addTab(UtilLocale.getString("TXT_DTMF_SETTINGS"), getTabDTMF());
			tabbedPaneSIP.addTab(UtilLocale.getString("TXT_INTERCOM_PUSH_TO_TALK"), getTabIntercom());
			tabbedPaneSIP.addTab(UtilLocale.getString("TXT_SUPPLEMENTARY_SERVICES"), getTabSupplServices());
			
			// The conference tab and the two SIP-only tabs are optional. That means tab positions
			// after "Supplementary services" differ between systems, so code must not rely on a
			// fixed tab index for them.
			if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveConference)) {
				tabbedPaneSIP.addTab(UtilLocale.getString("TXT_CONFERENCE"), getTabConference());
			}
			if(omiManagement.getOmmAttribBool(OmiMessage.OpenRespAttribType.haveSIP)) {
				tabbedPaneSIP.addTab(UtilLocale.getString("TXT_SECURITY"), getTabSecurity());
				tabbedPaneSIP.addTab(UtilLocale.getString("TXT_CERTIFICATE_SERVER"), getTabCertificateServer());
			}
		}
		
		return tabbedPaneSIP;
	}
		
	
	private RalvinixPanel getTabBasic() {
		if(tabBasic == null) {
			tabBasic = new RalvinixPanel();
			tabBasic.setLayout(new BoxLayout(tabBasic, BoxLayout.Y_AXIS));
			// The return value is ignored. This call has to come before getPanelGeneralBasic,
			// because that panel's fields and error registrations read panelBasicButtonBar.
			getPanelBasicButtonBar();
			
			tabBasic.add(Box.createRigidArea(new Dimension(0, 10)));
			tabBasic.add(getPanelGeneralBasic());
			tabBasic.add(Box.createRigidArea(new Dimension(0, 10)));
			tabBasic.add(getPanelPortRange());

			// Read-only mode shows no OK/Cancel bar.
			if(isEditable) {
				tabBasic.add(Box.createRigidArea(new Dimension(0, 5)));
				tabBasic.add(panelBasicButtonBar);
			}
		}
		
		return tabBasic;
	}


	private RalvinixPanel getTabTrafficShaping() {
		if(tabTrafficShaping == null) {
			tabTrafficShaping = new RalvinixPanel();
			tabTrafficShaping.setLayout(new BoxLayout(tabTrafficShaping, BoxLayout.Y_AXIS));
			// This must run before getPanelRegTrafficShaping, which registers its fields with
			// panelTrafficShapingButtonBar.
			getPanelTrafficShapingButtonBar();

			tabTrafficShaping.add(Box.createRigidArea(new Dimension(0, 10)));
			tabTrafficShaping.add(getPanelRegTrafficShaping());
			
			if(isEditable) {
				tabTrafficShaping.add(Box.createRigidArea(new Dimension(0, 5)));
				
				tabTrafficShaping.add(panelTrafficShapingButtonBar);
			}
		}
		
		return tabTrafficShaping;
	}


	private RalvinixPanel getPanelGeneralBasic() {
		if(panelGeneralBasic == null) {
			// This panel uses absolute bounds. Rows sit 30 pixels apart starting at y = 30, and
			// labels span x 30 to 210 with their fields at x 220.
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
			RalvinixLabel labelSIPGruu = new RalvinixLabel();
			labelSIPGruu.setTextHtml(UtilLocale.getString("TXT_SIP_GRUU"));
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
			// The unit sits just right of the registration-period field: 220 + 80 = 300, plus a
			// 5-pixel gap, gives 305.
			labelUnitSec.setBounds(305, 150, 31, 16);
			// This label is 31 high because its HTML text may wrap to two lines. It still ends
			// before the next row at y = 210.
			labelSIPGruu.setBounds(30, 180, 180, 31);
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
			panelGeneralBasic.add(labelSIPGruu);
			panelGeneralBasic.add(getCheckBoxGruu());
			panelGeneralBasic.add(labelOutboundProxyServer);
			panelGeneralBasic.add(getTextFieldOutboundProxyServer());
			panelGeneralBasic.add(labelOutboundProxyPort);
			panelGeneralBasic.add(getTextFieldOutboundProxyPort());
			panelGeneralBasic.add(labelTransportProtocol);
			panelGeneralBasic.add(getComboBoxTransportProtocol());
			
			// Each key ties a server-reported field error to its label, its field and the basic
			// button bar. The keys must match the BasicSIPType names the server uses.
			if(isEditable) {
				utilErrorComp.put(OmiMessage.BasicSIPType.proxyServer.toString(), labelProxyServer, textFieldProxyServer, panelBasicButtonBar);
				utilErrorComp.put(OmiMessage.BasicSIPType.proxyPort.toString(), labelProxyPort, textFieldProxyPort, panelBasicButtonBar);
				utilErrorComp.put(OmiMessage.BasicSIPType.regServer.toString(), labelRegistrarServer, textFieldRegistrarServer, panelBasicButtonBar);
				utilErrorComp.put(OmiMessage.BasicSIPType.regPort.toString(), labelRegistrarPort, textFieldRegistrarPort, panelBasicButtonBar);
				utilErrorComp.put(OmiMessage.BasicSIPType.outboundProxyServer.toString(), labelOutboundProxyServer, textFieldOutboundProxyServer, panelBasicButtonBar);
				utilErrorComp.put(OmiMessage.BasicSIPType.outboundProxyPort.toString(), labelOutboundProxyPort, textFieldOutboundProxyPort, panelBasicButtonBar);
				utilErrorComp.put(OmiMessage.BasicSIPType.regPeriod.toString(), labelRegistrationPeriod, textFieldRegistrationPeriod, panelBasicButtonBar);
			} else {
				// In read-only mode nothing is registered for error marking, and every component
				// in the panel is disabled instead.
				UtilSetPanelEditable.setDisabled(panelGeneralBasic);
			}
		}
		
		return panelGeneralBasic;
	}


	private GuiUtilTextField getTextFieldProxyServer() {
		if(textFieldProxyServer == null) {
			// This dereferences panelBasicButtonBar, so it fails unless the basic button bar was
			// created first. Edits in the field are reported to that bar's change handler.
			textFieldProxyServer = new GuiUtilTextField(panelBasicButtonBar.utilChangeHandler);
			textFieldProxyServer.setBounds(220, 30, 150, 18);
		}
		
		return textFieldProxyServer;
	}


	private GuiUtilTextField getTextFieldProxyPort() {
		if(textFieldProxyPort == null) {
			textFieldProxyPort = new GuiUtilTextField(panelBasicButtonBar.utilChangeHandler);
			textFieldProxyPort.setBounds(220, 60, 50, 18);
		}
		
		return textFieldProxyPort;
	}


	private GuiUtilTextField getTextFieldRegistrarServer() {
		if(textFieldRegistrarServer == null) {
			textFieldRegistrarServer = new GuiUtilTextField(panelBasicButtonBar.utilChangeHandler);
			textFieldRegistrarServer.setBounds(220, 90, 150, 18);
		}
		
		return textFieldRegistrarServer;
	}


	private GuiUtilTextField getTextFieldRegistrarPort() {
		if(textFieldRegistrarPort == null) {
			textFieldRegistrarPort = new GuiUtilTextField(panelBasicButtonBar.utilChangeHandler);
			textFieldRegistrarPort.setBounds(220, 120, 50, 18);
		}
		
		return textFieldRegistrarPort;
	}


	private GuiUtilTextField getTextFieldRegistrationPeriod() {
		if(textFieldRegistrationPeriod == null) {
			textFieldRegistrationPeriod = new GuiUtilTextField(panelBasicButtonBar.utilChangeHandler);
			textFieldRegistrationPeriod.setBounds(220, 150, 80, 18);
		}
		
		return textFieldRegistrationPeriod;
	}


	private GuiUtilCheckBox getCheckBoxGruu() {
		if(checkBoxGruu == null) {
			// The checkbox is placed at x 215, y 180, in line with the GRUU label row.
			checkBoxGruu = new GuiUtilCheckBox(panelBasicButtonBar.utilChangeHandler, 215, 180);
		}
		
		return checkBoxGruu;
	}

	
	private RalvinixPanel getPanelRegTrafficShaping() {
		
		if(panelRegTrafficShaping == null) {
			panelRegTrafficShaping = new RalvinixPanel();
			panelRegTrafficShaping.setAlignmentX(Component.LEFT_ALIGNMENT);
			panelRegTrafficShaping.setLayout(null);
			// Minimum, preferred and maximum are all 780 x 190, so the enclosing BoxLayout neither
			// stretches nor shrinks this null-layout panel.
			Dimension size = new Dimension(780, 190);
			panelRegTrafficShaping.setPreferredSize(size);
			panelRegTrafficShaping.setMaximumSize(size);
			panelRegTrafficShaping.setMinimumSize(size);

			labelRegTrafficShapingMaxReg = new RalvinixLabel();
			labelRegTrafficShapingMaxReg.setText(UtilLocale.getString("TXT_SIMULTANEOUS_REGISTRATIONS"));
			labelRegTrafficShapingWaitingTime = new RalvinixLabel();
			labelRegTrafficShapingWaitingTime.setText(UtilLocale.getString("TXT_WAITING_TIME"));
			labelUnitMsec3 = new RalvinixLabel();
			labelUnitMsec3.setText(UtilLocale.getString("TXT_UNIT_MILLISECOND"));
			RalvinixLabel labelRegTrafficShapingSpreadRegRenewal = new RalvinixLabel();
			labelRegTrafficShapingSpreadRegRenewal.setTextHtml(UtilLocale.getString("TXT_SPREAD_REGISTRATION_RENEWALS"));
			RalvinixLabel labelRegTrafficShapingRenewalTimer = new RalvinixLabel();
			labelRegTrafficShapingRenewalTimer.setText(UtilLocale.getString("TXT_RENEWAL_TIMER"));
			RalvinixLabel labelUnitSec5 = new RalvinixLabel();
			labelUnitSec5.setText(UtilLocale.getString("TXT_UNIT_SECOND"));
			
			labelRegTrafficShapingMaxReg.setBounds(30, 30, 230, 16);
			labelRegTrafficShapingWaitingTime.setBounds(30, 60, 230, 16);
			labelUnitMsec3.setBounds(335, 60, 46, 16);
			// This label is 31 high for wrapped HTML text, so the row after it starts at y = 130
			// rather than 120.
			labelRegTrafficShapingSpreadRegRenewal.setBounds(30, 90, 230, 31);
			labelRegTrafficShapingRenewalTimer.setBounds(30, 130, 230, 16);
			labelUnitSec5.setBounds(355, 130, 46, 16);

			panelRegTrafficShaping.add(labelRegTrafficShapingMaxReg);
			panelRegTrafficShaping.add(getTextFieldRegTrafficShapingMaxReg());
			panelRegTrafficShaping.add(labelRegTrafficShapingWaitingTime);
			panelRegTrafficShaping.add(labelUnitMsec3);
			panelRegTrafficShaping.add(getTextFieldRegTrafficShapingWaitingTime());
			panelRegTrafficShaping.add(labelRegTrafficShapingSpreadRegRenewal);
			panelRegTrafficShaping.add(getCheckBoxRegTrafficShapingSpreadRegRenewal());
			panelRegTrafficShaping.add(labelRegTrafficShapingRenewalTimer);
			panelRegTrafficShaping.add(getTextFieldRegTrafficShapingRenewalTimer());
			panelRegTrafficShaping.add(labelUnitSec5);
			
			if(isEditable) {
				utilErrorComp.put(OmiMessage.RegistrationTrafficShapingType.maxRegistrations.toString(), labelRegTrafficShapingMaxReg, textFieldRegTrafficShapingMaxReg, panelTrafficShapingButtonBar);
				// The waiting-time field uses the combined key rather than the bare timeout name.
				utilErrorComp.put(KEY_REG_TRAFFIC_SHAPE_TIMEOUT, labelRegTrafficShapingWaitingTime, textFieldRegTrafficShapingWaitingTime, panelTrafficShapingButtonBar);
				utilErrorComp.put(OmiMessage.RegistrationTrafficShapingType.renewalTimer.name(), labelRegTrafficShapingRenewalTimer, textFieldRegTrafficShapingRenewalTimer, panelTrafficShapingButtonBar);
			} else {
				UtilSetPanelEditable.setDisabled(panelRegTrafficShaping);
			}
		}
		
		return panelRegTrafficShaping;
	}
	
}
