/*
 * Tracks the screen on show and a stack of the screens it covered, so that push, pop and home
 * change both through show(). Every public method is synchronized on the manager. The constructor
 * records home as on show without calling setCurrent, so the caller must show it first.
 */
package com.cynerel.midlets;

import java.util.Stack;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

/**
 * Keeps the history of the screens shown, so a screen can go back to the one
 * it covered or straight home.  The fetch threads call it as well as the UI
 * thread.
 */
public class DisplayManager {

    /** The Display */
    private Display display;
    /** The home screen */
    private Displayable home;
    /** The screen on show */
    private Displayable current;
    /** The screens beneath the one on show */
    private Stack history = new Stack();

    /**
     * Constructor for the DisplayManager object
     *
     * @param display the midlet's Display
     * @param home the screen that home() shows
     */
    public DisplayManager(Display display, Displayable home) {
        this.display = display;
        this.home = home;
        // Only recorded, so the first pushDisplayable stacks home beneath the new screen.
        this.current = home;
    }

    /**
     * Show d over the screen on show, remembering the latter
     *
     * @param d the screen to show
     */
    public synchronized void pushDisplayable(Displayable d) {
        // The covered screen comes from current, which only show() updates.
        history.push(current);
        show(d);
    }

    /**
     * Go back to the screen beneath the one on show; with nothing beneath,
     * show the home screen.
     */
    public synchronized void popDisplayable() {
        // An empty stack, as after two pops from home, shows home again instead of throwing
        // EmptyStackException.
        show(history.empty() ? home : (Displayable) history.pop());
    }

    /**
     * Show the home screen and forget the history
     */
    public synchronized void home() {
        // Clearing first means a later pop from home finds nothing and stays home.
        history.removeAllElements();
        show(home);
    }

    /**
     * Every screen change passes here, under the caller's lock, so current and the Display stay in
     * step.
     */
    private void show(Displayable d) {
        current = d;
        display.setCurrent(d);
    }
}
