/*
 * Shows three percentage circles on a blue layout, sliding the first and third circles down with
 * property animators when the view is created. The host pushes values in through setFirstCircle,
 * setSecondCircle and setThirdCircle, and calls made before onCreateView has found a circle update
 * nothing on screen. setSecondCircle also keeps the count and the three rates as strings, and a
 * tap on the second circle passes those to StatisticsChartActivity with type "1".
 * FirstBlueCircleEndListener and ThirdBlueCircleEndListener read the package-private circle fields
 * when an animation set ends.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralreno.oncon.activity.StatisticsChartActivity;
import com.ralreno.oncon.widget.QuestionImageCircle;
import com.ralreno.yiwen_expert.R;

/**
 * 蓝色三个百分比圆圈界面，点击第二个圆圈打开统计图表
 */
public final class BlueRateCirclesFragment extends Fragment implements View.OnClickListener {

    private int                 deviceMetric;

    /**
     * 第一个百分比圆
     */
    QuestionImageCircle         firstCircle;
    /**
     * 第二个百分比圆
     */
    private QuestionImageCircle secondCircle;
    /**
     * 第三个百分比圆
     */
    QuestionImageCircle         thirdCircle;

    private Context             context;

    //图表用的数据
    private String              countValue  = "0";
    /**
     * Chart extras default to "0", which is what the chart receives if the second circle is tapped
     * before setSecondCircle runs; thRateValue holds the second circle's own progress.
     */
    private String              thRateValue = "0";
    private String              sRateValue  = "0";
    private String              fmRateValue = "0";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * One-element arrays handed to AnimatorSet.playTogether; each slot is refilled on every
     * onCreateView.
     */
    private Animator[] firstAnimators = new Animator[1];
    private Animator[] thirdAnimators = new Animator[1];

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for dpToPx here and for starting the chart activity in onClick, which runs later.
        context = getActivity();
        LayoutInflater inflate = LayoutInflater.from(getActivity());
        View view = inflate.inflate(R.layout.threecircleview_blue, null, true);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        deviceMetric = StringUtils2.getScreenHeight(context);
        StringUtils2.getScreenWidth(context);
        int currentMetric = deviceMetric;
        int deviceMetricWidth = metrics.widthPixels;
        firstCircle = (QuestionImageCircle) view.findViewById(R.id.question_circle);
        // All three circles get this listener, but onClick acts only on the second.
        firstCircle.setOnClickListener(this);
        secondCircle = (QuestionImageCircle) view.findViewById(R.id.question_circle_second);
        secondCircle.setOnClickListener(this);

        thirdCircle = (QuestionImageCircle) view.findViewById(R.id.question_circle_three);
        thirdCircle.setOnClickListener(this);

        // The first circle moves from translationY 0 down to 80 dp over 1000 ms, and
        // FirstBlueCircleEndListener runs when this set ends.
        firstAnimators[0] = createTranslationAnimator(firstCircle, 0, StringUtils2.dpToPx(context, 80));
        AnimatorSet animatorSet_1 = new AnimatorSet();
        animatorSet_1.playTogether(firstAnimators);
        animatorSet_1.setDuration(1000);
        animatorSet_1.addListener(new FirstBlueCircleEndListener(this));
        animatorSet_1.start();

        // The third circle gets the same 80 dp, 1000 ms slide in its own set, started right after
        // the first so both move together.
        thirdAnimators[0] = createTranslationAnimator(thirdCircle, 0, StringUtils2.dpToPx(context, 80));
        AnimatorSet animatorSet_2 = new AnimatorSet();
        animatorSet_2.playTogether(thirdAnimators);
        animatorSet_2.setDuration(1000);
        animatorSet_1.addListener(new ThirdBlueCircleEndListener(this));
        animatorSet_2.start();
        return view;
    }

    @SuppressLint("NewApi")
    private static Animator createTranslationAnimator(View target, int start, int end) {
        Animator animator = ObjectAnimator.ofFloat(target, "translationY", 0.0F, end);
        return animator;
    }

    /**
     * Animates the first circle to progress and wraps title into the count label, e.g. "12" shows
     * 提问题12单; does nothing before onCreateView has found the circle.
     */
    public final void setFirstCircle(float progress, String title, String remark) {
        if (firstCircle != null) {
            firstCircle.animateProgress(progress);
            firstCircle.setCount("提问题" + title + "单");
            firstCircle.setRate(remark);
        }
    }

    /**
     * Stores title and the three progress values before the null check, so the chart gets them
     * even when the circle does not exist yet; e.g. progress 0.75f is stored as "0.75".
     */
    public final void setSecondCircle(float progress, String title, String remark, float sProgress, float fProgress) {
        countValue = title;
        thRateValue = String.valueOf(progress);
        sRateValue = String.valueOf(sProgress);
        fmRateValue = String.valueOf(fProgress);
        if (secondCircle != null) {
            secondCircle.animateProgress(progress);
            secondCircle.setCount("提问题" + title + "单");
            secondCircle.setRate(remark);
        }
    }

    public final void setThirdCircle(float progress, String title, String remark) {
        if (thirdCircle != null) {
            thirdCircle.animateProgress(progress);
            thirdCircle.setCount("提问题" + title + "单");
            thirdCircle.setRate(remark);
        }
    }

    @Override
    public final void onClick(View v) {
        // Only the second circle's id is handled; taps on the other two fall to default.
        switch (v.getId()) {

            case R.id.question_circle_second:
                // Extras: count from title, th_rate from the second circle's progress, s_rate and
                // fm_rate from sProgress and fProgress, and type "1".
                Intent intent = new Intent(context, StatisticsChartActivity.class);
                intent.putExtra("count", countValue);
                intent.putExtra("th_rate", thRateValue);
                intent.putExtra("s_rate", sRateValue);
                intent.putExtra("fm_rate", fmRateValue);
                intent.putExtra("type", "1");
                context.startActivity(intent);
                break;

            default:
                break;
        }
    }
}
