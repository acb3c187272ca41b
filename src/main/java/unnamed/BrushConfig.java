/*
 * Process-wide static drawing settings: canvas and screen sizes and the set of brush types, open
 * to writes from any caller.
 */
package unnamed;

import android.graphics.Paint;

/*画笔类型及画布尺寸*/
public final class BrushConfig {

    /**
     * One Paint object shared by every user of this class.
     */
    public static Paint paint = new Paint();

    public static int canvasWidth, canvasHeight;

    public static int screenWidth, screenHeight;

    public static enum BrushType {
        CASUAL_WATER, CASUAL_CRAYON, CASUAL_COLOR_SMALL, CASUAL_COLOR_BIG, ERASER, STAMP_BUBBLE, STAMP_DOTS, STAMP_HEART, STAMP_STAR, CASUAL, WORDS, DRAW, READY_DRAW
    }

}
