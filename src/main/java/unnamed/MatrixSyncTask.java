/*
 * Derives the DrawView's content size from its saved matrix, using the x scale (index 0), the y
 * scale (index 4) and the y offset (index 5).
 */
package unnamed;

import com.ralreno.drawimage.DrawView;

public final class MatrixSyncTask implements Runnable {

    private DrawView drawView;

    public MatrixSyncTask(DrawView view) {
        drawView = view;
    }

    public final void run() {
        int i = 0;
        float aMatrix[] = new float[9];
        DrawView.getSavedMatrix(drawView).getValues(aMatrix);
        // With height 1000, y offset 100 and y scale 2, the content height is (1000 - 200) / 2 =
        // 400. A zero scale gives an infinite size.
        DrawView.setContentWidth(drawView, drawView.getWidth() / aMatrix[i]);
        DrawView.setContentHeight(drawView, (drawView.getHeight() - aMatrix[5] * 2.0F)
                / aMatrix[4]);
    }
}
