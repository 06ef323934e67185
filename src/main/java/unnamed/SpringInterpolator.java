/*
 * Simulates a damped mass on a spring moving toward target, one sub-stepped integration per
 * getInterpolation call. The position, velocity and lastTime fields carry the state from one call
 * to the next, so each call advances the motion from the previous time to the new one; times are
 * expected to increase. The flags can make the position bounce at 0 and at 1. isStopped compares
 * an energy-based distance with threshold to decide when the animation is done.
 */
package unnamed;

/**
 * 弹簧物理插值器。
 * 按弹簧系统分步解算运动方程，产生带过冲的弹性动画曲线。
 */
public final class SpringInterpolator implements Interpolator {

    /** 弹性系数，k 越大弹簧越硬 */
    public double stiffness;
    /** 阻尼系数，越大越接近无过冲直接收敛 */
    public double damping;
    /** 目标值 */
    public double target;
    /** 当前速度 */
    public float velocity;
    /** 当前位置 */
    public float position;
    /** 收敛阈值，不高于该值认为动画结束 */
    public float threshold;
    /** 质量，弹簧物体质量 */
    public float mass;
    /** 标志位，bit0 在 0 处反弹、bit1 在 1 处反弹 */
    public int flags;
    /** 上次插值的时间，用于子步长计算 */
    public float lastTime;

    @Override
    public final float getOffset() {
        return 0.0F;
    }

    @Override
    public final float getInterpolation(float time) {
        // Only the time since the previous call is integrated. An elapsed time of 0 gives one step
        // of length 0, which leaves the state unchanged.
        double elapsed = time - this.lastTime;
        double stiffness = this.stiffness;
        double damping = this.damping;
        // The sub-step count grows with sqrt(stiffness/mass) and the elapsed time. For example,
        // with k=400, m=1 and elapsed 0.05, sqrt is 20, 20*0.05*4=4, and 9*4+1 gives 37
        // steps.
        int numSteps = (int) (9.0d * (Math.sqrt(stiffness / this.mass) * elapsed * 4.0d) + 1.0d);
        // Each sub-step has the same length, so the sub-steps together cover exactly the elapsed
        // time.
        double step = elapsed / numSteps;
        for (int i = 0; i < numSteps; i++) {
            double position = this.position;
            double target = this.target;
            double velocity = this.velocity;
            double mass = this.mass;
            // 中点法：先求半步速度，再据半步状态求整步速度增量
            double midVelocity = (-stiffness * (position - target) - damping * velocity) / mass * step / 2.0d + velocity;
            double deltaVelocity = (-(step * midVelocity / 2.0d + position - target) * stiffness - midVelocity * damping) / mass * step;
            float newVelocity = this.velocity = (float) (velocity + deltaVelocity);
            // Position moves by the mean of the old velocity and the new one over the step.
            float newPosition = (float) ((deltaVelocity / 2.0d + velocity) * step + position);
            this.position = newPosition;
            int mode = this.flags;
            // With bit 0 set, a position of -0.1 is mirrored to 0.1 and the velocity is reversed.
            // With bit 1 set, 1.2 becomes 2 - 1.2 = 0.8 and the velocity is reversed.
            if (mode > 0) {
                if (newPosition < 0.0f && (mode & 1) == 1) {
                    this.position = -newPosition;
                    this.velocity = -newVelocity;
                }
                float f = this.position;
                if (f > 1.0f && (mode & 2) == 2) {
                    this.position = 2.0f - f;
                    this.velocity = -this.velocity;
                }
            }
        }
        // The time is saved only after all sub-steps have run; the next call measures its elapsed
        // time from this value.
        this.lastTime = time;
        return this.position;
    }

    @Override
    public final boolean isStopped() {
        // The test computes sqrt((k*x² + m*v²)/k). With no velocity this is just |x|. For example,
        // k=400, m=1, x=0.01 and v=0.2 give sqrt(0.08/400) ≈ 0.0141, which counts as stopped only
        // if threshold is at least that value.
        double offset = this.position - this.target;
        double stiffness = this.stiffness;
        double velocity = this.velocity;
        return Math.sqrt((stiffness * offset * offset + velocity * velocity * this.mass) / stiffness) <= this.threshold;
    }
}
