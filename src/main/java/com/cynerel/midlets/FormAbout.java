package com.cynerel.midlets;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

/**
 * Implements an About form.
 */
public class FormAbout
    extends Form
    implements CommandListener {

    /** A pointer to the manager instance */
    private RecipeBrowser midlet;
    /** Back command */
    private Command cmBack;

    /**
     * Shown with an empty label, so only the text appears without a caption.
     */
    private StringItem siAbout;

    /**
     * Display the About form
     * @param midlet RecipeBrowser instance for navigation
     */
    public FormAbout(RecipeBrowser midlet) {
        super("About Recipe Viewer");
        this.midlet = midlet;

        siAbout = new StringItem("",
                                    "Recipe Viewer is brought to you by the developer of cookbook.example. All recipes and content are copyright cookbook.example.  \n\n For More information about this application, please go to http://www.devsite.example/projects/recipeviewer/.");
        this.append(siAbout);
        // Back pops only this form, returning to the screen that pushed it.
        cmBack = new Command("Back", Command.SCREEN, 1);
        this.addCommand(cmBack);
        this.setCommandListener(this);
    }

    /**
     * Handle user input
     * @param c The command that was invoked.
     * @param d The Displayable the command was invoked on.
     */
    public void commandAction(Command c, Displayable d) {
        // Commands are compared by identity; cmBack is the only command added, so anything else is
        // ignored.
        if (c == cmBack) {
            midlet.displayManager.popDisplayable();
        }
    }
}
