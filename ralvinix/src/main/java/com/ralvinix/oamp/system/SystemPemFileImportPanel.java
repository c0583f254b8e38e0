package com.ralvinix.oamp.system;

import com.ralvinix.oamp.guiutil.GuiUtilComboBox;
import com.ralvinix.oamp.guiutil.GuiUtilElementCollection;
import com.ralvinix.oamp.guiutil.GuiUtilElementCollection.GuiElement;
import com.ralvinix.oamp.guiutil.GuiUtilFileChooser;
import com.ralvinix.oamp.guiutil.GuiUtilIcon;
import com.ralvinix.oamp.guiutil.GuiUtilIcon.GuiUtilIconSizeEnum;
import com.ralvinix.oamp.guiutil.GuiUtilTextField;
import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.omilib.OmiMessage;
import com.ralvinix.omilib.OmiMessage.PEMCertificateListType;
import com.ralvinix.style.RalvinixButton;
import com.ralvinix.style.RalvinixCommon;
import com.ralvinix.style.RalvinixLabel;
import com.ralvinix.style.RalvinixPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

/*
 * PUBLIC CLASS
 * 
 */
public class SystemPemFileImportPanel extends RalvinixPanel {

	/*
	 * ATTRIBUTES
	 * 
	 */

	private static final long serialVersionUID = 5905600244051141145L;
	// parent(s)
	private SystemPemFileImportPanel panel = null;

	// attributes
	private boolean trustedCerts = true;
	private String labelSubText = null;

	// GUI objects
	private Dimension dim = null;

	private GuiUtilComboBox comboBoxCertType = null;
	private String pemImportFileName = null;
	private RalvinixButton buttonCertImportFile = null;
	private RalvinixButton buttonCertImport = null;
	private GuiUtilTextField textFieldCertImportFile = null;
	private RalvinixLabel labelCertImportInfo = null;

	private GuiUtilFileChooser certImportFileChooser = null;

	/**
	 * Receives the blocks parsed from the chosen file. readPemFile calls certInit once, then
	 * addCertifcate per block, then sendCertificates.
	 */
	PemFileStringHandlerInterface certHandler = null;

	public interface PemFileStringHandlerInterface {
		public void certInit();

		public void addCertifcate(PEMCertificateListType type, String pemText);

		public void sendCertificates();
	}

	/*
	 * PUBLIC METHODS
	 * 
	 */

	// Constructor
	public SystemPemFileImportPanel(int width,
			PemFileStringHandlerInterface certHandler, String labelSubText) {
		// Kept so the file button's anonymous listener can pass the panel as chooser parent, since
		// inside that listener this is the listener itself.
		panel = this;
		// initialisation
		dim = new Dimension(width - 20, 150);
		this.certHandler = certHandler;
		this.labelSubText = labelSubText;
		initialize();
	}

	// Constructor with the default width
	public SystemPemFileImportPanel(PemFileStringHandlerInterface certHandler, String labelSubText) {
		this(800, certHandler, labelSubText);
	}

	// Constructor
	public SystemPemFileImportPanel(int width,
			PemFileStringHandlerInterface certHandler, String labelSubText,
			boolean trustedCerts) {
		panel = this;
		// initialisation
		dim = new Dimension(width - 20, 150);
		this.certHandler = certHandler;
		this.labelSubText = labelSubText;
		this.trustedCerts = trustedCerts;
		initialize();
	}

	private void initialize() {
		this.setLayout(null);
		TitledBorder border = BorderFactory.createTitledBorder(BorderFactory
				.createLineBorder(RalvinixCommon.RalvinixColorBorderTitled),
				UtilLocale.getString("TXT_PEM_FILE_IMPORT"));
		border.setTitleFont(RalvinixCommon.RalvinixFontTitledBorder);
		this.setBorder(border);
		// Preferred, maximum and minimum are the same, which pins the panel to width - 20 by 150.
		// For example, width 500 gives 480 x 150.
		this.setPreferredSize(dim);
		this.setMaximumSize(dim);
		this.setMinimumSize(dim);
		this.setAlignmentX(Component.LEFT_ALIGNMENT);

		GuiUtilElementCollection.setChangeHandler(null);

		GuiElement element;

		// translation
		element = new GuiElement(UtilLocale
				.getString("TXT_IMPORT_PEM_FILE_WITH"), 30, 170,
				GuiUtilComboBox.class, 210, 220);
		// The enum constants are shared, so these translations apply wherever the type is used.
		// They must be set before the items are added and before getValFromTxt maps the selected
		// text back to a type on import.
		PEMCertificateListType.trustedCertificates
				.setTranslatedString(UtilLocale.getString
						("TXT_TRUSTED_CERTIFICATES"));
		PEMCertificateListType.localCertificates.setTranslatedString(UtilLocale
				.getString("TXT_LOCAL_CERTIFICATE_CHAIN"));
		PEMCertificateListType.privateKey.setTranslatedString(UtilLocale
				.getString("TXT_PRIVATE_KEY"));
		comboBoxCertType = element.getComboBox();
		// Without trusted certificates the list starts with the local chain, so the type is always
		// read from the item text, never from its index.
		if (trustedCerts) {
			comboBoxCertType
					.addItem(PEMCertificateListType.trustedCertificates
							.getTranslatedString());
		}
		comboBoxCertType.addItem(PEMCertificateListType.localCertificates
				.getTranslatedString());
		comboBoxCertType.addItem(PEMCertificateListType.privateKey
				.getTranslatedString());
		comboBoxCertType.activateActionListener();
		comboBoxCertType.addActionListener(new ActionListener() {

			// Reads textFieldCertImportFile and buttonCertImport, which are assigned further down
			// in initialize, so this must not run before initialize returns.
			public void actionPerformed(ActionEvent event) {
				// Changing the type re-enables an import that a previous import disabled, as long
				// as a file is shown.
				if (textFieldCertImportFile.getText().length() > 0) {
					buttonCertImport.setEnabled(true);
				} else {
					buttonCertImport.setEnabled(false);
				}

			}
		});

		// file name field and file selection button
		GuiElement elementTextField = new GuiElement(null, 0, 0,
				GuiUtilTextField.class, 210, 400);
		textFieldCertImportFile = elementTextField.getTextField();
		textFieldCertImportFile.setText(pemImportFileName);
		// Only the chooser sets the path, and the import reads the path from this field.
		textFieldCertImportFile.setEditable(false);
		GuiElement elementFileButton = new GuiElement(
				UtilLocale.getString("TXT_FILE"), 0, 0,
				RalvinixButton.class, 30, 106);
		buttonCertImportFile = elementFileButton.getButton();
		buttonCertImportFile.setToolTipText(UtilLocale
				.getString("TXT_SELECT_PEM_FILE_TO_IMPORT"));
		buttonCertImportFile.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {
				File fileSelected = null;
				if (certImportFileChooser == null) {
					certImportFileChooser = new GuiUtilFileChooser(panel);
				}
				if ((fileSelected = certImportFileChooser.fileChooser()) != null) {
					pemImportFileName = fileSelected.getAbsolutePath();
					buttonCertImport.setEnabled(true);
				} else {
					// Cancelling also drops the previous choice. setActive treats a null name as
					// no file.
					pemImportFileName = null;
					buttonCertImport.setEnabled(false);
				}

				textFieldCertImportFile.setText(pemImportFileName);
			}

		});

		GuiElement elementImportButton = new GuiElement(
				UtilLocale.getString("TXT_IMPORT_20"), 0, 0,
				RalvinixButton.class, 210, 106);
		elementImportButton.newLine = true;
		buttonCertImport = elementImportButton.getButton();
		buttonCertImport.setEnabled(false);
		buttonCertImport.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {
				// Disabled before reading and never re-enabled here. A further import needs a new
				// file, a type change or a setActive call.
				buttonCertImport.setEnabled(false);
				String stringType = ((String) comboBoxCertType.getSelectedItem());
				readPemFile(
						textFieldCertImportFile.getText(),
						OmiMessage.PEMCertificateListType
								.getValFromTxt(stringType));
			}

		});

		// label CertImportInfo
		GuiElement elementInfoLabel = new GuiElement("<html>"
				+ String.format(UtilLocale
						.getString("TXT_CERTIFICATE_IMPORT_INFO_*"),
						labelSubText) + "</html>", 340, 420, null, 0, 0);
		elementInfoLabel.labelYSize = 46;
		labelCertImportInfo = elementInfoLabel.getLabel();
		labelCertImportInfo.setIcon(GuiUtilIcon
				.getIconInfo(GuiUtilIconSizeEnum.IconSizeMedium));

		GuiUtilElementCollection elements = new GuiUtilElementCollection();

		elements.addElement(element);
		elements.addElement(elementFileButton);
		elements.addElement(elementTextField);
		elements.addElement(elementImportButton);
		elements.addElement(elementInfoLabel);
		elements.addToPanel(this);
	}

	/**
	 * State 0 skips lines until one starts with "-----BEGIN", and state 1 collects lines through
	 * the one starting with "-----END". Lines outside blocks are ignored, and a block with no END
	 * before end of file is dropped. Returns false if the file cannot be opened or read, and
	 * sendCertificates is then not called.
	 */
	private boolean readPemFile(String filename, PEMCertificateListType type) {
		FileReader fileReader;
		int state = 0;
		boolean result = false;
		BufferedReader bufferedReader = null;
		try {
			fileReader = new FileReader(filename);
			bufferedReader = new BufferedReader(fileReader);

			String pemText = "";
			String line = bufferedReader.readLine();
			byte endLineBytes[] = new byte[1];
			endLineBytes[0] = (byte) 10;
			// readLine strips line endings, so each collected line is rejoined with a single line
			// feed, whatever the file used.
			String endLine = new String(endLineBytes);
			boolean isPrivateKey = false;
			boolean last = false;

			certHandler.certInit();

			while (line != null && !last) {
				switch (state) {
				case 0:
					if (line.startsWith("-----BEGIN")) {
						// The private key mark comes only from the BEGIN line text and is reset
						// after each block.
						if (line.contains("PRIVATE KEY")) {
							isPrivateKey = true;
						}
						state = 1;
						pemText = pemText + line + endLine;
					}
					break;
				case 1:
					pemText = pemText + line + endLine;
					if (line.startsWith("-----END")) {
						state = 0;
						// With the private key type selected, the first private key block is sent
						// as privateKey and reading stops. Any other block is sent under the
						// selected type.
						if (isPrivateKey
								&& type == PEMCertificateListType.privateKey)
						{
							if (certHandler != null) {
								certHandler.addCertifcate(
										PEMCertificateListType.privateKey,
										pemText);
							}
							last = true;
						} else {
							if (certHandler != null) {
								certHandler.addCertifcate(type, pemText);
							}
						}
						isPrivateKey = false;
						pemText = "";

					}
					break;
				default:
					break;
				}
				line = bufferedReader.readLine();
			}
			bufferedReader.close();

			// Called even when the file held no block.
			if (certHandler != null) {
				certHandler.sendCertificates();
			}

			result = true;
		} catch (FileNotFoundException fne) {
			// faulty path
		} catch (IOException e) {
			try {
				if (bufferedReader != null) {
					bufferedReader.close();
				}
			} catch (IOException eClose) {
				// don't care about the close
			}
			e.printStackTrace();
		}
		return result;
	}

	public void setActive(boolean active) {
		comboBoxCertType.setEnabled(active);
		buttonCertImportFile.setEnabled(active);

		if (active && pemImportFileName != null) {
			buttonCertImport.setEnabled(true);
		} else {
			buttonCertImport.setEnabled(false);
		}

		// The info label shows only while the panel is inactive.
		labelCertImportInfo.setVisible(!active);
	}

	/**
	 * Same as setActive(boolean), but the caller decides the info label's visibility.
	 */
	public void setActive(boolean active, boolean visible) {
		comboBoxCertType.setEnabled(active);
		buttonCertImportFile.setEnabled(active);

		if (active && pemImportFileName != null) {
			buttonCertImport.setEnabled(true);
		} else {
			buttonCertImport.setEnabled(false);
		}

		labelCertImportInfo.setVisible(visible);
	}

}
