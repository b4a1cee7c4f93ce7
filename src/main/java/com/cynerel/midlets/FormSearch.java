package com.cynerel.midlets;

import com.cynerel.midlets.utils.RecipeSearchThread;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * Creates a form that the user can enter a search term in to search for a
 * recipe.  It has a option to go back or make the search with the given input
 * string.
 */
public class FormSearch
    extends Form
    implements CommandListener {

    /** Pointer to the manager instance */
    private RecipeBrowser midlet;
    /** Back command */
    private Command cmBack;
    /** Search command */
    private Command cmSearch;
    private TextField tfSearch;


    /**
     * Constructor for the FormSearch object.  It represents a form for searching
     * for a recipe.
     * @param midlet a pointer to the manage instance
     */
    public FormSearch(RecipeBrowser midlet) {
        super("Search Recipes:");
        this.midlet = midlet;
        
        // Input is capped at 10 characters. An empty entry is still passed to the search
        // unchanged.
        tfSearch = new TextField("Enter keyword(s):", "", 10, TextField.ANY);
        cmBack = new Command("Back", Command.SCREEN, 2);
        // The OK type with priority 1 makes Search the preferred command over Back, which has
        // priority 2.
        cmSearch = new Command("Search", Command.OK, 1);
        this.addCommand(cmBack);
        this.addCommand(cmSearch);
        this.append(tfSearch);        
        this.setCommandListener(this);
    }

    /**
     * Handle a user invoking commands
     * @param c The command that was invoked.
     * @param d The Displayable the command was invoked on.
     */
    public void commandAction(Command c, Displayable d) {

        // The text is read twice in this handler, once for the search and once for the wait
        // message.
        if (c == cmSearch) { //search
            //make the search in a new thread
            Thread t = new Thread(new RecipeSearchThread(midlet, tfSearch.getString()));
            //show a wait message while the search runs
            midlet.displayManager.pushDisplayable(new FormContent(midlet, "Searching the recipe database for '"+tfSearch.getString()+"'.  Please wait..."));
            // The search runs on its own thread so this handler returns at once and the UI stays
            // responsive.
            t.start();

        } else if (c == cmBack) {
            // Back pops only this form.
            midlet.displayManager.popDisplayable();
        }
    }
}
