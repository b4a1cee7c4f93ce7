/*
 * Holds one recipe category: a display label, a numeric id, and a Vector of recipes that stays
 * null unless setRecipes is called, since neither constructor fills it.
 */
package com.cynerel.midlets.utils;

import java.util.Vector;

public class Category
{
	private String label;
	/**
	 * An Integer rather than an int, so it is null after the no-argument constructor.
	 */
	private Integer categoryid;
	private Vector recipes;

	public Category() {}

	public Category(String label, Integer categoryid) 
	{
		this.label = label;
		this.categoryid = categoryid;
	}

	public String getLabel() {
		return label;
	}

	public Integer getCategoryid() {
		return categoryid;
	}

	public Vector getRecipes() {
		return recipes;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setCategoryid(Integer categoryid) {
		this.categoryid = categoryid;
	}

	public void setRecipes(Vector recipes) {
		this.recipes = recipes;
	}
}
