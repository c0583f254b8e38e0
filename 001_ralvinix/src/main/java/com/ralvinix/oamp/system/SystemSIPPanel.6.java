package com.ralvinix.oamp.system;

import com.ralvinix.oamp.gui.GuiComponentActivationInterface;
import com.ralvinix.oamp.guiutil.GuiUtilBorderPanel;
import com.ralvinix.oamp.guiutil.GuiUtilButtonBar;
import com.ralvinix.oamp.guiutil.GuiUtilCheckBox;
import com.ralvinix.oamp.guiutil.GuiUtilComboBox;
import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.guiutil.GuiUtilTextField;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilSetPanelEditable;
import com.ralvinix.omilib.CommonDataHandler;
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
 * DataPanel for System/SIP data
 */
public class SystemSIPPanel extends RalvinixPanel implements CommonDataHandler.CommonDataNotificationInterface,
        GuiComponentActivationInterface {
	private CommonDataHandler commonDataHandler = null;
	private UtilErrorComp utilErrorComp = null;
	/**
	 * This is read when each part is first built. Changing it afterwards does not affect parts
	 * that already exist.
	 */
	private boolean isEditable = true;
	private GuiUtilComboBox comboBoxMethod = null;
	private GuiUtilTextField textFieldDTMFPayloadType = null;
	private GuiUtilButtonBar panelDTMFButtonBar = null;
	private RalvinixPanel tabSupplServices = null;
	private GuiUtilBorderPanel panelSuppSrvCallBehaviour = null;
	private GuiUtilBorderPanel panelSuppSrvMisc = null;
	private GuiUtilCheckBox checkBoxCallForwardingDiversion = null;
	private GuiUtilCheckBox checkBoxLocalLineHandling = null;
	private GuiUtilCheckBox checkBoxCallTransferByHook = null;
	private GuiUtilCheckBox checkBoxUriSeparator = null;
	private GuiUtilCheckBox checkBoxReRegisterAfterFailOver = null;
	private GuiUtilCheckBox checkBoxRingingOnHold = null;
	private GuiUtilCheckBox checkBoxTransferByHook6xxd = null;
	private GuiUtilCheckBox checkBoxCallRejectOnSilentCharging = null;
	private GuiUtilTextField textFieldReleaseInfoTimerActiveCall = null;
	private GuiUtilTextField textFieldReleaseInfoTimerHoldCall = null;
	private GuiUtilTextField textFieldReleaseInfoTimerFailedCall = null;
	private GuiUtilButtonBar panelSupplServicesButtonBar = null;
	private RalvinixPanel tabConference = null;
	private RalvinixPanel panelConference = null;
	private RalvinixLabel labelConferenceServerType = null;
	private GuiUtilComboBox comboBoxConferenceServerType = null;
	private RalvinixLabel labelConferenceServerURI = null;
	private GuiUtilTextField textFieldConferenceServerURI = null;
	private GuiUtilButtonBar panelConferenceButtonBar = null;
	private RalvinixPanel tabSecurity = null;
	private SystemPemFileImportPanel panelCertImport = null;
	
	/**
	 * This becomes true only when an imported certificate set is actually sent to the OMM.
	 */
	private boolean certsKeyChangeStarted = false;
	
	/**
	 * Getter of DTMF MethodList ComboBox
	 * 
	 * @return GuiUtilComboBox
	 */
	private GuiUtilComboBox getComboBoxMethod() {
		if (comboBoxMethod == null) {
			// panelDTMFButtonBar must already exist here, since its change handler is read
			// directly. Calling this getter before the bar is built throws a NullPointerException.
			comboBoxMethod = new GuiUtilComboBox(panelDTMFButtonBar.utilChangeHandler);
			comboBoxMethod.setBounds(180, 60, 136, 20);
			comboBoxMethod.addItem("RTP (RFC2833)");
			comboBoxMethod.addItem("Info");
			comboBoxMethod.addItem(UtilLocale.getString("TXT_BOTH"));
			// The listener is switched on only after the items are added. Adding the first item to
			// an empty JComboBox selects it and fires an action event.
			comboBoxMethod.activateActionListener();
		}
		return comboBoxMethod;
	}
	
	/**
	 * Getter of DTMF PayLoadType TextField
	 * 
	 * @return GuiUtilTextField
	 */
	private GuiUtilTextField getTextFieldDTMFPayloadType() {
		if (textFieldDTMFPayloadType == null) {
			textFieldDTMFPayloadType = new GuiUtilTextField(panelDTMFButtonBar.utilChangeHandler);
			textFieldDTMFPayloadType.setBounds(180, 90, 61, 18);
		}
		return textFieldDTMFPayloadType;
	}
	
	/**
	 * Getter of Tab-Panel for supplementary services
	 * 
	 * @return JPanel
	 */
	private RalvinixPanel getTabSupplServices() {
		if (tabSupplServices == null) {
			tabSupplServices = new RalvinixPanel();
			tabSupplServices.setLayout(new BoxLayout(tabSupplServices, BoxLayout.Y_AXIS));
			// The button bar is built first because every field and checkbox getter below reads
			// panelSupplServicesButtonBar.utilChangeHandler, and would throw a
			// NullPointerException if the bar did not exist yet.
			getPanelSupplServicesButtonBar();
			tabSupplServices.add(Box.createRigidArea(new Dimension(0, 10)));
			tabSupplServices.add(getPanelSuppSrvCallBehaviour());
			tabSupplServices.add(Box.createRigidArea(new Dimension(0, 10)));
			tabSupplServices.add(getPanelSuppSrvMisc());
			// The button bar is always created because the fields need its change handler, but it
			// is only placed on the tab when the panel is editable.
			if (isEditable) {
				tabSupplServices.add(panelSupplServicesButtonBar);
			}
		}
		return tabSupplServices;
	}
	
	/**
	 * Getter of border panel with supplementary service attributes regarding call behaviour
	 * 
	 * @return RalvinixPanel
	 */
	private RalvinixPanel getPanelSuppSrvCallBehaviour() {
		if (panelSuppSrvCallBehaviour == null) {
			panelSuppSrvCallBehaviour = new GuiUtilBorderPanel(265, UtilLocale.getString("TXT_CALL_BEHAVIOUR"));
			// labels and checkboxes
			// call transfer by hook (A142 compatibility mode)
			RalvinixLabel labelCallTransferByHook = new RalvinixLabel();
			// Rows step by 35 px (20, 55, 90, 125, 160, 195, 230). Each checkbox or text field
			// uses the same y as its label, so a new row must shift all of the following ones.
			labelCallTransferByHook.setBounds(30, 20, 220, 31);
			labelCallTransferByHook.setTextHtml(UtilLocale.getString("TXT_CALL_TRANSFER_BY_HOOK_A142D"));
			// call transfer by hook (6xxd compatibility mode)
			RalvinixLabel labelTransferByHook6xxd = new RalvinixLabel();
			labelTransferByHook6xxd.setBounds(30, 55, 220, 31);
			labelTransferByHook6xxd.setTextHtml(UtilLocale.getString("TXT_CALL_TRANSFER_BY_HOOK_6XXD"));
			// ringing on hold
			RalvinixLabel labelCheckBoxRingingOnHold = new RalvinixLabel();
			labelCheckBoxRingingOnHold.setBounds(30, 90, 220, 31);
			labelCheckBoxRingingOnHold.setTextHtml(UtilLocale.getString("TXT_RINGING_ON_HOLD"));
			// call reject on silent charging
			RalvinixLabel labelCJ = new RalvinixLabel();
			labelCJ.setBounds(30, 125, 220, 31);
			labelCJ.setTextHtml(UtilLocale.getString("TXT_CALL_REJECT_ON_SILENT_CHARGING"));
			// release info timer for active call
			RalvinixLabel labelReleaseInfoTimerActiveCall = new RalvinixLabel();
			labelReleaseInfoTimerActiveCall.setBounds(30, 160, 220, 31);
			labelReleaseInfoTimerActiveCall.setTextHtml(UtilLocale.getString("TXT_RELEASE_INFO_TIMER_ACTIVE_CALL"));
			RalvinixLabel labelUnitATC = new RalvinixLabel();
			// The unit label sits at x 330, just right of the timer field, which spans 270 to 320.
			labelUnitATC.setBounds(330, 160, 31, 16);;
			labelUnitATC.setText(UtilLocale.getString("TXT_UNIT_SECOND"));;
			// release info timer for hold call
			RalvinixLabel labelReleaseInfoTimerHoldCall = new RalvinixLabel();
			labelReleaseInfoTimerHoldCall.setBounds(30, 195, 220, 31);
			labelReleaseInfoTimerHoldCall.setTextHtml(UtilLocale.getString("TXT_RELEASE_INFO_TIMER_HOLD_CALL"));
			RalvinixLabel labelUnitHTC = new RalvinixLabel();
			labelUnitHTC.setBounds(330, 195, 31, 16);;
			labelUnitHTC.setText(UtilLocale.getString("TXT_UNIT_SECOND"));;
			// release info timer for failed call
			RalvinixLabel labelReleaseInfoTimerFailedCall = new RalvinixLabel();
			labelReleaseInfoTimerFailedCall.setBounds(30, 230, 220, 31);
			labelReleaseInfoTimerFailedCall.setTextHtml(UtilLocale.getString("TXT_RELEASE_INFO_TIMER_FAILED_CALL"));
			RalvinixLabel labelUnitFTC = new RalvinixLabel();
			labelUnitFTC.setBounds(330, 230, 31, 16);;
			labelUnitFTC.setText(UtilLocale.getString("TXT_UNIT_SECOND"));;
			// add all components to panel
			panelSuppSrvCallBehaviour.add(labelCallTransferByHook);
			panelSuppSrvCallBehaviour.add(getCheckBoxCallTransferByHook());
			panelSuppSrvCallBehaviour.add(labelTransferByHook6xxd);
			panelSuppSrvCallBehaviour.add(getCheckBoxTransferByHook6xxd());
			panelSuppSrvCallBehaviour.add(labelCheckBoxRingingOnHold);
			panelSuppSrvCallBehaviour.add(getCheckBoxRingingOnHold());
			panelSuppSrvCallBehaviour.add(labelCJ);
			panelSuppSrvCallBehaviour.add(getCheckBoxCallRejectOnSilentCharging());
			panelSuppSrvCallBehaviour.add(labelReleaseInfoTimerActiveCall);
			panelSuppSrvCallBehaviour.add(getTextFieldReleaseInfoTimerActiveCall());
			panelSuppSrvCallBehaviour.add(labelUnitATC);
			panelSuppSrvCallBehaviour.add(labelReleaseInfoTimerHoldCall);
			panelSuppSrvCallBehaviour.add(getTextFieldReleaseInfoTimerHoldCall());
			panelSuppSrvCallBehaviour.add(labelUnitHTC);
			panelSuppSrvCallBehaviour.add(labelReleaseInfoTimerFailedCall);
			panelSuppSrvCallBehaviour.add(getTextFieldReleaseInfoTimerFailedCall());
			panelSuppSrvCallBehaviour.add(labelUnitFTC);
			if (isEditable) {
				// Error display is wired only in editable mode. Each timer is keyed by the enum
				// constant's name() and links its label, its field and the button bar.
				// utilErrorComp must therefore be set before this tab is first built.
				utilErrorComp.put(OmiMessage.SuplServType.releaseInfoTimerActiveCall.name(), labelReleaseInfoTimerActiveCall, textFieldReleaseInfoTimerActiveCall, panelSupplServicesButtonBar);
				utilErrorComp.put(OmiMessage.SuplServType.releaseInfoTimerHoldCall.name(), labelReleaseInfoTimerHoldCall, textFieldReleaseInfoTimerHoldCall, panelSupplServicesButtonBar);
				utilErrorComp.put(OmiMessage.SuplServType.releaseInfoTimerFailedCall.name(), labelReleaseInfoTimerFailedCall, textFieldReleaseInfoTimerFailedCall, panelSupplServicesButtonBar);
			} else {
				// In read-only mode the whole border panel is disabled instead of wiring error
				// display.
				UtilSetPanelEditable.setDisabled(panelSuppSrvCallBehaviour);
			}
		}
		return panelSuppSrvCallBehaviour;
	}
	
	/**
	 * Getter of CheckBoxCallTransferByHook for A142 compatibility 
	 * 
	 * @return GuiUtilCheckBox
	 */
	private GuiUtilCheckBox getCheckBoxCallTransferByHook() {
		if (checkBoxCallTransferByHook == null) {
			// The checkbox position (265, 20) matches the row of its label.
			checkBoxCallTransferByHook = new GuiUtilCheckBox(panelSupplServicesButtonBar.utilChangeHandler, 265, 20);
		}
		return checkBoxCallTransferByHook;
	}
	
	/**
	 * Getter of CheckBoxCallTransferByHook for 6xxd compatibility 
	 * 
	 * @return GuiUtilCheckBox
	 */
	private GuiUtilCheckBox getCheckBoxTransferByHook6xxd() {
		if (checkBoxTransferByHook6xxd == null) {
			checkBoxTransferByHook6xxd = new GuiUtilCheckBox(panelSupplServicesButtonBar.utilChangeHandler, 265, 55);
		}
		return checkBoxTransferByHook6xxd;
	}
	
	/**
	 * Getter of CheckBoxRingingOnHold
	 * 
	 * @return GuiUtilCheckBox
	 */
	private GuiUtilCheckBox getCheckBoxRingingOnHold() {
		if (checkBoxRingingOnHold == null) {
			checkBoxRingingOnHold = new GuiUtilCheckBox(panelSupplServicesButtonBar.utilChangeHandler, 265, 90);
		}
		return checkBoxRingingOnHold;
	}
	
	/**
	 * Getter of CheckBoxCallRejectOnSilentCharging
	 * 
	 * @return GuiUtilCheckBox
	 */
	private GuiUtilCheckBox getCheckBoxCallRejectOnSilentCharging() {
		if (checkBoxCallRejectOnSilentCharging == null) {
			checkBoxCallRejectOnSilentCharging = new GuiUtilCheckBox(panelSupplServicesButtonBar.utilChangeHandler, 265, 125);
		}
		return checkBoxCallRejectOnSilentCharging;
	}
	
	/**
	 * Getter of release info timer for actove call TextField
	 * 
	 * @return GuiUtilTextField
	 */
	private GuiUtilTextField getTextFieldReleaseInfoTimerActiveCall() {
		if (textFieldReleaseInfoTimerActiveCall == null) {
			textFieldReleaseInfoTimerActiveCall = new GuiUtilTextField(panelSupplServicesButtonBar.utilChangeHandler);
			textFieldReleaseInfoTimerActiveCall.setBounds(270, 160, 50, 18);
		}
		return textFieldReleaseInfoTimerActiveCall;
	}
	
	/**
	 * Getter of release info timer for hold call TextField
	 * 
	 * @return GuiUtilTextField
	 */
	private GuiUtilTextField getTextFieldReleaseInfoTimerHoldCall() {
		if (textFieldReleaseInfoTimerHoldCall == null) {
			textFieldReleaseInfoTimerHoldCall = new GuiUtilTextField(panelSupplServicesButtonBar.utilChangeHandler);
			textFieldReleaseInfoTimerHoldCall.setBounds(270, 195, 50, 18);
		}
		return textFieldReleaseInfoTimerHoldCall;
	}
	
	/**
	 * Getter of release info timer for failed call TextField
	 * 
	 * @return GuiUtilTextField
	 */
	private GuiUtilTextField getTextFieldReleaseInfoTimerFailedCall() {
		if (textFieldReleaseInfoTimerFailedCall == null) {
			textFieldReleaseInfoTimerFailedCall = new GuiUtilTextField(panelSupplServicesButtonBar.utilChangeHandler);
			textFieldReleaseInfoTimerFailedCall.setBounds(270, 230, 50, 18);
		}
		return textFieldReleaseInfoTimerFailedCall;
	}
	
	/**
	 * Getter of panel for miscellaneous attributes (supplementary services)
	 * 
	 * @return RalvinixPanel
	 */
	private RalvinixPanel getPanelSuppSrvMisc() {
		if (panelSuppSrvMisc == null) {
			panelSuppSrvMisc = new GuiUtilBorderPanel(160, UtilLocale.getString("TXT_MISCELLANEOUS_20"));
			// labels and checkboxes
			// call forwarding / diversion
			RalvinixLabel labelCheckBoxCallForwardingDiversion = new RalvinixLabel();
			labelCheckBoxCallForwardingDiversion.setBounds(30, 20, 220, 31);
			labelCheckBoxCallForwardingDiversion.setTextHtml(UtilLocale.getString("TXT_CALL_FORWARDING_/_DIVERSION"));
			// local line handling
			RalvinixLabel labelCheckBoxLocalLineHandling = new RalvinixLabel();
			labelCheckBoxLocalLineHandling.setBounds(30, 55, 220, 31);
			labelCheckBoxLocalLineHandling.setTextHtml(UtilLocale.getString("TXT_LOCAL_LINE_HANDLING"));
			RalvinixLabel labelInfoLocalLineHandling = new RalvinixLabel();
			// This info label is wider and taller than the other labels and sits to the right of
			// the local line handling checkbox.
			labelInfoLocalLineHandling.setBounds(320, 50, 400, 47);
			labelInfoLocalLineHandling.setTextHtml(UtilLocale.getString("TXT_INFO_SET_LOCAL_LINE_HANDLING"));
			labelInfoLocalLineHandling.setIcon(GuiUtilIcon.getIconInfo(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeMedium));
			// uri separator
			RalvinixLabel labelCheckBoxUriSeparator = new RalvinixLabel();
			labelCheckBoxUriSeparator.setBounds(30, 90, 220, 31);
			labelCheckBoxUriSeparator.setTextHtml(UtilLocale.getString("TXT_URI_SEPARATOR"));
			// re-register after fail over
			RalvinixLabel labelCheckBoxReRegisterAfterFailOver = new RalvinixLabel();
			labelCheckBoxReRegisterAfterFailOver.setBounds(30, 125, 220, 31);
			labelCheckBoxReRegisterAfterFailOver.setTextHtml(UtilLocale.getString("TXT_RE_REGISTER_AFTER_FAIL_OVER"));
			panelSuppSrvMisc.add(labelCheckBoxCallForwardingDiversion);
			panelSuppSrvMisc.add(getCheckBoxCallForwardingDiversion());
			panelSuppSrvMisc.add(labelCheckBoxLocalLineHandling);
			panelSuppSrvMisc.add(getCheckBoxLocalLineHandling());
			panelSuppSrvMisc.add(labelInfoLocalLineHandling);
			panelSuppSrvMisc.add(labelCheckBoxUriSeparator);
			panelSuppSrvMisc.add(getCheckBoxUriSeparator());
			panelSuppSrvMisc.add(labelCheckBoxReRegisterAfterFailOver);
			panelSuppSrvMisc.add(getCheckBoxReRegisterAfterFailOver());
			// Nothing in this panel is registered for error display; it is only disabled when
			// read-only.
			if (!isEditable) {
				UtilSetPanelEditable.setDisabled(panelSuppSrvMisc);
			}
		}
		return panelSuppSrvMisc;
	}
	
	/**
	 * Getter of CheckBoxCallForwardingDiversion
	 * 
	 * @return GuiUtilCheckBox
	 */
	private GuiUtilCheckBox getCheckBoxCallForwardingDiversion() {
		if (checkBoxCallForwardingDiversion == null) {
			checkBoxCallForwardingDiversion = new GuiUtilCheckBox(panelSupplServicesButtonBar.utilChangeHandler, 265, 20);
		}
		return checkBoxCallForwardingDiversion;
	}
	
	/**
	 * Getter of CheckBoxLocalLineHandling
	 * 
	 * @return GuiUtilCheckBox
	 */
	private GuiUtilCheckBox getCheckBoxLocalLineHandling() {
		if (checkBoxLocalLineHandling == null) {
			checkBoxLocalLineHandling = new GuiUtilCheckBox(panelSupplServicesButtonBar.utilChangeHandler, 265, 55);
		}
		return checkBoxLocalLineHandling;
	}
	
	/**
	 * Getter of CheckBoxUriSeparator
	 * 
	 * @return GuiUtilCheckBox
	 */
	private GuiUtilCheckBox getCheckBoxUriSeparator() {
		if (checkBoxUriSeparator == null) {
			checkBoxUriSeparator = new GuiUtilCheckBox(panelSupplServicesButtonBar.utilChangeHandler, 265, 90);
		}
		return checkBoxUriSeparator;
	}
	
	/**
	 * Getter of CheckBoxReRegisterAfterFailOver
	 * 
	 * @return GuiUtilCheckBox
	 */
	private GuiUtilCheckBox getCheckBoxReRegisterAfterFailOver() {
		if (checkBoxReRegisterAfterFailOver == null) {
			checkBoxReRegisterAfterFailOver = new GuiUtilCheckBox(panelSupplServicesButtonBar.utilChangeHandler, 265, 125);
		}
		return checkBoxReRegisterAfterFailOver;
	}
	
	/**
	 * Getter of Tab-Panel for conference servers
	 * 
	 * @return JPanel
	 */
	private RalvinixPanel getTabConference() {
		if (tabConference == null) {
			tabConference = new RalvinixPanel();
			tabConference.setLayout(new BoxLayout(tabConference, BoxLayout.Y_AXIS));
			// The button bar must exist before getPanelConference runs, because the server type
			// combo box and the URI field take their change handler from it.
			getPanelConferenceButtonBar();
			tabConference.add(Box.createRigidArea(new Dimension(0, 10)));
			tabConference.add(getPanelConference());
			if (isEditable) {
				// The 300 px spacer pushes the button bar down. It is only added together with the
				// bar.
				tabConference.add(Box.createRigidArea(new Dimension(0, 300)));
				tabConference.add(panelConferenceButtonBar);
			}
		}
		return tabConference;
	}
	
	/**
	 * Getter of panel for conference servers
	 * 
	 * @return RalvinixPanel
	 */
	private RalvinixPanel getPanelConference() {
		if (panelConference == null) {
			panelConference = new RalvinixPanel();
			// The null layout makes the setBounds values of the children take effect.
			panelConference.setLayout(null);
			panelConference.setAlignmentX(Component.LEFT_ALIGNMENT);
			// A fixed size of 780 x 110 is set as preferred, minimum and maximum because the null
			// layout reports no size of its own. The Y-axis BoxLayout of the tab would otherwise
			// stretch or collapse it.
			panelConference.setPreferredSize(new Dimension(780, 110));
			panelConference.setMaximumSize(new Dimension(780, 110));
			panelConference.setMinimumSize(new Dimension(780, 110));
			labelConferenceServerType = new RalvinixLabel();
			labelConferenceServerType.setBounds(30, 30, 110, 16);
			labelConferenceServerType.setText(UtilLocale.getString("TXT_SERVER_TYPE"));
			labelConferenceServerURI = new RalvinixLabel();
			labelConferenceServerURI.setBounds(30, 60, 110, 16);
			labelConferenceServerURI.setText(UtilLocale.getString("TXT_URL"));
			panelConference.add(labelConferenceServerType);
			panelConference.add(getComboBoxConferenceServerType());
			panelConference.add(labelConferenceServerURI);
			panelConference.add(getTextFieldConferenceServerURI());
			if (isEditable) {
				// Unlike the timers, this key comes from toString() of the enum constant, so the
				// lookup side has to use the same form.
				utilErrorComp.put(OmiMessage.ConferenceServerSIPType.conferenceServerURI.toString(), labelConferenceServerURI, textFieldConferenceServerURI, panelConferenceButtonBar);
			} else {
				// In read-only mode the conference panel is disabled as a whole.
				UtilSetPanelEditable.setDisabled(panelConference);
			}
		}
		return panelConference;
	}
	
	/**
	 * Getter of ComboBox with server type for conference servers
	 * 
	 * @return GuiUtilComboBox
	 */
	private GuiUtilComboBox getComboBoxConferenceServerType() {
		if (comboBoxConferenceServerType == null) {
			comboBoxConferenceServerType = new GuiUtilComboBox(panelConferenceButtonBar.utilChangeHandler);
			comboBoxConferenceServerType.setBounds(150, 30, 170, 20);
			// set gui values
			OmiMessage.ConferenceServerSIPTypeType.None.setGuiValue(UtilLocale.getString("TXT_NONE"));
			OmiMessage.ConferenceServerSIPTypeType.Integrated.setGuiValue(UtilLocale.getString("TXT_INTEGRATED"));
			OmiMessage.ConferenceServerSIPTypeType.External.setGuiValue(UtilLocale.getString("TXT_EXTERNAL"));
			OmiMessage.ConferenceServerSIPTypeType.ExternalBlindTransfer.setGuiValue(UtilLocale.getString("TXT_EXTERNAL_BLIND_TRANSFER"));
			for (int i = 0; i  < OmiMessage.ConferenceServerSIPTypeType.values().length; i++) {
				comboBoxConferenceServerType.addItem(OmiMessage.ConferenceServerSIPTypeType.values()[i].toString());
			}
			// The listener is added after the items. The selection made while filling the list
			// does not reach it, so the URI field keeps its current enabled state until the first
			// real selection.
			comboBoxConferenceServerType.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					String sel = (String) ((GuiUtilComboBox) e.getSource()).getSelectedItem();
					// The selected text must map back to a constant. If guiValueToEnum returned
					// null, the equals call on the next line would throw.
					OmiMessage.ConferenceServerSIPTypeType confType = OmiMessage.ConferenceServerSIPTypeType.guiValueToEnum(sel);
					// The URI field is enabled only for External and ExternalBlindTransfer. For
					// None and Integrated it is disabled, but its text is not cleared.
					if (confType.equals(OmiMessage.ConferenceServerSIPTypeType.External) || confType.equals(OmiMessage.ConferenceServerSIPTypeType.ExternalBlindTransfer)) {
						getTextFieldConferenceServerURI().setEnabled(true);
					} else {
						getTextFieldConferenceServerURI().setEnabled(false);
					}
				}
			});
		}
		return comboBoxConferenceServerType;
	}
	
	/**
	 * Getter of TextField with server URI for conference servers
	 * 
	 * @return GuiUtilTextField
	 */
	private GuiUtilTextField getTextFieldConferenceServerURI() {
		if (textFieldConferenceServerURI == null) {
			textFieldConferenceServerURI = new GuiUtilTextField(panelConferenceButtonBar.utilChangeHandler);
			textFieldConferenceServerURI.setBounds(150, 60, 480, 18);
		}
		return textFieldConferenceServerURI;
	}
	
	/**
	 * Getter of Tab-Panel for security
	 * 
	 * @return RalvinixPanel
	 */
	private RalvinixPanel getTabSecurity() {
		if (tabSecurity == null) {
			tabSecurity = new RalvinixPanel();
			tabSecurity.setLayout(new BoxLayout(tabSecurity, BoxLayout.Y_AXIS));
			tabSecurity.add(Box.createRigidArea(new Dimension(0, 5)));
			tabSecurity.add(getPanelGeneralSecurity());
			tabSecurity.add(Box.createRigidArea(new Dimension(0, 5)));
			tabSecurity.add(getPanelCertsKey());
			// The certificate import is only offered when the panel is editable.
			if (isEditable) {
				tabSecurity.add(Box.createRigidArea(new Dimension(0, 5)));
				tabSecurity.add(getPanelCertImport());
			}
		}
		return tabSecurity;
	}
	
	/**
	 * Getter of panel for certifacte installation
	 * 
	 * @return SystemPemFileImportPanel
	 */
	private SystemPemFileImportPanel getPanelCertImport() {
		if (panelCertImport == null) {
			
			// This local class writes to the outer fields certsKeyChangeStarted and
			// commonDataHandler. The import panel therefore sends through this panel's data
			// handler.
			class PemFileDataHandler implements SystemPemFileImportPanel.PemFileStringHandlerInterface {
				/**
				 * Container for the imported certificates and private key
				 */
				CommonDataHandler.CertificateClass certs = null;
				
				/**
				 * initialize certificate structure
				 */
				public void certInit() {
					// This resets to null rather than to an empty container. As a result, an
					// import that adds nothing is later not sent at all.
					certs = null;
				}
				
				/**
				 * add certificate to internal store
				 * 
				 * @param type
				 * @param cert
				 */
				public void addCertifcate(OmiMessage.PEMCertificateListType type, String cert) {
					// The container is created lazily on the first item of an import.
					if (certs == null) {
						certs = new CommonDataHandler.CertificateClass();
					} 
					switch (type) {
						case trustedCertificates:
							// Certificates are appended, so duplicates are kept.
							certs.trustedCertificates.add(cert);
							break;
						case localCertificates:
							certs.localCertificates.add(cert);
							break;
						case privateKey:
							// Only one private key is held, and a later one replaces an earlier
							// one. Types not listed are ignored.
							certs.privateKey = cert;
							break;
						default:
							break;
					}
				}
				
				/**
				 * send certificates to OMM
				 */
				public void sendCertificates() {
					// With nothing added since certInit, nothing is sent and the flag stays
					// unchanged.
					if (certs != null) {
						// The flag is set before the data is handed over and committed. It is
						// already true by the time the commit is issued.
						certsKeyChangeStarted = true;
						commonDataHandler.setData(CommonDataHandler.CommonDataItemEnum.SecureSIPCertificate, certs);
						commonDataHandler.commitChangesToOmm(CommonDataHandler.CommonDataItemEnum.SecureSIPCertificate);
					}
				}
			}
			PemFileDataHandler pemHandler = new PemFileDataHandler();
			
			// The import panel reports its results through pemHandler.
			panelCertImport = new SystemPemFileImportPanel(800, pemHandler, UtilLocale.getString("TXT_CERTIFICATE_SERVER"));
		}
		return panelCertImport;
	}
	
}
