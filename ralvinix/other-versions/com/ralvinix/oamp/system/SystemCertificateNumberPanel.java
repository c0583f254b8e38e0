/*
 * Builds a titled, read-only panel that shows how many trusted and local certificates exist and
 * whether a private key is present, with an optional delete button. The constructor fixes which
 * rows exist. initialize adds an optional trusted-certificate row, then the private-key row, then
 * the local-chain row, and, only when editable, the delete button. setCertValues and setActive
 * share certsKeySet and active, and both enable the button only when both flags are true, so they
 * may be called in either order.
 */
package com.ralvinix.oamp.system;

import com.ralvinix.oamp.guiutil.GuiUtilBorderPanel;
import com.ralvinix.oamp.guiutil.GuiUtilElementCollection;
import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.guiutil.GuiUtilTextField;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixLabel;

/**
 * this panel shows certificate and private key info
 */
public class SystemCertificateNumberPanel extends GuiUtilBorderPanel {

    private static final long serialVersionUID = 1L;

    /**
     * Null when the panel was built without the trusted-certificates row; setCertValues checks for
     * that before writing to it.
     */
    public GuiUtilTextField textFieldTrustedCerts = null;
    public GuiUtilTextField textFieldLocalCerts = null;
    public RalvinixLabel labelPrivateKeyValue = null;
    /**
     * Stays null unless the panel is editable, so every use is guarded by a null check.
     */
    public RalvinixButton buttonSecurityDelete = null;
    
    private boolean isEditable = false;
    private boolean trustedCerts = true;

    private boolean active = false;

	/**
	 * True when the last setCertValues call reported at least one certificate or key; together
	 * with active it decides whether deletion is offered.
	 */
	private boolean certsKeySet = false;
    
    /**
     * Shows the trusted-certificates row, since trustedCerts keeps its default of true.
     */
    public SystemCertificateNumberPanel(int maxHeight, boolean isEditable) {
        super(100, UtilLocale.getString("TXT_CERTIFICATES_/_KEY"));
        this.isEditable = isEditable;
        initialize();
    }
    
    public SystemCertificateNumberPanel(int maxHeight, boolean isEditable, boolean trustedCerts) {
        super(100, UtilLocale.getString("TXT_CERTIFICATES_/_KEY"));
        this.isEditable = isEditable;
        this.trustedCerts = trustedCerts;
        initialize();
    }
    
    private void initialize() {
        GuiUtilElementCollection elemCollection = new GuiUtilElementCollection();
        GuiUtilElementCollection.setChangeHandler(null);
    	GuiUtilElementCollection.GuiElement trustedCert = null;
        GuiUtilElementCollection.GuiElement localCerts;
        GuiUtilElementCollection.GuiElement del;
        GuiUtilElementCollection.GuiElement privateKey = new GuiUtilElementCollection.GuiElement(UtilLocale.getString("TXT_PRIVATE_KEY"), 30, 200, RalvinixLabel.class, 240, 35);
        labelPrivateKeyValue = privateKey.getLabelElem();
        if(trustedCerts) {
	        trustedCert = new GuiUtilElementCollection.GuiElement(UtilLocale.getString("TXT_TRUSTED_CERTIFICATE_(S)"), 30, 200, GuiUtilTextField.class, 240, 35);
	        textFieldTrustedCerts = trustedCert.getTextField();
	        textFieldTrustedCerts.setEditable(false);
	        // With the trusted row present, the private-key row's label and element are moved to
	        // positions 310 and 500; without it they keep the positions given when the element was
	        // created.
	        privateKey.labelPos = 310;
	        privateKey.elemPos = 500;
			elemCollection.addElement(trustedCert);
        }

        elemCollection.addElement(privateKey);

        localCerts = new GuiUtilElementCollection.GuiElement(UtilLocale.getString("TXT_LOCAL_CERTIFICATE_CHAIN"), 30, 200, GuiUtilTextField.class, 240, 35);
        textFieldLocalCerts = localCerts.getTextField();
        textFieldLocalCerts.setEditable(false);
		elemCollection.addElement(localCerts);
		if(isEditable) {
	        del = new GuiUtilElementCollection.GuiElement(UtilLocale.getString("TXT_DELETE_CERTIFICATES_PRIVATE_KEY"), 0, 0, RalvinixButton.class, 600, 155);
	        buttonSecurityDelete = del.getButton();
	        buttonSecurityDelete.setToolTipText(UtilLocale.getString("TXT_DELETE_CERTIFICATES_HELP"));
	        elemCollection.addElement(del);
		}

        // Add components to panel
        elemCollection.addToPanel(this);
    }

    public void setCertValues(int trustedCerts, int localCerts, int privateKeys) {
    		// Reset on each call so that counts dropping back to zero disable deletion again.
    		// Example: (0, 2, 0) shows "2" local certificates and the inactive key icon, and still
    		// sets the flag because of the local chain.
    		certsKeySet = false;
	    // The trusted count only counts toward the flag when its row exists.
	    if(textFieldTrustedCerts != null) {
	    	textFieldTrustedCerts.setText("" + trustedCerts);
	    	if(trustedCerts > 0) {
	    		certsKeySet = true;
	    	}
	    }
	    textFieldLocalCerts.setText("" + localCerts);
    	if(localCerts > 0) {
    		certsKeySet = true;
    	}
        if(privateKeys > 0) {
            labelPrivateKeyValue.setIcon(GuiUtilIcon.getIconOK(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeMedium));
    		certsKeySet = true;
        } else {
            labelPrivateKeyValue.setIcon(GuiUtilIcon.getIconInactive(GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeMedium));
        }
        
        if(buttonSecurityDelete != null) {
        	buttonSecurityDelete.setEnabled(certsKeySet && active);
        }
    }

	public void setActive(boolean active) {
		this.active = active;
		if(buttonSecurityDelete != null) {
	       	buttonSecurityDelete.setEnabled(certsKeySet && active);
		}
	}

}
