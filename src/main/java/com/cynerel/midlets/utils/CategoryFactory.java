/*
 * Builds the fixed list of 26 recipe categories, each pairing a label with the id that the recipe
 * fetch uses. Each call returns a new Vector, so a caller that changes its copy leaves later calls
 * unaffected.
 */
package com.cynerel.midlets.utils;

import java.util.Vector;

public class CategoryFactory
{
	public static Vector getCategories()
	{
		// Elements keep insertion order, not id order: Breakfast (id 1) comes after Beverage (id
		// 2), and the largest id, Sauces (27), comes sixth.
		Vector cats = new Vector();
		cats.addElement(new Category("Beverage", new Integer(2)));
		cats.addElement(new Category("Breakfast", new Integer(1)));
		cats.addElement(new Category("Kids", new Integer(7)));
		cats.addElement(new Category("Maindish", new Integer(5)));
		cats.addElement(new Category("Salad", new Integer(4)));
		cats.addElement(new Category("Sauces", new Integer(27)));
		cats.addElement(new Category("Sidedish", new Integer(6)));
		// Each id goes unchanged into the categoryid query that RecipeFetcherThread sends, so Soup
		// becomes categoryid=3.
		cats.addElement(new Category("Soup", new Integer(3)));
		cats.addElement(new Category("Beef", new Integer(10)));
		cats.addElement(new Category("Chicken", new Integer(9)));
		cats.addElement(new Category("Pasta", new Integer(13)));
		cats.addElement(new Category("Pork", new Integer(11)));
		cats.addElement(new Category("Seafood", new Integer(8)));
		cats.addElement(new Category("Vegetarian", new Integer(12)));
		cats.addElement(new Category("Appetizer", new Integer(25)));
		cats.addElement(new Category("Barbeque", new Integer(22)));
		cats.addElement(new Category("Bread", new Integer(18)));
		cats.addElement(new Category("Cake", new Integer(17)));
		cats.addElement(new Category("Cookies", new Integer(15)));
		cats.addElement(new Category("Dessert", new Integer(14)));
		cats.addElement(new Category("Pie", new Integer(16)));
		cats.addElement(new Category("Christmas", new Integer(21)));
		cats.addElement(new Category("Fondue", new Integer(26)));
		cats.addElement(new Category("Holiday", new Integer(19)));
		cats.addElement(new Category("Mexican", new Integer(23)));
		cats.addElement(new Category("Thanksgiving", new Integer(20)));	
		// No recipes are attached, so getRecipes returns null on every element.
		return cats;      
	}
}
