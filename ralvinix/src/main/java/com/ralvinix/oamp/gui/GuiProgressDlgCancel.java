package com.ralvinix.oamp.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Progress dialog whose cancel button and window close do not dispose the dialog. They only notify
 * the caller, which decides whether and when to close it.
 */
public class GuiProgressDlgCancel extends GuiProgressDlg {

    private static final long serialVersionUID = 1L;

    GuiProgressDlgCancelInterface caller = null;

    /**
     * This is the constructor of GuiProgressDlgCancel
     * 
     * @param text info text
     * @param indeterminate true: continuously bars  false: progress bytes
     * @param stringPainted true: print progress in percent  false: not print progress in percent
     * @param caller callback notified when the dialog is canceled
     */
    public GuiProgressDlgCancel(String text, boolean indeterminate, boolean stringPainted, GuiProgressDlgCancelInterface caller) {
        super(text, indeterminate, stringPainted);

        this.caller = caller;

        // Closing the window reports a cancel the same way the button does, and leaves the
        // dialog open like it.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAction());
    }

    @Override
    protected void buttonCancelAddActionListener() {
        buttonCancel.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent e) {
                // A null caller turns cancel into a no-op, so the dialog stays open.
                if (caller != null) {
                    caller.canceled();
                }
            }
        });
    }

    class WindowAction extends WindowAdapter {

        @Override
		public void windowClosing(WindowEvent winevt) {
            if (caller != null) {
                caller.canceled();
            }
        }
    }

    /**
     * This interface is used for callback of cancel button
     */
    public interface GuiProgressDlgCancelInterface {
        public void canceled();
    }
}
