/*
 * Builds the task link column beside the PP table and holds the DECT subscription mode controls.
 * Each button is built lazily by its getter, and initialize() adds them to the panel. Clicks
 * either call into the main panel, open a table dialog, or write a new subscription mode to the
 * common data handler and commit it. The handler's notifications then set the subscription
 * buttons' icons and enabled states. The subscriptionModeSet flag records that this panel sent the
 * last mode change, so that only error replies to its own request are shown to the user and reopen
 * the wildcard dialog.
 */
package com.ralvinix.oamp.pp;

import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.guiutil.GuiUtilTableConfigDlgDefault;
import com.ralvinix.oamp.guiutil.GuiUtilTableFilterDlg;
import com.ralvinix.oamp.guiutil.GuiUtilTaskPanel;
import com.ralvinix.oamp.util.UtilErrorHandling;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilPreferences.TableColSelectKeyTypeEnum;
import com.ralvinix.oamp.util.UtilPreferences.TableFilterValuesKeyTypeEnum;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.CommonDataHandler.CommonDataItemEnum;
import com.ralvinix.omilib.CommonDataHandler.CommonDataNotificationInterface;
import com.ralvinix.omilib.CommonDataHandler.DECTSubscriptionMode;
import com.ralvinix.omilib.CommonDataHandler.DataNotAvaillableException;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessage.DECTSubscriptionModeType;
import com.ralvinix.omilib.OmiMessage.errorCodes;
import com.ralvinix.omilibgui.ConfiguratorTable;
import com.ralvinix.style.RalvinixLinkButton;
import com.ralvinix.util.UtilSpy;
import com.ralvinix.util.UtilSpy.SpyIdEnum;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Implements the notification interface so the handler can report success or failure for the
 * subscription mode item it was registered for in the constructor.
 */
public class PpConfigTaskPanel extends GuiUtilTaskPanel implements CommonDataNotificationInterface {

	private static final long serialVersionUID = 1L;
	
	private PpConfigMainPanel ppMainPanel = null;
	private ConfiguratorTable ppTable = null;
	private CommonDataHandler commonDataHandler = null;
		
	private RalvinixLinkButton buttonCreatePp = null;
	private RalvinixLinkButton buttonConfigurePp = null;
	private RalvinixLinkButton buttonDeletePp = null;
	private RalvinixLinkButton buttonStartSubscription = null;
	private RalvinixLinkButton buttonConfigurePpTable = null;
	private RalvinixLinkButton buttonFilterPpTable = null;
	private RalvinixLinkButton buttonStartWildcardSubscription = null;
	private RalvinixLinkButton buttonChangeRelationType = null;
	private RalvinixLinkButton buttonGetUserByNumber = null;

	/**
	 * Holds the most recent wildcard subscription dialog; it is replaced on each wildcard click
	 * and shown again by the error handler when the change is rejected.
	 */
	private PpSubscriptionDlg ppSubscriptionDlg = null;
	/**
	 * Set to true by changeSubscriptionMode and cleared at the start of every success
	 * notification; the error handler reads it to tell replies to its own request apart from other
	 * errors.
	 */
	private boolean subscriptionModeSet = false;
	
	private GuiUtilTableFilterDlg ppTableFilterDlg = null;
	
	public PpConfigTaskPanel(PpConfigMainPanel ppMainPanel, CommonDataHandler cdh, ConfiguratorTable ppTable) {
		super();
		
		this.ppMainPanel = ppMainPanel;
		this.commonDataHandler = cdh;
		
		// Registration for DECTSubscriptMode is what makes processCommonDataNotification and
		// processCommonDataErrorNotification be called for subscription mode changes.
		this.commonDataHandler.registerDataNotificationListener(CommonDataItemEnum.DECTSubscriptMode, this);
		this.ppTable = ppTable;

		initialize();
	}

	/**
	 * This method initializes this PpConfigTaskPanel
	 */
	private void initialize() {
        /*
         *	add tasks
         */
        add(getButtonCreatePp(), null);
        // The order of these add calls sets the order in which the task links appear in the panel.
        add(getButtonConfigurePp(), null);
        add(getButtonDeletePp(), null);
            add(getButtonFilterPpTable(), null);
        add(getButtonStartSubscription(), null);
       	add(getButtonStartWildcardSubscription(), null);
           	add(getButtonConfigurePpTable(), null);

        add(getButtonChangeRelationType(), null);
	}

	private RalvinixLinkButton getButtonCreatePp() {
		if (buttonCreatePp == null) {
			// Starts disabled; the main panel enables it later through setTaskButtonCreate.
			buttonCreatePp = this.createTaskButtonDisabled(UtilLocale.getString("TXT_CREATE_20")); 
			buttonCreatePp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					ppMainPanel.StartPpCreation();
				}
			});
		}
		return buttonCreatePp;
	}

	private RalvinixLinkButton getButtonConfigurePp() {
		if (buttonConfigurePp == null) {
			buttonConfigurePp = this.createTaskButtonDisabled(UtilLocale.getString("TXT_CONFIGURE_20")); 
			buttonConfigurePp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					ppMainPanel.configurePp();
				}
			});
		}
		return buttonConfigurePp;
	}

	private RalvinixLinkButton getButtonFilterPpTable() {
		if (buttonFilterPpTable == null) {
			// The filter link carries an icon that shows whether a filter is active; it starts
			// with the inactive icon, and setTaskButtonFilterState swaps it.
			buttonFilterPpTable = this.createTaskButtonDisabled(UtilLocale.getString("TXT_FILTER_20"), GuiUtilIcon.getIconInactive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeSmall));		
			buttonFilterPpTable.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The filter dialog is shown first, and only then is the main panel's
					// configureTableFilter called.
					getPpTableFilterDlg().setVisible(true);
					ppMainPanel.configureTableFilter();
				}
			});
		}			
		return buttonFilterPpTable;
	}
	
	private GuiUtilTableFilterDlg getPpTableFilterDlg() {
		// Built once and then reused, so the same dialog instance, and whatever it holds, is shown
		// on every filter click.
		if (ppTableFilterDlg == null) {
			ppTableFilterDlg = new GuiUtilTableFilterDlg(ppTable, TableFilterValuesKeyTypeEnum.TableFilterValuesPpConfig);
		}
		return ppTableFilterDlg;
	}
	
	private RalvinixLinkButton getButtonDeletePp() {
		if (buttonDeletePp == null) {
			buttonDeletePp = this.createTaskButtonDisabled(UtilLocale.getString("TXT_DELETE_20")); 
			buttonDeletePp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					ppMainPanel.deletePp();
				}
			});
		}
		return buttonDeletePp;
	}

	private RalvinixLinkButton getButtonStartSubscription() {
		if (buttonStartSubscription == null) {
			// Starts enabled with the inactive icon; processCommonDataNotification sets both icon
			// and enabled state once the current mode is reported.
			buttonStartSubscription = this.createTaskButtonEnabled(UtilLocale.getString("TXT_SUBSCRIPTION_20"), GuiUtilIcon.getIconInactive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeSmall)); 
			buttonStartSubscription.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					DECTSubscriptionMode mode = null;
					try {
						// The current mode is read fresh on each click; if the handler has none,
						// the failure is logged and the click does nothing.
						mode = (DECTSubscriptionMode) commonDataHandler.getData(CommonDataItemEnum.DECTSubscriptMode);
						UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading "+CommonDataItemEnum.DECTSubscriptMode.toString()+"="+mode.toString());
					} catch (DataNotAvaillableException e1) {
						UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading "+CommonDataItemEnum.DECTSubscriptMode.toString()+" failed");
						return;
					}
					DECTSubscriptionMode newMode = null;
					// Toggles the mode: any value other than Off becomes Off, and Off becomes
					// Configured. For example, a click while the mode is Configured sends Off, and
					// a second click sends Configured again.
					if (mode.mode != DECTSubscriptionModeType.Off) {
						newMode = new DECTSubscriptionMode();
						newMode.mode = DECTSubscriptionModeType.Off;
					} else {
						newMode = new DECTSubscriptionMode();
						newMode.mode = DECTSubscriptionModeType.Configured;
						newMode.timeout = 0;
					}
					changeSubscriptionMode(newMode);
				}
			});
		}
		return buttonStartSubscription;
	}
	
	private RalvinixLinkButton getButtonStartWildcardSubscription() {
		if (buttonStartWildcardSubscription == null) {
			buttonStartWildcardSubscription = this.createTaskButtonEnabled(UtilLocale.getString("TXT_WILDCARD_SUBSCRIPTION_20"), GuiUtilIcon.getIconInactive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeSmall)); 
			buttonStartWildcardSubscription.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// A new dialog is built on each click and kept in ppSubscriptionDlg; it
					// receives this panel and the data handler.
					ppSubscriptionDlg = new PpSubscriptionDlg(PpConfigTaskPanel.this, commonDataHandler);
					ppSubscriptionDlg.setVisible(true);
				}
			});
		}
		return buttonStartWildcardSubscription;
	}

	private RalvinixLinkButton getButtonConfigurePpTable() {
		if (buttonConfigurePpTable == null) {
			buttonConfigurePpTable = this.createTaskButtonEnabled(UtilLocale.getString("TXT_SELECT_COLUMNS_20")); 
			buttonConfigurePpTable.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Built on each click with the main panel's current column selection, so it
					// always starts from the live column choice.
					GuiUtilTableConfigDlgDefault tccDlg = new GuiUtilTableConfigDlgDefault(
							ppTable,
							ppMainPanel.getTableColumnsSelection(),
							TableColSelectKeyTypeEnum.TableColSelectPpConfig
							);
					tccDlg.setVisible(true);					
				}
			});
		}
		return buttonConfigurePpTable;
	}
	
	private RalvinixLinkButton getButtonChangeRelationType() {
		if (buttonChangeRelationType == null) {
			buttonChangeRelationType = this.createTaskButtonDisabled(UtilLocale.getString("TXT_CHANGE_RELATION_TYPE_20")); 
			buttonChangeRelationType.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					ppMainPanel.changeRelationType();
				}
			});
		}
		return buttonChangeRelationType;
	}
	private RalvinixLinkButton getButtonGetUserByNumber() {
		if (buttonGetUserByNumber == null) {
			buttonGetUserByNumber = this.createTaskButtonEnabled("Get user by number"); 
			buttonGetUserByNumber.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					ppMainPanel.sendGetPpUserByNumber();
				}
			});
		}
		return buttonGetUserByNumber;
	}

	/**
	 * These setters use the button fields directly; they need initialize() to have built the
	 * buttons, which the constructor does.
	 */
	public void setTaskButtonCreate(boolean enabled) {
		this.buttonCreatePp.setEnabled(enabled);
	}

	public void setTaskButtonConfigure(boolean enabled) {
		this.buttonConfigurePp.setEnabled(enabled);
	}
	
	public void setTaskButtonChangeRelationType(boolean enabled) {
		this.buttonChangeRelationType.setEnabled(enabled);
	}
	
	public void setTaskButtonDelete(boolean enabled) {
		this.buttonDeletePp.setEnabled(enabled);
	}
	
	public void setTaskButtonConfigureTable(boolean enabled) {
		this.buttonConfigurePpTable.setEnabled(enabled);
	}
	
	public void setTaskButtonFilter(boolean enabled) {
		this.buttonFilterPpTable.setEnabled(enabled);
	}
	
	/**
	 * A null filterActive leaves the icon as it is and only updates the tooltip; true or false
	 * picks the active or inactive icon.
	 */
	public void setTaskButtonFilterState(Boolean filterActive, String toolTip) {
		if (filterActive != null) {
			if (filterActive) {
				buttonFilterPpTable.setIcon(GuiUtilIcon.getIconActive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeSmall));
			} else {
				buttonFilterPpTable.setIcon(GuiUtilIcon.getIconInactive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeSmall));
			}
		}
		buttonFilterPpTable.setToolTipText(toolTip);
	}
	
	protected void changeSubscriptionMode(DECTSubscriptionMode mode) {
		// The flag is raised before the data is set and committed, so an error notification that
		// follows is treated as a reply to this panel's own request.
		subscriptionModeSet = true;
		UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Setting "+CommonDataItemEnum.DECTSubscriptMode.toString()+"="+mode);
		commonDataHandler.setData(CommonDataItemEnum.DECTSubscriptMode, mode);
		commonDataHandler.commitChangesToOmm(CommonDataItemEnum.DECTSubscriptMode);
	}
	
	/**
	 * Called for success notifications; any such call clears subscriptionModeSet, whatever the
	 * item, before the item is checked.
	 */
	public void processCommonDataNotification(DataNotificationEnum dne, CommonDataItemEnum cdie) {
		DECTSubscriptionMode mode = null;
		subscriptionModeSet = false;
		UtilSpy.spyOut(SpyIdEnum.GUI_MSG, this, "Common data notification: "+dne.toString()+","+cdie.toString());
		switch (cdie) {
		case DECTSubscriptMode:
			try {
				// If the mode cannot be read, the failure is logged and the buttons keep their
				// current state.
				mode = (DECTSubscriptionMode) commonDataHandler.getData(CommonDataItemEnum.DECTSubscriptMode);
				UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Reading "+CommonDataItemEnum.DECTSubscriptMode.toString()+"="+mode.toString());
			} catch (DataNotAvaillableException e) {
				UtilSpy.spyError(SpyIdEnum.GUI_DB, this, "Reading "+CommonDataItemEnum.DECTSubscriptMode.toString()+" failed");
				return;
			}
			// Only the active mode's button stays enabled, with the active icon. With Configured,
			// the subscription link is enabled and active while the wildcard link is disabled;
			// Wildcard is the mirror case. With Off, both links are enabled with inactive icons.
			// Any other mode value leaves the buttons unchanged.
			switch (mode.mode) {
			case Configured:
				buttonStartSubscription.setIcon(GuiUtilIcon.getIconActive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeSmall));
				buttonStartSubscription.setEnabled(true);
				buttonStartWildcardSubscription.setIcon(GuiUtilIcon.getIconInactive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeSmall));
				buttonStartWildcardSubscription.setEnabled(false);
				break;
			case Wildcard:
				buttonStartWildcardSubscription.setIcon(GuiUtilIcon.getIconActive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeSmall));
				buttonStartWildcardSubscription.setEnabled(true);
				buttonStartSubscription.setIcon(GuiUtilIcon.getIconInactive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeSmall));
				buttonStartSubscription.setEnabled(false);
				break;
			case Off:
				buttonStartSubscription.setIcon(GuiUtilIcon.getIconInactive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeSmall));
				buttonStartSubscription.setEnabled(true);
				buttonStartWildcardSubscription.setIcon(GuiUtilIcon.getIconInactive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeSmall));
				buttonStartWildcardSubscription.setEnabled(true);
				break;
			}
			break;
		// Firmware update notifications need no change to the task buttons.
		case PPFirmwareUpdate:
			break;
		}
	}
	
	public void processCommonDataErrorNotification(DataNotificationEnum dne, CommonDataItemEnum cdie, OmiMessage errorResponse) {
		// The error reply's bad, maxLen and errCode attributes are read as strings and passed on
		// to build the error message.
		String bad = errorResponse.getAttribVal(OmiMessage.attribIds.bad.name());
		String maxLen = errorResponse.getAttribVal(OmiMessage.attribIds.maxLen.name());
		String errCode = errorResponse.getAttribVal(OmiMessage.attribIds.errCode.name());
		errorCodes errorCodeEnumVal = null;
		UtilSpy.spyOut(SpyIdEnum.GUI_MSG, this, "Common data notification: "+dne.toString()+",item="+cdie.toString()+",errorCode="+errCode+",bad="+bad+",maxLen="+maxLen);
		try {
			// Enum.valueOf throws IllegalArgumentException for a code name that errorCodes does
			// not define; that case is logged and falls back to the generic unknown error text.
			errorCodeEnumVal = errorCodes.valueOf(errCode);
		} catch (IllegalArgumentException e) {
			errorCodeEnumVal = null;
			UtilSpy.spyError(SpyIdEnum.GUI_MSG, this, "Common data notification: Unknown errorCode="+errCode);
		}
		// Because && binds tighter than ||, this reads as (subscription mode and own request) or
		// firmware update, so firmware update errors are always shown while subscription errors
		// are shown only after this panel's own change.
		if ((cdie == CommonDataItemEnum.DECTSubscriptMode) && (subscriptionModeSet)
				|| (cdie == CommonDataItemEnum.PPFirmwareUpdate)) {
			if (errorCodeEnumVal != null) {
				GuiInfoConsole.showError(UtilErrorHandling.getErrorMessage(errorCodeEnumVal, bad, maxLen));
			} else {
				GuiInfoConsole.showError(UtilLocale.getString("TXT_UNKNOWN_ERROR"));
			}
		}
		// When this panel's own mode change fails and a wildcard dialog has been built, that
		// dialog is shown again so the user can correct the input.
		if (cdie == CommonDataItemEnum.DECTSubscriptMode) {
			if (subscriptionModeSet){
				if (ppSubscriptionDlg != null) {			
					// If the rejected attribute is timeout, for example bad equal to "timeout",
					// the dialog marks its timeout combo box before it is shown again.
					if (bad!= null && bad.equals(OmiMessage.attribIds.timeout.name())) {
						ppSubscriptionDlg.markErrorComboBoxTimeout();
					}
					ppSubscriptionDlg.setVisible(true);
				}
			}
		}
	}
}
