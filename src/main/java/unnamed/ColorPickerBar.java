/*
 * Wires four image buttons on the drawing screen (eraser, yellow, blue, red) so that one click
 * picks a brush on the DrawView and marks that button as selected. bindColorButtons looks the
 * buttons up by id in the activity, then attaches one shared listener to all four. That listener
 * holds the same array object, so both work on the same buttons. Each handled click gives the
 * clicked button its selected drawable and resets the other three, so exactly one button shows as
 * selected afterwards.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.ralreno.drawimage.DrawActivity;
import com.ralreno.drawimage.DrawView;
import com.ralreno.yiwen_expert.R;

/*颜色选择器*/
public final class ColorPickerBar {
    /**
     * May be null; every click checks it before setting a brush, but the button backgrounds are
     * updated either way.
     */
    DrawView drawView;
    DrawActivity activity;

    public ColorPickerBar(DrawActivity activity, DrawView drawView) {
        this.drawView = drawView;
        this.activity = activity;
    }

    /**
     * One instance serves all four buttons and dispatches on the clicked view's id; any other id
     * is ignored.
     */
    final class ColorButtonClickListener implements View.OnClickListener {

        public ColorButtonClickListener(ImageView theColorButtons[]) {
            colorButtons = theColorButtons;
        }

        @Override
        public final void onClick(View v) {
            switch (v.getId()) {
            // The eraser passes the fixed value 2, where the color cases pass a color read from
            // resources.
            case R.id.edit_img_enrase: // 选择橡皮擦工具
                if (owner.drawView != null)
                    owner.drawView
                            .setBrush(BrushConfig.BrushType.ERASER, 2);
                colorButtons[0]
                        .setBackgroundResource(R.drawable.edit_img_enrase_selected);
                colorButtons[1]
                        .setBackgroundResource(R.drawable.edit_img_yellow);
                colorButtons[2].setBackgroundResource(R.drawable.edit_img_blue);
                colorButtons[3].setBackgroundResource(R.drawable.edit_img_red);
                break;
            // The three color cases all use CASUAL_WATER and differ only in the color resource and
            // in which button gets its _selected drawable.
            case R.id.edit_img_yellow:
                if (owner.drawView != null)
                    owner.drawView.setBrush(BrushConfig.BrushType.CASUAL_WATER,
                            owner.activity.getResources().getColor(R.color.draw_img_yellow));
                colorButtons[0].setBackgroundResource(R.drawable.edit_img_enrase);
                colorButtons[1]
                        .setBackgroundResource(R.drawable.edit_img_yellow_selected);
                colorButtons[2].setBackgroundResource(R.drawable.edit_img_blue);
                colorButtons[3].setBackgroundResource(R.drawable.edit_img_red);
                break;
            case R.id.edit_img_blue:
                if (owner.drawView != null)
                    owner.drawView.setBrush(BrushConfig.BrushType.CASUAL_WATER,
                            owner.activity.getResources().getColor(R.color.draw_img_blue));
                colorButtons[0].setBackgroundResource(R.drawable.edit_img_enrase);
                colorButtons[1]
                        .setBackgroundResource(R.drawable.edit_img_yellow);
                colorButtons[2]
                        .setBackgroundResource(R.drawable.edit_img_blue_selected);
                colorButtons[3].setBackgroundResource(R.drawable.edit_img_red);
                break;
            case R.id.edit_img_red:
                if (owner.drawView != null)
                    owner.drawView.setBrush(BrushConfig.BrushType.CASUAL_WATER,
                            owner.activity.getResources().getColor(R.color.draw_img_red));
                colorButtons[0].setBackgroundResource(R.drawable.edit_img_enrase);
                colorButtons[1]
                        .setBackgroundResource(R.drawable.edit_img_yellow);
                colorButtons[2].setBackgroundResource(R.drawable.edit_img_blue);
                colorButtons[3]
                        .setBackgroundResource(R.drawable.edit_img_red_selected);
                break;
            }
        }

        /**
         * The same array object as the outer colorButtons. It is already filled when the listener
         * is built in bindColorButtons.
         */
        private ImageView colorButtons[];
        /**
         * Outer instance captured at construction, used to reach drawView and activity.
         */
        private ColorPickerBar owner = ColorPickerBar.this;
    }


    /* 构造颜色选择栏 */
    public final void bindColorButtons() {
        // Index order must match the listener: 0 eraser, 1 yellow, 2 blue, 3 red. If an id is
        // missing from the activity's views, the listener loop below throws a
        // NullPointerException.
        colorButtons[0] = (ImageView) activity
                .findViewById(R.id.edit_img_enrase);
        colorButtons[1] = (ImageView) activity
                .findViewById(R.id.edit_img_yellow);
        colorButtons[2] = (ImageView) activity.findViewById(R.id.edit_img_blue);
        colorButtons[3] = (ImageView) activity.findViewById(R.id.edit_img_red);
        ColorButtonClickListener colorButtonClickListener = new ColorButtonClickListener(
                colorButtons);
        for (int i = 0; i < colorButtons.length; i++)
            colorButtons[i].setOnClickListener(colorButtonClickListener);

    }

    /**
     * Fixed at four slots, and bindColorButtons fills every one.
     */
    private ImageView colorButtons[] = new ImageView[4];

}
