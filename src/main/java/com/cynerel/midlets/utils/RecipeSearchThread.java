package com.cynerel.midlets.utils;

import com.cynerel.midlets.FormContent;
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
 * RecipeSearchThread constructs an http get call to fetch a list of recipes
 * matching a given keyword.
 */
public class RecipeSearchThread implements Runnable
{
	private RecipeBrowser midlet;
	private String keyword;

	/**
	 * Constructs the thread.
	 */
        public RecipeSearchThread(RecipeBrowser midlet, String keyword)
        {
 		this.midlet = midlet;
		this.keyword = keyword;
	}

	/**
	 * Fetches the search result xml from the web server, parses it with kXML
	 * and shows the matching recipes.
	 */
	public void run()
	{
		InputStream iStrm = null;
		HttpConnection c = null;

		// The keyword is free text, so it is percent-encoded. For example, "mac & cheese" becomes
		// keyword=mac%20%26%20cheese.
		String message = "keyword=" + urlEncode(this.keyword);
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

                                if (pe.getType() == 64)
                                {
                                    // A missing or non-numeric id throws here, which ends parsing
                                    // with the error form.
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
                            // Nothing is printed here. The error form is shown instead of the list
                            // or the no-match form.
                            FormError f = new FormError(midlet, e.toString());
                            midlet.displayManager.pushDisplayable(f);
                            return;
                        }

                        // An empty result shows a plain message instead of an empty list.
                        if (recipes.size() > 0)
                        {
                            // Push the recipe list displayable
                            ListRecipes lr = new ListRecipes(recipes, midlet);
                            midlet.displayManager.pushDisplayable(lr);
                        }
                        else
                        {
                            // Create the data message.
                            String msg = "There are no recipes that matched your search for '" + this.keyword + "'.";

                            // Create the recipes displayable.
                            FormContent f = new FormContent(midlet, msg);

                            // Push the recipes displayable to the display manager.
                            midlet.displayManager.pushDisplayable(f);
                        }
                    }
                    else
                    {
                        FormError f = new FormError(midlet, "code = " + rc + ", type = " + type);
                        midlet.displayManager.pushDisplayable(f);
                    }
                }
                catch (Exception ex) 
                {
                    // Catches every exception, not only IOException, so any failure outside the
                    // parse block also ends in an error form.
                    FormError f = new FormError(midlet, "The application encountered an error. Message code = " + ex.toString());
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

	/**
	 * Percent-encodes a value for use in a query string.
	 */
	private static String urlEncode(String value)
	{
		String hex = "0123456789ABCDEF";
		// String.valueOf turns null into "null". getBytes uses the platform default encoding, so
		// the bytes for non-ASCII text depend on the device.
		byte[] bytes = String.valueOf(value).getBytes();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < bytes.length; i++)
		{
			// Masks the sign so bytes above 127 index hex correctly. For example, byte -1 becomes
			// 255 and encodes as %FF.
			int b = bytes[i] & 0xFF;
			// Only ASCII letters, digits, '-', '_' and '.' pass through; everything else,
			// including space and '~', is escaped.
			if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9') || b == '-' || b == '_' || b == '.')
				sb.append((char) b);
			else
				sb.append('%').append(hex.charAt(b >> 4)).append(hex.charAt(b & 0xF));
		}
		return sb.toString();
	}
}
