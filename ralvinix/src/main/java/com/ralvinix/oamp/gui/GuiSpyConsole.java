/*
 * Displays spy output in a scrollable, read-only text area and keeps its length bounded. Each
 * incoming message gets a trailing newline if it lacks one and is appended. The caret then moves
 * to the end so the view follows the newest line, and the oldest text is cut once the surplus is
 * large enough. Closing only hides the frame, clears the spy-console menu item and switches spy
 * output back to the normal console. That step needs the menu bar handed in beforehand through
 * initializeGuiMenuBarObject.
 */
package com.ralvinix.oamp.gui;

import com.ralvinix.oamp.util.UtilLocale;
import com.ralvinix.style.RalvinixCommon;
import com.ralvinix.style.RalvinixScrollPane;
import com.ralvinix.style.RalvinixTextArea;
import com.ralvinix.util.UtilSpy;

import java.awt.Dimension;

import javax.swing.JFrame;

/**
 * Window showing the spy output.
 */
public class GuiSpyConsole extends JFrame implements UtilSpy.SpyOutputInterface {

    private static final long serialVersionUID = 1L;

    // Maximum Characters in Spy console
    final static private int characterNumberIdeal = 2 * 100000;
    // Maximum excess characters in spy console. First check when this number is reached.
    final static private int characterNumberExcessMax = 500;

    private RalvinixTextArea textArea = null;
    private RalvinixScrollPane scrollPane = null;
    private GuiMenuBar guiMenuBar = null;

	/**
     * This is the constructor of GuiSpyConsole.
     * 
	 */
    public GuiSpyConsole() {
		initialize();
	}

	/**
     * This method initializes this
     *
	 */
	private void initialize() {

        this.setMinimumSize(new Dimension(1024,200)); 
        // Hiding instead of disposing keeps the text area and its content for the next time the
        // console is shown.
        this.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
        this.addWindowListener(new java.awt.event.WindowListener() {
            @Override
            public void windowActivated(java.awt.event.WindowEvent e) {}
            @Override
            public void windowClosed(java.awt.event.WindowEvent e) {}
            @Override
            public void windowClosing(java.awt.event.WindowEvent e) {
                // guiMenuBar is set only through initializeGuiMenuBarObject, so that method must
                // have been called before the user can close this window.
                guiMenuBar.setMenuItemSpyConsole(false);
                UtilSpy.spySetOutputConfiguration(true, false);  // set normal console output
            }
			@Override
            public void windowDeactivated(java.awt.event.WindowEvent e) {}
			@Override
            public void windowDeiconified(java.awt.event.WindowEvent e) {}
			@Override
            public void windowIconified(java.awt.event.WindowEvent e) {}
			@Override
            public void windowOpened(java.awt.event.WindowEvent e) {}
		});
        
		this.setContentPane(getScrollPane());
	}
    
    public void setTitle() {
        this.setTitle(UtilLocale.getString("TXT_EXPERT_CONSOLE"));
    }

    @Override
    public synchronized void spyInfo(String outputString) {
        // A newline is added only when missing, so each message occupies its own line without
        // producing a blank line after it.
        if (!outputString.endsWith("\n")) {
            outputString += "\n";
        }
        textArea.append(outputString);
        int characterNumberTotal = textArea.getDocument().getLength();
        // Moving the caret to the document length scrolls the view to the newest output.
        textArea.setCaretPosition(characterNumberTotal);

        // Find out if max number of characters in text area is exceeded.
        int characterNumberExcess = characterNumberTotal - characterNumberIdeal;

        // Trimming waits until the surplus reaches 500 so that replaceRange does not run on every
        // message. At 200,600 characters the first 600 are removed, leaving exactly 200,000; at
        // 200,300 nothing is removed.
        if (characterNumberExcess >= characterNumberExcessMax) {
            textArea.replaceRange("", 0, characterNumberExcess);
        }
    }

    @Override
    public void spyError(String outputString) {
        // Errors are shown exactly like info lines.
        spyInfo(outputString);
    }

    /**
     * This method initializes textArea	
     * 	
     * @return RalvinixTextArea	
     */
    private RalvinixTextArea getTextArea() {
        if (textArea == null) {
            textArea = new RalvinixTextArea();
            textArea.setEditable(false);
            textArea.setFont(RalvinixCommon.RalvinixFontSpyConsole);
            textArea.setRows(40);
            textArea.setColumns(100);
        }

        return textArea;
    }

    /**
     * This method initializes scrollPane	
     * 	
     * @return RalvinixScrollPane	
     */
    private RalvinixScrollPane getScrollPane() {
        if (scrollPane == null) {
            scrollPane = new RalvinixScrollPane(getTextArea());
        }
        return scrollPane;
    }
    
    public void initializeGuiMenuBarObject(GuiMenuBar guiMenuBar) {
        // Only the first menu bar passed in is kept; later calls are ignored.
        if (this.guiMenuBar == null) {
            this.guiMenuBar = guiMenuBar;
        }
    }


}
