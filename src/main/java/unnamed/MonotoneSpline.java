/*
 * Interpolates multi-dimensional samples at increasing times with cubic Hermite segments. The
 * constructor computes one tangent per knot from the neighbouring secant slopes, then scales
 * tangents down where they are large relative to a segment's slope. The Hermite helpers give
 * either the value or the scaled derivative of one segment. Evaluation outside the time range
 * extends the curve along a straight line whose slope is the end derivative. Dimension 0 has
 * single-value methods, and the array methods fill every dimension.
 */
package unnamed;

public final class MonotoneSpline extends CurveInterpolator {

   public final double[] times;
   public final double[][] values;
   public final double[][] tangents;
   /**
    * Scratch array reused by getDerivatives and getDerivativesFloat when extrapolating; every such
    * call overwrites it.
    */
   public final double[] slopeBuffer;

   // derivative of the cubic Hermite segment of width h at normalized position t, times h
   public static double getHermite(double h, double t, double y1, double y2, double t1, double t2) {
      double tSquared = t * t;
      double sixT = t * 6.0D;
      double threeH = 3.0D * h;
      return h * t1 + (threeH * t1 * tSquared + (threeH * t2 * tSquared + (6.0D * tSquared * y1 + (sixT * y2 + -6.0D * tSquared * y2) - sixT * y1))
              - 2.0D * h * t2 * t - 4.0D * h * t1 * t);
   }

   // value of the cubic Hermite segment of width h at normalized position t
   public static double getHermiteSlope(double h, double t, double y1, double y2, double t1, double t2) {
      double tSquared = t * t;
      double tCubed = tSquared * t;
      double threeTSquared = 3.0D * tSquared;
      double scaledT2 = h * t2;
      double scaledT1 = h * t1;
      return scaledT1 * t + (tCubed * scaledT1 + (scaledT2 * tCubed + (tCubed * 2.0D * y1 + (threeTSquared * y2 + -2.0D * tCubed * y2) - threeTSquared * y1 + y1)) - scaledT2 * tSquared
              - h * 2.0D * t1 * tSquared);
   }

   /**
    * Needs at least two knots; with one, slopes[count - 2] would index -1 and throw. Times must
    * increase, since each segment width is used as a divisor. The passed arrays are kept, not
    * copied.
    */
   public MonotoneSpline(double[] times, double[][] values) {
      int count = times.length;
      int dimensions = values[0].length;
      this.slopeBuffer = new double[dimensions];
      int last = count - 1;
      double[][] slopes = new double[last][dimensions];
      double[][] tangents = new double[count][dimensions];

      // secant slopes and initial tangents
      for (int dim = 0; dim < dimensions; ++dim) {
         for (int seg = 0; seg < last; ++seg) {
            int next = seg + 1;
            double width = times[next] - times[seg];
            double slope = (values[next][dim] - values[seg][dim]) / width;
            slopes[seg][dim] = slope;
            if (seg == 0) {
               // The first tangent is the first secant, interior tangents are the mean of the two
               // adjacent secants, and the last tangent below is the last secant.
               tangents[seg][dim] = slope;
            } else {
               tangents[seg][dim] = (slopes[seg - 1][dim] + slope) * 0.5D;
            }
         }

         tangents[last][dim] = slopes[count - 2][dim];
      }

      // limit tangents so every segment stays monotone
      for (int seg = 0; seg < last; ++seg) {
         for (int dim = 0; dim < dimensions; ++dim) {
            double slope = slopes[seg][dim];
            if (slope == 0.0D) {
               tangents[seg][dim] = 0.0D;
               tangents[seg + 1][dim] = 0.0D;
            } else {
               // alpha and beta are the ratios of the end tangents to the segment's secant slope.
               double alpha = tangents[seg][dim] / slope;
               int next = seg + 1;
               double beta = tangents[next][dim] / slope;
               double hypot = Math.hypot(alpha, beta);
               // When the length of (alpha, beta) exceeds 9, both are scaled to length 3. For
               // example, alpha = beta = 9 gives a length of about 12.73 and a scale of about
               // 0.236, so each ratio becomes about 2.12. Segments are processed left to right, so
               // a tangent shared with the previous segment enters this check with its already
               // adjusted value.
               if (hypot > 9.0D) {
                  double scale = 3.0D / hypot;
                  tangents[seg][dim] = alpha * scale * slopes[seg][dim];
                  tangents[next][dim] = scale * beta * slopes[seg][dim];
               }
            }
         }
      }

      this.times = times;
      this.values = values;
      this.tangents = tangents;
   }

   @Override
   public final double getValue(double t) {
      double[] times = this.times;
      int count = times.length;
      double first = times[0];
      double[][] values = this.values;
      // Before the first knot, the value continues linearly with the slope at the first knot. For
      // times {0, 1} and values {0}, {2}, both tangents are 2, and getValue(2) returns 2 * (2 - 1)
      // + 2 = 4.
      if (t <= first) {
         double start = values[0][0];
         return this.getSecondDerivative(first) * (t - first) + start;
      }
      count--;
      double lastTime = times[count];
      if (t >= lastTime) {
         double end = values[count][0];
         return this.getSecondDerivative(lastTime) * (t - lastTime) + end;
      }
      int next;
      for (int index = 0; index < count; index = next) {
         double time = times[index];
         // An exact knot returns its stored value without evaluating the segment.
         if (t == time) {
            return values[index][0];
         }
         next = index + 1;
         double nextTime = times[next];
         if (t < nextTime) {
            double width = nextTime - time;
            double[][] tangents = this.tangents;
            return getHermiteSlope(width, (t - time) / width, values[index][0], values[next][0], tangents[index][0], tangents[next][0]);
         }
      }
      // Reached only when no comparison holds, for example when t is NaN.
      return 0.0D;
   }

   @Override
   public final void getDerivatives(double t, double[] out) {
      double[] times = this.times;
      int count = times.length;
      double[][] values = this.values;
      int dim = 0;
      int dimensions = values[0].length;
      double first = times[0];
      double[] slopes = this.slopeBuffer;
      if (t <= first) {
         this.getSecondDerivatives(first, slopes);
         for (int index = 0; index < dimensions; index++) {
            double start = values[0][index];
            out[index] = (t - times[0]) * slopes[index] + start;
         }
      } else {
         count--;
         double lastTime = times[count];
         if (!(t >= lastTime)) {
            int next;
            for (int index = 0; index < count; index = next) {
               // At an exact knot the stored values are copied; the segment step below then writes
               // the same values again at position 0.
               if (t == times[index]) {
                  for (int copy = 0; copy < dimensions; copy++) {
                     out[copy] = values[index][copy];
                  }
               }
               next = index + 1;
               double nextTime = times[next];
               if (t < nextTime) {
                  double time = times[index];
                  double width = nextTime - time;
                  double position = (t - time) / width;
                  for (; dim < dimensions; dim++) {
                     double[][] tangents = this.tangents;
                     out[dim] = getHermiteSlope(width, position, values[index][dim], values[next][dim], tangents[index][dim], tangents[next][dim]);
                  }
                  return;
               }
            }
            return;
         }
         // Past the last knot, each dimension continues linearly from its last value along its end
         // slope.
         this.getSecondDerivatives(lastTime, slopes);
         for (; dim < dimensions; dim++) {
            double end = values[count][dim];
            out[dim] = (t - times[count]) * slopes[dim] + end;
         }
      }
   }

   /**
    * Works like getDerivatives, but narrows each result to float.
    */
   @Override
   public final void getDerivativesFloat(double t, float[] out) {
      double[] times = this.times;
      int count = times.length;
      double[][] values = this.values;
      int dim = 0;
      int dimensions = values[0].length;
      double first = times[0];
      double[] slopes = this.slopeBuffer;
      if (t <= first) {
         this.getSecondDerivatives(first, slopes);
         for (int index = 0; index < dimensions; index++) {
            double start = values[0][index];
            out[index] = (float) ((t - times[0]) * slopes[index] + start);
         }
      } else {
         count--;
         double lastTime = times[count];
         if (!(t >= lastTime)) {
            int next;
            for (int index = 0; index < count; index = next) {
               if (t == times[index]) {
                  for (int copy = 0; copy < dimensions; copy++) {
                     out[copy] = (float) values[index][copy];
                  }
               }
               next = index + 1;
               double nextTime = times[next];
               if (t < nextTime) {
                  double time = times[index];
                  double width = nextTime - time;
                  double position = (t - time) / width;
                  for (; dim < dimensions; dim++) {
                     double[][] tangents = this.tangents;
                     out[dim] = (float) getHermiteSlope(width, position, values[index][dim], values[next][dim], tangents[index][dim], tangents[next][dim]);
                  }
                  return;
               }
            }
            return;
         }
         this.getSecondDerivatives(lastTime, slopes);
         for (; dim < dimensions; dim++) {
            double end = values[count][dim];
            out[dim] = (float) ((t - times[count]) * slopes[dim] + end);
         }
      }
   }

   @Override
   public final double getSecondDerivative(double t) {
      double[] times = this.times;
      int count = times.length;
      double clamped = times[0];
      // t is clamped to the first and last knots, so outside the range the end slope is returned.
      if (!(t < clamped)) {
         clamped = times[count - 1];
         if (!(t >= clamped)) {
            clamped = t;
         }
      }
      int next;
      for (int index = 0; index < count - 1; index = next) {
         next = index + 1;
         double nextTime = times[next];
         // Because the test is <=, a time equal to an interior knot uses the segment on its left
         // at position 1.
         if (clamped <= nextTime) {
            double time = times[index];
            double width = nextTime - time;
            double[][] values = this.values;
            double[][] tangents = this.tangents;
            // Dividing the scaled Hermite derivative by width gives the slope with respect to
            // time, i.e. the first derivative.
            return getHermite(width, (clamped - time) / width, values[index][0], values[next][0], tangents[index][0], tangents[next][0]) / width;
         }
      }
      // Returned only when the clamped time matches no segment, for example when t is NaN.
      return 0.0D;
   }

   @Override
   public final void getSecondDerivatives(double t, double[] out) {
      double[] times = this.times;
      int count = times.length;
      double[][] values = this.values;
      int dimensions = values[0].length;
      double clamped = times[0];
      // Uses the same clamping and segment choice as getSecondDerivative, but fills every
      // dimension; if no segment matches, out is left untouched.
      if (!(t <= clamped)) {
         clamped = times[count - 1];
         if (!(t >= clamped)) {
            clamped = t;
         }
      }
      int index = 0;
      while (index < count - 1) {
         int next = index + 1;
         double nextTime = times[next];
         if (!(clamped <= nextTime)) {
            index = next;
            continue;
         }
         double time = times[index];
         double width = nextTime - time;
         double position = (clamped - time) / width;
         for (int dim = 0; dim < dimensions; dim++) {
            double[][] tangents = this.tangents;
            out[dim] = getHermite(width, position, values[index][dim], values[next][dim], tangents[index][dim], tangents[next][dim]) / width;
         }
         break;
      }
   }

   @Override
   public final double[] getPositions() {
      // Returns the stored times array itself, not a copy.
      return this.times;
   }
}
