package com.ralvinix.oamp.gui;

import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.guiutil.GuiUtilIcon.GuiUtilIconSizeEnum;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.CommonDataHandler.CommonDataItemEnum;
import com.ralvinix.omilib.CommonDataHandler.DECTSubscriptionMode;
import com.ralvinix.omilib.CommonDataHandler.DataNotAvaillableException;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessage.DECTSubscriptionModeType;
import com.ralvinix.style.RalvinixCommon;
import com.ralvinix.style.RalvinixContentButton;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.style.RalvinixStatusBar;
import com.ralvinix.util.UtilSpy;
import com.ralvinix.util.UtilSpy.SpyIdEnum;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

/************************************************************************************
 * class GuiStatusBar
 * This class provides the status bar component
 * 
 ************************************************************************************/
public class GuiStatusBar extends RalvinixStatusBar {

	private static final long serialVersionUID = 1L;

	// Data attributes
	private CommonDataHandler commonDataHandler = null;

	// Border definitions
	private Border borderMatteLeft = BorderFactory.createCompoundBorder(
			BorderFactory.createMatteBorder(0, 1, 0, 0, GuiUtilIcon.getIconDivider()),
			BorderFactory.createEmptyBorder(3, 3, 3, 3));
	/**
	 * Both dividers are 1-pixel matte edges painted with the divider icon plus 3 pixels of
	 * padding. The left-edge variant separates a label from the item before it, the right-edge
	 * variant from the item after it. Field initializers run before the constructor body, so these
	 * borders exist when initialize() builds the panels.
	 */
	private Border borderMatteRight = BorderFactory.createCompoundBorder(
			BorderFactory.createMatteBorder(0, 0, 0, 1, GuiUtilIcon.getIconDivider()),
			BorderFactory.createEmptyBorder(3, 3, 3, 3));

	/**
	 * Lowered bevel used to mark a toggle button as active. The subscription and auto-create
	 * buttons share this one instance.
	 */
	private Border borderLowered = BorderFactory.createCompoundBorder(
			BorderFactory.createBevelBorder(BevelBorder.LOWERED), BorderFactory.createEmptyBorder(5, 5, 5, 5));

	/**
	 * Status bar - possible text states
	 */
	public enum AppStateEnum {
		APP_STATE_OK, APP_STATE_ERROR, APP_STATE_BUSY, APP_STATE_INFO
	}

	// Components
	private RalvinixPanel panelLeft = null;
	private RalvinixPanel panelRight = null;
	private RalvinixLabel labelEncryption = null;
	private RalvinixLabel labelPARK = null;
	private RalvinixContentButton buttonSubscription = null;
	private RalvinixContentButton buttonPpDevAutoCreate = null;
	private RalvinixLabel labelAppState = null;
	private RalvinixLabel labelLinkState = null;

	private RalvinixLabel labelTableInfo = null;

	private RalvinixLabel labelSDC = null;


	/** If value = true application state can't be changed */
	private boolean appStateOverride = false;

	/** Indicates current state of PP device auto creation */
	private boolean ppDevAutoCreateActive = false;

	/**
	 * Constructor
	 */
	public GuiStatusBar(CommonDataHandler commonDataHandler) {
		this.commonDataHandler = commonDataHandler;
		// Builds both panels at once, so every label and button exists before any public show
		// method can be called.
		initialize();
	}

	/**
	 * This method defines panel content
	 */
	private void initialize() {
		setLayout(new BorderLayout());
		add(getPanelLeft(), BorderLayout.WEST);
		add(getPanelRight(), BorderLayout.EAST);
		setBackground(RalvinixCommon.MitelStatusBarBackground);
	}

	/**
	 * Panel at left side of status bar.
	 * 
	 * @return Component to display
	 */
	private RalvinixPanel getPanelLeft() {
		if (panelLeft == null) {
			panelLeft = new RalvinixPanel();
			panelLeft.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
			panelLeft.setBackground(RalvinixCommon.MitelStatusBarBackground);

			// Encryption state
			labelEncryption = new RalvinixLabel();
			labelEncryption.setBorder(borderMatteRight);
			labelEncryption.setFont(RalvinixCommon.RalvinixFontStatusBar);
			labelEncryption.setText(" ");
			labelEncryption.setForeground(RalvinixCommon.MitelStatusBarForeground);
			labelEncryption.setToolTipText(UtilLocale.getString("TXT_ENCRYPTION"));
			panelLeft.add(labelEncryption, null);
			// Must follow the creation of labelEncryption, because showEncryptionState
			// dereferences it.
			showEncryptionState(false);

			// PARK configuration
			labelPARK = new RalvinixLabel();
			labelPARK.setBorder(borderMatteRight);
			labelPARK.setFont(RalvinixCommon.RalvinixFontStatusBar);
			labelPARK.setForeground(RalvinixCommon.MitelStatusBarForeground);
			panelLeft.add(labelPARK, null);
			showPARK(null);

			// Subscription button
			panelLeft.add(getButtonSubscription(), null);
			// Runs after getButtonSubscription() has created the button that showSubscriptionState
			// uses; the subscription button starts unpressed.
			showSubscriptionState(false);

			// Button for PP device auto-create
			panelLeft.add(getButtonPpDevAutoCreate(), null);


			// Application state info
			labelAppState = new RalvinixLabel();
			labelAppState.setBorder(borderMatteLeft);
			labelAppState.setFont(RalvinixCommon.RalvinixFontStatusBar);
			labelAppState.setText(" ");
			panelLeft.add(labelAppState, null);
			// Runs while appStateOverride is still false, so the initial OK state is applied.
			showAppState(AppStateEnum.APP_STATE_OK, null);
		}

		return panelLeft;
	}

	/**
	 * Panel at right side of status bar.
	 * 
	 * @return Component to display
	 */
	private RalvinixPanel getPanelRight() {
		if (panelRight == null) {
			panelRight = new RalvinixPanel();
			panelRight.setLayout(new FlowLayout(FlowLayout.RIGHT));
			panelRight.setBackground(RalvinixCommon.MitelStatusBarBackground);

			// Table info
			labelTableInfo = new RalvinixLabel();
			labelTableInfo.setBorder(borderMatteLeft);
			labelTableInfo.setFont(RalvinixCommon.RalvinixFontStatusBar);
			labelTableInfo.setForeground(RalvinixCommon.MitelStatusBarForeground);
			// Stays hidden until the first showTableInfo call.
			labelTableInfo.setVisible(false); // Default: hidden
			panelRight.add(labelTableInfo, null);

			// common SDC connection state
			labelSDC = new RalvinixLabel();
			labelSDC.setBorder(borderMatteLeft);
			labelSDC.setFont(RalvinixCommon.RalvinixFontStatusBar);
			labelSDC.setForeground(Color.red);
			labelSDC.setText(UtilLocale.getString("TXT_CONNECTED_TO_SIP_DECT_WITH_CLOUD_ID_OMM"));
			labelSDC.setVisible(false); // Default: hidden
			panelRight.add(labelSDC, null);
			
			// OMM link state info
			labelLinkState = new RalvinixLabel();
			labelLinkState.setBorder(borderMatteLeft);
			labelLinkState.setFont(RalvinixCommon.RalvinixFontStatusBar);
			labelLinkState.setForeground(RalvinixCommon.MitelStatusBarForeground);
			panelRight.add(labelLinkState, null);
			// Starts in the disconnected look until a link is reported.
			showLinkState(false, null);
		}

		return panelRight;
	}

	/**
	 * Button to access and display subscription mode
	 * 
	 * @return Subscription control widget
	 */
	private RalvinixContentButton getButtonSubscription() {

		if (buttonSubscription == null) {
			buttonSubscription = new RalvinixContentButton();

			buttonSubscription.setToolTipText(UtilLocale.getString("TXT_SUBSCRIPTION_20"));
			buttonSubscription.setIcon(GuiUtilIcon.getIconPpSubscription());
			buttonSubscription.setMargin(new Insets(4, 4, 4, 4));
			buttonSubscription.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {

					DECTSubscriptionMode actualSubscriptionMode = null;
					DECTSubscriptionMode newSubscriptionMode = null;

					// Get actual subscription mode
					try {
						// If the mode cannot be read, the click is ignored. The icon and the
						// stored mode stay unchanged.
						actualSubscriptionMode = (DECTSubscriptionMode) commonDataHandler
								.getData(CommonDataItemEnum.DECTSubscriptMode);
						UtilSpy.spyOut(SpyIdEnum.GUI_DB, this,
								"Reading " + CommonDataItemEnum.DECTSubscriptMode.toString() + "="
										+ actualSubscriptionMode.toString());
					} catch (DataNotAvaillableException e) {

						UtilSpy.spyError(SpyIdEnum.GUI_DB, this,
								"Reading " + CommonDataItemEnum.DECTSubscriptMode.toString() + " failed");
						return;
					}

					// Toggle subscription mode
					if (actualSubscriptionMode.mode != DECTSubscriptionModeType.Off) {
						// Disable subscription
						newSubscriptionMode = new DECTSubscriptionMode();
						newSubscriptionMode.mode = DECTSubscriptionModeType.Off;
						showSubscriptionState(false); // Update icon
					} else {
						// Enable subscription, timeout 0
						newSubscriptionMode = new DECTSubscriptionMode();
						newSubscriptionMode.mode = DECTSubscriptionModeType.Configured;
						newSubscriptionMode.timeout = 0;
						showSubscriptionState(true); // Update icon
					}

					// Store new subscription mode and commit to OMM
					UtilSpy.spyOut(SpyIdEnum.GUI_DB, this, "Setting "
							+ CommonDataItemEnum.DECTSubscriptMode.toString() + "=" + newSubscriptionMode);
					// The value is stored in the data handler first; the commit then sends that
					// item to the OMM.
					commonDataHandler.setData(CommonDataItemEnum.DECTSubscriptMode, newSubscriptionMode);
					commonDataHandler.commitChangesToOmm(CommonDataItemEnum.DECTSubscriptMode);
				}
			});
		}

		return buttonSubscription;
	}

	/**
	 * Button for PP device auto creation
	 * 
	 * @return PP device auto creation control widget
	 */
	private RalvinixContentButton getButtonPpDevAutoCreate() {

		if (buttonPpDevAutoCreate == null) {

			buttonPpDevAutoCreate = new RalvinixContentButton();
			buttonPpDevAutoCreate.setToolTipText(UtilLocale.getString("TXT_AUTO-CREATE_ON_SUBSCRIPTION"));
			buttonPpDevAutoCreate.setIcon(GuiUtilIcon.getIconPpAutoCreate());
			buttonPpDevAutoCreate.setMargin(new Insets(4, 4, 4, 4));

			// Set button action
			buttonPpDevAutoCreate.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent event) {

					boolean ppDevAutoCreate = false;

					// The flag changes only through showPpDevAutoCreateState, which does nothing
					// while the OMM reports no unbound devices. The value sent below is computed
					// from the flag either way.
					if (ppDevAutoCreateActive == false) {
						ppDevAutoCreate = true;
						showPpDevAutoCreateState(true); // Set graphical state for auto state
					} else {
						showPpDevAutoCreateState(false); // Reset graphical state for auto state
					}

					// Store and apply new auto create state
					UtilSpy.spyOut(SpyIdEnum.GUI_DB, this,
							"Setting " + CommonDataItemEnum.PPDevAutoCreate.toString() + "=" + ppDevAutoCreate);
					commonDataHandler.setData(CommonDataItemEnum.PPDevAutoCreate, ppDevAutoCreate);
					commonDataHandler.commitChangesToOmm(CommonDataItemEnum.PPDevAutoCreate);
				}
			});
		}

		return buttonPpDevAutoCreate;
	}

	/**
	 * Update PARK value
	 * 
	 * @param parkNumber Configured PARK number
	 */
	public void showPARK(String parkNumber) {
		// A null or empty number shows "none" in red instead of the number.
		if (parkNumber == null || parkNumber.isEmpty()) {
			labelPARK.setForeground(Color.RED.brighter());
			labelPARK.setText(" PARK: " + UtilLocale.getString("TXT_NONE") + " ");
		} else {
			labelPARK.setForeground(RalvinixCommon.MitelStatusBarForeground);
			labelPARK.setText(" PARK: " + parkNumber + " ");
		}
		repaint();
	}

	/**
	 * Update encryption icon state
	 * 
	 * @param encryptionActive Encryption state (true = encryption active)
	 */
	public void showEncryptionState(Boolean encryptionActive) {
		// Comparing the Boolean with true unboxes it, so null throws a NullPointerException. The
		// same holds for the other Boolean parameters in this class.
		if (encryptionActive == true) {
			labelEncryption.setIcon(GuiUtilIcon.getIconEncryptionActive());
		} else {
			labelEncryption.setIcon(GuiUtilIcon.getIconEncryptionInactive());
		}
		repaint();
	}

	/**
	 * Update subscription button state
	 * 
	 * @param active Subscription active
	 */
	public void showSubscriptionState(Boolean active) {

		if (active == true) {
			buttonSubscription.setBorderPainted(true);
			buttonSubscription.setBorder(borderLowered);
		} else {
			// The lowered border stays set but is no longer drawn.
			buttonSubscription.setBorderPainted(false);
		}

		repaint();
	}

	/**
	 * Update PP device auto creation button state
	 * 
	 * @param active PP device auto creation active
	 */
	public void showPpDevAutoCreateState(Boolean active) {

		// Update state only if the OMM has unbound devices
		if (GuiMain.getOmiManagementObject().getOmmAttribBool(OmiMessage.OpenRespAttribType.haveUnboundDevices)) {

			if (active == true) {
				buttonPpDevAutoCreate.setBorderPainted(true);
				buttonPpDevAutoCreate.setBorder(borderLowered);
				ppDevAutoCreateActive = true; 
			} else {
				buttonPpDevAutoCreate.setBorderPainted(false);
				ppDevAutoCreateActive = false;
			}

			repaint();
		}
	}

	/**
	 * Show/hide PP device auto creation mode button
	 * 
	 * @param visible If true, the button is visible
	 */
	public void setButtonPpDevAutoCreate(Boolean visible) {
		// The button is created in the constructor, so it is never null here.
		buttonPpDevAutoCreate.setVisible(visible);
	}

	/**
	 * Update application state info
	 * 
	 * @param state State to display
	 * @param text Text to display
	 */
	public void showAppState(AppStateEnum state, String text) {

		// While the override is set, every update is dropped, including updates made through this
		// method by other callers.
		if (appStateOverride) { return; } // Status bar in override state

		switch (state) {

		// Error state
		case APP_STATE_ERROR:
			labelAppState.setForeground(Color.RED.brighter());
			labelAppState.setIcon(GuiUtilIcon.getIconError(GuiUtilIconSizeEnum.IconSizeSmall));
			if (text != null) {
				labelAppState.setText(" " + text + " ");
			} else {
				labelAppState.setText(" ");
			}
			break;
			// Busy state
		case APP_STATE_BUSY:
			labelAppState.setForeground(RalvinixCommon.MitelStatusBarForeground);
			labelAppState.setIcon(GuiUtilIcon.getIconBusy());
			if (text != null) {
				labelAppState.setText(" " + text + " ");
			} else {
				labelAppState.setText(" ");
			}
			break;

			// Info state
		case APP_STATE_INFO:
			labelAppState.setForeground(RalvinixCommon.MitelStatusBarForeground);
			labelAppState.setIcon(null);
			// Only INFO and OK clear the tooltip; ERROR and BUSY keep whatever tooltip was set
			// before.
			labelAppState.setToolTipText(null);
			if (text != null) {
				labelAppState.setText(" " + text + " ");
			} else {
				labelAppState.setText(" ");
			}
			break;

			// Ok state
		case APP_STATE_OK:
		// A null state throws in the switch before reaching this default.
		default:
			labelAppState.setForeground(RalvinixCommon.MitelStatusBarForeground);
			labelAppState.setIcon(null);
			labelAppState.setText(" ");
			labelAppState.setToolTipText(null);
			break;
		}

		// Update state info panels
		repaint();
	}


	/**
	 * Update application state info and set status bar in override state
	 * <li> Display permanent messages
	 * <li> Message can only be cleared using method showAppStateResetOverride()
	 * 
	 * @param state State to display
	 * @param text Text to display
	 */
	public void showAppStateSetOverride(AppStateEnum state, String text) {

		// Process message only if status bar isn't already in override state
		if (appStateOverride == false) {
			// The state is shown before the flag is set; in the reverse order showAppState would
			// return at its override check. A second set call is ignored until a reset.
			showAppState(state, text);
			appStateOverride = true;
		}
	}

	/**
	 * Update application state info and reset status bar override state
	 * 
	 * @param state State to display
	 * @param text Text to display
	 */
	public void showAppStateResetOverride(AppStateEnum state, String text) {
		// The flag is cleared first so that the following showAppState is not blocked.
		appStateOverride = false;
		showAppState(state, text);
	}

	/**
	 * Update OMM link state info
	 * 
	 * @param setup Link setup (true=setup, false=disconnected)
	 * @param propertiesText Description text
	 */
	public void showLinkState(Boolean setup, String propertiesText) {

		// The label is repainted synchronously below, not queued with repaint().
		if (setup == true) {
			labelLinkState.setIcon(GuiUtilIcon.getIconConnected());
			labelLinkState.setToolTipText(UtilLocale.getString("TXT_CONNECTED_WITH_OMM"));
			labelLinkState.setText(propertiesText);
		} else {
			labelLinkState.setIcon(GuiUtilIcon.getIconDisconnected(GuiUtilIconSizeEnum.IconSizeMedium));
			labelLinkState.setToolTipText(UtilLocale.getString("TXT_NO_OMM_CONNECTION"));
			labelLinkState.setText(null);
		}

		// Direct repaint
		labelLinkState.paintImmediately(labelLinkState.getBounds());
	}


	/**
	 * Show table info (selected-rows/total-rows), e.g. 1/5
	 * 
	 * @param rows_marked Number of marked entries
	 * @param rows_total Total number of table entries
	 */
	public void showTableInfo(int rows_marked, int rows_total) {

		// For example, 3 marked of 10 rows shows "3/10"; the first call also makes the label
		// visible.
		labelTableInfo.setText(String.format("%d/%d", rows_marked, rows_total));
		labelTableInfo.setToolTipText(String.format(UtilLocale.getString("TXT_*_OF_*_TABLE_ENTRIES_SELECTED"),
				rows_marked, rows_total));

		if (labelTableInfo.isVisible() == false) {
			labelTableInfo.setVisible(true);
		}
	}

	/**
	 * Hide table info.
	 */
	public void hideTableInfo() {
		labelTableInfo.setVisible(false);
	}

	/**
	 * Show/hide SDC status
	 * 
	 */
	public void setLabelSDC ( boolean on) {
			  
	        // labelSDC is created in the constructor, so after construction these null checks
	        // always pass.
	        if ( on == true ) {
	        	if ( labelSDC != null )
	        	labelSDC.setVisible(true);
	        }  
	        else {
	        	if ( labelSDC != null )
		        labelSDC.setVisible(false);
	        }   
	   }
	
}
