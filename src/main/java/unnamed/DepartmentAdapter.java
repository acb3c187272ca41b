/*
 * Lists departments by name, one TextView per row, reusing each row's DepartmentViewHolder from
 * its tag. A null list counts as empty in getCount and getItem.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralreno.oncon.data.DepartmentData;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;

public final class DepartmentAdapter extends BaseAdapter{

    private Context context;
    private ArrayList<DepartmentData> departments;
    /**
     * Holds the last department bound in getView; it is read only within that call.
     */
    private DepartmentData current;

    /**
     * Swaps the list without notifying, so the caller must call notifyDataSetChanged for the
     * change to show.
     */
    public void setDepartments(ArrayList<DepartmentData> department){
    	this.departments = department;
    }
    
    public DepartmentAdapter(Context context, ArrayList<DepartmentData> departments) {
        this.context = context;
        this.departments = departments;
    }

    public int getCount() {
        return departments != null ? departments.size() : 0;
    }

    public Object getItem(int position) {
        return departments != null ? departments.get(position) : null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        DepartmentViewHolder holder = null;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.activity_department_item, null);
            holder = new DepartmentViewHolder();
            holder.nameText = (TextView)view.findViewById(R.id.dep_name);
            view.setTag(holder);
        }
        else {
            holder = (DepartmentViewHolder)view.getTag();
        }
        current = departments.get(position);
        String name = current.getDeptname();
        // A name equal to "zs" is shown with the department_directly_person string resource
        // instead of the raw name. Because the literal comes first, a null name falls to the else
        // branch.
        if("zs".equals(name)){
            holder.nameText.setText(R.string.department_directly_person);
        }else{
            holder.nameText.setText(name);
        }
        return view;
    }

    static final class DepartmentViewHolder {
        TextView nameText;
    }
}
