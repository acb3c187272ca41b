/*
 * Opens a product's web page in WebViewActivity when the left cell of a ProductGridAdapter row is
 * tapped. The URL is ProductApi.goodsIdUrl followed by the goods id, then an app_id parameter
 * taken from the adapter.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.ralreno.oncon.activity.WebViewActivity;

final class ProductClickListener implements View.OnClickListener {
    private ProductGridAdapter adapter;
    private final Goods product;

    ProductClickListener(ProductGridAdapter adapter, Goods product) {
        this.adapter = adapter;
        this.product = product;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(adapter.context, WebViewActivity.class);
        intent.putExtra("url", ProductApi.goodsIdUrl + product.goodsId
                + "&app_id=" + adapter.appId);
        adapter.context.startActivity(intent);
    }
}
