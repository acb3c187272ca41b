/*
 * Calls the mall's product endpoints for the category list, goods by category, and goods search.
 * Each method builds a JSON request with the inherited helpers, posts it through sendDefault to
 * the base URL plus an endpoint name, and parses the reply with parseResult. It then replaces the
 * result's data with a list of Category or Goods objects, or with null when the reply has no
 * items. Errors are logged, not thrown, so callers get an ApiResult from every path and must check
 * its status and data.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.ralreno.oncon.data.AccountData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品接口
 * 
 */
public final class ProductApi extends ExpertApiClient {

    /**
     * These page URLs embed the bound phone number read once when the class loads; a later account
     * change does not update them.
     */
    public static String goodsCodeUrl = "http://shop.example/goods/gcode?mobile=" + AccountData.getInstance().getBindphonenumber() + "&code=";
    public static String goodsIdUrl = "http://shop.example/goods/gid?mobile=" + AccountData.getInstance().getBindphonenumber() + "&id=";
    public static String orderListUrl = "http://shop.example/orderlist/my?mobile=" + AccountData.getInstance().getBindphonenumber() + "&app_id=";


    /**
     * Version string passed to every request builder.
     */
    private String apiVersion = "1.0";
    private static String baseUrl = "http://shop.example/cgi-bin/";

    public ProductApi(Context ctx) {
        super(ctx);
    }

    /**
     * 商品分类列表
     * @param appId 应用标识
     * @param parentId 父分类标识
     */
    public final ApiResult fetchCategories(String appId, String parentId) {
        // Returned as it is if building or sending the request throws before parseResult runs.
        ApiResult result = new ApiResult();
        try {
            // This call uses buildRequestWithMobile, while both goods calls use buildRequest.
            JSONObject obj = buildRequestWithMobile(apiVersion, "mall_categorylist");
            obj.put("app_id", appId);
            obj.put("pid", parentId);

            String request = obj.toString();
            String urlStr = baseUrl + "categorylist";
            String response = sendDefault(urlStr, request);

            // If item parsing below throws, this parsed result is returned with its data still set
            // to the raw JSON object, not a list.
            result = parseResult(response);
            JSONObject data = (JSONObject) result.getData();

            // A missing or empty categorylist sets data to null, so callers see null rather than
            // an empty list.
            if (data != null && data.has("categorylist") && data.getJSONArray("categorylist").length() > 0) {
                ArrayList<Category> list = new ArrayList<Category>();
                JSONArray categoryArray = data.getJSONArray("categorylist");
                for (int i = 0; i < categoryArray.length(); i++) {
                    JSONObject cObj = (JSONObject) categoryArray.get(i);
                    Category category = new Category();
                    // getString throws when id or name is missing, which drops the whole list.
                    category.categoryId = cObj.getString("id");
                    category.categoryName = cObj.getString("name");
                    
                    list.add(category);
                }
                
                result.setData(list);
            } else {
                result.setData(null);
            }
        } catch (Exception e) {
            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
        }
        
        return result;
    }

    /**
     * 商品列表
     */
    public final ApiResult fetchGoodsList(int startPage, int count, String categoryId, String appId) {
        ApiResult result = new ApiResult();
        try {
            JSONObject obj = buildRequest(apiVersion, "mall_goodslist_c");
            // Paging values are sent as strings, e.g. startPage 2 and count 20 become "2" and
            // "20".
            obj.put("start_page", startPage + "");
            obj.put("count", count + "");
            obj.put("category_id", categoryId);
            obj.put("app_id", appId);

            String request = obj.toString();
            String urlStr = baseUrl + "goodslistc";
            String response = sendDefault(urlStr, request);

            result = parseResult(response);
            JSONObject data = (JSONObject) result.getData();

            if (data != null && data.has("goodslist") && data.getJSONArray("goodslist").length() > 0) {
                ArrayList<Goods> list = new ArrayList<Goods>();
                JSONArray goodsArray = data.getJSONArray("goodslist");
                for (int i = 0; i < goodsArray.length(); i++) {
                    JSONObject gObj = (JSONObject) goodsArray.get(i);
                    Goods goods = new Goods();
                    // Missing fields default to an empty string, so one incomplete item does not
                    // drop the list.
                    goods.goodsId = gObj.has("id") ? gObj.getString("id") : "";
                    goods.goodsName = gObj.has("name") ? gObj.getString("name") : "";
                    goods.goodsPrice = gObj.has("price") ? gObj.getString("price") : "";
                    goods.goodsImageUrl = gObj.has("image_url") ? gObj.getString("image_url") : "";

                    list.add(goods);
                }

                result.setData(list);
            } else {
                result.setData(null);
            }
        } catch (Exception e) {
            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
        }

        return result;
    }

    /**
     * 商品搜索
     */
    public final ApiResult searchGoods(int startPage, int count, String goodsName, String appId) {
        ApiResult result = new ApiResult();
        try {
            // Same flow as fetchGoodsList, with goods_name in place of category_id and its own
            // endpoint.
            JSONObject obj = buildRequest(apiVersion, "mall_goodslist_gm");
            obj.put("start_page", startPage + "");
            obj.put("count", count + "");
            obj.put("goods_name", goodsName);
            obj.put("app_id", appId);

            String request = obj.toString();
            String urlStr = baseUrl + "goodslistgm";
            String response = sendDefault(urlStr, request);

            result = parseResult(response);
            JSONObject data = (JSONObject) result.getData();

            if (data != null && data.has("goodslist") && data.getJSONArray("goodslist").length() > 0) {
                ArrayList<Goods> list = new ArrayList<Goods>();
                JSONArray goodsArray = data.getJSONArray("goodslist");
                for (int i = 0; i < goodsArray.length(); i++) {
                    JSONObject gObj = (JSONObject) goodsArray.get(i);
                    Goods goods = new Goods();
                    // Unlike fetchGoodsList, every field is required here; one item lacking any
                    // field throws, and the result keeps the raw data object.
                    goods.goodsId = gObj.getString("id");
                    goods.goodsName = gObj.getString("name");
                    goods.goodsPrice = gObj.getString("price");
                    goods.goodsImageUrl = gObj.getString("image_url");

                    list.add(goods);
                }

                result.setData(list);
            } else {
                result.setData(null);
            }
        } catch (Exception e) {
            Log.e("com.ralreno.yiwen_expert", e.getMessage(), e);
        }
        
        return result;
    }
}
