/*
 * Builds a provisioning tab that shows how many trusted certificates, local certificates and
 * private keys are stored. When editable, it also lets the user delete them, import PEM
 * certificates and set a private key password. Each change is sent as a SetConfigURL OMI message,
 * built from a CommonDataHandler.UrlClass that carries only the changed parts. The handler reacts
 * to itemList notifications: ConfigUrl refreshes the counts and resets the password fields, and
 * SecurePROVCertificateServer turns the certificate controls off while a certificate server is in
 * use. changeData sends the password only when both fields were changed and match; otherwise it
 * marks both fields and reactivates the button bar.
 */
package com.ralvinix.oamp.system.provisioning;

import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.gui.GuiMain;
import com.ralvinix.oamp.guiutil.GuiUtilBorderPanel;
import com.ralvinix.oamp.guiutil.GuiUtilDialog;
import com.ralvinix.oamp.guiutil.GuiUtilElementCollection;
import com.ralvinix.oamp.guiutil.GuiUtilPasswordFieldNew;
import com.ralvinix.oamp.guiutil.GuiUtilTabbedPane;
import com.ralvinix.oamp.system.SystemCertificateNumberPanel;
import com.ralvinix.oamp.system.SystemPemFileImportPanel;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.omilib.CommonDataHandler;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.style.RalvinixCommon;
import com.ralvinix.style.RalvinixPanel;
import com.ralvinix.util.UtilSpy;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.BoxLayout;

/**
 * Provisioning panel showing the number of certificates and private keys,
 * with certificate import and private key password input when editable.
 */
public class ProvisioningCertificatePanel extends ProvisioningBasePanel {
	private static final long serialVersionUID = 1L;

	private SystemCertificateNumberPanel panelCertsKey = null;
	/**
	 * Created only in editable mode and null otherwise, which is why handleCommonDataNotification
	 * and handleCommonDataErrorNotification test it before use.
	 */
	private PrivateKeyInputPanel panelProvKeyPassword = null;
	/**
	 * Null unless editable; updateProvCertificatePanel checks for that.
	 */
	private SystemPemFileImportPanel systemPemFileImportPanel = null;
	/**
	 * Assigned inside PrivateKeyInputPanel's constructor, so both password fields exist only in
	 * editable mode.
	 */
	private GuiUtilPasswordFieldNew passwordField = null;
	private GuiUtilPasswordFieldNew passwordFieldConfirm = null;

	/*
	 * Data items this panel is notified about.
	 */
	private static final ArrayList<CommonDataHandler.CommonDataItemEnum> itemList
		= new ArrayList<CommonDataHandler.CommonDataItemEnum>() {
		private static final long serialVersionUID = 1L;

		{
			// The list is handed to the base constructor and defines the two items
			// handleCommonDataNotification branches on.
			add(CommonDataHandler.CommonDataItemEnum.ConfigUrl);
			add(CommonDataHandler.CommonDataItemEnum.SecurePROVCertificateServer);
		}
	};

	/**
	 * Bordered panel holding the private key password input.
	 */
	private class PrivateKeyInputPanel extends GuiUtilBorderPanel {
		private static final long serialVersionUID = 1L;

		/**
		 * Builds a fixed 760x70 null-layout panel holding two label/password rows, then stacks it
		 * above the base panel's button bar.
		 */
		private PrivateKeyInputPanel() {
			super(780, 150, UtilLocale.getString("TXT_PRIVATE_KEY_PASSWORD"));
			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			RalvinixPanel panel = new RalvinixPanel();

			panel.setLayout(null);
			panel.setAlignmentX(Component.LEFT_ALIGNMENT);
			Dimension dim = new Dimension(760, 70);
			panel.setPreferredSize(dim);
			panel.setMaximumSize(dim);
			panel.setMinimumSize(dim);

			// The button bar's change handler is set on the collection before the elements are
			// built; the same handler is reactivated on error by changeData and activateOnError.
			GuiUtilElementCollection.setChangeHandler(panelButtonBar.utilChangeHandler);
			GuiUtilElementCollection.GuiElement element = new GuiUtilElementCollection.GuiElement(
					UtilLocale.getString("TXT_PRIVATE_KEY_PASSWORD"), 20, 180, GuiUtilPasswordFieldNew.class, 205, 240);
			element.yDist = 15;
			passwordField = element.getPasswordField();
			GuiUtilElementCollection.GuiElement elementConfirm = new GuiUtilElementCollection.GuiElement(
					UtilLocale.getString("TXT_PASSWORD_CONFIRMATION"), 20, 180, GuiUtilPasswordFieldNew.class,
					205, 240);
			passwordFieldConfirm = elementConfirm.getPasswordField();
			GuiUtilElementCollection elementCollection = new GuiUtilElementCollection();
			elementCollection.addElement(element);
			elementCollection.addElement(elementConfirm);
			elementCollection.addToPanel(panel);

			// Registers the first row under the privateKeyPassword key, so error notifications for
			// that key can be matched to these components; the confirmation row is registered
			// under "pkwc".
			utilErrorComp.put(OmiMessage.URLType.privateKeyPassword.name(), element.label, element.elem);
			utilErrorComp.put("pkwc", elementConfirm.label, elementConfirm.elem);
			add(panel);
			// The base panel's button bar is moved inside this bordered box, directly under the
			// password rows.
			add(panelButtonBar);
		}

		/**
		 * Null-guarded, because it is reached from error notifications rather than from user
		 * input.
		 */
		private void activateOnError() {
			if (panelButtonBar != null && panelButtonBar.utilChangeHandler != null) {
				panelButtonBar.utilChangeHandler.activateOnError();
			}
		}
	}

	/**
	 * Gathers the certificates reported by the import panel into one UrlClass and sends them
	 * together as a single message.
	 */
	private class PemFileDataHandler implements SystemPemFileImportPanel.PemFileStringHandlerInterface {
		CommonDataHandler.UrlClass url = null;

		@Override
		public void certInit() {
			// Starts a new import, so certificates from an earlier import are not sent again.
			url = null;
		}

		@Override
		public void addCertifcate(OmiMessage.PEMCertificateListType certificateType, String certificateText) {
			// Created lazily on the first certificate, so several certificates of different list
			// types end up in the same UrlClass.
			if (url == null)
				url = new CommonDataHandler.UrlClass();

			url.addCertificate(certificateType, certificateText);
		}

		@Override
		public void sendCertificates() {
			// Sends everything added since the last certInit.
			OmiMessage omiMessage = new OmiMessage(OmiMessage.elemIds.SetConfigURL);
			url.addUrlToMsg(omiMessage);
			GuiMain.getOmiManagementObject().getOmiHandler().sendOmiMessage(omiMessage);
		}
	}

	public ProvisioningCertificatePanel(GuiUtilTabbedPane guiUtilTabbedPane, boolean isEditable) {
		super(guiUtilTabbedPane, isEditable, itemList);

		initialize();
	}

	private void initialize() {
		// The rigid areas only add vertical spacing between the stacked sections.
		add(Box.createRigidArea(RalvinixCommon.DimensionRigidAreaHeight));
		panelCertsKey = new SystemCertificateNumberPanel(800, isEditable);
		if (isEditable) {
			// The delete button gets its confirmation handler only when the panel is editable.
			buttonSecurityDeleteAddActionListener();
		}
		add(panelCertsKey);
		if (isEditable) {
			add(Box.createRigidArea(RalvinixCommon.DimensionRigidAreaHeight));
			systemPemFileImportPanel = new SystemPemFileImportPanel(new PemFileDataHandler(),
					UtilLocale.getString("TXT_PROVISIONING_CERTIFICATE_SERVER"));
			add(systemPemFileImportPanel);
			add(Box.createRigidArea(RalvinixCommon.DimensionRigidAreaHeight));
			panelProvKeyPassword = new PrivateKeyInputPanel();
			add(panelProvKeyPassword);
		}
	}

	private void buttonSecurityDeleteAddActionListener() {
		panelCertsKey.buttonSecurityDelete.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				GuiUtilDialog dialog = new GuiUtilDialog(GuiUtilDialog.GuiUtilDialogMessageTypeEnum.MessageWarning,
						GuiUtilDialog.GuiUtilDialogOptionTypeEnum.OptionYesNo,
						UtilLocale.getString("TXT_DELETE_CERTIFICATES_AND_PRIVATE_KEY_?"), // delete all?
						true);
				// Any answer other than Yes leaves the stored data untouched.
				GuiUtilDialog.GuiUtilDialogActionEnum action = dialog.getAction();
				if (action == GuiUtilDialog.GuiUtilDialogActionEnum.ActionYes) {
					// Empty text is sent for all three PEM lists in one message, and this is how
					// the delete is requested.
					CommonDataHandler.UrlClass url = new CommonDataHandler.UrlClass();
					url.addCertificate(OmiMessage.PEMCertificateListType.localCertificates, "");
					url.addCertificate(OmiMessage.PEMCertificateListType.trustedCertificates, "");
					url.addCertificate(OmiMessage.PEMCertificateListType.privateKey, "");
					OmiMessage omiMessage = new OmiMessage(OmiMessage.elemIds.SetConfigURL);
					url.addUrlToMsg(omiMessage);
					GuiMain.getOmiManagementObject().getOmiHandler().sendOmiMessage(omiMessage);
				}
			}
		});
	}

	/**
	 * Updates the provisioning certificate panel depending on the availability of a used certificate server.
	 * 
	 * @param active true if a certificate server is used; the panels are deactivated then.
	 */
	private void updateProvCertificatePanel(boolean active) {
		// The flag is inverted: while a certificate server is in use (true), the count panel and
		// the import panel are deactivated.
		panelCertsKey.setActive(!active);
		if (systemPemFileImportPanel != null) {
			systemPemFileImportPanel.setActive(!active);
		}
	}

	private void changePrivateKey(String pw) {
		CommonDataHandler.UrlClass url = new CommonDataHandler.UrlClass();
		// Only the password is set, so the message changes no certificates.
		url.setAndEncryptPrivateKeyPassword(pw);
		OmiMessage omiMessage = new OmiMessage(OmiMessage.elemIds.SetConfigURL);
		url.addUrlToMsg(omiMessage);
		GuiMain.getOmiManagementObject().getOmiHandler().sendOmiMessage(omiMessage);
	}

	/**
	 * Only changes the provisioning private key.
	 */
	@Override
	protected void changeData() {
		String pw = new String(passwordField.getPassword());
		String pwc = new String(passwordFieldConfirm.getPassword());
		// Both fields must have been edited and be equal. For example, "abc" typed into both
		// fields is sent, but typing "abc" only into the first field fails even if the second
		// field already held "abc".
		if (passwordField.isChanged() && passwordFieldConfirm.isChanged() && pw.equals(pwc)) {
			changePrivateKey(pw);
		}
		else {
			GuiInfoConsole.showError(UtilLocale.getString("TXT_PASSWORD_CONFIRMATION_FAILED"));
			utilErrorComp.markComponent(passwordField);
			utilErrorComp.markComponent(passwordFieldConfirm);
			// Both fields are cleared after a mismatch, so the user has to type both again.
			passwordField.setInitial();
			passwordFieldConfirm.setInitial();
			panelButtonBar.utilChangeHandler.activateOnError();
		}
	}

	/**
	 * Resets the password fields to their initial values; nothing is requested.
	 */
	@Override
	protected void sendGetReq() {
		// Nothing is requested from the device here; the password is never read back, so resetting
		// the fields is the whole refresh.
		passwordField.setInitial();
		passwordFieldConfirm.setInitial();
	}

	/**
	 * Handles the response from the database concerning certificates and private key.
	 * Additionally it (de)activates elements depending on the used Certificate Server.
	 * 
	 * @param newItem definition of the changed item.
	 */
	@Override
	protected void handleCommonDataNotification(CommonDataHandler.CommonDataItemEnum newItem) {
		if (newItem == CommonDataHandler.CommonDataItemEnum.ConfigUrl) {
			try {
				CommonDataHandler.UrlClass url =
				        (CommonDataHandler.UrlClass) commonDataHandler
				        .getData(CommonDataHandler.CommonDataItemEnum.ConfigUrl);
				UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading "
				        + CommonDataHandler.CommonDataItemEnum.ConfigUrl.name());
				if (url != null) {
					if (isEditable && panelProvKeyPassword != null) {
						// Each ConfigUrl update discards anything typed into the password fields
						// but not yet sent.
						passwordField.setInitial();
						passwordFieldConfirm.setInitial();
					}
					if (panelCertsKey != null) {
						// A missing count is shown as 0. For example, nTrustedCertificates 3 with
						// the other two null gives setCertValues(3, 0, 0).
						int nTrust = 0, nLocal = 0, nKeys = 0;
						if (url.nTrustedCertificates != null) {
							nTrust = url.nTrustedCertificates;
						}
						if (url.nLocalCertificates != null) {
							nLocal = url.nLocalCertificates;
						}
						if (url.nPrivateKeys != null) {
							nKeys = url.nPrivateKeys;
						}
						panelCertsKey.setCertValues(nTrust, nLocal, nKeys);
					}
				}
			}
			catch (CommonDataHandler.DataNotAvaillableException e) {
				UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading "
				        + CommonDataHandler.CommonDataItemEnum.ConfigUrl.name() + " failed");
			}
		}
		else if (newItem == CommonDataHandler.CommonDataItemEnum.SecurePROVCertificateServer) {
			// Only editable mode has controls to deactivate, so the server state is not read
			// otherwise.
			if (isEditable) {
				try {
					// The certificate server's url.enable flag decides the state; true turns the
					// count panel and import controls off.
					updateProvCertificatePanel(((CommonDataHandler.CertificateServer)
							commonDataHandler.getData(CommonDataHandler.CommonDataItemEnum.SecurePROVCertificateServer))
					        .url.enable);
				}
				catch (CommonDataHandler.DataNotAvaillableException e) {
					UtilSpy.spyOut(UtilSpy.SpyIdEnum.GUI_DB, this, "Reading "
							+ CommonDataHandler.CommonDataItemEnum.SecurePROVCertificateServer.name() + " failed");
				}
			}
		}
	}

	/**
	 * Deal with privateKeyPassword specific handling.
	 * 
	 * @param key the key of the erroneous data.
	 */
	@Override
	protected void handleCommonDataErrorNotification(String key) {
		// Only errors keyed privateKeyPassword are handled here, and only when the password panel
		// exists. The confirmation field is marked and the button bar reactivated so the user can
		// retry.
		if (key.equals(OmiMessage.URLType.privateKeyPassword.name()) && panelProvKeyPassword != null) {
			utilErrorComp.markComponent(passwordFieldConfirm);
			panelProvKeyPassword.activateOnError();
		}
	}
}
