/*
 * Runs as a thread that sets the circle's progress bar to 100. If the bar is not already
 * animating, it also sets the target to the given value and starts the animation.
 */
package unnamed;

import com.ralreno.oncon.widget.QuestionImageCircle;

public final class CircleProgressThread
       extends Thread {

   public CircleProgressThread(QuestionImageCircle source, float radians)
   {
      this.circle = source;
      this.radius = radians;
   }
   
   public final void run() {
      
      QuestionImageCircle.getProgressBar(this.circle).setProgress(100.0F);
      // While an animation is running, only the jump to 100 happens and the stored value is not
      // applied.
      if (!QuestionImageCircle.getProgressBar(this.circle).isRunning()) {
         
         QuestionImageCircle.getProgressBar(this.circle).setTargetProgress(this.radius);
         QuestionImageCircle.getProgressBar(this.circle).startAnimation();
      }
   }

   private QuestionImageCircle circle;

   private final float radius;
}
