/*
 * Builds a Swing panel of URL input fields chosen by a bit mask, fills it from a UrlClass and
 * reads it back into one. Every constructor stores its settings and then calls initialize, which
 * adds the selected elements in a fixed order to a GuiUtilElementCollection; that collection lays
 * them out and returns the height the panel then takes. setUrl and getUrl test the same
 * activeComponents bits that decided which fields were built, so a field that was never created is
 * never touched. The enableChangeUrlProtocol flag is shared by the combo box listeners and setUrl,
 * so that selections made by code do not report a user change.
 */
package com.ralvinix.oamp.system;

import static com.ralvinix.oamp.guiutil.GuiUtilIcon.GuiUtilIconSizeEnum.IconSizeMedium;

import com.ralvinix.oamp.gui.GuiInfoConsole;
import com.ralvinix.oamp.guiutil.GuiUtilBorderPanel;
import com.ralvinix.oamp.guiutil.GuiUtilButtonBar;
import com.ralvinix.oamp.guiutil.GuiUtilCheckBox;
import com.ralvinix.oamp.guiutil.GuiUtilComboBox;
import com.ralvinix.oamp.guiutil.GuiUtilElementCollection;
import com.ralvinix.oamp.guiutil.GuiUtilElementCollection.GuiElement;
import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.guiutil.GuiUtilPasswordFieldNew;
import com.ralvinix.oamp.guiutil.GuiUtilTextField;
import com.ralvinix.oamp.util.UtilErrorComp;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.oamp.util.UtilSetPanelEditable;
import com.ralvinix.omilib.CommonDataHandler.UrlClass;
import com.ralvinix.omilib.OmiMessage.ProtType;
import com.ralvinix.omilib.OmiMessage.SslMethodType;
import com.ralvinix.omilib.OmiMessage.URLType;
import com.ralvinix.style.RalvinixLabel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SystemUtilUrlBorderPanel extends GuiUtilBorderPanel {
	private static final long serialVersionUID = 1L;

	// flags, which components are active or not
	static final int UrlComponentActive = 0x0001;
	/**
	 * Each constant is a separate bit, so callers OR them into one mask; for example
	 * UrlComponentActive | UrlComponentServer gives 0x0005.
	 */
	static final int UrlComponentProtocol = 0x0002;
	static final int UrlComponentServer = 0x0004;
	static final int UrlComponentUser = 0x0008;
	static final int UrlComponentPassword = 0x0010;
	static final int UrlComponentPath = 0x0020;
	static final int UrlComponentPort = 0x0040;
	static final int UrlComponentUseCommonCerts = 0x0080;
	static final int UrlComponentSslMethod = 0x0100;
	/**
	 * Only has an effect together with UrlComponentActive, because the hint label is created
	 * inside the branch for the active check box.
	 */
	static final int UrlComponentActiveHint = 0x0200;

	/**
	 * Feature bits start at 0x1000 so they never overlap the component bits and can share the same
	 * mask; UrlFeatureAddFileProtocol is ignored when UrlFeatureProtocolManualSelection is also
	 * set.
	 */
	static final int UrlFeatureAddFileProtocol = 0x1000;
	static final int UrlFeatureProtocolManualSelection = 0x2000;
	/**
	 * Only acts together with UrlComponentActive; without the active check box the protocol row is
	 * moved to the left column anyway.
	 */
	static final int UrlFeatureProtocolOwnLine = 0x4000;



	//	default fields
	static final int UrlComponentsDefault = UrlComponentActive | UrlComponentProtocol | UrlComponentServer | UrlComponentUser | UrlComponentPassword
			| UrlComponentPath | UrlComponentPort;


	// margin for elements
	public static int DEF_XPOS = 30;
	/**
	 * Added to the height returned by the layout to give the panel its final size.
	 */
	public static int DEF_YDIST = 30;

	/**
	 * Column of the input fields; the constructor taking xPos1 sets it before initialize reads it.
	 */
	public int xPos1 = 185;

	private GuiUtilButtonBar panelButtonBar = null;
	private UtilErrorComp utilErrorComp = null;
	private boolean isEditable;
	/**
	 * Bit mask of the constants above; initialize clears the password bit for a panel that is not
	 * editable, so those fields are neither built nor read.
	 */
	private int activeComponents;

	private boolean withBorder = true;

	/**
	 * Only created when an error component is given; getUrl uses it to parse the port field.
	 */
	private SystemUtil.ToolsSystem toolsSystem = null;

	/**
	 * These defaults put the protocol selection to the right of the active check box; initialize
	 * moves them to the left column when that check box is absent or UrlFeatureProtocolOwnLine is
	 * set.
	 */
	private int xPosLabelProtocol = 250;
	private int xPosCbProtocol = 320;
	private int xPosCbSslMethod = 420;

	/**
	 * Optional prefix put before every name registered with utilErrorComp, see getErrorCompName.
	 */
	private String errorCompPrefix = null;

	/**
	 * Only read when UrlFeatureProtocolManualSelection is set; otherwise the list comes from
	 * ProtType.
	 */
	private ProtType[] protocol = null;


	RalvinixLabel labelActive = null;

	GuiUtilCheckBox checkBoxUrlActive = null;
	GuiUtilComboBox comboBoxUrlProtocol = null;
	GuiUtilComboBox comboBoxUrlSslType = null;
	GuiUtilCheckBox checkBoxUrlUseCommonCerts = null;

	/**
	 * Stays false while initialize fills the combo boxes and while setUrl selects values, so the
	 * action listeners do not activate the change handler for selections made by code.
	 */
	boolean enableChangeUrlProtocol = false;

	GuiUtilTextField textFieldUrlServer = null;
	GuiUtilTextField textFieldUrlUserName = null;
	GuiUtilTextField textFieldUrlPort = null;
	GuiUtilCheckBox checkBoxDefaultPort = null;
	GuiUtilPasswordFieldNew passwordFieldUrlPassword = null;
	GuiUtilPasswordFieldNew passwordFieldUrlPasswordConfirm = null;
	GuiUtilTextField textFieldUrlPath = null;

	RalvinixLabel labelFileName = null;
	RalvinixLabel labelPath = null;

	/**
	 * Stays null unless both UrlComponentActive and UrlComponentActiveHint are set;
	 * setActiveHintText checks for that.
	 */
	public RalvinixLabel labelActiveHint = null;


	// optional border, additional elements before and after the URL components
	public SystemUtilUrlBorderPanel(String borderText, GuiUtilButtonBar panelButtonBar, UtilErrorComp utilErrorComp, boolean isEditable,
			int activeComponents, Vector<GuiElement> elements, Vector<GuiElement> elementsDynamic, boolean withBorder, String errorCompPrefix) {
		// Every constructor assigns its fields first and calls initialize last, because initialize
		// reads all of them.
		super(borderText);
		this.withBorder = withBorder;
		this.panelButtonBar = panelButtonBar;
		this.utilErrorComp = utilErrorComp;
		this.isEditable = isEditable;
		this.activeComponents = activeComponents;
		this.errorCompPrefix = errorCompPrefix;
		this.initialize(elements, elementsDynamic);
	}

	// like above, with optional protocol selection list
	public SystemUtilUrlBorderPanel(String borderText, GuiUtilButtonBar panelButtonBar, UtilErrorComp utilErrorComp, boolean isEditable,
			int activeComponents, Vector<GuiElement> elements, Vector<GuiElement> elementsDynamic, boolean withBorder, String errorCompPrefix,
			ProtType[] protocol) {
		super(borderText);
		this.withBorder = withBorder;
		this.panelButtonBar = panelButtonBar;
		this.utilErrorComp = utilErrorComp;
		this.isEditable = isEditable;
		this.activeComponents = activeComponents;
		this.errorCompPrefix = errorCompPrefix;
		this.protocol = protocol;
		this.initialize(elements, elementsDynamic);
	}

	// like above, with own x position of the input fields
	public SystemUtilUrlBorderPanel(String borderText, GuiUtilButtonBar panelButtonBar, UtilErrorComp utilErrorComp, boolean isEditable,
			int activeComponents, Vector<GuiElement> elements, Vector<GuiElement> elementsDynamic, boolean withBorder, String errorCompPrefix,
			int xPos1) {
		super(borderText);
		this.xPos1 = xPos1;
		this.withBorder = withBorder;
		this.panelButtonBar = panelButtonBar;
		this.utilErrorComp = utilErrorComp;
		this.isEditable = isEditable;
		this.activeComponents = activeComponents;
		this.errorCompPrefix = errorCompPrefix;
		this.initialize(elements, elementsDynamic);
	}

	// use panel with border (activeComponent switches)
	public SystemUtilUrlBorderPanel(String borderText, GuiUtilButtonBar panelButtonBar, UtilErrorComp utilErrorComp, boolean isEditable,
			int activeComponents) {
		// Constructors without these arguments keep withBorder true and leave errorCompPrefix
		// null, so error names get no prefix.
		super(borderText);
		this.panelButtonBar = panelButtonBar;
		this.utilErrorComp = utilErrorComp;
		this.isEditable = isEditable;
		this.activeComponents = activeComponents;
		this.initialize(null, null);
	}

	// use panel with border (default components)
	public SystemUtilUrlBorderPanel(String borderText, GuiUtilButtonBar panelButtonBar, UtilErrorComp utilErrorComp, boolean isEditable) {
		super(borderText);
		this.panelButtonBar = panelButtonBar;
		this.utilErrorComp = utilErrorComp;
		this.isEditable = isEditable;
		this.activeComponents = UrlComponentsDefault;
		this.initialize(null, null);
	}

	// not editable
	public SystemUtilUrlBorderPanel(String borderText, int activeComponents) {
		// panelButtonBar and utilErrorComp stay null here; initialize uses them only in branches
		// for an editable panel or after a null check, and toolsSystem is then not created.
		super(borderText);
		this.isEditable = false;
		this.activeComponents = activeComponents;
		this.initialize(null, null);
	}

	// not editable, default components
	public SystemUtilUrlBorderPanel(String borderText) {
		super(borderText);
		this.isEditable = false;
		this.activeComponents = UrlComponentsDefault;
		this.initialize(null, null);
	}




	/**
	 * Adds the caller's elements first, then the URL fields in this order: active, protocol, SSL
	 * method, port, server, user, password, path, common certificates. The dynamic elements come
	 * last, after which everything is laid out and the height is set.
	 */
	private void initialize(Vector<GuiElement> elements, Vector<GuiElement> elementsDynamic) {
		GuiUtilElementCollection collElements = new GuiUtilElementCollection();

		GuiElement elem = null;

		if (utilErrorComp != null) {
			toolsSystem = new SystemUtil.ToolsSystem(utilErrorComp);
		}

		if (!withBorder) {
			// Removes the border that the super constructor built from borderText.
			setBorder(null);
		}


		// add predefined elements
		if (elements != null) {
			for (GuiElement tmpElem : elements) {
				collElements.addElement(tmpElem);
			}
		}

		// A panel that is not editable gets no password fields, and getUrl and setUrl then skip
		// them because the bit is gone. The change handler is set on the collection class, not on
		// this instance, so it is set here before the URL elements are built.
		if (!isEditable) {
			// not editable -> no password fields and no change handler
			activeComponents = activeComponents & ~UrlComponentPassword;
			GuiUtilElementCollection.setChangeHandler(null);
		} else {
			GuiUtilElementCollection.setChangeHandler(panelButtonBar.utilChangeHandler);
		}

		if ((activeComponents & UrlComponentActive) != 0) {
			elem = new GuiElement(UtilLocale.getString("TXT_ACTIVE"), DEF_XPOS, 150, GuiUtilCheckBox.class, xPos1 - 5, 20);
			checkBoxUrlActive = elem.getCheckBox();
			labelActive = elem.label;
			collElements.addElement(elem);

			// optional hint label with info icon next to the active check box
			if ((activeComponents & UrlComponentActiveHint) != 0) {
				// Empty label text, so the label shows only the info icon until setActiveHintText
				// gives it text; its height of 55 leaves room for several lines.
				elem = new GuiElement("", xPos1 + 150, 350, null, 0, 0);
				elem.labelYSize = 55;
				labelActiveHint = elem.label;
				labelActiveHint.setIcon(GuiUtilIcon.getIconInfo(IconSizeMedium));

				collElements.addElement(elem);
			}
		} else {
			// components which are not active needs not to be shown -> set xPos of following panels
			xPosLabelProtocol = DEF_XPOS;
			xPosCbProtocol = xPos1;
			xPosCbSslMethod = xPos1 + 100;
		}

		if (((activeComponents & UrlFeatureProtocolOwnLine) != 0) && ((activeComponents & UrlComponentActive) != 0)) {
			// optional put protocol under URL active -> long labels possible
			xPosLabelProtocol = DEF_XPOS;
			xPosCbProtocol = xPos1;
			xPosCbSslMethod = xPos1 + 100;
		}

		if ((activeComponents & UrlComponentProtocol) != 0) {
			elem = new GuiElement(UtilLocale.getString("TXT_PROTOCOL"), xPosLabelProtocol, 55, GuiUtilComboBox.class, xPosCbProtocol, 90);
			comboBoxUrlProtocol = elem.getComboBox();
			collElements.addElement(elem);


			// manually selected -> take over list
			if ((activeComponents & UrlFeatureProtocolManualSelection) != 0) {
				if (protocol != null) {
					for (int i = 0; i < protocol.length; i++) {
						comboBoxUrlProtocol.addItem(protocol[i]);
					}
				}
			} else {
				// standard protocol selection
				if ((activeComponents & UrlFeatureAddFileProtocol) != 0) {
					// Added before the standard protocols, so FILE is the first entry and is
					// selected by default.
					comboBoxUrlProtocol.addItem(ProtType.FILE);
				}

				// all valid protocols
				for (int i = 0; i < ProtType.getValidProtTypeNumber(); i++) {
					comboBoxUrlProtocol.addItem(ProtType.getValidProtTypes()[i]);
				}
			}

			if (isEditable) {
				// Fires on every selection change, including those made by code; the flag keeps it
				// from activating the change handler during initialize and setUrl.
				comboBoxUrlProtocol.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						if (enableChangeUrlProtocol) {
							panelButtonBar.utilChangeHandler.activate();
						}
					}
				});
				enableChangeUrlProtocol = true;
			}

			// change action for user name and password fields or ssl
			comboBoxUrlProtocol.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					ProtType p = (ProtType) comboBoxUrlProtocol.getSelectedItem();

					if (comboBoxUrlSslType != null) {
						// The SSL combo box is only ever enabled for an editable panel, so a
						// read-only panel stays disabled when the protocol changes.
						if (p.SSLSelectionPossible) {
							if (isEditable) {
								comboBoxUrlSslType.setEnabled(true);
							}
						} else {
							comboBoxUrlSslType.setEnabled(false);
						}
					}

					// Enables or disables the user and password fields to follow the protocol; the
					// bit checks skip fields that were never built.
					if (p.userAndPasswordPossible) {
						if ((activeComponents & UrlComponentUser) != 0) {
							textFieldUrlUserName.setEnabled(true);
						}

						if ((activeComponents & UrlComponentPassword) != 0) {
							passwordFieldUrlPassword.setEnabled(true);
							passwordFieldUrlPasswordConfirm.setEnabled(true);
						}
					} else {
						if ((activeComponents & UrlComponentUser) != 0) {
							textFieldUrlUserName.setEnabled(false);
						}

						if ((activeComponents & UrlComponentPassword) != 0) {
							passwordFieldUrlPassword.setEnabled(false);
							passwordFieldUrlPasswordConfirm.setEnabled(false);
						}
					}
				}
			});

			if (isEditable) {
				// Registered under the prefixed name, so two URL panels on one screen keep
				// separate error entries.
				utilErrorComp.put(getErrorCompName(URLType.protocol.name()), elem.label, elem.elem, panelButtonBar);
			}
		}

		if ((activeComponents & UrlComponentSslMethod) != 0) {
			elem = new GuiElement(null, 0, 0, GuiUtilComboBox.class, xPosCbSslMethod, 90);
			comboBoxUrlSslType = elem.getComboBox();
			collElements.addElement(elem);

			// Offers every SslMethodType constant, in declaration order.
			for (SslMethodType m : SslMethodType.values()) {
				comboBoxUrlSslType.addItem(m);
			}


			if (isEditable) {
				comboBoxUrlSslType.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						if (enableChangeUrlProtocol) {
							panelButtonBar.utilChangeHandler.activate();
						}
					}
				});
				// Also set here, so SSL changes count as user changes even when no protocol combo
				// box exists.
				enableChangeUrlProtocol = true;

				utilErrorComp.put(getErrorCompName(URLType.sslMethod.name()), elem.label, elem.elem, panelButtonBar);
			}
		}

		if ((activeComponents & UrlComponentPort) != 0) {
			elem = new GuiElement(UtilLocale.getString("TXT_PORT"), DEF_XPOS, 60, GuiUtilTextField.class, xPos1, 70);
			textFieldUrlPort = elem.getTextField();
			collElements.addElement(elem);
			// The variable elem is reused for the check box, so the port element is kept to
			// register its label and field for errors.
			GuiElement elemPort = elem;

			elem = new GuiElement(UtilLocale.getString("TXT_USE_DEFAULT_PORT"), xPos1 + 85, 125, GuiUtilCheckBox.class, xPos1 + 220, 50);
			checkBoxDefaultPort = elem.getCheckBox();
			elem.label.setHorizontalAlignment(SwingConstants.RIGHT);
			collElements.addElement(elem);

			if (isEditable) {
				// grey out text field if check box marked
				checkBoxDefaultPort.addChangeListener(new ChangeListener() {
					public void stateChanged(ChangeEvent evt) {
						if (checkBoxDefaultPort.isSelected()) {
							textFieldUrlPort.setText("");
							textFieldUrlPort.setEnabled(false);
						} else {
							textFieldUrlPort.setEnabled(true);
						}
					}
				});

				utilErrorComp.put(getErrorCompName(URLType.port.name()), elemPort.label, elemPort.elem, panelButtonBar);
			}
		}

		if ((activeComponents & UrlComponentServer) != 0) {
			elem = new GuiElement(UtilLocale.getString("TXT_SERVER"), DEF_XPOS, 150, GuiUtilTextField.class, xPos1, 240);
			textFieldUrlServer = elem.getTextField();
			collElements.addElement(elem);

			if (isEditable) {
				utilErrorComp.put(getErrorCompName(URLType.host.name()), elem.label, elem.elem, panelButtonBar);
			}
		}

		if ((activeComponents & UrlComponentUser) != 0) {
			elem = new GuiElement(UtilLocale.getString("TXT_USER_NAME"), DEF_XPOS, 150, GuiUtilTextField.class, xPos1, 240);
			textFieldUrlUserName = elem.getTextField();
			collElements.addElement(elem);

			if (isEditable) {
				utilErrorComp.put(getErrorCompName(URLType.username.name()), elem.label, elem.elem, panelButtonBar);
			}
		}

		if ((activeComponents & UrlComponentPassword) != 0) {
			elem = new GuiElement(UtilLocale.getString("TXT_PASSWORD"), DEF_XPOS, 150, GuiUtilPasswordFieldNew.class, xPos1, 240);
			passwordFieldUrlPassword = elem.getPasswordField();
			collElements.addElement(elem);

			if (isEditable) {
				utilErrorComp.put(getErrorCompName(URLType.password.name()), elem.label, elem.elem, panelButtonBar);
			}

			// The confirmation field is not registered with utilErrorComp; getUrl marks it
			// directly when the two passwords differ.
			elem = new GuiElement("<html>" + UtilLocale.getString("TXT_PASSWORD_CONFIRMATION") + "</html>", DEF_XPOS, 150,
					GuiUtilPasswordFieldNew.class, xPos1, 240);
			elem.labelYSize = 31;
			passwordFieldUrlPasswordConfirm = elem.getPasswordField();
			collElements.addElement(elem);
		}

		if ((activeComponents & UrlComponentPath) != 0) {
			elem = new GuiElement(UtilLocale.getString("TXT_PATH"), DEF_XPOS, 150, GuiUtilTextField.class, xPos1, 240);
			textFieldUrlPath = elem.getTextField();
			labelPath = elem.getLabel();
			collElements.addElement(elem);
			// Kept for the same reason as elemPort: the next element, the file name label, reuses
			// elem.
			GuiElement elemPath = elem;

			// Label placed after the path field; setFileName and setFileNameWidth change it later.
			elem = new GuiElement(null, 0, 0, RalvinixLabel.class, xPos1 + 242, 200);
			labelFileName = elem.getLabelElem();
			collElements.addElement(elem);

			if (isEditable) {
				utilErrorComp.put(getErrorCompName(URLType.path.name()), elemPath.label, elemPath.elem, panelButtonBar);
			}
		}

		if ((activeComponents & UrlComponentUseCommonCerts) != 0) {
			elem = new GuiElement("<html>" + UtilLocale.getString("TXT_USE_COMMON_CERTIFICATES") + "</html>", DEF_XPOS, 150,
					GuiUtilCheckBox.class, xPos1 - 5, 50);
			checkBoxUrlUseCommonCerts = elem.getCheckBox();
			elem.labelYSize = 40;
			elem.ySize = 25;
			collElements.addElement(elem);
		}

		// Dynamic elements come after all URL fields, so they appear below them.
		if (elementsDynamic != null) {
			// add more elements
			for (GuiElement tmpElem : elementsDynamic) {
				collElements.addElement(tmpElem);
			}
		}


		// verschiedene Elemente ergeben sich aus der Beschreibung der GUI, s.o.
		int y = collElements.addToPanel(this);

		// Done after the layout, so every component already added to the panel, including the
		// caller's, is disabled.
		if (!isEditable) {
			// panel not active
			UtilSetPanelEditable.setDisabled(this);
		}

		setYSize(y + DEF_YDIST);
	}




	/**
	 * return really tag name for utilErrorComp
	 * --> appends tagName with errorCompPrefix to markup duplicate fields with different prefixes
	 */
	private String getErrorCompName(String tagName) {
		// For example, prefix "A" and tag "port" give "A port".
		if (errorCompPrefix != null) {
			return errorCompPrefix + " " + tagName;
		}
		return tagName;
	}



	/**
	 * Fields whose bit is not set stay at the UrlClass defaults. Returns null when the port cannot
	 * be parsed or the password confirmation fails, and then no partial URL is given back.
	 */
	public UrlClass getUrl() {
		UrlClass u = new UrlClass();
		int val;

		if ((activeComponents & UrlComponentActive) != 0) {
			u.enable = checkBoxUrlActive.isSelected();
		}
		if ((activeComponents & UrlComponentProtocol) != 0) {
			u.protocol = (ProtType) comboBoxUrlProtocol.getSelectedItem();
		}
		if ((activeComponents & UrlComponentSslMethod) != 0) {
			u.sslMethod = (SslMethodType) comboBoxUrlSslType.getSelectedItem();
		}

		if ((activeComponents & UrlComponentPort) != 0) {
			// A marked default port is sent as 0, the same value setUrl turns back into a marked
			// check box.
			if (checkBoxDefaultPort.isSelected()) {
				u.port = 0;
			} else {
				// A result of -1 means the text was not an unsigned decimal number, so the whole
				// read stops here.
				if ((val = toolsSystem.getUnsignedDecimalIntFromTextField(textFieldUrlPort, UtilLocale.getString("TXT_PORT"))) == -1) {
					return null;
				}
				u.port = val;
			}
		}

		if ((activeComponents & UrlComponentUseCommonCerts) != 0) {
			u.useCommonCerts = checkBoxUrlUseCommonCerts.isSelected();
		}

		if ((activeComponents & UrlComponentServer) != 0) {
			u.host = textFieldUrlServer.getText();
		}
		if ((activeComponents & UrlComponentUser) != 0) {
			u.username = textFieldUrlUserName.getText();
		}
		// When neither password field was edited, password and passwordChanged are left unset, so
		// an unchanged password is not sent.
		if (((activeComponents & UrlComponentPassword) != 0) && (passwordFieldUrlPassword.isChanged() || passwordFieldUrlPasswordConfirm.isChanged())) {
			String passwd;
			String passwdConfirm;

			passwd = new String(passwordFieldUrlPassword.getPassword());
			passwdConfirm = new String(passwordFieldUrlPasswordConfirm.getPassword());

			// Both fields must have been edited and hold equal text; typing only the first field,
			// or two different strings, shows the error instead.
			if (passwordFieldUrlPassword.isChanged() && passwordFieldUrlPasswordConfirm.isChanged() && passwd.equals(passwdConfirm)) {
				u.password = passwd;
				u.passwordChanged = true;
			} else {
				GuiInfoConsole.showError(UtilLocale.getString("TXT_PASSWORD_CONFIRMATION_FAILED"));
				utilErrorComp.markComponent(passwordFieldUrlPassword);
				utilErrorComp.markComponent(passwordFieldUrlPasswordConfirm);

				// incorrect -> reset
				passwordFieldUrlPassword.setInitial();
				passwordFieldUrlPasswordConfirm.setInitial();

				// Activates the change handler's error state, but only when a button bar with a
				// handler exists.
				if ((panelButtonBar != null) && (panelButtonBar.utilChangeHandler != null)) {
					panelButtonBar.utilChangeHandler.activateOnError();
				}

				return null;
			}
		}
		if ((activeComponents & UrlComponentPath) != 0) {
			u.path = textFieldUrlPath.getText();
		}

		return u;
	}



	/**
	 * Null leaves the panel as it is. Fields of aUrl that are null leave the matching controls
	 * unchanged, except for port and common certificates, which then get their default state.
	 */
	public void setUrl(UrlClass aUrl) {
		if (aUrl == null) {
			return;
		}

		if ((activeComponents & UrlComponentActive) != 0) {
			if (aUrl.enable != null) {
				checkBoxUrlActive.setSelected(aUrl.enable.booleanValue());
			}
		}

		if ((activeComponents & UrlComponentProtocol) != 0) {
			if (aUrl.protocol != null) {
				// temporarily editable so the protocol is selected even if it is not in the list
				enableChangeUrlProtocol = false;

				comboBoxUrlProtocol.setEditable(true);
				comboBoxUrlProtocol.setSelectedItem(aUrl.protocol);
				comboBoxUrlProtocol.setEditable(false);

				enableChangeUrlProtocol = true;
			}
		}

		if ((activeComponents & UrlComponentSslMethod) != 0) {
			if (aUrl.sslMethod != null) {
				enableChangeUrlProtocol = false;

				comboBoxUrlSslType.setSelectedItem(aUrl.sslMethod);

				enableChangeUrlProtocol = true;
			}
		}

		if ((activeComponents & UrlComponentPort) != 0) {
			// Both null and 0 mean the default port: the check box is marked and the text cleared,
			// matching what getUrl sends back as 0.
			if (aUrl.port != null) {
				if (aUrl.port.intValue() == 0) {
					checkBoxDefaultPort.setSelected(true);
					textFieldUrlPort.setText("");
				} else {
					checkBoxDefaultPort.setSelected(false);
					textFieldUrlPort.setText("" + aUrl.port);
				}
			} else {
				checkBoxDefaultPort.setSelected(true);
				textFieldUrlPort.setText("");
			}
		}

		if ((activeComponents & UrlComponentUseCommonCerts) != 0) {
			// A null value unmarks the check box.
			if (aUrl.useCommonCerts != null) {
				checkBoxUrlUseCommonCerts.setSelected(aUrl.useCommonCerts.booleanValue());
			} else {
				checkBoxUrlUseCommonCerts.setSelected(false);
			}
		}

		if ((activeComponents & UrlComponentServer) != 0) {
			textFieldUrlServer.setText(aUrl.host);
		}
		if ((activeComponents & UrlComponentUser) != 0) {
			textFieldUrlUserName.setText(aUrl.username);
		}
		// reset password fields to unchanged state
		if (((activeComponents & UrlComponentPassword) != 0) && (isEditable)) {
			passwordFieldUrlPassword.setInitial();
			passwordFieldUrlPasswordConfirm.setInitial();
		}
		if ((activeComponents & UrlComponentPath) != 0) {
			textFieldUrlPath.setText(aUrl.path);
		}
	}




	public RalvinixLabel getLabelActive() {
		return labelActive;
	}

	public GuiUtilPasswordFieldNew getPasswordFieldUrlPasswordConfirm() {
		return passwordFieldUrlPasswordConfirm;
	}

	/**
	 * Does nothing unless the path component was built, since only then does the file name label
	 * exist.
	 */
	public void setFileName(String fileName) {
		if (labelFileName != null) {
			labelFileName.setText(fileName);
		}
	}

	public void setFileNameWidth(int width) {
		if (labelFileName != null) {
			// Changes only the width and keeps the current height.
			labelFileName.setSize(width, labelFileName.getHeight());
		}
	}

	/**
	 * Replaces the path label text; does nothing when the path component is absent.
	 */
	public void setPathLabel(String text) {
		if (labelPath != null) {
			labelPath.setText(text);
		}
	}

	/**
	 * Does nothing unless the hint label was built with UrlComponentActiveHint.
	 */
	public void setActiveHintText(String text) {
		if (labelActiveHint != null) {
			labelActiveHint.setText(text);
		}
	}
}
