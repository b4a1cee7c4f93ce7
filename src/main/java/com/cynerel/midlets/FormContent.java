package com.cynerel.midlets;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

/**
 * Implements a general content form.  It basically displays an informational
 * message.  It is generally used as a Wait form while fetching data from the
 * network.
 */
public class FormContent
    extends Form
    implements CommandListener {

    /** A pointer to the manager instance */
    private RecipeBrowser midlet;
    /** Home command */
    private Command cmHome;

    private StringItem siMessage;

    /**
     * Constructor for the FormContent object
     *
     * @param midlet
     * @param message
     */
    public FormContent(RecipeBrowser midlet, String message) {
        super("Recipe Viewer");
        this.midlet = midlet;

        // The message is shown as given, with an empty label; callers build the full wait text.
        siMessage = new StringItem("", message);
        this.append(siMessage);
        // Offers Home instead of Back, so leaving a wait screen goes through displayManager.home()
        // rather than popping a single level.
        cmHome = new Command("Home", Command.SCREEN, 1);
        this.addCommand(cmHome);
        this.setCommandListener(this);
    }

    /**
     * Return to the home screen when Home is invoked
     *
     * @param c
     * @param d
     */
    public void commandAction(Command c, Displayable d) {
        if (c == cmHome) {
            midlet.displayManager.home();
        }
    }
}
