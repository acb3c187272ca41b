/*
 * Holds one product's id, name, price and image URL, all kept as strings.
 */
package unnamed;

public final class Goods {
	public String goodsId;
	public String goodsName;
	public String goodsPrice;
	public String goodsImageUrl;
}
