/*
 * Adds a third, "don't care" state to a check box. The state is held in a field and compared by
 * identity against three shared State instances. setState sets the selected flag for the two
 * ordinary states, and paintComponent draws an overlay for the third. An internal listener resets
 * the field from the selection on each user action and then passes the event on.
 */
package com.ralvinix.style;

import com.ralvinix.util.UtilResource;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.Icon;

public class RalvinixTristateCheckbox extends RalvinixCheckBox {

    private static final long serialVersionUID = 4358830697315571805L;

    public static class State {
        private State() {
        }
    }

    public static final State NOT_SELECTED = new State();
    public static final State SELECTED = new State();
    public static final State DONT_CARE = new State();

    private static Icon tristateIcon = UtilResource
            .createImageIcon(RalvinixCheckBox.class,
                    "tristateCheckbox.png");
    
    private static Icon tristateDisabledIcon = UtilResource
            .createImageIcon(RalvinixCheckBox.class,
                    "tristateDisabledCheckbox.png");
    
    private static Icon alternateTristateIcon = UtilResource
            .createImageIcon(RalvinixCheckBox.class,
                    "tristateCheckboxQuestionMark.png");
    
    private static Icon alternateTristateDisabledIcon = UtilResource
            .createImageIcon(RalvinixCheckBox.class,
                    "tristateDisabledCheckboxQuestionMark.png");

    private boolean useAlternateTristateIcon = false;
    
    /**
     * setState replaces this value in every constructor, so the no-argument and text-only
     * constructors start as NOT_SELECTED.
     */
    private State state = DONT_CARE;

    private LinkedList<ActionListener> actionListenerList = new LinkedList<ActionListener>();

    /**
     * Listeners go into actionListenerList instead of onto the button, so they run only through
     * the internal listener, after the state has been updated.
     */
    @Override
    public void addActionListener(ActionListener listener) {
        actionListenerList.add(listener);
    }

    public RalvinixTristateCheckbox(String text, Icon icon, State initial) {
        super(text, icon);
        setState(initial);
        // Registered through super to bypass the override. A click always leaves DONT_CARE,
        // because the state is rebuilt from isSelected(). Listeners then run in registration
        // order, and null entries are skipped.
        super.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Go to the next state
                if (isSelected()) {
                    state = SELECTED;
                } else {
                    state = NOT_SELECTED;
                }
                // Note: We only tristate the checkbox if the state was set to
                // dontCare via setState()
                // Notify everybody that may be interested.
                for (ActionListener al : actionListenerList) {
                    if (al != null) {
                        al.actionPerformed(e);
                    }
                }
            }
        });
    }

    public RalvinixTristateCheckbox(String text, State initial) {
        this(text, null, initial);
    }

    public RalvinixTristateCheckbox(String text) {
        this(text, NOT_SELECTED);
    }

    public RalvinixTristateCheckbox() {
        this(null);
    }

    /**
     * DONT_CARE or null leaves the selected flag as it was and changes only what paintComponent
     * draws. No listener in the list is called, since setSelected fires no action event.
     */
    public void setState(State state) {
        this.state = state;
        // Set the button's state
        if (this.state == NOT_SELECTED) {
            setSelected(false);
        } else if (state == SELECTED) {
            setSelected(true);
        }
        // Repaint the component
        repaint();
    }

    public State getState() {
        return state;
    }
    
    /**
     * Does not repaint, so the chosen icon appears on the next paint.
     */
    public void useQuestionMarkAsTristate(boolean value) {
        useAlternateTristateIcon = value;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // The overlay is drawn over the normal check box at offset (4, 4). One of four icons is
        // chosen by enabled state and the question-mark flag.
        if (state == DONT_CARE) {
            if (isEnabled()) {
                if (useAlternateTristateIcon)
                {
                    alternateTristateIcon.paintIcon(this, g, 4, 4);
                } else {
                    tristateIcon.paintIcon(this, g, 4, 4);
                }
            } else {
                if (useAlternateTristateIcon)
                {
                    alternateTristateDisabledIcon.paintIcon(this, g, 4, 4);
                } else {
                    tristateDisabledIcon.paintIcon(this, g, 4, 4);
                }
            }
        }
    }
}
