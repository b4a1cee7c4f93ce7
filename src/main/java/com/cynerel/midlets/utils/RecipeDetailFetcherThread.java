package com.cynerel.midlets.utils;

import com.cynerel.midlets.FormError;
import com.cynerel.midlets.FormRecipe;
import com.cynerel.midlets.RecipeBrowser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import org.kxml.parser.ParseEvent;
import org.kxml.parser.XmlParser;

/**
 * RecipeDetailFetcherThread constructs an http get call to fetch the
 * ingredients and directions of a given recipe.
 */
public class RecipeDetailFetcherThread implements Runnable
{
	/**
	 * Its displayManager receives every form this thread pushes, whether recipe or error.
	 */
	private RecipeBrowser midlet;
	private Recipe recipe;

	/**
	 * Constructs the thread.
	 */
        public RecipeDetailFetcherThread(RecipeBrowser midlet, Recipe recipe)
        {
 		this.midlet = midlet;
		this.recipe = recipe;
	}

	/**
	 * Fetches the recipe xml from the web server, parses it with kXML and
	 * shows the recipe.
	 */
	public void run()
	{
		InputStream iStrm = null;
		HttpConnection c = null;

		// The id goes out in its string form, e.g. id 42 gives recipeid=42.
		String message = "recipeid=" + this.recipe.getId();
                String midp_url_base = "http://www.cookbook-server.example/midp/?";

                try 
                {
                    //create the get string connection	object
	            c = (HttpConnection) Connector.open(midp_url_base + message, Connector.READ_WRITE);
	            c.setRequestMethod(HttpConnection.GET);
                    // Asks the server to close the connection after this one response.
                    c.setRequestProperty("Connection", "Close");
                    iStrm = c.openInputStream();
                    int rc = c.getResponseCode();

                    c.getType();

                    // Any code other than 200 shows that code in an error form instead of parsing.
                    if (rc == HttpConnection.HTTP_OK)
                    {
                        try
                        {
                            // Create a reader
                            Reader reader = new InputStreamReader(iStrm);

                            // Create a parser
                            XmlParser parser = new XmlParser(reader);

                            ParseEvent pe = null;

                            // Skip the declaration 
                            parser.skip();

                            // Start the document tag (64 = start tag)
                            parser.read(64, null, "recipe");

                            // The loop ends on a directions start tag or the recipe end tag, so
                            // ingredients must come before directions in the response or they are
                            // never read.
                            boolean skip = true;

                            while(skip)
                            {
                                // Loop until done.
                                pe = parser.read();
                                
                                if (pe.getType() == 64 && pe.getName().equals("ingredients"))
                                {
                                    // Read in the ingredients.
                                    pe = parser.read();
                                    // Takes the event right after the start tag as the element's
                                    // text.
                                    this.recipe.setIngredients("Ingredients: " + pe.getText());
                                }
                                else if (pe.getType() == 64 && pe.getName().equals("directions"))
                                {
                                    // Read in the directions and exit the loop.
                                    pe = parser.read();
                                    this.recipe.setDirections("Directions: " + pe.getText());
                                    skip = false;
                                }
                                // 16 = end tag
                                else if (pe.getType() == 16 && pe.getName().equals("recipe"))
                                {
                                    skip = false;
                                }
                            }
                        }
                        catch (Exception e)
                        {
                            // Fields set before the failure stay on the recipe.
                            System.out.println(e.toString());
                            FormError f = new FormError(midlet, e.toString());
                            midlet.displayManager.pushDisplayable(f);
                            return;
                        }
                    }
                    else
                    {
                        System.out.println("HttpConnection != HTTP_OK");
                        FormError f = new FormError(midlet, "HttpConnection = " + rc);
                        midlet.displayManager.pushDisplayable(f);
                        return;
                    }
                }
                catch (java.io.IOException ex) 
                {
                    System.out.println(ex.toString());
                    FormError f = new FormError(midlet, ex.toString());
                    midlet.displayManager.pushDisplayable(f);
                    return;
                }
                finally
                {
                    // Release the stream and the connection, whether the fetch worked or not.
                    try
                    {
                        if (iStrm != null) iStrm.close();
                        if (c != null) c.close();
                    }
                    catch (java.io.IOException ex)
                    {
                    }
                }

		// Display the recipe.
		FormRecipe f = new FormRecipe(midlet, this.recipe);
		// Runs only after success; every error path returns above.
		midlet.displayManager.pushDisplayable(f);		
	}
}
