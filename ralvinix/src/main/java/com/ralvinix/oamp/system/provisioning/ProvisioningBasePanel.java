package com.ralvinix.oamp.system.provisioning;

import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.guiutil.GuiUtilButtonBar;
import com.ralvinix.oamp.guiutil.GuiUtilTabbedPane;
import com.ralvinix.oamp.system.SystemUtil;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilErrorHandling;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.DataNotificationEnum;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.util.UtilSpy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.JComponent;

/**
 * The base provisioning panel. Implements common data handling and error handling via methods, to be used by all provisioning panels.
 */
public class ProvisioningBasePanel extends RalvinixPanel {
	private static final long serialVersionUID = 1L;
	public static final int panelWidth = 800;
	public static final int panelHeight = 470;
	public static final int tabbedPaneWidth = 800;
	public static final int tabbedPaneHeight = 535;
	// shared attributes for all provisioning panels:
	protected static CommonDataHandler commonDataHandler = null;
	protected GuiUtilTabbedPane tabbedPanelProvisioning = null;
	protected GuiUtilButtonBar panelButtonBar = null;
	protected UtilErrorComp utilErrorComp = null;
	protected SystemUtil.ToolsSystemSettings toolsSystem = null;
	protected boolean isEditable = true;

	private DataNotificationListener dataNotificationListener = null;
	private CommonDataHandler.CommonDataItemEnum itemElem = null;
	private ArrayList<CommonDataHandler.CommonDataItemEnum> itemList = new ArrayList<CommonDataHandler.CommonDataItemEnum>();

	/** Constructor for non-changeable panels */
	protected ProvisioningBasePanel(boolean isEditable) {
		super();
		this.isEditable = isEditable;
		// initialize must run before any registration, because it is what fetches the shared
		// commonDataHandler that the registration uses.
		initialize();
	}

	/** Constructor for panels that use a single CommonData item */
	protected ProvisioningBasePanel(GuiUtilTabbedPane tabbedPane,
			boolean isEditable, CommonDataHandler.CommonDataItemEnum itemElem) {
		super();
		this.tabbedPanelProvisioning = tabbedPane;
		this.isEditable = isEditable;
		this.itemElem = itemElem;
		initialize();
		dataNotificationListener = new DataNotificationListener();
		// A null item registers nothing. itemList then stays empty, so this panel reacts to no
		// item.
		if (this.itemElem != null)
			commonDataHandler
					.registerDataNotificationListener(this.itemElem,
							dataNotificationListener);
	}

	/** Constructor for panels that use a list of CommonData items */
	protected ProvisioningBasePanel(GuiUtilTabbedPane tabbedPane,
			boolean isEditable, ArrayList<CommonDataHandler.CommonDataItemEnum> itemList) {
		super();
		this.tabbedPanelProvisioning = tabbedPane;
		this.isEditable = isEditable;
		this.itemList = itemList;
		initialize();
		dataNotificationListener = new DataNotificationListener();
		for (CommonDataHandler.CommonDataItemEnum item : this.itemList)
			commonDataHandler.registerDataNotificationListener(item,
					dataNotificationListener);
	}

	private void initialize() {
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		// The handler is static. The first panel constructed fetches it from GuiMain, and all
		// later panels share it.
		if (commonDataHandler == null)
			commonDataHandler = GuiMain.getMainCommonDataHandler();
		// Non-editable panels get neither utilErrorComp nor toolsSystem; both stay null.
		if (isEditable) {
			utilErrorComp = new UtilErrorComp();
			toolsSystem = new SystemUtil.ToolsSystemSettings(utilErrorComp);
		}
		getPanelButtonBar(); // common for all
	}

	/**
	 * Called when the user hits the 'OK' button. To be overridden by the sub classes.
	 */
	protected void changeData() {
	}

	/**
	 * Called when the user hits the 'cancel' button. To be overridden by the sub classes.
	 */
	protected void sendGetReq() {
	}

	/**
	 * When common data arrive, handle that here.
	 */
	private class DataNotificationListener implements
			CommonDataHandler.CommonDataNotificationInterface {
		public void processCommonDataNotification(
				DataNotificationEnum dataNotification,
				CommonDataHandler.CommonDataItemEnum itemName) {
			// The same listener may serve several items. Only the item given to the constructor,
			// or one contained in itemList, is passed on; enum values compare by identity.
			if (itemElem == itemName
					|| (itemList != null && itemList.contains(itemName))) {
				UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_MSG, this,
						"Common data notification: "
								+ dataNotification.toString() + ","
								+ itemName.toString());
				handleCommonDataNotification(itemName); // overridden by subclasses
			}
		} // processCommonDataNotification()

		public void processCommonDataErrorNotification(
				DataNotificationEnum dataNotification,
				CommonDataHandler.CommonDataItemEnum itemName, OmiMessage errMessage) {
			if (itemElem == itemName
					|| (itemList != null && itemList.contains(itemName))) {
				// Null means the error was not handled here. Only a non-null bad field reaches the
				// subclass hook.
				String errorBadField = commonDataErrorNotificationHandler(
						dataNotification, itemName, errMessage, utilErrorComp);
				// call method to do more on error notification; overridden by subclasses:
				if (errorBadField != null)
					handleCommonDataErrorNotification(errorBadField);
			} // if
		} // processCommonDataErrorNotification()
	} // class DataNotificationListener

	/** call method to do more on notification; overridden by subclasses */
	protected void handleCommonDataNotification(CommonDataHandler.CommonDataItemEnum itemName) {
	}

	/** call method to do more on error notification; overridden by subclasses */
	protected void handleCommonDataErrorNotification(String errorBadField) {
	}

	/*
	 * For all provisioning tabs. Handles the changes in case of a common data error notification. Extracts and prepares the
	 * error data. Displays error message. Marks fields and buttons for change. Archives error info via UtilSpy. Returns null
	 * if the panel is not editable or the message carries no error code. Otherwise returns the 'bad' field for further
	 * processing by the subclasses.
	 */
	protected String commonDataErrorNotificationHandler(
			DataNotificationEnum dataNotification, CommonDataHandler.CommonDataItemEnum item,
			OmiMessage errMessage, UtilErrorComp utilErrorComp) {
		String errorCode = errMessage.getAttribVal(OmiMessage.attribIds.errCode
				.name());
		String badField = errMessage.getAttribVal(OmiMessage.attribIds.bad
				.name());
		String maxLen = errMessage.getAttribVal(OmiMessage.attribIds.maxLen
				.name());
		String moreInfo = errMessage.getAttribVal(OmiMessage.attribIds.info
				.name());
		OmiMessage.errorCodes errorCodeVar = null;
		String clearStr = null;

		// Returns before logging when the panel is not editable or the message has no errCode, so
		// errCode is never null below.
		if (!isEditable || (isEditable && errorCode == null))
			return null; // error was someone elses
		UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_MSG, this,
				"Common data error notification: "
						+ dataNotification.toString() + ",item=" + item
						+ ",errCode=" + errorCode + ",bad=" + badField
						+ ",maxLen=" + maxLen);
		if (moreInfo != null)
			UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_MSG, this, "   info=" + moreInfo);

		// get enum errorCodeVar from errorCode:
		try {
			// valueOf throws IllegalArgumentException for a name that is no errorCodes constant.
			// That case ends in the generic unknown-error text.
			errorCodeVar = OmiMessage.errorCodes.valueOf(errorCode);
		} catch (IllegalArgumentException e) {
			errorCodeVar = null;
			UtilSpy.spyError(UtilSpy.SpyIdEnum.GUI_MSG, this,
					"Common data error notification: Unknown errorCode="
							+ errorCode);
		}
		// get UI field description from badField:
		clearStr = null;
		// Without a bad attribute, clearStr stays null and is passed on as such.
		if (badField != null)
			clearStr = utilErrorComp.getLabelText(badField);

		// display error:
		if (errorCodeVar != null)
			GuiInfoConsole.showError(UtilErrorHandling.getErrorMessage(
					errorCodeVar, clearStr, maxLen));
		else
			GuiInfoConsole.showError(UtilLocale.getString("TXT_UNKNOWN_ERROR"));

		// mark fields and buttons on the panel for change:
		JComponent component = null;
		GuiUtilButtonBar buttonBar = null;
		// The bad field's component is marked and its button bar's change handler activated, so
		// the user can correct and resend. Either lookup may return null and is then skipped.
		if (badField != null) {
			component = utilErrorComp.getField(badField);
			if (component != null)
				utilErrorComp.markComponent(component);
			buttonBar = utilErrorComp.getButtonBar(badField);
			if (buttonBar != null)
				buttonBar.utilChangeHandler.activateOnError();
		}
		// May be null even for a handled error when no bad attribute was sent. The caller then
		// skips handleCommonDataErrorNotification.
		return badField; // return badField for further evaluation by subclasses
	} // commonDataErrorNotificationHandler()

	/**
	 * This method initializes the Cancel/OK button bar of the provisioning tab panels. Common for all.
	 */
	private GuiUtilButtonBar getPanelButtonBar() {
		if (panelButtonBar == null) {
			// The bar takes the tabbed pane width, not panelWidth.
			panelButtonBar = new GuiUtilButtonBar(
					ProvisioningBasePanel.tabbedPaneWidth,
					tabbedPanelProvisioning);
			panelButtonBar.buttonOK.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					// OK clears the previous error marks before the subclass sends the changed
					// data.
					panelButtonBar.utilChangeHandler.deactivate();
					utilErrorComp.clearComponents();
					changeData(); // implemented by subclass
				} // actionPerformed()
			});
			panelButtonBar.buttonCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					// Cancel asks the subclass to reload the data, then clears the error marks.
					panelButtonBar.utilChangeHandler.deactivate();
					sendGetReq(); // implemented by subclass
					utilErrorComp.clearComponents();
				}
			});
		}
		return panelButtonBar;
	} // getPanelButtonBar()
}
