package com.cynerel.midlets;

import com.cynerel.midlets.utils.Category;
import com.cynerel.midlets.utils.RecipeFetcherThread;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * Displays the recipe categories in a List form.  The user can then select a
 * categorty and be taken there or go back to the main menu.
 */
public class ListCategory
    extends List
    implements CommandListener {

    /** A pointer to the manager instance */
    private RecipeBrowser midlet;
    /** Back command */
    private Command cmBack;

    /**
     * Constructor for the ListCategory object.  It shows a list menu of all
     * recipe categories/
     * @param midlet a pointer to the midlet
     */
    public ListCategory(RecipeBrowser midlet) {
        // IMPLICIT, so choosing a category delivers List.SELECT_COMMAND to commandAction.
        super("Choose Category:", List.IMPLICIT);
        this.midlet = midlet;

        // List positions match positions in midlet.categories; commandAction relies on this to map
        // the selected index back to a Category.
        for (int i = 0; i < midlet.categories.size(); i++) {
            this.append(((Category) midlet.categories.elementAt(i)).getLabel(), null);
        }

        cmBack = new Command("Back", Command.SCREEN, 1);
        this.addCommand(cmBack);
        this.setCommandListener(this);

    }

    /**
     * If select is pressed, load the corresponding category.
     *
     * @param c The command invoked
     * @param d The Displayable object the command was invoked on
     */
    public void commandAction(Command c, Displayable d) {
        if (c == List.SELECT_COMMAND) { //select command

            // The index is only valid while midlet.categories keeps the order it had when this
            // list was built.
            Category category = (Category) midlet.categories.elementAt(this.getSelectedIndex());
            // Recipes are fetched off the UI thread. The wait form is pushed so the user sees
            // progress and can go Home.
            Thread t = new Thread(new RecipeFetcherThread(midlet, category));
            midlet.displayManager.pushDisplayable(new FormContent(midlet, "Downloading recipes.... please wait..."));
            t.start();

        } else if (c == cmBack) {
            //go back
            midlet.displayManager.popDisplayable();
        }
    }
}
