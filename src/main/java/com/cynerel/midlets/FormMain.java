package com.cynerel.midlets;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * Presents the user with options to search for a recipe, browse categories or
 * just read about the application.
 */
public class FormMain
    extends List implements CommandListener{

    /** A pointer to the manager instance */
    private RecipeBrowser midlet;
    /** An array to store the different options */
    private String[] options = new String[3];
    private Command cmView;

    /**
     * Constructor for the FormMain object.  It displays a list with options
     * to search, browse, or read about this applicaton.
     * @param midlet a pointer to the manager instance
     */
    public FormMain(RecipeBrowser midlet) {
        // An IMPLICIT list delivers List.SELECT_COMMAND to the listener when an item is chosen, so
        // no explicit command is needed.
        super("Recipe Viewer", List.IMPLICIT);
        this.midlet = midlet;

        //set up possible selections
        options[0] = "Search";
        // The order matters: commandAction maps index 0 to Search and 1 to Browse.
        options[1] = "Browse";
        options[2] = "About";
        //append the choices
        for (int i = 0; i < options.length; i++) {
            // A null image gives text-only entries.
            this.append(options[i], null);
        }

        //wire up the command listener
        this.setCommandListener(this);
    }


    /**
     * Open the screen for the selected option
     *
     * @param c
     * @param d
     */
    public void commandAction(Command c, Displayable d) {
        if (c == List.SELECT_COMMAND) {

            // Any index other than 0 or 1 opens About. Each choice builds a fresh screen and
            // pushes it.
            if (this.getSelectedIndex() == 0) {
                //search
                midlet.displayManager.pushDisplayable(new FormSearch(midlet));
            } else if (this.getSelectedIndex() == 1) {
                //browse
                midlet.displayManager.pushDisplayable(new ListCategory(midlet));
            }else{
                //about
                midlet.displayManager.pushDisplayable(new FormAbout(midlet));                
            }
        }
    }
}
