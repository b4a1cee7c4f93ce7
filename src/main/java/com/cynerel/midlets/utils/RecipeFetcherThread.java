package com.cynerel.midlets.utils;

import com.cynerel.midlets.FormError;
import com.cynerel.midlets.ListRecipes;
import com.cynerel.midlets.RecipeBrowser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import org.kxml.parser.ParseEvent;
import org.kxml.parser.XmlParser;

/**
 * RecipeFetcherThread constructs an http get call to fetch a list of recipes
 * for a given category.
 */
public class RecipeFetcherThread implements Runnable
{
	private RecipeBrowser midlet;
	private Category category;

	/**
	 * Constructs the thread.
	 */
        public RecipeFetcherThread(RecipeBrowser midlet, Category category)
        {
 		this.midlet = midlet;
		this.category = category;
	}

	/**
	 * Fetches the recipe list xml from the web server, parses it with kXML
	 * and shows the list.
	 */
	public void run()
	{
		InputStream iStrm = null;
		HttpConnection c = null;

		// The id goes out unchanged, e.g. the Salad category gives categoryid=4.
		String message = "categoryid=" + this.category.getCategoryid();
                String midp_url_base = "http://www.cookbook-server.example/midp/?";

                try 
                {
                    //create the get string connection	object
	            c = (HttpConnection) Connector.open(midp_url_base + message, Connector.READ_WRITE);
	            c.setRequestMethod(HttpConnection.GET);
                    iStrm = c.openInputStream();
                    int rc = c.getResponseCode();

                    // The getType() method returns the Content-type field from
                    // the HTTP header. 
                    String type = c.getType();

                    if (rc == HttpConnection.HTTP_OK)
                    {
                        // Created before the try so ListRecipes can be given it after the try.
                        Vector recipes = new Vector();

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
                            parser.read(64, null, "recipes");

                            // Loop until done.
                            pe = parser.peek();
                            // This event is only printed here and left for the loop to read.
                            System.out.println(pe.getType());
                            boolean skip = true;

                            while(skip)
                            {
                                pe = parser.read();

                                // Every start tag is treated as a recipe. It needs a numeric id
                                // attribute, and the next event's text is stored with that id. A
                                // missing or non-numeric id throws and ends parsing.
                                if (pe.getType() == 64)
                                {
                                    Integer id = Integer.valueOf(pe.getAttribute("id").getValue());
                                    pe = parser.read();
                                    recipes.addElement(new Recipe(id, pe.getText()));
                                }

                                // 16 = end tag
                                if(pe.getType() == 16 && pe.getName().equals("recipes"))
                                {
                                skip = false;
                                }
                            }
                        }
                        catch (Exception e)
                        {
                            // The error form is shown instead of the recipes read so far.
                            System.out.println(e.toString());
                            FormError f = new FormError(midlet, e.toString());
                            midlet.displayManager.pushDisplayable(f);
                            return;
                        }

                        // Push the recipe list displayable
                        ListRecipes lr = new ListRecipes(recipes, midlet);
                        midlet.displayManager.pushDisplayable(lr);
                    }
                    else
                    {
                        // Non-200 responses show the status code and the Content-Type header.
                        FormError f = new FormError(midlet, "code = " + rc + ", type = " + type);
                        midlet.displayManager.pushDisplayable(f);
                    }
                }
                catch (java.io.IOException ex) 
                {
                    System.out.println(ex.toString());
                    FormError f = new FormError(midlet, ex.toString());
                    midlet.displayManager.pushDisplayable(f);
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
	}
}
