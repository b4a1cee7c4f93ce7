/*
 * Builds a read-only detail screen for one recipe, stacking its label, ingredients and directions
 * as three text items with trailing newlines separating them, and offers a single Back command
 * that unwinds two levels of the navigation stack through the shared display manager.
 */
package com.cynerel.midlets;

import com.cynerel.midlets.utils.Recipe;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

/**
 * Displays all specifics about a recipe
 */
public class FormRecipe
    extends Form
    implements CommandListener {

    private RecipeBrowser midlet;
    private Recipe recipe;
    private Command cmBack;
    private StringItem siLabel;
    private StringItem siIngredients;
    private StringItem siDirections;

    public FormRecipe(RecipeBrowser midlet, Recipe r) {
        super("Recipe Detail");
        this.midlet = midlet;
        this.recipe = r;

        // The recipe must be non-null, because its getters are called at once while building the
        // items.
        siLabel = new StringItem("", recipe.getLabel() + "\n");
        this.append(siLabel);
        siIngredients = new StringItem("", recipe.getIngredients() + "\n");
        this.append(siIngredients);
        siDirections = new StringItem("", recipe.getDirections());
        this.append(siDirections);
        cmBack = new Command("Back", Command.SCREEN, 1);
        this.addCommand(cmBack);

        this.setCommandListener(this);
    }

    public void commandAction(Command c, Displayable d) {
        // Commands are matched by identity, so only this form's own Back instance triggers the
        // pops.
        if (c == cmBack) {
            // pop this form and the wait form beneath it
            midlet.displayManager.popDisplayable();
            midlet.displayManager.popDisplayable();             
        }
    }
}
