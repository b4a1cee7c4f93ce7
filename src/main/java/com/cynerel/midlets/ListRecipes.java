package com.cynerel.midlets;

import com.cynerel.midlets.utils.Category;
import com.cynerel.midlets.utils.Recipe;
import com.cynerel.midlets.utils.RecipeDetailFetcherThread;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * Shows the recipes for a given category in a list
 */
public class ListRecipes
    extends List
    implements CommandListener {

    /** A collection of recipes */
    private Vector recipes;
    /** A pointer to the manager instance */
    private RecipeBrowser midlet;
    /** Back to categories */
    private Command cmBack;

    /**
     * Constructor for the ListRecipes object
     *
     * @param category Category to show the recipes for
     * @param midlet a pointer to the MIDlet
     */
    public ListRecipes(Category category, RecipeBrowser midlet) {
        super("Choose Recipe:", List.IMPLICIT);
        this.midlet = midlet;

        // Shares the category's Vector rather than copying it; list indexes must stay aligned with
        // its elements.
        recipes = category.getRecipes();

        init();
    }

    /**
     * Constructor for the ListRecipes object showing the given recipes
     */
    public ListRecipes(Vector recipes, RecipeBrowser midlet) {
        super("Choose Recipe:", List.IMPLICIT);
        this.midlet = midlet;

        // The Vector must hold only Recipe elements, or the casts in init fail.
        this.recipes = recipes;

        init();
    }

    /**
     * Shared by both constructors and needs recipes set first. An empty Vector yields an empty
     * list with only Back.
     */
    private void init() {
        for (int i = 0; i < recipes.size(); i++) {
            // Writes each label to standard output as it is appended.
            System.out.println(((Recipe) recipes.elementAt(i)).getLabel());
            this.append(((Recipe) recipes.elementAt(i)).getLabel(), null);
        }

        cmBack = new Command("Back", Command.SCREEN, 1);
        this.addCommand(cmBack);
        this.setCommandListener(this);
    }

    /**
     * Handle commands
     *
     * @param c The command invoked
     * @param d The displayable the command was invoked on
     */
    public void commandAction(Command c, Displayable d) {
        if (c == List.SELECT_COMMAND) { //select command

            // Works because init appended labels in the same order as recipes.
            Recipe rec = (Recipe) recipes.elementAt(this.getSelectedIndex());
            // Details are fetched on a separate thread, with a wait form shown above this list
            // meanwhile.
            Thread t = new Thread(new RecipeDetailFetcherThread(midlet, rec));
            midlet.displayManager.pushDisplayable(new FormContent(midlet, "Downloading recipe.... please wait..."));
            t.start();

        } else if (c == cmBack) {
            //go back
            midlet.displayManager.popDisplayable();
            // Two pops: this list and the wait form that was pushed before it, the same pattern as
            // FormRecipe.
            midlet.displayManager.popDisplayable();
        }
    }
}
