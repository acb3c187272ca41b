/*
 * Shows a product list as a grid with two products per row. Row n maps to products 2n and 2n+1,
 * and getView rebuilds the row's ProductView cells on every call, giving each cell a listener that
 * opens that product's web page. The context and appId fields are package-visible so those
 * listeners can build and start the intent.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.ralreno.oncon.app.mall.widget.ProductView;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;

public final class ProductGridAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    Context context;
    private ArrayList<Goods> products;
    private int displayMode;
    String appId;

    public ProductGridAdapter(Context context, ArrayList<Goods> products,
            int mode, String id) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.products = products;
        this.displayMode = mode;
        this.appId = id;
    }

    @Override
    public final int getCount() {
        // The row count is half the list rounded up: 5 products give 2 + 1 = 3 rows, and the last
        // row holds one product.
        if (products == null) {
            return 0;
        } else if (products.size() % 2 == 0) {
            return products.size() / 2;
        } else {
            return (products.size() / 2) + 1; // 多出一行
        }
    }

    @Override
    public final Object getItem(int position) {
        // A row holds two products, so the row position itself is returned as both the item and
        // the id.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Row 2 reads products 4 and 5; in a list of 5, index 5 is past the end, so product2 is
        // null and only the left cell is filled.
        Goods product1 = (position * 2) >= products.size() ? null : products
                .get(position * 2);
        Goods product2 = (position * 2 + 1) >= products.size() ? null
                : products.get(position * 2 + 1);
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // The row is inflated without a parent, and the holder caches its goods layout so
            // recycled rows skip findViewById.
            convertView = inflater.inflate(R.layout.app_mall_act_list_item,
                    null);
            holder.goodsLayout = (LinearLayout) convertView
                    .findViewById(R.id.goodsLL);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled row still holds the previous row's cells, so they are cleared before the new
        // ProductViews are added.
        holder.goodsLayout.removeAllViews();
        ProductView pv1 = null;
        ProductView pv2 = null;
        if (product1 != null) { // 有左边产品
            pv1 = new ProductView(context);
            // The third argument is true for the left cell and false for the right.
            pv1.setProduct(product1, displayMode, true);
            pv1.setOnClickListener(new ProductClickListener(this, product1));
            holder.goodsLayout.addView(pv1);
        }
        if (product2 != null) { // 有右边产品
            pv2 = new ProductView(context);
            pv2.setProduct(product2, displayMode, false);
            pv2.setOnClickListener(new ProductTapListener(this, product2));
            holder.goodsLayout.addView(pv2);
        }
        return convertView;
    }
    /**
     * Per-row cache, stored as the row view's tag.
     */
    public static final class ViewHolder {
        LinearLayout goodsLayout;
    }

}
