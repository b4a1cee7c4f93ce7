/*
 * A holder with no behaviour beyond its accessors: id and label are set once by the constructor,
 * and the two setters are the only way to change it afterwards, with no checks on null or repeated
 * calls.
 */
package com.cynerel.midlets.utils;

/**
 * Holds a recipe's id, sent as the recipeid query value by RecipeDetailFetcherThread, its label,
 * and the ingredients and directions, which stay null until the recipe's detail is fetched.
 */
public class Recipe
{
	private Integer id;
	private String label;
	private String ingredients;
	private String directions;

	public Recipe(Integer id, String label) 
	{
		this.id = id;
		this.label = label;
	}

	public Integer getId() {
		return id;
	}

	public String getLabel() {
		return label;
	}

	public String getIngredients() {
		return ingredients;
	}

	public String getDirections() {
		return directions;
	}

	public void setIngredients(String ingredients) {
		this.ingredients = ingredients;
	}

	public void setDirections(String directions) {
		this.directions = directions;
	}
}
