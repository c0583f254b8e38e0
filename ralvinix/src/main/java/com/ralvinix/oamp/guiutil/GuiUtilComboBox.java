/*
 * Forwards user edits on this combo box to one change handler and compares the current value with
 * a stored default to tell whether it changed. Listeners are attached only when a handler was
 * passed in and the matching activate method is called, and the deactivate methods remove that
 * same instance.
 */
package com.ralvinix.oamp.guiutil;

import com.ralvinix.style.RalvinixComboBox;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class GuiUtilComboBox extends RalvinixComboBox implements ActionListener,
        ItemListener, KeyListener {

    private static final long serialVersionUID = 1L;

    /**
     * Receives activate() for every forwarded event; when it is null, every activate, deactivate
     * and forwarding method does nothing.
     */
    private GuiUtilChangeHandler utilChangeHandler = null;

    private Object firstObject = "";

    // Constructor.
    public GuiUtilComboBox() {
    }

    // Constructor.
    public GuiUtilComboBox(GuiUtilChangeHandler ch) {
        utilChangeHandler = ch;
    }

    // Method called: new item selected in the list
    public void activateActionListener() {
        if (utilChangeHandler != null) {
            addActionListener(this);
        }
    }

    public void deactivateActionListener() {
        if (utilChangeHandler != null) {
            removeActionListener(this);
        }
    }

    // Method called: if editable combobox, typing in the editor
    public void activateEditorKeyListener() {
        if (utilChangeHandler != null) {
            // Attaches to the editor component rather than to the combo box itself, so key events
            // are only seen when the box is editable.
            getEditor().getEditorComponent().addKeyListener(this);
        }
    }

    public void deactivateEditorKeyListener() {
        if (utilChangeHandler != null) {
            getEditor().getEditorComponent().removeKeyListener(this);
        }
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        action();
    }

    @Override
    public void itemStateChanged(ItemEvent event) {
        action();
    }

    @Override
    public void keyPressed(KeyEvent event) {
        // Empty.
    }

    @Override
    public void keyReleased(KeyEvent event) {
        // Empty.
    }

    @Override
    public void keyTyped(KeyEvent event) {
        // Each typed character counts as a change, so the handler may be notified many times while
        // the user types.
        action();
    }

    private void action() {
        if (utilChangeHandler != null) {
            utilChangeHandler.activate();
        }
    }

    /**
     * Prefers the value in the editor and falls back to the selected item only when the editor
     * holds null. With default "A" and "B" in the editor the result is true; with both null it is
     * false.
     */
    public boolean isChange() {
        Object currentObject = getEditor().getItem();

        if (currentObject == null) {
            currentObject = getSelectedItem();
        }

        if (firstObject != null) {
            return !firstObject.equals(currentObject);
        } else {
            if (currentObject != null) {
                return true;
            } else {
                return false;
            }
        }
    }

    public void setDefaultItem(Object obj) {
        firstObject = obj;
        super.setSelectedItem(firstObject);
    }
}
