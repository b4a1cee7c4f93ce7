/*
 * Drives the whole MIDlet from outside. start() launches the cookbook server from its source file
 * on a free port, points the HTTP proxy at it, boots the MIDlet and waits for the main menu, and
 * home() returns to the menu before each test. Tests act by calling the screens' commandAction
 * directly and observe by polling the current Displayable with waitFor. The midlet, server process
 * and port are static and shared, so a test that pauses the server or changes the proxy port
 * restores it in a finally block.
 */
package com.cynerel.midlets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs RecipeBrowser in MicroEmulator headless against the recipe server stand-in, and acts as a
 * user; the exit comes last, after all the tests.
 */
public class RecipeBrowserTest {

    /**
     * Index of the category that browseCategoryAndBack asserts is Pasta; the other tests select it
     * by number only.
     */
    private static final int PASTA = 10;
    private static Process server;
    private static String serverPort;
    private static RecipeBrowser midlet;

    @BeforeClass
    public static void start() throws Exception {
        serverPort = String.valueOf(freePort());
        // Runs the server's source file with the tests' own JVM, on that port with the test
        // recipes file; its output is discarded while its errors still reach the tests' stderr.
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/cookbook/CookbookServer.java",
                serverPort, "src/test/resources/test-recipes.txt").inheritIO().redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        // Polls every 100 ms for up to 30 s until a TCP connect succeeds, which shows the server
        // is listening.
        for (long end = System.currentTimeMillis() + 30000; ; Thread.sleep(100)) {
            try (Socket s = new Socket("127.0.0.1", Integer.parseInt(serverPort))) {
                break;
            } catch (java.io.IOException e) {
                assertTrue("recipe server stand-in did not start", System.currentTimeMillis() < end);
            }
        }
        // The tests rely on these being read per connection, since unreachableServerShowsError
        // changes the port mid-run.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", serverPort);
        // No window, an in-memory record store and the system class loader, so the midlet's
        // classes are the test's own and the cast below works.
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", RecipeBrowser.class.getName()});
        midlet = (RecipeBrowser) MIDletBridge.getCurrentMIDlet();
        waitFor(FormMain.class); // shown by startApp, before any home() of the tests
    }

    @AfterClass
    public static void exitDestroysTheMidlet() throws Exception {
        try {
            // Runs once after every test, because all of them share this midlet and its Display.
            midlet.exitMIDlet();
            for (long end = System.currentTimeMillis() + 10000; MIDletBridge.getCurrentMIDlet() == midlet; Thread.sleep(20)) {
                assertTrue("the MIDlet was not destroyed", System.currentTimeMillis() < end);
            }
        } finally {
            // In finally, so the server process stops even when the exit check fails.
            server.destroy();
        }
    }

    @Before
    public void home() throws Exception {
        // Called directly, not through a command, so a failed earlier test's history is cleared
        // and every test starts on the menu.
        midlet.displayManager.home();
        waitFor(FormMain.class);
    }

    @Test
    public void startShowsMainMenu() throws Exception {
        List menu = waitFor(FormMain.class);
        assertEquals("Search Browse About", labels(menu));
    }

    @Test
    public void aboutAndBack() throws Exception {
        select(waitFor(FormMain.class), 2);
        assertTrue(text(waitFor(FormAbout.class)).startsWith("Recipe Viewer is brought to you"));
        press(current(), "Back");
        waitFor(FormMain.class);
    }

    @Test
    public void browseCategoryAndBack() throws Exception {
        select(waitFor(FormMain.class), 1);
        List categories = waitFor(ListCategory.class);
        assertEquals(26, categories.size());
        assertEquals("Pasta", categories.getString(PASTA));
        select(categories, PASTA);
        List recipes = waitFor(ListRecipes.class);
        // The server escapes & and <, so these labels check that the entities come back decoded.
        assertEquals("Mac & Cheese Spaghetti <Bolognese>", labels(recipes));
        press(recipes, "Back");
        // assertSame checks that Back shows the covered list object again instead of a new one.
        assertSame(categories, waitFor(ListCategory.class));
        press(categories, "Back");
        waitFor(FormMain.class);
    }

    @Test
    public void searchFindsOrSaysNone() throws Exception {
        select(waitFor(FormMain.class), 0);
        Form search = waitFor(FormSearch.class);
        ((TextField) search.get(0)).setString("& cheese");
        press(search, "Search");
        List recipes = waitFor(ListRecipes.class);
        assertEquals("Mac & Cheese", labels(recipes));
        press(recipes, "Back");
        assertSame(search, waitFor(FormSearch.class));

        ((TextField) search.get(0)).setString("");
        press(search, "Search");
        Form none;
        // Refetches the screen every 20 ms, for up to 10 s, until its text no longer starts with
        // Searching.
        for (long end = System.currentTimeMillis() + 10000; text(none = waitFor(FormContent.class)).startsWith("Searching"); Thread.sleep(20)) {
            assertTrue("the search did not end", System.currentTimeMillis() < end);
        }
        assertEquals("There are no recipes that matched your search for ''.", text(none));
        press(none, "Home");
        waitFor(FormMain.class);
    }

    @Test
    public void recipeDetailAndBack() throws Exception {
        select(waitFor(FormMain.class), 1);
        select(waitFor(ListCategory.class), PASTA);
        List recipes = waitFor(ListRecipes.class);
        select(recipes, 0);
        // text() joins the items with no separator, so these newlines come from the items' own
        // text.
        assertEquals("Mac & Cheese\nIngredients: 200 g macaroni, 150 g cheddar\nDirections: Boil the macaroni, melt in the cheese.",
                text(waitFor(FormRecipe.class)));
        press(current(), "Back");
        assertSame(recipes, waitFor(ListRecipes.class));
    }

    @Test
    public void fetchEndingAfterHomeGoesBackHome() throws Exception {
        // SIGSTOP freezes the server, so the category fetch is still pending when Home is pressed;
        // this needs a POSIX sh and kill.
        Process pause = new ProcessBuilder("sh", "-c", "kill -STOP " + server.pid()).start();
        assertEquals(0, pause.waitFor());
        try {
            select(waitFor(FormMain.class), 1);
            select(waitFor(ListCategory.class), PASTA);
            press(waitFor(FormContent.class), "Home");
            waitFor(FormMain.class);
        } finally {
            // Resumed in finally, so a failure here does not leave the server stopped for the
            // other tests.
            new ProcessBuilder("sh", "-c", "kill -CONT " + server.pid()).start().waitFor();
        }
        // The fetch, ending after Home, still shows its list, pushed over the menu because home()
        // had cleared the history, so Back lands on the menu.
        press(waitFor(ListRecipes.class), "Back");
        waitFor(FormMain.class);
    }

    @Test
    public void popWithNothingBeneathStaysHome() throws Exception {
        Displayable menu = waitFor(FormMain.class);
        // Each pop on an empty stack shows home again; assertSame checks that it is the same menu
        // object.
        midlet.displayManager.popDisplayable();
        midlet.displayManager.popDisplayable();
        assertSame(menu, waitFor(FormMain.class));
    }

    @Test
    public void unreachableServerShowsError() throws Exception {
        // A port just freed by freePort has nothing listening, so the connection is refused.
        System.setProperty("http.proxyPort", String.valueOf(freePort()));
        try {
            select(waitFor(FormMain.class), 1);
            select(waitFor(ListCategory.class), PASTA);
            assertTrue(text(waitFor(FormError.class)).contains("Connection refused"));
        } finally {
            // Restored in finally, so the other tests still reach the server.
            System.setProperty("http.proxyPort", serverPort);
        }
        press(current(), "Home");
        waitFor(FormMain.class);
    }

    private static int freePort() throws Exception {
        // Port 0 lets the OS choose; the socket closes on return, leaving the port unbound.
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    private static Displayable current() {
        return Display.getDisplay(midlet).getCurrent();
    }

    /** Waits for the screen on show to be of the given class. */
    private static <T extends Displayable> T waitFor(Class<T> screen) throws InterruptedException {
        // Polls every 20 ms for up to 10 s, because fetch threads change screens and setCurrent
        // need not take effect at once.
        for (long end = System.currentTimeMillis() + 10000; !screen.isInstance(current()); Thread.sleep(20)) {
            assertTrue("expected " + screen.getSimpleName() + ", showing " + current(), System.currentTimeMillis() < end);
        }
        return screen.cast(current());
    }

    private static void select(List list, int index) {
        // Then calls the list's own commandAction with SELECT_COMMAND; the list must be its own
        // CommandListener or the cast fails.
        list.setSelectedIndex(index, true);
        ((javax.microedition.lcdui.CommandListener) list).commandAction(List.SELECT_COMMAND, list);
    }

    /** Presses the screen's own command with that label. */
    private static void press(Displayable screen, String label) throws Exception {
        // Displayable has no public way to list its commands in MIDP, so the declared getCommands
        // is reached by reflection.
        Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
        getCommands.setAccessible(true);
        for (Object c : (Vector<?>) getCommands.invoke(screen)) {
            if (((Command) c).getLabel().equals(label)) {
                ((javax.microedition.lcdui.CommandListener) screen).commandAction((Command) c, screen);
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + screen);
    }

    private static String labels(List list) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            // Labels are joined by single spaces, so a label containing spaces can't be told apart
            // from several labels.
            s.append(i > 0 ? " " : "").append(list.getString(i));
        }
        return s.toString();
    }

    private static String text(Form form) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < form.size(); i++) {
            // Every item is cast to StringItem, so a form holding a TextField, as FormSearch does,
            // can't be read with this.
            s.append(((StringItem) form.get(i)).getText());
        }
        return s.toString();
    }
}
