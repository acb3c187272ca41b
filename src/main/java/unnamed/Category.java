/*
 * Holds one category's id and name as parsed by ProductApi.fetchCategories.
 */
package unnamed;

public final class Category {
	public String categoryId;
	public String categoryName;
}
