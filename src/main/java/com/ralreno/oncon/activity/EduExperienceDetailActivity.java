/*
 * Drives the screen that adds or edits one education entry. A serialized "detail_data" extra
 * switches it to edit mode, which prefills the fields and shows the delete button; without the
 * extra it starts blank in add mode. Two reusable dialogs hold wheel pickers, one for a start and
 * end year and one for an education level. The chosen values are kept in startYear, endYear and
 * selectedRecord, which outside listener classes read and write through the static accessors.
 * Save, update and delete go through ExpertRemoteService. ActivityHandler turns message codes 0, 1
 * and 2 into a result Intent and finishes the screen.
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

import com.ralreno.oncon.data.EduExperienceData;
import com.ralreno.oncon.wheel.WheelView;
import com.ralreno.yiwen_expert.R;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import unnamed.ApiResult;
import unnamed.EduCancelListener;
import unnamed.EduConfirmListener;
import unnamed.EduDismissListener;
import unnamed.EduLoadCallback;
import unnamed.EduResultCallback;
import unnamed.EduSaveCallback;
import unnamed.EduSchoolPickListener;
import unnamed.EduSecondPickListener;
import unnamed.EduSetTextListener;
import unnamed.EduThirdPickListener;
import unnamed.ExpertRemoteService;
import unnamed.OptionSelectCallback;
import unnamed.WheelArrayAdapter;

public class EduExperienceDetailActivity extends BaseActivity {
    /**
     * Wheel contents, filled once in onCreate: 101 start years, the same years plus the "now"
     * string as end years, and the education levels from resources.
     */
    public String[] startYears;
    public String[] endYears;
    public String[] schoolRecords;
    /**
     * Computed once when the class loads, so a process that stays alive past a year boundary keeps
     * the old year for the wheels.
     */
    private static int currentYear = Integer.parseInt(new SimpleDateFormat(
            "yyyy", Locale.CHINA).format(new Date()));
    /**
     * Current wheel selections. They start null and stay null if a stored value matches no wheel
     * entry.
     */
    private String startYear;
    private String endYear;
    private String selectedRecord;
    private EditText schoolEdit;
    private EditText specialtyEdit;
    private EditText descriptionEdit;
    private View timePickerView;
    private View recordPickerView;
    private TextView timeValue;
    private TextView recordValue;
    private Button deleteButton;
    private EduExperienceData experienceData;
    private AlertDialog timeDialog;
    private AlertDialog recordDialog;
    private AlertDialog.Builder timeDialogBuilder;
    private AlertDialog.Builder recordDialogBuilder;
    private WheelView startYearWheel;
    private WheelView endYearWheel;
    private WheelView recordWheel;
    private ArrayList<String> startYearList = new ArrayList<String>();
    private ArrayList<String> endYearList = new ArrayList<String>();
    private ActivityHandler handler = new ActivityHandler(this);
    private OptionSelectCallback startYearListener;
    private OptionSelectCallback endYearListener;
    private OptionSelectCallback recordWheelListener;

    /**
     * These static accessors let listener and callback classes in another package reach this
     * activity's private fields and dialogs.
     */
    public static TextView getTimeValue(
            EduExperienceDetailActivity eduExperienceDetailActivity) {
        return eduExperienceDetailActivity.timeValue;
    }

    public static TextView getRecordValue(
            EduExperienceDetailActivity eduExperienceDetailActivity) {
        return eduExperienceDetailActivity.recordValue;
    }

    public static AlertDialog getTimeDialog(
            EduExperienceDetailActivity eduExperienceDetailActivity) {
        return eduExperienceDetailActivity.timeDialog;
    }

    public static AlertDialog getRecordDialog(
            EduExperienceDetailActivity eduExperienceDetailActivity) {
        return eduExperienceDetailActivity.recordDialog;
    }

    public static WheelView getEndYearWheel(
            EduExperienceDetailActivity eduExperienceDetailActivity) {
        return eduExperienceDetailActivity.endYearWheel;
    }

    public static void setStartYear(
            EduExperienceDetailActivity eduExperienceDetailActivity,
            String startYear) {
        eduExperienceDetailActivity.startYear = startYear;
    }

    public static String getStartYear(
            EduExperienceDetailActivity eduExperienceDetailActivity) {
        return eduExperienceDetailActivity.startYear;
    }

    public static void setEndYear(
            EduExperienceDetailActivity eduExperienceDetailActivity,
            String endYear) {
        eduExperienceDetailActivity.endYear = endYear;
    }

    public static String getEndYear(
            EduExperienceDetailActivity eduExperienceDetailActivity) {
        return eduExperienceDetailActivity.endYear;
    }

    public static void setRecord(
            EduExperienceDetailActivity eduExperienceDetailActivity,
            String record) {
        eduExperienceDetailActivity.selectedRecord = record;
    }

    public static String getRecord(
            EduExperienceDetailActivity eduExperienceDetailActivity) {
        return eduExperienceDetailActivity.selectedRecord;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With currentYear Y, i = 0 adds Y-100 and i = 100 adds Y. That gives 101 entries, oldest
        // first, so the last index is the current year.
        for (int i = 0; i < 101; i++) {
            startYearList.add(Integer.toString(currentYear -(100 - i)));
            endYearList.add(Integer.toString(currentYear -(100 - i)));
        }
        // Only the end list gets the "now" entry, as its 102nd item, so an entry can end in the
        // present while a start year must be a real year.
        endYearList.add(getResources().getString(R.string.now));
        startYears = startYearList.toArray(new String[startYearList.size()]);
        endYears = endYearList.toArray(new String[endYearList.size()]);
        // Other code indexes this array directly at 0 to 4, so the resource needs at least five
        // entries.
        schoolRecords = getResources().getStringArray(R.array.school_record);
        setContentView(R.layout.activity_edu_exp_detail);
        schoolEdit = (EditText) findViewById(R.id.school_ET);
        specialtyEdit = (EditText) findViewById(R.id.specialized_ET);
        descriptionEdit = (EditText) findViewById(R.id.description);
        recordValue = (TextView) findViewById(R.id.school_record_value);
        timeValue = (TextView) findViewById(R.id.time_value);
        deleteButton = (Button) findViewById(R.id.delete);
        // 时间
        timePickerView = View.inflate(this, R.layout.wheel_view, null);
        startYearWheel = (WheelView) timePickerView.findViewById(R.id.startyear);
        endYearWheel = (WheelView) timePickerView.findViewById(R.id.endyear);
        // 学历
        recordPickerView = View.inflate(this, R.layout.wheel_view_record, null);
        recordWheel = (WheelView) recordPickerView.findViewById(R.id.record);

        // A null extra means add mode. Non-null means edit mode, and the same object is later
        // modified in place and returned on update.
        experienceData = (EduExperienceData) getIntent().getSerializableExtra(
                "detail_data");
        // 更新
        if (experienceData != null) {
            deleteButton.setVisibility(View.VISIBLE);
            schoolEdit.setText(experienceData.school);
            specialtyEdit.setText(experienceData.speciality);
            // The stored record is an index string, so it is turned into the matching level name
            // for display. A bad index shows an empty label.
            recordValue.setText(convertRecordIndexToName(experienceData.record));
            timeValue.setText(experienceData.time);
            descriptionEdit.setText(experienceData.description);
        }
        // 开始年份
        startYearWheel.setViewAdapter(new WheelArrayAdapter(this, startYears));
        startYearWheel.setCyclic(false);
        // With no entry or no stored time, the start wheel defaults to its last item, the current
        // year.
        if (experienceData == null || TextUtils.isEmpty(experienceData.time)) {
            startYearWheel.setCurrentItem(startYears.length - 1);
            startYear = startYears[startYears.length - 1];
        } else {
            // The stored time is expected as "start-end". For a text "A - B", split gives "A " and
            // " B", and each part is trimmed before it is compared with the wheel entries. With
            // fewer than two parts, or no matching entry, the wheel keeps its initial position and
            // startYear stays null.
            String[] times = experienceData.time.split("-");
            if (times != null && times.length >= 2) {
                String startYearItem = times[0].trim();
                for (int i = 0; i < startYears.length; i++) {
                    if (startYearItem.equals(startYears[i])) {
                        startYearWheel.setCurrentItem(i);
                        startYear = startYears[i];
                    }
                }
            }
        }
        // 结束年份
        endYearWheel.setViewAdapter(new WheelArrayAdapter(this, endYears));
        endYearWheel.setCyclic(false);
        // The default end is the last end entry, the "now" string, so a new entry reads as
        // ongoing.
        if (experienceData == null || TextUtils.isEmpty(experienceData.time)) {
            endYearWheel.setCurrentItem(endYears.length - 1);
            endYear = endYears[endYears.length - 1];
        } else {
            String[] times = experienceData.time.split("-");
            if (times != null && times.length >= 2) {
                // The second part may be the "now" string, which matches the extra last entry of
                // endYears.
                String endYearItem = times[1].trim();
                for (int i = 0; i < endYears.length; i++) {
                    if (endYearItem.equals(endYears[i])) {
                        endYearWheel.setCurrentItem(i);
                        endYear = endYears[i];
                    }
                }
            }
        }
        // 学历
        recordWheel.setViewAdapter(new WheelArrayAdapter(this, schoolRecords));
        recordWheel.setCyclic(false);
        // New entries and entries without a record start at index 4 of the education levels.
        if (experienceData == null
                || TextUtils.isEmpty(experienceData.record)) {
            recordWheel.setCurrentItem(4);
            selectedRecord = schoolRecords[4];
        } else {
            // The stored index is converted to a name before matching. If the conversion fails it
            // yields "", so normally nothing matches and selectedRecord stays null.
            String record = convertRecordIndexToName(experienceData.record.trim());
            for (int i = 0; i < schoolRecords.length; i++) {
                if (record.equals(schoolRecords[i])) {
                    recordWheel.setCurrentItem(i);
                    selectedRecord = schoolRecords[i];
                }
            }
        }
        startYearListener = new EduSchoolPickListener(this);
        endYearListener = new EduSecondPickListener(this);
        recordWheelListener = new EduThirdPickListener(this);
        startYearWheel.addChangingListener(startYearListener);
        endYearWheel.addChangingListener(endYearListener);
        recordWheel.addChangingListener(recordWheelListener);
        // Each dialog is created once here and reused on every click, so the wheels keep their
        // last positions between openings.
        timeDialogBuilder = new AlertDialog.Builder(this)
                .setTitle(R.string.time)
                .setPositiveButton(R.string.confirm,
                        new EduConfirmListener(this))
                .setNegativeButton(R.string.cancel,
                        new EduDismissListener(this));
        // The picker view must be set on the builder before create() so that the dialog contains
        // it.
        timeDialogBuilder.setView(timePickerView);
        timeDialog = timeDialogBuilder.create();

        recordDialogBuilder = new AlertDialog.Builder(this)
                .setTitle(R.string.school_record)
                .setPositiveButton(R.string.confirm,
                        new EduSetTextListener(this))
                .setNegativeButton(R.string.cancel,
                        new EduCancelListener(this));
        recordDialogBuilder.setView(recordPickerView);
        recordDialog = recordDialogBuilder.create();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.common_title_TV_left:
                finish();
                break;
            //学历
            case R.id.school_record:     
                recordDialog.show();
                break;
            case R.id.time:
                timeDialog.show();
                break;
            // The delete button is made visible only in edit mode, which is when experienceData is
            // non-null and expid can be read.
            case R.id.delete:
                String expid = experienceData.expid;
                ExpertRemoteService remoteService = new ExpertRemoteService(this,
                        new EduResultCallback(this));
                remoteService.fetchItem(expid);
                break;
            case R.id.save:
                // 更新
                if (experienceData != null) {
                    experienceData.school = schoolEdit.getText().toString();
                    experienceData.speciality = specialtyEdit.getText().toString();
                    experienceData.time = timeValue.getText().toString();
                    experienceData.record = recordValue.getText().toString();
                    // The label shows a level name, which is converted back to its code. Any name
                    // outside the first five entries, including an empty label, becomes "5".
                    experienceData.record = convertRecordNameToCode(experienceData.record);
                    experienceData.description = descriptionEdit.getText().toString();
                    EduExperienceData updateEduExperienceData = experienceData;
                    ExpertRemoteService remoteService2 = new ExpertRemoteService(
                            this, new EduLoadCallback(this));
                    remoteService2
                            .updateEducation(updateEduExperienceData);
                } else {
                    // 添加
                    if (!TextUtils.isEmpty(schoolEdit.getText().toString())
                            && !TextUtils.isEmpty(specialtyEdit.getText().toString())
                            && !TextUtils.isEmpty(timeValue.getText().toString())
                            ) {
                        // The new entry starts with an empty expid. It is also given to
                        // EduSaveCallback, while handler code 0 takes the new id from the reply.
                        EduExperienceData data = new EduExperienceData("",
                                schoolEdit.getText().toString(), specialtyEdit.getText()
                                .toString(),
                                convertRecordNameToCode(recordValue.getText().toString()),
                                timeValue.getText().toString(),
                                descriptionEdit.getText().toString());
                        ExpertRemoteService remoteService3 = new ExpertRemoteService(
                                this, new EduSaveCallback(this, data));
                        remoteService3.saveEducation(data);
                    } else {
                        showToast(R.string.must_input_info_not_null);
                    }
                }
                break;
        }
    }

    public static ActivityHandler getHandler(
            EduExperienceDetailActivity eduExperienceDetailActivity) {
        return eduExperienceDetailActivity.handler;
    }

    /**
     * 将学历下标转换为名称显示
     */
    private String convertRecordIndexToName(String recordIndex) {
        String recordName = "";
        try {
            recordName = schoolRecords[Integer.parseInt(recordIndex)];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return recordName;
    }

    /**
     * 将学历名称转换为下标
     */
    private String convertRecordNameToCode(String recordName) {
        String recordCode = "";
        try {
            if (schoolRecords[0].equals(recordName)) {
                recordCode = "0";
            } else if (schoolRecords[1].equals(recordName)) {
                recordCode = "1";
            } else if (schoolRecords[2].equals(recordName)) {
                recordCode = "2";
            } else if (schoolRecords[3].equals(recordName)) {
                recordCode = "3";
            } else if (schoolRecords[4].equals(recordName)) {
                recordCode = "4";
            } else {
                recordCode = "5";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return recordCode;
    }

    /**
     * Holds the activity weakly so a pending message can't keep a finished screen alive. If the
     * activity is gone, get() returns null and the message is dropped.
     */
    public static final class ActivityHandler extends Handler {
        /**
         * The handler never holds the activity strongly, so every message first has to recover it
         * from this reference.
         */
        private WeakReference<EduExperienceDetailActivity> activityRef;

        ActivityHandler(EduExperienceDetailActivity activity) {
            this.activityRef = new WeakReference<EduExperienceDetailActivity>(activity);
        }

        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            EduExperienceDetailActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // obj is cast to ApiResult. A null result is reported as failure in each branch below.
            ApiResult result = (ApiResult) message.obj;
            switch (message.what) {
                // 添加
                case 0:
                    if (result != null) {
                        if ("0".equals(result.status)) {
                            String data_add = (String) result.getData();
                            if (!TextUtils.isEmpty(data_add)) {
                                Bundle bundle = message.getData();
                                if (bundle != null) {
                                    // The added entry is read back from the message bundle under
                                    // "eduExperienceData", not from the activity.
                                    EduExperienceData eduExperienceData = (EduExperienceData) bundle
                                            .getSerializable("eduExperienceData");
                                    eduExperienceData.expid = data_add;
                                    Intent intent = new Intent();
                                    intent.putExtra("exp_new",
                                            eduExperienceData);
                                    // Result code 3 with "exp_new" tells ExperienceActivity to
                                    // insert or replace the entry by its expid.
                                    activity.setResult(3, intent);
                                    activity.finish();
                                } else {
                                    activity.showToast(R.string.fail);
                                }
                            } else {
                                activity.showToast(R.string.fail);
                            }
                        } else {
                            activity.showToast(R.string.fail);
                        }
                    } else {
                        activity.showToast(R.string.fail);
                    }
                    break;
                // 保存
                case 1:
                    if (result != null) {
                        if ("0".equals(result.status)) {
                            String data = (String) result.getData();
                            if (!TextUtils.isEmpty(data)) {
                                activity.experienceData.expid = data;
                                Intent intent = new Intent();
                                intent.putExtra("exp_new",
                                        activity.experienceData);
                                activity.setResult(3, intent);
                                activity.finish();
                            } else {
                                activity.showToast(R.string.fail);
                            }
                        } else {
                            activity.showToast(R.string.fail);
                        }
                    } else {
                        activity.showToast(R.string.fail);
                    }
                    break;
                // 删除
                case 2:
                    if (result != null) {
                        if ("0".equals(result.status)) {
                            String data_del = (String) result.getData();
                            if (!TextUtils.isEmpty(data_del)) {
                                Intent intent = new Intent();
                                intent.putExtra("exp_id", data_del);
                                activity.setResult(4, intent);
                                activity.finish();
                            } else {
                                activity.showToast(R.string.fail);
                            }
                        } else {
                            activity.showToast(R.string.fail);
                        }
                    } else {
                        activity.showToast(R.string.fail);
                    }
                    break;
            }
        }
    }
}
