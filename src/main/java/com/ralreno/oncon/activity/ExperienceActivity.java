/*
 * Shows the user's work or education entries, chosen by the "experience_type" extra ("work_ex" or
 * "edu_ex"), with the list read from "work_list" or "edu_list". The add button opens the matching
 * detail screen with request code 1 for work or 2 for education. onActivityResult merges what
 * comes back. Result 3 carries an entry in "exp_new" that replaces the item with the same expid in
 * place or is appended. Result 4 carries an "exp_id" whose item is removed. After each change the
 * adapter is refreshed, or created if the list started empty. The static accessors expose the type
 * and the list fields themselves, not copies.
 */
package com.ralreno.oncon.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.ralreno.oncon.data.EduExperienceData;
import com.ralreno.oncon.data.WorkExperienceData;
import com.ralreno.oncon.widget.TitleView;
import com.ralreno.yiwen_expert.R;

import java.util.ArrayList;

import unnamed.ExperienceItemClickListener;
import unnamed.StringUtils2;
import unnamed.WorkExperienceAdapter;
import unnamed.WorkExperienceAdapter2;

public class ExperienceActivity extends BaseActivity {
    private TitleView titleView;
    private ListView listView;
    private String experienceType;
    private WorkExperienceAdapter workAdapter;
    private WorkExperienceAdapter2 eduAdapter;
    private ArrayList<WorkExperienceData> workList = new ArrayList<WorkExperienceData>();
    private ArrayList<EduExperienceData> eduList = new ArrayList<EduExperienceData>();

    public static String getExperienceType(
            ExperienceActivity experienceActivity) {
        return experienceActivity.experienceType;
    }

    public static ArrayList getWorkList(ExperienceActivity experienceActivity) {
        return experienceActivity.workList;
    }

    public static ArrayList getEduList(ExperienceActivity experienceActivity) {
        return experienceActivity.eduList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_experience);
        titleView = (TitleView) findViewById(R.id.experience_title);
        listView = (ListView) findViewById(R.id.experienceLV);
        experienceType = getIntent().getStringExtra("experience_type");

        // A missing or unrecognised type leaves the title unset and the list without an adapter.
        // Only the click listener below is attached.
        if (!TextUtils.isEmpty(experienceType)) {
            if ("work_ex".equals(experienceType)) {
                titleView.setTitle(getResources().getString(
                        R.string.my_work_experience));
                // The extra may be absent; an empty list is used in that case.
                workList = (ArrayList<WorkExperienceData>) getIntent()
                        .getSerializableExtra("work_list");
                if (workList == null) {
                    workList = new ArrayList<WorkExperienceData>();
                }
                // The adapter is created only for a non-empty list. Otherwise it stays null until
                // onActivityResult first adds an entry.
                if (workList != null && workList.size() > 0) {
                    workAdapter = new WorkExperienceAdapter(this,
                            workList);
                    listView.setAdapter(workAdapter);
                    StringUtils2.setListViewHeight(listView);
                }
            } else if ("edu_ex".equals(experienceType)) {
                titleView.setTitle(getResources().getString(
                        R.string.my_edu_experience));
                eduList = (ArrayList<EduExperienceData>) getIntent()
                        .getSerializableExtra("edu_list");
                if (eduList == null) {
                    eduList = new ArrayList<EduExperienceData>();
                }
                if (eduList != null && eduList.size() > 0) {
                    eduAdapter = new WorkExperienceAdapter2(this,
                            eduList);
                    listView.setAdapter(eduAdapter);
                    StringUtils2.setListViewHeight(listView);
                }
            }
        }

        // The click listener is attached for every type, including when no adapter was set.
        listView.setOnItemClickListener(new ExperienceItemClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // A result without an Intent is ignored, and so is any pair of request and result
            // codes not handled below.
            if (data == null) {
                return;
            }

            // 工作经验添加或者修改
            if (1 == requestCode && 3 == resultCode) {
                WorkExperienceData workExperienceData = (WorkExperienceData) data
                        .getSerializableExtra("exp_new");
                if (workExperienceData == null) {
                    return;
                }
                // Replace in place: the first item whose expid matches is removed and the new one
                // is inserted at the same index. For example, in [a, b, c] an edited b returns to
                // index 1 as [a, b', c]. With no match, mPosition stays -1 and the entry is
                // appended.
                int mPosition = -1;
                // 修改
                for (int i = 0; i < workList.size(); i++) {
                    if (workExperienceData.expid.equals(workList.get(i).expid)) {
                        workList.remove(i);
                        mPosition = i;
                        break;
                    }
                }
                // 添加
                if (mPosition >= 0) {
                    workList.add(mPosition, workExperienceData);
                } else {
                    workList.add(workExperienceData);
                }

                // The adapter is null when the screen opened with an empty list, so the first
                // result creates and attaches it.
                if (workAdapter != null) {
                    workAdapter.setItems(workList);
                    StringUtils2.setListViewHeight(listView);
                } else {
                    workAdapter = new WorkExperienceAdapter(this, workList);
                    listView.setAdapter(workAdapter);
                    StringUtils2.setListViewHeight(listView);
                }
                return;
            }
            // 删除
            else if (1 == requestCode && 4 == resultCode) {
                String exp_id = data.getStringExtra("exp_id");
                if (TextUtils.isEmpty(exp_id)) {
                    return;
                }
                for (int i = 0; i < workList.size(); i++) {
                    if (exp_id.equals(workList.get(i).expid)) {
                        workList.remove(i);
                        break;
                    }
                }
                if (workAdapter != null) {
                    workAdapter.setItems(workList);
                    // After deletions, the list height is recalculated only on devices below
                    // KitKat.
                    if (Build.VERSION_CODES.KITKAT > Build.VERSION.SDK_INT) {
                        StringUtils2.setListViewHeight(listView);
                    }
                } else {
                    workAdapter = new WorkExperienceAdapter(this, workList);
                    listView.setAdapter(workAdapter);
                    if (Build.VERSION_CODES.KITKAT > Build.VERSION.SDK_INT) {
                        StringUtils2.setListViewHeight(listView);
                    }
                }
                return;
            }
            // 学历
            // 添加或者修改
            if (2 == requestCode && 3 == resultCode) {
                EduExperienceData eduExperienceData = (EduExperienceData) data
                        .getSerializableExtra("exp_new");
                if (eduExperienceData == null) {
                    return;
                }
                int mPosition = -1;
                // 修改
                for (int i = 0; i < eduList.size(); i++) {
                    if (eduExperienceData.expid.equals(eduList.get(i).expid)) {
                        eduList.remove(i);
                        mPosition = i;
                        break;
                    }
                }
                // 添加
                if (mPosition >= 0) {
                    eduList.add(mPosition, eduExperienceData);
                } else {
                    eduList.add(eduExperienceData);
                }

                if (eduAdapter != null) {
                    eduAdapter.setItems(eduList);
                    StringUtils2.setListViewHeight(listView);
                } else {
                    eduAdapter = new WorkExperienceAdapter2(this, eduList);
                    listView.setAdapter(eduAdapter);
                    if (eduList.size() > 0) {
                        StringUtils2.setListViewHeight(listView);
                    }
                }
                return;
            }
            // 删除
            else if (2 == requestCode && 4 == resultCode) {
                String exp_id = data.getStringExtra("exp_id");
                if (TextUtils.isEmpty(exp_id)) {
                    return;
                }
                for (int i = 0; i < eduList.size(); i++) {
                    if (exp_id.equals(eduList.get(i).expid)) {
                        eduList.remove(i);
                        break;
                    }
                }
                if (eduAdapter != null) {
                    eduAdapter.setItems(eduList);
                    // 19 is the KitKat API level, so this is the same version check as in the work
                    // branch, plus a non-empty test.
                    if (eduList.size() > 0 && 19 > Build.VERSION.SDK_INT) {
                        StringUtils2.setListViewHeight(listView);
                    }
                } else {
                    eduAdapter = new WorkExperienceAdapter2(this, eduList);
                    listView.setAdapter(eduAdapter);
                    if (19 > Build.VERSION.SDK_INT) {
                        StringUtils2.setListViewHeight(listView);
                    }
                }
                eduAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.common_title_TV_left:
                finish();
                break;
            // The request codes 1 and 2 must match the checks in onActivityResult, and the detail
            // screens answer with result code 3 or 4.
            case R.id.add_experience:
                // 工作经验
                if ("work_ex".equals(experienceType)) {
                    Intent intent = new Intent(this, WorkExperienceDetailActivity.class);
                    startActivityForResult(intent, 1);
                } else if ("edu_ex".equals(experienceType)) {
                    Intent intent = new Intent(this, EduExperienceDetailActivity.class);
                    startActivityForResult(intent, 2);
                }
                break;
        }
    }
}
