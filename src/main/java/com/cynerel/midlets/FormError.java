package com.cynerel.midlets;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

/**
 * Implements an Error form.  It displays an error message to the user.
 */
public class FormError
    extends Form
    implements CommandListener {

    /** A pointer to the manager instance */
    private RecipeBrowser midlet;
    /** Home command */
    private Command cmHome;

    private StringItem siError;

    /**
     * Constructor for the FormError object
     *
     * @param midlet
     * @param message
     */
    public FormError(RecipeBrowser midlet, String message) {
        super("Recipe Viewer Error");
        this.midlet = midlet;

        // An empty label shows just the message text.
        siError = new StringItem("", message);
        this.append(siError);
        // Like FormContent, only Home is offered; there is no Back to the screen that raised the
        // error.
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
