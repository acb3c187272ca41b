/*
 * Shows a list of question members passed in through the "yp" extra, together with an optional
 * rule description from "rule_des". onCreate reads the extras and binds the views. It then posts
 * 1001 to PersonnelInfoHandler when a member list exists and 1002 when it does not. The handler
 * and the item-click and close listeners reach the list view, the members and the adapter through
 * the static accessors.
 */
package com.ralreno.oncon.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import com.ralreno.oncon.data.QuestionyurgentinfoData;
import com.ralreno.oncon.widget.TitleView;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;

import unnamed.QuestionUrgentAdapter;
import unnamed.PersonnelCloseListener;
import unnamed.PersonnelInfoHandler;
import unnamed.PersonnelItemClickListener;
import unnamed.StringUtils2;

public class Y_QuestionIPersonnelnfoActivity extends BaseActivity {


    private TitleView titleBar;
    private TextView ruleDesView;
    private ListView memberListView;
    private ArrayList<QuestionyurgentinfoData> members;
    private QuestionUrgentAdapter adapter;
    private String ruleDes = "";

    @SuppressLint("HandlerLeak")
    private Handler handler = new PersonnelInfoHandler(this);

    public static ListView getMemberListView(Y_QuestionIPersonnelnfoActivity mhyb_questionPersonal) {
        return mhyb_questionPersonal.memberListView;
    }

    public static ArrayList getMembers(Y_QuestionIPersonnelnfoActivity mhyb_questionPersonal) {
        return mhyb_questionPersonal.members;
    }
    public static void setAdapter(Y_QuestionIPersonnelnfoActivity mhyb_questionPersonal, QuestionUrgentAdapter expertsAdapter) {
        mhyb_questionPersonal.adapter = expertsAdapter;
    }
    public static QuestionUrgentAdapter getAdapter(Y_QuestionIPersonnelnfoActivity mhyb_questionPersonal) {
        return mhyb_questionPersonal.adapter;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no extras, members becomes an empty list rather than null, which leads to message
        // 1001 below. With extras but no "yp" entry, members can be null, which leads to 1002.
        Bundle savedBundle = getIntent().getExtras();
        if (null!=savedBundle){
            this.members =  (ArrayList)savedBundle.getSerializable("yp");
            this.ruleDes = savedBundle.getString("rule_des");
        }else{
            this.members = new ArrayList<>();
        }
        setContentView(R.layout.y_questionpersion);
         titleBar = ((TitleView) findViewById(R.id.title));
         ruleDesView= (TextView) findViewById(R.id.rule_des_tv);
         memberListView = ((ListView) findViewById(R.id.q_persion_listview));

        titleBar.setTitle(getResources().getString(R.string.question_member_title));
        // The layout's own text stays in place when StringUtils2 reports ruleDes as null or empty.
        if (!StringUtils2.isNullOrEmpty(ruleDes)){
            ruleDesView.setText(ruleDes);
        }
        // The message is queued, so it is handled after onCreate returns, when the views above are
        // already bound.
        if (null!=this.members){
            Message message = new Message();
            message.what = 1001;
            handler.sendMessage(message);
            }else{
            handler.sendEmptyMessage(1002);
        }
        memberListView.setOnItemClickListener(new PersonnelItemClickListener(this));
        titleBar.setLeftClickListener(new PersonnelCloseListener(this));
    }

    /**
     * These lifecycle overrides add nothing beyond their superclass calls.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }



}
