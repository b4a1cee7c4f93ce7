package com.cynerel.midlets;

import com.cynerel.midlets.utils.CategoryFactory;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * The midlet for the Recipe Viewer application
 */
public class RecipeBrowser
    extends MIDlet {

    /** The Display */
    private Display display = Display.getDisplay(this);
    /** Initial Form */
    private FormMain formMain = new FormMain(this);
    /** Navigation Manager */
    public DisplayManager displayManager;

    public final static String BASE_URL = "http://www.cookbook.example";
    /**
     * Ends in '?' so query parameters can be appended directly.
     */
    public final static String QUERY_URL = "http://www.cookbook.example/midp/?";
    /**
     * Field initializers run in order before the constructor body; the categories are loaded once
     * here and read by ListCategory.
     */
    protected Vector categories = CategoryFactory.getCategories();

    /**
     * displayManager is assigned after formMain exists. formMain only uses it on user input, which
     * comes after construction.
     */
    public RecipeBrowser() {
        //initialize the display manager
        displayManager = new DisplayManager(display, formMain);
    }

    /**
     * Start the app
     *
     * @exception MIDletStateChangeException
     */
    public void startApp()
        throws MIDletStateChangeException {
        // Always shows formMain, including when resumed after a pause, not whatever screen was on
        // top before.
        display.setCurrent(formMain);
    }

    public void pauseApp() {
    }

    /**
     * Called when the MIDlet is destroyed
     *
     * @param unconditional whether the destruction is unconditional
     */
    public void destroyApp(boolean unconditional) {
    }

    /**
     * Destroy the MIDlet and notify the platform
     */
    public void exitMIDlet() {
        // destroyApp does nothing, so notifyDestroyed is the call with effect.
        destroyApp(true);
        notifyDestroyed();
    }
}
