/*
 * Builds a bordered panel that shows how many trusted and local certificates exist and whether a
 * private key is present, with an optional delete button. Both constructors store their flags
 * before calling setInitial, which reads them to decide which elements to build. The
 * trusted-certificates field stays null when trustedCerts is false, and the delete button stays
 * null when isEditable is false. Callers then push counts in through setCertValues, which fills
 * the fields, picks the key icon and enables the delete button only when something is present.
 */
package com.ralvinix.oamp.system;

import com.ralvinix.oamp.guiutil.GuiUtilBorderPanel;
import com.ralvinix.oamp.guiutil.GuiUtilElementCollection;
import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.guiutil.GuiUtilTextField;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixLabel;

public class SystemCertificateNumberPanel extends GuiUtilBorderPanel {
	private static final long serialVersionUID = 1L;
	public GuiUtilTextField textFieldTrustedCerts = null;
	public GuiUtilTextField textFieldLocalCerts = null;
	public RalvinixLabel labelPrivateKeyValue = null;
	public RalvinixButton buttonSecurityDelete = null;
	/**
	 * Defaults to true, so the two-argument constructor always includes the trusted-certificates
	 * field.
	 */
	private boolean trustedCerts = true;
	private boolean isEditable = false;

	/**
	 * Constructor (ySize is not used, the panel height is fixed)
	 */
	public SystemCertificateNumberPanel(int ySize, boolean isEditable) {
		super(100, UtilLocale.getString("TXT_CERTIFICATES_/_KEY"));
		this.isEditable = isEditable;
		setInitial();
	}

	/**
	 * Constructor with optional trusted certificates field (ySize is not used, the panel height is fixed)
	 */
	public SystemCertificateNumberPanel(int ySize, boolean isEditable, boolean trustedCerts) {
		super(100, UtilLocale.getString("TXT_CERTIFICATES_/_KEY"));
		this.isEditable = isEditable;
		this.trustedCerts = trustedCerts;
		setInitial();
	}
	
	private void setInitial() {
		GuiUtilElementCollection elementCollection = new GuiUtilElementCollection();
		GuiUtilElementCollection.setChangeHandler(null);
		
		GuiUtilElementCollection.GuiElement guiElementPrivateKey = new GuiUtilElementCollection.GuiElement(UtilLocale.getString("TXT_PRIVATE_KEY"),
				30, 200, RalvinixLabel.class, 240, 35);
		labelPrivateKeyValue = guiElementPrivateKey.getLabelElem();
		
		if (trustedCerts) {
			GuiUtilElementCollection.GuiElement guiElementTrustedCerts = new GuiUtilElementCollection.GuiElement(UtilLocale.getString("TXT_TRUSTED_CERTIFICATE_(S)"),
					30, 200, GuiUtilTextField.class, 240, 35);
			textFieldTrustedCerts = guiElementTrustedCerts.getTextField();
			textFieldTrustedCerts.setEditable(false);
			
			// The private-key element's labelPos and elemPos are changed to 310 and 500 only when
			// the trusted field is present; without it, the positions given at construction stay.
			guiElementPrivateKey.labelPos = 310;
			guiElementPrivateKey.elemPos = 500;
			
			// Elements are added in display order: trusted field (if any), private key, local
			// chain, then the delete button.
			elementCollection.addElement(guiElementTrustedCerts);
		}
		
		elementCollection.addElement(guiElementPrivateKey);
		
		GuiUtilElementCollection.GuiElement guiElementLocalCerts = new GuiUtilElementCollection.GuiElement(UtilLocale.getString("TXT_LOCAL_CERTIFICATE_CHAIN"),
				30, 200, GuiUtilTextField.class, 240, 35);
		textFieldLocalCerts = guiElementLocalCerts.getTextField();
		// Both count fields are read-only; their text comes only from setCertValues.
		textFieldLocalCerts.setEditable(false);
		elementCollection.addElement(guiElementLocalCerts);
		
		if (isEditable) {
			// Built only for an editable panel; otherwise buttonSecurityDelete stays null, which
			// setCertValues and setActive check before use.
			GuiUtilElementCollection.GuiElement guiElementDelBut = new GuiUtilElementCollection.GuiElement(UtilLocale.getString("TXT_DELETE_CERTIFICATES_PRIVATE_KEY"), 0, 0, RalvinixButton.class, 600, 155);
			buttonSecurityDelete = guiElementDelBut.getButton();
			buttonSecurityDelete.setToolTipText(UtilLocale.getString("TXT_DELETE_CERTIFICATES_HELP"));
			elementCollection.addElement(guiElementDelBut);
		}
		
		elementCollection.addToPanel(this);
	}

	/**
	 * Writes each count as text and sets the key icon from privateKeyCount. The button is enabled
	 * if any shown count is above zero, e.g. (0, 0, 1) gives "0", "0", the OK icon and an enabled
	 * button, while (0, 0, 0) gives the inactive icon and a disabled button. Zero and negative
	 * counts count as none.
	 */
	public void setCertValues(int trustedCertCount, int localCertCount, int privateKeyCount) {
		boolean hasCertificates = false;
		
		// The field is null when the panel was built without trusted certificates; that count is
		// then ignored, including for enabling the button.
		if (textFieldTrustedCerts != null) {
			textFieldTrustedCerts.setText("" + trustedCertCount);
			if (trustedCertCount > 0) {
				hasCertificates = true;
			}
		}

		textFieldLocalCerts.setText("" + localCertCount);
		if (localCertCount > 0) {
			hasCertificates = true;
		}
		
		if (privateKeyCount > 0) {
			labelPrivateKeyValue.setIcon(GuiUtilIcon.getIconOK(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeMedium));
			hasCertificates = true;
		}
		else {
			labelPrivateKeyValue.setIcon(GuiUtilIcon.getIconInactive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeMedium));
		}

		/* Enable button if we have certificates at all */
		if (buttonSecurityDelete != null) {
			buttonSecurityDelete.setEnabled(hasCertificates ? true : false);
		}
	}

	/**
	 * Enables or disables the delete button, if the panel has one.
	 */
	public void setActive(boolean active) {
		if (buttonSecurityDelete != null) {
			buttonSecurityDelete.setEnabled(active);
		}
	}
}
