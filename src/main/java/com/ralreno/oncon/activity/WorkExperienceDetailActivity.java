/*
 * Lets the user create, edit or delete one work-experience entry (company, position, year range
 * and description) and sends the result back to the calling screen. onCreate fills the form from
 * an optional "detail_data" extra and builds a dialog with two year wheels. onClick sends a save,
 * update or delete request through ExpertRemoteService with a callback object. ExperienceHandler
 * turns the reply into a result code and finishes the activity. The static accessors at the bottom
 * let the external listener and callback classes reach the private views, dialog, handler and
 * chosen years that they share with this activity.
 */
package com.ralreno.oncon.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralreno.oncon.data.WorkExperienceData;
import com.ralreno.oncon.wheel.WheelView;
import com.ralreno.yiwen_expert.R;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import unnamed.ApiResult;
import unnamed.ExpertRemoteService;
import unnamed.OptionSelectCallback;
import unnamed.WorkExperienceCancelListener;
import unnamed.WorkExperienceConfirmListener;
import unnamed.WorkExperienceFailureCallback;
import unnamed.WorkExperienceOptionSelectListener;
import unnamed.WorkExperienceSaveCallback;
import unnamed.WorkExperienceSuccessCallback;
import unnamed.WorkExperienceTypeSelectListener;
import unnamed.WheelArrayAdapter;

/**
 * 工作经历
 */
public class WorkExperienceDetailActivity extends BaseActivity{

    private EditText companyEdit;//公司名称
    private EditText positionEdit;//职位
    private EditText descriptionEdit; //添加描述
    private TextView timeView;//时间
    private Button deleteButton;// 删除
    private View timeDialogView;
    private WheelView startYearWheel;
    private WheelView endYearWheel;
    private AlertDialog.Builder timeDialogBuilder;
    private AlertDialog timeDialog;
    public String[] startYears;
    public String[] endYears;
    private OptionSelectCallback startYearListener;
    private OptionSelectCallback endYearListener;
    /**
     * Computed once when the class loads, so the year stays fixed for the life of the process,
     * even across many openings of this screen.
     */
    private static int currentYear = Integer.parseInt(new SimpleDateFormat( "yyyy",Locale.CHINA).format(new Date()));
    /**
     * Both lists receive the same 101 years, and endYearList also gets the "now" string at the
     * end, so the end wheel has 102 entries.
     */
    private ArrayList<String> startYearList =new ArrayList<String>();
    private ArrayList<String>  endYearList= new ArrayList<String>();
    private String startYear;  //开始年
    private String endYear;   //结束年
    /**
     * Non-null means edit mode: save writes the form back into this object, and delete uses its
     * expid.
     */
    private WorkExperienceData workExperienceData;  //传递过来的实例


    /**
     * Handed out through getActivityHandler, and it holds this activity only weakly.
     */
    private ExperienceHandler activityHandler = new ExperienceHandler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化数据
        for(int i=0;i<101;i++){
           startYearList.add(Integer.toString(currentYear-( 100 -i)));
            endYearList.add(Integer.toString(currentYear-( 100 -i)));
        }
        // Added only to the end list, so an entry can end at the present instead of at a year.
        endYearList.add(getResources().getString(R.string.now));
        startYears = startYearList.toArray( new String[startYearList.size()] );
        endYears = endYearList.toArray( new String[endYearList.size()] );
        setContentView(R.layout.activity_work_exp_detail);
         //initView
        this.companyEdit = ((EditText) findViewById(R.id.company_ET));
        this.positionEdit = ((EditText) findViewById(R.id.position_title_ET));
        this.descriptionEdit = (EditText) findViewById(R.id.description);
        this.timeView = ((TextView) findViewById(R.id.time_value));
        this.deleteButton = ((Button) findViewById(R.id.delete));

        timeDialogView = View.inflate(this, R.layout.wheel_view, null);
        startYearWheel = (WheelView)timeDialogView.findViewById(R.id.startyear);
        endYearWheel = (WheelView)timeDialogView.findViewById(R.id.endyear);

        // 判断是新建还是编辑
        workExperienceData = (WorkExperienceData) getIntent().getSerializableExtra("detail_data");
        // workExperienceData is non-null only in this branch, and the delete case in onClick reads
        // its expid.
        if (workExperienceData != null) {
            deleteButton.setVisibility(View.VISIBLE);
            companyEdit.setText(workExperienceData.company);
            positionEdit.setText(workExperienceData.position);
            timeView.setText(workExperienceData.time);
            descriptionEdit.setText(workExperienceData.description);
        }
        // 初始化时间控件
        startYearWheel.setViewAdapter(new WheelArrayAdapter(this, startYears));
        // 不可循环滚动
        startYearWheel.setCyclic(false);

        // 设置开始年份
        if (workExperienceData == null || TextUtils.isEmpty(workExperienceData.time)) {
            startYearWheel.setCurrentItem(startYears.length - 1);
            startYear = startYears[startYears.length - 1];
        }else {
            // For a time such as "X - Y", the trimmed "X" is searched in startYears. If nothing
            // matches, the wheel is not moved and startYear stays null.
            String tmp = workExperienceData.time.split("-")[0];
            tmp = tmp.trim();
            for (int i = 0; i < startYears.length; i++) {
                if (tmp.equals(startYears[i])) {
                    startYearWheel.setCurrentItem(i);
                    startYear = startYears[i];
                }
            }
        }
        endYearWheel.setViewAdapter(new WheelArrayAdapter(this, endYears));
        // 不可循环滚动
        endYearWheel.setCyclic(false);
        // 设置结束年份
        if (workExperienceData == null || TextUtils.isEmpty(workExperienceData.time)) {
            endYearWheel.setCurrentItem(endYears.length - 1);
            endYear = endYears[endYears.length - 1];
        } else {
            String str[] = workExperienceData.time.split("-");

            // A time with no "-" splits into a single part, so the end wheel is not moved and
            // endYear stays null.
            if (null!= str && str.length >= 2) {
                String tmp2 = str[1];
                tmp2 = tmp2.trim();
                for (int i = 0; i < endYears.length; i++) {
                    if (tmp2.equals(endYears[i])) {
                        endYearWheel.setCurrentItem(i);
                        endYear = endYears[i];
                    }
                }
            }
        }

        // 添加"选择年份"监听
        startYearListener = new WorkExperienceTypeSelectListener(this);
        // 添加"选择年份"监听
        endYearListener = new WorkExperienceOptionSelectListener(this);
        startYearWheel.addChangingListener(startYearListener);
        endYearWheel.addChangingListener(endYearListener);
        // The dialog is built once here and reused each time the time row is tapped.
        timeDialogBuilder = new AlertDialog.Builder(this).setTitle(R.string.time)
                .setPositiveButton(R.string.confirm, new WorkExperienceConfirmListener(this))
                .setNegativeButton(R.string.cancel, new WorkExperienceCancelListener(this));

        timeDialogBuilder.setView(timeDialogView);
        timeDialog = timeDialogBuilder.create();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.common_title_TV_left:
                finish();
                break;
            case R.id.save:
                // Edit mode writes the form into the passed-in object and sends it as an update.
                // It does not run the empty-field check that the create path applies.
                if (null != this.workExperienceData){
                    this.workExperienceData.company = companyEdit.getText().toString();
                    this.workExperienceData.position = positionEdit.getText().toString();
                    this.workExperienceData.time = timeView.getText().toString();
                    this.workExperienceData.description = descriptionEdit.getText().toString();
                    WorkExperienceData savedDate= this.workExperienceData;
                    ExpertRemoteService expertService = new ExpertRemoteService(this,new WorkExperienceSuccessCallback(this));
                    expertService.updateWorkExperience(savedDate);

                }else{
                    // Creating needs company, position and time text, while the description may be
                    // empty.
                    if (TextUtils.isEmpty(companyEdit.getText().toString())||TextUtils.isEmpty(positionEdit.getText().toString())||(TextUtils.isEmpty(timeView.getText().toString()))){
                        showToast(R.string.must_input_info_not_null);
                    }else{
                        // The new record starts with an empty first field, and the save callback
                        // is given this same object.
                        WorkExperienceData savedDate = new WorkExperienceData("",companyEdit.getText().toString(),positionEdit.getText().toString(),timeView.getText().toString(),descriptionEdit.getText().toString());
                        ExpertRemoteService expertService = new ExpertRemoteService(this,new WorkExperienceSaveCallback(this,savedDate));
                        expertService.saveWorkExperience(savedDate);
                    }
                }

                break;
            case R.id.delete:
                // This needs workExperienceData, which is set only when the screen was opened with
                // "detail_data".
                String expid = this.workExperienceData.expid;
                ExpertRemoteService expertService = new ExpertRemoteService(this,new WorkExperienceFailureCallback(this));
                expertService.removeItem(expid);
                break;

            case R.id.time:
                timeDialog.show();
                break;

            default:
                break;
        }
    }
    /**
     * Static and holding a WeakReference, so a reply still waiting in the queue does not keep a
     * finished activity alive.
     */
    public static final class ExperienceHandler extends Handler {

        private WeakReference<WorkExperienceDetailActivity> activityRef;

        ExperienceHandler(WorkExperienceDetailActivity activity) {
            this.activityRef = new WeakReference<WorkExperienceDetailActivity>(activity);
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            WorkExperienceDetailActivity owner = this.activityRef.get();
            // msg.what selects the kind of request. In each case, success means status "0" with a
            // non-empty id string in the data, and any other outcome shows the fail toast.
            ApiResult entity = (ApiResult) msg.obj;
            Intent intent;
            switch (msg.what) {
                // Case 0 takes the record from the message's Bundle under "workExperienceData",
                // stores the returned id in it, and returns it as "exp_new" with result code 3.
                case 0:
                    if (null != entity) {
                        if ("0".equals(entity.status)) {
                            // 返回新建的经历的Id
                            String expId = (String) entity.getData();
                            if (!TextUtils.isEmpty(expId)) {
                                Bundle saveBundle = msg.getData();
                                if (null != saveBundle) {
                                    WorkExperienceData data = (WorkExperienceData) saveBundle
                                            .getSerializable("workExperienceData");
                                    data.expid = expId;
                                    // 返回成功
                                    intent = new Intent();
                                    intent.putExtra("exp_new", data);
                                    owner.setResult(3, intent);
                                    owner.finish();
                                } else {
                                    // 返回失败，请重试
                                    owner.showToast(R.string.fail);
                                }
                            } else {
                                // 返回失败，请重试
                                owner.showToast(R.string.fail);
                            }
                        } else {
                            // 返回失败，请重试
                            owner.showToast(R.string.fail);
                        }
                    } else {
                        // 返回失败，请重试
                        owner.showToast(R.string.fail);
                    }
                    break;

                // Case 1 stamps the returned id on the activity's own record and returns that
                // record, also as "exp_new" with code 3, so the caller receives new and edited
                // entries the same way.
                case 1:
                    if (null != entity) {
                        if ("0".equals(entity.status)) {
                            String expId = (String) entity.getData();
                            if (!TextUtils.isEmpty(expId))
                            {

                                intent = new Intent();
                                owner.workExperienceData.expid = expId;
                                intent.putExtra("exp_new", owner.workExperienceData);
                                owner.setResult(3, intent);
                                owner.finish();
                            }else{
                                // 返回失败，请重试
                                owner.showToast(R.string.fail);
                            }
                        }else{
                            // 返回失败，请重试
                            owner.showToast(R.string.fail);
                        }
                    } else {
                        owner.showToast(R.string.fail);

                    }
                    break;
                // Case 2 returns only the id under "exp_id" with result code 4, which lets the
                // caller tell a removal apart from code 3.
                case 2:
                    if (null!=entity){
                        if ("0".equals(entity.status)) {
                            String expid = (String) entity.getData();
                            if (!TextUtils.isEmpty(expid))
                            {
                                intent = new Intent();
                                intent.putExtra("exp_id", expid);
                                owner.setResult(4, intent);
                                owner.finish();
                            }else{

                                owner.showToast(R.string.fail);
                            }
                        }else{
                            owner.showToast(R.string.fail);
                        }
                    }else{
                        owner.showToast(R.string.fail);
                    }
                    break;

            }
        }
    }

    /**
     * These accessors serve the external listener and callback classes, which cannot read these
     * private fields directly.
     */
    public static ExperienceHandler getActivityHandler(WorkExperienceDetailActivity owner) {
        return owner.activityHandler;
    }

    public static TextView getTimeView(WorkExperienceDetailActivity owner) {
        return owner.timeView;
    }

    public static AlertDialog getTimeDialog(WorkExperienceDetailActivity owner) {
        return owner.timeDialog;
    }

    public static WheelView getEndYearWheel(WorkExperienceDetailActivity owner) {
        return owner.endYearWheel;
    }
    public static void setStartYear(WorkExperienceDetailActivity owner,String yearStart){
        owner.startYear = yearStart;
    }
    public static  void setEndYear(WorkExperienceDetailActivity owner, String yearEnd){
        owner.endYear = yearEnd;
    }
    public static  String getStartYear(WorkExperienceDetailActivity owner){
        return owner.startYear;
    }
    public static String getEndYear(WorkExperienceDetailActivity onwer){
        return onwer.endYear;
    }

}
