/*
 * Builds, lazily, the supplementary-services tab and the conference tab of a settings panel. Each
 * tab is made of bordered sub-panels holding absolutely positioned labels, check boxes, text
 * fields and a combo box. Each getter creates its component on the first call and caches it in a
 * field, so later calls return the same instance. The supplementary-service inputs take the change
 * handler of that tab's button bar, so each tab getter creates its button bar before any child
 * getter runs. The isEditable flag picks editable mode, which appends the button bar and registers
 * some labelled fields with the error-component map, or read-only mode, which disables the
 * sub-panels and adds no button bar.
 */
package com.ralvinix.oamp.system;

import com.ralvinix.oamp.gui.GuiComponentActivationInterface;
import com.ralvinix.oamp.guiutil.GuiUtilBorderPanel;
import com.ralvinix.oamp.guiutil.GuiUtilButtonBar;
import com.ralvinix.oamp.guiutil.GuiUtilCheckBox;
import com.ralvinix.oamp.guiutil.GuiUtilComboBox;
import com.ralvinix.oamp.guiutil.GuiUtilTextField;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilSetPanelEditable;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.style.RalvinixCommon;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.SwingConstants;

/**
 * Every component lives in a field that starts as null and is filled by its getter on first use,
 * so the null checks in the getters are the only guard against building a component twice.
 */
public class SystemSIPPanel extends RalvinixPanel implements
		CommonDataHandler.CommonDataNotificationInterface, GuiComponentActivationInterface {

	/**
	 * Maps a message-type name to a label, its input field and the owning button bar; the panel
	 * getters write to it only in editable mode, and only for the release-info timers and the
	 * conference server URI.
	 */
	private UtilErrorComp utilErrorComp = null;
	/**
	 * Read only while a panel is first built, so changing it after a getter has run does not alter
	 * panels that already exist; when false, sub-panels are disabled and no button bar is added.
	 */
	private boolean isEditable = true;

	/** tab supplementary services */
	private RalvinixPanel tabSupplServices = null;
	/**
	 * Sub-panels of the supplementary-services tab, stacked top to bottom with rigid-area gaps in
	 * the order call behaviour, miscellaneous, distinctive ringing.
	 */
	private GuiUtilBorderPanel panelSuppSrvCallBehaviour = null;
	private GuiUtilBorderPanel panelSuppSrvMisc = null;
	private GuiUtilBorderPanel panelSuppSrvDistinctiveRinging = null;

	/** supplementary services */
	private GuiUtilCheckBox checkBoxCallForwardingDiversion = null;
	private GuiUtilCheckBox checkBoxLocalLineHandling = null;
	private GuiUtilCheckBox checkBoxCallTransferByHook = null;
	private GuiUtilCheckBox checkBoxUriSeparator = null;
	private GuiUtilCheckBox checkBoxReRegisterAfterFailOver = null;
	private GuiUtilCheckBox checkBoxRingingOnHold = null;
	private GuiUtilCheckBox checkBoxTransferByHook6xxd = null;
	private GuiUtilCheckBox checkBoxCallRejectOnSilentCharging = null;

	/**
	 * Offers the ten choices "0" to "9" and shares the supplementary-services change handler with
	 * the check boxes and text fields.
	 */
	private GuiUtilComboBox comboBoxMaxDigitsIntCall = null;
	/**
	 * Each timer field sits in the right column of the call-behaviour panel with a seconds unit
	 * label beside it, and each is registered with utilErrorComp in editable mode.
	 */
	private GuiUtilTextField textFieldReleaseInfoTimerActiveCall = null;
	private GuiUtilTextField textFieldReleaseInfoTimerHoldCall = null;
	private GuiUtilTextField textFieldReleaseInfoTimerFailedCall = null;


	/**
	 * Created by getPanelSupplServicesButtonBar before any supplementary-service input, because
	 * every input constructor reads its utilChangeHandler field.
	 */
	private GuiUtilButtonBar panelSupplServicesButtonBar = null;

	/**
	 * Distinctive ring-tone entries, one per call type: three in the left column and two in the
	 * right column of their panel.
	 */
	private GuiUtilTextField textFieldDistRingInternal = null;
	private GuiUtilTextField textFieldDistRingExternal = null;
	private GuiUtilTextField textFieldDistRingCallback = null;
	private GuiUtilTextField textFieldDistRingEmergency = null;
	private GuiUtilTextField textFieldDistRingVIP = null;

	/** tab Conference */
	private RalvinixPanel tabConference = null;
	/**
	 * Holds the server type combo box and the URI text field; the two labels below are kept as
	 * fields, while the other panels use local labels.
	 */
	private RalvinixPanel panelConferenceServer = null;
	private RalvinixLabel labelConferenceServerType = null;
	private RalvinixLabel labelConferenceServerURI = null;
	private GuiUtilTextField textFieldConferenceServerURI = null;

	/**
	 * Added to the conference tab only in editable mode and passed to utilErrorComp together with
	 * the URI label and field.
	 */
	private GuiUtilButtonBar panelConferenceButtonBar = null;

    /**
     * Erstellt "Zusatzdienste" Panel
     * @return Zusatzdienste Panel
     */
    private RalvinixPanel getTabSupplServices() {
        // Built once; later calls return the same panel with no second layout pass.
        if (tabSupplServices == null) {
            tabSupplServices = new RalvinixPanel();
            tabSupplServices
                    .setLayout(new BoxLayout(tabSupplServices, BoxLayout.Y_AXIS));
            // Must run before the sub-panel getters below, because each check box, text field and
            // combo box reads panelSupplServicesButtonBar.utilChangeHandler in its constructor and
            // would throw a NullPointerException if the bar were still null.
            getPanelSupplServicesButtonBar(); // forceCreate ButtonBar

            // The rigid areas put a fixed vertical gap between the stacked sub-panels in the
            // Y-axis BoxLayout.
            tabSupplServices.add(Box.createRigidArea(RalvinixCommon.DimensionRigidAreaHeight));
            tabSupplServices.add(getPanelSuppSrvCallBehaviour());
            tabSupplServices.add(Box.createRigidArea(RalvinixCommon.DimensionRigidAreaHeight));
            tabSupplServices.add(getPanelSuppSrvMisc());
            tabSupplServices.add(Box.createRigidArea(RalvinixCommon.DimensionRigidAreaHeight));
            tabSupplServices.add(getPanelSuppSrvDistinctiveRinging());
            // In read-only mode the bar is left out entirely, so the tab shows the three
            // sub-panels with no save controls.
            if (isEditable) {
                tabSupplServices.add(panelSupplServicesButtonBar);
            }
        }
        return tabSupplServices;
    }

	private RalvinixPanel getPanelSuppSrvCallBehaviour() {
		if (panelSuppSrvCallBehaviour == null) {
			// This panel is given 150 where the miscellaneous and distinctive-ringing panels get
			// 120, because it has four rows at y 20, 50, 80 and 110 instead of three.
			panelSuppSrvCallBehaviour = new GuiUtilBorderPanel(150, UtilLocale
					.getString("TXT_CALL_BEHAVIOUR"));
			// Left column: labels at x 30, 220 wide, in rows 30 pixels apart; the matching check
			// boxes are placed at x 265, just past the label width.
			RalvinixLabel labelCallTransferByHook = new RalvinixLabel();
			labelCallTransferByHook.setBounds(30, 20, 220, 31);
			labelCallTransferByHook
					.setTextHtml(UtilLocale
							.getString("TXT_CALL_TRANSFER_BY_HOOK_A142D"));
			RalvinixLabel labelTransferByHook6xxd = new RalvinixLabel();
			labelTransferByHook6xxd.setBounds(30, 50, 220, 31);
			labelTransferByHook6xxd
					.setTextHtml(UtilLocale
							.getString("TXT_CALL_TRANSFER_BY_HOOK_6XXD"));
			RalvinixLabel labelRingingOnHold = new RalvinixLabel();
			labelRingingOnHold.setBounds(30, 80, 220, 31);
			labelRingingOnHold.setTextHtml(UtilLocale
					.getString("TXT_RINGING_ON_HOLD"));
			RalvinixLabel labelCallRejectOnSilentCharging = new RalvinixLabel();
			labelCallRejectOnSilentCharging.setBounds(30, 110, 220, 31);
			labelCallRejectOnSilentCharging
					.setTextHtml(UtilLocale
							.getString("TXT_CALL_REJECT_ON_SILENT_CHARGING"));
			RalvinixLabel labelReleaseInfoTimerActiveCall = new RalvinixLabel();
			// Right column: a right-aligned label from x 305 to 670 (305 + 365), its text field at
			// 685 to 735, and the seconds unit label at 740.
			labelReleaseInfoTimerActiveCall.setBounds(305, 20, 365, 16);
			labelReleaseInfoTimerActiveCall.setHorizontalAlignment(SwingConstants.RIGHT);
            labelReleaseInfoTimerActiveCall
					.setTextHtml(UtilLocale
							.getString("TXT_RELEASE_INFO_TIMER_ACTIVE_CALL"));
			RalvinixLabel labelUnitSecondActiveCall = new RalvinixLabel();
			labelUnitSecondActiveCall.setBounds(740, 20, 31, 16);
			labelUnitSecondActiveCall.setText(UtilLocale
					.getString("TXT_UNIT_SECOND"));
			RalvinixLabel labelReleaseInfoTimerHoldCall = new RalvinixLabel();
			labelReleaseInfoTimerHoldCall.setBounds(305, 50, 365, 16);
			labelReleaseInfoTimerHoldCall.setHorizontalAlignment(SwingConstants.RIGHT);
            labelReleaseInfoTimerHoldCall
					.setTextHtml(UtilLocale
							.getString("TXT_RELEASE_INFO_TIMER_HOLD_CALL"));
			RalvinixLabel labelUnitSecondHoldCall = new RalvinixLabel();
			labelUnitSecondHoldCall.setBounds(740, 50, 31, 16);
			labelUnitSecondHoldCall.setText(UtilLocale
					.getString("TXT_UNIT_SECOND"));
			RalvinixLabel labelReleaseInfoTimerFailedCall = new RalvinixLabel();
			labelReleaseInfoTimerFailedCall.setBounds(305, 80, 365, 16);
			labelReleaseInfoTimerFailedCall.setHorizontalAlignment(SwingConstants.RIGHT);
            labelReleaseInfoTimerFailedCall
					.setTextHtml(UtilLocale
							.getString("TXT_RELEASE_INFO_TIMER_FAILED_CALL"));
			RalvinixLabel labelUnitSecondFailedCall = new RalvinixLabel();
			labelUnitSecondFailedCall.setBounds(740, 80, 31, 16);
			labelUnitSecondFailedCall.setText(UtilLocale
					.getString("TXT_UNIT_SECOND"));
			// Each label is added with the getter of its input, so the inputs are created here on
			// first use, after the button bar already exists.
			panelSuppSrvCallBehaviour.add(labelCallTransferByHook);
			panelSuppSrvCallBehaviour.add(getCheckBoxCallTransferByHook());
			panelSuppSrvCallBehaviour.add(labelTransferByHook6xxd);
			panelSuppSrvCallBehaviour.add(getCheckBoxTransferByHook6xxd());
			panelSuppSrvCallBehaviour.add(labelRingingOnHold);
			panelSuppSrvCallBehaviour.add(getCheckBoxRingingOnHold());
			panelSuppSrvCallBehaviour.add(labelCallRejectOnSilentCharging);
			panelSuppSrvCallBehaviour.add(getCheckBoxCallRejectOnSilentCharging());
			panelSuppSrvCallBehaviour.add(labelReleaseInfoTimerActiveCall);
			panelSuppSrvCallBehaviour.add(getTextFieldReleaseInfoTimerActiveCall());
			panelSuppSrvCallBehaviour.add(labelUnitSecondActiveCall);
			panelSuppSrvCallBehaviour.add(labelReleaseInfoTimerHoldCall);
			panelSuppSrvCallBehaviour.add(getTextFieldReleaseInfoTimerHoldCall());
			panelSuppSrvCallBehaviour.add(labelUnitSecondHoldCall);
			panelSuppSrvCallBehaviour.add(labelReleaseInfoTimerFailedCall);
			panelSuppSrvCallBehaviour.add(getTextFieldReleaseInfoTimerFailedCall());
			panelSuppSrvCallBehaviour.add(labelUnitSecondFailedCall);

			// Registers the three timer fields under their SuplServType names so utilErrorComp can
			// relate a reported field to the label and field shown here; the check boxes in this
			// panel are not registered.
			if (isEditable) {
				utilErrorComp.put(OmiMessage.SuplServType.releaseInfoTimerActiveCall.name(),
						labelReleaseInfoTimerActiveCall,
						textFieldReleaseInfoTimerActiveCall,
						panelSupplServicesButtonBar);
				utilErrorComp.put(OmiMessage.SuplServType.releaseInfoTimerHoldCall.name(),
						labelReleaseInfoTimerHoldCall,
						textFieldReleaseInfoTimerHoldCall,
						panelSupplServicesButtonBar);
				utilErrorComp.put(OmiMessage.SuplServType.releaseInfoTimerFailedCall.name(),
						labelReleaseInfoTimerFailedCall,
						textFieldReleaseInfoTimerFailedCall,
						panelSupplServicesButtonBar);
			} else {
				// Disables every child of this panel; the error map is left empty for these fields
				// in read-only mode.
				UtilSetPanelEditable.setDisabled(panelSuppSrvCallBehaviour);
			}
		}
		return panelSuppSrvCallBehaviour;
	}

	/**
	 * Erstellt Checkbox "Anruf Übertragung per Hookflash A142d"
	 *
	 * @return Checkbox Übertragung per Hookflash(A142d)
	 */
	private GuiUtilCheckBox getCheckBoxCallTransferByHook() {
		if (checkBoxCallTransferByHook == null) {
			// Position only: x 265, y 20 lines up with the first left-column label row; the size
			// is left to GuiUtilCheckBox.
			checkBoxCallTransferByHook = new GuiUtilCheckBox(
					panelSupplServicesButtonBar.utilChangeHandler, 265, 20);
		}
		return checkBoxCallTransferByHook;
	}

	/**
	 * Erstellt Checkbox " Call Transfer per Hook Flash"(6x-D) Telefone
	 *
	 * @return Checkbox ü.b.hookflash(6x-D)
	 */
	private GuiUtilCheckBox getCheckBoxTransferByHook6xxd() {
		// Second row of the left column, at y 50.
		if (checkBoxTransferByHook6xxd == null) {
			checkBoxTransferByHook6xxd = new GuiUtilCheckBox(
					panelSupplServicesButtonBar.utilChangeHandler, 265, 50);
		}
		return checkBoxTransferByHook6xxd;
	}

	/**
	 * Erstellt Checkbox Halteruf
	 *
	 * @return Checkbox Halteruf
	 */
	private GuiUtilCheckBox getCheckBoxRingingOnHold() {
		if (checkBoxRingingOnHold == null) {
			// Third row of the left column, at y 80.
			checkBoxRingingOnHold = new GuiUtilCheckBox(
					panelSupplServicesButtonBar.utilChangeHandler, 265, 80);
		}
		return checkBoxRingingOnHold;
	}

	/**
	 * Erstellt Checkbox Call Reject on Silent Charging
	 *
	 * @return checkbox call reject on silent charging
	 */
	private GuiUtilCheckBox getCheckBoxCallRejectOnSilentCharging() {
		if (checkBoxCallRejectOnSilentCharging == null) {
			// Fourth row, at y 110, which is why this panel's height is larger than the others.
			checkBoxCallRejectOnSilentCharging = new GuiUtilCheckBox(
					panelSupplServicesButtonBar.utilChangeHandler,
					265,
					110);
		}
		return checkBoxCallRejectOnSilentCharging;
	}

	/**
	 * Erstellt TextField Releaseinfotimer aktiver Anruf
	 *
	 * @return TextField Releaseinfotimer aktiver Anruf
	 */
	private GuiUtilTextField getTextFieldReleaseInfoTimerActiveCall() {
		if (textFieldReleaseInfoTimerActiveCall == null) {
			// Uses the supplementary-services change handler, so edits here go through the same
			// button bar as the check boxes.
			textFieldReleaseInfoTimerActiveCall = new GuiUtilTextField(
					panelSupplServicesButtonBar.utilChangeHandler);
			// 50 wide at x 685, between the right-aligned label ending at 670 and the unit label
			// at 740.
			textFieldReleaseInfoTimerActiveCall.setBounds(685, 20, 50, 18);
		}
		return textFieldReleaseInfoTimerActiveCall;
	}

	/**
	 * Erstellt TextField Releaseinfotimer im Halten
	 *
	 * @return TextField Releaseinfotimer im Halten
	 */
	private GuiUtilTextField getTextFieldReleaseInfoTimerHoldCall() {
		if (textFieldReleaseInfoTimerHoldCall == null) {
			textFieldReleaseInfoTimerHoldCall = new GuiUtilTextField(
					panelSupplServicesButtonBar.utilChangeHandler);
			// Same column as the active-call timer, one row down at y 50.
			textFieldReleaseInfoTimerHoldCall.setBounds(685, 50, 50, 18);
		}
		return textFieldReleaseInfoTimerHoldCall;
	}

	/**
	 * Erstellt TextField Releaseinfotimer fehlgeschlagener Anruf
	 *
	 * @return TextField Releaseinfotimer fehlgeschlagener Anruf
	 */
	private GuiUtilTextField getTextFieldReleaseInfoTimerFailedCall() {
		if (textFieldReleaseInfoTimerFailedCall == null) {
			textFieldReleaseInfoTimerFailedCall = new GuiUtilTextField(
					panelSupplServicesButtonBar.utilChangeHandler);
			// Third row of the right column at y 80; its unit label is at the same height.
			textFieldReleaseInfoTimerFailedCall.setBounds(685, 80, 50, 18);
		}
		return textFieldReleaseInfoTimerFailedCall;
	}

	/**
	 * Erstellt Panel Verschiedenes
	 *
	 * @return Panel Verschiedenes
	 */
	private RalvinixPanel getPanelSuppSrvMisc() {
		if (panelSuppSrvMisc == null) {
			// Uses the same left/right column grid as the call-behaviour panel but with three
			// rows, hence height 120.
			panelSuppSrvMisc = new GuiUtilBorderPanel(120, UtilLocale
					.getString("TXT_MISCELLANEOUS_20"));
			RalvinixLabel labelCallForwardingDiversion = new RalvinixLabel();
			labelCallForwardingDiversion.setBounds(30, 20, 220, 31);
			labelCallForwardingDiversion
					.setTextHtml(UtilLocale
							.getString("TXT_CALL_FORWARDING_/_DIVERSION"));
			RalvinixLabel labelLocalLineHandling = new RalvinixLabel();
			labelLocalLineHandling.setBounds(30, 50, 220, 31);
			labelLocalLineHandling.setTextHtml(UtilLocale
					.getString("TXT_LOCAL_LINE_HANDLING"));
			// Only this label carries a tooltip; its text comes from the locale table like the
			// label text.
			labelLocalLineHandling
					.setToolTipTextHtml(UtilLocale
							.getString("TXT_INFO_SET_LOCAL_LINE_HANDLING"));
			RalvinixLabel labelMaxDigitsIntCall = new RalvinixLabel();
			labelMaxDigitsIntCall.setBounds(30, 80, 220, 31);
			labelMaxDigitsIntCall.setTextHtml(UtilLocale
					.getString("TXT_MAX_DIGITS_INTERNAL_CALL"));
			RalvinixLabel labelUriSeparator = new RalvinixLabel();
			// Right-column label, right-aligned so its text ends at x 670, next to the check box
			// at x 680.
			labelUriSeparator.setBounds(305, 20, 365, 16);
			labelUriSeparator.setHorizontalAlignment(SwingConstants.RIGHT);
            labelUriSeparator.setTextHtml(UtilLocale
					.getString("TXT_URI_SEPARATOR"));
			RalvinixLabel labelReRegisterAfterFailOver = new RalvinixLabel();
			labelReRegisterAfterFailOver.setBounds(305, 50, 365, 16);
			labelReRegisterAfterFailOver.setHorizontalAlignment(SwingConstants.RIGHT);
            labelReRegisterAfterFailOver.setTextHtml(UtilLocale
					.getString("TXT_RE_REGISTER_AFTER_FAIL_OVER"));

			panelSuppSrvMisc.add(labelCallForwardingDiversion);
			// Every input getter here also reads the button bar's change handler, so this panel
			// must not be built before the tab getter has created the bar.
			panelSuppSrvMisc.add(getCheckBoxCallForwardingDiversion());
			panelSuppSrvMisc.add(labelLocalLineHandling);
			panelSuppSrvMisc.add(getCheckBoxLocalLineHandling());
			panelSuppSrvMisc.add(labelMaxDigitsIntCall);
			panelSuppSrvMisc.add(getComboBoxMaxDigitsIntCall());
			panelSuppSrvMisc.add(labelUriSeparator);
			panelSuppSrvMisc.add(getCheckBoxUriSeparator());
			panelSuppSrvMisc.add(labelReRegisterAfterFailOver);
			panelSuppSrvMisc.add(getCheckBoxReRegisterAfterFailOver());

			// Unlike the call-behaviour panel, nothing here is registered with utilErrorComp in
			// editable mode; only the read-only branch does anything.
			if (!isEditable) {
				UtilSetPanelEditable.setDisabled(panelSuppSrvMisc);
			}
		}
		return panelSuppSrvMisc;
	}

	/**
	 * Erstellt Checkbox Weiterleitung/Umleitung
	 *
	 * @return Checkbox Umleitung/Weiterleitung
	 */
	private GuiUtilCheckBox getCheckBoxCallForwardingDiversion() {
		if (checkBoxCallForwardingDiversion == null) {
			// Shares x 265, y 20 with the transfer check box of the other panel; the coordinates
			// are relative to each bordered panel.
			checkBoxCallForwardingDiversion = new GuiUtilCheckBox(
					panelSupplServicesButtonBar.utilChangeHandler, 265, 20);
		}
		return checkBoxCallForwardingDiversion;
	}

	/**
	 * Erstellt Checkbox local line handling
	 *
	 * @return Checkbox local line handling
	 */
	private GuiUtilCheckBox getCheckBoxLocalLineHandling() {
		if (checkBoxLocalLineHandling == null) {
			// Second left row at y 50, beside the label that carries the tooltip.
			checkBoxLocalLineHandling = new GuiUtilCheckBox(
					panelSupplServicesButtonBar.utilChangeHandler, 265, 50);
		}
		return checkBoxLocalLineHandling;
	}

	/**
	 * Erstellt Combobox Max-Ziffern Anruf intern
	 *
	 * @return ComboBox Max-Ziffern Anruf intern
	 */
	private GuiUtilComboBox getComboBoxMaxDigitsIntCall() {
		if (comboBoxMaxDigitsIntCall == null) {
			// Takes the change handler before any item is added.
			comboBoxMaxDigitsIntCall = new GuiUtilComboBox(panelSupplServicesButtonBar.utilChangeHandler);
			// 40 wide at x 270, slightly right of the check box column at 265, in the third row at
			// y 80.
			comboBoxMaxDigitsIntCall.setBounds(270, 80, 40, 20);
			// The bound is inclusive, so the loop adds ten string items, "0" through "9"; the
			// index of each item equals its numeric value.
			for (int i = 0; i <= 9; i++) {
				comboBoxMaxDigitsIntCall.addItem(String.valueOf(i));
			}
			// Called only after all ten items are in place, so filling the list happens before the
			// listener is activated.
			comboBoxMaxDigitsIntCall.activateActionListener();
		}
		return comboBoxMaxDigitsIntCall;
	}

	/**
	 * Checkbox URI Separator
	 *
	 * @return checkbox URI Separator
	 */
	private GuiUtilCheckBox getCheckBoxUriSeparator() {
		if (checkBoxUriSeparator == null) {
			// Right column at x 680, just after the right-aligned label that ends at 670.
			checkBoxUriSeparator = new GuiUtilCheckBox(
					panelSupplServicesButtonBar.utilChangeHandler, 680, 20);
		}
		return checkBoxUriSeparator;
	}

	/**
	 * Erstellt CheckBox erneute Registrierung nach Failover
	 *
	 * @return CheckBox erneute Registrierung nach Failover
	 */
	private GuiUtilCheckBox getCheckBoxReRegisterAfterFailOver() {
		if (checkBoxReRegisterAfterFailOver == null) {
			// Second right row at y 50, under the URI separator check box.
			checkBoxReRegisterAfterFailOver = new GuiUtilCheckBox(
					panelSupplServicesButtonBar.utilChangeHandler, 680, 50);
		}
		return checkBoxReRegisterAfterFailOver;
	}

	/**
	 * Erstellt Panel Unterschiedlicher Rufton
	 *
	 * @return  Panel Unterschiedlicher Rufton
	 */
	private RalvinixPanel getPanelSuppSrvDistinctiveRinging() {
		if (panelSuppSrvDistinctiveRinging == null) {
			// Three rows on the left (internal, external, callback) and two on the right
			// (emergency, VIP), so height 120 covers rows at y 20, 50 and 80.
			panelSuppSrvDistinctiveRinging = new GuiUtilBorderPanel(120, UtilLocale
					.getString("TXT_DISTINCTIVE_RING_TONE_FOR_CALL_TYPE"));
			RalvinixLabel labelInternal = new RalvinixLabel();
			// Left labels are 140 wide from x 30; their text fields start at 190 and are 190 wide,
			// ending at 380.
			labelInternal.setBounds(30, 20, 140, 16);
			labelInternal.setTextHtml(UtilLocale.getString("TXT_INTERNAL"));
			RalvinixLabel labelExternal = new RalvinixLabel();
			labelExternal.setBounds(30, 50, 140, 16);
			labelExternal.setTextHtml(UtilLocale.getString("TXT_EXTERNAL"));
			RalvinixLabel labelCallback = new RalvinixLabel();
			labelCallback.setBounds(30, 80, 140, 16);
			labelCallback.setTextHtml(UtilLocale.getString("TXT_CALLBACK"));
			RalvinixLabel labelEmergency = new RalvinixLabel();
			// Right labels run from x 420 to 560 and are right-aligned so the text ends next to
			// the field that starts at 570.
			labelEmergency.setBounds(420, 20, 140, 16);
			labelEmergency.setHorizontalAlignment(SwingConstants.RIGHT);
            labelEmergency.setTextHtml(UtilLocale.getString("TXT_EMERGENCY"));
			RalvinixLabel labelVIP = new RalvinixLabel();
			labelVIP.setBounds(420, 50, 140, 16);
			labelVIP.setHorizontalAlignment(SwingConstants.RIGHT);
            labelVIP.setTextHtml(UtilLocale.getString("TXT_VIP"));

			panelSuppSrvDistinctiveRinging.add(labelInternal);
			panelSuppSrvDistinctiveRinging
					.add(getTextFieldDistRingInternal());
			panelSuppSrvDistinctiveRinging.add(labelExternal);
			panelSuppSrvDistinctiveRinging
					.add(getTextFieldDistRingExternal());
			panelSuppSrvDistinctiveRinging.add(labelCallback);
			panelSuppSrvDistinctiveRinging
					.add(getTextFieldDistRingCallback());
			panelSuppSrvDistinctiveRinging.add(labelEmergency);
			panelSuppSrvDistinctiveRinging
					.add(getTextFieldDistRingEmergency());
			panelSuppSrvDistinctiveRinging.add(labelVIP);
			panelSuppSrvDistinctiveRinging
					.add(getTextFieldDistRingVIP());

			// Like the miscellaneous panel, these fields get no utilErrorComp entry in editable
			// mode; only read-only mode changes the panel.
			if (!isEditable) {
				UtilSetPanelEditable.setDisabled(panelSuppSrvDistinctiveRinging);
			}
		}
		return panelSuppSrvDistinctiveRinging;
	}

	/**
	 * Erstellt TextField intern
	 *
	 * @return TextField intern Anruftyp
	 */
	private GuiUtilTextField getTextFieldDistRingInternal() {
		if (textFieldDistRingInternal == null) {
			textFieldDistRingInternal = new GuiUtilTextField(
					panelSupplServicesButtonBar.utilChangeHandler);
			// x 190, y 20: first left row, 190 wide and 18 high like all five ring-tone fields.
			textFieldDistRingInternal.setBounds(190, 20, 190, 18);
		}
		return textFieldDistRingInternal;
	}

	/**
	 * Erstellt TextField extern
	 *
	 * @return TextField extern Anruftyp
	 */
	private GuiUtilTextField getTextFieldDistRingExternal() {
		if (textFieldDistRingExternal == null) {
			textFieldDistRingExternal = new GuiUtilTextField(
					panelSupplServicesButtonBar.utilChangeHandler);
			// Second left row at y 50.
			textFieldDistRingExternal.setBounds(190, 50, 190, 18);
		}
		return textFieldDistRingExternal;
	}

	/**
	 * Erstellt TextField callback
	 *
	 * @return TextField Callback Anruftyp
	 */
	private GuiUtilTextField getTextFieldDistRingCallback() {
		if (textFieldDistRingCallback == null) {
			textFieldDistRingCallback = new GuiUtilTextField(
					panelSupplServicesButtonBar.utilChangeHandler);
			// Third left row at y 80; the right column has no third row.
			textFieldDistRingCallback.setBounds(190, 80, 190, 18);
		}
		return textFieldDistRingCallback;
	}

	/**
	 * Erstellt TextField Emergency
	 *
	 * @return TextField Emergency Anruftyp
	 */
	private GuiUtilTextField getTextFieldDistRingEmergency() {
		if (textFieldDistRingEmergency == null) {
			textFieldDistRingEmergency = new GuiUtilTextField(
					panelSupplServicesButtonBar.utilChangeHandler);
			// First right row: x 570 to 760, at y 20 level with its label.
			textFieldDistRingEmergency.setBounds(570, 20, 190, 18);
		}
		return textFieldDistRingEmergency;
	}

	/**
	 * Erstellt TextField VIP
	 *
	 * @return TextField VIP Anruftyp
	 */
	private GuiUtilTextField getTextFieldDistRingVIP() {
		if (textFieldDistRingVIP == null) {
			textFieldDistRingVIP = new GuiUtilTextField(
					panelSupplServicesButtonBar.utilChangeHandler);
			// Second right row at y 50.
			textFieldDistRingVIP.setBounds(570, 50, 190, 18);
		}
		return textFieldDistRingVIP;
	}

	/**
	 * Erstellt Panel Konferenz
	 *
	 * @return Konferenz Panel
	 */
	private RalvinixPanel getTabConference() {
		if (tabConference == null) {
			// Built once, with the same stacking pattern as the supplementary-services tab.
			tabConference = new RalvinixPanel();
			tabConference.setLayout(new BoxLayout(tabConference,
					BoxLayout.Y_AXIS));
			// Must run before getPanelConferenceServer, which passes panelConferenceButtonBar to
			// utilErrorComp; if the bar were still null, a null would be stored instead.
			getPanelConferenceButtonBar(); // forceCreate ButtonBar

			tabConference.add(Box.createRigidArea(RalvinixCommon.DimensionRigidAreaHeight));
			tabConference.add(getPanelConferenceServer());
			tabConference.add(Box.createRigidArea(RalvinixCommon.DimensionRigidAreaHeight));
			tabConference.add(getPanelConferenceInternal());
			if (isEditable) {
				// In editable mode a fixed 210-pixel vertical gap is inserted before the button
				// bar; in read-only mode neither the gap nor the bar is added.
				tabConference.add(Box.createRigidArea(new Dimension(0, 210)));
				tabConference.add(panelConferenceButtonBar);
			}
		}
		return tabConference;
	}

	/**
	 * Erstellt Panel Konferenz Server
	 *
	 * @return Panel Konferenz Server
	 */
	private RalvinixPanel getPanelConferenceServer() {
		if (panelConferenceServer == null) {
			// Two rows with labels at x 30 and y 30 and 70, 40 pixels apart, unlike the 30-pixel
			// steps of the supplementary-services panels.
			panelConferenceServer = new GuiUtilBorderPanel(120, UtilLocale
					.getString("TXT_CONFERENCE_SERVER"));
			// Stored in a field rather than a local, so the label remains reachable after the
			// panel is built.
			labelConferenceServerType = new RalvinixLabel();
			labelConferenceServerType.setBounds(30, 30, 180, 16);
			// Plain setText is used here, while most labels on the other tab use setTextHtml.
			labelConferenceServerType.setText(UtilLocale
					.getString("TXT_SERVER_TYPE"));
			labelConferenceServerURI = new RalvinixLabel();
			labelConferenceServerURI.setBounds(30, 70, 180, 16);
			labelConferenceServerURI.setText(UtilLocale
					.getString("TXT_URL"));

			panelConferenceServer.add(labelConferenceServerType);
			panelConferenceServer.add(getComboBoxConferenceServerType());
			panelConferenceServer.add(labelConferenceServerURI);
			panelConferenceServer.add(getTextFieldConferenceServerURI());

			if (isEditable) {
				// Keyed by toString() of the ConferenceServerSIPType constant, while the timer
				// entries use name(); both keys come from enum constants of OmiMessage.
				utilErrorComp.put(OmiMessage.ConferenceServerSIPType.conferenceServerURI.toString(),
						labelConferenceServerURI, textFieldConferenceServerURI,
						panelConferenceButtonBar);
			} else {
				// Read-only mode disables both the type selector and the URI field and registers
				// nothing.
				UtilSetPanelEditable.setDisabled(panelConferenceServer);
			}
		}

		return panelConferenceServer;
	}

}
