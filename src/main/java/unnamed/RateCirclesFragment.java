/*
 * Shows three percentage circles, sliding the second and third circles down with property
 * animators when the view is created. The arguments bundle carries rates, counts and titles, and
 * when its "init" flag is true onCreateView fills all three circles from them. The host can also
 * call the three setters later. setFirstCircle keeps the count and the three rates, and a tap on
 * the first circle opens StatisticsChartActivity with them and type "2". SecondCircleEndListener
 * and ThirdCircleEndListener read the package-private circle fields.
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
 * 三个百分比圆圈界面，点击第一个圆圈打开统计图表
 */
public final class RateCirclesFragment extends Fragment implements View.OnClickListener {

    /**
     * 是否根据参数初始化圆圈
     */
    private boolean                   initialized = false;

    /**
     * 第一个圆圈的百分比
     */
    private float                     firstRate   = 0;
    /**
     * 第二个圆圈的百分比
     */
    private float                     secondRate  = 0;
    /**
     * 第三个圆圈的百分比
     */
    private float                     thirdRate   = 0;

    /**
     * 第一个圆圈的文字
     */
    private String                    firstTitle  = "";
    /**
     * 第二个圆圈的文字
     */
    private String                    secondTitle = "";
    /**
     * 第三个圆圈的文字
     */
    private String                    thirdTitle  = "";

    /**
     * 第一个圆圈的提问数
     */
    private String                    firstCount  = "";
    /**
     * 第二个圆圈的提问数
     */
    private String                    secondCount = "";
    /**
     * 第三个圆圈的提问数
     */
    private String                    thirdCount  = "";

    /**
     * 第一个百分比圆
     */
    private QuestionImageCircle       firstCircle;
    /**
     * 第二个百分比圆
     */
    QuestionImageCircle               secondCircle;
    /**
     * 第三个百分比圆
     */
    QuestionImageCircle               thirdCircle;

    private Context                   context;

    /**
     * 圆圈只用参数初始化一次
     */
    private boolean                   pendingInit = true;

    //图表用的数据
    private String                    countValue  = "0";
    /**
     * Chart extras default to "0"; sRateValue holds the first circle's rate, thRateValue the
     * second's and fmRateValue the third's.
     */
    private String                    sRateValue  = "0";
    private String                    thRateValue = "0";
    private String                    fmRateValue = "0";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires an arguments bundle; missing keys give false, 0 or null from the Bundle
        // getters.
        Bundle b = getArguments();
        initialized = b.getBoolean("init");
        firstRate = b.getFloat("f_rate");
        secondRate = b.getFloat("s_rate");
        thirdRate = b.getFloat("t_rate");
        firstTitle = b.getString("f_title");
        secondTitle = b.getString("s_title");
        thirdTitle = b.getString("t_title");
        firstCount = b.getString("f_count");
        secondCount = b.getString("s_count");
        thirdCount = b.getString("t_count");
    }

    /**
     * Single-slot arrays for AnimatorSet.playTogether; firstAnimators holds the second circle's
     * animator.
     */
    private Animator[] firstAnimators  = new Animator[1];

    private Animator[] thirdAnimators  = new Animator[1];

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reused by dpToPx here and by onClick to start the chart.
        context = getActivity();
        LayoutInflater inflate = LayoutInflater.from(getActivity());
        View view = inflate.inflate(R.layout.threecircleview, null, true);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int deviceMetric = metrics.widthPixels;
        firstCircle = (QuestionImageCircle) view.findViewById(R.id.question_circle);
        // All three circles get the click listener, but onClick reacts only to the first.
        firstCircle.setOnClickListener(this);
        secondCircle = (QuestionImageCircle) view.findViewById(R.id.question_circle_second);
        secondCircle.setOnClickListener(this);

        thirdCircle = (QuestionImageCircle) view.findViewById(R.id.question_circle_three);
        thirdCircle.setOnClickListener(this);
        // The second circle slides from translationY 0 to 70 dp in 1000 ms, and
        // SecondCircleEndListener runs when this set ends.
        firstAnimators[0] = createTranslationAnimator(secondCircle, 0, StringUtils2.dpToPx(context, 70));
        AnimatorSet animatorSet_1 = new AnimatorSet();
        animatorSet_1.playTogether(firstAnimators);
        animatorSet_1.setDuration(1000);
        animatorSet_1.addListener(new SecondCircleEndListener(this));
        animatorSet_1.start();

        // The third circle gets its own 70 dp, 1000 ms slide, started right after the second so
        // both move together.
        thirdAnimators[0] = createTranslationAnimator(thirdCircle, 0, StringUtils2.dpToPx(context, 70));
        AnimatorSet animatorSet_2 = new AnimatorSet();
        animatorSet_2.playTogether(thirdAnimators);
        animatorSet_2.setDuration(1000);
        animatorSet_1.addListener(new ThirdCircleEndListener(this));
        animatorSet_2.start();

        // Circles are filled from the arguments only when "init" was true, on every view
        // creation, so a recreated view shows the stored rates and titles again.
        if (initialized) {
            pendingInit = false;
            // firstCount goes to the count text and firstTitle to the rate label, and the second
            // and third rates are passed only to be stored for the chart.
            setFirstCircle(firstRate, firstCount, firstTitle, secondRate, thirdRate);
            setSecondCircle(secondRate, secondCount, secondTitle);
            setThirdCircle(thirdRate, thirdCount, thirdTitle);
        }
        return view;
    }

    @SuppressLint("NewApi")
    private static Animator createTranslationAnimator(View target, int start, int end) {
        Animator animator = ObjectAnimator.ofFloat(target, "translationY", 0.0F, end);
        return animator;
    }

    /**
     * 设置第一个圆圈的百分比和文字
     */
    public final void setFirstCircle(float firstPercent, String count, String rate, float secondPercent,
            float thirdPercent) {
        // Nothing is stored or shown before onCreateView finds the circle, so the chart keeps its
        // "0" extras until a call made after view creation.
        if (firstCircle != null) {
            this.countValue = count;

            // Rates become strings for the chart; e.g. 0.8f becomes "0.8".
            sRateValue = String.valueOf(firstPercent);
            thRateValue = String.valueOf(secondPercent);
            fmRateValue = String.valueOf(thirdPercent);

            firstCircle.animateProgress(firstPercent);
            // count is wrapped into the label; e.g. "5" shows 提问题5单.
            firstCircle.setCount("提问题" + count + "单");
            firstCircle.setRate(rate);
        }
    }

    /**
     * 设置第二个圆圈的百分比和文字信息
     */
    public final void setSecondCircle(float progress, String title, String remark) {

        // Like setThirdCircle, this changes nothing until onCreateView has found the circle, and
        // it stores nothing for the chart.
        if (secondCircle != null) {
            secondCircle.animateProgress(progress);
            secondCircle.setCount("提问题" + title + "单");
            secondCircle.setRate(remark);
        }
    }

    /**
     * 设置第三个圆圈的百分比和信息
     */
    public final void setThirdCircle(float progress, String title, String remark) {

        if (thirdCircle != null) {
            thirdCircle.animateProgress(progress);
            thirdCircle.setCount("提问题" + title + "单");
            thirdCircle.setRate(remark);
        }
    }

    @Override
    public final void onClick(View v) {
        // Only the first circle's id opens the chart; other ids fall to default.
        switch (v.getId()) {

            case R.id.question_circle:
                // Sends the values last stored by setFirstCircle, with type "2" where the blue
                // fragment sends "1".
                Intent intent = new Intent(context, StatisticsChartActivity.class);
                intent.putExtra("count", countValue);
                intent.putExtra("s_rate", sRateValue);
                intent.putExtra("type", "2");
                intent.putExtra("th_rate", thRateValue);
                intent.putExtra("fm_rate", fmRateValue);
                context.startActivity(intent);
                break;

            default:
                break;
        }
    }
}
